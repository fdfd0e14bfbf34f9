/*
 * Saves the signed-in Customer into the default SharedPreferences as a Gson JSON string, under a
 * key from a string resource; only writing is done here.
 */
package com.weldefen.model.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.weldefen.model.R;
import com.weldefen.model.data.contract.UserDataSource;
import com.weldefen.model.vo.Customer;

import javax.inject.Inject;

/**
 * 登录信息存储本地实现类
 */
public class UserLocalDataSource implements UserDataSource.LocalSource {

    private final SharedPreferences mPrefs;
    private final Context mContext;


    @Inject
    public UserLocalDataSource(Context context) {
        this.mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }


    @Override
    public void saveUser(Customer customer) {
        Gson gson = new Gson();
        // Null is skipped and leaves any stored customer in place; a non-null customer replaces
        // the whole previous JSON through an asynchronous apply().
        if (customer != null)
            mPrefs.edit()
                    .putString(mContext.getString(R.string.pref_customer_info), gson.toJson(customer))
                    .apply();
    }


}
