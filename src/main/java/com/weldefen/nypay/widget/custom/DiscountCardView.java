/*
 * Shows one Order as a card. The layout is inflated and its views bound by ButterKnife; setOrder
 * fills in the discount, loan amount, price and sold mark with sell time. It then calls display,
 * which switches colours and drawables between the sold and unsold styles.
 */
package com.weldefen.nypay.widget.custom;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.vo.Order;
import com.weldefen.nypay.R;

public class DiscountCardView extends LinearLayout {
    @BindView(R.id.cv_discount)
    CardView mCardView;
    @BindView(R.id.iv_mark_discount)
    ImageView mDiscountMarkView;
    @BindView(R.id.tv_discount_value)
    TextView mDiscountValueText;
    @BindView(R.id.tv_cession_status)
    TextView mCessionStatusText;
    @BindView(R.id.tv_loans)
    TextView mLoansText;
    @BindView(R.id.tv_price)
    TextView mPriceTextView;
    @BindView(R.id.iv_sell_mark)
    ImageView mSellMarkView;
    @BindView(R.id.tv_sell_time)
    TextView mSellTimeView;

    /**
     * Every constructor ends here; the two-argument one passes -1 as defStyleAttr.
     */
    public DiscountCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DiscountCardView(Context context) {
        this(context, null);
    }

    public DiscountCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_welfare_disacount, this);
        // Binding must follow inflation, since the bound views live in the inflated children.
        ButterKnife.bind(this);
    }


    public void setOrder(Order order) {
        // 折扣
        if (order.getDiscount() == 10) {
            mDiscountValueText.setText(R.string.txt_original_price);
        } else {
            mDiscountValueText.setText(String.format(getContext().getString(R.string.format_discount), DoubleFormatTool.getIntegerFormat(String.valueOf(order.getDiscount()))));
        }

        // 贷款金额，末尾四个字符使用 14dp 字号
        String loansString = String.format(getContext().getString(R.string.format_loans), DoubleFormatTool.valueFormatWithTwo(order.goodsAmt));
        SpannableStringBuilder builder = new SpannableStringBuilder(loansString);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14,true);
        // Sizes the last four characters at 14 dp (true means dip units). For example, a
        // 12-character string gets the span on characters 8 to 12; the string needs at least four
        // characters.
        builder.setSpan(sizeSpan, loansString.length() - 4, loansString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mLoansText.setText(builder);

        //价格
        mPriceTextView.setText(String.format(getContext().getString(R.string.format_sell_money), DoubleFormatTool.valueFormatWithTwo(order.transAmt)));

        //售卖标识、时间
        boolean isSelled = !TextUtils.equals(order.orderState, "11");
        // INVISIBLE keeps the mark's space in the layout, while the time view uses GONE to drop
        // it.
        mSellMarkView.setVisibility(isSelled ? VISIBLE : View.INVISIBLE);
        if(isSelled){
            mSellTimeView.setVisibility(View.VISIBLE);
            mSellTimeView.setText(order.getFormatTransDate());
        }else{
            mSellTimeView.setVisibility(View.GONE);
        }

        display(isSelled);
    }

    /**
     * Can be called on its own to restyle the card without changing its text.
     */
    public void display(boolean isSold) {
        //背景
        mCardView.setCardBackgroundColor(
                isSold?
                        ContextCompat.getColor(getContext(),R.color.black_primary):
                        ContextCompat.getColor(getContext(),R.color.card_background_welfare_normal)
        );

        //折扣标识
        mDiscountMarkView.setImageResource(isSold ? R.drawable.mark_ic_discount_gray : R.drawable.mark_ic_discount_normal);

        //价格
        mLoansText.setTextColor(isSold?
                ContextCompat.getColor(getContext(),R.color.textColor):
                ContextCompat.getColor(getContext(),R.color.colorAccent));
        mPriceTextView.setTextColor( isSold?
                ContextCompat.getColor(getContext(),R.color.textColor):
                ContextCompat.getColor(getContext(),R.color.colorAccent));
        mCessionStatusText.setBackgroundResource(isSold?R.drawable.welfare_shape_cession_left_gray:R.drawable.welfare_shape_cession_left);
    }
}
