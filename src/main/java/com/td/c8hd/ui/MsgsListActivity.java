/*
 * Shows a driver's messages in a list with pull-to-refresh and load-more, fed by JSON POST
 * requests, and sends a tapped message to a screen chosen by its type. onCreate wires the list and
 * starts the first load. loadData fetches page 1 and replaces the rows, while loadMore appends
 * later pages and tracks its position through the shared pageBean field. A long press asks for
 * confirmation before deleteMsg removes the message on the server and then in the adapter. A tap
 * fetches the message detail, marks the row read and passes the detail to openMsg.
 */
package com.td.c8hd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.adapter.MsgAdapter;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.MsgDetail;
import com.td.c8hd.model.MsgModel;
import com.td.c8hd.model.PageBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.StringUtils;
import com.td.c8hd.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class MsgsListActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    XRecyclerView rvContent;

    private MsgAdapter mAdapter;
    /**
     * Paging state from the last load-more response. loadData resets it to null, which makes the
     * next loadMore ask for page 2.
     */
    private PageBean pageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgs_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvContent.setLayoutManager(layoutManager);

        mAdapter = new MsgAdapter(this);
        rvContent.setAdapter(mAdapter);

        // Both listeners receive the tapped row's adapter position as a Result<Integer>.
        mAdapter.setLongClickListener(new LongClickListener());
        mAdapter.setClickListener(new ClickListener());

        rvContent.setLoadingMoreEnabled(true);
        rvContent.setPullRefreshEnabled(true);
        // Footer texts: one for while a page is loading and one for when the server reports no
        // further page.
        rvContent.setFootViewText("正在加载", "没有更多消息了");
        // A pull reloads page 1 with pull=true, and scrolling to the end appends the next page.
        rvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // The first load passes false, so progress is shown as a loading dialog rather than the
        // refresh header.
        loadData(false);
    }

    /**
     * Always requests page 1 with 20 items and replaces the adapter's whole list, so load-more
     * starts again from page 2. pull picks the feedback: a loading dialog for the first load, the
     * pull-to-refresh header otherwise.
     */
    public void loadData(final boolean pull) {
        HashMap params = new HashMap<>();
        params.put("page", "1");
        params.put("size", "20");
        // The driver id is read from a static field on the application class, so it must be set
        // before this screen loads.
        params.put("driverId", MyApplication.driverId);

        String url = "https://api.example/driver/api/message/list";
        Http.postJson(this, url, params, new JsonCB<PageMsg>() {
            @Override
            public void onBefore(Request request, int id) {
                if (!pull) showLoading("正在获取数据", true);
            }

            @Override
            public void onAfter(int id) {
                // Ends whichever indicator the request used: the dialog opened in onBefore, or the
                // header the user pulled. Without refreshComplete the header would stay in its
                // refreshing state.
                if (!pull) dismissLoading();
                else rvContent.refreshComplete();
            }

            @Override
            public void onResponse(PageMsg response, int id) {
                // Clearing the paging state keeps load-more in step with the fresh first page:
                // after a refresh the next load-more asks for page 2 again.
                pageBean = null;
                mAdapter.setDatas(response.getList());
            }
        });
    }

    public void loadMore() {
        HashMap params = new HashMap<>();
        // Uses page 2 until a load-more response has been stored after page 1, then the next page
        // that the last response reported.
        params.put("page", pageBean == null ? "2" : "" + pageBean.getNextPage());
        params.put("size", "20");
        params.put("driverId", MyApplication.driverId);

        String url = "https://api.example/driver/api/message/list";
        Http.postJson(this, url, params, new JsonCB<PageMsg>() {
            @Override
            public void onAfter(int id) {
                rvContent.loadMoreComplete();
            }

            @Override
            public void onResponse(PageMsg response, int id) {
                // Keeps the whole response as paging state. For example, a response for page 2
                // that reports next page 3 makes the following loadMore send page=3.
                pageBean = response;
                // Once the server reports no next page, the footer switches to its no-more text.
                if (!pageBean.isHasNextPage()) rvContent.setNoMore(true);
                mAdapter.addDatas(response.getList());
            }
        });
    }

    /**
     * Response type for both list requests: PageBean's paging fields plus the page's message rows.
     */
    static class PageMsg extends PageBean {
        List<MsgModel> list = null;

        public List<MsgModel> getList() {
            return list;
        }

        public void setList(List<MsgModel> list) {
            this.list = list;
        }
    }

    /**
     * Turns a long press into a confirmation dialog. The position from the long press is captured
     * and passed to deleteMsg only when the dialog reports success.
     */
    class LongClickListener implements ResultListener<Integer> {

        @Override
        public void onResult(final Result<Integer> result) {
            ConfirmDialog.DialogBean bean = new ConfirmDialog.DialogBean();
            bean.message = "确定要删除该通知吗";
            bean.cancle = "取消";
            bean.confirm = "确定";
            ConfirmDialog.show(MsgsListActivity.this, bean, new ResultListener<Void>() {
                @Override
                public void onResult(Result<Void> dialogResult) {
                    // A result that is not a success, such as a cancel, leaves the message in
                    // place.
                    if (!dialogResult.success()) return;
                    deleteMsg(result.result());
                }
            });
        }
    }

    /**
     * position is an adapter position. No request is sent if the adapter has no item there. The
     * delete endpoint takes an array of ids, here with one element. On success, the row at the
     * same position captured before the request is removed.
     */
    private void deleteMsg(final int position) {
        HashMap params = new HashMap<>();
        MsgModel data = mAdapter.getData(position);
        if (data == null) return;
        params.put("ids", new int[]{data.getId()});

        String url = "https://api.example/driver/api/message/delete";
        Http.postJson(this, url, params, new JsonCB<String>() {
            @Override
            public void onBefore(Request request, int id) {
                showLoading("正在删除", true);
            }

            @Override
            public void onAfter(int id) {
                dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed delete is passed to the shared error handler and logged, and the row
                // stays in the list.
                Http.dealRespError(e);
                Log.e("cxlc8", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                mAdapter.delete(position);
            }
        });
    }

    /**
     * Fetches the detail of the tapped message by its id. Only when the request succeeds is the
     * row marked read and the detail opened.
     */
    private class ClickListener implements ResultListener<Integer> {
        @Override
        public void onResult(final Result<Integer> result) {
            final int position = result.result();
            MsgModel data = mAdapter.getData(position);

            HashMap params = new HashMap<>();
            // The detail endpoint takes the id as a string, while delete takes an int array.
            params.put("id", "" + data.getId());

            String url = "https://api.example/driver/api/message/detail";
            Http.postJson(MsgsListActivity.this, url, params, new JsonCB<MsgDetail>() {
                @Override
                public void onBefore(Request request, int id) {
                    showLoading("请稍后...", true);
                }

                @Override
                public void onAfter(int id) {
                    dismissLoading();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Http.dealRespError(e);
                }

                @Override
                public void onResponse(MsgDetail response, int id) {
                    // The row is marked read before openMsg checks the data, so a detail that
                    // openMsg rejects with a toast still leaves the row marked read.
                    mAdapter.setRead(position);
                    openMsg(response);
                }
            });
        }
    }

    /**
     * Chooses a screen by message type: 1 opens the order by its order number, 2 shows the message
     * itself, 3 opens the content as a web page. A null detail or unusable data shows a toast
     * asking the user to refresh the list.
     */
    private void openMsg(MsgDetail data) {
        if (data == null) {
            Toast.showLong("数据异常,请刷新列表");
            return;
        }
        switch (data.getType()) {
            case 1:
                String orderNo = data.getOrderNo();
                // When StringUtils.trimEmpty reports the order number as empty, the order screen
                // is not opened.
                if (StringUtils.trimEmpty(orderNo)) {
                    Toast.showLong("数据异常,请刷新列表");
                    return;
                }

                Intent intent = new Intent(this, OrderDetailActivity.class);
                // The order screen receives the order number under the "orderid" extra.
                intent.putExtra("orderid", data.getOrderNo());
                startActivity(intent);
                break;
            case 2:
                MsgDetailActivity.start(this, data);
                break;
            case 3:
                // For type 3 the content field holds the address, so it must pass
                // StringUtils.isUrl before the web screen opens.
                if (!StringUtils.isUrl(data.getContent())) {
                    Toast.showLong("数据异常,请刷新列表");
                    return;
                }

                C8WebActivity.start(this, data.getContent());
                break;
            // Types other than 1, 2 and 3 are ignored without feedback.
            default:
                break;
        }
    }
}
