/*
 * Lists the delivery points of a multi-address order in a dialog's RecyclerView, each row with a
 * navigation button and a completion button. Both buttons forward to one optional
 * MultiaddressNavigationClickListener with the row view, the point and its position. setData
 * replaces the list and redraws all rows.
 */
package com.td.c8hd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.c8hd.R;
import com.td.c8hd.interfaces.MultiaddressNavigationClickListener;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.MultiaddressBean;

import java.util.List;

public class MultiaddressAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<MultiaddressBean> datas=null;
    Context mContext;
    MultiaddressNavigationClickListener<MultiaddressBean> multiaddressClickListener=null;

    public MultiaddressAdapter(Context mContext, List<MultiaddressBean> datas){
        this.datas=datas;
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_multiaddress_adapter,parent,false);
        return new multiaddressItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        multiaddressItemHolder h=(multiaddressItemHolder)holder;
        h.setData(datas.get(position));
        // Navigation is reported for any point, including one already completed.
        h.navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(multiaddressClickListener!=null)multiaddressClickListener.navigationOnClick(holder.itemView,getOrder(position),position);
            }
        });

        // Reads the status at click time from the current list, so a point marked completed after
        // binding gets the toast instead of the callback.
        h.sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //当前状态为完成时，点击无效
                if(datas.get(position).getMultipointStatus()==1)Toast.showLong("已完成该点配送任务");
                else{
                    if(multiaddressClickListener!=null)multiaddressClickListener.sucessOnClick(holder.itemView,getOrder(position),position);
                }
            }
        });

    }

    /**
     * Looks up the point at click time by the position captured when the row was bound.
     */
    public MultiaddressBean getOrder(int position){
        return datas.get(position);
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setItemClickListener(MultiaddressNavigationClickListener<MultiaddressBean> multiaddressClickListener){
        this.multiaddressClickListener =multiaddressClickListener;
    }

    public void setData( List<MultiaddressBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

}
