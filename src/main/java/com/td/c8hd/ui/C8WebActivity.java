/*
 * Shows one web page in a WebView whose URL arrives in the intent extra under KEY_URL, and start()
 * is how callers build that intent. onCreate installs both clients before loading the page. The
 * WebViewClient shows the progress bar when a page starts and hides it when the page finishes. The
 * WebChromeClient feeds the bar percentage progress, copies the page title into the top bar and
 * shows JavaScript alerts as non-cancelable native dialogs.
 */
package com.td.c8hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.td.c8hd.R;

public class C8WebActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView wb;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    public static final String KEY_URL = "C8WebActivity_KEY_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c8_web);
        // The bar stays hidden until onPageStarted shows it; the bound views are used right after
        // setContentView, so they must already be bound at this point.
        pbLoading.setVisibility(View.GONE);
        wb.setWebChromeClient(webChromeClient);
        wb.setWebViewClient(webViewClient);
        // getStringExtra returns null when the activity was opened without the KEY_URL extra, for
        // example not through start().
        String loadPage = getIntent().getStringExtra(KEY_URL);
        wb.loadUrl(loadPage);
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, C8WebActivity.class);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default (false) lets this WebView load the link itself instead of
            // handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pbLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pbLoading.setVisibility(View.GONE);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                    .setMessage(message).setPositiveButton("", null);
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed at once, so the page script resumes without waiting for the
            // dialog to close; returning true tells the WebView the alert was handled here.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvTopbarTitle.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, and the bar's own maximum decides how far that fills
            // it.
            pbLoading.setProgress(newProgress);
        }
    };
}
