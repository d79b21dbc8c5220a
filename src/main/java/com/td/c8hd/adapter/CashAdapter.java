/*
 * Feeds cash-withdrawal records into a RecyclerView, inflating item_cash rows that
 * CashRecoderItemHolder fills from the record at each position. The list starts empty. setDatas
 * replaces it with the caller's list, addDatas appends to the current one, and both redraw all
 * rows.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.model.CashRecordBean;

import java.util.ArrayList;
import java.util.List;

public class CashAdapter extends RecyclerView.Adapter<CashRecoderItemHolder> {

    List<CashRecordBean.ListBean> datas= new ArrayList<>();

    public CashAdapter() {

    }



    @Override
    public CashRecoderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_cash,parent,false);
        return new CashRecoderItemHolder(view);
    }

    @Override
    public void onBindViewHolder(CashRecoderItemHolder holder, int position) {
        holder.setData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<CashRecordBean.ListBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current, which after setDatas is the caller's own list; an
     * empty page still triggers a full redraw.
     */
    public void addDatas(List<CashRecordBean.ListBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }
}
