/*
 * Shows the current driver's QR code. On creation it posts a driver id to GET_QRCODE and loads the
 * returned image path into the ImageView with Picasso. No request is sent when there is no
 * logged-in user, in which case a re-login toast appears, or when the user's driver id is empty.
 */
package com.td.c8hd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.manager.UserInfo;
import com.td.c8hd.manager.UserManager;
import com.td.c8hd.model.DriverBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.URLS;
import com.td.c8hd.net.cbs.JsonCB;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class QRCodeActivity extends BaseActivity {

    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        loadData();
    }


    public void loadData() {
        UserInfo userInfo = UserManager.get().getUser();
        if(userInfo==null){
        Toast.showLong("登录失效，请重新登录");
        return;
       }
        if(!TextUtils.isEmpty(userInfo.getDriverId())){
            Map<String, Object> params = new HashMap<>();
            // The id sent is the one held in MyApplication.driverId; the user's getDriverId() only
            // decides whether the request is made at all.
            params.put("driverId",MyApplication.driverId);

            Http.postJson(this, URLS.GET_QRCODE, params, new JsonCB<DriverBean>() {

                @Override
                public void onBefore(Request request, int id) {
                    // This is a toast rather than a loading dialog, and dismissLoading is still
                    // called afterwards.
                    Toast.showLong("正在获取二维码...");
                }

                @Override
                public void onAfter(int id) {
                    dismissLoading();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Http.dealRespError(e);
                }

                @Override
                public void onResponse(DriverBean res, int id) {
                    // An empty imgPath leaves the ImageView unchanged and shows no message.
                    if(!TextUtils.isEmpty(res.getImgPath())){
                        Picasso.get().load(res.getImgPath()).into(iv_qrcode);
                    }
                }
            });
        }

    }

}
