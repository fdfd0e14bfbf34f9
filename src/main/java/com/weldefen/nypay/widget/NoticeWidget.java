/*
 * A notice panel with an image and a line of text that shows error and empty states. The
 * three-argument constructor reads default text and icon attributes. onFinishInflate then adds the
 * child views, binds the two view fields and applies those defaults. The view fields are null
 * until then, so methods that touch them need inflation to have finished first. displayError turns
 * an Error into a message through errorMessage and an image through errorStateImageId. It shows or
 * hides the whole widget, and two of its overloads also store the listener that the widget's click
 * handler calls.
 */
package com.weldefen.nypay.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.model.api.Error;
import com.weldefen.nypay.R;

public class NoticeWidget extends LinearLayout {

    @BindView(R.id.iv_notice_image)
    ImageView mNoticeImage;
    @BindView(R.id.tv_notice)
    TextView mNoticeTV;
    private final Context mContext;

    private String error_text;
    private int error_icon = -1;

    public NoticeWidget(Context context) {
        this(context, null);
    }

    public NoticeWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(
                attrs, R.styleable.NoticeWidget, defStyleAttr, 0);
        // Indexes 1 and 0 follow the attribute order inside R.styleable.NoticeWidget, so
        // reordering that styleable changes which value is read here.
        error_text = typedArray.getString(1);
        // -1 is the "no icon" marker that onFinishInflate checks before setting an image.
        error_icon = typedArray.getResourceId(0, -1);
        // The TypedArray must be returned to the pool once both values are copied out.
        typedArray.recycle();
    }

    public void setMessage(String message) {
        mNoticeTV.setText(message);
    }

    /**
     * A non-empty server-supplied cause always wins. Otherwise the retry text is the fallback, and
     * listed codes replace it. Unlisted codes, ERROR_SEARCH included, keep the retry text. For
     * example, with an empty cause and code 1300, the result is the error_empty string with a
     * fixed Chinese suffix appended.
     */
    public static String errorMessage(Error error, Context context) {
        Resources resources = context.getResources();
        String message = error.mRawErrorCause;
        if (TextUtils.isEmpty(error.mRawErrorCause)) {
            message = resources.getString(R.string.error_action_retry);
            switch (error.errorCode()) {
                case Error.ERROR_EMPTY_CONTENT:
                    message = resources.getString(R.string.error_empty);
                    break;
                case Error.ERROR_EMPTY_ORDER:
                    message = resources.getString(R.string.error_order_empty);
                    break;
                case Error.ERROR_EMPTY_ACCOUNT:
                    message = resources.getString(R.string.error_account);
                    break;
                case Error.ERROR_EMPTY_SHARE_PEOPLE:
                    message = resources.getString(R.string.error_share_people);
                    break;
                case 1105:
                    message = resources.getString(R.string.error_detail_empty);
                    break;
                case Error.ERROR_EMPTY_WAYBILL:
                    message = resources.getString(R.string.empty_no_way_bills);
                    break;
                case Error.ERROR_EMPTY_FARES:
                    message = resources.getString(R.string.empty_no_fares);
                    break;
                case Error.ERROR_EMPTY_FLOWER:
                    message = resources.getString(R.string.empty_no_flowers);
                    break;
                case 1300:
                    message =   resources.getString(R.string.error_empty)+",稍后再试。";
                    break;
            }
        }
        return message;
    }

    /**
     * Same result as errorMessage, with the arguments in the opposite order.
     */
    public static String noticeMessage(Context context, Error error) {
        return errorMessage(error, context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is true, so the merge layout's children are added directly under this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.merge_notice, this, true);
        // Fills mNoticeImage and mNoticeTV through NoticeWidget_ViewBinding; it throws if either
        // id is missing from the layout.
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        if (error_text != null) {
            mNoticeTV.setText(error_text);
        }
        if (error_icon != -1) {
            mNoticeImage.setImageResource(error_icon);
        }
    }

    /**
     * A null error hides the widget and returns early, leaving the earlier listener and text in
     * place.
     */
    public void displayError(Error error, OnErrorClickedListener onErrorClickedListener) {
        if (error == null) {
            setVisibility(GONE);
            return;
        }
        // Stored before the click handler is attached, because mOnClickListener reads this field
        // when the click happens.
        mOnErrorClickedListener = onErrorClickedListener;
        setVisibility(VISIBLE);
        mNoticeTV.setText(errorMessage(error, mContext));
        mNoticeImage.setImageResource(errorStateImageId(error));
        setOnClickListener(mOnClickListener);
    }

    /**
     * Leaves the listener and the click handler untouched, so a listener set by an earlier call
     * still fires.
     */
    public void displayError(Error error) {
        if (error == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mNoticeTV.setText(errorMessage(error, mContext));
        mNoticeImage.setImageResource(errorStateImageId(error));
    }

    public void displayError(Error error, OnErrorClickedListener onErrorClickedListener, boolean textVisible) {
        if (error == null) {
            setVisibility(GONE);
            return;
        }
        mOnErrorClickedListener = onErrorClickedListener;
        setVisibility(VISIBLE);
        mNoticeTV.setText(errorMessage(error, mContext));
        // INVISIBLE rather than GONE keeps the text's space in the layout, so the image does not
        // shift.
        mNoticeTV.setVisibility(textVisible ? VISIBLE : INVISIBLE);
        mNoticeImage.setImageResource(errorStateImageId(error));
        setOnClickListener(mOnClickListener);
    }

    /**
     * The value goes straight to TextView.setTextColor, which expects a resolved color value, not
     * a color resource id.
     */
    public void setTextColor(int colorId) {
        mNoticeTV.setTextColor(colorId);
    }

    /**
     * One shared instance for every displayError call; it forwards to whichever listener is
     * current and ignores clicks when none is set.
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnErrorClickedListener != null) {
                mOnErrorClickedListener.handleErrorClick();
            }
        }
    };

    private OnErrorClickedListener mOnErrorClickedListener;

    public interface OnErrorClickedListener {
        void handleErrorClick();
    }

    /**
     * Several codes share a drawable: account and order use ic_blank, and 1105 shares the waybill
     * image. Any code not listed gets ic_error_notice.
     */
    public int errorStateImageId(Error error) {
        switch (error.errorCode()) {
            case Error.ERROR_EMPTY_ACCOUNT:
            case Error.ERROR_EMPTY_ORDER:
                return R.drawable.ic_blank;
            case Error.ERROR_EMPTY_SHARE_PEOPLE:
                return R.drawable.share_no_people;
            case 1105:
            case Error.ERROR_EMPTY_WAYBILL:
                return R.drawable.ic_empty_waybills;
            case Error.ERROR_EMPTY_FARES:
                return R.drawable.ic_empty_fares;
            case Error.ERROR_EMPTY_FLOWER:
                return R.drawable.boss_not_list;
            case Error.ERROR_SEARCH:
                return R.drawable.ic_error_search;
        }
        return R.drawable.ic_error_notice;
    }

    public void showNoticeImage(boolean show) {
        // The null check allows this call before the views are bound.
        if (mNoticeImage != null) {
            mNoticeImage.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
