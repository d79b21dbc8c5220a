/*
 * Shows a pull-to-refresh, paged list of ChangeOrder records for the current driver, fetched from
 * the findExchange endpoint ten at a time. loadData always requests page 1 and replaces the list.
 * loadMore requests the next page recorded in the shared page field and appends it. Both send
 * MyApplication.driverId. The view fields are bound in onCreateView and nulled in onDestroyView,
 * so network callbacks that arrive later check rwContent before touching views. ItemHolder renders
 * each row, and ChangeOrderAdapter holds the backing list.
 */
package com.td.c8hd.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.ChangeOrder;
import com.td.c8hd.model.PageBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ChangeFragment extends Fragment {

	/**
	 * Paging data from the last response. It is null until the first response, then loadMore reads
	 * it to pick the next page number or to stop.
	 */
	PageBean page;
	
	@BindView(R.id.rv_content) XRecyclerView rwContent;
	/**
	 * Empty-state image shown in place of the list when a refresh returns no orders.
	 */
	@BindView(R.id.rv_img) protected ImageView rv_img;

	@BindView(R.id.pb_loading) ProgressBar pbLoading;
	
	/**
	 * Created in initView, so it exists only after onCreateView has run; onResume relies on that.
	 */
	private ChangeOrderAdapter myAdapter;
	Unbinder unbinder;
	
	public static ChangeFragment create() {
		return new ChangeFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tailored, container, false);
		unbinder = ButterKnife.bind(this, view);
		initView();
		return view;
	}

	/**
	 * Runs from onCreateView after ButterKnife.bind, because every view field used here is null
	 * before binding. Pull-down maps to loadData(true), which reloads page 1, and scrolling to the
	 * end maps to loadMore.
	 */
	public void initView() {
		LinearLayoutManager layout = new LinearLayoutManager(getContext());
		rwContent.setLayoutManager(layout);
		rwContent.setLoadingMoreEnabled(true);
		rwContent.setPullRefreshEnabled(true);
		rwContent.setFootViewText("正在获取数据...", "没有更多数据了");
		//设置LoadingListener
		rwContent.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				loadData(true);
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		// Starts with an empty list so getItemCount is 0 and the first onResume triggers a load.
		List<ChangeOrder> al = new ArrayList<>();
		myAdapter = new ChangeOrderAdapter(getContext(), al);
		rwContent.setAdapter(myAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only while the adapter is empty, so returning to the fragment keeps rows already
		// fetched instead of reloading page 1.
		if (myAdapter.getItemCount() <= 0) loadData(false);
	}

	/**
	 * pulledForUpdate selects the progress UI. With false, pbLoading shows for the request's
	 * duration. With true, the spinner stays hidden and onAfter ends the pull-refresh header
	 * instead.
	 */
	public void loadData(final boolean pulledForUpdate){
		Map<String, Object> param = new HashMap<>();
		param.put("page", 1);
		param.put("size", 10);
		param.put("driverId", MyApplication.driverId);

		Http.postJson(this, "https://freight.example/driver/api/order/findExchange", param, new JsonCB<PageChangeOrder>() {
			@Override
			public void onBefore(Request request, int id) {
				if(!pulledForUpdate){
					pbLoading.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAfter(int id) {
				if (rwContent == null) return; // the view is gone (unbound in onDestroyView)
				if(pulledForUpdate){
					rwContent.refreshComplete(); // 刷新
				} else {
					pbLoading.setVisibility(View.GONE); //进度框
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.showLong("请求失败，请下拉刷新");
			}

			@Override
			public void onResponse(PageChangeOrder response, int id) {
				if (rwContent == null) return;
				// Stored before the branch, so loadMore continues from this response even when its
				// list is empty.
				page = response;
				// Re-enables load-more, which loadMore turns off once the last page is reached.
				rwContent.setLoadingMoreEnabled(true);
				if (response.getList() == null || response.getList().isEmpty()){
					rv_img.setVisibility(View.VISIBLE);
					rwContent.setVisibility(View.GONE);
					myAdapter.clear();
				}else{
					rwContent.setVisibility(View.VISIBLE);
					rv_img.setVisibility(View.GONE);
					// setDatas makes the response's list the adapter's backing list, so later
					// loadMore pages are appended to it.
					myAdapter.setDatas(response.getList());
				}
			}
		});

	}

	/**
	 * With no page recorded yet, it asks for page 1. When the recorded page reports no next page,
	 * it disables load-more, marks the footer finished and returns without a request. Otherwise
	 * the value from getNextPage is sent as page.
	 */
	public void loadMore(){
		int pageNum = 1;
		if (page != null && !page.isHasNextPage()) {
			rwContent.setLoadingMoreEnabled(false);
			rwContent.setNoMore(true);
			Toast.showLong("没有更多数据了");
			return;
		} else if (page != null) {
			pageNum = page.getNextPage();
		}

		Map<String, Object> param = new HashMap<>();
		param.put("page", pageNum);
		param.put("size", 10);
		param.put("driverId", MyApplication.driverId);

		Http.postJson(this, "https://freight.example/driver/api/order/findExchange", param, new JsonCB<PageChangeOrder>() {
			@Override
			public void onAfter(int id) {
				if (rwContent == null) return;
				rwContent.loadMoreComplete();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.showLong("请求失败，请重试");
			}

			@Override
			public void onResponse(PageChangeOrder response, int id) {
				page = response;
				if (response.getList() != null) {
					// Appends rather than replaces, so rows from earlier pages stay above the new
					// ones.
					myAdapter.add(response.getList());
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields; callbacks that finish afterwards see rwContent == null and
		// return.
		unbinder.unbind();
	}

	/**
	 * Row holder that looks up its four text views once, at construction.
	 */
	public static class ItemHolder extends RecyclerView.ViewHolder {

		TextView tvTime;
		TextView tvFrom;
		TextView tvTo;
		TextView tvOrderNo;
		static SimpleDateFormat formatter = new SimpleDateFormat("y-M-d H:m");
		public ItemHolder(View itemView) {
			super(itemView);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
			tvTo = (TextView) itemView.findViewById(R.id.tv_to);
			tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
		}

		public void setData(ChangeOrder order) {
			tvTime.setText(order.getCreateTime());
			tvOrderNo.setText(order.getOrderId());
			// Type 0 shows 我 as the sender and the other driver, formatted as name(phone), as the
			// receiver; any other type swaps the two columns.
			if (order.getType() == 0) {
				tvFrom.setText("我");
				tvTo.setText(order.getDriverName() + "(" + order.getPhone() + ")");
			} else {
				tvTo.setText("我");
				tvFrom.setText(order.getDriverName() + "(" + order.getPhone() + ")");
			}
		}
	}

	/**
	 * The backing list is whatever was last passed to the constructor or setDatas; add, remove,
	 * insert and clear change that list in place.
	 */
	static class ChangeOrderAdapter extends RecyclerView.Adapter<ItemHolder> {

		List<ChangeOrder> datas = null;
		Context mContext;

		public ChangeOrderAdapter(Context context, List<ChangeOrder> orders) {
			datas = orders;
			mContext = context;
		}

		@Override
		public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_change_order, parent, false);
			return new ItemHolder(view);
		}

		@Override
		public void onBindViewHolder(ItemHolder holder, int position) {
			ChangeOrder order = getOrder(position);
			holder.setData(order);
		}

		public ChangeOrder getOrder(int position){
			return datas.get(position);
		}
		@Override
		public int getItemCount() {
			return datas.size() ;
		}

		public void add(List<ChangeOrder> newList) {
			datas.addAll(newList);
			notifyDataSetChanged();
		}

		/**
		 * remove and insert notify single positions, while add and clear redraw the whole list.
		 */
		public void remove(int position) {
			datas.remove(position);
			notifyItemRemoved(position);
		}

		public void insert(int position, ChangeOrder data) {
			datas.add(position, data);
			notifyItemInserted(position);
		}

		public void clear() {
			datas.clear();
			notifyDataSetChanged();
		}

		public void setDatas(List<ChangeOrder> newDatas) {
			datas = newDatas;
			notifyDataSetChanged();
		}
	}

	/**
	 * Response shape for findExchange: the paging fields from PageBean plus that page's
	 * ChangeOrder items; both callbacks store it in page.
	 */
	static class PageChangeOrder extends PageBean{

		ArrayList<ChangeOrder> list;

		public ArrayList<ChangeOrder> getList() {
			return list;
		}

		public void setList(ArrayList<ChangeOrder> list) {
			this.list = list;
		}
	}
}
