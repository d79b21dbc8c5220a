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
    TextView tvTime1;
    TextView tvTime2;

    public CashRecoderItemHolder(View view) {
        super(view);
        tvTime=view.findViewById(R.id.tv_time);
        tvNumber=view.findViewById(R.id.tv_number);
        tvType=view.findViewById(R.id.tv_type);
        // tvTime1 holds the tv_time2 view and tvTime2 holds tv_time3.
        tvTime1=view.findViewById(R.id.tv_time2);
        tvTime2=view.findViewById(R.id.tv_time3);
    }

    public void setData(CashRecordBean.ListBean bean){
        tvTime.setText(bean.getCreateTime());
        // getCashStatus must be non-null. "3" and "2" get their own labels; any other value shows
        // the in-review label.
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
            tvTime1.setText(bean.getAuditTime().toString());
        }else{
            tvTime1.setText("");
        }
        if(bean.getPayTime()!=null){
            tvTime2.setText(bean.getPayTime().toString());
        }else{
            tvTime2.setText("");
        }

    }
}
