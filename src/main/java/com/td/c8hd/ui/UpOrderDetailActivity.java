/*
 * Lets a driver complete an order: it loads the order by id, fills an editable form, and posts the
 * edited goods name, count, price, phones, remark and payment choice back to the server. Goods and
 * collection images come from the camera or gallery, pass through ImageUtils.CanVass2 with the
 * current LocationService message, are saved locally and uploaded through OssService; a collection
 * upload also posts its URL to the server. For the first payment option, an entered amount above
 * the order price is turned into a payment QR code shown in a dialog. A custom.status broadcast
 * then closes that dialog, announces payment by speech and reloads the order, which is kept in
 * detail and mirrored into the application scope.
 */
package com.td.c8hd.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.squareup.picasso.Picasso;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.compment.LocationService;
import com.td.c8hd.manager.TTSManager;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.Position;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.model.WxCodeBean;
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
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The showLoading and dismissLoading calls used around network requests come from BaseActivity.
 */
public class UpOrderDetailActivity extends BaseActivity {

    @BindView(R.id.update_order_status)
    TextView tv_status;
    @BindView(R.id.update_order_no)
    TextView tvOrderNo;
    @BindView(R.id.udpater_order_time)
    TextView tv_time;
    @BindView(R.id.updata_order_start)
    TextView tv_start;
    @BindView(R.id.updata_order_start_detail)
    TextView tv_start_detail;
    @BindView(R.id.updata_order_end)
    TextView tv_end;
    @BindView(R.id.updata_order_end_detail)
    TextView tv_end_detail;
    @BindView(R.id.updata_order_wares_name)
    EditText wares_name;
    @BindView(R.id.updata_order_number)
    EditText wares_number;
    @BindView(R.id.updata_order_wares_img)
    ImageView wares_img;
    @BindView(R.id.update_order_money)
    EditText order_money;
    @BindView(R.id.update_order_cost_one)
    TextView tv_cost_one;
    @BindView(R.id.update_order_cost_two)
    TextView tv_cost_two;
    @BindView(R.id.updata_order_collection_ed)
    EditText order_collection;
    @BindView(R.id.updata_order_collection_img)
    ImageView order_collection_img;
    @BindView(R.id.updata_order_send_phone)
    EditText tv_send_phone;
    @BindView(R.id.tupdata_order_receive_phone)
    EditText tv_receive_phone;
    @BindView(R.id.btn_update)
    Button create_input;
    @BindView(R.id.updata_order_tips)
    EditText order_tips;
    @BindView(R.id.btn_create_qm)
    Button create_qm;
    @BindView(R.id.updata_orser_type)
    TextView tv_order_type;
    /**
     * Stays null until the first successful loadDetail; refresh returns early while it is null,
     * and the QR button handler reads its order price.
     */
    PushOrderBean detail=null;
    Position start;
    /**
     * Either 1 or 2, switched by the two cost toggles in refresh; 1 is sent as orderSort "1" and
     * keeps the QR button visible, 2 is sent as orderSort "4" and hides it.
     */
    int payType=1;//默认微信支付
    /**
     * Both the popup and its inner layout are rebuilt by every showPopupWindow call, and the image
     * click handlers animate and show them right after.
     */
    PopupWindow pop;
    LinearLayout ll_popup;
    /**
     * Copied from the loaded order's id in refresh.
     */
    public String myorderNo="";
    /**
     * Receives the uploaded URL when the upload was started for request code 1 or 3.
     */
    public String goodImg="";
    /**
     * Starts as the "orderid" intent extra and is overwritten by the payment broadcast's "data"
     * extra; every request sends it as orderId.
     */
    String orderId=null;
    /**
     * Holds the QR dialog returned by showCode so the payment broadcast can dismiss it; null until
     * a code has been shown.
     */
    AlertDialog dialog;
    /**
     * Remembers which image the camera is for while a permission prompt is pending: 1 is the goods
     * image, any other value the collection image.
     */
    int photoType;

    /**
     * Runs when a custom.status broadcast arrives, meaning the customer has paid.
     */
    BroadcastReceiver customStatusBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            orderId = intent.getStringExtra("data");
            TTSManager.get().speak("用户已付款");
            if (dialog != null) {
                dialog.dismiss();
            }
            // An empty id only produces a toast; the reload below still runs with it.
            if (orderId==null||orderId.equals("")){
                Toast.showShort("请尝试重新进入");
            }
            // upflag false only replaces detail and resets the money field, so the rest of the
            // form keeps whatever the driver has typed.
            loadDetail(orderId,false);

        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_order_detail);
        IntentFilter filter = new IntentFilter();
        filter.addAction("custom.status");
        // Passing a broadcast permission means only senders holding
        // MyApplication.BROADCAST_PERMISSION reach this receiver; onDestroy unregisters it.
        registerReceiver(customStatusBroadcastReceiver, filter, MyApplication.BROADCAST_PERMISSION, null);
        orderId= getIntent().getStringExtra("orderid");
        // A missing id only warns; the load below is still attempted and its failure leads to the
        // retry dialog.
        if (orderId==null){
            Toast.showShort("订单信息获取失败，请重新进入");
        }
        create_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputData();
            }
        });
        // upflag true makes the response fill the form and attach the remaining click listeners
        // through refresh.
        loadDetail(orderId,true);

    }
    /**
     * Adds through BigDecimal built from each value's decimal text, so add(0.1, 0.2) returns 0.3
     * instead of the binary sum 0.30000000000000004.
     */
    public static double add(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Copies the loaded order into the form and wires the payment toggles, QR button and image
     * pickers; those listeners exist only after this has run, and each call replaces them.
     */
    public void refresh(){
        if (detail==null) return;
        tv_time.setText(detail.getCreateTime());
        tv_status.setText(StringUtils.getOrderStatusName(detail.getOrderStatus()));
        tv_start.setText(detail.getShipmentsAddress());
        wares_name.setText(detail.getGoodsName());
        tv_start_detail.setText("");
        tv_end_detail.setText("");
        tvOrderNo.setText(detail.getOrderId());
        myorderNo=detail.getOrderId();
        tv_end.setText(detail.getConsigneeAddress());
        tv_order_type.setText(StringUtils.getOrderStatusName(detail.getOrderStatus()));

        // The receiver phone is shown only when both consignee name and phone are present;
        // otherwise the field is cleared.
        if (detail.getConsigneeName()!=null&&detail.getConsigneePhone()!=null) {
            tv_receive_phone.setText(detail.getConsigneePhone());
        }else {
            tv_receive_phone.setText("");
        }
        tv_send_phone.setText(detail.getShipmentsPhone());
        order_collection.setText(""+detail.getDaishouPrice());
        // A stored collection image URL is loaded with Picasso; without one the add-image
        // placeholder is shown.
        if (!TextUtils.isEmpty(detail.getDaishouImage())){
            order_collection_img.setVisibility(View.VISIBLE);
            Picasso.get().load(detail.getDaishouImage()).into(order_collection_img);
        }else {
            order_collection_img.setImageResource(R.mipmap.addimg);

        }
        if (!TextUtils.isEmpty(detail.getValuables())) {
            String goods=detail.getValuables();
            wares_img.setVisibility(View.VISIBLE);
            Picasso.get().load(goods).into(wares_img);
        }else {
            wares_img.setImageResource(R.mipmap.addimg);
        }


        // The remark field is filled only when the order has a remark; a null remark leaves it as
        // the layout set it.
        if (detail.getRemark()!=null){
            order_tips.setVisibility(View.VISIBLE);
            order_tips.setText(detail.getRemark());
        }

        tv_cost_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cost_two.setBackgroundResource(R.drawable.bg_whteri_orange);
                tv_cost_two.setTextColor(getResources().getColor(R.color.black));
                tv_cost_one.setBackgroundResource(R.drawable.bg_main_orange);
                tv_cost_one.setTextColor(getResources().getColor(R.color.white));
                // Selecting the first cost option keeps the QR button visible, since only this
                // option generates a payment code.
                payType=1;
                create_qm.setVisibility(View.VISIBLE);
            }
        });
        tv_cost_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cost_one.setBackgroundResource(R.drawable.bg_whteri_orange);
                tv_cost_one.setTextColor(getResources().getColor(R.color.black));
                tv_cost_two.setBackgroundResource(R.drawable.bg_main_orange);
                tv_cost_two.setTextColor(getResources().getColor(R.color.white));
                payType=2;
                create_qm.setVisibility(View.GONE);
            }
        });
        create_qm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares entered amount with order price by BigDecimal subtraction: entering
                // 30.5 against a price of 20 gives 10.5, which is above zero, so a code is
                // requested; entering 20 or less only shows a toast.
                if (order_money.getText()!=null){
                    try {
                        Double enteredMoney = Double.parseDouble(order_money.getText().toString());//money
                        Double orderPrice = detail.getOrderPrice();
                        BigDecimal money = new BigDecimal(java.lang.Double.toString(enteredMoney));
                        BigDecimal drivertotal = new BigDecimal(java.lang.Double.toString(orderPrice));
                        double newMoney = money.subtract(drivertotal).doubleValue();
                        if (newMoney <= 0) {
                            Toast.showLong("不需要生成二维码");
                        } else {
                            // The full entered amount is sent, not the 10.5 difference from the
                            // example.
                            CreateCode(enteredMoney);
                        }
                    } catch (Exception e) {
                        Toast.showLong("生成二维码失败，请尝试重新打开");
                    }
                }else {
                    Toast.showShort("请输入金额");
                }
            }
        });
        wares_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPopupWindow must run first because it creates the pop and ll_popup used on
                // the next two lines; type 1 marks the goods image.
                showPopupWindow(1);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(UpOrderDetailActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
        order_collection_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 marks the collection image; it selects camera request code 2 or gallery
                // code 4.
                showPopupWindow(2);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(UpOrderDetailActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(customStatusBroadcastReceiver);
    }

    /**
     * Builds a bottom sheet with camera, gallery and cancel buttons; type decides which request
     * code each choice uses, and every button dismisses the popup and clears the slide-in
     * animation.
     */
    public void showPopupWindow(final int type) {


        pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);


        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);


        // With a non-null background plus the focusable and outside-touchable flags, taps outside
        // and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());

        pop.setFocusable(true);

        pop.setOutsideTouchable(true);

        pop.setContentView(view);


        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);

        Button camera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);

        Button gallery = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);

        Button cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);

        // Tapping the sheet's parent area outside its buttons closes it like cancel.
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                pop.dismiss();

                ll_popup.clearAnimation();

            }

        });

        camera.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Camera capture goes through onTakePhoto so the permission check runs first.
                onTakePhoto(type);

                pop.dismiss();

                ll_popup.clearAnimation();

            }

        });

        gallery.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Gallery picks use request code 3 for the goods image and 4 for the collection
                // image, matching onActivityResult.
                if (type == 1) {
                    startActivityForResult(intent, 3);
                } else {
                    startActivityForResult(intent, 4);
                }

                pop.dismiss();

                ll_popup.clearAnimation();

            }

        });

        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                pop.dismiss();

                ll_popup.clearAnimation();

            }

        });

    }

    /**
     * Request codes: 1 and 2 are camera captures for goods and collection, 3 and 4 gallery picks
     * for the same two images; the code is also passed on as the upload type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {//拍照
            String status = Environment.getExternalStorageState();
            // Without mounted external storage the capture is dropped silently.
            if (!status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
                return;
            }
            FileOutputStream out = null;
            DateFormat df = new DateFormat();
            // The yyyyMMdd_hhmmss pattern gives each capture a time-based file name in the
            // SHOWFILEURL directory.
            CharSequence dateStr = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
            String pictureName = dateStr + ".jpg";
            Bundle bundle = data.getExtras();
            // A capture intent without an output URI returns a small thumbnail bitmap in the
            // "data" extra, which is what is used here.
            Bitmap bitmap = (Bitmap) bundle.get("data");
            String fileName = null;
            try {
                fileName = UtilImags.SHOWFILEURL(this) + "/" + pictureName;
            } catch (IOException e) {
                Toast.showLong("图片保存出错");
                return;
            }
            try {
                out = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
            } catch (FileNotFoundException e) {
                Toast.showLong("图片保存出错");
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    wares_img.setVisibility(View.VISIBLE);
                    // The CanVass2 result replaces the bitmap, so the processed image is both
                    // saved and shown.
                    bitmap = ImageUtils.CanVass2(bitmap, LocationService.getCurrentMessage());
                    saveBitmapFile(bitmap, UtilImags.SHOWFILEURL(this) + "/" + "photo.jpg");
                    wares_img.setImageBitmap(bitmap);

                    // The file gets a fresh key from getName, and requestCode 1 tells the success
                    // callback to store the URL in goodImg.
                    ossUplodFile(getName(), UtilImags.SHOWFILEURL(this) + "/" + "photo.jpg", requestCode);
                } catch (IOException e) {
                    Toast.showLong("图片保存出错");
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            String status = Environment.getExternalStorageState();
            if (!status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
                return;
            }
            FileOutputStream out = null;
            DateFormat df = new DateFormat();
            CharSequence dateStr = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
            String pictureName = dateStr + ".jpg";
            Bundle bundle = data.getExtras();
            Bitmap bitmap = (Bitmap) bundle.get("data");
            String fileName = null;
            try {
                fileName = UtilImags.SHOWFILEURL(this) + "/" + pictureName;
            } catch (IOException e) {
                Toast.showLong("图片保存出错");
                return;
            }
            try {
                out = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
            } catch (FileNotFoundException e) {
                Toast.showLong("图片保存出错");
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }

                    bitmap = ImageUtils.CanVass2(bitmap, LocationService.getCurrentMessage());
                    saveBitmapFile(bitmap, UtilImags.SHOWFILEURL(this) + "/" + "photo.jpg");
                    order_collection_img.setImageBitmap(bitmap);
                    ossUplodFile(getName(), UtilImags.SHOWFILEURL(this) + "/" + "photo.jpg", requestCode);
                } catch (IOException e) {
                    Toast.showLong("图片保存出错");
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            try {
                // The picked content URI is resolved to a file path so BitmapFactory can decode
                // it.
                String picturePath = UtilImags.pickedImagePath(this, data.getData());
                Bitmap picked = BitmapFactory.decodeFile(picturePath);
                Bitmap watermarked = ImageUtils.CanVass2(picked, LocationService.getCurrentMessage());
                saveBitmapFile(watermarked, UtilImags.SHOWFILEURL(this) + "/" + "photo2.jpg");
                // The view shows the picked image as decoded, while the CanVass2 result saved as
                // photo2.jpg is what gets uploaded.
                wares_img.setImageBitmap(picked);
                ossUplodFile(getName(), UtilImags.SHOWFILEURL(this) + "/" + "photo2.jpg", requestCode);
            } catch (Exception e) {
                Toast.showLong("图片保存出错");
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            try {
                String picturePath = UtilImags.pickedImagePath(this, data.getData());
                Bitmap picked = BitmapFactory.decodeFile(picturePath);
                Bitmap watermarked = ImageUtils.CanVass2(picked, LocationService.getCurrentMessage());
                saveBitmapFile(watermarked, UtilImags.SHOWFILEURL(this) + "/" + "photo2.jpg");
                order_collection_img.setImageBitmap(picked);
                ossUplodFile(getName(), UtilImags.SHOWFILEURL(this) + "/" + "photo2.jpg", requestCode);
            } catch (Exception e) {
                Toast.showLong("图片保存出错");
            }
        }

    }

    /**
     * On Android M and later without camera permission, it records the type and requests
     * permission, leaving the capture to onRequestPermissionsResult; otherwise it starts the
     * capture directly.
     */
    public void onTakePhoto(int type) {
        photoType = type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(UpOrderDetailActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Code 123 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(UpOrderDetailActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 123);
                return;
            }
        }
        //有权限直接拍照
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Type 1 captures for the goods image with request code 1; anything else uses code 2 for
        // the collection image.
        if (type == 1) {
            startActivityForResult(takePictureIntent, 1);
        } else {
            startActivityForResult(takePictureIntent, 2);
        }
    }

    /**
     * Validates in order goods count, goods name, freight amount, sender phone, receiver phone,
     * stopping at the first failure with a toast, then posts the order update.
     */
    public void inputData() {
        if (StringUtils.trimEmpty(wares_number.getText().toString())){
            Toast.showLong("请填写货物件数");
            return;
        }
        if (StringUtils.trimEmpty(wares_name.getText().toString())){
            Toast.showLong("请填写货物名称");
            return;
        }
        if (StringUtils.trimEmpty(order_money.getText().toString())){
            Toast.showLong("请填写运费金额");
            return;
        }
        // isPhone returns a Result whose message is prefixed with the sender label so the toast
        // says which phone failed.
        Result senderPhoneCheck = StringUtils.isPhone(tv_send_phone.getText().toString());
        if (!senderPhoneCheck.success()) {
            Toast.showLong("发货人"+senderPhoneCheck.message());
            return;
        }

        Result receiverPhoneCheck = StringUtils.isPhone(tv_receive_phone.getText().toString());
        if (!receiverPhoneCheck.success()) {
            Toast.showLong("收货人"+receiverPhoneCheck.message());
            return;
        }



        Map<String, String> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("goodsName",wares_name.getText().toString());
        params.put("number",wares_number.getText().toString());
        params.put("price",order_money.getText().toString());
        params.put("shipmentsPhone",tv_send_phone.getText().toString());
        params.put("consigneePhone",tv_receive_phone.getText().toString());
        // payType 1 is sent as orderSort "1", any other value as "4".
        if (payType==1){//微信支付
            params.put("orderSort","1");
        }else {
            params.put("orderSort","4");
        }

        // The remark is sent only when it has non-blank text.
        if (!StringUtils.trimEmpty(order_tips.getText().toString())){
            params.put("remark",order_tips.getText().toString());
        }

        Http.postJson(UpOrderDetailActivity.this, "https://courier.example/driver/api/order/driverUpdateOrder", params, new JsonCB<String>() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // On success it opens OrderDetailActivity for the same order id and finishes, so
                // back does not return to this form.
                Toast.showLong("开单成功");
                Intent intent = new Intent(UpOrderDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderid", orderId);
                startActivity(intent);
                finish();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The error text depends on payType: the first option asks to confirm payment and
                // freight, the other only to check the input.
                if (payType==1){
                    Toast.showLong("开单失败，请确认用户已经付款并且运费填写正确，或者联系管理员");
                }else {
                    Toast.showLong("开单失败，请注意填写是否正确");
                }
            }
        });


    }

    /**
     * Writes the bitmap as JPEG at quality 100, overwriting the path; an IOException is only
     * printed, so callers go on to upload whatever file exists there.
     */
    public void saveBitmapFile(Bitmap bitmap, String filepath) {
        File file = new File(filepath);//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, which the length check
        // covers.
        if (requestCode == 123 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限申请，可以拍照
                Intent takePictureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // Resumes the capture deferred in onTakePhoto, picking request code 1 or 2 from
                // the stored photoType.
                startActivityForResult(takePictureIntent, photoType == 1 ? 1 : 2);
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.showLong("权限申请失败,拒绝权限将影响使用拍照功能");
            }
        }
    }


    /**
     * Creates an OssService from the application's OSS settings, starts uploading the local file
     * under objectkey, then registers callbacks; type is the originating request code and decides
     * what the success callback does with the URL.
     */
    public void ossUplodFile(String objectkey, String file, final int type) {
        OssService ossService = new OssService(this, MyApplication.accessKeyId, MyApplication.accessKeySecret, MyApplication.endpoint, MyApplication.bucketName);
        ossService.initOSSClient();
        ossService.beginupload(this, objectkey, file);

        ossService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onProgressCallback(double progress) {
                Log.d("c8crm", "上传进度：" + progress);
            }
        });

        ossService.setSuccessCallback(new OssService.SuccessCallback() {
            @Override
            public void onSuccessCallback(String url) {

                // Codes 1 and 3 keep the URL as the goods image; 2 and 4 post it as the collection
                // image; other values are ignored.
                switch (type) {
                    case 1:
                        goodImg = url;
                        break;
                    case 2:
                        UpDaixiu(url);
                        break;
                    case 3:

                        goodImg = url;
                        break;
                    case 4:
                        UpDaixiu(url);
                        break;
                }


            }
        });


    }

    //上传代收款
    public void UpDaixiu(String objectKey) {
        // Posts the uploaded collection image URL as daishouQrCode, adding the collection amount
        // only when that field has non-blank text.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("daishouQrCode", objectKey);
        if (!StringUtils.trimEmpty(order_collection.getText().toString())) {
            params.put("daishouPrice", order_collection.getText().toString());
        }

        Http.postJson(UpOrderDetailActivity.this, "https://courier.example/driver/api/order/updateCollection",  params, new JsonCB<PushOrderBean>(){
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {
                // Hides the BaseActivity loading indicator whether the request succeeds or fails.
                dismissLoading();
            }

            @Override
            public void onResponse(PushOrderBean response, int id) {
          Toast.showLong("代收照片上传成功");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.showLong("代收照片上传失败");
            }
        });
    }

    /**
     * Requests a payment code for the order at the given amount and, on a non-blank code URL,
     * shows it as a QR dialog.
     */
    public void CreateCode(final double money) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The price is sent as Java's double text, so 30.5 becomes "30.5" and 30 becomes "30.0".
        params.put("price", money + "");
        Http.postJson(UpOrderDetailActivity.this, "https://courier.example/driver/api/order/xqcreateNative", params, new JsonCB<WxCodeBean>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Toast.showShort("获取二维码失败");
            }

            @Override
            public void onResponse(WxCodeBean bean, int id) {
                // A response without a code URL counts as failure and nothing is shown.
                if (StringUtils.trimEmpty(bean.getCodeUrl())) {
                    Toast.showShort("获取二维码失败");
                    return;
                } else {
                    showCode(money, bean.getCodeUrl());

                    // Sets the current order id on detail and stores it again in the application
                    // scope under the same key loadDetail uses.
                    detail.setOrderId(orderId);
                    MyApplication.getScope().putData("custom_map_key_order", detail);
                }
            }
        });


    }

    /**
     * Object keys are "android" followed by TimeUtil's timestamp for the current time, giving each
     * upload its own key.
     */
    public String getName() {
        String name = "android";
        name = name + TimeUtil.getSecondTimestamp(new Date());
        return name;
    }



    /**
     * Fetches the order for this id and the logged-in driver; a response always replaces detail,
     * refreshes the scope entry and the money field, and fills the whole form only when upflag is
     * true.
     */
    private void loadDetail(final String orderId,final boolean upflag) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("driverId", MyApplication.driverId);
        Http.postJson(UpOrderDetailActivity.this, "https://courier.example/driver/api/order/detail.json", params, new JsonCB<PushOrderBean>() {
            @Override
            public void onBefore(Request request, int id) {
                showLoading("正在获取数据...",true);
            }

            @Override
            public void onAfter(int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(PushOrderBean order, int id) {
                detail = order;
                MyApplication.getScope().putData("custom_map_key_order", detail);
                // The money field is reset to the server price on every load, including the reload
                // after payment.
                order_money.setText(detail.getOrderPrice() + "");
                if (upflag){
                    refresh();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load offers a retry dialog before the error is passed to
                // Http.dealRespError.
                retryDialog(orderId);
                Http.dealRespError(e);
            }
        });
    }

    /**
     * Offers back, which finishes the activity, or retry, which reloads with upflag true; the
     * dialog cannot be cancelled, so one of the two must be chosen.
     */
    public void retryDialog(final String orderid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("获取订单数据失败，是否重试?");
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadDetail(orderid,true);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shows the QR code for codeUrl with the amount in the title and keeps the dialog in the field
     * so the payment broadcast can dismiss it.
     */
    public void showCode(double money, String codeUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        View view = getLayoutInflater().inflate(R.layout.dialog_order_code, null);
        ImageView code = (ImageView) view.findViewById(R.id.dialog_order_code);
        // 150 is the side length in pixels of the generated square bitmap.
        Bitmap qrCode = createQRCode(codeUrl, 150);
        code.setImageBitmap(qrCode);
        builder.setTitle("支付" + money + "元");
        builder.setView(view);
        dialog = builder.show();
    }

    /**
     * Encodes content into a size by size black-and-white bitmap with ZXing, using UTF-8, error
     * correction level H and a one-module margin.
     */
    public static Bitmap createQRCode(String content, int size) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code be read with roughly 30% of it damaged.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            //参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
            BitMatrix bm = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // One ARGB int per pixel in row-major order: size 150 needs 22500 entries, and pixel x
            // 3, y 2 sits at index 2 * 150 + 3 = 303.
            int[] data = new int[size * size];
            // 逐行扫描  生成二维码
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // A set module becomes opaque black, an unset one opaque white.
                    if (bm.get(x, y)) {
                        data[y * size + x] = 0xff000000;
                    } else {
                        data[y * size + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bmp.setPixels(data, 0, size, 0, 0, size, size);
            return bmp;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException, so callers can receive null.
        return null;
    }

}
