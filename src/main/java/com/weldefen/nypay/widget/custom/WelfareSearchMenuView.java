/*
 * Drop-down query menu for a welfare listing with four panels: price, goods and discount sort
 * choices, and a filter panel with two numeric ranges. Every click edits the shared mParams map
 * and hands it to OnQueryItemClickListener with a panel code: 0 price, 1 goods, 2 discount, 3
 * filter. The three sort panels all write the single order key, so the map holds at most one sort.
 * The filter writes its four range keys only on confirm. displayMenu shows one panel at a time or
 * hides the menu, and resetQuery and the reset button clear the map in whole or in part.
 */
package com.weldefen.nypay.widget.custom;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.filter.CashierInputFilter;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.nypay.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：首页福利页面查询条件展示菜单view
 */

public class WelfareSearchMenuView extends FrameLayout {
    /**
     * Outer container; isVisibility reports its visibility, and the bottom area and displayMenu
     * hide it.
     */
    @BindView(R.id.ll_search_menu)
    LinearLayout mLayout;
    /**
     * Each sort panel holds a desc and asc pair of CheckedTextViews that priceItemClick keeps
     * exclusive within the pair.
     */
    @BindView(R.id.ctv_price_desc)
    CheckedTextView mPriceDescChecked;
    @BindView(R.id.ctv_price_asc)
    CheckedTextView mPriceAscChecked;
    @BindView(R.id.rl_search_sifter)
    RelativeLayout mSifterSearchLayout;
    @BindView(R.id.ll_search_price)
    LinearLayout mPriceSearchLayout;
    /**
     * Loans range fields; confirm stores them under SEARCH_MIN_GOODS and SEARCH_MAX_GOODS.
     */
    @BindView(R.id.et_sifter_loans_start)
    EditText mLoansStartEdit;
    @BindView(R.id.et_sifter_loans_end)
    EditText mLoansEndEdit;
    /**
     * Price range fields; confirm stores them under SEARCH_MIN_TRANS and SEARCH_MAX_TRANS.
     */
    @BindView(R.id.et_sifter_price_start)
    EditText mPriceStartEdit;
    @BindView(R.id.et_sifter_price_end)
    EditText mPriceEndEdit;
    @BindView(R.id.ll_search_discount)
    LinearLayout mDiscountSearchLayout;
    @BindView(R.id.ctv_discount_desc)
    CheckedTextView mDiscountDescChecked;
    @BindView(R.id.ctv_discount_asc)
    CheckedTextView mDiscountAscChecked;
    @BindView(R.id.ll_search_goods)
    LinearLayout mGoodsSearchLayout;
    @BindView(R.id.ctv_goods_desc)
    CheckedTextView mGoodsDescChecked;
    @BindView(R.id.ctv_goods_asc)
    CheckedTextView mGoodsAscChecked;


    /**
     * Single map key shared by every sort choice, so selecting any sort replaces the previous one.
     */
    public final static String SEARCH_ORDER_MARK = "order";

    /**
     * Filter range keys, written by confirm and removed by resetSifter.
     */
    public final static String SEARCH_MAX_TRANS = "maxT";
    public final static String SEARCH_MIN_TRANS = "minT";
    public final static String SEARCH_MIN_GOODS = "minG";
    public final static String SEARCH_MAX_GOODS = "maxG";

    public final static String ORDER_TRANS = "price";
    /**
     * Price and discount share the values "asc" and "desc", so the order key alone cannot tell a
     * price order from a discount order; each item's own check state decides set or remove.
     */
    public final static String ORDER_TRANS_ASC = "asc";
    public final static String ORDER_TRANS_DSC = "desc";

    public final static String ORDER_DISCOUNT = "discount";
    public final static String ORDER_DISCOUNT_ASC = "asc";
    public final static String ORDER_DISCOUNT_DSC = "desc";

    /**
     * Goods sort values differ from asc and desc, so a goods order can be told apart by its value
     * alone.
     */
    public final static String ORDER_GOODS_ASC = "unionSortAsc";
    public final static String ORDER_GOODS_DSC = "unionSortDsc";

    /**
     * Live query parameters; the same map instance is passed to every queryItemClick call, so a
     * listener that keeps it sees later clicks change it.
     */
    public Map<String, String> mParams;

    private OnQueryItemClickListener mOnQueryItemClickListener;
    private OnMenuDismissListener mOnMenuDismissListener;


    public WelfareSearchMenuView(Context context) {
        this(context, null);
    }

    public WelfareSearchMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WelfareSearchMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WelfareSearchMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.welfare_search_menu, this);
        // Must follow the inflate call, because the @BindView lookups find the children that
        // inflate just added to this view.
        ButterKnife.bind(this);
        mParams = new HashMap<>();
        // 金额输入框的格式限制
        InputFilter[] mWelfareInputFilter = {new CashierInputFilter(1.0E7)};
        // One filter array, built with CashierInputFilter and 1.0E7, is shared by all four amount
        // fields, so each field gets the same input rule.
        mLoansEndEdit.setFilters(mWelfareInputFilter);
        mLoansStartEdit.setFilters(mWelfareInputFilter);
        mPriceStartEdit.setFilters(mWelfareInputFilter);
        mPriceEndEdit.setFilters(mWelfareInputFilter);
    }

    @OnClick({R.id.ctv_price_desc, R.id.ctv_price_asc, R.id.ctv_discount_desc, R.id.ctv_discount_asc, R.id.ctv_goods_desc, R.id.ctv_goods_asc})
    void priceItemClick(View view) {
        // The codes sent from here follow the displayMenu types; an id outside the cases would
        // report 0.
        int queryType = 0;
        switch (view.getId()) {
            case R.id.ctv_price_desc:
                // toggle flips the clicked item and its sibling is unchecked, so at most one
                // direction per panel is checked; items in other panels keep their check state.
                mPriceDescChecked.toggle();
                mPriceAscChecked.setChecked(false);
                // Unchecking any item removes the order key, even if a different panel set it
                // last.
                if (!mPriceDescChecked.isChecked()) {
                    mParams.remove(SEARCH_ORDER_MARK);
                } else {
                    mParams.put(SEARCH_ORDER_MARK, ORDER_TRANS_DSC);
                }
                queryType = 0;
                break;
            case R.id.ctv_price_asc:
                mPriceAscChecked.toggle();
                mPriceDescChecked.setChecked(false);
                if (!mPriceAscChecked.isChecked()) {
                    mParams.remove(SEARCH_ORDER_MARK);
                } else {
                    mParams.put(SEARCH_ORDER_MARK, ORDER_TRANS_ASC);
                }
                queryType = 0;
                break;
            case R.id.ctv_discount_desc:
                mDiscountDescChecked.toggle();
                mDiscountAscChecked.setChecked(false);
                if (!mDiscountDescChecked.isChecked()) {
                    mParams.remove(SEARCH_ORDER_MARK);
                } else {
                    // Discount reuses the asc and desc values of price, so only queryType 2 tells
                    // the receiver that the order is a discount order.
                    mParams.put(SEARCH_ORDER_MARK, ORDER_DISCOUNT_DSC);
                }
                queryType = 2;
                break;
            case R.id.ctv_discount_asc:
                mDiscountAscChecked.toggle();
                mDiscountDescChecked.setChecked(false);
                if (!mDiscountAscChecked.isChecked()) {
                    mParams.remove(SEARCH_ORDER_MARK);
                } else {
                    mParams.put(SEARCH_ORDER_MARK, ORDER_DISCOUNT_ASC);
                }
                queryType = 2;
                break;
            case R.id.ctv_goods_asc:
                mGoodsAscChecked.toggle();
                mGoodsDescChecked.setChecked(false);
                if (!mGoodsAscChecked.isChecked()) {
                    mParams.remove(SEARCH_ORDER_MARK);
                } else {
                    // Goods reports code 1 and uses its own unionSort values.
                    mParams.put(SEARCH_ORDER_MARK, ORDER_GOODS_ASC);
                }
                queryType = 1;
                break;
            case R.id.ctv_goods_desc:
                mGoodsDescChecked.toggle();
                mGoodsAscChecked.setChecked(false);
                if (!mGoodsDescChecked.isChecked()) {
                    mParams.remove(SEARCH_ORDER_MARK);
                } else {
                    mParams.put(SEARCH_ORDER_MARK, ORDER_GOODS_DSC);
                }
                queryType = 1;
                break;
            default:
                break;
        }
        // Sent after every sort click, checked or unchecked, with the whole map, including any
        // range keys from an earlier confirm.
        if (mOnQueryItemClickListener != null) {
            mOnQueryItemClickListener.queryItemClick(queryType, mParams);
        }
    }

    @OnClick({R.id.btn_confirm, R.id.btn_reset, R.id.v_bottom})
    void sifterItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.btn_reset:
                // Reset clears only the range fields and keys, keeps any order key, and reports
                // code 3.
                resetSifter();
                if (mOnQueryItemClickListener != null) {
                    mOnQueryItemClickListener.queryItemClick(3, mParams);
                }
                break;
            case R.id.v_bottom:
                // Tapping the bottom area hides the menu and is the only path that calls
                // OnMenuDismissListener; check marks and mParams are not changed.
                mLayout.setVisibility(GONE);
                if (mOnMenuDismissListener != null) {
                    mOnMenuDismissListener.dismiss();
                }
            default:
                break;
        }
    }

    /**
     * 重置筛选器内容
     */
    private void resetSifter() {
        // Clearing the text does not touch mParams; the removals below drop the range keys.
        mLoansStartEdit.setText("");
        mLoansEndEdit.setText("");
        mPriceStartEdit.setText("");
        mPriceEndEdit.setText("");
        mParams.remove(SEARCH_MAX_TRANS);
        mParams.remove(SEARCH_MIN_TRANS);
        mParams.remove(SEARCH_MIN_GOODS);
        mParams.remove(SEARCH_MAX_GOODS);
    }

    /**
     * 选择筛选菜单界面的确认按钮
     */
    private void confirm() {
        // 筛选器中输入框中的内容
        String loansStart = mLoansStartEdit.getEditableText().toString();
        String loansEnd = mLoansEndEdit.getEditableText().toString();
        String priceStart = mPriceStartEdit.getEditableText().toString();
        String priceEnd = mPriceEndEdit.getEditableText().toString();
        // The range check runs only when both ends are filled. For example price start 50 and end
        // 20 shows the error toast and returns before mParams changes or the listener is called;
        // equal ends pass.
        if (!TextUtils.isEmpty(priceStart) && !TextUtils.isEmpty(priceEnd) && Double.parseDouble(priceStart) > Double.parseDouble(priceEnd)) {
            ToastUtil.toastShort(getContext(), R.string.error_welfare_query_price);
            return;
        }
        // Price is checked first, so when both ranges are reversed only the price error is shown.
        if (!TextUtils.isEmpty(loansStart) && !TextUtils.isEmpty(loansEnd) && Double.parseDouble(loansStart) > Double.parseDouble(loansEnd)) {
            ToastUtil.toastShort(getContext(), R.string.error_welfare_query_loans);
            return;
        }
        // Empty fields are stored as empty strings rather than removed, so after a confirm all
        // four range keys are present in mParams.
        mParams.put(SEARCH_MAX_TRANS, priceEnd);
        mParams.put(SEARCH_MIN_TRANS, priceStart);
        mParams.put(SEARCH_MIN_GOODS, loansStart);
        mParams.put(SEARCH_MAX_GOODS, loansEnd);
        if (mOnQueryItemClickListener != null) {
            mOnQueryItemClickListener.queryItemClick(3, mParams);
        }
    }

    /**
     * 显示菜单的展示
     *
     * @param type   菜单类型（0 价格 1 商品 2 折扣 3 筛选）
     * @param isShow 是否显示
     */
    public void displayMenu(int type, boolean isShow) {
        // Hiding unchecks the two items of the given panel but leaves mParams as it is, so an
        // order chosen there stays in the map; type 3 or any other value only hides.
        if (!isShow) {
            mLayout.setVisibility(GONE);
            if (type == 0) {
                mPriceDescChecked.setChecked(false);
                mPriceAscChecked.setChecked(false);
            } else if (type == 1) {
                mGoodsDescChecked.setChecked(false);
                mGoodsAscChecked.setChecked(false);

            } else if (type == 2) {
                mDiscountDescChecked.setChecked(false);
                mDiscountAscChecked.setChecked(false);

            }
        } else {
            // Showing makes mLayout visible with exactly one panel; an unknown type hides the
            // whole menu instead.
            if (type == 0) {
                mLayout.setVisibility(VISIBLE);
                mPriceSearchLayout.setVisibility(VISIBLE);
                mSifterSearchLayout.setVisibility(GONE);
                mGoodsSearchLayout.setVisibility(GONE);
                mDiscountSearchLayout.setVisibility(GONE);

            } else if (type == 3) {
                mLayout.setVisibility(VISIBLE);
                mPriceSearchLayout.setVisibility(GONE);
                mSifterSearchLayout.setVisibility(VISIBLE);
                mGoodsSearchLayout.setVisibility(GONE);
                mDiscountSearchLayout.setVisibility(GONE);

            } else if (type == 2) {
                mLayout.setVisibility(VISIBLE);
                mSifterSearchLayout.setVisibility(GONE);
                mPriceSearchLayout.setVisibility(GONE);
                mGoodsSearchLayout.setVisibility(GONE);
                mDiscountSearchLayout.setVisibility(VISIBLE);

            } else if (type == 1) {
                mLayout.setVisibility(VISIBLE);
                mSifterSearchLayout.setVisibility(GONE);
                mGoodsSearchLayout.setVisibility(VISIBLE);
                mPriceSearchLayout.setVisibility(GONE);
                mDiscountSearchLayout.setVisibility(GONE);

            } else {
                mLayout.setVisibility(GONE);
            }
        }
    }

    public void resetQuery() {
        // Drops every key, including the order, but leaves all check marks as they are and calls
        // no listener.
        resetSifter();
        mParams.clear();
    }

    public boolean isVisibility() {
        // Reports only whether the outer container is visible, not which panel is showing.
        return mLayout.getVisibility() == VISIBLE;
    }

    public void setOnQueryItemClickListener(OnQueryItemClickListener queryItemClickListener) {
        mOnQueryItemClickListener = queryItemClickListener;
    }

    public void setOnMenuDismissListener(OnMenuDismissListener dismissListener) {
        mOnMenuDismissListener = dismissListener;
    }

    public interface OnQueryItemClickListener {

        /**
         * 监听查询菜单中查询条件的选择
         *
         * @param type   查询条件类型（0 价格 1 商品 2 折扣 3 筛选）
         * @param params 对应查询的参数
         */
        void queryItemClick(int type, Map<String, String> params);

    }

    public interface OnMenuDismissListener {
        void dismiss();
    }
}
