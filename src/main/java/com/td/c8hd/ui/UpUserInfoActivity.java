/*
 * Lets a driver enter a name, ID number and plate number and attach four photos, then submits them
 * to the server as one JSON post. Tapping any of the four image views records its slot in btnnum
 * and opens a popup that offers the camera (request 1) or the gallery (request 2).
 * onActivityResult shows the chosen bitmap in that slot's view, writes it as a JPEG under the
 * directory from UtilImags.SHOWFILEURL, and passes the file to staffFileupload. A successful
 * upload stores the returned server path in the slot's path field and in ACache, and onCreate
 * reads ACache back to refill the form. reset() posts only when the name, ID number and all four
 * paths are non-empty, and on success it caches the three text fields and closes the screen.
 */
package com.td.c8hd.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.JsonUtils;
import com.td.c8hd.net.ServerSetting;
import com.td.c8hd.net.URLS;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.ACache;
import com.td.c8hd.utils.UtilFileDB;
import com.td.c8hd.utils.UtilImags;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpUserInfoActivity extends BaseActivity {

    @BindView(R.id.et_inputname)
    EditText name;
    @BindView(R.id.et_cardnum)
    EditText cardnum;
    @BindView(R.id.et_carnum)
    EditText carnum;
    @BindView(R.id.addimg1)
    ImageView addimg1;
    @BindView(R.id.addimg2)
    ImageView addimg2;
    @BindView(R.id.userimg)
    ImageView userimg;
    @BindView(R.id.carnumimg)
    ImageView carnumimg;

    /**
     * Slot chosen by the last tapped image view: 0 is addimg1/img1path, 1 is addimg2/img2path, 2
     * is userimg/userinfopath and 3 is carnumimg/usercarpath. It is read when the picture comes
     * back and again when the upload answers, so both the shown bitmap and the stored path follow
     * this one value.
     */
    int btnnum=0;
    /**
     * The popup and its animated panel. Every showPopupWindow() call replaces both, and the tap
     * handlers use them right after that call.
     */
    PopupWindow pop;
    LinearLayout ll_popup;
    /**
     * Server paths of uploaded photos. They start from the paths cached by earlier uploads, or stay
     * empty until the matching upload succeeds, and reset() will not submit while any is empty.
     */
    String  img1path="";
    String  img2path="";
    String  userinfopath="";
    String  usercarpath="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_userinfo);
        // Each of the four listeners repeats these steps with its own slot number.
        // showPopupWindow() has to run before the animation and show calls, because it creates the
        // pop and ll_popup objects they use.
        addimg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnnum=0;
                showPopupWindow();
                ll_popup.startAnimation(AnimationUtils.loadAnimation(UpUserInfoActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });

        addimg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnnum=1;
                showPopupWindow();
                ll_popup.startAnimation(AnimationUtils.loadAnimation(UpUserInfoActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });

        userimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnnum=2;
                showPopupWindow();
                ll_popup.startAnimation(AnimationUtils.loadAnimation(UpUserInfoActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });

        carnumimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnnum=3;
                showPopupWindow();
                ll_popup.startAnimation(AnimationUtils.loadAnimation(UpUserInfoActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });

        // Refill the form from values cached by earlier submits and uploads. Each key is read from
        // ACache twice, once to test and once to use; a cached photo path also goes back into its
        // field, so that photo need not be uploaded again.
        if(!TextUtils.isEmpty(UtilFileDB.SELETEFile(ACache.get(this), "name"))){
            name.setText(UtilFileDB.SELETEFile(ACache.get(this), "name"));
        }

        if(!TextUtils.isEmpty(UtilFileDB.SELETEFile(ACache.get(this), "cardnum"))){
            cardnum.setText(UtilFileDB.SELETEFile(ACache.get(this), "cardnum"));
        }

        if(!TextUtils.isEmpty(UtilFileDB.SELETEFile(ACache.get(this), "carnum"))){
            carnum.setText(UtilFileDB.SELETEFile(ACache.get(this), "carnum"));
        }
        if(!TextUtils.isEmpty(UtilFileDB.SELETEFile(ACache.get(this), "img1path"))){
            img1path = UtilFileDB.SELETEFile(ACache.get(this), "img1path");
            // The cached value is passed to Picasso as an image location, so the view shows the
            // photo from that server path rather than a local file.
            Picasso.get().load(img1path).into(addimg1);
        }
        if(!TextUtils.isEmpty(UtilFileDB.SELETEFile(ACache.get(this), "img2path"))){
            img2path = UtilFileDB.SELETEFile(ACache.get(this), "img2path");
            Picasso.get().load(img2path).into(addimg2);
        }
        if(!TextUtils.isEmpty(UtilFileDB.SELETEFile(ACache.get(this), "userinfopath"))){
            userinfopath = UtilFileDB.SELETEFile(ACache.get(this), "userinfopath");
            Picasso.get().load(userinfopath).into(userimg);
        }
        if(!TextUtils.isEmpty(UtilFileDB.SELETEFile(ACache.get(this), "usercarpath"))){
            usercarpath = UtilFileDB.SELETEFile(ACache.get(this), "usercarpath");
            Picasso.get().load(usercarpath).into(carnumimg);
        }
    }
    /**
     * Checks run in order: name, ID number, then the four photo paths. The first failure shows a
     * toast and stops. The plate number is not checked, so an empty plate is sent as an empty
     * string. A path is non-empty only after an upload in this session succeeded or a cached path
     * was restored in onCreate.
     */
    @OnClick(R.id.btn_reset)
    public void reset() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toast.showLong("姓名不能为空");
           return;
        }
        if (TextUtils.isEmpty(cardnum.getText().toString().trim())) {
            Toast.showLong("身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(img1path)) {
            Toast.showLong("身份证正面照片上传失败，请再次选择");
            return;
        }
        if (TextUtils.isEmpty(img2path)) {
            Toast.showLong("身份证反面照片上传失败，请再次选择");
            return;
        }
        if (TextUtils.isEmpty(userinfopath)) {
            Toast.showLong("正面露肩照片上传失败，请再次选择");
            return;
        }
        if (TextUtils.isEmpty(usercarpath)) {
            Toast.showLong("全车照上传失败，请再次选择");
            return;
        }
        // The keys are the server's field names. The photos are sent as their server paths, not as
        // files, and driverId comes from the application-wide MyApplication field.
        final HashMap<String, String> map = new HashMap<>();
        String driverName=  name.getText().toString().trim();
        String idNum=cardnum.getText().toString().trim();
        String plateNum=carnum.getText().toString().trim();
        map.put("name", driverName);
        map.put("idNum", idNum);
        map.put("plateNum", plateNum);
        map.put("positive", img1path);
        map.put("back", img2path);
        map.put("photo", userinfopath);
        map.put("carPhoto", usercarpath);
        map.put("driverId", MyApplication.driverId);

        Http.postJson(this, URLS.UP_INFO, map, new JsonCB<String>(){
            @Override
            public void onBefore(Request request, int id) {
                // onBefore and onAfter bracket the request with the loading dialog.
                showLoading(null, false);
            }

            @Override
            public void onAfter(int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(String info, int id) {
                Toast.showLong("提交成功");
                // Only the text fields are cached here. The four photo paths were already cached
                // when each upload succeeded.
                UtilFileDB.ADDFile(ACache.get(UpUserInfoActivity.this), "name", name.getText().toString().trim());
                UtilFileDB.ADDFile(ACache.get(UpUserInfoActivity.this), "cardnum", cardnum.getText().toString().trim());
                UtilFileDB.ADDFile(ACache.get(UpUserInfoActivity.this), "carnum", carnum.getText().toString().trim());
                // finish() closes the screen only after a successful submit. On error the form
                // stays filled, so the user can try again.
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e, "重置失败，请重试");
            }
        });
    }

    /**
     * Builds a new PopupWindow and inflates its layout on every call, then wires four handlers.
     * Tapping the background or Cancel dismisses the popup. Camera starts request 1 and Album
     * starts request 2, and each of them also dismisses the popup and clears the panel animation.
     */
    public void showPopupWindow() {

        //加载弹出框的布局
        pop=new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);


        ll_popup=view.findViewById(R.id.ll_popup);

        //设置弹出框的宽度和高度
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // On older Android releases a PopupWindow needs a background drawable before outside
        // touches and the back key can dismiss it, so an empty one is set.
        pop.setBackgroundDrawable(new BitmapDrawable());

        pop.setFocusable(true);

        //点击弹出框外部可关闭
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = view.findViewById(R.id.parent);
        Button btnCamera = view
                .findViewById(R.id.item_popupwindows_camera);
        Button btnAlbum = view
                .findViewById(R.id.item_popupwindows_Photo);
        Button btnCancel = view
                .findViewById(R.id.item_popupwindows_cancel);

        //点击背景关闭弹出框
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //拍照按钮
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No EXTRA_OUTPUT is given, so the camera returns only a small thumbnail bitmap in
                // the result's "data" extra, which onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //根据意图请求码requestCode  开启一个二级Activity(照相机)
                startActivityForResult(intent, 1);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //相册按钮
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开手机中的相册
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                //这里requestCode为2
                startActivityForResult(intent, 2);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //取消按钮
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Only an OK result with non-null data is handled. A cancelled pick changes nothing, so the
     * slot keeps whatever path it already had. Request 1 is the camera and request 2 is the
     * gallery, matching the codes used in showPopupWindow().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

            //获取SD卡的状态
            String state = Environment.getExternalStorageState();
            //判断SD卡的状态是否可用,检查SD卡是否插入手机
            // MEDIA_MOUNTED 表示SD卡已经可用
            if (!state.equals(Environment.MEDIA_MOUNTED))
                return;

            //获取拍照的结果并显示在imageview上
            DateFormat df = new DateFormat();
            // The file name is the current local time in yyyyMMdd_hhmmss form plus ".jpg", so
            // captures taken at different times get different files.
            String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            Bitmap image = (Bitmap) data.getExtras().get("data");
            //将拍照获取的图片保存
            String filepath = null;
            try {
                // If the save directory cannot be resolved, the method shows a toast and returns
                // before any upload, leaving the slot's path unchanged.
                filepath = UtilImags.SHOWFILEURL(this) + "/" + name;
            } catch (IOException e) {
                Toast.showLong("照片保存失败，请再次选择");
                return;
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(filepath);
                // Quality 100 writes the thumbnail with the least JPEG loss. If the file cannot be
                // opened, the method returns before uploading, and the finally block still flushes
                // and closes any stream that was opened.
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                Toast.showLong("照片保存失败，请再次选择");
                return;
            } finally {
                try {
                    //关闭流
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                }
            }

            //展示图片
            if(btnnum==0) {
                // The same btnnum later decides which path field the upload answer fills, so the
                // shown image and the stored path belong to one slot.
                addimg1.setImageBitmap(image);

            }else if(btnnum==1){
                addimg2.setImageBitmap(image);

            }else if(btnnum==2){
                userimg.setImageBitmap(image);
            }
             else if(btnnum==3){
                 carnumimg.setImageBitmap(image);
             }
            // 调用上传方法
            staffFileupload(new File(filepath));
        }
        else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Any exception while resolving, decoding, resizing or writing the picked image ends
            // in the toast below, and then no upload is sent.
            try {
                //获取选择照片的数据视图
                String imagePath = UtilImags.pickedImagePath(this, data.getData());
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                //将加载的文件选择的图片显示到你的ImageView中
                if(btnnum==0) {
                    addimg1.setImageBitmap(bitmap);

                }else if(btnnum==1){
                    addimg2.setImageBitmap(bitmap);
                }
                else if(btnnum==2){
                    userimg.setImageBitmap(bitmap);
                }
                else if(btnnum==3){
                    carnumimg.setImageBitmap(bitmap);
                }
                //转换我想要的大小
                Bitmap compressScale = UtilImags.compressScale(bitmap);
                String sdcard = UtilImags.SHOWFILEURL(this);
                // Gallery picks are always written to this one fixed name in that directory, so
                // each pick overwrites the previous one before it is uploaded.
                String file =  sdcard + "/stscname.jpg";

                // saveBitmapFile() catches its own IOException, so the upload below runs even when
                // the write failed.
                saveBitmapFile(compressScale, file);
                staffFileupload(new File(file));
            } catch (Exception e){
                Toast.showLong("照片读取失败，请再次选择");
            }

        }
    }

    //保存bitmap
    public void saveBitmapFile(Bitmap bitmap, String file) {
        //将要保存图片的路径
        File file1 = new File(file);
        try {
            // FileOutputStream replaces any existing file at this path. On IOException the stack
            // trace is printed and the caller is not told.
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file1));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //图片文件上传
    public void staffFileupload(File file) {
        // The loading dialog shown here is dismissed in both onFailure and onResponse, so each
        // enqueued call clears it once.
        showLoading(null, false);
        String url = URLS.UP_IMG;
        // newBuilder() copies this client's settings and adds a 5000 ms read timeout. The request
        // is sent with the rebuilt client.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder =
                new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Both callers pass a new File, so the image part is always added, under form field "file"
        // with the file's own name.
        if (file != null) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"),
                    file);
            builder.addFormDataPart("file", file.getName(), body);
        }
        MultipartBody multipartBody = builder.build();
        //请求
        Request request = new Request.Builder()
                .url(ServerSetting.url(url))
                .post(multipartBody)
                .build();
        //后台返回后设置读取的超时时间，
        client = client.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        //回调处理
        Call call = client.newCall(request);
        // enqueue() runs the request off the UI thread and calls back on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Apart from closing the loading dialog, a network failure only writes a log line.
                // The slot's path field keeps its previous value, so reset() still blocks if that
                // path was empty.
                dismissLoading();
                Log.d("black", "----FAIL" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoading();
                // The body can be read only once. Its data field holds the server path for the
                // photo. An error status, a body that does not parse or a ret other than "0" is a
                // failed upload.
                Upimg upimg= JsonUtils.read(response.body().string(), Upimg.class);
                // Example: a 200 response whose body has ret "1" still counts as failed. Only ret
                // "0" together with a successful status stores data as the path.
                if (!response.isSuccessful() || upimg == null || !"0".equals(upimg.getRet())) {
                    Toast.showLong("上传失败，请再次选择");
                    return;
                }
                //这里已经是在子线程中，UI展示，提示
                Toast.showLong("上传成功");
                Log.d("black", "----success" + upimg.getData());
                //图片上传成功

                if(btnnum==0) {
                    // The path is also cached under the key that onCreate reads, so it is kept
                    // when the screen is left without submitting.
                    img1path=upimg.getData();
                    UtilFileDB.ADDFile(ACache.get(UpUserInfoActivity.this), "img1path", img1path);
                }else if(btnnum==1) {
                    img2path=upimg.getData();
                    UtilFileDB.ADDFile(ACache.get(UpUserInfoActivity.this), "img2path", img2path);

                }else if(btnnum==2) {
                    userinfopath=upimg.getData();
                    UtilFileDB.ADDFile(ACache.get(UpUserInfoActivity.this), "userinfopath", userinfopath);
                }
                else if(btnnum==3) {
                    usercarpath=upimg.getData();
                    UtilFileDB.ADDFile(ACache.get(UpUserInfoActivity.this), "usercarpath", usercarpath);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Shape of the upload reply read by JsonUtils. ret is "0" on success, data holds the server
     * path, and msg is not used in this class.
     */
    class Upimg{
        private String ret;
        private String msg;
        private String data;

        public String getRet() {
            return ret;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

}
