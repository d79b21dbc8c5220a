/*
 * Shows one delivery order to the driver and moves it through its steps. onCreate reads the order
 * id from the "orderid" extra and registers a receiver for the "custom.pay" broadcast. onResume
 * posts that id to the detail endpoint, keeps the response in detail and paints it with refresh,
 * which also starts the multi-address and payment-code requests when the order needs them. Click
 * handlers read detail to pick the next screen or request: pickup after a distance check, an
 * exception report, printing, fees or dialling. detail stays null until the first load succeeds,
 * and several handlers check for that first.
 */
package com.td.c8hd.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.td.c8hd.MainActivity;
import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.adapter.PhoneAdapter;
import com.td.c8hd.compment.LocationService;
import com.td.c8hd.interfaces.PhoneImageClickListener;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.DetailStatusContoller;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.MultiaddressBean;
import com.td.c8hd.model.Position;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.model.WxCodeBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.URLS;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.StringUtils;
import com.td.c8hd.widget.ButtonHandler;
import com.td.c8hd.widget.ConfirmDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderDetailActivity extends BaseActivity {

	public static String KEY_ORDER = "detail_key_order";
	public static String KEY_ORDER_ID = "detail_key_order_id";
	@BindView(R.id.tv_order_no)
	TextView tvOrderNo;
	@BindView(R.id.tv_time)
	TextView tv_time;
	@BindView(R.id.tv_start)
	TextView tv_start;
	@BindView(R.id.tv_start_detail)
	TextView tv_start_detail;
	@BindView(R.id.tv_end)
	TextView tv_end;
	@BindView(R.id.tv_end_detail)
	TextView tv_end_detail;
	@BindView(R.id.tv_upstairs)
	TextView tv_upstairs;
	@BindView(R.id.tv_info)
	TextView tv_info;
	@BindView(R.id.tv_tips)
	TextView tv_tips;
	@BindView(R.id.tv_collection)
	TextView tv_collection;
	@BindView(R.id.tv_collection_status)
	TextView tv_collection_status;
	@BindView(R.id.tv_collection_status_image)
	ImageView tv_collection_status_img;
	@BindView(R.id.tv_receive_phone)
	TextView tv_receive_phone;
	@BindView(R.id.tv_receive_linear)
	LinearLayout reciverLinear;
	@BindView(R.id.tv_receive_linear2)
	LinearLayout reciverLinear2;
	@BindView(R.id.detail_tv_right)
	TextView update_order;
	@BindView(R.id.tv_receive_recycle)
	XRecyclerView reciverRecycle;
	@BindView(R.id.tv_send_phone)
	TextView tv_send_phone;
	@BindView(R.id.tv_order_type)
	TextView tv_order_type;
	@BindView(R.id.tv_status)
	TextView tv_status;

	@BindView(R.id.tv_comment_rank)
	TextView tv_comment_rank;
	@BindView(R.id.tv_comment)
	TextView tv_comment;

	@BindView(R.id.order_detail_coll)
	LinearLayout linear_coll;
	@BindView(R.id.order_detail_coll_linear)
	LinearLayout linear_coll_li;
	@BindView(R.id.order_detail_info)
	LinearLayout linear_infor;
	@BindView(R.id.order_detail_info_linear)
	LinearLayout linear_infor_li;
	@BindView(R.id.order_detail_people)
	LinearLayout linear_people;
	@BindView(R.id.order_detail_people_linear)
	LinearLayout linear_people_li;
	@BindView(R.id.order_detail_evaluate)
	LinearLayout linear_evaluate;
	@BindView(R.id.order_detail_evaluate_linear)
	LinearLayout linear_evaluate_li;
	@BindView(R.id.order_detail_other)
	LinearLayout linear_other;
	@BindView(R.id.order_detail_other_linear)
	LinearLayout linear_other_li;
	@BindView(R.id.order_detail_fee)
	LinearLayout linear_fee;

	@BindView(R.id.ll_exception_container)
	LinearLayout ll_exception_container;
	@BindView(R.id.ll_comment_container)
	RelativeLayout commet_container;

	@BindView(R.id.btn_opr)
	Button btn_opr;

	@BindView(R.id.tv_exception_reason)
	TextView tv_exception_reason;

	@BindView(R.id.btn_dy)
	Button btn_dy;
	@BindView(R.id.btn_yc)
	Button btn_yc;
	@BindView(R.id.order_detail_moneyimg)
	ImageView order_detail_moneyimg;
	@BindView(R.id.order_detail_moneylinear)
	LinearLayout order_detail_moneylinear;
	@BindView(R.id.ll_change_order)
	LinearLayout ll_change_order;
	@BindView(R.id.iv_image1)
	ImageView iv_image1;
	@BindView(R.id.iv_image2)
	ImageView iv_image2;
	@BindView(R.id.iv_image3)
	ImageView iv_image3;
	@BindView(R.id.ll_image_container)
	ViewGroup imageContainer;
	@BindView(R.id.iv_image4)
	ImageView iv_image4;
	@BindView(R.id.tv_order_detail_date)
	TextView tv_order_detail_date;
	@BindView(R.id.linear_order_detail_date)
	LinearLayout linear_order_detail_date;

	/**
	 * Holds the three order image views by index; in this class only slot 0 is filled, from the
	 * valuables URL in refresh.
	 */
	ImageView[] orderImages = new ImageView[3];
	/**
	 * Built in onCreate over the root layout and given the current status and order at the end of
	 * every refresh.
	 */
	DetailStatusContoller statusController = null;
	/**
	 * Last order returned by the detail request; null until it arrives, replaced on every load and
	 * changed locally after a pickup or a payment broadcast.
	 */
	PushOrderBean detail = null;
	/**
	 * Pickup position, rebuilt from the order's shipment coordinates each time the pickup
	 * confirmation is accepted.
	 */
	Position start;
	private ArrayList<MultiaddressBean> multiaddressList;

	/**
	 * Reason text sent with an exception report, built from the checked option plus the note; it
	 * keeps its last value between dialog uses.
	 */
	public String dialogStr = "";
	/**
	 * Sent unchanged as comType with every exception report.
	 */
	public String dialognum = "2";
	/**
	 * Copied from detail in refresh and used as the order id of exception reports, so it stays
	 * empty until the first refresh.
	 */
	public String myorderNo = "";
	/**
	 * Largest allowed distance in meters between the driver and the pickup point; 100000 m is 100
	 * km.
	 */
	private int space = 100000;
	/**
	 * Order id from the intent, used by every detail load, the multi-address request and the
	 * screen opened on a payment broadcast.
	 */
	String orderId=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// The controller is built over the root layout once and reused by every refresh.
		statusController = new DetailStatusContoller(findViewById(R.id.layout_order_detail));
		orderImages[0] = iv_image1;
		orderImages[1] = iv_image2;
		orderImages[2] = iv_image3;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("custom.pay");
		// Only senders holding the application's broadcast permission reach this receiver; it is
		// unregistered in onDestroy to match this call.
		registerReceiver(customRefreshBroadcastReceiver, intentFilter, MyApplication.BROADCAST_PERMISSION, null);
		orderId = getIntent().getStringExtra("orderid");
		// A missing id only shows a toast; the activity stays open and onResume still calls
		// loadDetail with null.
		if (orderId == null){
			Toast.showShort("订单信息获取失败，请重新进入");
		}
		setClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading on every resume repaints the screen after coming back from the billing, map,
		// payment or print screens that can change the order.
		loadDetail(orderId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(customRefreshBroadcastReceiver);
	}

	public void refresh() {
		if (detail == null) {
			return;
		}
		btn_dy.setVisibility(View.VISIBLE);
		// Only order type 6 shows the appointment date row; other types leave its layout
		// visibility unchanged.
		if (detail != null && detail.getOrderType() == 6){
			linear_order_detail_date.setVisibility(View.VISIBLE);
			tv_order_detail_date.setText(detail.getMakeTime() + "");
		}
		tv_time.setText(detail.getCreateTime());
		tv_status.setText(StringUtils.getOrderStatusName(detail.getOrderStatus()));
		tv_start.setText(detail.getShipmentsAddress());
		tv_start_detail.setText("");
		tv_end_detail.setText("");
		tvOrderNo.setText(detail.getOrderId());
		myorderNo = detail.getOrderId();
		tv_end.setText(detail.getConsigneeAddress());
		// Order types 2 and 5 in status 4 get a header action that opens the billing screen for
		// this order id.
		if ((detail.getOrderType() == 2 || detail.getOrderType() == 5) && detail.getOrderStatus() == 4) {
			update_order.setVisibility(View.VISIBLE);
			update_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(OrderDetailActivity.this, UpOrderDetailActivity.class);
					intent.putExtra("orderid", detail.getOrderId());
					startActivity(intent);
				}
			});
		}

        // Sort 4 orders still short of status 6 show a payment QR; the payment broadcast sets
        // status 6, so a later refresh of that local copy skips this.
        if (detail.getOrderSort() == 4 && detail.getOrderStatus() != 6){
            order_detail_moneylinear.setVisibility(View.VISIBLE);
            createPayCode();
        }
		tv_order_type.setText(StringUtils.getOrderStatusName(detail.getOrderStatus()));

		// With exactly one consignee the single phone row is filled; any other count replaces it
		// with the list from requestMultiaddress.
		if (detail != null && detail.getConsigneeNum() == 1) {
			reciverLinear2.setVisibility(View.GONE);
			if (detail.getConsigneeName() != null && detail.getConsigneePhone() != null) {
				tv_receive_phone.setText(detail.getConsigneeName() + "(" + detail.getConsigneePhone() + ")");
			} else {
				tv_receive_phone.setText("");
			}
		} else {
			requestMultiaddress();
		}
		tv_send_phone.setText("(" + detail.getShipmentsName() + ")" + detail.getShipmentsPhone());

		// Statuses 7, 8 and 9 hide the exception and action buttons; nothing in refresh shows them
		// again.
		if (detail.getOrderStatus() == 7 || detail.getOrderStatus() == 8 || detail.getOrderStatus() == 9) {
			btn_yc.setVisibility(View.GONE);
			btn_opr.setVisibility(View.GONE);
		}

		if (detail.getCarry() == 1) {
			tv_upstairs.setText("需要");
		}
		// Zero weight, empty name and zero count are skipped. Weight 5, no name and count 2 give
		// "重量：5公斤\n" followed by "数量：2件".
		String orderinfo = "";
		if (detail != null && detail.getGoodsWeight() != 0) {
			orderinfo += "重量：" + detail.getGoodsWeight() + "公斤\n";
		}
		if (detail.getGoodsName() != null && !TextUtils.isEmpty(detail.getGoodsName())) {
			orderinfo += "名称：" + detail.getGoodsName() + "\n";
		}
		if (detail != null && detail.getNumber() != 0) {
			orderinfo += "数量：" + detail.getNumber() + "件";
		}
		tv_info.setText(orderinfo);

		if (detail.getDaishouPrice() != null) {
			tv_collection.setText(detail.getDaishouPrice() + "");
		}

		// The collection image shows only with a URL; tapping it opens the full-size image screen
		// with the same URL.
		if (!TextUtils.isEmpty(detail.getDaishouImage())) {
			iv_image4.setVisibility(View.VISIBLE);
			iv_image4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(OrderDetailActivity.this, ImageActivity.class);
					intent.putExtra("img",detail.getDaishouImage());
					startActivity(intent);
				}
			});
			Picasso.get().load(detail.getDaishouImage()).into(iv_image4);
		} else {
			iv_image4.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(detail.getValuables())) {
			String valuables = detail.getValuables();
			orderImages[0].setVisibility(View.VISIBLE);
			Picasso.get().load(valuables).into(orderImages[0]);
		} else {
			orderImages[0].setVisibility(View.GONE);
		}

		// The status code is first turned into its display name and that name into a step 0 to 4;
		// names outside the five cases leave -1.
		String orderStatusName = StringUtils.getOrderStatusName(detail.getOrderStatus());
		int orderStatusCode = -1;
		switch (orderStatusName) {
			case "已接单":
				orderStatusCode = 0;
				break;
			case "去开单":
				orderStatusCode = 1;
				break;
			case "已开单":
				orderStatusCode = 2;
				break;
			case "已取货":
				orderStatusCode = 3;
				break;
			case "已付款":
				orderStatusCode = 4;
				break;
		}
		// Step 0 depends on order type: types 2 and 5 must bill first, others go straight to
		// pickup. Step -1 matches no case and leaves the button text as it was.
		switch (orderStatusCode) {
			case 0:
				if (detail.getOrderType()==2||detail.getOrderType()==5){
					btn_opr.setText("去开单");
				}else {
					btn_opr.setText("已取到货物");
				}
				break;
			case 1:
				btn_opr.setText("去开单");
				break;
			case 2:
				btn_opr.setText("已取到货物");
				break;
			case 3:
				btn_opr.setText("去送货");
				break;
			case 4:
				btn_opr.setText("提交订单");
				break;
		}

		if (detail.getRemark() != null) {
			tv_tips.setVisibility(View.VISIBLE);
			tv_tips.setText(detail.getRemark());
		}

		// A flag of 1 means the order has no collection; otherwise collection status 0, 1 or 2
		// picks the text, and other values leave it unchanged.
		if (detail.getIsCollection() == 1) {
			tv_collection_status.setText("没有代收款项");
		} else if (detail.getCollectionStatus() == 0) {
			tv_collection_status.setText("未完成");
		} else if (detail.getCollectionStatus() == 1) {
			tv_collection_status.setText("已完成");
		} else if (detail.getCollectionStatus() == 2) {
			tv_collection_status.setText("已取消");
		}

		if (!StringUtils.trimEmpty(detail.getDaishouSucessImage())) {
			Picasso.get().load(detail.getDaishouSucessImage()).into(tv_collection_status_img);
		} else {
			tv_collection_status_img.setVisibility(View.GONE);
		}

		// An evaluation status of 1 hides the whole comment block; any other value shows it and
		// fills grade and text when present.
		if (detail != null && detail.getEvaluataStatus() == 1) {
			commet_container.setVisibility(View.GONE);
		} else {
			commet_container.setVisibility(View.VISIBLE);
			if (detail.getEvaluataGrade() != null) {
				tv_comment_rank.setVisibility(View.VISIBLE);
				tv_comment_rank.setText(detail.getEvaluataGrade() + "");
			}
			if (detail.getEvaluataContent() != null) {
				tv_comment.setVisibility(View.VISIBLE);
				tv_comment.setText(detail.getEvaluataContent());
			}
		}

		// The controller gets the status last, after all fields above are set.
		statusController.setStatus(this, detail.getOrderStatus(), detail);

	}

	/**
	 * Requests a payment code URL for the current order and draws it as a 150-pixel QR image in
	 * the money area.
	 */
	private void createPayCode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId",detail.getOrderId());
		Http.postJson(this, "https://freight.example/driver/api/order/createNative", params, new JsonCB<WxCodeBean>() {
			@Override
			public void onBefore(okhttp3.Request request, int id) {
				super.onBefore(request, id);
			}

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
			}

			@Override
			public void onResponse(WxCodeBean bean, int id) {

				// createQRCode returns null when encoding fails, and a null bitmap leaves the
				// image view empty.
				Bitmap qrCode = createQRCode(bean.getCodeUrl(),150);
				order_detail_moneyimg.setImageBitmap(qrCode);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
			}
		});
	}

	@OnClick(R.id.btn_opr)
	public void onOprClick() {
		// The action button depends on the loaded order; before the first load it only shows an
		// error toast.
		if (detail == null) {
			Toast.showLong("数据错误");
			return;
		}

		String orderStatusName = StringUtils.getOrderStatusName(detail.getOrderStatus());
		// Dispatches on the same status names as refresh, so the button text and its action stay
		// in step.
		if (orderStatusName.equals("已接单")) {
			// Order types 2 and 5 open the billing screen instead of confirming pickup, matching
			// the "去开单" label set in refresh.
			if(detail.getOrderType() == 2 || detail.getOrderType() == 5){
				Intent intent = new Intent(this,UpOrderDetailActivity.class);
				intent.putExtra("orderid",detail.getOrderId());
				startActivity(intent);
			}else {
				ConfirmDialog.DialogBean bean = new ConfirmDialog.DialogBean();
				bean.confirm = "确定";
				bean.cancle = "取消";
				bean.message = "您确定已经取到货物？";
				ConfirmDialog.show(this, bean, new ResultListener<Void>() {
					@Override
					public void onResult(Result<Void> result) {
						if (!result.success()) {
							return;
						}
						// Without a current location the driver is placed at (0,0), so the check
						// passes only if the pickup point lies within 100 km of that point.
						Position now = LocationService.getCurrent() != null ? LocationService.getCurrent() : new Position(0, 0);
						double lat1 = now.latitude();
						double lng1 = now.longitude();

						start = new Position(detail.getShipmentsLat(),detail.getShipmentsLng());
						start.message(detail.getShipmentsAddress());
						double lat2 = start.latitude();
						double lng2 = start.longitude();
						// getDistance returns meters; a pickup 1234.6 m away passes, since 1234.6
						// < 100000, and pickup is posted.
						double dis = getDistance(lat1,lng1,lat2,lng2);
						if (dis < space){
							pickup();
						}else {
							Toast.showLong("未在指定地点" + space + "米范围内");
						}
					}
				});
			}
		} else if (orderStatusName.equals("已取货")) {
			// The order goes to the map screen through the application scope under
			// "custom_map_key_order", not through the intent.
			MyApplication.getScope().putData("custom_map_key_order", detail);
			Intent intent = new Intent(this, CustomMapActivity.class);
			startActivity(intent);
		} else if (orderStatusName.equals("已开单")) {
			MyApplication.getScope().putData("custom_map_key_order", detail);
			Intent intent = new Intent(this, CustomMapActivity.class);
			startActivity(intent);
		} else if (orderStatusName.equals("去开单")) {
			Intent intent = new Intent(this,UpOrderDetailActivity.class);
			intent.putExtra("orderid",detail.getOrderId());
			startActivity(intent);
		} else if (orderStatusName.equals("已付款")) {
			// Paid orders open the receive-code screen with the order id and the collection status
			// as a string.
			Intent intent = new Intent(OrderDetailActivity.this, ReciveCodeActivity.class);
			intent.putExtra("ReciveCodeActivity_key_order", detail.getOrderId());
			intent.putExtra("daishou_status",detail.getCollectionStatus()+"");
			startActivity(intent);
		} else {
			Toast.showLong("数据异常");
		}
	}

	BroadcastReceiver customRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A payment broadcast updates the button and the local status to 6 without reloading,
			// then opens the receive-code screen for orderId.
			btn_opr.setText("用户已付款");
			if (detail != null) {
				detail.setOrderStatus(6);
			}
			Intent intent1 = new Intent(OrderDetailActivity.this, ReciveCodeActivity.class);
			intent1.putExtra("ReciveCodeActivity_key_order", orderId);
			startActivity(intent1);
		}
	};

	@OnClick(R.id.btn_yc)
	public void onYcClick() {
		// Each tap inflates a fresh dialog layout, so the radio choice and note start empty every
		// time.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_layout, null);
		final EditText edit = (EditText) view.findViewById(R.id.edittext);
		final RadioButton rbtn1 = (RadioButton) view.findViewById(R.id.rbtn_1);
		final RadioButton rbtn2 = (RadioButton) view.findViewById(R.id.rbtn_2);
		final RadioButton rbtn3 = (RadioButton) view.findViewById(R.id.rbtn_3);
		final RadioButton rbtn4 = (RadioButton) view.findViewById(R.id.rbtn_4);
		final RadioButton rbtn5 = (RadioButton) view.findViewById(R.id.rbtn_5);
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle("订单异常")
		.setView(view)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The "other" option needs a note; an empty one shows a toast and returns before
				// any request.
				if (rbtn5.isChecked()) {
					if (TextUtils.isEmpty(edit.getText().toString().trim())) {
						Toast.showLong("请输入备注信息");
						return;
					} else {
						dialogStr = edit.getText().toString().trim();
					}
				} else if (rbtn1.isChecked()) {
					// Options 1 to 4 send a fixed reason with the note, which may be empty,
					// appended in brackets.
					dialogStr = "无法联系到收货人" + "(备注：" + edit.getText().toString().trim() + ")";
				} else if (rbtn2.isChecked()) {
					dialogStr = "无法联系到发货人" + "(备注：" + edit.getText().toString().trim() + ")";
				} else if (rbtn3.isChecked()) {
					dialogStr = "订单金额不对" + "(备注：" + edit.getText().toString().trim() + ")";
				} else if (rbtn4.isChecked()) {
					dialogStr = "二次议价无法协商,放弃取货" + "(备注：" + edit.getText().toString().trim() + ")";
				}
				// If no option is checked, dialogStr keeps its previous value, which is empty on
				// first use.
				Map<String, String> params = new HashMap<String, String>();
				params.put("orderId", myorderNo);
				params.put("comType", dialognum);
				params.put("other", dialogStr);

				Http.postJson(this, URLS.COMPLANT_URL, params, new JsonCB<String>() {
					@Override
					public void onBefore(okhttp3.Request request, int id) {
						super.onBefore(request, id);
						showLoading("正在提交", false);
					}

					@Override
					public void onAfter(int id) {
						super.onAfter(id);
						dismissLoading();
					}

					@Override
					public void onResponse(String body, int id) {
						// A successful report closes this screen and opens the main screen.
						Toast.showLong("提交成功");
						dialog.dismiss();
						btn_yc.setText("异常订单已提交");
						finish();
						Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
						startActivity(intent);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						// On failure the dialog is closed and the screen stays, so the driver can
						// report again.
						Toast.showLong("提交失败");
						dialog.dismiss();
					}
				});


			}
		}).
		setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.create();
		// Swap the dialog's internal handler so the positive button does not dismiss it automatically
		try {
			Field mAlert = dialog.getClass().getDeclaredField("mAlert");
			mAlert.setAccessible(true);
			Object mAlertController = mAlert.get(dialog);
			Field mHandler = mAlertController.getClass().getDeclaredField("mHandler");
			mHandler.setAccessible(true);
			mHandler.set(mAlertController, new ButtonHandler(dialog));
		} catch (Exception e) {

		}
		// The dialog is shown only after the handler swap, so the swap applies to its first button
		// press.
		dialog.show();
	}

	@OnClick(R.id.btn_dy)
	public void onDyClick() {
		// Opens the print screen with the loaded order's id.
		Intent intent = new Intent(this, Print2Activity.class);
		intent.putExtra("orderid", detail.getOrderId());
		startActivity(intent);
	}

	/**
	 * Posts the pickup for this order and driver; it runs only after confirmation and the distance
	 * check in onOprClick.
	 */
	private void pickup() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", detail.getOrderId());
		params.put("driverId", MyApplication.driverId);

		Http.postJson(this, "https://freight.example/driver/api/order/pickup.json", params, new JsonCB<String>() {
			@Override
			public void onBefore(okhttp3.Request request, int id) {
				super.onBefore(request, id);
				showLoading("请稍后...", true);
			}

			@Override
			public void onAfter(int id) {
				dismissLoading();
			}

			@Override
			public void onResponse(String response, int id) {
				// On success the status is set to 5 locally and repainted without a new detail
				// request, then the underway list reloads from page 1.
				detail.setOrderStatus(5);
				refresh();
				OrderManager.get().loadUnderway(1, null);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				// Errors are printed and passed to the shared handler; the order stays in its
				// current state.
				Http.dealRespError(e);
			}
		});
	}

	@OnClick(R.id.tv_send_phone)
	public void callSender() {
		if (detail == null) {
			Toast.showLong("数据错误");
			return;
		}
		Toast.showLong("打电话给发货方");
		// ACTION_DIAL opens the dialer with the shipper's number filled in; the driver still
		// places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + detail.getShipmentsPhone());
		intent.setData(data);
		startActivity(intent);

	}

	@OnClick(R.id.tv_receive_phone)
	public void callReceiver() {
		if (detail == null) {
			Toast.showLong("数据错误");
			return;
		}
		Toast.showLong("打电话给收货方");
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + detail.getConsigneePhone());
		intent.setData(data);
		startActivity(intent);
	}

	/**
	 * Returns null while no order is loaded, which the fee row uses to refuse opening the fee
	 * screen.
	 */
	private String getOrderNo() {
		if(detail == null){
			return null;
		}
		return detail.getOrderId();
	}

	private void fillSimpleView(PushOrderBean order) {
	}

	/**
	 * Loads the full order; showLoading in onBefore and dismissLoading in onAfter bracket the
	 * request.
	 */
	private void loadDetail(final String orderId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		params.put("driverId", MyApplication.driverId);

		Http.postJson(this, "https://freight.example/driver/api/order/detail.json", params, new JsonCB<PushOrderBean>() {
			@Override
			public void onBefore(okhttp3.Request request, int id) {
				showLoading("正在获取数据...", true);
			}

			@Override
			public void onAfter(int id) {
				dismissLoading();
			}

			@Override
			public void onResponse(PushOrderBean detail, int id) {
				// The callback's parameter shadows the field, so the field is assigned through
				// OrderDetailActivity.this before refresh reads it.
				OrderDetailActivity.this.detail = detail;
				refresh();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// A failed load opens the retry dialog, which can call this method again with the
				// same id.
				retryDialog(orderId);
				Http.dealRespError(e);
			}
		});
	}

	public void requestMultiaddress() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		params.put("driverId", MyApplication.driverId);

		Http.postJson(this, "https://freight.example/driver/api/order/multipoint", params, new JsonCB<List<MultiaddressBean>>() {

			@Override
			public void onResponse(List<MultiaddressBean> response, int id) {
				// With the list loaded, the single receiver row is hidden and the recycler takes
				// its place.
				OrderDetailActivity.this.multiaddressList = (ArrayList<MultiaddressBean>) response;
				reciverLinear.setVisibility(View.GONE);
				setRecycle(getApplicationContext(), multiaddressList);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// A failed address load leaves both receiver views as they were and only shows a
				// toast.
				Toast.showLong("地址信息加载失败");
			}
		});
	}

	/**
	 * The dialog cannot be cancelled, so the driver must retry the load or leave the screen.
	 */
	public void retryDialog(final String orderId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("获取订单数据失败，是否重试?");
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				OrderDetailActivity.this.finish();
			}
		});
		builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				loadDetail(orderId);
			}
		});
		builder.setCancelable(false);
		builder.show();

	}

	@OnClick(R.id.ll_change_order)
	public void openChangeOrder() {
		Intent intent = new Intent(this, ChangeCodeActivity.class);
		intent.putExtra("ChangeCodeActivity_ORDER_ID", detail.getOrderId());
		startActivity(intent);
	}

	/**
	 * 收件方手机列表
	 */
	public void setRecycle(final Context context, List<MultiaddressBean> datas) {
		// Each receiver row dials that consignee's phone on tap; pull-to-refresh and load-more are
		// turned off, so the list shows only this one response.
		final PhoneAdapter adapter = new PhoneAdapter(context, datas);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		reciverRecycle.setLayoutManager(layoutManager);
		reciverRecycle.setAdapter(adapter);
		reciverRecycle.setPullRefreshEnabled(false);
		reciverRecycle.setLoadingMoreEnabled(false);
		adapter.setItemClickListener(new PhoneImageClickListener<MultiaddressBean>() {
			@Override
			public void onClick(View view, MultiaddressBean result, int position) {
				// A null row item shows an error toast instead of dialling.
				if (result == null) {
					Toast.showLong("数据错误");
					return;
				}
				Toast.showLong("打电话给收货方");
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + result.getConsigneePhone());
				intent.setData(data);
				OrderDetailActivity.this.startActivity(intent);
			}
		});

	}

	/**
	 * Each section header toggles its body between VISIBLE and GONE; a body set INVISIBLE counts
	 * as hidden and becomes VISIBLE.
	 */
	public void setClick() {
		linear_infor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (linear_infor_li.getVisibility() != View.VISIBLE) {
					linear_infor_li.setVisibility(View.VISIBLE);
				} else {
					linear_infor_li.setVisibility(View.GONE);
				}
			}
		});
		linear_people.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (linear_people_li.getVisibility() != View.VISIBLE) {
					linear_people_li.setVisibility(View.VISIBLE);
				} else {
					linear_people_li.setVisibility(View.GONE);
				}
			}
		});
		linear_coll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (linear_coll_li.getVisibility() != View.VISIBLE) {
					linear_coll_li.setVisibility(View.VISIBLE);
				} else {
					linear_coll_li.setVisibility(View.GONE);
				}
			}
		});

		linear_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (linear_other_li.getVisibility() != View.VISIBLE) {
					linear_other_li.setVisibility(View.VISIBLE);
				} else {
					linear_other_li.setVisibility(View.GONE);
				}
			}
		});

		linear_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (linear_evaluate_li.getVisibility() != View.VISIBLE) {
					linear_evaluate_li.setVisibility(View.VISIBLE);
				} else {
					linear_evaluate_li.setVisibility(View.GONE);
				}
			}
		});

		// The fee row opens the price detail screen only after an order is loaded.
		linear_fee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String orderNo = getOrderNo();
				if(orderNo == null){
					Toast.showLong("获取不到订单号");
					return;
				}
				PriceDetail.start(OrderDetailActivity.this,detail.getOrderId());
			}
		});
	}


	/**
	 * Encodes content as a square QR bitmap of the given side, with UTF-8 text, the highest error
	 * correction level H and a one-module margin.
	 */
	public static Bitmap createQRCode(String content, int widthAndHeight) {
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
			// Pixels are stored row by row; with side 150 the pixel at x=3, y=2 sits at index
			// 2*150+3 = 303.
			int[] pixels = new int[widthAndHeight * widthAndHeight];
			//下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < widthAndHeight; y++) {
				for (int x = 0; x < widthAndHeight; x++) {
					// Set modules become opaque black and all others opaque white.
					if (matrix.get(x, y)) {
						pixels[y * widthAndHeight + x] = 0xff000000;
					}
					else
						pixels[y * widthAndHeight + x] = 0xffffffff;
				}
			}
			//生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// Reached only when encoding throws WriterException; callers get null.
		return null;
	}


	/**
	 * Converts degrees to radians; 180 degrees gives pi.
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}
	/**
	 * Earth radius in kilometers, so the arc length below comes out in kilometers.
	 */
	private final static double EARTH_RADIUS = 6378.137;

	/**
	 * Haversine distance between two latitude/longitude points in degrees, returned in meters; two
	 * points 0.01 degrees of latitude apart give about 1113.2 m.
	 */
	public double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds the kilometers to four decimals before scaling: 1.23456789 km becomes 1.2346 km,
		// so the result is 1234.6 m.
		s = Math.round(s * 10000d) / 10000d;
		s = s * 1000;
		return s;
	}
}
