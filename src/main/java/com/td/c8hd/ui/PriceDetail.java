/*
 * Shows the price breakdown of one order. start launches the activity with the order number as an
 * intent extra. onCreate reads it back and, when present, loadDetail posts it with
 * MyApplication.driverId and hands the returned PushOrderBean to setData. setData fills the total
 * and distance labels and rebuilds the container with one row per fee through addItem.
 */
package com.td.c8hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.cbs.JsonCB;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PriceDetail extends BaseActivity {

	@BindView(R.id.tv_total_price)
	TextView tvTotalPrice;
	@BindView(R.id.tv_distance)
	TextView tvDistance;
	@BindView(R.id.ll_price_container)
	LinearLayout llItemContainer;

	/**
	 * Shared by start and onCreate, so the extra that is written is the one read back.
	 */
	private static final String KEY_EXTRA_ORDERNO = "KEY_EXTRA_ORDERNO";


	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_detail);

		orderNo = getIntent().getStringExtra(KEY_EXTRA_ORDERNO);

		// Without an order number no request is sent, and the screen keeps its layout's default
		// texts.
		if (orderNo == null) {
			Toast.showLong("获取订单号失败");
			return;
		}

		loadDetail();

	}

	/**
	 * Sends orderId and driverId; the reply reaches onResponse as a PushOrderBean.
	 */
	private void loadDetail() {
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderNo);
		params.put("driverId", MyApplication.driverId);
		Http.postJson(this, "https://freight.example/driver/api/order/detail.json", params, new JsonCB<PushOrderBean>() {
			@Override
			public void onBefore(Request request, int id) {
				// The loading dialog is shown before the request and dismissed in onAfter, which
				// runs after both success and error.
				showLoading("正在获取数据...", true);
			}

			@Override
			public void onAfter(int id) {
				dismissLoading();
			}

			@Override
			public void onResponse(PushOrderBean detailBean, int id) {
				setData(detailBean);

			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// Showing the error is left to Http.dealRespError.
				Http.dealRespError(e);
			}
		});
	}

	private void setData(PushOrderBean detailBean) {
		// The total is the order price plus the boot price only; the other fees below are listed
		// but not added. Example: 120 and 15 give 135.0, and the double reaches the label through
		// string concatenation as 135.0.
		double totalPrice = detailBean.getOrderPrice() + detailBean.getBootPrice();
		tvTotalPrice.setText(totalPrice + "");
		// The distance figure is taken from getRevenue and wrapped in the bracketed mileage label.
		tvDistance.setText("(总里程：" + detailBean.getRevenue() + "公里）");

		// Clearing first keeps a repeated setData from stacking a second set of rows.
		llItemContainer.removeAllViews();
		// Eight rows are added in this fixed order, each value turned into text by concatenation.
		addItem("运费：", detailBean.getOrderPrice() + "");
		addItem("使用优惠券：", detailBean.getDiscountPrice() + "");
		addItem("二次加价：", detailBean.getBootPrice() + "");
		addItem("搬运费：", detailBean.getCarryPrice() + "");
		addItem("保险费用：", detailBean.getInsurancePrice() + "");
		addItem("起步费用：", detailBean.getStartPrice() + "");
		addItem("超出公里费用：", detailBean.getBeyondkmPrice() + "");
		addItem("其他费用(特殊天气)：", detailBean.getSpecialPrice() + "");
	}

	private void addItem(String name, String value) {
		// Passing the container with attachToRoot false resolves the item's layout parameters
		// against the LinearLayout without adding the item. addView below attaches it.
		View priceItem = getLayoutInflater().inflate(R.layout.item_price, llItemContainer, false);
		TextView tvPriceName = (TextView) priceItem.findViewById(R.id.tv_price_name);
		TextView tvPriceValue = (TextView) priceItem.findViewById(R.id.tv_price_value);
		tvPriceName.setText(name);
		tvPriceValue.setText(value);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Each call appends at the end, so the row order follows the call order in setData.
		llItemContainer.addView(priceItem);
		llItemContainer.invalidate();
	}

	/**
	 * The entry point for other screens. Callers pass the order number that onCreate needs, and a
	 * null value leads to the failure toast with no request.
	 */
	public static void start(Activity activity, String orderNo) {
		Intent intent = new Intent(activity, PriceDetail.class);
		intent.putExtra(KEY_EXTRA_ORDERNO, orderNo);
		activity.startActivity(intent);
	}

	static class PriceDetailBean {
		private String markupPrice;
		private String markupPriceProgram;
		private String couponPriceProgram;
		private String goupPriceProgram;
		private String startPrice;
		private String totalPrice;
		private String carryCharges;
		private String totalDistance;
		private String returnFee;
		private String goupFee;
		private String distancePrice;
		private String upstairsFee;
		private String safeCost;
		private String overPrice;
		private String overFifteenPrice;
		private String startPriceProgram;
		private String couponPrice;

		public String getMarkupPrice() {
			return markupPrice;
		}

		public void setMarkupPrice(String markupPrice) {
			this.markupPrice = markupPrice;
		}

		public String getMarkupPriceProgram() {
			return markupPriceProgram;
		}

		public void setMarkupPriceProgram(String markupPriceProgram) {
			this.markupPriceProgram = markupPriceProgram;
		}

		public String getCouponPriceProgram() {
			return couponPriceProgram;
		}

		public void setCouponPriceProgram(String couponPriceProgram) {
			this.couponPriceProgram = couponPriceProgram;
		}

		public String getGoupPriceProgram() {
			return goupPriceProgram;
		}

		public void setGoupPriceProgram(String goupPriceProgram) {
			this.goupPriceProgram = goupPriceProgram;
		}

		public String getStartPrice() {
			return startPrice;
		}

		public void setStartPrice(String startPrice) {
			this.startPrice = startPrice;
		}

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}

		public String getCarryCharges() {
			return carryCharges;
		}

		public void setCarryCharges(String carryCharges) {
			this.carryCharges = carryCharges;
		}

		public String getTotalDistance() {
			return totalDistance;
		}

		public void setTotalDistance(String totalDistance) {
			this.totalDistance = totalDistance;
		}

		public String getReturnFee() {
			return returnFee;
		}

		public void setReturnFee(String returnFee) {
			this.returnFee = returnFee;
		}

		public String getGoupFee() {
			return goupFee;
		}

		public void setGoupFee(String goupFee) {
			this.goupFee = goupFee;
		}

		public String getDistancePrice() {
			return distancePrice;
		}

		public void setDistancePrice(String distancePrice) {
			this.distancePrice = distancePrice;
		}

		public String getUpstairsFee() {
			return upstairsFee;
		}

		public void setUpstairsFee(String upstairsFee) {
			this.upstairsFee = upstairsFee;
		}

		public String getSafeCost() {
			return safeCost;
		}

		public void setSafeCost(String safeCost) {
			this.safeCost = safeCost;
		}

		public String getOverPrice() {
			return overPrice;
		}

		public void setOverPrice(String overPrice) {
			this.overPrice = overPrice;
		}

		public String getOverFifteenPrice() {
			return overFifteenPrice;
		}

		public void setOverFifteenPrice(String overFifteenPrice) {
			this.overFifteenPrice = overFifteenPrice;
		}

		public String getStartPriceProgram() {
			return startPriceProgram;
		}

		public void setStartPriceProgram(String startPriceProgram) {
			this.startPriceProgram = startPriceProgram;
		}

		public String getCouponPrice() {
			return couponPrice;
		}

		public void setCouponPrice(String couponPrice) {
			this.couponPrice = couponPrice;
		}
	}
}
