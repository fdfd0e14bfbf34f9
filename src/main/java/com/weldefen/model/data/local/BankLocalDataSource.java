/*
 * Keeps one BankInfo record in the app's default SharedPreferences as Gson JSON, under a key read
 * from a string resource. saveBank writes that key and getBankInfo parses it back, so both must
 * keep using the same resource.
 */
package com.weldefen.model.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weldefen.model.R;
import com.weldefen.model.data.contract.BankDataSource;
import com.weldefen.model.vo.BankInfo;

import javax.inject.Inject;

public class BankLocalDataSource implements BankDataSource.LocalSource {
    private final SharedPreferences mPrefs;
    private final Context mContext;


    @Inject
    public BankLocalDataSource(Context context) {
        this.mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }


    @Override
    public void saveBank(BankInfo info) {
        Gson gson = new Gson();
        // A null info is ignored, so an earlier saved record stays in place; apply() writes
        // asynchronously.
        if (info != null)
            mPrefs.edit()
                    .putString(mContext.getString(R.string.pref_bank_info), gson.toJson(info))
                    .apply();
    }

    @Override
    public BankInfo getBankInfo() {
        String bankInfo = mPrefs.getString(mContext.getString(R.string.pref_bank_info), "");
        // A missing key yields the empty default, so when nothing has been saved the method
        // returns null instead of parsing.
        if (!TextUtils.isEmpty(bankInfo)) {
            Gson gson = new Gson();
            return gson.fromJson(bankInfo, BankInfo.class);
        }
        return null;
    }
}
