/*
 * Process-wide holder of the driver's in-progress orders. loadUnderway and loadUnderwayMore
 * request one page of the order query endpoint for the current driver and store that page in
 * underwayOrders. hasUnderwayOrder, iszp and the filter-based getters then read only that stored
 * list. Before the first successful load, they all behave as if there were no orders.
 */
package com.td.c8hd.manager;

import com.td.c8hd.MyApplication;
import com.td.c8hd.interfaces.Filter;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.model.PageSimpleOrder;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class OrderManager {
    private OrderManager() {
    }

    /**
     * Null until a load succeeds, and replaced whole by each successful page. It is never appended
     * to, so after loading page 2 only page 2's orders are held.
     */
    public List<PushOrderBean> underwayOrders = null;
    private static OrderManager instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized OrderManager get() {
        if (null == instance) {
            instance = new OrderManager();
        }
        return instance;
    }

    /**
     * The lock covers only building and posting the request; the callbacks run later, outside it.
     */
    public synchronized void loadUnderway(int page , ResultListener<List<PushOrderBean>> listener) {
        HashMap<String, String> params = new HashMap<>();

        // Statuses are sent as a single comma-separated string, with 10 orders per page.
        params.put("statusStr", "2,3,4,5,6,10");
        params.put("pageNum", page + "");
        params.put("pageSize", "10");
        params.put("operatorId", MyApplication.driverId);
        Http.postJson(this, "https://orders.example/driver/api/order/pageQuery.json", params, new JsonCB<PageSimpleOrder>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    // On error, underwayOrders keeps its previous value and the listener gets a
                    // failed Result.
                    listener.onResult(new Result().fail("请求失败"));
                }

            }

            @Override
            public void onResponse(PageSimpleOrder response, int id) {
                for (int i = 0; i < response.getList().size(); i++) {
                    // Numbers the page in reverse: a page of 3 orders gets "3", "2", "1". The
                    // count restarts on every page.
                    response.getList().get(i).setMyNum(response.getList().size() - i + "");

                }
                underwayOrders = response.getList();
                if (listener != null) {
                    listener.onResult(new Result().success(response.getList()));
                }
            }
        });
    }


    public synchronized void loadUnderwayMore(final int page , ResultListener<List<PushOrderBean>> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("statusStr", "2,3,4,5,6,10");
        params.put("pageNum", page + "");
        params.put("pageSize", "10");
        params.put("operatorId", MyApplication.driverId);
        Http.postJson(this, "https://orders.example/driver/api/order/pageQuery.json", params, new JsonCB<PageSimpleOrder>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.onResult(new Result().fail("请求失败"));
                }
            }

            @Override
            public void onResponse(PageSimpleOrder response, int id) {
                // Asking past the last page, for example page 4 when getLastPage() is 3, reports
                // "没有更多了" and leaves underwayOrders unchanged.
                if (page > response.getLastPage()) {
                    if (listener != null) {
                        listener.onResult(new Result().fail("没有更多了"));
                    }

                    return;
                }
                for (int i = 0; i < response.getList().size(); i++) {
                    response.getList().get(i).setMyNum(response.getList().size() - i + "");
                }
                underwayOrders = response.getList();
                if (listener != null) {
                    listener.onResult(new Result().success(response.getList()));
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * 检查当前司机是否有进行中的订单
     *
     * @return
     */
    public boolean hasUnderwayOrder() {
        // Reflects only the last loaded page, not a fresh server query.
        return (underwayOrders != null) && !underwayOrders.isEmpty();
    }


    /**
     * 如何订单列表中有，顺风车，然拼车，中途上车 （暂时没有拼车）
     * @return
     */
    public int iszp() {
        // Only the first stored order decides the result: [type 5, type 1] gives 2, while [type 1,
        // type 5] gives 1. A null or empty list gives 1.
        if (underwayOrders != null && !underwayOrders.isEmpty()) {
            int orderType = underwayOrders.get(0).getOrderType();
            return orderType == 2 || orderType == 5 ? 2 : 1;
        }
        return 1;

    }

    /**
     * Accepts every non-null order, so getUntakeOrders returns all stored orders except nulls.
     */
    static Filter<PushOrderBean> untakeFilter = new Filter<PushOrderBean>() {
        @Override
        public boolean filter(PushOrderBean origin) {
            return origin != null;
        }
    };
    /**
     * Rejects null orders and orders of type 2, 5 or 6; every other type is kept.
     */
    static Filter<PushOrderBean> tailorFilter = new Filter<PushOrderBean>() {
        @Override
        public boolean filter(PushOrderBean origin) {
            if (origin == null) {
                return false;
            }

            // 排除类型为 2、5、6 的订单
            return origin.getOrderType() != 2 && origin.getOrderType() != 5 && origin.getOrderType() != 6;
        }
    };


    /**
     * 根据条件搜索订单
     *
     * @param filter 过滤条件
     * @return
     */
    public List<PushOrderBean> getOrders(Filter<PushOrderBean> filter) {
        // Always a new list and never null, so callers can change it without touching
        // underwayOrders.
        List<PushOrderBean> orders = new ArrayList<>();
        if (underwayOrders == null || underwayOrders.isEmpty()) {
            return orders;
        }
        for (PushOrderBean o : underwayOrders) {
            if (filter.filter(o)) {
                orders.add(o);
            }
        }
        return orders;
    }

    /**
     * 得到待接单
     *
     * @return
     */
    public List<PushOrderBean> getUntakeOrders() {
        return getOrders(untakeFilter);
    }

    /**
     * 得到行程中的订单(行程中刚好等于行程中减去待接单)
     *
     * @return
     */
    public List<PushOrderBean> getTailorOrders() {
        // Example: stored types [1, 2, 6, 3] give the orders of type 1 and 3.
        return getOrders(tailorFilter);
    }

}
