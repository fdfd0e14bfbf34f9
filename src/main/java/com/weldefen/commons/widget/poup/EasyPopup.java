/*
 * The builder setters only store values in fields. apply copies them into the single PopupWindow
 * and installs the dismiss hook, so it must run after setContentView and before any show. Later
 * setter calls, other than the dim ones, do not reach the window. Each show first lays a black
 * overlay over the activity's root view when dimming is on, and dismissing removes it again.
 * Anchored showing measures the content and turns the gravity pair into showAsDropDown offsets.
 */
package com.weldefen.commons.widget.poup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * A PopupWindow set up fluently: create, set content and options, apply, then show at a place in
 * the window or beside an anchor view (YGravity/XGravity). With background dim on, the host
 * activity's window is darkened by the dim value while the popup shows.
 */
public class EasyPopup {

    private final Context mContext;
    private final PopupWindow mPopupWindow = new PopupWindow();
    private View mContentView;
    /**
     * Passed to the window as given; in showAtAnchorView only a positive width replaces the
     * measured one.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * 0 keeps the PopupWindow's own animation.
     */
    private int mAnimationStyle;
    private boolean mBackgroundDimEnable;
    /**
     * Read at each show, so a change before the next show takes effect.
     */
    private float mDimValue = 0.7f;
    /**
     * Root view that holds the current overlay; null while no dim is showing.
     */
    private ViewGroup mDimView;
    private ColorDrawable mDimDrawable;

    private EasyPopup(Context context) {
        mContext = context;
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setContentView(@LayoutRes int layoutId) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setAnimationStyle(@StyleRes int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    /** 0 (no dim) to 1 (black). */
    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup apply() {
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // Taps outside and the back key close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Removing the dim here covers every way the popup closes: outside tap, back key or a
        // dismiss call.
        mPopupWindow.setOnDismissListener(this::clearDim);
        return this;
    }

    public <T extends View> T findViewById(@IdRes int id) {
        // Null before setContentView.
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyDim();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Shows beside anchor: yGravity places it above, below or aligned with the anchor's top,
     * bottom or centre, xGravity likewise left/right; x and y shift it further (px).
     */
    public void showAtAnchorView(View anchor, @YGravity int yGravity, @XGravity int xGravity, int x, int y) {
        // UNSPECIFIED lets the content report its natural size, since it is not laid out before
        // the first show.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // WRAP_CONTENT and MATCH_PARENT are negative, so both fall back to the measured width.
        int width = mWidth > 0 ? mWidth : mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        switch (xGravity) {
            case XGravity.LEFT:
                x -= width;
                break;
            case XGravity.ALIGN_RIGHT:
                // Shifts left by the width difference so that the right edges line up: a popup 200
                // wide on a 100-wide anchor moves x by -100.
                x -= width - anchor.getWidth();
                break;
            case XGravity.CENTER:
                // Centres over the anchor: a 100-wide anchor and a 200-wide popup give 50 - 100 =
                // -50.
                x += anchor.getWidth() / 2 - width / 2;
                break;
            case XGravity.RIGHT:
                x += anchor.getWidth();
                break;
            default: // ALIGN_LEFT
                break;
        }
        // showAsDropDown places the popup's top at the anchor's bottom.
        switch (yGravity) {
            case YGravity.ABOVE:
                // Goes up from the anchor's bottom by both heights: an 80-high popup on a 40-high
                // anchor gives -120, so the popup's bottom meets the anchor's top.
                y -= height + anchor.getHeight();
                break;
            case YGravity.ALIGN_BOTTOM:
                y -= height;
                break;
            case YGravity.CENTER:
                // A 40-high anchor and an 80-high popup give -60, which puts the popup's centre 20
                // above the anchor's bottom, at the anchor's centre.
                y -= anchor.getHeight() / 2 + height / 2;
                break;
            case YGravity.ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            default: // BELOW
                break;
        }
        applyDim();
        mPopupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    private void applyDim() {
        // Without an Activity there is no window to darken, so a popup built from another kind of
        // context never dims.
        if (!mBackgroundDimEnable || !(mContext instanceof Activity)) {
            return;
        }
        // The overlay of the window's root view draws above every view of the activity; the
        // popup's own window sits above that.
        mDimView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
        mDimDrawable = new ColorDrawable(Color.BLACK);
        // Bounds come from the root's size at show time; a later resize of the root does not
        // change them.
        mDimDrawable.setBounds(0, 0, mDimView.getWidth(), mDimView.getHeight());
        // The cast cuts off: the default 0.7 gives 178 from 178.5.
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        ViewGroupOverlay overlay = mDimView.getOverlay();
        overlay.add(mDimDrawable);
    }

    private void clearDim() {
        // Null when dimming was off or the context was not an Activity, so a plain dismiss has
        // nothing to remove.
        if (mDimView != null) {
            mDimView.getOverlay().remove(mDimDrawable);
            mDimView = null;
        }
    }
}
