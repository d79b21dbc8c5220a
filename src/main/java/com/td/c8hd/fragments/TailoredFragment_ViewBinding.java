/*
 * Binds the view with id rv_content under the given root to the fragment's rwContent field when
 * constructed, and sets that field back to null on unbind.
 */
package com.td.c8hd.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.td.c8hd.R;

public class TailoredFragment_ViewBinding<T extends TailoredFragment> implements Unbinder {
	protected T target;

	@UiThread
	public TailoredFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Throws when rv_content is absent or is not an XRecyclerView, so the layout must hold it.
		target.rwContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rwContent'", XRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Only one unbind is allowed: the first call clears target, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rwContent = null;

		this.target = null;
	}
}
