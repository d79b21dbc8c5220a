/*
 * Runs one asynchronous reverse-geocode query through the AMap search SDK when the screen opens,
 * and logs the district of the returned address. The activity registers itself as the search
 * listener, so results arrive in onRegeocodeSearched; the forward-geocode callback has an empty
 * body.
 */
package com.td.c8hd.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.td.c8hd.R;

public class TestActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    GeocodeSearch geocoderSearch;
    @BindView(R.id.iv_qr_code)
    ImageView ivQr;
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLngPoint = new LatLonPoint(36.023375,112.883881);
        // The query asks for addresses within a radius of 200 around the point, with the point
        // given in the "gps" coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLngPoint,200,"gps");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A null result or a null address is logged with rCode and skipped, so getDistrict is
        // never called on null.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            Log.d("aa", "regeocode failed: " + rCode);
            return;
        }
        Log.d("aa",regeocodeResult.getRegeocodeAddress().getDistrict());
    }
}
