/*
 * Feeds capital-detail rows into a RecyclerView. Each row is inflated from item_bag and filled by
 * RecoderItemHolder.setData with the entry at its position. The list starts empty. setDatas swaps
 * it for the caller's list and addDatas appends a page, and both redraw every row.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.net.bean.CapitalDetailBean;

import java.util.ArrayList;
import java.util.List;

public class BagAdapter extends RecyclerView.Adapter<RecoderItemHolder> {

    List<CapitalDetailBean.ListBean> datas= new ArrayList<>();

    public BagAdapter() {

    }



    @Override
    public RecoderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_bag,parent,false);
        return new RecoderItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecoderItemHolder holder, int position) {
        holder.setData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addDatas calls append to that
     * same list.
     */
    public void setDatas(List<CapitalDetailBean.ListBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<CapitalDetailBean.ListBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }
}
