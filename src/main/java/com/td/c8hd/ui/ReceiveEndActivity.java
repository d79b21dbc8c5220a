/*
 * Screen shown at the end of receiving. Its finish button calls OrderManager.loadUnderway with 1
 * and, once that reports back, returns to MainActivity.
 */
package com.td.c8hd.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.td.c8hd.MainActivity;
import com.td.c8hd.R;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;

import java.util.List;

public class ReceiveEndActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_end);
    }

    @OnClick(R.id.btn_finish)
    public void finishClick() {
        // The result is ignored, so success and failure both lead to onloaded; the only wait is
        // for the call to report back.
        OrderManager.get().loadUnderway(1, new ResultListener<List<PushOrderBean>>() {
            @Override
            public void onResult(Result<List<PushOrderBean>> result) {
                onloaded();
            }
        });
    }


    public void onloaded() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task rather than
        // stacking a new copy on top; finish then closes this screen either way.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
