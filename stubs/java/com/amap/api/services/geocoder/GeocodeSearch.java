// Plain stand-in for the AMap search SDK. There is no geocoding database: getFromLocationAsyn answers, on the main
// looper, with result code 0 and an address whose district is "".
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int resultCode);

        void onRegeocodeSearched(RegeocodeResult result, int resultCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress("")), 0);
                }
            }
        });
    }
}
