/*
 * Draws a driver's planned route on an AMap map. On creation it asks for a location fix, and the
 * first error-free fix stores the position, stops the client and loads the driver's orders. The
 * orders are kept in allOrder and first planned by delivery stop. Each plan picks the nearest
 * remaining stop from the previous one (initMapData with addlist). initMap then puts a marker on
 * each stop, and carmove draws a line through them and animates a car marker along it. The three
 * plan buttons clear the map and rebuild the working lists from allOrder before planning pickups,
 * deliveries or both.
 */
package com.td.c8hd.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.PushOrder;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.widget.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * onCreate registers this class as the location listener, which is what starts the order load.
 */
public class MapActivity extends BaseActivity implements AMapLocationListener, INaviInfoCallback {

    @BindView(R.id.bt_start)
    Button bt_start;
    @BindView(R.id.bt_end)
    Button bt_end;
    @BindView(R.id.bt_all)
    Button bt_all;
    @BindView(R.id.btn_start)
    Button btn_start;
    /**
     * onCreate and onDestroy forward the activity lifecycle to this view, and aMap is taken from
     * it.
     */
    @BindView(R.id.navi_view)
    MapView mAMapView;
    private AMap aMap;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created in onCreate, stopped after the first good fix, and released in onDestroy.
     */
    public AMapLocationClient mlocationClient;
    /**
     * Car marker built by carmove for the current plan; btn_start replays it. It stays null until
     * a plan with at least two points has been drawn.
     */
    private SmoothMoveMarker smoothMarker;
    private Polyline myPolyline;
    /**
     * The fix followed by the stops in visiting order. carmove overwrites one entry of this list
     * and animates a view of its tail.
     */
    private List<LatLng> points;

    /**
     * Orders not yet placed in a pickup or delivery plan. addlist removes each order it picks, so
     * the list is refilled from allOrder before each new plan.
     */
    private List<PushOrderBean> detailOrder = new ArrayList<>();
    /**
     * Every order from the last successful load. Planning never removes from it, and the three
     * plan buttons rebuild their working lists from it.
     */
    private List<PushOrderBean> allOrder = new ArrayList<>();

    /**
     * Position of the first good fix; every plan starts here. Both stay 0 until onLocationChanged
     * sets them.
     */
    private double Latitude, Longitude;

    /**
     * Set to false on the first touch of the map and never set back to true here, so later
     * callbacks stop moving the camera.
     */
    private boolean followMove = true;
    /**
     * Fixed starting centre. While followMove is true, onLocationChanged also pans back to this
     * point, not to the fix.
     */
    private LatLng latLng = new LatLng(36.191112, 113.113556);


    /**
     * Stops of a pickup or delivery plan in visiting order, filled by addlist and initMapData.
     */
    List<PushOrderBean> mypushOrder = new ArrayList<>();


    /**
     * One stop per pickup and one per delivery for the combined plan. bt_allplan builds it and
     * addlist consumes it.
     */
    List<PushOrder> allOrderlist = new ArrayList<>();
    List<PushOrder> myallOrderlist = new ArrayList<>();

    /**
     * The numbered stop markers of the plan on the map, removed by clearMarkers.
     */
    private List<Marker> planMarkers = new ArrayList<>();

    /**
     * 初始化AMap对象
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The map view must get onCreate before getMap is called; the saved state is not handed to
        // it.
        mAMapView.onCreate(null);
        aMap = mAMapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        if (aMap == null) {
            Toast.showLong("地图初始化失败");
            return;
        }
        // The camera holds this point at zoom 12 until a fix arrives.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);
        // Any touch turns off following, so the next location callback does not undo the user's
        // panning.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (followMove == true) {
                    followMove = false;
                }
            }
        });
        // The client keeps running until the first fix without an error. That fix stops it and
        // starts loadDetail. onDestroy releases it if the screen closes first.
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // The check covers the early return in onCreate, which happens before the client is
        // created.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mAMapView.onDestroy();
        super.onDestroy();
    }


    //弧度
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    private static double EARTH_RADIUS = 6378.137;//地球半径

    /**
     * Great-circle distance in metres, by the haversine formula on a sphere of EARTH_RADIUS km.
     * The km value is rounded to four decimals, so the metres have steps of 0.1. Example: from (0,
     * 0) to (1, 0), a = 0.0174533 rad and s = a * 6378.137 = 111.3195 km, returned as about
     * 111319.5.
     */
    public static double getDistance(double lat1, double lng1, double lat2,
                                     double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = (double) Math.round(s * 10000) / 10000;

        return (s * 1000);
    }


    /**
     * 路径策略
     *
     * @param type : 1 起点，2 终点 3 所有
     * @param lat
     * @param lng
     */

    public void addlist(int type, double lat, double lng) {
        // One greedy step: finds the unplaced stop nearest (lat, lng) and moves it to the end of
        // the plan list. Type 3 searches allOrderlist by each PushOrder's own point and matches by
        // id. Types 1 and 2 search detailOrder by the pickup or delivery point and match by MyNum.
        // The comparison is strict, so on equal distances the earlier stop wins. With an empty
        // list nothing moves.
        double minDistance = Double.MAX_VALUE;
        String nearestNum = "";

        int nearestId = 0;
        if (type == 3) {
            for (int i = 0; i < allOrderlist.size(); i++) {
                double dis = getDistance(lat, lng, allOrderlist.get(i).getLat(), allOrderlist.get(i).getLng());
                if (dis < minDistance) {
                    minDistance = dis;
                    nearestId = allOrderlist.get(i).getId();
                }
            }
            // bt_allplan gives every stop a distinct id, so one stop moves from allOrderlist to
            // myallOrderlist.
            for (int j = 0; j < allOrderlist.size(); j++) {
                if (nearestId == allOrderlist.get(j).getId()) {
                    myallOrderlist.add(allOrderlist.get(j));
                    allOrderlist.remove(j);
                }
            }
        } else {
            double stopLat = 0;
            double stopLng = 0;
            for (int i = 0; i < detailOrder.size(); i++) {
                if (type == 1) {
                    stopLat = detailOrder.get(i).getShipmentsLat();
                    stopLng = detailOrder.get(i).getShipmentsLng();
                } else if (type == 2) {
                    stopLat = detailOrder.get(i).getConsigneeLat();
                    stopLng = detailOrder.get(i).getConsigneeLng();
                }
                double dis = getDistance(lat, lng, stopLat, stopLng);
                if (dis < minDistance) {
                    minDistance = dis;
                    nearestNum = detailOrder.get(i).getMyNum();
                }
            }
            // loadDetail gives every order a distinct MyNum, so one order moves to mypushOrder.
            for (int j = 0; j < detailOrder.size(); j++) {
                if (nearestNum.equals(detailOrder.get(j).getMyNum()) == true) {
                    mypushOrder.add(detailOrder.get(j));
                    detailOrder.remove(j);
                }
            }
        }
    }

    /**
     * Orders every remaining stop. The first is the one nearest the fix, each middle one is
     * nearest the stop chosen before it, and the last one left is appended without a search.
     * Example with delivery stops A, B and C: step 0 picks the nearest to the fix (say B), step 1
     * the nearer of A and C to B (say C), and step 2 appends A, giving fix, B, C, A. The points
     * then go to initMap.
     */
    public void initMapData(int type) {
        /**
         * 1.每次选择一个最优值
         * 2。添加到mypushorder
         * 3. 剩余的继续遍历
         */
        if (type == 3) {
            // addlist 会从 allOrderlist 中移除元素，所以先记下原始数量
            int size = allOrderlist.size();
            // The last stop is appended but stays in allOrderlist, which is why bt_allplan clears
            // that list first. With one stop, the i == 0 step places it. With none, points holds
            // only the fix and initMap reports that there is no route.
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    addlist(type, Latitude, Longitude);
                } else if (i == size - 1) {
                    myallOrderlist.add(allOrderlist.get(0));
                } else {
                    addlist(type, myallOrderlist.get(i - 1).getLat(), myallOrderlist.get(i - 1).getLng());
                }
            }

            //2.根据完整的的多个经纬度和状态做动画。

            points = new ArrayList();
            //1. 定位地点。
            LatLng mLatLng = new LatLng(this.Latitude, this.Longitude);
            // Index 0 is always the fix, so initMap reads stop i at index i + 1.
            points.add(mLatLng);
            //2.地址列表
            for (int i = 0; i < myallOrderlist.size(); i++) {
                double lats = 0;
                double lngs = 0;

                lats = myallOrderlist.get(i).getLat();
                lngs = myallOrderlist.get(i).getLng();
                LatLng ls = new LatLng(lats, lngs);
                points.add(ls);
            }
            initMap(type, points);
        } else {
            // addlist 会从 detailOrder 中移除元素，所以先记下原始数量
            int size = detailOrder.size();
            // Same steps over detailOrder. The next origin is the pickup (type 1) or delivery
            // (type 2) point of the previous choice, and the last order is copied but left in
            // detailOrder.
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    addlist(type, Latitude, Longitude);
                } else if (i == size - 1) {
                    mypushOrder.add(detailOrder.get(0));
                } else {
                    if (type == 1) {
                        addlist(type, mypushOrder.get(i - 1).getShipmentsLat(), mypushOrder.get(i - 1).getShipmentsLng());
                    } else if (type == 2) {
                        addlist(type, mypushOrder.get(i - 1).getConsigneeLat(), mypushOrder.get(i - 1).getConsigneeLng());
                    }
                }
            }

            //2.根据完整的的多个经纬度和状态做动画。

            points = new ArrayList();
            //1. 定位地点。
            LatLng mLatLng = new LatLng(this.Latitude, this.Longitude);
            points.add(mLatLng);
            //2.地址列表
            for (int i = 0; i < mypushOrder.size(); i++) {
                double lats = 0;
                double lngs = 0;
                if (type == 1) {
                    lats = mypushOrder.get(i).getShipmentsLat();
                    lngs = mypushOrder.get(i).getShipmentsLng();
                } else if (type == 2) {
                    lats = mypushOrder.get(i).getConsigneeLat();
                    lngs = mypushOrder.get(i).getConsigneeLng();
                }
                LatLng ls = new LatLng(lats, lngs);
                points.add(ls);
            }
            initMap(type, points);
        }
    }

    /**
     * 初始化地图
     */
    private void initMap(int type, List<LatLng> allps) {

        // Fewer than two points means only the fix is present and there is no stop to draw.
        if (allps.size() < 2) {
            Toast.showLong("没有路径规划信息，请确认订单信息");
            return;
        }
        //判断是全部订单还是 起点 和 终点 的订单
        if (type == 3) {
            for (int i = 0; i < myallOrderlist.size(); ++i) {
                MarkerOptions markerOption = new MarkerOptions();
                // The title carries the order number and the snippet the address. The icon follows
                // each stop's own type, so pickups and deliveries appear together in one plan.
                markerOption.position(allps.get(i + 1));
                if (myallOrderlist.get(i).getType() == 1) {
                    markerOption.title(myallOrderlist.get(i).getMynum() + "号订单:").snippet("发货地址:" + myallOrderlist.get(i).getAddress());
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.start)));
                } else if (myallOrderlist.get(i).getType() == 2) {
                    markerOption.title(myallOrderlist.get(i).getMynum() + "号订单:").snippet("收货地址:" + myallOrderlist.get(i).getAddress());
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.end)));
                }
                // Kept so that clearMarkers can remove them before the next plan is drawn.
                planMarkers.add(aMap.addMarker(markerOption));
            }
        } else {
            for (int i = 0; i < mypushOrder.size(); ++i) {
                MarkerOptions markerOption = new MarkerOptions();
                // In these plans every marker uses the same icon, chosen by the plan type.
                markerOption.position(allps.get(i + 1));
                if (type == 1) {
                    markerOption.title(mypushOrder.get(i).getMyNum() + "号订单:").snippet("发货地址:" + mypushOrder.get(i).getShipmentsAddress());
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.start)));
                } else if (type == 2) {
                    markerOption.title(mypushOrder.get(i).getMyNum() + "号订单:").snippet("收货地址:" + mypushOrder.get(i).getConsigneeAddress());
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.end)));
                }
                planMarkers.add(aMap.addMarker(markerOption));
            }
        }
        //以上是多个 点的 图标。
        carmove(allps);
    }

    public void carmove(List<LatLng> points) {
        // Joins the points with straight segments in visiting order.
        myPolyline = aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(10)
                .color(Color.argb(255, 1, 1, 1)));

        // Fits the camera around every point, the fix included, with 50 px of padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));


        smoothMarker = new SmoothMoveMarker(aMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.marker_car_orange));
        // The car starts at the fix, index 0. The index returned by calShortestDistancePoint is
        // overwritten with the fix, and the animation runs over the sublist from that index.
        // subList is a view of points, not a copy.
        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());

        // 设置滑动的轨迹左边点
        smoothMarker.setPoints(subList);
        // 设置滑动的总时间
        smoothMarker.setTotalDuration(10);

        // 开始滑动
        smoothMarker.startSmoothMove();

    }

    /**
     * 清掉地图上的所有的坐标和路线等
     */
    private void clearMarkers() {
        // The null checks cover a clear before any plan has been drawn.
        if (smoothMarker != null) {
            // 释放Marker图片等资源
            smoothMarker.removeMarker();
        }
        if (myPolyline != null) {
            myPolyline.remove();
        }
        for (int i = 0; i < planMarkers.size(); i++) {
            planMarkers.get(i).remove();
        }
        planMarkers.clear();
        aMap.reloadMap();
    }


    /**
     * 获取路径规划数据
     */
    public void loadDetail(final boolean showDialog) {
        // Sends the driver id from MyApplication. The loading dialog is shown and closed only when
        // showDialog is true.
        HashMap<String, Object> params = new HashMap<>();
        params.put("driverId", MyApplication.driverId);
        Http.postJson(this, "https://freight.example/driver/api/order/getPositionList", params, new JsonCB<List<PushOrderBean>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (showDialog) {
                    showLoading("获取路径规划信息...", true);
                }
            }

            @Override
            public void onAfter(int id) {
                if (showDialog) {
                    dismissLoading();
                }
            }

            @Override
            public void onResponse(List<PushOrderBean> response, int id) {
                // The response replaces detailOrder, and its orders are numbered from the list
                // size down, so three orders get "3", "2" and "1". addlist matches on these
                // strings. The orders are copied into allOrder before initMapData(2) consumes
                // detailOrder, so the first plan shown is the delivery plan.
                detailOrder = response;
                if (detailOrder.size() > 0) {
                    for (int i = 0; i < detailOrder.size(); i++) {
                        detailOrder.get(i).setMyNum(detailOrder.size() - i + "");
                    }
                    allOrder.addAll(detailOrder);
                    initMapData(2);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                {
                    // The user is offered a retry, which repeats the request with the dialog
                    // shown; the error also goes to Http.dealRespError.
                    ConfirmDialog.DialogBean db = new ConfirmDialog.DialogBean();
                    db.cancle = "取消";
                    db.confirm = "重试";
                    db.message = "获取路径规划数据失败?请重试 ";
                    ConfirmDialog.show(MapActivity.this, db, new ResultListener<Void>() {
                        @Override
                        public void onResult(Result<Void> result) {
                            if (result.success()) {
                                loadDetail(true);
                            }
                        }
                    });
                }
                Http.dealRespError(e);
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        dismissLoading();
        if (amapLocation != null) {
            if (followMove == true) {
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
            // Error code 0 is a good fix. It stops further fixes and starts the order load from
            // that position. On any other code the client keeps running and the next callback
            // tries again.
            if (amapLocation.getErrorCode() == 0) {
                //获取精度信息
                amapLocation.getAccuracy();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                df.format(new Date(amapLocation.getTime()));
                mlocationClient.stopLocation();
                this.Latitude = amapLocation.getLatitude();
                this.Longitude = amapLocation.getLongitude();
                loadDetail(true);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @OnClick(R.id.bt_start)
    public void startplan() {
        // Refills the working list from allOrder and empties the last plan before the old markers
        // and route are cleared. It then plans by pickup point.
        detailOrder.clear();
        mypushOrder.clear();
        detailOrder.addAll(allOrder);
        clearMarkers();
        initMapData(1);
    }

    @OnClick(R.id.bt_end)
    public void endplan() {
        // Same reset as startplan, then plans by delivery point.
        detailOrder.clear();
        mypushOrder.clear();
        detailOrder.addAll(allOrder);
        clearMarkers();
        initMapData(2);
    }

    /**
     * Turns each order into two stops, a pickup (type 1) and a delivery (type 2), that carry the
     * same MyNum and an id of their own, and are routed together.
     */
    @OnClick(R.id.bt_all)
    public void bt_allplan() {
        clearMarkers();
        // Cleared because addlist appends the chosen stops to myallOrderlist, and the last stop of
        // the previous plan is still in allOrderlist.
        myallOrderlist.clear();
        allOrderlist.clear();
        // The pickup gets id 2i and the delivery 2i + 1, so two orders give ids 0, 1, 2 and 3.
        // addlist can then tell every stop apart even though both stops of an order share MyNum.
        // Stops are ordered only by distance.
        for (int i = 0; i < allOrder.size(); i++) {
            PushOrder myallstart = new PushOrder();
            PushOrder myallend = new PushOrder();
            myallstart.setId(2 * i);
            myallstart.setMynum(allOrder.get(i).getMyNum());
            myallstart.setLat(allOrder.get(i).getShipmentsLat());
            myallstart.setLng(allOrder.get(i).getShipmentsLng());
            myallstart.setAddress(allOrder.get(i).getShipmentsAddress());
            myallstart.setType(1);
            allOrderlist.add(myallstart);
            myallend.setId(2 * i + 1);
            myallend.setMynum(allOrder.get(i).getMyNum());
            myallend.setLat(allOrder.get(i).getConsigneeLat());
            myallend.setLng(allOrder.get(i).getConsigneeLng());
            myallend.setAddress(allOrder.get(i).getConsigneeAddress());
            myallend.setType(2);
            allOrderlist.add(myallend);
        }
        initMapData(3);
    }

    @OnClick(R.id.btn_start)
    public void btn_start() {
        // smoothMarker exists only once a plan with at least two points has been drawn.
        if (smoothMarker != null) {
            smoothMarker.startSmoothMove();
        } else {
            Toast.showLong("暂无行驶记录");
        }

    }

    /**
     * The navigation callbacks from here to the end are empty, except the two custom view methods,
     * which return a TextView with fixed text.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        TextView tv = new TextView(getApplicationContext());
        tv.setText("哈哈");
        return tv;
    }

    @Override
    public View getCustomNaviBottomView() {
        TextView tv = new TextView(getApplicationContext());
        tv.setText("哈哈");
        return tv;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }


}
