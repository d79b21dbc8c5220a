/*
 * Fills one row of a multi-address list with the address text and a completion button whose look
 * depends on the point's status. The constructor looks up the address view and both buttons once
 * for reuse.
 */
package com.td.c8hd.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.model.MultiaddressBean;

class multiaddressItemHolder extends RecyclerView.ViewHolder {

    TextView tvName;//地址
    Button navigation;//导航
    Button sucess;//完成
    public multiaddressItemHolder(View view) {
        super(view);
        tvName = (TextView) view.findViewById(R.id.multiaddressDialog_adapter_name);
        navigation = (Button) view.findViewById(R.id.multiaddressDialog_adapter_navigation);
        sucess = (Button) view.findViewById(R.id.multiaddressDialog_adapter_sucess);
    }

        public void setData(MultiaddressBean model ) {
            // Concatenating with "" turns a null def1 into the text "null" instead of passing null
            // to setText.
            tvName.setText("" + model.getDef1());
            // Status 1 counts as done and gets the "已完成" text and its color and background; every
            // other value, including unknown codes, gets "未完成" with the other styling. Both
            // branches set text, color and background, so a recycled button never keeps the
            // previous row's look.
            if (model.getMultipointStatus() == 1) {
                sucess.setText("已完成");
                sucess.setTextColor(Color.parseColor("#FD9F02"));
                sucess.setBackgroundResource(R.drawable.bg_whteri_orange);
            }else{
                sucess.setText("未完成");
                sucess.setTextColor(Color.parseColor("#bbbbbb"));
                sucess.setBackgroundResource(R.drawable.bg_whteri_ed);
            }
    }
}
