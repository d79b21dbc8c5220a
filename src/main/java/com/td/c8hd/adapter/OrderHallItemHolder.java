/*
 * Binds one order-hall list row: the constructor looks up the row's text views once, and setData
 * fills them from an order bean and its list position. The status and pay-type labels come from
 * StringUtils lookups keyed by the bean's numeric codes, so the row shows text instead of raw
 * codes.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.model.OrderHallBean;
import com.td.c8hd.utils.StringUtils;

import java.text.SimpleDateFormat;

class OrderHallItemHolder extends RecyclerView.ViewHolder {
    static SimpleDateFormat formatter = new SimpleDateFormat("y-M-d H:m");
    TextView tvNum;//序号
    TextView tvTime;//时间
    TextView tvStatus;//状态
    TextView tvCounty;//城市
    TextView tvStart;//出发地
    TextView tvEnd;//目的地
    TextView tvType;//类型
    TextView tvCost;//费用
    TextView tv_price;
    TextView tv_grabbing;//抢单
    public OrderHallItemHolder(View view) {
        super(view);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
        tvCounty = (TextView) view.findViewById(R.id.tv_county);
        tvStart = (TextView) view.findViewById(R.id.tv_start);
        tvEnd = (TextView) view.findViewById(R.id.tv_end);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        tvCost = (TextView) view.findViewById(R.id.tv_cost);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_grabbing = (TextView) view.findViewById(R.id.tv_grabbing);
    }
    /**
     * Expects the zero-based adapter position; the number column shows position plus one, so
     * position 0 is displayed as "1".
     */
    public void setData(OrderHallBean.ListBean model,int position) {
        tvNum.setText((position + 1) + "");
        tvTime.setText(model.getCreateTime());
        tvStatus.setText(StringUtils.getOrderStatusName( model.getOrderStatus() ));
        // Order type 6 replaces the status label looked up just above with the fixed "预约订单" text,
        // so this check must stay after that lookup.
        if(model.getOrderType() == 6){
            tvStatus.setText("预约订单");
        }
        tvStart.setText(model.getShipmentsAddress());
        tvEnd.setText(model.getConsigneeAddress());
        // tv_price is filled from the order type, not from a price field.
        tv_price.setText(StringUtils.getOrderPayType(model.getOrderType()));
    }
}
