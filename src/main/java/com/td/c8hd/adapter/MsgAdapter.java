/*
 * Lists messages in a RecyclerView with item_msg rows and reports taps and long presses, by
 * position, through two optional ResultListener callbacks. The list starts empty, and setDatas
 * swaps in the caller's list, so addDatas, delete and setRead then change that list in place.
 * Every change redraws all rows, which also rebinds the click handlers with fresh positions.
 */
package com.td.c8hd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.model.MsgModel;
import com.td.c8hd.model.Result;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgHolder> {

    List<MsgModel>  datas=new ArrayList<>();
    private Context context;
    ResultListener<Integer> longClickListener=null;
    private ResultListener<Integer> clickListener=null;

    public MsgAdapter(Context context){
        this.context=context;
    }
    public void setDatas(List<MsgModel> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<MsgModel> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_msg,parent,false);
        return new MsgHolder(view);
    }

    public void setLongClickListener(ResultListener<Integer> longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, final int position) {

        holder.setData(datas.get(position));
        // Both handlers capture the position at bind time. They stay correct only as long as every
        // list change is followed by a full rebind, as every method here does.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(longClickListener!=null){
                    longClickListener.onResult(new Result<Integer>(position));
                }
                // Returning true consumes the long press, so a normal click is not also fired
                // after it.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.onResult(new Result<Integer>(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Uses a full redraw rather than notifyItemRemoved, so rows after the deleted one get rebound
     * and their handlers pick up the shifted positions. With 4 messages, deleting position 1 moves
     * the old position 2 to position 1.
     */
    public void delete(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position at or past the end, for example 3 in a list of 3.
     */
    public MsgModel getData(int position) {
        return datas.size()>position?datas.get(position):null;
    }

    public void setClickListener(ResultListener<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Out-of-range positions return without change. Otherwise isRead becomes 1, and the redraw
     * hides that row's ivNew marker.
     */
    public void setRead(int position) {
        if(datas.size()<=position)return;
        datas.get(position).setIsRead(1);
        notifyDataSetChanged();
    }

    static class MsgHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvInfo,tvTime;
        ImageView ivNew;
        MsgModel model;
        public MsgHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvInfo=itemView.findViewById(R.id.tv_info);
            tvTime=itemView.findViewById(R.id.tv_time);
            ivNew=itemView.findViewById(R.id.iv_new);
        }

        public void setData(MsgModel model) {
            this.model=model;
            tvTitle.setText(model.getTitle());
            tvInfo.setText(model.getContent());
            tvTime.setText(model.getAddtime());
            // isRead 1 hides the new-message marker; any other value shows it.
            ivNew.setVisibility(model.getIsRead()==1?View.GONE:View.VISIBLE);
        }
    }

}
