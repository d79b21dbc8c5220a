/*
 * Driver earnings screen: it shows the month and day totals and a paged list of bill records for a
 * chosen period. The year, month and day fields hold that period; a day of -1 leaves the day out
 * of the query, so the whole month is listed. getMoneyList fetches the first page, while loadMore
 * asks for the next page named by the last response kept in driverAmtBean and appends it. Both
 * pickers overwrite the period and call getMoneyList, and tapping a row opens that order's
 * details.
 */
package com.td.c8hd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.BasisTimesUtils;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.adapter.DriverAmtAdapter;
import com.td.c8hd.interfaces.ItemClickListener;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.DriverAmtBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class DriverAmtInfo extends BaseActivity {
    /**
     * -1 until initView sets today's date; for day, -1 later means a whole-month query.
     */
    int year = -1;
    int month = -1;
    int day = -1;

    /**
     * The most recent response from either request; loadMore reads its hasNextPage and nextPage to
     * decide what to ask for.
     */
    DriverAmtBean driverAmtBean;


    @BindView(R.id.driver_money_mounthmoney)          //这个是本月收入
            TextView mounthMoney;


    @BindView(R.id.driver_money_date)                 //这个是日期
            TextView date;


    @BindView(R.id.driver_money_rvimg)                       //这个是空图片
            ImageView img;


    @BindView(R.id.driver_money_daymoney)                 //这个是当天进账
            TextView dayMoney;


    @BindView(R.id.driver_money_btnday)
    Button btnday;

    @BindView(R.id.driver_money_btnmounth)
    Button btnmonth;

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;


    @BindView(R.id.driver_money_recycle)
    XRecyclerView recyclerView;


    /**
     * Created in initView with an empty list; responses then replace or extend its rows.
     */
    DriverAmtAdapter driverAmtAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        initView();



    }

    public void initView() {
        // The day button opens the year-month-day picker, which narrows the query to a single day.
        btnday.setOnClickListener(new View.OnClickListener() {    //日期弹窗
            @Override
            public void onClick(View v) {
                showYearMonthDayPicker();

            }
        });

        // The month button opens the picker that clears the day, for a whole-month query.
        btnmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearMonthPicker();
            }
        });


        Calendar c = Calendar.getInstance();          //默认
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so 1 is added: March comes back as 2 and is stored as 3, the
        // form sent to the server.
        month = c.get(Calendar.MONTH)+1;
        day = c.get(Calendar.DAY_OF_MONTH);
        // Shown without zero padding, in the same year-month-day form the day picker writes.
        date.setText(year + "-" + month + "-" + day);


        //recycleview配置
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<DriverAmtBean.BillRecordBean.ListBean> list = new ArrayList<>();
        driverAmtAdapter = new DriverAmtAdapter(this, list);
        // Tapping a row opens OrderDetailActivity with that record's order id under "orderid".
        driverAmtAdapter.setItemClickListener(new ItemClickListener<DriverAmtBean.BillRecordBean.ListBean>() {
            @Override
            public void onItemClick(View view, DriverAmtBean.BillRecordBean.ListBean data, int position) {
                Intent intent = new Intent(DriverAmtInfo.this, OrderDetailActivity.class);
                intent.putExtra("orderid", data.getOrderId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(driverAmtAdapter);
        // Pulling down reloads the first page through getMoneyList(true), and scrolling to the end
        // calls loadMore to append.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getMoneyList(true);
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // pull is false for the first load, so the centred progress bar shows instead of the
        // list's pull header.
        getMoneyList(false);                //默认刚开始的请求
    }

    //请求后台司机钱包，可以接受刷新
    public void getMoneyList(final boolean pull) {
        // The first page is always page 1 with 10 rows; apart from the page number the parameters
        // match loadMore's, so both requests cover the same period.
        HashMap param = new HashMap<>();
        param.put("id", MyApplication.driverId);
        param.put("size", "10");
        param.put("page", "1");
        param.put("month", month + "");
        param.put("year", year + "");
        // day is left out when it is -1, which asks for the whole month.
        if (day != -1) {
            param.put("day", day + "");
        }
        Http.postJson(this, "https://app.example/driver/api/driverRecord", param, new JsonCB<DriverAmtBean>() {
            @Override
            public void onBefore(Request request, int id) {
                // A pull refresh already shows the list's own header, so the progress bar is used
                // only for loads that were not pulled.
                if (!pull) {
                    pbLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAfter(int id) {
                // Clears whichever indicator onBefore started: the refresh header for a pull, the
                // progress bar otherwise.
                if (pull) {
                    recyclerView.refreshComplete();
                } else {
                    pbLoading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load hides the list and shows the empty image, as an empty result does.
                img.setVisibility(View.VISIBLE);                //显示空图片
                recyclerView.setVisibility(View.GONE);


            }


            @Override
            public void onResponse(DriverAmtBean response, int id) {

                // A new period or a refresh pages again from its first page, so load-more is
                // switched back on after an earlier period's last page switched it off.
                driverAmtBean = response;
                // A new period or a refresh starts again from page 1, so load-more is turned back
                // on after an earlier last page turned it off.
                recyclerView.setLoadingMoreEnabled(true);
                mounthMoney.setText(response.getMonthMoney() + "");
                dayMoney.setText(response.getDayMoney() + "");
                // A size of 0 shows the empty image; the adapter keeps its earlier rows, but they
                // stay hidden.
                if (response.getBillRecord().getSize() == 0) {             //如果列表个数为0
                    img.setVisibility(View.VISIBLE);                //显示空图片
                    recyclerView.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.GONE);                //隐藏空图片
                    recyclerView.setVisibility(View.VISIBLE);
                    // The first page is handed to setData, which sets the adapter's rows for the
                    // new period.
                    driverAmtAdapter.setData(response.getBillRecord().getList());
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    //上拉加载
    public void loadMore() {
        // Stops once the last response says there is no next page: loading more is turned off and
        // the list shows its no-more state. Before any response, driverAmtBean is null and page 1
        // is requested.
        if (driverAmtBean != null && !driverAmtBean.getBillRecord().isHasNextPage()) {
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setNoMore(true);
            Toast.showLong("没有更多数据了");
            return;
        }

        int page = 1;
        if (driverAmtBean != null) {
            // Example: a last response with nextPage 3 makes this request send page "3".
            page = driverAmtBean.getBillRecord().getNextPage();
        }

        HashMap param = new HashMap<>();
        param.put("id", MyApplication.driverId);
        param.put("size", "10");
        param.put("page", page + "");
        param.put("month", month + "");
        param.put("year", year + "");
        if (day != -1) {
            param.put("day", day + "");
        }
        Http.postJson(this, "https://app.example/driver/api/driverRecord", param, new JsonCB<DriverAmtBean>() {
            @Override
            public void onAfter(int id) {
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure driverAmtBean is unchanged, so the next load-more asks for the same
                // page again.
                Toast.showLong("请求失败，请重试");
            }

            @Override
            public void onResponse(DriverAmtBean response, int id) {
                // Replaced so that the next loadMore reads this page's hasNextPage and nextPage.
                driverAmtBean = response;
                // A page with a null list appends nothing, but its paging data is still kept
                // above.
                if (response.getBillRecord().getList() != null) {
                    driverAmtAdapter.add(response.getBillRecord().getList());
                }


            }
        });
    }

    private void showYearMonthPicker() {
        // The day the dialog returns is ignored, because the month button always queries a whole
        // month.
        BasisTimesUtils.showDatePickerDialog(this, true, "", year, month, day, new BasisTimesUtils.OnDatePickerListener() {
            @Override
            public void onConfirm(int year, int month, int day) {
                DriverAmtInfo.this.year = year;
                DriverAmtInfo.this.month = month;
                // -1 drops the day parameter, so the list and totals cover the chosen month.
                DriverAmtInfo.this.day = -1;
                getMoneyList(true);
                // The label shows only year-month, to match the month-wide query.
                date.setText(DriverAmtInfo.this.year + "-" + DriverAmtInfo.this.month);
            }

            @Override
            public void onCancel() {

            }
        }).setDayGone();
    }

    private void showYearMonthDayPicker() {
        BasisTimesUtils.showDatePickerDialog(this, BasisTimesUtils.THEME_HOLO_DARK, "请选择年月日", year, month, day, new BasisTimesUtils.OnDatePickerListener() {
            @Override
            public void onConfirm(int year, int month, int day) {
                DriverAmtInfo.this.year = year;
                DriverAmtInfo.this.month = month;
                // Keeping the picked day adds the day parameter, which narrows the list to that
                // date.
                DriverAmtInfo.this.day = day;
                DriverAmtInfo.this.date.setText(DriverAmtInfo.this.year + "-" + DriverAmtInfo.this.month+"-"+DriverAmtInfo.this.day);
                // The refresh runs through the pull path, so the list's refresh header shows
                // progress instead of the centred progress bar.
                getMoneyList(true);
            }

            @Override
            public void onCancel() {

            }
        });

    }

}
