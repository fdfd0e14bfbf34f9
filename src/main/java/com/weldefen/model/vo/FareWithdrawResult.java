/*
 * Holds the outcome of a withdrawal: amount, bank card, time, server messages and a status code.
 * It is parcelled so it can pass to another screen. Gson annotations let two different JSON key
 * names fill the amount and the holder name. subBankNo cuts the card number down to its trailing
 * digits for display.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class FareWithdrawResult implements Parcelable {
	public FareWithdrawResult() {
	}

	/**
	 * Gson reads either drawPoint or totalAmt into this field and writes it back as drawPoint.
	 * userName below likewise accepts cardOwnerName or userName.
	 */
	@SerializedName(value = "drawPoint", alternate = { "totalAmt" })
	public String totalAmt;            //总的提现金额
	public String bankNo;                   //银行卡号
	public String bankName;                  //银行名称
	@SerializedName(value="cardOwnerName",alternate = {"userName"})
	public String userName;
	public String drawTime;                  //代付时间
	public Map<String,String> respMessage;          //返回的信息
	public String bankCode;
	public int responseStatus;               //responseStatus==202为处理成功
	public String drawMessage;         //返回给用户的提示信息
	public int withFrom;//提现来自 0p+1fare

	/**
	 * Reads in exactly writeToParcel's order, including the two ints responseStatus and withFrom.
	 */
	protected FareWithdrawResult(Parcel in) {
		totalAmt = in.readString();
		bankNo = in.readString();
		bankName = in.readString();
		userName = in.readString();
		drawTime = in.readString();
		// respMessage is written with writeMap, so it has to be read back with readMap
		respMessage = new HashMap<>();
		in.readMap(respMessage, getClass().getClassLoader());
		bankCode = in.readString();
		responseStatus = in.readInt();
		drawMessage = in.readString();
		withFrom = in.readInt();

	}

	public static final Creator<FareWithdrawResult> CREATOR = new Creator<FareWithdrawResult>() {
		@Override
		public FareWithdrawResult createFromParcel(Parcel in) {
			return new FareWithdrawResult(in);
		}

		@Override
		public FareWithdrawResult[] newArray(int size) {
			return new FareWithdrawResult[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(totalAmt);
		dest.writeString(bankNo);
		dest.writeString(bankName);
		dest.writeString(userName);
		dest.writeString(drawTime);
		dest.writeMap(respMessage);
		dest.writeString(bankCode);
		dest.writeInt(responseStatus);
		dest.writeString(drawMessage);
		dest.writeInt(withFrom);

	}

	/**
	 * Returns the last length characters, for example bankNo "12345678" with length 4 gives
	 * "5678". A length longer than bankNo throws StringIndexOutOfBoundsException.
	 */
	public String subBankNo(int length) {
		return bankNo.substring(bankNo.length() - length);
	}

}
