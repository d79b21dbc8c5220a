package com.td.c8hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.td.c8hd.R;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.MsgDetail;

/**
 * Shows one message's title, content and time. The message is handed over in the Intent, so a
 * screen created again after a rotation or a process restart still has it.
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
        MsgDetail msg = (MsgDetail) getIntent().getSerializableExtra(KEY_MSG);
        if (msg == null) {
            Toast.showLong("很抱歉，出现了一些错误。(消息详情为空)");
            return;
        }
        tvTitle.setText(msg.getTitle());
        tvContent.setText(msg.getContent());
        tvTime.setText(msg.getAddtime());
    }

    /**
     * Puts the message in the Intent, which is where onCreate expects to find it.
     */
    public static void start(Activity context, MsgDetail msg) {
        context.startActivity(new Intent(context, MsgDetailActivity.class).putExtra(KEY_MSG, msg));
    }
}
