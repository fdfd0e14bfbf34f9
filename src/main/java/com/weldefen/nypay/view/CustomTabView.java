/*
 * Bottom tab bar built in code. addTab makes an equal-width column of icon over text for each Tab.
 * It stores the Tab and its view at the same index in two parallel lists and puts that index on
 * the view as its tag. Clicks go through setCurrentItem, which asks OnTabCheckListener before
 * moving the check. updateTab restyles one tab and swaps in a remote icon when
 * Constant.templateMenus has an entry whose res1 matches the tab's tag. reset must come before
 * tabs are added again, or indices continue from the old ones.
 */
package com.weldefen.nypay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldefen.model.vo.MenuInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部导航：每个 Tab 是图标加文字，选中时换选中图标和颜色。
 * 模板菜单（Constant.templateMenus）里有对应 tag 的图片时用远程图标代替本地图标。
 */
public class CustomTabView extends LinearLayout implements View.OnClickListener {

    /**
     * mTabs and mTabViews are always appended and cleared together, so the same index refers to
     * the same tab in both.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<View> mTabViews = new ArrayList<>();
    private OnTabCheckListener mOnTabCheckListener;
    /**
     * A value of -1 means no tab is checked, which happens at start and after reset.
     */
    private int mCurrentIndex = -1;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        mOnTabCheckListener = listener;
    }

    /**
     * 清空所有 Tab
     */
    public void reset() {
        removeAllViews();
        mTabs.clear();
        mTabViews.clear();
        mCurrentIndex = -1;
    }

    public void addTab(Tab tab) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // The icon must stay child 0 and the text child 1, because updateTab finds them by
        // position.
        item.addView(icon, new LayoutParams(size, size));
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setText(tab.mText);
        item.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The tag is the index this tab is about to get in both lists, and onClick reads it back.
        item.setTag(mTabs.size());
        item.setOnClickListener(this);
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        mTabViews.add(item);
        // A new tab always starts unchecked.
        updateTab(mTabs.size() - 1, false);
    }

    /**
     * 切换到某个 Tab：监听返回 true（或尚无选中项，如 reset 之后）才改变选中状态
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        // The listener is asked even when the tab is already current; with no listener, every
        // switch is accepted.
        boolean accepted = mOnTabCheckListener == null || mOnTabCheckListener.onTabSelected(mTabViews.get(index), index);
        // A refusal is ignored while nothing is checked, so the first selection after reset always
        // takes effect.
        if (!accepted && mCurrentIndex >= 0) {
            return;
        }
        // The old tab is unchecked before the new one is checked, which keeps exactly one tab
        // styled as checked.
        if (mCurrentIndex >= 0 && mCurrentIndex < mTabs.size()) {
            updateTab(mCurrentIndex, false);
        }
        mCurrentIndex = index;
        updateTab(index, true);
    }

    @Override
    public void onClick(View v) {
        setCurrentItem((int) v.getTag());
    }

    private void updateTab(int index, boolean checked) {
        Tab tab = mTabs.get(index);
        LinearLayout item = (LinearLayout) mTabViews.get(index);
        ImageView icon = (ImageView) item.getChildAt(0);
        TextView text = (TextView) item.getChildAt(1);
        text.setTextColor(checked ? tab.mCheckedColor : tab.mColor);
        // The local icon is set first, so it shows when there is no remote match and while the
        // remote image loads.
        icon.setImageResource(checked ? tab.mPressedIcon : tab.mNormalIcon);
        // The remote tag is chosen by state, so the checked and unchecked looks can come from
        // different menu entries.
        String url = remoteIcon(checked ? tab.mRemotePressedIconTag : tab.mRemoteNormalIconTag);
        if (!TextUtils.isEmpty(url)) {
            ImageLoadUtil.loadImage(icon, url);
        }
    }

    private static String remoteIcon(String tag) {
        // Without a tag or without template menus, the local icon stays.
        if (TextUtils.isEmpty(tag) || Constant.templateMenus == null) {
            return null;
        }
        // The first entry whose res1 equals the tag wins; null entries are skipped.
        for (MenuInfo.MenuItemInfo info : Constant.templateMenus) {
            if (info != null && tag.equals(info.res1)) {
                return info.menuUrl;
            }
        }
        return null;
    }

    /**
     * Fluent builder whose setters each return the same Tab; fields left unset stay 0 or null, and
     * a colour of 0 is fully transparent.
     */
    public static class Tab {
        private String mText;
        private int mColor;
        private int mCheckedColor;
        private int mNormalIcon;
        private int mPressedIcon;
        private String mRemoteNormalIconTag;
        private String mRemotePressedIconTag;

        public Tab setText(String text) {
            mText = text;
            return this;
        }

        public Tab setColor(int color) {
            mColor = color;
            return this;
        }

        public Tab setCheckedColor(int color) {
            mCheckedColor = color;
            return this;
        }

        public Tab setNormalIcon(int res) {
            mNormalIcon = res;
            return this;
        }

        public Tab setPressedIcon(int res) {
            mPressedIcon = res;
            return this;
        }

        public Tab setRemoteNormalIconTag(String tag) {
            mRemoteNormalIconTag = tag;
            return this;
        }

        public Tab setRemotePressedIconTag(String tag) {
            mRemotePressedIconTag = tag;
            return this;
        }
    }

    public interface OnTabCheckListener {
        /**
         * @return true 切换到该 Tab
         */
        boolean onTabSelected(View tab, int index);
    }
}
