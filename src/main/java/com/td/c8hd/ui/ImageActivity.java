/*
 * Shows one image full-screen: the image location arrives as the "img" intent extra, Picasso loads
 * it into a drag-and-zoom view, and the back icon finishes the screen.
 */
package com.td.c8hd.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.td.c8hd.R;
import com.td.c8hd.widget.BaseDragZoomImageView;

public class ImageActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.iv_title)
    TextView title;
    @BindView(R.id.yinsi_image2)
    BaseDragZoomImageView ivImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        // The bound fields are used straight after setContentView, so they must already be bound
        // by this point.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("图片查看");

        // The extra is read as a String and loaded once per onCreate, so a caller must put it
        // under the "img" key with that type.
        Picasso.get().load(getIntent().getStringExtra("img")).into(ivImage);

    }

}
