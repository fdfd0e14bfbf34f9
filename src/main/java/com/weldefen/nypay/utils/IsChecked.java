/*
 * Builds a consent sentence for a TextView with three clickable ranges: the leading phrase toggles
 * the given CheckBox, and the two bracketed titles open the agreement and privacy pages in
 * WebViewActivity. It also supplies a short press animation that dips a view's alpha and scale and
 * then returns them to full. The span offsets are fixed character positions in the hard-coded
 * string, so editing the text means recomputing them.
 */
package com.weldefen.nypay.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldefen.model.api.ApiGenerator;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.ui.web.WebViewActivity;

public class IsChecked {
    public static void chcked(TextView text, CheckBox checkBox, Context mContext) {
        SpannableString ss = new SpannableString("请您阅读并同意《用户协议》 和 《隐私政策》");
        ClickableSpan agisterAgreeMent = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebInfo webInfo = new WebInfo();
                webInfo.url = ApiGenerator.H5_REGISTER_AGREEMENT;
                WebViewActivity.show(mContext, webInfo);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(ds.linkColor);
            }
        };
        ClickableSpan privay = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebInfo webInfo = new WebInfo();
                webInfo.url = ApiGenerator.H5_PRIVACY;
                WebViewActivity.show(mContext, webInfo);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(ds.linkColor);
            }
        };
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                checkBox.setChecked(!checkBox.isChecked());
            }

            // An empty body keeps the toggle phrase in the TextView's normal colour and without
            // the underline a ClickableSpan would otherwise draw.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        // Offsets count characters in the string. 8 to 12 covers the four characters inside the
        // first pair of brackets, 0 to 7 covers the seven characters before them, and 17 to 21
        // covers the four inside the second pair; the brackets themselves are not clickable.
        ss.setSpan(agisterAgreeMent, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privay, 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1d88f2")), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1d88f2")), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //去掉该textview的点击背景色
        text.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        text.setText(ss);
        //开始响应点击事件
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void propertyValuesHolderDown(View view) {
        //透明度(1-0.9-1)缩放(1-0.9-1)
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1.0f);
        // The 13 values are spread evenly over 200 ms, so each of the 12 steps takes about 16.7
        // ms: one step drops to 0.9, one holds there, then ten climb back to 1 in 0.01 increments.
        ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY).setDuration(200).start();
    }
}
