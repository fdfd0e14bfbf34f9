/*
 * Lists inviters, each with a phone number and a sentence holding an amount formatted to two
 * decimals, with part of that sentence tinted in the accent color.
 */
package com.weldefen.nypay.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.vo.WelfCustInviteInfo;
import com.weldefen.nypay.R;

public class ShareListAdapter extends BaseQuickAdapter<WelfCustInviteInfo.InvitersBean, BaseViewHolder> {

    /**
     * Built on the first bind, when mContext resolves the color, and then shared by every later
     * row.
     */
    private ForegroundColorSpan span;

    public ShareListAdapter() {
        super(R.layout.ad_share_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfCustInviteInfo.InvitersBean item) {
        if (span == null) {
            span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
        helper.setText(R.id.share_user_phone, item.getMobile());
        TextView textView = helper.getView(R.id.share_get_nuodou);
        String format = String.format(mContext.getString(R.string.share_last_day_get_nuodou), DoubleFormatTool.valueFormatWithTwo(item.getGoodsAmt()));
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        // Tints from index 4 up to two characters before the end, so the formatted text has four
        // leading and two trailing characters around the tinted part; text shorter than six
        // characters would make setSpan throw.
        builder.setSpan(span, 4, format.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
