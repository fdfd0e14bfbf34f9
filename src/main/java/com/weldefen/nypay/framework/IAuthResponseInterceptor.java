/*
 * OkHttp interceptor that passes each request through unchanged. On an HTTP 401 reply it resets
 * global login state, clears cached user data and opens the login screen in a new task. The
 * response is still returned, so the caller's own handling also sees the 401.
 */
package com.weldefen.nypay.framework;

import android.content.Context;
import android.content.Intent;

import com.weldefen.commons.util.NetworkUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.ui.user.LoginActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IAuthResponseInterceptor implements Interceptor {
    private Context mContext;
    //上次请求的毫秒数
    private long sTime;

    public IAuthResponseInterceptor(Context context) {
        mContext = context;
        sTime = System.currentTimeMillis();
    }

    public static boolean isLogin = true;

    @Override
    public Response intercept(Chain chain) throws IOException {

        if (NetworkUtil.isConnected()) {
        } else {
            long mTimeIntervals = (System.currentTimeMillis() - sTime) / 1000;
        }
        sTime = System.currentTimeMillis();
        Request originalRequest = chain.request();
        Response proceed = chain.proceed(originalRequest);
        if (proceed.code() == 401) {
            // Every 401 repeats the reset, cache clearing and login launch; nothing here collapses
            // concurrent 401 replies into one.
            isLogin = true;
            Constant.resetGlobalOnLogOut(mContext);
            UserRepository.clearCache(mContext);
            GotoLoginActivity(mContext);
        }
        return proceed;
    }

    private void GotoLoginActivity(Context context) {
        if (isLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            //fromType 1：拦截器登录
            intent.putExtra("extra_from_type", 1);
            intent.putExtra("extra_http_code", "401");
            intent.putExtra("extra_message", "当前用户已失效，请重新登录");
            // NEW_TASK lets startActivity work from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
