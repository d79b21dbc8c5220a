/*
 * Shows an order's label and prints it. onCreate wires the load and print buttons, then either
 * loads the order named by the "orderid" extra at once or waits for the driver to type a number.
 * loadOrder posts the order number and MyApplication.driverId to the order-detail URL, and a
 * non-null answer goes to showLabel. showLabel fills the text views, draws the QR, keeps the order
 * and reveals the label and the print button. print needs that kept order, renders the label view
 * to a bitmap and passes it to PrintHelper.
 */
package com.td.c8hd.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.print.PrintHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.c8hd.MyApplication;
import com.td.c8hd.R;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.URLS;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.utils.QRUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Prints an order's label: order number, addresses and the QR that helpers/SMJDExchanger reads.
 * Opened with the String extra "orderid" (as Print2Activity from the order detail) it loads that
 * order at once; without it the driver enters the order number first.
 */
public class PrintActivity extends BaseActivity {

    View llInput;
    EditText etOrderId;
    View llLabel;
    TextView tvOrderId;
    TextView tvShipments;
    TextView tvConsignee;
    ImageView ivQr;
    View btnPrint;

    /**
     * Set only by showLabel; print returns at once while it is null, so nothing prints before a
     * successful load.
     */
    PushOrderBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        llInput = findViewById(R.id.ll_print_input);
        etOrderId = (EditText) findViewById(R.id.et_print_order);
        llLabel = findViewById(R.id.ll_print_label);
        tvOrderId = (TextView) findViewById(R.id.tv_print_order);
        tvShipments = (TextView) findViewById(R.id.tv_print_shipments);
        tvConsignee = (TextView) findViewById(R.id.tv_print_consignee);
        ivQr = (ImageView) findViewById(R.id.iv_print_qr);
        btnPrint = findViewById(R.id.btn_print);

        findViewById(R.id.btn_print_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a number made only of spaces counts as empty and sends no request.
                String orderId = etOrderId.getText().toString().trim();
                if (TextUtils.isEmpty(orderId)) {
                    Toast.showShort("请输入订单号");
                    return;
                }
                loadOrder(orderId);
            }
        });
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print();
            }
        });

        // Only a missing extra leaves the input row; any present value, even an empty one, hides
        // the input and is loaded directly.
        String orderId = getIntent().getStringExtra("orderid");
        if (orderId != null) {
            llInput.setVisibility(View.GONE);
            loadOrder(orderId);
        }
    }

    private void loadOrder(String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("driverId", MyApplication.driverId);
        // The loading dialog spans onBefore to onAfter. A null body only toasts, leaving any
        // earlier label shown, and network or server failures go to Http.dealRespError.
        Http.postJson(this, URLS.ORDER_DETAIL, params, new JsonCB<PushOrderBean>() {
            @Override
            public void onBefore(Request request, int id) {
                showLoading("正在获取数据...", true);
            }

            @Override
            public void onAfter(int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(PushOrderBean response, int id) {
                if (response == null) {
                    Toast.showLong("数据错误");
                    return;
                }
                showLabel(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
            }
        });
    }

    private void showLabel(PushOrderBean order) {
        this.order = order;
        tvOrderId.setText("订单号：" + order.getOrderId());
        tvShipments.setText("发货地址：" + order.getShipmentsAddress());
        tvConsignee.setText("收货人：" + order.getConsigneeName() + " " + order.getConsigneePhone()
                + "\n收货地址：" + order.getConsigneeAddress());
        // SMJDExchanger drops the scheme, decrypts the rest and drops the scheme again.
        ivQr.setImageBitmap(QRUtils.gen(QRUtils.encrypt(QRUtils.SCHEME_PROFIX + order.getOrderId())));
        llLabel.setVisibility(View.VISIBLE);
        btnPrint.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the label view into a bitmap and hands it to the system's print path.
     */
    private void print() {
        if (order == null) return;
        int width = llLabel.getWidth();
        int height = llLabel.getHeight();
        // A label not yet laid out has zero size, and a zero-sized bitmap cannot be created;
        // measuring it unconstrained and laying it out at 0,0 gives it its natural size.
        if (width == 0 || height == 0) {
            // Not laid out yet: measure it at its own size.
            llLabel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = llLabel.getMeasuredWidth();
            height = llLabel.getMeasuredHeight();
            llLabel.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so areas the views leave transparent print as white.
        canvas.drawColor(Color.WHITE);
        llLabel.draw(canvas);
        PrintHelper printHelper = new PrintHelper(this);
        // FIT scales the whole bitmap into the page and keeps its aspect ratio, so a wide label is
        // shrunk rather than cropped; the job is named after the order number.
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printHelper.printBitmap("order_" + order.getOrderId(), bitmap);
    }
}
