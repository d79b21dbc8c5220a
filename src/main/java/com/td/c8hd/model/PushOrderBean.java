/*
 * Holds one order as a mutable bean with a getter and setter per attribute, plus helpers that turn
 * it into display text. getAnnounce picks a message template from the order type and fills it with
 * the two addresses and the revenue. strToDateLong renders an epoch-millisecond string as day,
 * hour and minute. The nested TYPE enum gives the orderValue category an int code and a display
 * label. Equality and hashing use only orderId, so two beans with the same orderId count as one
 * order in sets and map keys whatever their other fields hold. No method validates or links
 * fields, so callers must set orderType, both addresses, revenue and makeTime before asking for an
 * announcement.
 */
package com.td.c8hd.model;

import java.util.Calendar;
import java.util.Date;

public class PushOrderBean {
    /**
     * Numeric id kept apart from orderId; equals and hashCode ignore it, so two beans with the
     * same orderId but different id values are equal.
     */
    private int id;
    private int cityId;
    private String orderId;
    private String myNum;
    private int companyId;
    private int driverId;
    /**
     * Typed Object, so whatever a caller stores is kept exactly as given and handed back by the
     * getter with no conversion.
     */
    private Object startDate;
    private Object endDate;
    private String shipmentsAddress;
    private String shipmentsAddressDetail;
    /**
     * Primitive numeric fields such as these coordinates start at 0.0 and cannot be null, so an
     * unset coordinate reads as 0.0 and looks the same as a real zero.
     */
    private double shipmentsLng;
    private double shipmentsLat;
    private String consigneeAddress;
    private String consigneeAddressDetail;
    private double consigneeLng;
    private double consigneeLat;
    private int consigneeNum;
    /**
     * Chooses the announcement template in getAnnounce: each of the values 1 to 6 has its own
     * text, and any other value, including the default 0, yields an empty string.
     */
    private int orderType;
    private int discountId;
    private double orderPrice;
    private double discountPrice;
    /**
     * Fills the third placeholder of every announcement template, the number printed just before
     * 公里.
     */
    private double revenue;
    private int collectionStatus;
    private String shipmentsName;
    private String shipmentsPhone;
    private String consigneeName;
    private String consigneePhone;
    private String remark;
    private int carry;
    private double carryPrice;
    private int number;
    private int orderStatus;
    private int carType;
    private int isCollection;
    private double bootPrice;
    private double insurancePrice;
    private String valuables;
    private double startPrice;
    private double beyondkmPrice;
    /**
     * Kept as a String and concatenated as is into the type 6 announcement text, so a null
     * makeTime appears there as the word null.
     */
    private String makeTime;
    private String dispatchRmark;
    private double specialPrice;
    private int evaluataStatus;
    private int crmId;
    private int orderSort;
    private String allDate;
    private String sucessImage;
    private Object collectionTime;
    private String voucher;
    private String createTime;
    private String cityName;
    private String companyName;
    private Object faceValue;
    private String carName;
    private Object operatorType;
    private Object driverPhone;
    private Object driverName;
    private Object daishouPrice;
    private Object daishouCode;
    private String daishouImage;
    private String orderGrade;
    private String goodsName;
    private Object shopId;
    private Object version;
    private Object orderOperatorId;
    private Object orderEvaluataGrade;
    private Object orderEvaluataContent;
    private double goodsWeight;
    private Object multipoint;
    private Object status;
    private String statusStr;
    private Object operatorId;
    private Object operatorSource;
    private String daishouSucessImage;
    private Object evaluataGrade;
    private String evaluataContent;
    private Object crmUser;

    /**
     * Category of the order as a TYPE constant; it is held separately from the int orderType, and
     * no method here keeps the two in step.
     */
    private TYPE orderValue;

    public TYPE getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(TYPE orderValue) {
        this.orderValue = orderValue;
    }

    /**
     * Because the constants have their own bodies, each is an anonymous subclass, so
     * FORCE.getClass() is not TYPE.class; compare classes with getDeclaringClass instead.
     */
    public  enum TYPE {
        FORCE(1) {
            //委派
            @Override
            public String getName() {
                return "委派订单";
            }
        },
        GLOBAL(2) {
            //推送
            @Override
            public String getName() {
                return "推送订单";
            }
        };
        /**
         * Package-private with no accessor, so only code in com.td.c8hd.model can read the code 1
         * or 2 that each constant passes to the constructor.
         */
        int type;

        TYPE(int type) {
            this.type = type;
        }

        /**
         * Abstract, so any new constant must supply its own getName body with a label, or the enum
         * will not compile.
         */
        public abstract String getName();
    }


    public String getMyNum() {
        return myNum;
    }

    public void setMyNum(String myNum) {
        this.myNum = myNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * orderId is the identity used by equals and hashCode; changing it while the bean sits in a
     * HashSet or serves as a HashMap key leaves it under the old hash, so later lookups miss it.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    /**
     * The shipments address fills the first %s of getAnnounce and the consignee address the
     * second.
     */
    public String getShipmentsAddress() {
        return shipmentsAddress;
    }

    public void setShipmentsAddress(String shipmentsAddress) {
        this.shipmentsAddress = shipmentsAddress;
    }

    /**
     * Declared to return Object while the field is a String, so callers need a cast to use String
     * methods on the result.
     */
    public Object getShipmentsAddressDetail() {
        return shipmentsAddressDetail;
    }

    public void setShipmentsAddressDetail(String shipmentsAddressDetail) {
        this.shipmentsAddressDetail = shipmentsAddressDetail;
    }

    public double getShipmentsLng() {
        return shipmentsLng;
    }

    public void setShipmentsLng(double shipmentsLng) {
        this.shipmentsLng = shipmentsLng;
    }

    public double getShipmentsLat() {
        return shipmentsLat;
    }

    public void setShipmentsLat(double shipmentsLat) {
        this.shipmentsLat = shipmentsLat;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public Object getConsigneeAddressDetail() {
        return consigneeAddressDetail;
    }

    public void setConsigneeAddressDetail(String consigneeAddressDetail) {
        this.consigneeAddressDetail = consigneeAddressDetail;
    }

    public double getConsigneeLng() {
        return consigneeLng;
    }

    public void setConsigneeLng(double consigneeLng) {
        this.consigneeLng = consigneeLng;
    }

    public double getConsigneeLat() {
        return consigneeLat;
    }

    public void setConsigneeLat(double consigneeLat) {
        this.consigneeLat = consigneeLat;
    }

    public int getConsigneeNum() {
        return consigneeNum;
    }

    public void setConsigneeNum(int consigneeNum) {
        this.consigneeNum = consigneeNum;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public String getShipmentsName() {
        return shipmentsName;
    }

    public void setShipmentsName(String shipmentsName) {
        this.shipmentsName = shipmentsName;
    }

    public String getShipmentsPhone() {
        return shipmentsPhone;
    }

    public void setShipmentsPhone(String shipmentsPhone) {
        this.shipmentsPhone = shipmentsPhone;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCarry() {
        return carry;
    }

    public void setCarry(int carry) {
        this.carry = carry;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The int field is boxed to an Integer because the declared return type is Object; cast to
     * Integer or Number to read the value.
     */
    public Object getDiscountId() {
        return discountId;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getOrderSort() {
        return orderSort;
    }

    public void setOrderSort(int orderSort) {
        this.orderSort = orderSort;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getValuables() {
        return valuables;
    }

    public void setValuables(String valuables) {
        this.valuables = valuables;
    }

    /**
     * getAnnounce calls this for orderType 6 and splices the returned value into the template
     * text.
     */
    public Object getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public String getDispatchRmark() {
        return dispatchRmark;
    }

    public void setDispatchRmark(String dispatchRmark) {
        this.dispatchRmark = dispatchRmark;
    }

    public int getEvaluataStatus() {
        return evaluataStatus;
    }

    public void setEvaluataStatus(int evaluataStatus) {
        this.evaluataStatus = evaluataStatus;
    }

    public int getCrmId() {
        return crmId;
    }

    public void setCrmId(int crmId) {
        this.crmId = crmId;
    }

    public Object getAllDate() {
        return allDate;
    }

    public void setAllDate(String allDate) {
        this.allDate = allDate;
    }

    public Object getSucessImage() {
        return sucessImage;
    }

    public void setSucessImage(String sucessImage) {
        this.sucessImage = sucessImage;
    }

    public Object getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored String typed as Object, like the other Object-returning getters over
     * String fields.
     */
    public Object getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Object getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Object getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(Object faceValue) {
        this.faceValue = faceValue;
    }

    public Object getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public Object getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(Object operatorType) {
        this.operatorType = operatorType;
    }

    public Object getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(Object driverPhone) {
        this.driverPhone = driverPhone;
    }

    public Object getDriverName() {
        return driverName;
    }

    public void setDriverName(Object driverName) {
        this.driverName = driverName;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getCarryPrice() {
        return carryPrice;
    }

    public void setCarryPrice(double carryPrice) {
        this.carryPrice = carryPrice;
    }

    public double getBootPrice() {
        return bootPrice;
    }

    public void setBootPrice(double bootPrice) {
        this.bootPrice = bootPrice;
    }

    public double getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(double insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public double getBeyondkmPrice() {
        return beyondkmPrice;
    }

    public void setBeyondkmPrice(double beyondkmPrice) {
        this.beyondkmPrice = beyondkmPrice;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public Object getDaishouPrice() {
        return daishouPrice;
    }

    public void setDaishouPrice(Object daishouPrice) {
        this.daishouPrice = daishouPrice;
    }

    public Object getDaishouCode() {
        return daishouCode;
    }

    public void setDaishouCode(Object daishouCode) {
        this.daishouCode = daishouCode;
    }

    public String getDaishouImage() {
        return daishouImage;
    }

    public void setDaishouImage(String daishouImage) {
        this.daishouImage = daishouImage;
    }

    public String getOrderGrade() {
        return orderGrade;
    }

    public void setOrderGrade(String orderGrade) {
        this.orderGrade = orderGrade;
    }

    /**
     * Returned exactly as set, since the field is untyped; check its runtime type before casting.
     */
    public Object getStartDate() {
        return startDate;
    }

    public void setStartDate(Object startDate) {
        this.startDate = startDate;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Object getShopId() {
        return shopId;
    }

    public void setShopId(Object shopId) {
        this.shopId = shopId;
    }

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public Object getOrderOperatorId() {
        return orderOperatorId;
    }

    public void setOrderOperatorId(Object orderOperatorId) {
        this.orderOperatorId = orderOperatorId;
    }

    public Object getOrderEvaluataGrade() {
        return orderEvaluataGrade;
    }

    public void setOrderEvaluataGrade(Object orderEvaluataGrade) {
        this.orderEvaluataGrade = orderEvaluataGrade;
    }

    public Object getOrderEvaluataContent() {
        return orderEvaluataContent;
    }

    public void setOrderEvaluataContent(Object orderEvaluataContent) {
        this.orderEvaluataContent = orderEvaluataContent;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public Object getMultipoint() {
        return multipoint;
    }

    public void setMultipoint(Object multipoint) {
        this.multipoint = multipoint;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Object getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Object operatorId) {
        this.operatorId = operatorId;
    }

    public Object getOperatorSource() {
        return operatorSource;
    }

    public void setOperatorSource(Object operatorSource) {
        this.operatorSource = operatorSource;
    }

    public String getDaishouSucessImage() {
        return daishouSucessImage;
    }

    public void setDaishouSucessImage(String daishouSucessImage) {
        this.daishouSucessImage = daishouSucessImage;
    }

    public Object getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(Object collectionTime) {
        this.collectionTime = collectionTime;
    }

    public Object getEvaluataGrade() {
        return evaluataGrade;
    }

    public void setEvaluataGrade(Object evaluataGrade) {
        this.evaluataGrade = evaluataGrade;
    }

    public String getEvaluataContent() {
        return evaluataContent;
    }

    public void setEvaluataContent(String evaluataContent) {
        this.evaluataContent = evaluataContent;
    }

    public Object getCrmUser() {
        return crmUser;
    }

    public void setCrmUser(Object crmUser) {
        this.crmUser = crmUser;
    }

    /**
     * Reads every value from the argument, not from this bean, so a.getAnnounce(b) describes b.
     * For orderType 1, shipments "A", consignee "B" and revenue 12.5, the result is
     * 接到用户专车订单，从A到B,12.5公里. Types 2 to 5 swap the opening words, type 6 adds the makeTime text,
     * and any other type formats an empty string, ignoring the extra arguments and returning "".
     * Null addresses print as null, and the revenue goes through Double.toString, so 3 becomes
     * 3.0.
     */
    public String getAnnounce(PushOrderBean pushOrderBean) {
        return String.format(pushOrderBean.getOrderType() == 1 ? "接到用户专车订单，从%s到%s,%s公里" : pushOrderBean.getOrderType() == 2 ? "接到用户县区订单，从%s到%s,%s公里" : pushOrderBean.getOrderType() == 3 ? "接到企业用户整车订单，从%s到%s,%s公里"
                : pushOrderBean.getOrderType() == 4 ? "接到企业用户专车订单，从%s到%s,%s公里" : pushOrderBean.getOrderType() == 5 ? "接到企业用户县区订单，从%s到%s,%s公里" : pushOrderBean.getOrderType() == 6 ? "接到预约订单，预约时间为" + pushOrderBean.getMakeTime() + "从%s到%s,%s公里" : "", pushOrderBean.getShipmentsAddress(), pushOrderBean.getConsigneeAddress(), Double.valueOf(pushOrderBean.getRevenue()));
    }


    /**
     * Static and independent of any bean field; the argument must be a decimal count of
     * milliseconds since the epoch.
     */
    public static String strToDateLong(String strDate) {
        // Long.parseLong throws NumberFormatException for null, empty, non-digit text or a value
        // outside the long range, and the exception reaches the caller.
        long millis = Long.parseLong(strDate);
        Date dat = new Date(millis);
        // Uses the JVM default time zone and locale, so the same millis can give a different day
        // and hour on a machine set to another zone.
        Calendar gc = Calendar.getInstance();
        gc.setTime(dat);
        // Calendar.HOUR_OF_DAY is the 24-hour field, so 13:05 on the 7th gives "7日13时5分". Month
        // and year are dropped.
        return gc.get(Calendar.DATE) + "日" + gc.get(Calendar.HOUR_OF_DAY) + "时" + gc.get(Calendar.MINUTE) + "分";
    }


    @Override
    public int hashCode() {
        // Hashes orderId alone, matching equals; a null orderId gives 0.
        return orderId == null ? 0 : orderId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans match when their orderId strings are equal; every other field is ignored.
        if (obj instanceof PushOrderBean) {
            PushOrderBean bean = (PushOrderBean) obj;
            return orderId.equals(bean.orderId);
        }
        // For any object that is not a PushOrderBean, including null, this falls back to identity
        // and so returns false.
        return super.equals(obj);
    }
}
