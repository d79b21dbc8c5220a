/*
 * Shows how much the driver collects from the consignee for the shipper, with a payment QR code,
 * and lets the driver confirm that the consignee has paid the shipper. onCreate takes the order
 * out of the shared application scope and goes straight to ReciveCodeActivity when there is
 * nothing to collect or no QR image. Otherwise initView fills the price and loadPic fetches the QR
 * image with Picasso. The confirm path is confirm, then a ConfirmDialog, then requestConfirm,
 * which posts to the server and on a response opens the receive-code screen through
 * startReciveCode and finishes.
 */
package com.td.c8hd.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.StringUtils;
import com.td.c8hd.widget.ConfirmDialog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class CollectionActivity extends BaseActivity {


    /**
     * Filled in initView with the order's collection price as text.
     */
    @BindView(R.id.tv_daishou_price)
    TextView tvPrice;

    /** 收款二维码 */
    @BindView(R.id.iv_qr_code)
    ImageView ivCode;

    /**
     * Visible while loadPic is waiting for the QR image, and hidden by the Picasso callback either
     * way.
     */
    @BindView(R.id.pb_loading)                            //进度条
            ProgressBar pbLoading;

    /**
     * Shown only after a failed image load, so the driver knows a tap on the QR area retries.
     */
    @BindView(R.id.ll_retry)
            ViewGroup llRetry;

    /**
     * Visible only when neenEnsure is true, that is for amounts above 1000.
     */
    @BindView(R.id.ll_ensure_confirm)
    ViewGroup vgEnsureConfirm;

    /**
     * confirm reads this box, and for amounts above 1000 it refuses to continue until it is
     * checked.
     */
    @BindView(R.id.cb_ensure)
    CheckBox cbEnsure;


    /**
     * Set once in onCreate; every other method reads it and assumes it is not null.
     */
    private PushOrderBean order;          //订单数据


    /**
     * Key under which the caller puts the order into MyApplication.getScope(); onCreate removes
     * the entry, so one put serves one onCreate.
     */
    public static final String KEY_ORDER = "CollectionActivity_KEY_ORDER";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // remove rather than a plain read, so the order does not stay in the shared scope after
        // this screen has taken it.
        order = (PushOrderBean)MyApplication.getScope().remove(KEY_ORDER);
        if(order == null){
            finish();
            // finish() does not end this method, so the toast still runs; the return skips the
            // branch that would read the missing order.
            Toast.showLong("数据异常");
            return;
        }else{
            // A price equal to the text "0.0", or an empty QR image, leaves nothing to collect
            // here, so the screen hands over to the receive-code page at once.
            if (order.getDaishouPrice().equals("0.0")||TextUtils.isEmpty(order.getDaishouImage())){
                startReciveCode();
                // Finishing right after starting the next screen keeps this one off the back
                // stack.
                finish();
            }else{
                initView();
                loadPic();
            }
        }


    }


    private void initView() {
        // Both indicators are reset here, and loadPic then shows the progress bar straight away.
        pbLoading.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);

        tvPrice.setText(String.valueOf(order.getDaishouPrice()));
        // Example: a price of 1500 shows the confirmation section; exactly 1000 hides it, because
        // the test is strictly greater than.
        if (neenEnsure()) {
            vgEnsureConfirm.setVisibility(View.VISIBLE);
        } else {
            vgEnsureConfirm.setVisibility(View.GONE);
        }
    }


    //大于一千要确认
    public boolean neenEnsure(){
        // Appending "" turns the getter's value into text for parseDouble; text that is not
        // numeric throws NumberFormatException.
        double price = Double.parseDouble(order.getDaishouPrice() + "");
        return price > 1000;
    }


    //加载收款二维码
    public void loadPic(){
        // Reset before every attempt, including retries coming from reloadCode, so a stale retry
        // row never shows alongside the spinner.
        pbLoading.setVisibility(View.VISIBLE);
        llRetry.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(order.getDaishouImage())){
            Picasso.get().load(order.getDaishouImage()).into(ivCode,new Callback(){
                @Override
                public void onSuccess() {
                    // After a success the image stops taking clicks, so a tap cannot reload it;
                    // after an error it takes clicks again so reloadCode can retry.
                    ivCode.setClickable(false);
                    pbLoading.setVisibility(View.GONE);
                    llRetry.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    ivCode.setClickable(true);
                    pbLoading.setVisibility(View.GONE);
                    llRetry.setVisibility(View.VISIBLE);
                }
            });
        }



    }



    //打电话给发货人
    @OnClick(R.id.btn_call_sender)
    public void callSender(){

        String number = order.getShipmentsPhone();
        // When trimEmpty reports the number as empty, the driver is told to contact support and no
        // dialer opens.
        if (StringUtils.trimEmpty(number)){
            Toast.showLong("找不到发送方的电话号码了，请联系客服");
            return;
        }

        // ACTION_DIAL only opens the dialer with the number filled in; the driver still has to
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
        Toast.showLong("打电话给发货人");
    }



    //如果二维码获取不到，要再加载数据
    @OnClick(R.id.iv_qr_code)
    public void reloadCode(){
        loadPic();
    }

    @OnClick(R.id.btn_daishou_confirm)
    public void confirm(){

        boolean ensure = cbEnsure.isChecked();
        // Example: 1200 with the box unchecked shows the toast and stops; 800 goes on whether the
        // box is checked or not.
        if(neenEnsure() && !ensure){
            Toast.showLong("请先电话确认发货方已收到代收货款");
            return;
        }

        ConfirmDialog.DialogBean bean = new ConfirmDialog.DialogBean();
        bean.message = "是否确定收货方已付款给发货方？ 确定之后，无法修改！";
        bean.confirm = "确定";
        bean.cancle = "取消";
        ConfirmDialog.show(this, bean, new ResultListener<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                // Only a successful dialog result sends the request; cancelling leaves the screen
                // as it is.
                if(result.success()){
                    requestConfirm();
                }
            }
        });

    }

    //提交代收款已付款确认
    public void requestConfirm(){

        HashMap params = new HashMap<>();
        params.put("orderId",order.getOrderId());
        params.put("driverId", MyApplication.driverId);
        String url = "https://app.example/driver/api/order/daishou";
        // The loading dialog opens in onBefore and closes in onAfter. On success the receive-code
        // screen is opened and this activity finishes, so the confirmation cannot be sent again.
        Http.postJson(this,url, params, new JsonCB<Object>() {
            @Override
            public void onBefore(Request request, int id) {
                showLoading("请稍后...", false);
            }

            @Override
            public void onAfter(int id) {
                dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Error handling goes to Http.dealRespError, with this message as the fallback
                // text.
                Http.dealRespError(e, "请求失败，请检查网络后重试");
            }


            @Override
            public void onResponse(Object response,int id) {
                // The response body is not read; reaching onResponse alone counts as a successful
                // confirmation.
                startReciveCode();
                finish();
            }

        });
    }

    //跳转到收货码页面
    public void startReciveCode(){
        Intent intent = new Intent(this, ReciveCodeActivity.class);
        intent.putExtra("ReciveCodeActivity_key_order", order.getOrderId());
        // The collection status is sent as text by appending "", next to the order id under the
        // receive-code screen's key.
        intent.putExtra("daishou_status",order.getCollectionStatus()+"");

        startActivity(intent);
    }



}
