/*
 * A tab bar with a loans checkbox and two sort buttons. Each sort click writes its value into the
 * shared params map under "price" or "discount". In single mode it also blanks the other key and
 * resets that button. The map is then forwarded with position 2 for price or 1 for discount.
 * displayCurrentTabView swaps in a caller's map and restyles both buttons from it.
 */
package com.weldefen.nypay.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.nypay.R;
import com.weldefen.nypay.view.SortButton;

import java.util.HashMap;
import java.util.Map;

public class TransCouponTabView extends LinearLayout implements WelfareSearchMenuView.OnQueryItemClickListener{
    @BindView(R.id.ctv_loans)
    CheckBox mLoansBox;
    @BindView(R.id.sort_price)
    SortButton mSortPrice;
    @BindView(R.id.sort_discount)
    SortButton mSortDiscount;

    /**
     * The same map object is passed to the listener. After displayCurrentTabView, clicks write
     * into the caller's map.
     */
    Map<String, String> params =null;
    private WelfareSearchMenuView.OnQueryItemClickListener mOnQueryItemClickListener;
    /**
     * Set only here, so choosing one sort always clears the other.
     */
    private boolean isSingle = true;

    public TransCouponTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TransCouponTabView(Context context) {
        this(context, null);
    }

    public TransCouponTabView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.trans_coupon_tab_choise, this);
        ButterKnife.bind(this);
        mSortPrice.setSortName(getContext().getString(R.string.welfare_search_tab_price));
        mSortDiscount.setSortName(getContext().getString(R.string.welfare_search_tab_discount));
        params = new HashMap<>();
        mSortPrice.setOnSortClickListener((value) -> {
            params.put("price", value);
            // The other key is blanked, not removed. For example, a price click leaves {"price":
            // v, "discount": ""}.
            if (isSingle && params.containsKey("discount")) {
                params.put("discount", "");
                mSortDiscount.setDefaultStyle();
            }

            queryItemClick(2, params);
            return null;
        });

        mSortDiscount.setOnSortClickListener((value) -> {
            params.put("discount", value);
            if (isSingle && params.containsKey("price")) {
                params.put("price", "");
                mSortPrice.setDefaultStyle();
            }

            queryItemClick(1, params);
            return null;
        });

    }

    /**
     * 更新当前筛选的数据和状态
     *
     * @param params 筛选项
     */
    public void displayCurrentTabView(Map<String, String> params) {
        this.params = params;
        // A null map is replaced by an empty one; the buttons are then styled with null values.
        if (params == null) {
            this.params = new HashMap<>();
        }
        mSortPrice.setButtonStyle(this.params.get("price"));
        mSortDiscount.setButtonStyle(this.params.get("discount"));
    }

    public void setOnQueryItemClickListener(WelfareSearchMenuView.OnQueryItemClickListener onQueryItemClickListener) {
        this.mOnQueryItemClickListener = onQueryItemClickListener;
    }

    @Override
    public void queryItemClick(int position, Map<String, String> params) {
        if (this.mOnQueryItemClickListener != null) {
            this.mOnQueryItemClickListener.queryItemClick(position, params);
        }
    }
}
