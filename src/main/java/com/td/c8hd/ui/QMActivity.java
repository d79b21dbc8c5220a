/*
 * Captures a handwritten signature, saves it as a PNG in external storage and uploads it, then
 * hands the returned URL back to the activity that started this one. onCreate looks up the views
 * first, then asks for storage permissions, and only then wires the buttons. Save writes the file
 * and passes it to staffFileupload. That method's asynchronous OkHttp callback sets result code
 * 1001 with the URL and finishes the screen.
 */
package com.td.c8hd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;

import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.td.c8hd.R;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.net.JsonUtils;
import com.td.c8hd.net.ServerSetting;
import com.td.c8hd.net.URLS;
import com.td.c8hd.widget.CustomSignatureView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.functions.Action1;

public class QMActivity extends AppCompatActivity {

    private CustomSignatureView mCustomSignatureView;
    private Button mSave;
    private Button mClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qm);

        // initView must run before the next two calls, because both use the views it looks up; in
        // any other order those fields would still be null.
        initView();

        toolCofig();

        initListener();
    }

    private void initView() {
        mCustomSignatureView = (CustomSignatureView) findViewById(R.id.CustomSignatureView_MainActivity_Canvas);
        mSave = (Button) findViewById(R.id.btn_Save);
        mClear = (Button) findViewById(R.id.btn_clear);

    }



    /**
     * Posts the file as a multipart form to the UP_ENDIMG endpoint and returns at once; the
     * outcome arrives later in the callback below. A null file is simply not added, so the form
     * then has no parts.
     */
    public void staffFileupload(File file) {
        OkHttpClient okHttpClient = new OkHttpClient();

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody imgbody = RequestBody.create(MediaType.parse("image/*"), file);
            String imgname = file.getName();
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            body.addFormDataPart("file", imgname, imgbody);

        }
        Request request = new Request.Builder()
                .url(ServerSetting.url(URLS.UP_ENDIMG))
                .post(body.build())
                .build();

        // newBuilder derives a client with the first one's setup but a 5000 ms read timeout, so a
        // server that stops answering ends in onFailure after five seconds.
        OkHttpClient timeoutClient = okHttpClient.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS).build();

        timeoutClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the activity stays open and no result is set.
                Log.d("black", "----FAIL" + e.toString());
                Toast.showLong("上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse is called for any HTTP status. Only a successful answer whose body
                // reads as Upimg with ret "0" and a URL in data counts; that URL is passed back
                // to the caller.
                UpUserInfoActivity.Upimg upimg = JsonUtils.read(response.body().string(), UpUserInfoActivity.Upimg.class);
                // The body has already been read, so a non-2xx reply is still parsed. Failing any
                // of the four checks shows the same toast: for example, HTTP 200 with ret "1"
                // counts as a failure and the screen stays open.
                if (!response.isSuccessful() || upimg == null || !"0".equals(upimg.getRet()) || TextUtils.isEmpty(upimg.getData())) {
                    Toast.showLong("上传失败");
                    return;
                }
                Toast.showLong("上传成功");
                Log.d("black", "----success" + upimg.getData());
                Intent intent =new Intent();
                intent.putExtra("url",upimg.getData());
                // setResult must come before finish so the caller receives code 1001 together with
                // the url extra.
                setResult(1001,intent);
                finish();
            }
        });
    }



    private void toolCofig() {

        RxPermissions rxPermissions = new RxPermissions(this);
        // Both storage permissions are requested together, and grant is true only if all of them
        // are granted. On denial the colour calls are skipped, but the buttons are still wired and
        // saving is still attempted.
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean grant) {
                        if (grant) {
                            mCustomSignatureView.tooSetTextColor(R.color.cardview_dark_background)
                                    .toolSetCanvasColor(R.color.cardview_light_background);
                        }
                    }
                });


    }



    private void initListener() {
        RxView.clicks(mSave).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mCustomSignatureView != null) {
                    // The name is fixed, so each save overwrites the previous qmimg.png at the
                    // root of external storage.
                    File signFile = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath(), "qmimg"+ ".png");
                    boolean result = mCustomSignatureView
                            .toolSaveSignatureFile(signFile);

                    // If the view fails to write the file, nothing is shown and nothing is
                    // uploaded.
                    if (result) {
                        android.widget.Toast.makeText(QMActivity.this, "本地保存成功", android.widget.Toast.LENGTH_SHORT)
                                .show();

                        staffFileupload(signFile);
                    }
                }
            }
        });
        RxView.clicks(mClear).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mCustomSignatureView != null) {
                    // Clearing only wipes the canvas; a file saved earlier stays on disk.
                    mCustomSignatureView.toolClearCanvas();
                }
            }
        });

    }


}
