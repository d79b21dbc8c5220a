/*
 * Wraps an AMap location client. Construction sets high-accuracy mode and the repeat interval,
 * start() and stop() switch locating on and off, and each fix or error reported to
 * onLocationChanged becomes a Result<Position> handed to the listener. Nothing is delivered until
 * start() is called.
 */
package com.td.c8hd.manager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.td.c8hd.MyApplication;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.model.Position;
import com.td.c8hd.model.Result;

/**
 * 地图定位管理者
 *
 *
 */
public class LocationManager implements AMapLocationListener {


    private final ResultListener<Position> resultListener;
    private final AMapLocationClient mlocationClient;
    private final AMapLocationClientOption mLocationOption;
    boolean once;

    /**
     * 只取一次
     *
     * @param listener
     */
    public LocationManager(ResultListener<Position> listener) {
        // Uses Long.MAX_VALUE milliseconds as the interval, so after the first fix the next one is
        // due only after the largest possible delay.
        this(listener,Long.MAX_VALUE);
    }

    public LocationManager(ResultListener<Position> listener, long interval) {
        this.resultListener = listener;
        mlocationClient = new AMapLocationClient(MyApplication.get().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(interval);
        // The option is handed to the client only after the mode and interval have been set on it.
        mlocationClient.setLocationOption(mLocationOption);
    }


    public void stop() {
        mlocationClient.stopLocation();
    }

    public void start() {
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Result<Position> result = new Result<>();
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // On success the Result carries latitude and longitude, with the POI name as its
                // message. A non-zero error code or a null location gives a failed Result instead,
                // so every callback produces exactly one Result.
                result.success(new Position(aMapLocation.getLatitude(), aMapLocation.getLongitude()).message(aMapLocation.getPoiName()));
            } else {
                //定位失败：
                //errCode 错误码
                //errInfo：错误信息
                result.fail("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        } else {
            result.fail("获取失败");
        }

        // A null listener is accepted, and the result is then dropped.
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }
}
