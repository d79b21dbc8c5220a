/*
 * Shows the order hall list in a RecyclerView using order_hall_item rows bound by
 * OrderHallItemHolder, and passes grab-button taps to an optional ItemClickListener. The caller's
 * list is kept as is and must be non-null. Single-item add, remove and insert notify just the
 * changed index so the view can animate it, while bulk add, setData and clear redraw every row. In
 * each case the list is changed before the view is told.
 */
package com.td.c8hd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.c8hd.R;
import com.td.c8hd.interfaces.ItemClickListener;
import com.td.c8hd.model.OrderHallBean;

import java.util.List;

public class OrderHallAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<OrderHallBean.ListBean> datas=null;
    Context mContext;
    /**
     * Stays null until setItemClickListener is called, so grab taps are ignored until then.
     */
    ItemClickListener<OrderHallBean.ListBean> itemClickListener=null;

    public OrderHallAdapter(Context mContext, List<OrderHallBean.ListBean> datas){
        this.datas=datas;
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.order_hall_item,parent,false);
        return new OrderHallItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        OrderHallItemHolder h=(OrderHallItemHolder)holder;
        final OrderHallBean.ListBean bean=getOrder(position);
        h.setData(bean,position);
        // Only the grab button reports clicks; a tap elsewhere on the row does nothing here. It
        // reports the bound order and its current position, also for rows moved by remove or insert.
        h.tv_grabbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null)itemClickListener.onItemClick(holder.itemView,bean,datas.indexOf(bean));
            }
        });
    }

    public OrderHallBean.ListBean getOrder(int position){
        return datas.get(position);
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void add(List<OrderHallBean.ListBean> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void add(OrderHallBean.ListBean bean){
        datas.add(bean);
        // With 4 orders before the call, the new one lands at index 4, which is size()-1 after
        // adding.
        notifyItemInserted(datas.size()-1);
    }

    public void setItemClickListener(ItemClickListener<OrderHallBean.ListBean> itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public void remove(int position){
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * position may range from 0 to size() inclusive; inserting at size() appends.
     */
    public void insert(int position,OrderHallBean.ListBean bean){
        datas.add(position,bean);
        notifyItemInserted(position);
    }

    public void setData( List<OrderHallBean.ListBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list in place, so its owner sees it empty too.
     */
    public void clear(){
        datas.clear();
        notifyDataSetChanged();
    }
}
