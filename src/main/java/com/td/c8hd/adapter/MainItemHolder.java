/*
 * Binds a pushed order to its row: a one-based row number, the order id, a status label, the
 * shipment and consignee addresses, and the price shown twice.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.utils.StringUtils;

import java.text.SimpleDateFormat;

class MainItemHolder extends RecyclerView.ViewHolder {
    TextView tvNum;
    TextView tvTime;
    TextView tvStatus;
    TextView tvCounty;
    TextView tvStart;
    TextView tvEnd;
    TextView tvType;
    TextView tvCost;
    TextView tv_price;

    static SimpleDateFormat formatter= new SimpleDateFormat ("y-M-d H:m");

    public MainItemHolder(View view) {
        super(view);
        tvNum=view.findViewById(R.id.tv_num);
        tvTime=view.findViewById(R.id.tv_time);
        tvStatus=view.findViewById(R.id.tv_status);
        tvCounty=view.findViewById(R.id.tv_county);
        tvStart=view.findViewById(R.id.tv_start);
        tvEnd=view.findViewById(R.id.tv_end);
        tvType=view.findViewById(R.id.tv_type);
        tvCost=view.findViewById(R.id.tv_cost);
        tv_price=view.findViewById(R.id.tv_price);
    }

    public void setData(PushOrderBean bean,int position){
        // Shows position+1, so the top row reads 1; this count runs opposite to the myNum rank set
        // by MainAdapter.
        tvNum.setText((position+1)+"");
        tvTime.setText(bean.getOrderId());
        tvStatus.setText(StringUtils.getOrderStatusName(bean.getOrderStatus()));
        // Order type 6 overrides the status name from StringUtils with 预约订单, so such orders never
        // show their regular status text.
        if(bean.getOrderType()==6){
            tvStatus.setText("预约订单");
        }
        tvStart.setText(bean.getShipmentsAddress());
        tvEnd.setText(bean.getConsigneeAddress());
        // tv_price and tvCost both show the order price, each prefixed with ￥:.
        tv_price.setText("￥:"+bean.getOrderPrice());
        tvCost.setText("￥:"+bean.getOrderPrice());
    }

}
