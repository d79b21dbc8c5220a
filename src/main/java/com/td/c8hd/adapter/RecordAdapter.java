/*
 * Adapter for the record list that uses RecodItemHolder for every row and inflates item_record
 * with the application context. setDatas replaces the list with the caller's list, while addDatas
 * appends to the current one, which suits loading further pages; both redraw the whole list.
 */
package com.td.c8hd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.model.RecordPageBean;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecodItemHolder>{
    /**
     * Starts empty so getItemCount returns 0 and addDatas works before any setDatas call.
     */
    List<RecordPageBean.ListBean> datas = new ArrayList<>();

    @Override
    public RecodItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from( MyApplication.getContext()).inflate(R.layout.item_record, viewGroup, false);
        return new RecodItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecodItemHolder holder, int position) {
        holder.setData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<RecordPageBean.ListBean> datas) {
        this.datas =datas;
        notifyDataSetChanged();
    }

    /**
     * After setDatas, this appends into the list object the caller passed in, so that list grows
     * too.
     */
    public void addDatas(List<RecordPageBean.ListBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }
}
