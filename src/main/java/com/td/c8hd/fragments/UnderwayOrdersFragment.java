/*
 * Shows underway orders on top of OrdersFragment, using the parent's xRecyclerView, pbLoading,
 * rv_img and myAdapter. initView keeps the parent setup, then turns load-more off and installs a
 * listener that routes refresh to loadData(true). loadData shows an empty-state image instead of
 * the list when the result is empty. loadMore appends a page to the adapter. The page counter is
 * shared between the two.
 */
package com.td.c8hd.fragments;

import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;

import java.util.List;

public class UnderwayOrdersFragment extends OrdersFragment {

    /**
     * Advanced only in onLoadMore and never reset.
     */
    int page = 1;

    @Override
    protected void initView() {
        super.initView();
        // Set after super.initView, so these two settings are the ones in effect.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // Advanced before loadMore, which reads it for the request.
                page++;
                loadMore();
            }
        });
    }

    /**
     * page is not reset here, so a refresh asks for the page last reached. When pull is false, a
     * successful result only hides the progress bar. refreshComplete runs on every result.
     */
    public void loadData(final boolean pull) {
        pbLoading.setVisibility(View.VISIBLE);
        OrderManager.get().loadUnderway(page, new ResultListener<List<PushOrderBean>>() {
            @Override
            public void onResult(Result<List<PushOrderBean>> result) {
                if (pbLoading == null) return; // the view is gone (unbound in onDestroyView)
                pbLoading.setVisibility(View.GONE);
                xRecyclerView.refreshComplete();
                if (!result.success()) {
                    Toast.showLong("请求失败");
                } else if (pull) {
                    // An empty or null result swaps the list for the rv_img placeholder.
                    if (result.result() == null || result.result().size() == 0) {
                        rv_img.setVisibility(View.VISIBLE);
                        xRecyclerView.setVisibility(View.GONE);
                    } else {
                        xRecyclerView.setVisibility(View.VISIBLE);
                        rv_img.setVisibility(View.GONE);
                        myAdapter.setData(result.result());
                    }
                }
            }
        });
    }

    public void loadMore() {
        OrderManager.get().loadUnderway(page, new ResultListener<List<PushOrderBean>>() {
            @Override
            public void onResult(Result<List<PushOrderBean>> result) {
                if (pbLoading == null) return;
                pbLoading.setVisibility(View.GONE);
                if (!result.success()) {
                    Toast.showLong("请求失败");
                } else if ((result.result() == null || result.result().size() == 0)) {
                    Toast.showLong("没有更多了");
                } else {
                    // refreshComplete runs only on this branch, after rows were added.
                    myAdapter.add(result.result());
                    xRecyclerView.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadData(true);
    }
}
