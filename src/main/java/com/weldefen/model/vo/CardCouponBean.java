/*
 * Card coupon record with display, price and validity strings. Extra settings arrive as a JSON
 * string in res1, and parseRes1 copies the auto-buy time and target account from it into their own
 * fields.
 */
package com.weldefen.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCouponBean implements Serializable {

	public String saleTime,
			cardType,
			cardName,
			cardCount,
			cardPcPicUrl,
			cardDetail,
			reqPicUrl,
			validStarttime,
			validEndtime,
			goodsDiscount,
			upperPrice,
			lowPrice,
			proNumLimit,
			appDisplay,
			pcDisplay,
			appDetailUrl,
			pcDetailUrl,
			cardBusiType,
			tmpCardPwd,
			welfareAmt,
			initAmt,
			orderTime,
			payUrl,
			subhead,
			res1;

	public String targetAcc;
	public String autoBuyTime;

	public int couponNumber;

	public boolean isSelected;

	public boolean feeLoadingFinish=false;

	public Fee mFee;

	/**
	 * Filled by cardAppPicUrl, smallLogoUrl or appDisUrl in the JSON, just as either cardCode or
	 * cardNo fills cardCode.
	 */
	@SerializedName(value = "cardAppPicUrl",alternate = {"smallLogoUrl","appDisUrl"})
	public String cardAppPicUrl;

	public String endTime;

	@SerializedName(value = "cardCode",alternate = {"cardNo"})
	public String cardCode;


	/**
	 * Does nothing when res1 is empty or lacks auto_buy_time. When that key is present, it sets
	 * autoBuyTime and targetAcc, and optString gives an empty string for a missing target_acc.
	 * Malformed JSON is printed and leaves both fields unchanged.
	 */
	public void parseRes1() {
		if(!TextUtils.isEmpty(res1)){
			try {
				JSONObject jsonObject=new JSONObject(res1);
				if(jsonObject.has("auto_buy_time")){
					autoBuyTime = jsonObject.optString("auto_buy_time");
					targetAcc = jsonObject.optString("target_acc");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
