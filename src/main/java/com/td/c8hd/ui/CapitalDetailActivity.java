/*
 * Lists the driver's cash records page by page, twenty per request, in a vertical XRecyclerView
 * with pull-to-refresh turned off and load-more on scroll. loadData posts the page number, page
 * size and driver id, and shows a loading dialog only for page 1. A response either replaces the
 * adapter's data (page 1) or appends to it. The last response is kept in pagebean, and its
 * next-page fields drive onLoadMore until the server reports no further page.
 */
package com.td.c8hd.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.adapter.CashAdapter;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.CashRecordBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 资金明细
 */
public class CapitalDetailActivity extends BaseActivity {

    @BindView(R.id.rv_content) XRecyclerView rvContent;
    private CashRecordBean pagebean;
    private CashAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_detail);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        adapter = new CashAdapter();
        //设置适配器
        rvContent.setAdapter(adapter);
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Once a page reports no next page, load-more is switched off for the rest of this
                // screen's life and only a toast is shown; while pagebean is still null, no
                // response has arrived, so page 1 is requested again.
                if (pagebean != null && !pagebean.isHasNextPage()) {
                    rvContent.loadMoreComplete();
                    rvContent.setLoadingMoreEnabled(false);
                    Toast.showShort("没有更多数据了");
                } else {
                    loadData(pagebean == null ? 1 : pagebean.getNextPage());
                }
            }
        });
        loadData(1);
    }

    public void loadData(final int page) {
        Map params = new HashMap();
        params.put("page", page + "");
        params.put("size", "20");
        params.put("driverId", MyApplication.driverId);
        Http.postJson(this, "https://driver-api.example/driver/api/cashRecord", params, new JsonCB<CashRecordBean>() {

            @Override
            public void onBefore(Request request, int id) {
                if (page == 1) {
                    showLoading("正在获取数据", true);
                }
            }

            @Override
            public void onAfter(int id) {
                // Page 1 closes the dialog opened in onBefore; later pages end the list's
                // load-more spinner instead.
                if (page == 1) {
                    dismissLoading();
                } else {
                    rvContent.loadMoreComplete();
                }
            }

            @Override
            public void onResponse(CashRecordBean bean, int id) {
                // Stored before the adapter update, so the next onLoadMore reads this page's
                // hasNextPage and nextPage.
                pagebean = bean;
                if (page == 1) {
                    adapter.setDatas(bean.getList());
                } else {
                    adapter.addDatas(bean.getList());
                }
            }
        });
    }
}
