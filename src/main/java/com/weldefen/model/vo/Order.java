/*
 * Order record that Gson fills through SerializedName keys and that Android passes between
 * components as a Parcelable. Its methods turn stored codes into display text: getOrderTypeName
 * and the two state methods map fixed codes to labels, and getFormatTransDate turns a sell
 * duration in seconds into a days, hours or flash label, using getDiscount for the flash case.
 * getOrder builds a reduced Order from an OrderDetailEntity.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.util.DoubleFormatTool;

import java.io.Serializable;
import java.math.BigDecimal;

public class Order implements Parcelable,Serializable{

	/**
	 * Keys equal the field names, so these annotations only keep the JSON keys stable if a field
	 * is renamed.
	 */
	@SerializedName("orderNo")
	public String orderNo;


	@SerializedName("orderType")
	public String orderType;

	@SerializedName("orderName")
	public String orderName;

	@SerializedName("tranDate")
	public String tranDate;

	@SerializedName("tranTime")
	public String tranTime;

	@SerializedName("goodsType")
	public String goodsType;

	/**
	 * 商品售价
	 */
	@SerializedName("goodsAmt")
	public String goodsAmt;

	/**
	 * 实付总额
	 */
	@SerializedName("transAmt")
	public String transAmt;

	@SerializedName("orderState")
	public String orderState;

	@SerializedName("payType")
	public String payType;

	@SerializedName("payState")
	public String payState;

	@SerializedName("transDiscount")
	public String transDiscount;

	@SerializedName("phoneNo")
	public String phoneNo;

	@SerializedName("userName")
	public String userName;

	@SerializedName("userId")
	public String userId;

	@SerializedName("transToSellTime")
	public String transToSellTime;

	public String goodsId;

	//小程序
	public String orderTransDesc;
	
	public Order(){
	}
	/**
	 * Reads in writeToParcel's exact order, where orderTransDesc comes before transToSellTime;
	 * change both methods together.
	 */
	protected Order(Parcel in) {
		orderNo = in.readString();
		orderType = in.readString();
		orderName = in.readString();
		tranDate = in.readString();
		tranTime = in.readString();
		goodsType = in.readString();
		goodsAmt = in.readString();
		transAmt = in.readString();
		orderState = in.readString();
		payType = in.readString();
		payState = in.readString();
		transDiscount = in.readString();
		phoneNo = in.readString();
		userName = in.readString();
		userId = in.readString();
		orderTransDesc = in.readString();
		transToSellTime = in.readString();
	}

	/**
	 * Android rebuilds instances through this public static CREATOR.
	 */
	public static final Creator<Order> CREATOR = new Creator<Order>() {
		@Override
		public Order createFromParcel(Parcel in) {
			return new Order(in);
		}

		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderNo);
		dest.writeString(orderType);
		dest.writeString(orderName);
		dest.writeString(tranDate);
		dest.writeString(tranTime);
		dest.writeString(goodsType);
		dest.writeString(goodsAmt);
		dest.writeString(transAmt);
		dest.writeString(orderState);
		dest.writeString(payType);
		dest.writeString(payState);
		dest.writeString(transDiscount);
		dest.writeString(phoneNo);
		dest.writeString(userName);
		dest.writeString(userId);
		dest.writeString(orderTransDesc);
		dest.writeString(transToSellTime);
	}

	/**
	 * 订单类型
	 * @return
	 */
	public String getOrderTypeName() {
		// Null, empty and any code outside "01" to "07" all return null.
		if (!TextUtils.isEmpty(orderType)) {
			String value = null;
			switch (orderType) {
				case "01":
					value = "\u8bfa\u8c46\u901a\u5151";
					break;
				case "02":
					value = "\u8bfa\u8c46\u8f6c\u8ba9";
					break;
				case "03":
					value = "\u8bfa\u8c46\u8d2d\u4e70";
					break;
				case "04":
					value = "\u8bfa\u8c46\u6d88\u8d39";
					break;
				case "05":
					value = "\u8d26\u6237\u5145\u503c";
					break;
				case "06":
					value = "\u4fe1\u7528\u5361\u8fd8\u6b3e";
					break;
				case "07":
					value = "\u8bfa\u8c46\u503c\u8d60\u9001";
					break;
			}
			return value;
		}
		return null;
	}

	/**
	 * 当前折扣
	 * @return
	 */
	public float getDiscount(){
		// A null transDiscount yields 0; non-numeric text, the empty string included, makes
		// Double.valueOf throw NumberFormatException.
		float discount = 0f;
		String transDiscount = this.transDiscount;
		if(null != transDiscount){
			double multiply = DoubleFormatTool.multiply(Double.valueOf(transDiscount), 1.0);
			discount =(float) multiply;
		}
		return  discount;
	}

	public String getTransState(){

		String state = "";
		// Missing state returns null, but an unknown code falls through the switch and returns the
		// empty string.
		if(TextUtils.isEmpty(orderState))
			return null;
			switch (orderState){
				case "11":
					state = "\u5df2\u4e0a\u67b6";
					break;
				case "13":
					state = "\u5df2\u552e\u51fa";//already sold
					break;
				case "03":
					state = "\u5df2\u64a4\u9500";
					break;
				case "04":
					state = "\u9501\u5b9a";
					break;
			}

		return state;
	}
	/**
	 * 购买订单状态
	 * @return
	 */
	public String getBuysState(){
		// Same null-versus-empty rule as getTransState; of the codes, only "03" maps to the same
		// text in both methods.
		String state = "";
		if(TextUtils.isEmpty(orderState))
			return null;
		switch (orderState){
			case "01":
				state = "\u672a\u5b8c\u6210";
				break;
			case "02":
				state = "\u5b8c\u6210";
				break;
			case "03":
				state = "\u5df2\u64a4\u9500";
				break;
			case "05":
				state = "\u652f\u4ed8\u4e2d";
				break;
			case "06":
				state = "\u8ba2\u5355\u5df2\u8fc7\u671f";
				break;
			case "07":
				state = "\u5904\u7406\u4e2d";
				break;
		}
		return state;
	}
	/**
	 * 卖出时间
	 * @return
	 */
	public String getFormatTransDate() {

		// A missing duration returns fixed fallback text without touching the field.
		if (TextUtils.isEmpty(transToSellTime)) {
			return "1\u5c0f\u65f6\u552e\u51fa";
		}
		// Overwrites the field with its plain decimal form, e.g. "1.08E3" becomes "1080";
		// non-numeric text throws NumberFormatException here.
		transToSellTime = new BigDecimal(transToSellTime).toPlainString();
		// Seconds to hours: 90000 gives 25, which the branch below shows as 1 whole day.
		float per = (float) (Double.valueOf(transToSellTime) *1.0/ 3600);
		if (per >= 24) {
			return TextUtils.concat(String.valueOf((int) (per/24)), "\u5929\u552e\u51fa").toString();
		} else {
			//售出时间不超过0.3小时且折扣不高于9.5时，显示为“秒杀”
			if(per <= 0.3 && this.getDiscount() <= 9.5){
				return TextUtils.concat("\u79d2\u6740").toString();
			}else{
				// Hours are truncated with a floor of 1: 5400 seconds gives 1.5, shown as 1.
				return TextUtils.concat(String.valueOf((int) (per < 1 ? 1 : per)), "\u5c0f\u65f6\u552e\u51fa").toString();
			}
		}
	}


	/**
	 * Ignores this instance; copies orderNo and transDiscount, puts sendAmt into transAmt and
	 * goodAmt into goodsAmt, and leaves the rest null. A null entity throws NullPointerException.
	 */
	public  Order getOrder(OrderDetailEntity entity){
		Order order = new Order();
		order.orderNo = entity.orderNo;
		order.transAmt = entity.sendAmt;
		order.goodsAmt = entity.goodAmt;
		order.transDiscount = entity.transDiscount;
		return order;
	}
}
