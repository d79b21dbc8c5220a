/*
 * Fills one withdrawal row with the creation time, the amount prefixed with a yuan sign, a status
 * label, and the audit and pay times.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.model.CashRecordBean;

class CashRecoderItemHolder extends RecyclerView.ViewHolder {

    TextView tvTime;
    TextView tvNumber;
    TextView tvType;
    TextView tvAuditTime;
    TextView tvPayTime;

    public CashRecoderItemHolder(View view) {
        super(view);
        tvTime=view.findViewById(R.id.tv_time);
        tvNumber=view.findViewById(R.id.tv_number);
        tvType=view.findViewById(R.id.tv_type);
        tvAuditTime=view.findViewById(R.id.tv_time2);
        tvPayTime=view.findViewById(R.id.tv_time3);
    }

    /**
     * Status "3" shows 已打款, "2" shows 审核通过 and any other value shows 审核中. Every view is set on
     * each call because the holder is reused for other records.
     */
    public void setData(CashRecordBean.ListBean bean){
        tvTime.setText(bean.getCreateTime());
        if(bean.getCashStatus().equals("3")){
            tvType.setText("已打款");
        }else if(bean.getCashStatus().equals("2")){
            tvType.setText("审核通过");
        }else{
            tvType.setText("审核中");
        }

        tvNumber.setText("￥"+bean.getCashAmt());

        // A null time empties the view, so a recycled row does not keep the previous row's text.
        if(bean.getAuditTime()!=null){
            tvAuditTime.setText(bean.getAuditTime().toString());
        }else{
            tvAuditTime.setText("");
        }
        if(bean.getPayTime()!=null){
            tvPayTime.setText(bean.getPayTime().toString());
        }else{
            tvPayTime.setText("");
        }

    }
}
