/*
 * Runs the delivery-confirmation screen for one order. On start it loads the order detail to
 * decide whether a collection-voucher photo is also required, and it lets the driver ask for an
 * SMS code, capture a signature, and take or pick delivery and voucher photos. Each photo is
 * watermarked with LocationService's current message, saved to a fixed local file and uploaded
 * through OssService, whose success callback stores the returned URL in fileurl or daishouurl
 * according to the request code. Request codes tie the flow together: 1 and 2 are delivery camera
 * and gallery, 3 and 4 are voucher camera and gallery, and 1000 is the signature screen.
 * Confirming needs fileurl, and when collection is pending it also needs daishouurl, posting
 * completeCollection before deliverySuccess.
 */
package com.td.c8hd.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.compment.LocationService;
import com.td.c8hd.interfaces.CB;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.oss.OssService;
import com.td.c8hd.utils.ImageUtils;
import com.td.c8hd.utils.StringUtils;
import com.td.c8hd.utils.TimeUtil;
import com.td.c8hd.utils.UtilImags;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ReciveCodeActivity extends BaseActivity {//订单详情

    /**
     * Intent extra key that onCreate reads to get the order id; callers must put the order id
     * under this key.
     */
    public static final String BUDLE_KEY_ORDER_ID = "ReciveCodeActivity_key_order";
    @BindView(R.id.et_varify_code)
    EditText etCode;

    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.btn_qm)
    Button btn_qm;
    @BindView(R.id.endimg)
    ImageView endimg;
    @BindView(R.id.btn_photo)
    Button btn_photo;
    @BindView(R.id.btn_daishou)
    Button btn_daishou;
    @BindView(R.id.daishouimg)
    ImageView daishouimg;
    private String orderId;
    private String signurl;
    private String fileurl;//上传送货图片
    private String daishouurl;//代收凭证图片
    /**
     * Stays 0 until loadDetail answers. While it is 0, the && checks in cofirmClick stop before
     * they read collectingStatus, which is still null at that point.
     */
    private int iscollecting=0;
    /**
     * Holds the collection status as text, for example "0", so it can be compared with equals.
     * completeCollection success sets it to "1".
     */
    private String collectingStatus;
    /**
     * Records which photo the camera was opened for, 1 for delivery and 2 for voucher, so the
     * permission callback can reopen the camera with request code 1 or 3.
     */
    private int photoType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recive_code);

        orderId = getIntent().getStringExtra(BUDLE_KEY_ORDER_ID);

        // A blank order id ends the screen at once, before the detail is asked for and the code
        // button is wired up.
        if (StringUtils.trimEmpty(orderId)) {
            Toast.showLong("订单号为空");
            finish();
            return;
        }

        // Runs asynchronously. Until it returns, the voucher button stays in its layout state and
        // confirm takes the no-collection path.
        loadDetail(orderId);

        // VarifyModel takes over the click listener of btnGetCode. The callback always returns
        // true, so the cooldown starts as soon as the request is sent, whether or not the server
        // accepts it.
        new VarifyModel(btnGetCode, new CB<Void>() {
            @Override
            public boolean onTriger(Void param) {

                requestCode();
                return true;
            }
        });
    }
//上传送货图片
    @OnClick(R.id.btn_photo)
    public void btnphpto(View v){
        // showPopupWindow builds a fresh popup and assigns pop and ll_popup, so it must run before
        // the animation and showAtLocation calls use those fields.
        showPopupWindow(1);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_in));//显示拍照和取消按钮效果
        pop.showAtLocation(v,Gravity.BOTTOM,0,0);
    }
    @OnClick(R.id.btn_daishou)//上传代收图片
    public void btndaishou(View v){
        showPopupWindow(2);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_in));//显示拍照和取消按钮效果
        pop.showAtLocation(v,Gravity.BOTTOM,0,0);
    }
    PopupWindow pop;
    LinearLayout ll_popup;
    /**
     * type 1 means a delivery photo and type 2 a voucher photo. The camera button passes type on
     * to onTakePhoto, and the gallery button maps it to request code 2 or 4. Every button
     * dismisses the popup and clears the slide-in animation.
     */
    public void showPopupWindow(final int type) {//按钮弹出框
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows,null);
        ll_popup = view.findViewById(R.id.ll_popup);
        //设置宽度，注意使用的是pop
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the focusable and outside-touch settings below can
        // dismiss the popup by tapping outside it or pressing back.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = view.findViewById(R.id.parent);
        Button cameara = view.findViewById(R.id.item_popupwindows_camera);
        Button gallery = view.findViewById(R.id.item_popupwindows_Photo);
        Button cancel = view.findViewById(R.id.item_popupwindows_cancel);
        //绑定id

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        cameara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动相机程序
                onTakePhoto(type);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Gallery picks come back through onActivityResult: code 2 updates the delivery
                // image and code 4 updates the voucher image.
                if (type == 1) {
                    startActivityForResult(intent, 2);
                }else{
                    startActivityForResult(intent, 4);
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }
    @OnClick(R.id.btn_qm)
    public void btnqm(){
        // QMActivity is expected to finish with result code 1001 and a "url" extra.
        // onActivityResult reads that into signurl.
        startActivityForResult(new Intent(ReciveCodeActivity.this,QMActivity.class),1000);
    }

//收货详情
    private void loadDetail(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("driverId", MyApplication.driverId);

        Http.postJson(this, "https://delivery.example/driver/api/order/detail.json", params, new JsonCB<PushOrderBean>() {
            @Override
            public void onBefore(Request request, int id) {
                showLoading("正在获取数据...",true);
            }

            @Override
            public void onAfter(int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(PushOrderBean response, int id) {
                //需要收款(2)且收款状态为0时显示代收按钮
                iscollecting=response.getIsCollection();
                // Concatenating with "" turns the number into text, so a status of 0 becomes "0"
                // for the equals check here and in cofirmClick.
                collectingStatus=response.getCollectionStatus()+"";
                // The voucher button is only ever made visible here and is never hidden again by
                // this class.
                if (iscollecting==2&&collectingStatus.equals("0")){
                    btn_daishou.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
            }
        });
    }


    //确认送货
    @OnClick(R.id.btn_confirm)
    public void cofirmClick() {
        // Checks run in order: delivery photo URL first, then the voucher URL only when collection
        // is pending, and only after that is anything posted.
        if (!TextUtils.isEmpty(fileurl)){
            if (iscollecting==2&&collectingStatus.equals("0")){
                //需要收款 且未收款 需要上传收款图片
                if (!StringUtils.trimEmpty(daishouurl)) {
                    complateCollection();
                }else {
                    Toast.showLong("请上传货款照片");
                    return;
                }

            }else{
                 // Reached when no collection is needed or it is already recorded, for example
                 // after a completeCollection success followed by a failed completion.
                 complateOrder();
            }

        }else {
            Toast.showLong("请拍照上传送货图片");
        }
    }

    /**
     * Posts the voucher image URL. Only a success response goes on to complateOrder, so a failure
     * leaves the order open and shows a toast.
     */
    public void complateCollection(){
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("driverId", MyApplication.driverId);
        params.put("daishouSucessImage", daishouurl);//代收图片
        Http.postJson(this, "https://delivery.example/driver/api/order/completeCollection", params, new JsonCB<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
                Toast.showLong("提交失败");

            }

            @Override
            public void onResponse(String response, int id) {
                // Collected now: if completing the order fails, confirm again only completes it.
                collectingStatus="1";
                complateOrder();
            }
        });

    }
    //完成订单
    public void complateOrder(){
        // The signature is optional. A missing one is sent as an empty string instead of null.
        if (TextUtils.isEmpty(signurl)){
            signurl="";
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("driverId", MyApplication.driverId);
        params.put("sucessImage", fileurl);
        // The SMS code is only trimmed and is not checked locally, so an empty field is sent as is
        // and the server decides.
        params.put("code", etCode.getText().toString().trim());//收货验证码
        params.put("signImage", signurl);//签名图片
        Http.postJson(this, "https://delivery.example/driver/api/order/deliverySuccess", params, new JsonCB<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
                Toast.showLong("提交失败");
            }
            @Override
            public void onResponse(String response, int id) {
                //进入提交成功界面
                startActivity(new Intent(ReciveCodeActivity.this,ReceiveEndActivity.class));
                // Finishing after starting the result screen means back does not return to an
                // order that is already completed.
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signature result from QMActivity. With this result code, data is read without a null
        // check.
        if(requestCode ==1000 && resultCode==1001){
            signurl=data.getStringExtra("url");
            btn_qm.setText("已签名,再次签名将被覆盖");
        }
        // Camera delivery photo. Without EXTRA_OUTPUT, the camera app returns only a small bitmap
        // in the "data" extra, which is read below.
        if(requestCode==1&&resultCode==RESULT_OK&&data!=null){//上传送货图片
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                return;
            }
            DateFormat format=new DateFormat();
            String timstamp=format.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA))+".jpg";


            Bitmap bitmap = (Bitmap) data.getExtras().get("data");//获取拍摄的图片结果

            String picPaths = null;
            try {
                // The unmarked bitmap is written under a timestamped name. The watermarked copy
                // that is actually uploaded goes to photo.jpg.
                picPaths = UtilImags.SHOWFILEURL(ReciveCodeActivity.this) + "/" + timstamp;
            } catch (IOException e) {
                Toast.showLong("图片保存出错");
                return;
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(picPaths);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            } catch (FileNotFoundException e) {
                Toast.showLong("图片保存出错");
            } finally {
                // The finally block runs even when opening the stream failed, so watermarking,
                // preview and upload still go ahead from the bitmap in memory.
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    //添加水印
                    Bitmap finBitmap= ImageUtils.CanVass2(bitmap, LocationService.getCurrentMessage());
                    // photo.jpg is overwritten on every camera shot, and request codes 1 and 3
                    // share it.
                    saveBitmapFile(finBitmap,UtilImags.SHOWFILEURL(ReciveCodeActivity.this)+"/"+"photo.jpg");
                    // requestCode is passed to ossUplodFile as its tag, so a successful upload
                    // stores its URL in fileurl.
                    endimg.setVisibility(View.VISIBLE);
                    endimg.setImageBitmap(finBitmap);
                    //上传照片
                    ossUplodFile(getName(),UtilImags.SHOWFILEURL(ReciveCodeActivity.this)+"/"+"photo.jpg",requestCode);
                } catch (IOException e) {
                    Toast.showLong("图片保存出错");
                }
            }
        }else if (requestCode == 2 && resultCode == RESULT_OK && data != null){//上传送货图片
            // Gallery delivery photo. Any failure, such as a path that cannot be resolved or
            // decoded, ends in the single toast below.
            try {

                String imagePath = UtilImags.pickedImagePath(this, data.getData());

                Bitmap bitmap = ImageUtils.CanVass2(BitmapFactory.decodeFile(imagePath), LocationService.getCurrentMessage());
                // photo2.jpg is the shared target for both gallery paths, codes 2 and 4.
                saveBitmapFile(bitmap,UtilImags.SHOWFILEURL(ReciveCodeActivity.this)+"/"+"photo2.jpg");
                endimg.setVisibility(View.VISIBLE);

                endimg.setImageBitmap(bitmap);
                //上传照片
                ossUplodFile(getName(),UtilImags.SHOWFILEURL(ReciveCodeActivity.this)+"/"+"photo2.jpg",requestCode);
            } catch (Exception e) {
                Toast.showLong("图片保存出错");
            }


        }else if (requestCode==3&&resultCode==RESULT_OK&&data!=null){//上传代收凭证
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                return;
            }
            DateFormat format=new DateFormat();
            String timstamp=format.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA))+".jpg";


            Bitmap bitmap = (Bitmap) data.getExtras().get("data");//获取拍摄的图片结果

            String picPaths = null;
            try {
                picPaths = UtilImags.SHOWFILEURL(ReciveCodeActivity.this) + "/" + timstamp;
            } catch (IOException e) {
                Toast.showLong("图片保存出错");
                return;
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(picPaths);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            } catch (FileNotFoundException e) {
                Toast.showLong("图片保存出错");
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    //添加水印
                    Bitmap finBitmap= ImageUtils.CanVass2(bitmap, LocationService.getCurrentMessage());
                    saveBitmapFile(finBitmap,UtilImags.SHOWFILEURL(ReciveCodeActivity.this)+"/"+"photo.jpg");
                    daishouimg.setVisibility(View.VISIBLE);
                    daishouimg.setImageBitmap(finBitmap);
                    //上传照片
                    ossUplodFile(getName(),UtilImags.SHOWFILEURL(ReciveCodeActivity.this)+"/"+"photo.jpg",requestCode);
                } catch (IOException e) {
                    Toast.showLong("图片保存出错");
                }
            }
        }else if (requestCode == 4 && resultCode == RESULT_OK && data != null){//上传代收凭证
            try {

                String imagePath = UtilImags.pickedImagePath(this, data.getData());

                Bitmap bitmap = ImageUtils.CanVass2(BitmapFactory.decodeFile(imagePath), LocationService.getCurrentMessage());
                saveBitmapFile(bitmap,UtilImags.SHOWFILEURL(ReciveCodeActivity.this)+"/"+"photo2.jpg");
                daishouimg.setVisibility(View.VISIBLE);

                daishouimg.setImageBitmap(bitmap);
                //上传照片
                ossUplodFile(getName(),UtilImags.SHOWFILEURL(ReciveCodeActivity.this)+"/"+"photo2.jpg",requestCode);
            } catch (Exception e) {
                Toast.showLong("图片保存出错");
            }


        }
    }
    /**
     * 保存bitmap到本地
     * @param bitmap
     * @param path
     */
    public void saveBitmapFile(Bitmap bitmap,String path){
        // Writes a JPEG at quality 100 and replaces any file at the path. An IOException is only
        // printed, so callers go on to preview and upload as if the save had worked.
        File file=new File(path);
        try {
            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enforces a 100-second wait between code requests and shows the seconds left on the button.
     * The Handler is created on the thread that builds this object, the UI thread in onCreate, so
     * ticks update the button there.
     */
    class VarifyModel {
        /**
         * Starting at 0 lets the very first click pass the time check.
         */
        long lastTime = 0;

        public void counter() {
            stopCounter();
            // stopCounter runs first so a second start cannot leave two countdown chains posting
            // at the same time.
            counter = 100;
            counterHandler.postDelayed(callback, 1000);
        }

        public void stopCounter() {
            counterHandler.removeCallbacks(callback);
        }

        int counter = 0;
        Handler counterHandler = new Handler();

        /**
         * 1000 * 100 ms is 100 seconds, which matches the 100 one-second ticks of the counter.
         */
        private static final long OUT_TIME = 1000 * 100;
        Button btnGetCode;
        private Runnable callback = new Runnable() {
            @Override
            public void run() {
                // Trace: the first tick takes 100 to 99 and shows "(99s)". The tick that reaches 0
                // sets the retry text and stops reposting, so the counter check in onClick passes
                // again.
                counter--;
                if (counter > 0) {
                    String strCount = counter + "s";
                    btnGetCode.setText(String.format("获取验证码(%s)", strCount));
                    counterHandler.postDelayed(this, 1000);
                } else {
                    btnGetCode.setText("再次获取");

                }
            }
        };

        public VarifyModel(Button btnGetCode, final CB<Void> cb) {
            this.btnGetCode = btnGetCode;
            this.btnGetCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both guards must clear: at least 100 s since the last accepted click, and no
                    // countdown still running.
                    if (System.currentTimeMillis() - lastTime < OUT_TIME || counter > 0) {
                        Toast.showLong("获取验证码太频繁");
                        return;
                    }

                    // lastTime and the countdown are only updated when the callback reports that
                    // it handled the click.
                    if (cb.onTriger(null)) {
                        lastTime = System.currentTimeMillis();
                        counter();
                    }

                }
            });
        }
    }

    /**
     * Failure goes through Http.dealRespError only. The button cooldown has already started by the
     * time this reply arrives.
     */
    public void requestCode() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("driverId", MyApplication.driverId);

        Http.postJson(this, "https://delivery.example/driver/api/order/getCode", params,new JsonCB<String>(){

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                Toast.showLong("获取短信验证码成功，请注意查收短信");
            }

        });
    }
    //调用照相
    public void onTakePhoto(int type) {
        // Stored before the permission check, because after a permission prompt this method is not
        // called again.
        photoType = type;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int permission= ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permission!= PackageManager.PERMISSION_GRANTED){//判断权限
                // Code 123 is matched in onRequestPermissionsResult, which opens the camera once
                // access is granted.
                ActivityCompat.requestPermissions(this,new String [] {Manifest.permission.CAMERA},123);
                return;
            }
        }
        Intent captureIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (type==1){
            startActivityForResult(captureIntent, 1);
        }else {
            startActivityForResult(captureIntent, 3);
        }

    }
    /**
     * OSS上传文件
     *
     */
    public void ossUplodFile(String objectName,String filePath,final int tag) {
        // A new OssService is built for each upload from the settings held on MyApplication, and
        // its client is initialised before beginupload.
        OssService ossService = new OssService(ReciveCodeActivity.this, MyApplication.accessKeyId, MyApplication.accessKeySecret,
                MyApplication.endpoint, MyApplication.bucketName);
        ossService.initOSSClient();

        ossService.beginupload(this, objectName, filePath);

        ossService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onProgressCallback(double progress) {
                Log.d("c8crm", "上传进度：" + progress);
            }
        });

        ossService.setSuccessCallback(new OssService.SuccessCallback() {
            @Override
            public void onSuccessCallback(String url) {
                Toast.showShort("图片上传成功");
                // Tags 1 and 2 fill fileurl, and 3 and 4 fill daishouurl. No failure callback is
                // set here, so a failed upload leaves the earlier URL, or null, in place.
                switch (tag) {
                    case 1:
                        fileurl=url;
                        break;
                    case 2:
                        fileurl=url;
                        break;
                    case 3:
                        daishouurl=url;//代收
                    case 4:
                        daishouurl=url;//代收
                    default:
                        break;
                }

            }
        });
    }
    //照相功能回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 123:
                //判断权限是否通过
               if (grantResults[0]== PackageManager.PERMISSION_GRANTED){
                   // photoType 1 reopens the camera for the delivery photo (code 1); any other
                   // value opens it for the voucher (code 3).
                   startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),photoType==1?1:3);
               }else if (grantResults[0]==PackageManager.PERMISSION_DENIED){
                   Toast.showLong("权限申请失败,拒绝权限将影响使用拍照功能");
               }
                break;
            default:break;
        }
    }

    /**
     * Builds the object name as "android" plus a timestamp in seconds, so two uploads started
     * within the same second get the same name.
     */
    public String getName() { //生成文件名称

        Date date = new Date();

        long time = TimeUtil.getSecondTimestamp(date);

        return "android" + time;


    }

}
