/*
 * A horizontal-or-vertical LinearLayout that shows a three-stage progress display built from an
 * inflated layout. Construction inflates the layout into this view, binds the stage views through
 * ButterKnife and fills all three labels with fixed Chinese text. setStatus then replaces the
 * start and end labels with values from a map and resets the end stage to its unselected icon and
 * primary black text. The middle label keeps its initial text.
 */
package com.weldefen.nypay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.nypay.R;

import java.util.Map;

public class LoansProcessView extends LinearLayout {

    @BindView(R.id.iv_process_end)
    ImageView mProcessEndImageView;

    @BindView(R.id.tv_process_end)
    TextView mProcessEndTextView;

    @BindView(R.id.tv_process_start)
    TextView mProcessStartTextView;

    @BindView(R.id.tv_process_middle)
    TextView mProcessMiddleTextView;

    public LoansProcessView(Context context) {
        this(context, null);
    }

    public LoansProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoansProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children directly to this view, so the
        // bind that follows can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_load_process, this);
        // Must follow the inflate. The generated binding uses this view as the lookup root and
        // throws if any bound id is missing.
        ButterKnife.bind(this);
        mProcessStartTextView.setText("汇付费支付成功");
        mProcessMiddleTextView.setText("薪预支申请已提交，等待银行处理");
        mProcessEndTextView.setText("预计2小时内到账，请及时查看");

    }

    /**
     * 设置状态显示
     */
    public void setStatus(Map<String, String> dates) {
        // Routes every call to the default state.
        statusDefault(dates);
    }

    /**
     * 未提交申请
     */
    private void statusDefault(Map<String, String> dates) {
        // Keys "node1" and "node2" feed the start and end labels. A missing key gives null, which
        // a TextView shows as empty text.
        mProcessStartTextView.setText(dates.get("node1"));
        mProcessEndTextView.setText(dates.get("node2"));

        // The end stage is always reset to unselected here, whatever the map holds.
        mProcessEndImageView.setImageResource(R.drawable.icon_advance_unselected);
        mProcessEndTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_primary));
    }

    /**
     * 成功
     */
    private void statusSuccess() {
        mProcessEndImageView.setImageResource(R.drawable.icon_advance_selected);
    }

    /**
     * 失败
     */
    private void statusFail() {
        mProcessEndImageView.setImageResource(R.drawable.icon_advance_unselected);
    }
}
