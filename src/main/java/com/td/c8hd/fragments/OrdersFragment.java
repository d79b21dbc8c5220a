/*
 * Base order list screen: it inflates the shared layout, binds its views and fills an
 * XRecyclerView through a MainAdapter whose row clicks open OrderDetailActivity. The lifecycle
 * order matters: onCreateView binds views before initView uses them, onResume calls the loadData
 * hook on every resume, and onDestroyView nulls the bound views. Here loadData does nothing, so
 * rows appear only when a subclass overrides it.
 */
package com.td.c8hd.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.R;
import com.td.c8hd.adapter.MainAdapter;
import com.td.c8hd.interfaces.ItemClickListener;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.ui.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表基类
 *
 * 显示订单列表，子类通过 loadData() 加载对应类型的订单数据
 *
 */

public class OrdersFragment extends Fragment implements ItemClickListener<PushOrderBean> {

    /**
     * Argument keys for the Bundle that create builds.
     */
    public interface ARGS_KEY {
        String ORDERTYPE = "order_type"; //订单类型
    }

    @BindView(R.id.rv_content) XRecyclerView xRecyclerView;
    @BindView(R.id.pb_loading) ProgressBar pbLoading;
    @BindView(R.id.rv_img) protected
    ImageView rv_img;
    protected MainAdapter myAdapter;

    Unbinder unbinder;

    /**
     * Stores position under order_type in the fragment arguments, which survive fragment
     * recreation.
     */
    public static OrdersFragment create(int position) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_KEY.ORDERTYPE, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tailored, container, false);
        // Binding must come before initView, which dereferences the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    protected void initView() {
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(layout);
        List<PushOrderBean> al = new ArrayList<>();
        myAdapter = new MainAdapter(getContext(), al);
        // Row clicks come back to onItemClick on this fragment.
        myAdapter.setItemClickListener(this);
        xRecyclerView.setAdapter(myAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void onItemClick(View view, PushOrderBean data, int position) {
        // Passes the order id under the extra key orderid to the detail screen.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderid", data.getOrderId());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls xRecyclerView, pbLoading and rv_img; subclass callbacks check for that before
        // updating views.
        unbinder.unbind();
    }

    /**
     * 加载子类实现数据加载，比如根据类型向服务器请求本类型的一个订单列表
     */
    protected void loadData() {

    }
}
