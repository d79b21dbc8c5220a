/*
 * Runs the driver's home screen. On creation it starts LocationService, builds a two-tab pager
 * through CarSelector, fills the drawer from the stored user, loads today's figures, creates the
 * ReceiveOrderController and registers a permission-guarded receiver for pushed-order broadcasts.
 * A pushed order either arrives as an assigned order (status "2"), which is announced and stops
 * receiving, or goes to rob() in auto mode, or goes to a grab dialog in manual mode. The fields
 * isShow, listorder, num and myRunnable form the dialog state that stopdialog() resets. isXianQu
 * is copied into the controller whenever the tab or order type changes.
 */
package com.td.c8hd;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.td.c8hd.adapter.MainVpAdapter;
import com.td.c8hd.compment.LocationService;
import com.td.c8hd.fragments.TailoredFragment;
import com.td.c8hd.helpers.Exchanger;
import com.td.c8hd.helpers.SMJDExchanger;
import com.td.c8hd.interfaces.ResultListener;
import com.td.c8hd.manager.OrderManager;
import com.td.c8hd.manager.ReceiveOrderController;
import com.td.c8hd.manager.TTSManager;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.manager.UserInfo;
import com.td.c8hd.manager.UserManager;
import com.td.c8hd.model.CarSelector;
import com.td.c8hd.model.PushOrderBean;
import com.td.c8hd.model.Result;
import com.td.c8hd.model.TodayData;
import com.td.c8hd.net.Http;
import com.td.c8hd.net.URLS;
import com.td.c8hd.net.bean.XianQuBean;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.ui.BaseActivity;
import com.td.c8hd.ui.DriverAmtInfo;
import com.td.c8hd.ui.OrderDetailActivity;
import com.td.c8hd.ui.OrderHallctivity;
import com.td.c8hd.ui.OrderListActivity;
import com.td.c8hd.ui.PrintActivity;
import com.td.c8hd.ui.QRCodeActivity;
import com.td.c8hd.ui.SettingActivity;
import com.td.c8hd.ui.UpUserInfoActivity;
import com.td.c8hd.widget.NoScrollViewPager;
import com.td.c8hd.widget.OrderDialog;
import com.td.c8hd.widget.OrderWpDialog;
import com.td.c8hd.widget.ZQRoundOvalImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Also acts as the controller's MainDelegate: the controller reads the receive container and the
 * current page index from here and reports through onReceiveChanged when its view shows or hides.
 */
public class MainActivity extends BaseActivity implements ReceiveOrderController.MainDelegate {


    /**
     * 抽屉布局
     */
    @Nullable
    @BindView(R.id.drawerLayout)
    DrawerLayout drawer;


    /**
     * 接单划块容器
     */
    @BindView(R.id.ll_receive_container)
    LinearLayout receiveContainer;

    /**
     * 滑动页面
     */
    @Nullable
    @BindView(R.id.vp_listen)
    NoScrollViewPager vp;

    /**
     * Tab switcher bound to vp. Index 0 is the select_tailored view and index 1 is the
     * select_normal view, which is retitled 县区.
     */
    CarSelector carSelector;

    /**
     * Assigned in onCreate only after initViewPager, so the selector's click callback and the
     * receiver may dereference it only after creation finishes.
     */
    ReceiveOrderController controller = null;

    @BindView(R.id.switch_auto)
    Switch switch_auto;

    private int num = 0;

    /**
     * 订单列表
     */
    private List<PushOrderBean> listorder = new ArrayList<>();

    private OrderWpDialog wpDialog;

    /**
     * Created with the activity; stopdialog() removes myRunnable from it.
     */
    private Handler handler = new Handler();

    private Runnable myRunnable;

    /**
     * Set only by switch_auto. When true, a pushed order that is not a reservation (orderType 6)
     * is robbed at once, and a failed rob is not announced by speech.
     */
    private Boolean isauto = false;

    /**
     * Mirrors the chosen mode, county when true; each change is passed straight to
     * controller.setXianQu.
     */
    private Boolean isXianQu = false;


    private MainVpAdapter adapter;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.my_sign_sub_img)
    ZQRoundOvalImageView userimg;

    private Spinner spinner;

    private ArrayAdapter<String> spnnerAdapter;

    @BindView(R.id.ll_saoyisao)
    LinearLayout ll_saoyisao;

    /**
     * Filled by getXianQu's response; a spinner position is used directly as an index into this
     * list.
     */
    List<XianQuBean> xianQuListBean;

    /**
     * Stays -1 until the county list loads; after that it holds the county id the driver last
     * accepted.
     */
    int xianQuId = -1;

    /**
     * Last accepted spinner position, restored when a change is refused during receiving.
     */
    int spinnerDef = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started on every creation; a second startService on a running service only delivers
        // another start command.
        Intent traceService = new Intent(getApplicationContext(), LocationService.class);
        this.startService(traceService);
        setContentView(R.layout.activity_main);


        spinner = (Spinner) findViewById(R.id.main_spinner);


            //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initViewPager must run before loadToday, whose callback calls
        // adapter.notifyDataSetChanged on the adapter created there.
        initViewPager();
        initDrawer();
        loadToday();
        // The activity is passed twice: once as the Context and once as the MainDelegate.
        controller = new ReceiveOrderController(this,this);

        // The switch only flips isauto; the flag takes effect the next time a pushed order
        // arrives.
        switch_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isauto = true;
                    Toast.showShort("自动听单模式开启");
                } else {
                    isauto = false;
                    Toast.showShort("自动听单模式关闭");
                }
            }
        });
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("action.refreshstop");
        refreshFilter.addAction("action.refreshlist");
        refreshFilter.addAction("action.order");
        // Passing the permission limits delivery to senders that hold
        // MyApplication.BROADCAST_PERMISSION. onDestroy unregisters this receiver.
        registerReceiver(mRefreshBroadcastReceiver, refreshFilter, MyApplication.BROADCAST_PERMISSION, null);

        bindAccount();
    }

    /**
     * 账号绑定， 设备上线
     */
    public void bindAccount(){
        // Binds this device's push channel to MyApplication.driverId so that pushes addressed to
        // the driver reach it; both outcomes are only logged, and nothing retries.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        Log.i("cxlc8","bindAccount: "+pushService.getDeviceId());
        pushService.bindAccount(MyApplication.driverId, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("cxlc8"," bindAccount success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("cxlc8"," bindAccount failed");
            }
        });
    }



    @OnClick({R.id.ll_pathplan})
    public void pathplan(){
            startActivity(new Intent(this, OrderHallctivity.class));
    }

    @OnClick({R.id.ll_saoyisao})
    public void saoyisao(){
        // The scan result comes back through onActivityResult, where SMJDExchanger.holdSMJDResult
        // consumes it.
        SMJDExchanger.start(this);
    }


    /**
     * Passes false to loadData. On success it only re-notifies the pager so its fragments re-read
     * the data; on failure it shows a toast and changes nothing.
     */
    public void loadToday() {
        UserManager.get().loadData(false, new ResultListener<TodayData>() {
            @Override
            public void onResult(Result<TodayData> result) {
                if (!result.success()) {
                    Toast.showLong("获取今日数据失败");
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initDrawer() {
        // With no stored user the drawer keeps its layout defaults; the avatar is requested only
        // when the photo string is non-empty.
        UserInfo info = UserManager.get().getUser();
        if (info != null) {
            tvPhone.setText(info.getPhone());
            if (!TextUtils.isEmpty(info.getPhoto())) {
                //加载头像
                Picasso.get().load(info.getPhoto()).into(userimg);
            }
        }
    }

    private void initViewPager() {
        adapter = new MainVpAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Swiping starts enabled; onReceiveChanged turns it off while the receive view is showing.
        vp.setScroll(true);
        View[] vItems = {
                findViewById(R.id.select_tailored),
                findViewById(R.id.select_normal),
        };
        carSelector = new CarSelector(vp, vItems, new CarSelector.OnSelectorClickListener() {
            @Override
            public boolean onClick(int index) {
                // Returning false refuses the tab change, so a driver cannot switch modes while
                // receiving orders.
                if (controller.isReceiving()) {
                    Toast.showLong("请停止接单再切换！");
                    return false;
                }

                carSelector.select(index);
                // Index 1 selects county mode and index 0 selects tailored mode; both branches
                // hide the spinner.
                if (index ==1){
                    isXianQu = true;
                    controller.setXianQu(isXianQu);
                    isShowSpinner(false);
                }else{
                    isXianQu = false;
                    controller.setXianQu(isXianQu);
                    isShowSpinner(false);
                }

                return true;
            }
        });
        carSelector.setTitle(1, "县区");
        // Tailored mode is the starting tab until refreshOrders applies the server's preference.
        carSelector.select(0);
    }

    /**
     * True starts a network fetch, and the spinner appears only when the response arrives; false
     * hides it at once.
     */
    public void isShowSpinner(boolean isShow){
        if(isShow){
            getXianQu();
        }else{
            spinner.setVisibility(View.GONE);
        }

    }

    public void getXianQu(){
        Map<String, String> myjsonparams = new HashMap<>();
        myjsonparams.put("driverId", MyApplication.driverId);
        // Posts the driverId; the response is parsed as a list of counties.
        Http.postJson(this, "https://app.example/driver/api/getAllConuty", myjsonparams, new JsonCB<List<XianQuBean>>() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Http.dealRespError(e);
                Toast.showLong("获取县区列表失败");
            }
            @Override
            public void onResponse(List<XianQuBean> response, int id) {
                xianQuListBean = response;

                List<String> xianquNameList = new ArrayList<String>();

                // The names are added in the same order as the beans, so spinner position N names
                // the county at index N of xianQuListBean.
                for ( XianQuBean bean : xianQuListBean) {
                    xianquNameList.add(bean.getCountyName());
                }

                //第一个参数为当前的Activity上下文
                //第二个参数为Spinner的显示item布局效果，这为系统自带
                //第三个参数为前台显示列表的数组，这里为String类型的ArrayList
                spnnerAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, xianquNameList);
                spnnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spnnerAdapter);
                spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
                spinner.setVisibility(View.VISIBLE);

                // Defaults the accepted county to the first entry without moving spinnerDef, which
                // stays at its previous position.
                xianQuId = xianQuListBean.get(0).getCountyId();

            }

        });
    }


    //下拉框选择监听器
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * Example: receiving is on with county 7 accepted at position 0, and the driver picks
         * position 2 (county 9). The toast shows and setSelection(0) fires this listener again for
         * county 7, which now equals xianQuId, so the toast does not repeat. When not receiving,
         * any pick is accepted and remembered.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //获取position的值
            int countyId =  xianQuListBean.get(position).getCountyId();
            if(controller.isReceiving()){
                if (xianQuId != countyId ){
                    Toast.showLong("请停止出车再切换线路！");
                     spinner.setSelection(spinnerDef);
                }
            }else {
                spinnerDef = position;
                xianQuId =  countyId;

            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


    /**
     * Reloads ongoing orders, then lets OrderManager.iszp() force the mode whatever the load
     * result. A value of 1 retitles tab 0 专车, selects it and hides the spinner; 2 selects the
     * county tab; any other value leaves the tabs as they are. The cast requires the current page
     * to be a TailoredFragment.
     */
    public void refreshOrders(){
        OrderManager.get().loadUnderway(1, new ResultListener<List<PushOrderBean>>() {
            @Override
            public void onResult(Result<List<PushOrderBean>> result) {
                if (isDestroyed()) return; // the screen is gone (views unbound in onDestroy)
                int iszp = OrderManager.get().iszp();
                if(iszp==1){
                    carSelector.setTitle(0, "专车");
                    spinner.setVisibility(View.GONE);
                    carSelector.select(0);
                    isXianQu = false;
                    controller.setXianQu(isXianQu);
                    adapter.notifyDataSetChanged();
                }else if(iszp==2){
                    carSelector.setTitle(1, "县区");
                    carSelector.select(1);
                    isXianQu = true;
                    controller.setXianQu(isXianQu);
                    adapter.notifyDataSetChanged();
                }
                TailoredFragment fragment = (TailoredFragment) adapter.getItem(getCurrentIndex());
                if (fragment != null) {
                    fragment.loadData(true);
                }
            }
        });

    }


    private OrderDialog dialog;

    /**
     * Set while a grab dialog is up so that later pushes are dropped; only stopdialog() clears it.
     */
    boolean isShow = false;

    /**
     * Speaks the order's announcement and shows a grab dialog. An isCollection of 1 maps to 有 and
     * carry 1 maps to 需要; any other value maps to 无 or 不需要. The DealGlobelOrder listener robs on
     * confirm and resets the dialog state otherwise.
     */
    private void showOrderDialog(PushOrderBean order) {
        String toAddress = order.getConsigneeAddress();
        if (isShow) return;
        isShow = true;
        TTSManager.get().speak(order.getAnnounce(order));
        String collectionText = null;
        String carryText = null;
        if (order.getIsCollection()==1)
            collectionText= "有";
       else
            collectionText = "无";
       if(order.getCarry()==1)
           carryText= "需要";
       else
           carryText = "不需要";



        dialog = OrderDialog.show(getSupportFragmentManager(), 10000)
                .confirmText("抢单")
                .cancleText("换一单")
                .wight_num(collectionText)
                .by_num(carryText)
                .from(order.getShipmentsAddress())
                .to(toAddress).title("推送订单")
                .listener(new DealGlobelOrder(order));
    }

    /**
     * On any result it reports the order through upNotice and stops speech; only a successful
     * result opens the order detail screen for that order id.
     */
    class DealNormalOrder implements ResultListener {
        PushOrderBean order = null;

        public DealNormalOrder(PushOrderBean order) {
            this.order = order;
        }

        @Override
        public void onResult(Result result) {
            upNotice(order);
            TTSManager.get().stop();
            if (!result.success()) return;

            Intent intent = new Intent(MainActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderid",order.getOrderId());
            startActivity(intent);
        }
    }

    /**
     * Pushed orders are handled in mRefreshBroadcastReceiver, not through this callback.
     */
    @Override
    public void onNewOrder(List<PushOrderBean> results) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the selected mode follows the server's iszp value
        // each time.
        refreshOrders();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void permissions(Collection<String> permissions) {
        // Contributes coarse and fine location to the permission set that BaseActivity collects.
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onReceiveChanged(boolean isShow) {
        // Paging is the inverse of the receive view's visibility, so the tab cannot be swiped
        // while the receive view is shown.
        vp.setScroll(!isShow);
    }

    @Override
    public View getReceiveView() {
        return receiveContainer;
    }

    @Override
    public int getCurrentIndex() {
        return vp.getCurrentItem();
    }

    @OnClick(R.id.iv_drawer)
    public void openDrawer() {
        // drawer is annotated nullable but dereferenced here, so the layout must contain
        // drawerLayout for this and closeDrawer to work.
        drawer.openDrawer(Gravity.LEFT);
    }

    public void closeDrawer() {
        drawer.closeDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.ll_setting)
    public void openSetting() {
        closeDrawer();
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick(R.id.rl_sign_info)
    public void openUpinfo() {
        closeDrawer();
        startActivity(new Intent(this, UpUserInfoActivity.class));
    }

    @OnClick(R.id.my_sign_order)
    public void openOrderList() {
        closeDrawer();
        startActivity(new Intent(this, OrderListActivity.class));
    }

    @OnClick(R.id.ll_changeOrder)
    public void openChangeOrder() {
        closeDrawer();
        Exchanger.start(this);
    }

    @OnClick(R.id.ll_bag)
    public void openBag() {
        startActivity(new Intent(this, DriverAmtInfo.class));
    }

    @OnClick(R.id.my_sign_qrcode)
    public void myqrcode() {
        closeDrawer();
        startActivity(new Intent(this, QRCodeActivity.class));
    }


    @OnClick(R.id.ll_print)
    public void myprint() {
        closeDrawer();
        startActivity(new Intent(this, PrintActivity.class));
    }

    @OnClick(2131296394)
    public void onDrawerClick() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each helper returns true when it consumed the result. Exchanger is tried first, then
        // SMJDExchanger, and only unclaimed results reach the base class.
        if (Exchanger.holdResult(this, requestCode, resultCode, data)) {//接管扫码结果
            return;
        }
        if (SMJDExchanger.holdSMJDResult(this, requestCode, resultCode, data)) {//接管扫码结果
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onBefore clears the dialog state before the request goes out and shows a non-cancelable
     * loading view, and onAfter always dismisses it. On success the mode follows the order type: 2
     * or 5 sets county mode, any other value sets tailored mode, and receiving stops in both
     * cases. For example, orderType 5 sets isXianQu to true and stops the controller.
     */
    private void rob(PushOrderBean order) {
        Map<String, String> myjsonparams = new HashMap<>();
        myjsonparams.put("orderId", order.getOrderId());
        myjsonparams.put("driverId", MyApplication.driverId);

        Http.postJson(this, "https://app.example/driver/api/order/rob.json", myjsonparams, new JsonCB<String>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                stopdialog();
                showLoading("正在抢单中....", false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (!isauto) {
                    TTSManager.get().speak("抢单失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                TTSManager.get().speak("抢单成功，请开始派送");
                refreshOrders();
                int orderType = order.getOrderType();
                if(orderType==2||orderType==5){
                    isXianQu = true;
                    controller.setXianQu(isXianQu);
                    controller.stop();
                }else {
                    isXianQu = false;
                    controller.setXianQu(isXianQu);
                    controller.stop();
                }

            }
        });
    }


    /**
     * Wired to the grab dialog by showOrderDialog. Speech stops on any outcome; a failed result,
     * such as choosing 换一单, only resets the dialog state.
     */
    class DealGlobelOrder implements ResultListener {
        PushOrderBean order = null;

        public DealGlobelOrder(PushOrderBean order) {
            this.order = order;
        }

        @Override
        public void onResult(Result result) {
            TTSManager.get().stop();
            if (!result.success()) {
                stopdialog();
                return;
            }
            Toast.showShort("开始抢单");
            rob(order);
        }
    }

    /**
     * Resets the dialog bookkeeping so the next pushed order can open a dialog; it does not
     * dismiss an OrderDialog that is already showing.
     */
    public void stopdialog() {
        handler.removeCallbacks(myRunnable);
        myRunnable = null;
        listorder.clear();
        num = 0;
        isShow = false;
    }

    /**
     * Posts the order and driver ids to URLS.UP_NOTICE. The dialog state is cleared before sending
     * and again on success, and then the order list reloads. Only a JsonCB.ErrorRetException has
     * its message shown to the driver.
     */
    public void upNotice(PushOrderBean order) {
        Map<String, String> myjsonparams = new HashMap<>();
        myjsonparams.put("orderId", order.getOrderId());
        myjsonparams.put("driverId", MyApplication.driverId);
        Http.postJson(this, URLS.UP_NOTICE, myjsonparams, new JsonCB<String>() {
            @Override
            public void onBefore(Request request, int id) {
                stopdialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (e instanceof JsonCB.ErrorRetException) {
                    Toast.showLong(e.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                stopdialog();
                refreshOrders();
            }
        });
    }

    /**
     * SINGLE_TOP together with CLEAR_TOP reuses an existing MainActivity and removes the
     * activities above it instead of stacking a new instance.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }


    /**
     * The three actions are tested independently: refreshstop resets the dialog, refreshlist
     * reloads orders, and order handles a pushed order.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            //刷新ui
            final String action = intent.getAction();
            if (action.equals("action.refreshstop")) {
                stopdialog();
            }
            if (action.equals("action.refreshlist")) {
                refreshOrders();
            }
            if (action.equals("action.order")) {
                //接收订单
                String status = "";
                String workContent = "";
                try {
                    // Expects ordervalue to be a JSON object holding "data" and "ret". If parsing
                    // fails before "data" is read, workContent stays empty, so the method returns
                    // after speaking 请重新登录. If only "ret" is missing, the data survives and status
                    // "1" sends it down the non-assigned branch.
                    JSONObject json = new JSONObject(intent.getStringExtra("ordervalue"));
                    workContent = json.getString("data");
                    status = json.getString("ret");
                } catch (Exception e) {
                    status = "1";
                    TTSManager.get().speak("请重新登录");
                }

                //json文本没有字段，不传递无法继续进行
                if (workContent.equals(null) || workContent.isEmpty())
                    return;
                PushOrderBean pushOrderBean = new Gson().fromJson(workContent, PushOrderBean.class);
                // Status "2" is an assigned order: it is announced, the dialog state is cleared,
                // receiving stops with isauto passed along, and the list reloads. Reservation
                // orders (type 6) also announce their make time.
                if (status.equals("2")) {
                    String format = null;
                    if (pushOrderBean.getOrderType() == 6) {
                        format = "接到指派订单，请注意查看，此订单为预约订单,配送时间为" + pushOrderBean.getMakeTime() + "从%s到%s,%s公里";
                    } else {
                        format = "接到指派订单，请注意查看，从%s到%s,%s公里";
                    }
                    // The three %s slots are filled in order with the shipment address, the
                    // consignee address and getRevenue().
                    String announcement = String.format(format, pushOrderBean.getShipmentsAddress(), pushOrderBean.getConsigneeAddress(), pushOrderBean.getRevenue());
                    // 播放固定内容
                    TTSManager.get().speak(announcement);
                    stopdialog();
                    controller.stop(isauto);
                    //重新获取订单列表
                    refreshOrders();
                } else {
                    // Any other status is an open order. Auto mode robs it unless it is a
                    // reservation, which is left alone; manual mode shows the dialog, which
                    // showOrderDialog drops while another one is showing.
                    if (isauto) {
                        // 预约订单不自动抢单
                        if (pushOrderBean.getOrderType() != 6) {
                            rob(pushOrderBean);
                        }
                        // 判断控制是自动还是手动
                    } else {
                        showOrderDialog(pushOrderBean);
                        // 推送消息，控制是手动抢单还是换一单
                    }
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the task to the background instead of finishing, so the activity and its
            // receiver stay alive to catch pushes.
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
