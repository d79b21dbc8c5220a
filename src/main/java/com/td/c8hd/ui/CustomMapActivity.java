/*
 * Shows one delivery order on a navigation map and walks the driver through pickup and drop-off,
 * with btnOpr's text serving as the current step. onResume calls loadDetail. Its response, or
 * requestMultiaddress's response for orders with several drop points, runs the setup chain
 * initViewByData, initMap, initMaker, setPhone, startLocate and getLat. updateViewByStatus sets
 * the button text from the order status and the naving flag, and showOverView dispatches on that
 * exact text to plan a route, check the distance, report pickup or a completed stop, or move on.
 * Route results come back through the AMapNaviListener callbacks, which start GPS navigation and
 * set naving so the button advances.
 */
package com.td.c8hd.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.compment.LocationService;
import com.td.c8hd.interfaces.MultiaddressDialogClickListener;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.MapTTSController;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.manager.TTSManager;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.MultiaddressBean;
import com.td.c8hd.model.Position;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.MapUtils;
import com.td.c8hd.utils.StringUtils;
import com.td.c8hd.widget.ConfirmDialog;
import com.td.c8hd.widget.MultiaddressDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 订单地图
 */
public class CustomMapActivity extends BaseActivity implements AMapNaviListener {

	/**
	 * Voice controller created in initMap and registered there as a second navigation listener; it
	 * stays null until then, which is why onPause and onDestroy check it.
	 */
	MapTTSController mTtsManager;
	@BindView(R.id.btn_opr)
	Button btnOpr;
	@BindView(R.id.tv_call)
	TextView tvCall;
	@BindView(R.id.tv_start)
	TextView tvStart;
	@BindView(R.id.tv_end)
	TextView tvEnd;
	@BindView(R.id.navi_view)
	AMapNaviView mAMapNaviView;

	@BindView(R.id.vg_map_top_bar)
	ViewGroup mapTopBar;
	@BindView(R.id.tv_path_desc)
	TextView tvPathDesc;
	@BindView(R.id.tv_target_address)
	TextView tvTargetAddress;
	/**
	 * Obtained in initMap; startCalculate and getDesc use it without a null check, so routing
	 * needs the setup chain to have run first.
	 */
	private AMapNavi mAMapNavi;
	private AMap aMap;
	/**
	 * Own car marker, shown only while no route is being navigated; a route success removes it,
	 * since the navi view then draws its own car bitmap set in initMap.
	 */
	private Marker carMarker;

	/**
	 * start is the pickup point, end is the current drop point, and target is the destination of
	 * the latest startCalculate call, which startExtraMap uses while navigating.
	 */
	Position start, end, target = null;
	//当前定位
	Position position = null;
	/**
	 * Kept in a field so the dialog's own click listener can dismiss it after a stop is chosen.
	 */
	MultiaddressDialog multiaddressDialog;
	/**
	 * Index into multiaddressList of the stop chosen in the dialog; MoreSunInput and
	 * updateViewByStatus both read it, and it starts at 0.
	 */
	private int multiaddressIndex;
	boolean first = true;
	/**
	 * First taken from app scope in onStart, then replaced by the server copy in loadDetail's
	 * response.
	 */
	private PushOrderBean detailOrder;

	/**
	 * Each startCalculate rebuilds these as one-element origin and destination lists; the
	 * calculation passes null for way points.
	 */
	protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
	protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
	protected final List<NaviLatLng> mWayPointList = new ArrayList<NaviLatLng>();
	private int index = 0;
	/**
	 * App scope key under which the caller stores the PushOrderBean before opening this screen.
	 */
	public final static String KEY_ORDER = "custom_map_key_order";
	/**
	 * Set once the detail reports more than one consignee; from then on markers, the end point and
	 * the button flow come from multiaddressList instead of the consignee fields.
	 */
	private Boolean isMore = false;
	/**
	 * Number opened by callPhone: the shipper's until pickup, then the consignee's (setPhone and
	 * pickup's response both set it).
	 */
	private String phone = null;
	private ArrayList<MultiaddressBean> multiaddressList;
	/**
	 * Last coordinates copied by getLat; they stay 0,0 until LocationService has a fix.
	 */
	private double myLat = 0, myLng = 0;
	/**
	 * Radius in meters for the arrival checks in showOverView, compared against getDistance, which
	 * also returns meters.
	 */
	private int space = 100000;

	/**
	 * Only the layout is set here; map, navigation and markers are set up later, once the order
	 * detail has loaded.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cutom_map);
	}

	/**
	 * A missing order only shows a toast; detailOrder stays null, so loadDetail and later actions
	 * return early or reload.
	 */
	@Override protected void onStart() {
		super.onStart();
		detailOrder = (PushOrderBean) MyApplication.getScope().getData(KEY_ORDER);
		if (detailOrder == null) {
			Toast.showLong("数据异常");
			return;
		}
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// Passing null means the map view restores no saved state.
		mAMapNaviView.onCreate(null);
		aMap = mAMapNaviView.getMap();
		aMap.getUiSettings().setMyLocationButtonEnabled(true);

		if (aMap == null) {
			Toast.showLong("地图初始化失败");
			return;
		}
		// The built-in navigation layout is hidden because the screen uses its own top bar;
		// overview, zoom and route drawing are automatic, and the start, end and way point icons
		// share one bitmap.
		AMapNaviViewOptions options = mAMapNaviView.getViewOptions();
		options.setLayoutVisible(false);
		options.setAutoDisplayOverview(true);
		options.setAutoChangeZoom(true);
		options.setAutoDrawRoute(true);
		options.setStartPointBitmap(getBitmap(R.mipmap.translate));
		options.setEndPointBitmap(getBitmap(R.mipmap.translate));
		options.setCarBitmap(getBitmap(R.mipmap.marker_car_orange));
		//设置途径点图标
		options.setWayPointBitmap(getBitmap(R.mipmap.translate));
		mAMapNaviView.setViewOptions(options);
		mTtsManager = MapTTSController.getInstance(this);
		mTtsManager.init();
		// Shared navigation instance from the application context; this activity and mTtsManager
		// both listen to it, and onDestroy stops and destroys it.
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		mAMapNavi.addAMapNaviListener(this);
		mAMapNavi.addAMapNaviListener(mTtsManager);

		mAMapNavi.setEmulatorNaviSpeed(75);
	}

	private void initMaker() {
		if (aMap == null) {
			Toast.showLong("重新进入,获取信息失败");
			return;
		}
		// clear removes every overlay before redrawing, so calling this again after a stop
		// completes refreshes the stop icons without stacking duplicates.
		aMap.clear();
		//发货点覆盖物
		MarkerOptions options = new MarkerOptions().anchor(0.5f, 1)
				.draggable(false)
				.icon(BitmapDescriptorFactory
						.fromResource(R.mipmap.marker_sender))
				.position(new LatLng(detailOrder.getShipmentsLat(),
						detailOrder.getShipmentsLng()
				));
		// Pickup marker at the shipment coordinates, anchored at bottom centre so the pin tip sits
		// on the point.
		aMap.addMarker(options);

		// Stops with status 1 (set by MoreSunInput on completion) get the multiaddress icon, and
		// all others get multiaddress_ed; status 2 is what isAllSucess and initViewByData treat as
		// pending.
		if (isMore) {
			for (int i = 0; i < multiaddressList.size(); i++) {
				if (multiaddressList.get(i).getMultipointStatus() == 1) {
					options = new MarkerOptions().anchor(0.5f, 1)
							.draggable(false)
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.multiaddress))
							.position(new LatLng(multiaddressList.get(i)
									.getMultipointLag(),
									multiaddressList.get(i).getMultipointLng()
							));
					aMap.addMarker(options);
				} else {
					options = new MarkerOptions().anchor(0.5f, 1)
							.draggable(false)
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.multiaddress_ed))
							.position(new LatLng(multiaddressList.get(i)
									.getMultipointLag(),
									multiaddressList.get(i).getMultipointLng()
							));
					aMap.addMarker(options);
				}
			}
		} else {
			// Single-consignee order: one receiver marker at the consignee coordinates.
			options = new MarkerOptions().anchor(0.5f, 1)
					.draggable(false)
					.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.marker_receiver))
					.position(new LatLng(detailOrder.getConsigneeLat(),
							detailOrder.getConsigneeLng()
					));
			aMap.addMarker(options);
		}}

	public void loadDetail(boolean showDialog) {
		// With no order in app scope there is no id to load; onStart has said so.
		if (detailOrder == null) {
			return;
		}
		// Posts orderId and driverId. Because onResume calls this each time, the whole setup chain
		// reruns on every resume; showDialog only controls the loading spinner.
		Map<String, Object> body = new HashMap<>();
		body.put("orderId", detailOrder.getOrderId());
		body.put("driverId", MyApplication.driverId);

		Http.postJson(this, "https://api.example/driver/api/order/detail.json", body, new JsonCB<PushOrderBean>() {
			@Override public void onBefore(Request request, int id) {
				if (showDialog) {
					showLoading("获取订单详细信息...", true);
				}
			}

			@Override public void onAfter(int id) {
				if (showDialog) {
					dismissLoading();
				}
			}

			@Override public void onResponse(PushOrderBean response, int id) {
				if (response == null) {
					Toast.showLong("数据异常");
					return;
				}
				detailOrder = response;
				// Order matters: initViewByData sets start and end, initMap creates aMap that
				// initMaker draws on, and startLocate's camera fit needs start, end and aMap.
				if (detailOrder.getConsigneeNum() == 1) {
					initViewByData();
					initMap();
					initMaker();
					setPhone();
					startLocate();
					getLat();
				} else {
					//读取多地址
					isMore = true;
					requestMultiaddress();
				}
			}

			// On failure a confirm dialog offers a retry, which calls loadDetail again with the
			// spinner shown.
			@Override public void onError(Call call, Exception e, int id) {
				ConfirmDialog.DialogBean bean = new ConfirmDialog.DialogBean();
				bean.cancle = "取消";
				bean.confirm = "重试";
				bean.message = "请求订单详细失败是否重试? ";
				ConfirmDialog.show(CustomMapActivity.this, bean, new ResultListener<Void>() {
					@Override public void onResult(Result<Void> result) {
						if (result.success()) {
							loadDetail(true);
						}
					}
				});
				Http.dealRespError(e);
			}
		});
	}

	public void requestMultiaddress() {
		Map<String, Object> body = new HashMap<>();
		body.put("orderId", detailOrder.getOrderId());
		body.put("driverId", MyApplication.driverId);
		Http.postJson(this, "https://api.example/driver/api/order/multipoint", body, new JsonCB<List<MultiaddressBean>>() {
			@Override public void onResponse(List<MultiaddressBean> response, int id) {
				// The list must be stored before initViewByData, which picks the end point from
				// it.
				multiaddressList = (ArrayList<MultiaddressBean>) response;
				initViewByData();
				initMap();
				initMaker();
				setPhone();
				startLocate();
				getLat();
			}

			@Override public void onError(Call call, Exception e, int id) {
				Toast.showLong("地址信息加载失败");
			}
		});
	}

	private void initViewByData() {
		start = new Position(detailOrder.getShipmentsLat(), detailOrder.getShipmentsLng());
		start.message(detailOrder.getShipmentsAddress());
		// tvEnd first shows the pickup address; later routing to a drop point overwrites it.
		tvEnd.setText(detailOrder.getShipmentsAddress());
		if (isMore) {
			for (int i = 0; i < multiaddressList.size(); i++) {
				// The end point is the first drop point that still has status 2. If no entry has
				// status 2, end keeps its previous value.
				if (multiaddressList.get(i).getMultipointStatus() == 2) {
					//多地址
					double lat = multiaddressList.get(i).getMultipointLag();
					double lng = multiaddressList.get(i).getMultipointLng();
					end = new Position(lat, lng);
					end.message(multiaddressList.get(i).getDef1());
					end.setId(multiaddressList.get(i).getId() + "");
					break;
				}
			}
		} else {
			end = new Position(detailOrder.getConsigneeLat(), detailOrder.getConsigneeLng());
			end.message(detailOrder.getConsigneeAddress());
		}
		// The top bar stays hidden until a route is calculated successfully.
		mapTopBar.setVisibility(View.GONE);
		updateViewByStatus();

	}

	/**
	 * Always stores the position. Only when zoomAll is true does it show the address, add the car
	 * marker and fit the camera to start, end and current position with 180 px padding, so start,
	 * end and aMap must already exist.
	 */
	public void setPostion(Position position, boolean zoomAll) {
		if (position == null)
			return;
		this.position = position;
		if (!zoomAll)
			return;
		tvStart.setText(this.position.mesage());
		updateCarMarker(true);

		LatLngBounds.Builder b = new LatLngBounds.Builder();
		b.include(new LatLng(start.latitude(), start.longitude()));
		b.include(new LatLng(end.latitude(), end.longitude()));
		b.include(new LatLng(this.position.latitude(), this.position.longitude()));
		LatLngBounds bounds = b.build();
		//默认显示所有覆盖物
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 180));
	}

	/**
	 * One timer per activity; onDestroy cancels it.
	 */
	Timer timer = new Timer();
	/**
	 * Runs once, on the main thread, 5 s after scheduling (startLocate's timer hands it over). It
	 * takes the position from app scope under "current_location" and does nothing if none is
	 * stored yet.
	 */
	TimerTask task = new TimerTask() {
		@Override public void run() {
			Position position = (Position) MyApplication.getScope().getData("current_location");
			if (position != null) {
				dismissLoading();
				setPostion(position, true);
				tvStart.setText(CustomMapActivity.this.position.mesage());
			}
		}
	};

	/**
	 * Uses LocationService's fix at once if there is one. Otherwise it starts the service and
	 * checks 5 s later through runOnUiThread, since task touches views. task is wrapped in a fresh
	 * TimerTask each call because a Timer rejects a TimerTask that was already scheduled.
	 */
	public void startLocate() {
		Position cur = LocationService.getCurrent();
		if (cur != null) {
			setPostion(cur, true);
		} else {
			startService(new Intent(this, LocationService.class));
			timer.schedule(new TimerTask() { @Override public void run() { runOnUiThread(task); } }, 5 * 1000);
		}

	}

	/**
	 * false removes and forgets the marker. true creates it only if none exists, so later position
	 * changes do not move an existing marker.
	 */
	public void updateCarMarker(boolean visible) {
		if (!visible) {
			if (carMarker != null) {
				carMarker.setVisible(false);
				carMarker.remove();
			}
			carMarker = null;
			return;
		}
		if (position == null)
			return;
		//如果没有就创建
		if (carMarker == null) {
			MarkerOptions options = new MarkerOptions().anchor(0.5f, 1)
					.draggable(false)
					.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.marker_car_orange))
					.position(new LatLng(position.latitude(), position.longitude()));
			options.setGps(true);
			carMarker = aMap.addMarker(options);
			mAMapNaviView.invalidate();
		}
	}

	@OnClick(R.id.ll_detail)
	public void openDetail() {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("orderid", detailOrder.getOrderId());
		startActivity(intent);
	}

	@OnClick(R.id.tv_call)
	public void callPhone() {
		// Without an order, the tap triggers a reload with a spinner instead of dialing.
		if (detailOrder == null) {
			loadDetail(true);
			return;
		}
		// Status 4 or 10 chooses the shipper wording, anything else the consignee wording; this
		// changes only the toast, while the number comes from phone.
		int status = detailOrder.getOrderStatus();
		String message = "打电话给";
		switch (status) {
			case 4:
			case 10:
				message += "发货人";
				break;
			default:
				message += "收货人";
				break;
		}
		Toast.showLong(message);
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call
		// itself.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	@OnClick(R.id.tv_overview)
	public void showOverView() {
		// Although bound to tv_overview, this acts on btnOpr's current text, so each case label
		// must match a string set in updateViewByStatus or MoreSunInput exactly. Text with no
		// case, such as 请用户付款, falls to default and does nothing.
		getLat();
		if (position == null) {
			position = LocationService.getCurrent();
		}
		if (position == null) {//获取当前位置失败,部分代码逻辑使用到当前位置
			Toast.showLong("定位失败,请稍后");
			return;
		}
		switch (btnOpr.getText().toString()) {
			case "去开单":
				Intent intent = new Intent(this, UpOrderDetailActivity.class);
				intent.putExtra("orderid", detailOrder.getOrderId());
				startActivity(intent);
				break;
			case "前往取货":
				startCalculate(start);
				tvEnd.setText("" + detailOrder.getShipmentsAddress());
				break;
			case "已取到货物":
				//如果在发货地点范围之内
				getLat();
				// Arrival check. For example, being 300 m from the pickup point gives 300 <
				// 100000, so pickup is reported; a farther distance only shows a toast.
				if (getDistance(myLat, myLng, start.latitude(), start.longitude()) < space) {
					pickup();
				} else {
					Toast.showLong("未在指定地点" + space + "米范围内");
					return;
				}
				break;
			case "前往下一个送货点":
				//如果在送货地点范围之内
				getLat();
				// For multi-stop orders this completes the stop at multiaddressIndex. Otherwise
				// orderSort 4 switches to the payment step and opens the order detail, and any
				// other sort goes to delivered.
				if (getDistance(myLat, myLng, end.latitude(), end.longitude()) < space) {
					if (isMore) {
						MoreSunInput(multiaddressList.get(multiaddressIndex).getId());
						break;
					}
					if (detailOrder.getOrderSort() == 4) {
						btnOpr.setText("请用户付款");
						Intent detailIntent = new Intent(this, OrderDetailActivity.class);
						detailIntent.putExtra("orderid", detailOrder.getOrderId());
						startActivity(detailIntent);
						break;
					}
					btnOpr.setText("货物已送达");
				} else {
					Toast.showLong("未在指定地点" + space + "米范围内");
					return;
				}
				break;
			case "到达送货点":
				//如果在送货地点范围之内
				getLat();
				if (getDistance(myLat, myLng, end.latitude(), end.longitude()) < space) {
					if (detailOrder.getOrderSort() == 4) {
						btnOpr.setText("请用户付款");
						Intent detailIntent = new Intent(this, OrderDetailActivity.class);
						detailIntent.putExtra("orderid", detailOrder.getOrderId());
						startActivity(detailIntent);
						break;
					}
					btnOpr.setText("货物已送达");
				} else {
					Toast.showLong("未在指定地点" + space + "米范围内");
					return;
				}
				break;

			case "前往送货":
				// Multi-stop: the dialog choice sets end, multiaddressIndex and the address
				// labels, then routes there. Single consignee: routes straight to end.
				if (isMore) {
					multiaddressDialog = new MultiaddressDialog(this, multiaddressList, new MultiaddressDialogClickListener<MultiaddressBean>() {
						@Override public void OnClick(View view, MultiaddressBean multiaddressBean, int index) {
							multiaddressIndex = index;
							double lat = multiaddressBean.getMultipointLag();
							double lng = multiaddressBean.getMultipointLng();
							end = new Position(lat, lng);
							end.message(multiaddressBean.getDef1());
							tvTargetAddress.setText(multiaddressBean.getDef1());
							end.setId(multiaddressBean.getId() + "");
							tvEnd.setText(multiaddressBean.getDef1());
							startCalculate(end);
							multiaddressDialog.dismiss();
						}
					});
					multiaddressDialog.show();
				} else {
					tvEnd.setText(detailOrder.getConsigneeAddress());
					startCalculate(end);
				}
				break;
			case "货物已送达":
				startSend();
				break;
			case "用户已付款":
				startSend();
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the receive-code screen for this order and finishes this activity, so returning does
	 * not land back on the map.
	 */
	private void startSend() {
		if (detailOrder == null) {
			loadDetail(true);
			return;
		}
		Intent intent = new Intent(this, ReciveCodeActivity.class);
		intent.putExtra("ReciveCodeActivity_key_order", detailOrder.getOrderId());
		startActivity(intent);
		finish();
	}

	/**
	 * Reports pickup. On success the order is set to status 5 locally without reloading the
	 * detail, phone switches to the consignee, naving is cleared so the button offers the drop-off
	 * route, the camera refits, and the underway order list reloads.
	 */
	private void pickup() {
		Map<String, Object> body = new HashMap<>();
		body.put("orderId", detailOrder.getOrderId());
		body.put("driverId", MyApplication.driverId);
		Http.postJson(this, "https://api.example/driver/api/order/pickup.json", body, new JsonCB<String>() {
			@Override public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				showLoading("请稍后...", true);
			}

			@Override public void onAfter(int id) {
				dismissLoading();
			}

			@Override public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				Http.dealRespError(e);
			}

			@Override public void onResponse(String response, int id) {
				naving = false;
				detailOrder.setOrderStatus(5);
				phone = detailOrder.getConsigneePhone();
				updateViewByStatus();
				startLocate();
				OrderManager.get().loadUnderway(1, null);
			}
		});
	}

	/**
	 * Two steps: StringUtils turns the status code into a name, and the name maps to state 0 to 4,
	 * with unknown names keeping -1 and showing 未知. Within states 0 and 2, naving chooses between
	 * the go-to label and the arrived label.
	 */
	public void updateViewByStatus() {
		String status = StringUtils.getOrderStatusName(detailOrder.getOrderStatus());
		int state = -1;

		switch (status) {
			case "已接单":
				state = 0;
				break;
			case "已开单":
				state = 1;
				break;
			case "已取货":
				state = 2;
				break;
			case "已完成":
				state = 3;
				break;
			case "已付款":
				state = 4;
				break;
		}
		switch (state) {
			case 0://"已接单"
				tvCall.setText("发货人");
				if (naving) {
					// Order types 2 and 5 go to the invoicing screen at pickup instead of straight
					// to the picked-up step.
					if (detailOrder.getOrderType() == 2 || detailOrder.getOrderType() == 5) {
						//到指定地点去开单
						btnOpr.setText("去开单");
					} else {
						btnOpr.setText("已取到货物");
					}
				} else {
					btnOpr.setText("前往取货");
					tvTargetAddress.setText(detailOrder.getShipmentsAddress());
				}
				break;
			case 1://"已开单"
				tvCall.setText("发货人");
				btnOpr.setText("已取到货物");
				break;
			case 2://"已取货"
				tvCall.setText("收货人");
				if (naving) {
					if (isMore) {
						btnOpr.setText("前往下一个送货点");
					} else {
						btnOpr.setText("到达送货点");
					}
				} else {
					btnOpr.setText("前往送货");
					if (isMore) {
						// Once no stop is pending, the button offers delivery and end is reset to
						// the stop at multiaddressIndex, so the labels below show that stop.
						if (isAllSucess()) {
							btnOpr.setText("货物已送达");
							double lat = multiaddressList.get(multiaddressIndex).getMultipointLag();
							double lng = multiaddressList.get(multiaddressIndex).getMultipointLng();
							end = new Position(lat, lng);
							end.message(multiaddressList.get(multiaddressIndex).getDef1());
							end.setId(multiaddressList.get(multiaddressIndex).getId() + "");
						}
						tvTargetAddress.setText(end.mesage());
						tvEnd.setText(end.mesage());
					} else {
						tvTargetAddress.setText(detailOrder.getConsigneeAddress());
						tvEnd.setText(detailOrder.getConsigneeAddress());
					}
				}

				break;
			case 3://"已完成"
				btnOpr.setText("货物已送达");
				break;
			case 4://"已付款"
				btnOpr.setText("用户已付款");
				break;
			default:
				btnOpr.setText("未知");
				break;
		}
	}

	@OnClick(R.id.pb_extra_map)
	public void startExtraMap() {
		// While navigating, the external map gets the current position and the route target;
		// otherwise it gets the pickup and drop points.
		if (naving && target != null) {
			MapUtils.start(this, position, target);
		} else {
			MapUtils.start(this, start, end);
		}
	}

	@Override
	protected void permissions(Collection<String> permissions) {
		// Adds both location permissions to the collection that BaseActivity requests.
		permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@Override protected void onResume() {
		super.onResume();
		mAMapNaviView.onResume();
		// Quiet reload without a spinner on every resume, rerunning the setup chain.
		loadDetail(false);
	}

	@Override protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();

		if (mTtsManager != null) {
			mTtsManager.stopSpeaking();
		}
	}

	/**
	 * Navigation is stopped before the shared AMapNavi instance is destroyed. A position check still
	 * waiting is dropped. super.onDestroy comes last because it unbinds the views.
	 */
	@Override protected void onDestroy() {
		mAMapNaviView.onDestroy();
		if (mAMapNavi != null) {
			mAMapNavi.stopNavi();
			mAMapNavi.destroy();
		}
		if (mTtsManager != null) {
			mTtsManager.destroy();
		}
		timer.cancel();
		super.onDestroy();
	}

	@Override public void onInitNaviFailure() {
		Toast.showLong("初始化失败");
	}

	/**
	 * Once the navigation engine is ready, the position is fetched again so the camera fit has
	 * current data.
	 */
	@Override public void onInitNaviSuccess() {
		startLocate();
	}

	@Override public void onStartNavi(int type) {

	}

	@Override public void onTrafficStatusUpdate() {
	}

	@Override public void onLocationChange(AMapNaviLocation location) {
	}

	@Override public void onGetNavigationText(int type, String text) {
	}

	@Override public void onGetNavigationText(String s) {

	}

	@Override public void onEndEmulatorNavi() {
	}

	@Override public void onArriveDestination() {
	}

	/**
	 * The route always starts at position, so callers must have a fix; showOverView checks this.
	 * All strategy options are off. The result arrives later in onCalculateRouteSuccess or
	 * onCalculateRouteFailure, both of which dismiss the loading set here.
	 */
	public void startCalculate(Position target) {
		showLoading("正在规划路线...", true);
		this.target = target;
		int strategy = mAMapNavi.strategyConvert(false, false, false, false, false);
		sList.clear();
		eList.clear();
		mWayPointList.clear();
		sList.add(new NaviLatLng(position.latitude(), position.longitude()));
		eList.add(new NaviLatLng(target.latitude(), target.longitude()));
		mAMapNavi.calculateDriveRoute(sList, eList, null, strategy);
	}

	/**
	 * The AMapCalcRouteResult overload below handles success; this one is left empty.
	 */
	@Override public void onCalculateRouteSuccess(int[] ids) { }

	/**
	 * Announces the route, shows the top bar and starts GPS navigation. It then removes the own
	 * car marker and sets naving, so the button moves on, for example from 前往取货 to 已取到货物.
	 */
	@Override public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
		dismissLoading();
		String desc = getDesc();
		Toast.showLong(desc);
		TTSManager.get().speak(desc);
		tvPathDesc.setText(desc);
		mAMapNaviView.displayOverview();
		mAMapNavi.startNavi(NaviType.GPS);
		mapTopBar.setVisibility(View.VISIBLE);

		updateCarMarker(false);
		naving = true;
		updateViewByStatus();
	}

	/**
	 * Splits the route time in seconds into days, hours and minutes, dropping leftover seconds.
	 * For example, 90061 s gives 1 day, 3661 s left gives 1 hour, and 61 s left gives 1 minute, so
	 * the text is 1天1小时1分钟. Hours are shown whenever days are nonzero, and 12345 m prints as
	 * 12.3公里.
	 */
	public String getDesc() {
		AMapNaviPath path = mAMapNavi.getNaviPath();
		int time = path.getAllTime();
		int day = time / (24 * 3600);
		time = time - day * 24 * 3600;
		int hour = time / 3600;

		time = time - hour * 3600;
		int minute = time / 60;

		StringBuilder builder = new StringBuilder();
		if (day != 0)
			builder.append(day + "天");
		if (hour != 0 || day != 0)
			builder.append(hour + "小时");
		builder.append(minute + "分钟");

		return String.format("全程 %.1f公里，预计时间%s", path.getAllLength() / 1000D, builder.toString());
	}

	/**
	 * naving is left unchanged, so the button keeps its go-to label and the driver can tap it
	 * again.
	 */
	@Override public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
		Toast.showLong("路径规划失败:" + aMapCalcRouteResult.getErrorCode());
		mAMapNaviView.displayOverview();
		dismissLoading();
	}

	/**
	 * True from a route success until pickup or a stop completion clears it; updateViewByStatus
	 * uses it to choose between the go and arrive labels.
	 */
	boolean naving = false;

	/**
	 * This and the remaining empty callbacks are required by AMapNaviListener and do nothing here;
	 * spoken guidance comes from mTtsManager, registered as a separate listener.
	 */
	@Override public void notifyParallelRoad(int i) {
	}

	@Override public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
	}

	@Override public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
	}

	@Override public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

	}

	@Override
	public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

	}

	@Override public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

	}

	@Override public void showCross(AMapNaviCross aMapNaviCross) {
	}

	@Override public void hideCross() {

	}

	@Override public void showModeCross(AMapModelCross aMapModelCross) {
	}

	@Override public void hideModeCross() {

	}

	@Override public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

	}

	@Override public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
	}

	@Override public void hideLaneInfo() {

	}

	@Override public void onCalculateRouteFailure(int i) {

	}

	@Override public void onReCalculateRouteForYaw() {

	}

	@Override public void onReCalculateRouteForTrafficJam() {

	}

	@Override public void onArrivedWayPoint(int i) {

	}

	@Override public void onGpsOpenStatus(boolean b) {
	}

	@Override public void onNaviInfoUpdate(NaviInfo naviInfo) {
	}

	@Override public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

	}

	@Override public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
	}

	@Override public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
	}

	@Override public void onPlayRing(int i) {
	}

	@Override public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwards the saved state to the navi view as its lifecycle requires.
		mAMapNaviView.onSaveInstanceState(outState);
	}

	@Override protected void onStop() {
		super.onStop();
	}

	public void getLat() {
		// Called before each distance check so myLat and myLng reflect the latest fix.
		Position cur = LocationService.getCurrent();
		//尚未定位时保留上次坐标
		if (cur == null)
			return;
		myLat = cur.latitude();
		myLng = cur.longitude();
	}

	/***
	 * 多地址订单某送货点完成提交
	 */
	public void MoreSunInput(int id) {
		// Completes one stop, sending orderId and the stop id. On success the stop at
		// multiaddressIndex is marked status 1 locally and naving is cleared. If no stop is still
		// pending the order is ready for delivery; otherwise the markers are redrawn and the
		// dialog opens to choose the next stop.
		Map<String, Object> body = new HashMap<>();
		body.put("orderId", detailOrder.getOrderId());
		body.put("id", "" + id);
		Http.postJson(CustomMapActivity.this, "https://api.example/driver/api/order/completeMultipoint", body, new JsonCB<MultiaddressBean>() {
			@Override public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				Toast.showLong("提交失败，请重新提交");
			}

			@Override public void onResponse(MultiaddressBean response, int id) {
				naving = false;
				multiaddressList.get(multiaddressIndex).setMultipointStatus(1);
				if (isAllSucess()) {
					//全部送达
					btnOpr.setText("货物已送达");
				} else {
					//更新标点
					initMaker();
					btnOpr.setText("前往下一个送货点");
					multiaddressDialog = new MultiaddressDialog(CustomMapActivity.this, multiaddressList, new MultiaddressDialogClickListener<MultiaddressBean>() {
						@Override public void OnClick(View view, MultiaddressBean multiaddressBean, int index) {
							multiaddressIndex = index;
							double lat = multiaddressBean.getMultipointLag();
							double lng = multiaddressBean.getMultipointLng();
							end = new Position(lat, lng);
							end.message(multiaddressBean.getDef1());
							tvTargetAddress.setText(multiaddressBean.getDef1());
							end.setId(multiaddressBean.getId() + "");
							tvEnd.setText(multiaddressBean.getDef1());
							startCalculate(end);
							multiaddressDialog.dismiss();
						}
					});
					multiaddressDialog.show();
				}
			}
		});
	}

	public double getDistance(double lat1, double lng1, double lat2, double lng2) {
		// Haversine great-circle distance. The kilometre result is rounded to four decimals (0.1
		// m) and then converted to meters. For example, a 0.001° latitude difference gives
		// 1.745e-5 rad × 6378.137 ≈ 0.1113 km, or 111.3 m.
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;//两点纬度差
		double b = rad(lng1) - rad(lng2);//两点经度差
		//计算两点距离的公式
		double s = 2 * Math.asin(
				Math.sqrt(
						Math.pow(
								Math.sin(a / 2), 2
						) +
								Math.cos(radLat1) *
										Math.cos(radLat2) *
										Math.pow(Math.sin(b / 2), 2)
				)
		);
		//弧长*地球半径（平均）
		s = s * EARTH_RADIUS;
		//单位：公里（km）
		s = Math.round(s * 10000) / 10000.0;
		//单位：米
		s *= 1000;
		return s;
	}

	private static double rad(double d) {
		//角度转弧度
		return d * Math.PI / 180.0;
	}

	/**
	 * Earth radius in kilometres used by getDistance.
	 */
	private static final double EARTH_RADIUS = 6378.137;

	public void setPhone() {
		// The consignee's number is used only when the status name is 已取货; every other status uses
		// the shipper's number.
		String status = StringUtils.getOrderStatusName(detailOrder.getOrderStatus());
		if (status.equals("已取货")) {
			phone = detailOrder.getConsigneePhone();
		} else {
			phone = detailOrder.getShipmentsPhone();
		}
	}

	public boolean isAllSucess() {
		// True when no stop still has status 2, including when the list is empty; multiaddressList
		// must already be loaded.
		boolean flag = true;
		for (int i = 0; i < multiaddressList.size(); i++) {
			if (multiaddressList.get(i).getMultipointStatus() == 2) {
				flag = false;
			}
		}
		return flag;
	}

	public Bitmap getBitmap(int resId) {
		// The navi view options take plain Bitmaps, so the resource is decoded through
		// BitmapDescriptorFactory.
		return BitmapDescriptorFactory.fromResource(resId).getBitmap();
	}
}
