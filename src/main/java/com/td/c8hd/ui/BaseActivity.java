package com.td.c8hd.ui;

import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.td.c8hd.widget.LoadingDialogFragment;

/**
 * Base of the app's screens. The layout's views are bound (the screen's *_ViewBinding) as soon as
 * setContentView returns, and a loading dialog can be shown and hidden from any thread.
 */
public abstract class BaseActivity extends CheckPermissionsActivity {
    private static final String TAG_LOADING = "BaseActivity_loading";

    private Unbinder unbinder;
    /**
     * The loading dialog last shown; null when none shows. Only touched on the main thread.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows the loading dialog; message may be null. Runs at once on the main thread, otherwise it
     * is posted there. A dialog already showing is replaced.
     */
    public void showLoading(final String message, final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                loadingDialog = LoadingDialogFragment.newInstance(message, cancelable);
                loadingDialog.show(getSupportFragmentManager(), TAG_LOADING);
            }
        });
    }

    /**
     * Hides the loading dialog. Does nothing when none shows, so it may be called more than once,
     * from any thread, and after finish() or onSaveInstanceState.
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    private void hideLoading() {
        LoadingDialogFragment dialog = loadingDialog;
        loadingDialog = null;
        // Once destroyed, the fragment manager has dropped the dialog with the activity.
        if (dialog == null || isDestroyed()) return;
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Offers to repeat a failed load; screens that need it override this.
     */
    public void retryDialog() {
    }

    /**
     * Called first when the back key goes down; returns true when the screen handled it.
     */
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
