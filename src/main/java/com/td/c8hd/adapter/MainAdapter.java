/*
 * Lists pushed orders in a RecyclerView with item_order rows bound by MainItemHolder, reporting
 * row taps to an optional ItemClickListener. The constructor keeps the caller's list, which must
 * be non-null, and every mutator changes that list before notifying the view. Before each bind,
 * the order's myNum is set to its count-down rank, so in a list of N the first row gets N and the
 * last gets 1.
 */
package com.td.c8hd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.c8hd.R;
import com.td.c8hd.interfaces.ItemClickListener;
import com.td.c8hd.model.PushOrderBean;

import java.util.List;

public class MainAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PushOrderBean> datas=null;
    Context mContext;
    ItemClickListener<PushOrderBean> itemClickListener=null;

    public MainAdapter(Context mContext,List<PushOrderBean> datas){
        this.datas=datas;
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_order,parent,false);
        return new MainItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MainItemHolder h=(MainItemHolder)holder;
        final PushOrderBean pushOrderBean = getOrder(position);
        // With 5 orders, position 0 gets "5" and position 4 gets "1". The value is rewritten on
        // every bind, so after insert or remove only rebound rows carry the updated rank.
        pushOrderBean.setMyNum(""+(datas.size()-position));
        h.setData(pushOrderBean,position);
        // The click reports the bound order and its current position, so rows moved by remove or
        // insert report the right ones before they are rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null)itemClickListener.onItemClick(holder.itemView,pushOrderBean,datas.indexOf(pushOrderBean));
            }
        });
    }

    public PushOrderBean getOrder(int position){
        return datas.get(position);
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void add( List<PushOrderBean> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void add(PushOrderBean bean){
        datas.add(bean);
        // Notifies at size()-1 after adding, which is the appended order's index.
        notifyItemInserted(datas.size()-1);
    }

    public void setItemClickListener(ItemClickListener<PushOrderBean> orderBeanItemClickListener){
        this.itemClickListener=orderBeanItemClickListener;
    }

    public void remove(int position){
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public void insert(int position,PushOrderBean bean){
        datas.add(position,bean);
        notifyItemInserted(position);
    }

    public void setData( List<PushOrderBean> datas){
         this.datas=datas;
         notifyDataSetChanged();
    }

    /**
     * Empties the caller's list in place and redraws all rows.
     */
    public void clear(){
        datas.clear();
        notifyDataSetChanged();
    }
}
