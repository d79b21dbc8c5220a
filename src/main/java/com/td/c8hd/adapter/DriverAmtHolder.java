/*
 * Binds one bill record to its row: the creation time, a source label picked from the record title
 * code, the order id and the amount prefixed with a plus sign.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.model.DriverAmtBean;

import java.text.SimpleDateFormat;

class DriverAmtHolder extends RecyclerView.ViewHolder {
    LinearLayout amtItemView;
    TextView tvNum;
    TextView tvFrom;
    TextView tvDate;
    TextView tvMoney;
    static SimpleDateFormat formatter= new SimpleDateFormat ("y-M-d H:m");

    public DriverAmtHolder(View view) {
        super(view);
        tvFrom=view.findViewById(R.id.driver_amt_from);
        tvNum=view.findViewById(R.id.driver_amt_num);
        tvDate=view.findViewById(R.id.driver_amt_date);
        tvMoney=view.findViewById(R.id.driver_amt_money);
        amtItemView=view.findViewById(R.id.driver_amt_itemview);
    }

    /**
     * position is not used. Each call overwrites all four text views, so a recycled row shows only
     * the new record.
     */
    public void setData(DriverAmtBean.BillRecordBean.ListBean bean,int position){

        tvDate.setText(bean.getCreateTime());
        tvFrom.setText(getType(bean.getRecordTitle()));
        tvNum.setText(bean.getOrderId());
        tvMoney.setText("+"+bean.getBillAmount());
    }

    /**
     * Maps 1 to 订单收入, 2 to 平台奖励 and 3 to 后台扣款. Any other code, such as 0 or 4, falls back to the
     * 订单收入 default.
     */
    public String getType(int type){
        String pay="订单收入";
        switch (type){
            case 1:
                pay="订单收入";
                break;
            case 2:
                pay="平台奖励";
                break;
            case 3:
                pay="后台扣款";
                break;
        }
        return pay;
    }
}
