/*
 * Binds OrdersFragment's three annotated views: the constructor looks each one up by id in the
 * inflated layout and fails, naming the field, if a view is missing or of the wrong type. unbind
 * sets the fields back to null.
 */
package com.td.c8hd.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.R;

public class OrdersFragment_ViewBinding<T extends OrdersFragment> implements Unbinder {
	protected T target;

	@UiThread
	public OrdersFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'xRecyclerView'", XRecyclerView.class);
		target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
		target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind fails here, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.xRecyclerView = null;
		target.pbLoading = null;
		target.rv_img = null;

		this.target = null;
	}
}
