package com.td.c8hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.MsgDetail;

/**
 * Shows one message's title, content and time. The message is handed over through the application
 * scope, not through the Intent.
 */
public class MsgDetailActivity extends BaseActivity {

    public static final String KEY_MSG = "MsgDetailActivity_KEY_MSG";
    @BindView(R.id.tv_msg_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg_conent)
    TextView tvContent;
    @BindView(R.id.tv_msg_time)
    TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        // remove takes the message out of the scope. An activity that is created again therefore
        // finds null and shows the error toast.
        MsgDetail msg = (MsgDetail) MyApplication.getScope().remove(KEY_MSG);
        if (msg == null) {
            Toast.showLong("很抱歉，出现了一些错误。(消息详情为空)");
            return;
        }
        tvTitle.setText(msg.getTitle());
        tvContent.setText(msg.getContent());
        tvTime.setText(msg.getAddtime());
    }

    /**
     * Puts the message in the scope before starting, which is what onCreate expects to find.
     */
    public static void start(Activity context, MsgDetail msg) {
        MyApplication.getScope().putData(KEY_MSG, msg);
        context.startActivity(new Intent(context, MsgDetailActivity.class));
    }
}
