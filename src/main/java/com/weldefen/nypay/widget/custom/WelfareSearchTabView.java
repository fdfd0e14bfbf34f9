/*
 * Builds a horizontal bar of four equal-width text tabs and records in mDisplay which tab is open;
 * the open tab is coloured mCheckedColor. Clicking any tab except TAB_UNION opens it and closes
 * all the others, or closes it if it was already open, then reports the index and new state to
 * OnSearchTabClickListener. Clicking TAB_UNION instead flips the sort order stored in mParams and
 * sends a copy to OnQueryItemClickListener. displayTab and touchDismiss change state without any
 * callbacks, so the menu can keep the bar in step.
 */
package com.weldefen.nypay.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldefen.nypay.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 福利列表的筛选标签栏（0 价格 1 综合 2 折扣 3 筛选），与 WelfareSearchMenuView 配合：
 * 点 0、2、3 展开/收起对应菜单（OnSearchTabClickListener）；
 * 点 1 直接在综合排序升序/降序间切换并回调 OnQueryItemClickListener。
 */
public class WelfareSearchTabView extends LinearLayout {

    /**
     * TAB_UNION is the index of the tab that sorts directly instead of opening a menu.
     */
    private static final int TAB_COUNT = 4;
    private static final int TAB_UNION = 1;

    /**
     * mTabs, mDisplay and the titles array share the same indexing, so TAB_COUNT must match the
     * four titles.
     */
    private final TextView[] mTabs = new TextView[TAB_COUNT];
    private final boolean[] mDisplay = new boolean[TAB_COUNT];
    /**
     * Holds only the sort-order entry. It persists across clicks so each TAB_UNION click can
     * toggle relative to the last value.
     */
    private final Map<String, String> mParams = new HashMap<>();
    private OnSearchTabClickListener mOnSearchTabClickListener;
    private WelfareSearchMenuView.OnQueryItemClickListener mOnQueryItemClickListener;
    private int mCheckedColor = Color.BLACK;
    private int mNormalColor = Color.parseColor("#999999");

    public WelfareSearchTabView(Context context) {
        this(context, null);
    }

    public WelfareSearchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] titles = {context.getString(R.string.welfare_search_tab_price), "综合",
                context.getString(R.string.welfare_search_tab_discount), "筛选"};
        for (int i = 0; i < TAB_COUNT; i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(titles[i]);
            final int index = i;
            tab.setOnClickListener(v -> onTabClick(index));
            // A width of 0 with weight 1 gives each tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs[i] = tab;
        }
        // Paints the initial colours, with every tab closed.
        updateTabs();
    }

    /**
     * 初始化标签：全部收起并清除综合排序
     */
    public void initTab(int type) {
        // Dropping the stored order means the next TAB_UNION click starts again from
        // ORDER_GOODS_DSC.
        mParams.clear();
        touchDismiss();
    }

    private void onTabClick(int index) {
        // Only the clicked tab can stay set. For example, with tab 2 open, clicking tab 0 gives
        // display true and leaves only index 0 set; clicking tab 0 again gives false and clears
        // every tab.
        boolean display = !mDisplay[index];
        for (int i = 0; i < TAB_COUNT; i++) {
            mDisplay[i] = i == index && display;
        }
        if (index == TAB_UNION) {
            // Toggles from the stored order: DSC becomes ASC, and anything else, including no
            // entry yet, becomes DSC.
            String order = WelfareSearchMenuView.ORDER_GOODS_DSC.equals(mParams.get(WelfareSearchMenuView.SEARCH_ORDER_MARK))
                    ? WelfareSearchMenuView.ORDER_GOODS_ASC : WelfareSearchMenuView.ORDER_GOODS_DSC;
            mParams.put(WelfareSearchMenuView.SEARCH_ORDER_MARK, order);
            // TAB_UNION always ends highlighted, even when the toggle above computed false for it.
            mDisplay[index] = true;
        }
        updateTabs();
        if (mOnSearchTabClickListener != null) {
            mOnSearchTabClickListener.onSearchTabClick(index, mDisplay[index]);
        }
        if (index == TAB_UNION && mOnQueryItemClickListener != null) {
            // A copy is sent so the listener cannot change the stored order.
            mOnQueryItemClickListener.queryItemClick(index, new HashMap<>(mParams));
        }
    }

    /**
     * 设置某个标签的展开状态（不回调）
     */
    public void displayTab(int index, boolean display) {
        // Indices outside 0 to TAB_COUNT - 1 are ignored without error.
        if (index >= 0 && index < TAB_COUNT) {
            mDisplay[index] = display;
            updateTabs();
        }
    }

    /**
     * 菜单被点外部关闭：收起所有标签
     */
    public void touchDismiss() {
        for (int i = 0; i < TAB_COUNT; i++) {
            mDisplay[i] = false;
        }
        updateTabs();
    }

    public void setOnSearchTabClickListener(OnSearchTabClickListener listener) {
        mOnSearchTabClickListener = listener;
    }

    public void setOnQueryItemClickListener(WelfareSearchMenuView.OnQueryItemClickListener listener) {
        mOnQueryItemClickListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < TAB_COUNT; i++) {
            mTabs[i].setTextColor(mDisplay[i] ? mCheckedColor : mNormalColor);
        }
    }

    public interface OnSearchTabClickListener {
        /**
         * @param index   标签序号
         * @param display true 展开菜单，false 收起
         */
        void onSearchTabClick(int index, boolean display);
    }
}
