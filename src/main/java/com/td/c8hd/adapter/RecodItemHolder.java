/*
 * Fills one record row with the cash amount followed by "元", the operation time, and a status
 * label chosen from the cash status code.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.model.RecordPageBean;

class RecodItemHolder extends RecyclerView.ViewHolder{
    TextView tv_money_num;
    TextView tv_time;
    TextView tv_status;
    public RecodItemHolder(View view) {
        super(view);
        tv_money_num = (TextView) view.findViewById(R.id.tv_money_num);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
    }

    public void setData(RecordPageBean.ListBean listBean) {
        tv_money_num.setText( listBean.getCashAmt() +"元");
        tv_time.setText(listBean.getOperTime());
        // Codes 0, 1 and 2 map to the in-review, approved-awaiting-payment and paid texts; any
        // other code sets no text here, so tv_status keeps whatever text it had before.
        if (listBean.getCashStatus() == 0){
            tv_status.setText("审核中");
        }else if (listBean.getCashStatus() == 1){
            tv_status.setText("审核已通过，等待打款中");
        }else if (listBean.getCashStatus() == 2){
            tv_status.setText("已打款");
        }
    }
}
