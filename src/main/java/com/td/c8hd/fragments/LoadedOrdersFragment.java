/*
 * Turns the base order list into a paged, pull-to-refresh list fed by the pageQuery.json endpoint,
 * ten orders per page, filtered by the status string each subclass returns from getOrderStatus.
 * The inherited onResume calls loadData(), which reloads page 1 behind the progress bar. Pull-down
 * reloads page 1 under the refresh header, and loadMore appends the next page. The page field
 * carries paging state between these calls, and every request sends the driver id as operatorId.
 */
package com.td.c8hd.fragments;

import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.MyApplication;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.PageBean;
import com.td.c8hd.model.PageSimpleOrder;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 可以下拉刷新加载更多的订单列表 加载订单时，按 getOrderStatus() 返回的订单状态请求对应的数据
 *
 */

public abstract class LoadedOrdersFragment extends OrdersFragment
{

    /**
     * Paging data from the most recent response; null until one arrives, then replaced by both
     * loadData and loadMore.
     */
    PageBean page = null;

    /**
     * Delegates to OrdersFragment.onResume, which calls loadData() on every resume, so each return
     * to this fragment refetches page 1.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Runs the base setup first so the layout manager and adapter exist, then installs the paging
     * listener.
     */
    protected void initView()
    {
        super.initView();
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setFootViewText("正在获取数据...", "没有更多数据了");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                loadData(true);
            }

            @Override
            public void onLoadMore()
            {
                loadMore();
            }
        });
    }

    /**
     * Value sent as statusStr on every request; the shown subclasses return a fixed code such as
     * "7", "8" or "9".
     */
    protected abstract String getOrderStatus();

    /**
     * Uses page to choose the request. Null gives pageNum "1". A page with no next page stops
     * loading and shows the end toast. Otherwise the value from getNextPage is sent as pageNum.
     */
    public void loadMore()
    {
        int pageNum = 1;
        if (page != null && !page.isHasNextPage())
        {
            xRecyclerView.setLoadingMoreEnabled(false);
            xRecyclerView.setNoMore(true);
            Toast.showLong("没有更多数据了");
            return;
        }
        else if (page != null)
        {
            pageNum = page.getNextPage();
        }
        // else continue

        Map<String, String> param = new HashMap<>();
        param.put("statusStr", getOrderStatus());
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", "10");
        param.put("operatorId", MyApplication.driverId);

        Http.postJson(this, "https://freight.example/driver/api/order/pageQuery.json", param, new JsonCB<PageSimpleOrder>()
        {

            @Override
            public void onAfter(int id)
            {
                if (xRecyclerView == null) return; // the view is gone (unbound in onDestroyView)
                // Ends the footer loading state that the load-more scroll started.
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                Toast.showLong("请求失败，请重试");
            }

            @Override
            public void onResponse(PageSimpleOrder response, int id)
            {
                page = response;
                if (response.getList() != null)
                {
                    myAdapter.add(response.getList());
                }
            }
        });
    }

    /**
     * Bridges the base class hook to a full reload behind the progress bar.
     */
    @Override
    protected void loadData()
    {
        loadData(false);
    }

    /**
     * 根据状态加载订单数据
     *
     * @param pulledForUpdate 是否由下拉刷新触发
     */
    public void loadData(final boolean pulledForUpdate)
    {
        // Always asks for page 1, so a reload drops any deeper pages already shown.
        Map<String, String> param = new HashMap<>();
        param.put("statusStr", getOrderStatus());
        param.put("pageNum", "1");
        param.put("pageSize", "10");
        param.put("operatorId", MyApplication.driverId);

        Http.postJson(this, "https://freight.example/driver/api/order/pageQuery.json", param, new JsonCB<PageSimpleOrder>()
        {
            @Override
            public void onBefore(Request request, int id)
            {
                if (!pulledForUpdate)
                {
                    pbLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAfter(int id)
            {
                if (xRecyclerView == null) return; // the view is gone (unbound in onDestroyView)
                if (pulledForUpdate)
                {
                    xRecyclerView.refreshComplete(); // 刷新
                }
                else
                {
                    pbLoading.setVisibility(View.GONE); //进度框
                }
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                Toast.showLong("请求失败，请下拉刷新");
            }

            @Override
            public void onResponse(PageSimpleOrder response, int id)
            {
                // Returns early when the view was destroyed before the response arrived.
                if (xRecyclerView == null) return;
                page = response;
                xRecyclerView.setLoadingMoreEnabled(true);
                // Clears the finished state that loadMore set, so after a refresh, scrolling to
                // the end can page again.
                xRecyclerView.setNoMore(false);
                if(response.getList() == null || response.getList().isEmpty()){
                    // An empty result clears the old rows and swaps the list for the rv_img
                    // placeholder.
                    myAdapter.clear();
                    rv_img.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                } else {
                    xRecyclerView.setVisibility(View.VISIBLE); //有数据时显示
                    rv_img.setVisibility(View.GONE);  //无数据时显示
                    myAdapter.setData(response.getList());
                }
            }
        });
    }
}
