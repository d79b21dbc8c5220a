/*
 * Holds the views of one phone list row and fills them from a MultiaddressBean: the consignee name
 * and phone joined by " : " in one text, and the def1 value followed by the item count in another.
 * The phone image is kept in a field so the adapter can attach its click handler.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.model.MultiaddressBean;

class PhoneItemHolder extends RecyclerView.ViewHolder {
    TextView tvName;//姓名
    TextView address;//地址
    ImageView imgPhone;//电话
    public PhoneItemHolder(View view) {
        super(view);
        tvName = (TextView) view.findViewById(R.id.tv_receive_recycle_phone);
        address = (TextView) view.findViewById(R.id.tv_receive_recycle_address);
        imgPhone = (ImageView) view.findViewById(R.id.tv_receive_recycle_image);
    }
    public void setData(MultiaddressBean model) {
        tvName.setText(model.getConsigneeName() + " : " + model.getConsigneePhone());
        address.setText(model.getDef1() + "件数：" + model.getMultipointNum());
    }
}
