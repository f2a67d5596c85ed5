/*
 * Carries the fields of a payment order as Gson maps them to and from JSON, with each key set by
 * SerializedName. Every field is a String except the two JsonObject fields, which keep nested JSON
 * objects as trees, and any key missing from the input leaves its field null. Several Java names
 * differ from their keys, so code must go by the key when building or reading a request.
 */
package com.xy.mid_common.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PayData {

    /**
     * 支付的金额
     */
    @SerializedName("amount")
    public String price;

    /**
     * Holds the amt key; keep it apart from price above, which owns the amount key.
     */
    @SerializedName("amt")
    public String amount;

    @SerializedName("buy_amount")
    public String buy_amount;

    /**
     * Key product_des is separate from product_desc, which fills productDesc further down, and
     * both can be present at once.
     */
    @SerializedName("product_des")
    public String product_des;

    @SerializedName("product_body")
    public String product_body;

    @SerializedName("product_id")
    public String product_id;

    @SerializedName("product_name")
    public String product_name;

    @SerializedName("product_subject")
    public String product_subject;

    @SerializedName("product_unit")
    public String product_unit;

    @SerializedName("subject")
    public String subject;

    @SerializedName("game_area")
    public String game_area;

    @SerializedName("game_guid")
    public String game_guid;


    @SerializedName("game_orderid")
    public String game_orderid;

    @SerializedName("game_sign")
    public String game_sign;

    @SerializedName("app_id")
    public String app_id;

    @SerializedName("cp_order_id")
    public String cp_order_id;

    @SerializedName("cp_order_sign")
    public String cp_order_sign;


    @SerializedName("data_timestamp")
    public String data_timestamp;

    @SerializedName("total_price")
    public String total_price;

    @SerializedName("product_per_price")
    public String product_per_price;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("callbackUrl")
    public String callBackUrl;

    /**
     * 支付类型
     */
    @SerializedName("pay_type")
    public String payType;

    /**
     * 游戏订单号
     */
    @SerializedName("orderNumber")
    public String orderNumber;

    /**
     * 产品描述
     */
    @SerializedName("product_desc")
    public String productDesc;

    @SerializedName("user_info")
    public String user_info;

    @SerializedName("sdk_params")
    public String sdk_params;

    @SerializedName("agent_id")
    public String agentId;

    @SerializedName("resource_id")
    public String resourceId;

    @SerializedName("number")
    public String number;

    @SerializedName("order_token")
    public String order_token;

    @SerializedName("jump_url")
    public String jump_url;

    @SerializedName("sign_type")
    public String sign_type;

    @SerializedName("token_id")
    public String tokenId;

    @SerializedName("create_time")
    public String create_time;

    /**
     * Kept as a parsed JsonObject tree rather than a String, so a nested object in the body is
     * read in place; extra_data is handled the same way.
     */
    @SerializedName("channel_order_info")
    public JsonObject channel_order_info;

    @SerializedName("openid")
    public String openid;

    @SerializedName("sign")
    public String sign;

    @SerializedName("userIp")
    public String userIp;

    @SerializedName("order_amount")
    public String order_amount;

    @SerializedName("notify_url")
    public String notifyUrl;

    @SerializedName("uid")
    public String uid;

    @SerializedName("signature")
    public String signature;

    @SerializedName("extra_data")
    public JsonObject extra_data;

    @SerializedName("game_price")
    public String game_price;

}
