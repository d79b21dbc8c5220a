// Stands in for the app's backend: the JSON endpoints of the replacement server, computed from its state.
package c8hd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

final class Api {

    /** An answer with a ret other than "0"; msg is what the app toasts. */
    static final class Fail extends RuntimeException {
        final String ret;

        Fail(String msg) {
            this("1", msg);
        }

        Fail(String ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    /** The call names no known driver: HTTP 401. */
    static final class NotLogin extends RuntimeException {
    }

    private static final List<Integer> UNDERWAY = Arrays.asList(2, 3, 4, 5, 6, 10);
    private static final List<Integer> ENDED = Arrays.asList(7, 8, 9);

    private final State s;
    private final Random random = new Random();
    final Map<String, Function<JsonObject, JsonElement>> routes = new HashMap<>();

    Api(State state) {
        this.s = state;
        routes.put("/driver/api/sso/login.json", this::login);
        routes.put("/driver/api/mine.json", this::mine);
        routes.put("/driver/api/sms/code.json", this::smsCode);
        routes.put("/driver/api/sso/resetPwd.json", this::resetPwd);
        routes.put("/driver/api/setAppId", this::setAppId);
        routes.put("/driver/api/driverInfo", this::driverInfo);
        routes.put("/common/api/token/getwxacodeunlimit", this::qrCode);
        routes.put("/driver/api/working", this::working);
        routes.put("/driver/api/driverRecordTody.json", this::today);
        routes.put("/driver/api/order/pageQuery.json", this::pageQuery);
        routes.put("/driver/api/order/receptionHall.json", this::hall);
        routes.put("/driver/api/order/getPositionList", this::positionList);
        routes.put("/driver/api/order/push.json", this::push);
        routes.put("/driver/api/order/wait", this::orderWait);
        routes.put("/driver/api/getAllConuty", this::counties);
        routes.put("/driver/api/order/detail.json", this::detail);
        routes.put("/driver/api/order/multipoint", this::multipoint);
        routes.put("/driver/api/order/completeMultipoint", this::completeMultipoint);
        routes.put("/driver/api/order/createNative", this::createNative);
        routes.put("/driver/api/order/xqcreateNative", this::xqCreateNative);
        routes.put("/driver/api/order/rob.json", this::rob);
        routes.put("/driver/api/order/pickup.json", this::pickup);
        routes.put("/driver/api/order/driverUpdateOrder", this::driverUpdateOrder);
        routes.put("/driver/api/order/updateCollection", this::updateCollection);
        routes.put("/driver/api/order/getCode", this::getCode);
        routes.put("/driver/api/order/completeCollection", this::completeCollection);
        routes.put("/driver/api/order/deliverySuccess", this::deliverySuccess);
        routes.put("/driver/api/order/complaint", this::complaint);
        routes.put("/driver/api/order/daishou", this::daishou);
        routes.put("/driver/api/order/charteredCar", this::charteredCar);
        routes.put("/driver/api/exchangeOrderDriver", this::exchangeOrderDriver);
        routes.put("/driver/api/scanExchange", this::scanExchange);
        routes.put("/driver/api/exchangeOrder", this::exchangeOrder);
        routes.put("/driver/api/applyExchange", this::applyExchange);
        routes.put("/driver/api/exchangeType", this::exchangeType);
        routes.put("/driver/api/cancleExchange", this::cancelExchange);
        routes.put("/driver/api/order/findExchange", this::findExchange);
        routes.put("/driver/api/driverRecord", this::driverRecord);
        routes.put("/driver/api/cashRecord", this::cashRecord);
        routes.put("/driver/api/message/list", this::messageList);
        routes.put("/driver/api/message/detail", this::messageDetail);
        routes.put("/driver/api/message/delete", this::messageDelete);
        routes.put("/driver/api/message/simple", this::messageSimple);
        routes.put("/out/api/driverposition/save", this::savePosition);
    }

    // ---- account

    private JsonElement login(JsonObject b) {
        String phone = str(b, "phone");
        String password = str(b, "password");
        if (empty(phone) || empty(password)) {
            throw new Fail("请输入手机号和密码");
        }
        JsonObject d = s.driverByPhone(phone);
        if (d == null) {
            throw new Fail("该手机号未注册");
        }
        if (!d.get("password").getAsString().equals(password)) {
            throw new Fail("密码错误");
        }
        if (str(b, "deviceId") != null) {
            d.addProperty("deviceId", str(b, "deviceId"));
        }
        JsonObject r = new JsonObject();
        r.add("id", d.get("id"));
        r.add("driverType", d.get("driverType"));
        r.add("cityId", d.get("cityId"));
        r.add("phone", d.get("phone"));
        r.add("name", d.get("name"));
        return r;
    }

    private JsonElement mine(JsonObject b) {
        JsonObject r = driver(b, "id").deepCopy();
        r.remove("password");
        return r;
    }

    private JsonElement smsCode(JsonObject b) {
        if (str(b, "id") != null) {
            driver(b, "id");
        }
        String phone = str(b, "phone");
        if (empty(phone) || s.driverByPhone(phone) == null) {
            throw new Fail("该手机号未注册");
        }
        s.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return JsonNull.INSTANCE;
    }

    private JsonElement resetPwd(JsonObject b) {
        if (str(b, "id") != null) {
            driver(b, "id");
        }
        String phone = str(b, "phone");
        JsonObject d = empty(phone) ? null : s.driverByPhone(phone);
        if (d == null) {
            throw new Fail("该手机号未注册");
        }
        String code = str(b, "code");
        if (empty(code) || !code.equals(s.smsCodes.get(phone))) {
            throw new Fail("验证码错误");
        }
        String password = str(b, "newPassword");
        if (empty(password)) {
            throw new Fail("新密码不能为空");
        }
        d.addProperty("password", password);
        s.smsCodes.remove(phone);
        return JsonNull.INSTANCE;
    }

    private JsonElement setAppId(JsonObject b) {
        String appId = str(b, "appId");
        if (empty(appId)) {
            throw new Fail("appId不能为空");
        }
        s.appIds.add(appId);
        return JsonNull.INSTANCE;
    }

    private JsonElement driverInfo(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        for (String k : new String[]{"name", "idNum", "plateNum", "positive", "back", "photo", "carPhoto"}) {
            if (str(b, k) != null) {
                d.addProperty(k, str(b, k));
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement qrCode(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        String name = "qr-" + d.get("id").getAsString() + ".png";
        s.files.put("/files/" + name, Png.qr("driver-" + d.get("id").getAsString()));
        JsonObject r = new JsonObject();
        r.addProperty("imgPath", s.base + "/files/" + name);
        return r;
    }

    // ---- working status, today's figures, position

    private JsonElement working(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        String status = str(b, "workingStatus");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new Fail("出车状态错误");
        }
        d.addProperty("workingStatus", Integer.parseInt(status));
        if (str(b, "freightType") != null) {
            d.addProperty("freightType", num(b, "freightType", 0));
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement today(JsonObject b) {
        JsonObject d = driver(b, "id");
        String day = LocalDate.now().toString();
        BigDecimal sum = BigDecimal.ZERO;
        int count = 0;
        for (JsonObject bill : s.bills) {
            if (same(bill.get("driverId"), d) && bill.get("createTime").getAsString().startsWith(day)) {
                sum = sum.add(bill.get("billAmount").getAsBigDecimal());
                count++;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("billAmountSum", sum.doubleValue());
        r.addProperty("count", count);
        return r;
    }

    private JsonElement savePosition(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        d.addProperty("positionLat", dbl(b, "positionLat"));
        d.addProperty("positionLng", dbl(b, "positionLng"));
        d.addProperty("positionTime", State.now());
        return JsonNull.INSTANCE;
    }

    // ---- lists

    private JsonElement pageQuery(JsonObject b) {
        JsonObject d = driver(b, "operatorId");
        List<Integer> statuses = null;
        String statusStr = str(b, "statusStr");
        if (!empty(statusStr)) {
            statuses = new ArrayList<>();
            for (String p : statusStr.split(",")) {
                statuses.add(toInt(p));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.orders) {
            if (same(o.get("driverId"), d) && (statuses == null || statuses.contains(o.get("orderStatus").getAsInt()))) {
                list.add(o);
            }
        }
        return page(list, pageNum(b), pageSize(b, 10));
    }

    private JsonElement hall(JsonObject b) {
        String cityId = str(b, "cityId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.orders) {
            if (open(o) && o.get("cityId").getAsString().equals(cityId)) {
                list.add(o);
            }
        }
        return page(list, pageNum(b), pageSize(b, 10));
    }

    private JsonElement positionList(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        JsonArray a = new JsonArray();
        for (JsonObject o : s.orders) {
            if (same(o.get("driverId"), d) && UNDERWAY.contains(o.get("orderStatus").getAsInt())) {
                a.add(o.deepCopy());
            }
        }
        return a;
    }

    private JsonElement push(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        JsonArray global = new JsonArray();
        for (JsonObject o : s.orders) {
            if (open(o) && o.get("cityId").getAsString().equals(d.get("cityId").getAsString())) {
                global.add(o.deepCopy());
            }
        }
        JsonObject r = new JsonObject();
        r.add("forceOrder", new JsonArray());
        r.add("globalOrder", global);
        return r;
    }

    private JsonElement orderWait(JsonObject b) {
        driver(b, "driverId");
        order(b);
        return JsonNull.INSTANCE;
    }

    private JsonElement counties(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        JsonArray a = new JsonArray();
        for (JsonObject c : s.counties) {
            if (c.get("cityId").getAsString().equals(d.get("cityId").getAsString())) {
                JsonObject x = new JsonObject();
                x.add("countyId", c.get("countyId"));
                x.add("countyName", c.get("countyName"));
                a.add(x);
            }
        }
        return a;
    }

    // ---- one order

    private JsonElement detail(JsonObject b) {
        if (str(b, "driverId") != null) {
            driver(b, "driverId");
        }
        JsonObject o = s.order(str(b, "orderId"));
        return o == null ? JsonNull.INSTANCE : o.deepCopy();
    }

    private JsonElement multipoint(JsonObject b) {
        driver(b, "driverId");
        JsonObject o = order(b);
        JsonElement m = o.get("multipoint");
        return m != null && m.isJsonArray() ? m.deepCopy() : new JsonArray();
    }

    private JsonElement completeMultipoint(JsonObject b) {
        String id = str(b, "id");
        String orderId = str(b, "orderId");
        for (JsonObject o : s.orders) {
            JsonElement m = o.get("multipoint");
            if (m == null || !m.isJsonArray() || (orderId != null && !o.get("orderId").getAsString().equals(orderId))) {
                continue;
            }
            for (JsonElement p : m.getAsJsonArray()) {
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                    p.getAsJsonObject().addProperty("multipointStatus", 1);
                    return p.deepCopy();
                }
            }
        }
        throw new Fail("送货点不存在");
    }

    private JsonElement createNative(JsonObject b) {
        JsonObject o = order(b);
        return payment(o, "order", o.get("orderPrice").getAsDouble(), "");
    }

    private JsonElement xqCreateNative(JsonObject b) {
        JsonObject o = order(b);
        double price = dbl(b, "price");
        if (price <= 0) {
            throw new Fail("金额错误");
        }
        return payment(o, "billing", price, "?price=" + price);
    }

    private JsonElement payment(JsonObject o, String kind, double price, String query) {
        JsonObject p = new JsonObject();
        p.addProperty("kind", kind);
        p.addProperty("price", price);
        p.addProperty("paid", false);
        s.payments.put(o.get("orderId").getAsString(), p);
        JsonObject r = new JsonObject();
        r.addProperty("codeUrl", s.base + "/pay/" + o.get("orderId").getAsString() + query);
        return r;
    }

    /** A payment of a pay-on-delivery order moves it from 已取货 (5) to 已付款 (6). */
    boolean pay(String orderId) {
        JsonObject p = s.payments.get(orderId);
        JsonObject o = s.order(orderId);
        if (p == null || o == null) {
            return false;
        }
        p.addProperty("paid", true);
        if ("order".equals(p.get("kind").getAsString()) && o.get("orderStatus").getAsInt() == 5) {
            o.addProperty("orderStatus", 6);
        }
        return true;
    }

    // ---- order actions

    private JsonElement rob(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        JsonObject o = order(b);
        if (!open(o)) {
            throw new Fail("订单已被抢走");
        }
        assign(o, d);
        o.addProperty("orderStatus", 4);
        return JsonNull.INSTANCE;
    }

    private JsonElement pickup(JsonObject b) {
        JsonObject o = own(b);
        int status = o.get("orderStatus").getAsInt();
        if (status != 4 && status != 10) {
            throw new Fail("当前订单状态不能取货");
        }
        o.addProperty("orderStatus", 5);
        return JsonNull.INSTANCE;
    }

    private JsonElement driverUpdateOrder(JsonObject b) {
        JsonObject o = order(b);
        int status = o.get("orderStatus").getAsInt();
        if (status != 4 && status != 10) {
            throw new Fail("当前订单状态不能开单");
        }
        if (empty(str(b, "goodsName")) || empty(str(b, "price"))) {
            throw new Fail("请填写货物和金额");
        }
        int number = num(b, "number", 1);
        double price = dbl(b, "price");
        o.addProperty("goodsName", str(b, "goodsName"));
        o.addProperty("number", number);
        o.addProperty("orderPrice", price);
        for (String k : new String[]{"shipmentsPhone", "consigneePhone", "remark"}) {
            if (str(b, k) != null) {
                o.addProperty(k, str(b, k));
            }
        }
        if (str(b, "orderSort") != null) {
            o.addProperty("orderSort", num(b, "orderSort", 1));
        }
        o.addProperty("orderStatus", 10);
        return JsonNull.INSTANCE;
    }

    private JsonElement updateCollection(JsonObject b) {
        JsonObject o = order(b);
        String image = str(b, "daishouQrCode");
        if (empty(image)) {
            throw new Fail("请上传代收二维码");
        }
        o.addProperty("daishouImage", imageUrl(image));
        if (!empty(str(b, "daishouPrice"))) {
            double price = dbl(b, "daishouPrice");
            o.addProperty("daishouPrice", price);
            if (price > 0) {
                o.addProperty("isCollection", 2);
                o.addProperty("collectionStatus", 0);
            }
        }
        return o.deepCopy();
    }

    private JsonElement getCode(JsonObject b) {
        JsonObject o = own(b);
        s.receiveCodes.put(o.get("orderId").getAsString(), String.format("%04d", random.nextInt(10000)));
        return JsonNull.INSTANCE;
    }

    private JsonElement completeCollection(JsonObject b) {
        JsonObject o = own(b);
        if (o.get("isCollection").getAsInt() != 2 || o.get("collectionStatus").getAsInt() != 0) {
            throw new Fail("该订单没有待完成的代收款");
        }
        o.addProperty("collectionStatus", 1);
        if (str(b, "daishouSucessImage") != null) {
            o.addProperty("daishouSucessImage", imageUrl(str(b, "daishouSucessImage")));
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement deliverySuccess(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        JsonObject o = own(b);
        int status = o.get("orderStatus").getAsInt();
        if (status != 5 && status != 6) {
            throw new Fail("当前订单状态不能完成");
        }
        // A receive code asked for with getCode must come back as "code".
        String code = s.receiveCodes.get(o.get("orderId").getAsString());
        if (code != null && !code.equals(str(b, "code"))) {
            throw new Fail("验证码错误");
        }
        o.addProperty("orderStatus", 7);
        if (str(b, "sucessImage") != null) {
            o.addProperty("sucessImage", imageUrl(str(b, "sucessImage")));
        }
        if (!empty(str(b, "signImage"))) {
            o.addProperty("signImage", str(b, "signImage"));
        }
        JsonObject bill = new JsonObject();
        bill.add("driverId", d.get("id"));
        bill.addProperty("createTime", State.now());
        bill.addProperty("recordTitle", 1);
        bill.add("orderId", o.get("orderId"));
        bill.add("billAmount", o.get("orderPrice"));
        s.bills.add(bill);
        return JsonNull.INSTANCE;
    }

    private JsonElement complaint(JsonObject b) {
        JsonObject o = order(b);
        if (ENDED.contains(o.get("orderStatus").getAsInt())) {
            throw new Fail("订单已结束，不能上报异常");
        }
        o.addProperty("orderStatus", 8);
        JsonObject c = new JsonObject();
        c.addProperty("comType", str(b, "comType"));
        c.addProperty("other", str(b, "other"));
        c.addProperty("createTime", State.now());
        s.complaints.put(o.get("orderId").getAsString(), c);
        return JsonNull.INSTANCE;
    }

    private JsonElement daishou(JsonObject b) {
        JsonObject o = own(b);
        if (o.get("isCollection").getAsInt() != 2) {
            throw new Fail("该订单没有代收款");
        }
        o.addProperty("collectionTime", State.now());
        return JsonNull.INSTANCE;
    }

    private JsonElement charteredCar(JsonObject b) {
        JsonObject o = order(b);
        if (ENDED.contains(o.get("orderStatus").getAsInt())) {
            throw new Fail("订单已结束");
        }
        return JsonNull.INSTANCE;
    }

    // ---- transfer between drivers

    private JsonElement exchangeOrderDriver(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        JsonObject o = order(b);
        if (same(o.get("driverId"), d)) {
            throw new Fail("该订单已是您的订单");
        }
        if (ENDED.contains(o.get("orderStatus").getAsInt())) {
            throw new Fail("订单已结束");
        }
        handover(o, d);
        if (o.get("orderStatus").getAsInt() < 4) {
            o.addProperty("orderStatus", 4);
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement applyExchange(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        JsonObject o = own(b);
        if (ENDED.contains(o.get("orderStatus").getAsInt())) {
            throw new Fail("订单已结束");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject x = new JsonObject();
        x.add("orderId", o.get("orderId"));
        x.addProperty("code", code);
        x.addProperty("status", 1);
        x.add("driverId", d.get("id"));
        x.addProperty("createTime", State.now());
        s.exchanges.put(o.get("orderId").getAsString(), x);
        return new JsonPrimitive(code);
    }

    private JsonElement exchangeType(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        JsonObject x = s.exchanges.get(str(b, "orderId"));
        if (x == null || !same(x.get("driverId"), d)) {
            throw new Fail("没有进行中的对对碰");
        }
        return x.get("status");
    }

    private JsonElement scanExchange(JsonObject b) {
        JsonObject x = exchange(b);
        if (x.get("status").getAsInt() == 1) {
            x.addProperty("status", 2);
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement exchangeOrder(JsonObject b) {
        JsonObject d = driver(b, "newDriverId");
        JsonObject x = exchange(b);
        int status = x.get("status").getAsInt();
        if (status != 1 && status != 2) {
            throw new Fail("对对碰已结束");
        }
        if (num(b, "status", -1) == 1) {
            if (same(x.get("driverId"), d)) {
                throw new Fail("不能接收自己的订单");
            }
            JsonObject o = s.order(x.get("orderId").getAsString());
            if (o == null) {
                throw new Fail("订单不存在");
            }
            handover(o, d);
            x.addProperty("status", 3);
        } else {
            x.addProperty("status", 4);
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement cancelExchange(JsonObject b) {
        if (s.exchanges.remove(str(b, "orderId")) == null) {
            throw new Fail("没有进行中的对对碰");
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement findExchange(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        List<JsonObject> list = new ArrayList<>();
        for (int i = s.handovers.size() - 1; i >= 0; i--) {
            JsonObject h = s.handovers.get(i);
            boolean gave = same(h.get("fromDriverId"), d);
            if (!gave && !same(h.get("toDriverId"), d)) {
                continue;
            }
            JsonObject other = s.driver(h.get(gave ? "toDriverId" : "fromDriverId").getAsString());
            JsonObject r = new JsonObject();
            r.add("createTime", h.get("createTime"));
            r.add("orderId", h.get("orderId"));
            r.addProperty("type", gave ? 0 : 1);
            r.add("driverName", other == null ? JsonNull.INSTANCE : other.get("name"));
            r.add("phone", other == null ? JsonNull.INSTANCE : other.get("phone"));
            list.add(r);
        }
        return page(list, pageNum(b), pageSize(b, 10));
    }

    private JsonObject exchange(JsonObject b) {
        JsonObject x = s.exchanges.get(str(b, "orderId"));
        if (x == null || !x.get("code").getAsString().equals(str(b, "code"))) {
            throw new Fail("二维码已失效");
        }
        return x;
    }

    private void handover(JsonObject o, JsonObject to) {
        JsonObject h = new JsonObject();
        h.add("orderId", o.get("orderId"));
        h.add("fromDriverId", o.get("driverId"));
        h.add("toDriverId", to.get("id"));
        h.addProperty("createTime", State.now());
        s.handovers.add(h);
        assign(o, to);
    }

    // ---- wallet

    private JsonElement driverRecord(JsonObject b) {
        JsonObject d = driver(b, str(b, "id") != null ? "id" : "driverId");
        int year = num(b, "year", -1);
        int month = num(b, "month", -1);
        if (year < 0 || month < 1 || month > 12) {
            throw new Fail("请选择年月");
        }
        String monthPrefix = String.format("%04d-%02d", year, month);
        String dayPrefix = str(b, "day") == null ? null : monthPrefix + String.format("-%02d", num(b, "day", 1));
        BigDecimal monthMoney = BigDecimal.ZERO;
        BigDecimal dayMoney = BigDecimal.ZERO;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bill : s.bills) {
            String time = bill.get("createTime").getAsString();
            if (!same(bill.get("driverId"), d) || !time.startsWith(monthPrefix)) {
                continue;
            }
            monthMoney = monthMoney.add(bill.get("billAmount").getAsBigDecimal());
            if (dayPrefix == null || time.startsWith(dayPrefix)) {
                if (dayPrefix != null) {
                    dayMoney = dayMoney.add(bill.get("billAmount").getAsBigDecimal());
                }
                list.add(bill);
            }
        }
        list.sort(NEWEST_FIRST);
        JsonObject r = new JsonObject();
        r.addProperty("monthMoney", monthMoney.doubleValue());
        r.addProperty("dayMoney", dayMoney.doubleValue());
        r.add("billRecord", page(list, pageNum(b), pageSize(b, 10)));
        return r;
    }

    private JsonElement cashRecord(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.cash) {
            if (same(c.get("driverId"), d)) {
                list.add(c);
            }
        }
        list.sort(NEWEST_FIRST);
        return page(list, pageNum(b), pageSize(b, 20));
    }

    private static final Comparator<JsonObject> NEWEST_FIRST =
            (x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString());

    // ---- messages

    private JsonElement messageList(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.messages) {
            if (same(m.get("driverId"), d)) {
                list.add(m);
            }
        }
        return page(list, pageNum(b), pageSize(b, 20));
    }

    private JsonElement messageDetail(JsonObject b) {
        JsonObject m = message(b);
        m.addProperty("isRead", 1);
        return m.deepCopy();
    }

    private JsonElement messageDelete(JsonObject b) {
        JsonElement ids = b.get("ids");
        if (ids == null || ids.isJsonNull()) {
            throw new Fail("请选择要删除的消息");
        }
        List<String> list = new ArrayList<>();
        if (ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                list.add(String.valueOf(toInt(e.getAsString())));
            }
        } else {
            for (String p : ids.getAsString().split(",")) {
                list.add(String.valueOf(toInt(p)));
            }
        }
        for (Iterator<JsonObject> it = s.messages.iterator(); it.hasNext(); ) {
            if (list.contains(it.next().get("id").getAsString())) {
                it.remove();
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement messageSimple(JsonObject b) {
        return message(b).deepCopy();
    }

    private JsonObject message(JsonObject b) {
        JsonObject m = s.message(str(b, "id"));
        if (m == null) {
            throw new Fail("消息不存在");
        }
        return m;
    }

    // ---- helpers

    /** The driver named by the body field; HTTP 401 when it is missing or unknown. */
    private JsonObject driver(JsonObject b, String key) {
        JsonObject d = s.driver(str(b, key));
        if (d == null) {
            throw new NotLogin();
        }
        return d;
    }

    private JsonObject order(JsonObject b) {
        JsonObject o = s.order(str(b, "orderId"));
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** The body's order, which must be the body's driver's. */
    private JsonObject own(JsonObject b) {
        JsonObject d = driver(b, "driverId");
        JsonObject o = order(b);
        if (!same(o.get("driverId"), d)) {
            throw new Fail("这不是您的订单");
        }
        return o;
    }

    private static boolean open(JsonObject o) {
        return o.get("driverId").getAsInt() == 0 && !ENDED.contains(o.get("orderStatus").getAsInt());
    }

    private void assign(JsonObject o, JsonObject d) {
        o.add("driverId", d.get("id"));
        o.add("driverName", d.get("name"));
        o.add("driverPhone", d.get("phone"));
        s.toFront(o);
    }

    private static boolean same(JsonElement driverId, JsonObject driver) {
        return driverId != null && driverId.getAsString().equals(driver.get("id").getAsString());
    }

    /** PageHelper-like page of a list (1-based). */
    static JsonObject page(List<JsonObject> all, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = 10;
        }
        int total = all.size();
        int pages = (total + size - 1) / size;
        int from = Math.min((page - 1) * size, total);
        int to = Math.min(from + size, total);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(all.get(i).deepCopy());
        }
        JsonObject r = new JsonObject();
        r.addProperty("pageNum", page);
        r.addProperty("pageSize", size);
        r.addProperty("size", list.size());
        r.addProperty("total", total);
        r.addProperty("pages", pages);
        r.addProperty("lastPage", pages);
        r.addProperty("prePage", page > 1 ? page - 1 : 0);
        r.addProperty("nextPage", page < pages ? page + 1 : 0);
        r.addProperty("hasPreviousPage", page > 1);
        r.addProperty("hasNextPage", page < pages);
        r.add("list", list);
        return r;
    }

    private static int pageNum(JsonObject b) {
        return str(b, "pageNum") != null ? num(b, "pageNum", 1) : num(b, "page", 1);
    }

    private static int pageSize(JsonObject b, int def) {
        return str(b, "pageSize") != null ? num(b, "pageSize", def) : num(b, "size", def);
    }

    /** An OSS object name becomes the URL the server serves it under; a URL stays as it is. */
    private String imageUrl(String value) {
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        String name = value.startsWith("/") ? value : "/" + value;
        for (String path : s.files.keySet()) {
            if (path.equals(name) || path.endsWith(name)) {
                return s.base + path;
            }
        }
        return value;
    }

    static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static int num(JsonObject b, String key, int def) {
        String v = str(b, key);
        return v == null ? def : toInt(v);
    }

    private static int toInt(String v) {
        try {
            return new BigDecimal(v.trim()).intValue();
        } catch (NumberFormatException e) {
            throw new Fail("参数格式错误");
        }
    }

    private static double dbl(JsonObject b, String key) {
        String v = str(b, key);
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            throw new Fail("参数格式错误");
        }
    }
}
