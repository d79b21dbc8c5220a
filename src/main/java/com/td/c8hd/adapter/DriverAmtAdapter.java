/*
 * Shows a driver's bill records in a RecyclerView and reports row taps to an optional
 * ItemClickListener. The list passed to the constructor is used directly and must not be null,
 * since getItemCount reads its size. Single-item add, remove and insert tell the view only about
 * the one changed position, while bulk add, setData and clear redraw everything. Each call changes
 * the list first and notifies second, so the view never sees a count that disagrees with datas.
 */
package com.td.c8hd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.c8hd.R;
import com.td.c8hd.interfaces.ItemClickListener;
import com.td.c8hd.model.DriverAmtBean;

import java.util.List;

public class DriverAmtAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<DriverAmtBean.BillRecordBean.ListBean> datas=null;
    Context mContext;
    /**
     * Null until setItemClickListener is called; taps before then are ignored.
     */
    ItemClickListener<DriverAmtBean.BillRecordBean.ListBean> itemClickListener=null;

    public DriverAmtAdapter(Context mContext, List<DriverAmtBean.BillRecordBean.ListBean> datas){
        this.datas=datas;
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.activity_driver_item,parent,false);
        return new DriverAmtHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DriverAmtHolder h=(DriverAmtHolder)holder;
        final DriverAmtBean.BillRecordBean.ListBean bean=getOrder(position);
        h.setData(bean,position);
        // The click reports the bound item and its current position, so rows shifted by remove or
        // insert report the right ones before they are rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null)itemClickListener.onItemClick(holder.itemView,bean,datas.indexOf(bean));
            }
        });
    }

    public DriverAmtBean.BillRecordBean.ListBean getOrder(int position){
        return datas.get(position);
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void add(List<DriverAmtBean.BillRecordBean.ListBean> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void add(DriverAmtBean.BillRecordBean.ListBean bean){
        datas.add(bean);
        // Notified after adding, so size()-1 is the new item's index; with 3 items before the
        // call, the new one sits at 3.
        notifyItemInserted(datas.size()-1);
    }

    public void setItemClickListener(ItemClickListener<DriverAmtBean.BillRecordBean.ListBean> itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    /**
     * position must be within 0 to size()-1, or List.remove throws before any notification is
     * sent.
     */
    public void remove(int position){
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public void insert(int position,DriverAmtBean.BillRecordBean.ListBean bean){
        datas.add(position,bean);
        notifyItemInserted(position);
    }

    public void setData( List<DriverAmtBean.BillRecordBean.ListBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too.
     */
    public void clear(){
        datas.clear();
        notifyDataSetChanged();
    }
}
