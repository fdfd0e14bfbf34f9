/*
 * Receives the intent WeChat sends back after a payment and lets the SDK's IWXAPI parse it, with
 * this activity as the event handler. Only pay responses are forwarded to the shared WXPay
 * instance, and the activity then finishes. A first launch and a relaunch of a running instance
 * both go through handle.
 */
package com.weldefen.nypay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weldefen.nypay.thridpay.wxpay.WXPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat opens with the pay result (its name is fixed by the SDK); hands the result
 * to WXPay and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result, so later reads of the intent
        // see this one and not the launch intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = WXPay.Companion.getInstance().getWXApi();
        // If WXPay holds no API yet, or the SDK does not take the intent, no callback will follow,
        // so the activity finishes here rather than staying open and empty.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay commands reach WXPay, and a null errStr is passed as an empty string. The
        // finish below runs for every response type.
        if (resp.getType() == com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay.Companion.getInstance().onResp(resp.errCode, resp.errStr == null ? "" : resp.errStr);
        }
        finish();
    }
}
