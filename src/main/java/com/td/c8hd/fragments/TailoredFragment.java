/*
 * Shows the driver's underway orders under a header with two summary figures, and splits them
 * across two tabs chosen by the "Tailored" argument. onCreate reads that argument, onViewCreated
 * binds the views and builds the list, header, adapter and listeners, and every onResume calls
 * loadData. loadData fetches the header summary and page one of the orders; pull-to-refresh and
 * load-more arrive through the XRecyclerView listener. Both list paths pass each order through
 * onThisTab, so an instance shows only its own tab's orders. pageNum is shared by loadData and
 * loadMore.
 */
package com.td.c8hd.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.adapter.MainAdapter;
import com.td.c8hd.interfaces.IDatable;
import com.td.c8hd.interfaces.ItemClickListener;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.manager.UserManager;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.model.TodayData;
import com.td.c8hd.ui.CustomMapActivity;

import java.util.ArrayList;
import java.util.List;

public class TailoredFragment extends Fragment implements IDatable<TodayData> {
    Unbinder unbinder;
    @BindView(R.id.rv_content)
    XRecyclerView rwContent;
    /**
     * Created in initView with an empty list; the load callbacks replace or extend its contents.
     */
    private MainAdapter myAdapter;
    /**
     * The last page requested; loadData resets it to 1 and loadMore advances it.
     */
    int pageNum = 1;
    private HeaderHolder headerHolder;
    //是否是私人定制页面。 true== 私人定制
    private boolean isTailored = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null; a missing key reads as 0, so only an explicit 1 makes
        // this the tailored tab.
        isTailored = getArguments().getInt("Tailored") == 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tailored, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, which uses the bound rwContent.
        unbinder = ButterKnife.bind(this, view);
        initView();
        Log.e(TailoredFragment.class.getSimpleName(), "onViewCreated");
    }

    public void loadData(boolean pull) {
        // Reset so the next loadMore asks for page 2.
        pageNum = 1;
        // The summary and the order list are two independent requests; a failed summary leaves the
        // header showing its previous values, since setData is called only on success.
        UserManager.get().loadData(pull, new ResultListener<TodayData>() {
            @Override
            public void onResult(Result<TodayData> result) {
                if (result.success()) {
                    setData(result.result());
                }
            }
        });

        // On success the adapter content is replaced, not appended to.
        OrderManager.get().loadUnderway(pageNum, new ResultListener<List<PushOrderBean>>() {
            @Override
            public void onResult(Result<List<PushOrderBean>> result) {
                if (result.success()) {
                    setDataList(result.result());
                } else {
                    Toast.showLong("获取任务列表失败");
                }
                // The view may be gone (unbound in onDestroyView) when the answer comes.
                if (rwContent != null) rwContent.refreshComplete();
            }
        });
    }

    public void loadMore() {
        // The page advances before the request and is not rolled back on failure, so the next
        // loadMore asks for the page after it.
        pageNum++;
        OrderManager.get().loadUnderwayMore(pageNum, new ResultListener<List<PushOrderBean>>() {
            @Override
            public void onResult(Result<List<PushOrderBean>> result) {
                if (result.success()) {
                    // Appends only the orders that pass onThisTab, keeping the tab split on extra
                    // pages.
                    for (PushOrderBean data : result.result())
                        if (onThisTab(data)) myAdapter.add(data);
                } else {
                    Toast.showLong("没有更多数据");
                }
                if (rwContent != null) rwContent.refreshComplete();
            }
        });
    }

    /**
     * A null list yields an empty tabOrders, which clears the adapter.
     */
    private void setDataList(List<PushOrderBean> datas) {
        ArrayList<PushOrderBean> tabOrders = new ArrayList<>();
        if (datas != null) {
            for (PushOrderBean data : datas) {
                if (onThisTab(data)) {
                    tabOrders.add(data);
                }
            }
        }
        myAdapter.setData(tabOrders);
    }

    private boolean onThisTab(PushOrderBean data) {
        // Type 2 gives isTailoredOrder false, so that order appears only on the non-tailored tab;
        // type 1 gives true, so it appears only on the tailored tab.
        boolean isTailoredOrder = data.getOrderType() != 2 && data.getOrderType() != 5;
        return isTailored == isTailoredOrder;
    }

    public void initView() {

        //设置列表模式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rwContent.setLayoutManager(linearLayoutManager);

        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_main_list, rwContent, false);
        headerHolder = new HeaderHolder(header);
        // Placeholder values shown until the summary request returns.
        headerHolder.setData("0.0", "0.0");
        // The header is added before setAdapter, so it sits above the orders as a list header.
        rwContent.addHeaderView(header);
        ArrayList<PushOrderBean> taskBeans = new ArrayList<>();
        myAdapter = new MainAdapter(getContext(), taskBeans);
        rwContent.setAdapter(myAdapter);

        //允许加载更多
        rwContent.setLoadingMoreEnabled(true);

        myAdapter.setItemClickListener(new ItemClickListener<PushOrderBean>() {
            @Override
            public void onItemClick(View v, PushOrderBean data, int pos) {
                // The tapped order is stored in the application scope under this key before
                // CustomMapActivity is started; the Intent carries no extras.
                MyApplication.getScope().putData("custom_map_key_order", data);
                startActivity(new Intent(getContext(), CustomMapActivity.class));
            }
        });

        //重置监听器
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, rwContent is null, which is why the load callbacks check it before
        // calling refreshComplete.
        unbinder.unbind();
        Log.e(TailoredFragment.class.getSimpleName(), "onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the header and page one.
        loadData(true);
        Log.e(TailoredFragment.class.getSimpleName(), "onResume");
    }

    @Override
    public void setData(TodayData data) {
        if (data != null) {
            // Both numbers are turned into text by concatenating them with an empty string.
            headerHolder.setData("" + data.getBillAmountSum(), "" + data.getCount());
        } else {
            headerHolder.setData("获取失败", "获取失败");
        }
    }


    /**
     * Wraps the header view only to reach its two TextViews; the adapter never binds it.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView tvIncome;
        TextView tvOrderCount;

        public HeaderHolder(View itemView) {
            super(itemView);

            tvIncome = (TextView) itemView.findViewById(R.id.tv_income);
            tvOrderCount = (TextView) itemView.findViewById(R.id.tv_order_count);
        }

        public void setData(String income, String orderCount) {
            tvIncome.setText(income);
            tvOrderCount.setText(orderCount);
        }
    }
}
