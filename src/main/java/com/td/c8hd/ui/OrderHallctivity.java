/*
 * Shows a pull-to-refresh, paged list of orders for the current city and lets the driver grab one
 * by tapping it. loadData fetches page 1 and replaces the adapter contents, while loadMore appends
 * the page named by the last response. Both share orderHallBean as the paging cursor. Tapping an
 * item calls rob, which posts the order ID with MyApplication.driverId, announces the result by
 * speech and reloads page 1 through loadData(true) on success or failure.
 */
package com.td.c8hd.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.adapter.OrderHallAdapter;
import com.td.c8hd.interfaces.ItemClickListener;
import com.td.c8hd.manager.TTSManager;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.OrderHallBean;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 订单大厅
 */
public class OrderHallctivity extends BaseActivity {
	@BindView(R.id.order_hall_recycle)
	XRecyclerView xRecyclerView;
	@BindView(R.id.pb_loading)
	ProgressBar pbLoading;
	@BindView(R.id.order_hall_img)
	protected ImageView rv_img;
	/**
	 * The last page response received. It is null until the first request succeeds, and loadMore
	 * reads its hasNextPage and nextPage.
	 */
	OrderHallBean orderHallBean;
	OrderHallAdapter orderHallAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_hall);
		initView();
	}

	private void initView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		xRecyclerView.setLayoutManager(linearLayoutManager);

		// The adapter starts with an empty list; rows arrive only from loadData and loadMore
		// responses.
		List<OrderHallBean.ListBean> data = new ArrayList<>();
		orderHallAdapter = new OrderHallAdapter(this, data);
		orderHallAdapter.setItemClickListener(new ItemClickListener<OrderHallBean.ListBean>() {
			@Override
			public void onItemClick(View v, OrderHallBean.ListBean itemBean, int position) {
				// Only the order ID is copied, because rob reads nothing else from this bean.
				PushOrderBean pushOrderBean = new PushOrderBean();
				pushOrderBean.setOrderId(itemBean.getOrderId());
				rob(pushOrderBean);
			}
		});
		xRecyclerView.setAdapter(orderHallAdapter);

		xRecyclerView.setPullRefreshEnabled(true);
		xRecyclerView.setLoadingMoreEnabled(true);
		xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				loadData(true);
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});

		// The first load is made as a pull refresh, so onAfter ends it with refreshComplete rather
		// than by hiding the progress bar.
		loadData(true);


	}

	public void loadMore() {
		// A known last page stops further paging. A null bean, meaning no page has arrived yet,
		// falls through and asks for page 1.
		if (orderHallBean != null && !orderHallBean.isHasNextPage()) {
			xRecyclerView.setLoadingMoreEnabled(false);
			xRecyclerView.setNoMore(true);
			Toast.showLong("没有更多数据了");
			return;
		}

		// Example: after a response with hasNextPage true and nextPage 3, pageNum is sent as 3.
		int nextPage = orderHallBean != null ? orderHallBean.getNextPage() : 1;


		Map<String, String> params = new HashMap<>();
		params.put("pageNum", String.valueOf(nextPage));
		params.put("pageSize", "10");
		params.put("cityId", MyApplication.cityId);
		Http.postJson(this, "https://freight.example/driver/api/order/receptionHall.json", params, new JsonCB<OrderHallBean>() {
			@Override
			public void onAfter(int id) {
				// Runs after both success and error, so the load-more footer is released either
				// way.
				xRecyclerView.loadMoreComplete();

			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// On failure the bean is unchanged, so the next scroll to the end requests the
				// same page again.
				Toast.showLong("请求失败，请重试");
			}


			@Override
			public void onResponse(OrderHallBean response, int id) {
				// Storing the response advances the cursor for the following call. A null list
				// still updates the paging fields but adds no rows.
				orderHallBean = response;
				if (response.getList() != null) {
					orderHallAdapter.add(response.getList());
				}

			}
		});
	}

	public void loadData(final boolean pull) {
		Map<String, String> params = new HashMap<>();
		params.put("cityId", MyApplication.cityId);
		params.put("pageNum", "1");
		params.put("pageSize", "10");
		Http.postJson(this, "https://freight.example/driver/api/order/receptionHall.json", params, new JsonCB<OrderHallBean>() {
			@Override
			public void onBefore(Request request, int id) {
				// pull selects which indicator to drive: false uses the full-screen progress bar
				// and true uses the list's refresh header. onAfter ends the same one.
				if (!pull) {
					pbLoading.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAfter(int id) {
				if (pull) {
					xRecyclerView.refreshComplete();
				} else {
					pbLoading.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.showLong("请求失败，请下拉刷新");
			}

			@Override
			public void onResponse(OrderHallBean response, int id) {
				// Overwriting the bean resets paging, so the next loadMore continues from page 1's
				// nextPage; load-more is switched back on after a last page switched it off.
				orderHallBean = response;
				xRecyclerView.setLoadingMoreEnabled(true);
				// An empty or missing list clears the old rows and swaps the list for the
				// placeholder image.
				if (response.getList() == null || response.getList().isEmpty()) {
					orderHallAdapter.clear();
					rv_img.setVisibility(View.VISIBLE);
					xRecyclerView.setVisibility(View.GONE);
					return;
				}
				xRecyclerView.setVisibility(View.VISIBLE);
				rv_img.setVisibility(View.GONE);
				orderHallAdapter.setData(response.getList());
			}
		});
	}

	/**
	 * 抢单
	 */
	private void rob(PushOrderBean pushOrderBean) {

		Map<String, String> params = new HashMap<>();
		params.put("orderId", pushOrderBean.getOrderId());
		params.put("driverId", MyApplication.driverId);
		Http.postJson(OrderHallctivity.this, "https://freight.example/driver/api/order/rob.json", params, new JsonCB<String>() {

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				showLoading("正在抢单中....", false);
			}

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				dismissLoading();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				// Errors and successes both reload page 1, so the shown list is refetched whatever
				// the outcome.
				TTSManager.get().speak("抢单失败");
				loadData(true);
			}

			@Override
			public void onResponse(String response, int id) {
				// The String body is not inspected; any response that reaches onResponse is
				// announced as success.
				TTSManager.get().speak("抢单成功");
				loadData(true);
			}
		});
	}

}
