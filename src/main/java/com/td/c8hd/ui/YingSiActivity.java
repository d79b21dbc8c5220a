/*
 * Shows the privacy policy as a drag-and-zoom image under a title bar whose back arrow closes the
 * screen.
 */
package com.td.c8hd.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.c8hd.R;
import com.td.c8hd.widget.BaseDragZoomImageView;

/**
 * The privacy policy, opened from the login screen: the policy shown as an image.
 */
public class YingSiActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        TextView title = (TextView) findViewById(R.id.iv_title);
        // The cast fails at start if the layout's yinsi_image2 view is not a
        // BaseDragZoomImageView.
        BaseDragZoomImageView image = (BaseDragZoomImageView) findViewById(R.id.yinsi_image2);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title text is set in code each time the screen is created.
        title.setText("隐私政策");
        image.setImageResource(R.drawable.yinsi);
    }
}
