/*
 * Shows a list of MultiaddressBean entries as rows, each with a phone image that reports clicks to
 * an optional listener. onCreateViewHolder inflates the row layout, onBindViewHolder fills a
 * PhoneItemHolder and attaches the click handler, and setData swaps the whole list and redraws it.
 * The adapter keeps the caller's list reference, so the caller's changes to that list show up on
 * the next bind.
 */
package com.td.c8hd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.c8hd.R;
import com.td.c8hd.interfaces.PhoneImageClickListener;
import com.td.c8hd.model.MultiaddressBean;

import java.util.List;

public class PhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<MultiaddressBean> datas = null;
    PhoneImageClickListener<MultiaddressBean> phoneImageClickListener = null;
    Context mContext;
    public PhoneAdapter(Context context, List<MultiaddressBean> datas) {
        this.datas = datas;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.tv_receive_recycle, viewGroup, false);

        return new PhoneItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates PhoneItemHolder instances.
        final PhoneItemHolder viewHolder = (PhoneItemHolder) holder;
        viewHolder.setData(datas.get(position));
        // A new click handler is set on every bind, replacing the one from the view's previous
        // row, so a recycled view reports the row it now shows.
        viewHolder.imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks; with none set, clicks are ignored.
                if (phoneImageClickListener != null) {
                    phoneImageClickListener.onClick(holder.itemView, getOrder(position), position);
                }
            }
        });
    }

    public MultiaddressBean getOrder(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setItemClickListener(PhoneImageClickListener<MultiaddressBean> phoneImageClickListener) {
        this.phoneImageClickListener = phoneImageClickListener;
    }

    public void setData(List<MultiaddressBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
