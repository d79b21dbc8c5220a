/*
 * Fills one capital-detail row: the creation time, the order id after "订单号", and the bill amount
 * after "+". The constructor caches the three text views, so setData, called on every bind, only
 * sets text.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.net.bean.CapitalDetailBean;

class RecoderItemHolder extends RecyclerView.ViewHolder {
    TextView tvTime; //时间
    TextView tvNumber; //金额
    TextView tvType; //来源

    public RecoderItemHolder(View view) {
        super(view);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvType = (TextView) view.findViewById(R.id.tv_type);
    }

    public void setData(CapitalDetailBean.ListBean model) {
        tvTime.setText(model.getCreateTime());
        tvType.setText("订单号" + model.getOrderId());
        tvNumber.setText("+" + model.getBillAmount());
    }
}
