/*
 * Shows a paged list of vouchers of one type: card vouchers ("eCard") with a number and password,
 * or vouchers meant to be scanned. Each entry can be copied or used. getInstance stores the type
 * in the arguments, and onAttach reads it back. The type then sets both the request filter and
 * CouponAdapter's row layout. loadData fetches a page and either replaces or appends the adapter's
 * rows, telling the adapter when all rows have arrived. Pull-to-refresh and the empty-state retry
 * restart at page 1, while the adapter's load-more callback asks for the next page. Row taps copy
 * a code to the clipboard, open the voucher's web page, or show its QR code in a dialog.
 */
package com.weldefen.nypay.ui.coupon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.StringUtil;
import com.weldefen.model.vo.CouponBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.http.HttpConfigAppGw;
import com.weldefen.nypay.http.RxUtils;
import com.weldefen.nypay.ui.web.WebViewActivity;
import com.weldefen.nypay.utils.BitmapUtils;
import com.weldefen.nypay.utils.zxing.encoding.EncodingHandler;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.decoration.DividerItemDecoration;
import com.lai.library.ButtonStyle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timmy.tdialog.TDialog;

import java.util.List;

/**
 * Description : 电子卡券跟二维码卡券
 */

public class MyElecCouponFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.rv_coupon)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNoticeWidget)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private View mRootView;
    /**
     * Page number of the latest request, starting at 1. loadData sets it before sending, and
     * load-more pre-increments it, so after page 3 the next request asks for page 4.
     */
    private int mCurrentPage;

    /**
     * Stores the type under extra_from_type, which onAttach reads back. A fragment built without
     * these arguments gets null from getArguments() and throws there.
     */
    public static MyElecCouponFragment getInstance(String type) {
        Bundle args = new Bundle();
        args.putString("extra_from_type", type);
        MyElecCouponFragment fragment = new MyElecCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts as both the request filter and the layout switch. The literal "eCard" selects card
     * rows, and any other value, null included, selects scan rows.
     */
    private String mCouponType;
    private CouponAdapter mWelfareAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The type must be set before loadData, which sends it. Page 1 is requested as soon as the
        // fragment attaches.
        mCouponType = getArguments().getString("extra_from_type");
        loadData(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view recreations, so binding and list setup run once
        // per fragment instance and the adapter keeps its rows.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.coupon_fragment_elec, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }

        return mRootView;
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // SmartRefreshLayout handles only pull-to-refresh; paging is driven by the adapter's own
        // load-more callback registered below.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable
                (getContext(), R.drawable.rv_account_divider)));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Starts with no rows. It picks its layout from the type already read in onAttach, which
        // runs before onCreateView.
        mWelfareAdapter = new CouponAdapter(null, mCouponType);
        mRecyclerView.setAdapter(mWelfareAdapter);
        // Whole-row taps do nothing; only the child views registered in convert react.
        mWelfareAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
        });
        mWelfareAdapter.setOnLoadMoreListener(() -> {
            // The pre-increment moves to the next page before requesting, e.g. from 2 to 3.
            loadData(++mCurrentPage);
        }, mRecyclerView);
        mWelfareAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CouponBean.CouponItem item = mWelfareAdapter.getItem(position);
            // The tapped child decides the action. The card layout registers the number and
            // password views, and the scan layout the number view and the use button, so the use
            // branch fires only for scan rows.
            if (view.getId() == R.id.tv_coupon_num || view.getId() == R.id.tv_coupon_pwd) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                // The password view copies cardPass and the number view copies cardNo. The same
                // text is then shown in the confirmation dialog.
                myClip = ClipData.newPlainText("", view.getId() == R.id.tv_coupon_pwd
                        ? item.cardPass : item.cardNo);
                myClipboard.setPrimaryClip(myClip);
                showClipDialog(view.getId() == R.id.tv_coupon_pwd ? item.cardPass : item.cardNo);
            } else if (view.getId() == R.id.tv_coupon_use) {
                // A voucher with a page opens it; one without is used by showing its code to scan.
                if (!TextUtils.isEmpty(item.url)) {
                    WebInfo info = new WebInfo();
                    info.url = item.url;
                    WebViewActivity.show(mContext, info);
                } else {
                    showQrCode(item.cardNo);
                }
            }
        });
    }

    /**
     * 加载更多列表
     */
    private void loadData(int currentPage) {
        // Recorded before the request so onSuccess can tell a first page, whose rows replace the
        // list, from later pages, whose rows are appended.
        mCurrentPage = currentPage;
        HttpConfigAppGw.INSTANCE.getApiService().tCouponList(mCouponType, mCurrentPage,
                Constant.PAGE_SIZE)
                .compose(RxUtils.INSTANCE.main())
                .subscribe(new RxUtils.ObserverFragment<CouponBean>(this, false) {
                    @Override
                    public void onSuccess(CouponBean data) {
                        // Clears any earlier notice before deciding what to show.
                        mNoticeWidget.displayError(null);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if (mCurrentPage == 1) {
                            // An empty first page shows notice code 1100 with a retry that reloads
                            // page 1, and hides the list. An empty later page just appends
                            // nothing.
                            if (data.list.size() == 0) {
                                mNoticeWidget.displayError(new com.weldefen.model.api.Error(1100), () -> {
                                    loadData(1);
                                });
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                mWelfareAdapter.setNewData(data.list);
                            }
                        } else {
                            mWelfareAdapter.addData(data.list);
                        }
                        // Ends the current load-more state. Once the rows held reach the server's
                        // total, load-more is marked as ended; e.g. with total 25, it ends as soon
                        // as the adapter holds 25 rows.
                        mWelfareAdapter.loadMoreComplete();
                        if (mWelfareAdapter.getData().size() >= data.total) {
                            mWelfareAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the pull-to-refresh indicator when the request completes, whether
                        // it came from a refresh or a paged load.
                        mSmartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Binds CouponItem rows in one of two layouts, chosen once at construction from the type. The
     * card layout shows a number and password, and the scan layout shows a number and a use
     * button.
     */
    private static class CouponAdapter extends BaseQuickAdapter<CouponBean.CouponItem, BaseViewHolder> {
        private String mType;
        /**
         * Theme colours are read once when the adapter is built, as hex digits without the leading
         * '#', which convert adds. A value that Color.parseColor cannot read throws.
         */
        private String fontColor = Constant.mThemeFontColor;
        private String bgColor = Constant.mThemeBgColor;

        CouponAdapter(List<CouponBean.CouponItem> data, String type) {
            super(TextUtils.equals(type, "eCard")
                    ? R.layout.list_item_result_coupon : R.layout.list_item_coupon_scan, data);
            this.mType = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponBean.CouponItem item) {
            if (!TextUtils.isEmpty(fontColor)) {
                helper.setTextColor(R.id.tv_coupon_value, Color.parseColor("#" + fontColor));
            }

            if (!TextUtils.isEmpty(bgColor)) {
                int bgColorInt = Color.parseColor("#" + bgColor);
                CardView card_right = helper.getView(R.id.card_right);
                card_right.setCardBackgroundColor(bgColorInt);
            }

            // 兑换时间
            if (!TextUtils.isEmpty(item.giveTime)) {
                helper.setText(R.id.tv_give_time, mContext.getString(R.string.format_date_exchange,
                        DateTimeUtil.formatFromUnit(item.giveTime, "yyyy-MM-dd HH:mm")));
            }
            helper.setGone(R.id.tv_give_time, !TextUtils.isEmpty(item.giveTime));

            if (TextUtils.equals(mType, "eCard")) {
                helper.setText(R.id.tv_coupon_name, item.name);
                helper.setText(R.id.tv_coupon_num, item.cardNo);
                ((TextView) helper.getView(R.id.tv_coupon_num)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                helper.setText(R.id.tv_coupon_pwd, item.cardPass);
                ((TextView) helper.getView(R.id.tv_coupon_pwd)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // discountFee must parse as a number, since Double.valueOf throws on null and on
                // text that is not a number.
                String text = mContext.getString(R.string.format_money, DoubleFormatTool.
                        formatIntegerString(Double.valueOf(item.discountFee)));
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
                // The two layouts differ only in the style call's start offset: 1 here, which
                // skips the first character, and 0 in the scan layout.
                helper.setText(R.id.tv_coupon_value,
                        StringUtil.setSpannableTextStyle(StringUtil.setSpannableTextSize(mContext, spanBuilder,
                                0, 1, 11), 1, text.length(), 1));
                // Registers the child taps that the fragment's item-child listener turns into
                // clipboard copies.
                helper.addOnClickListener(R.id.tv_coupon_num).addOnClickListener(R.id.tv_coupon_pwd);
            } else {
                // The button's text and border take the theme font colour. Its normal and pressed
                // states both take the background colour, so a press shows no colour change.
                ButtonStyle btUse = helper.getView(R.id.tv_coupon_use);
                if (!TextUtils.isEmpty(fontColor)) {
                    btUse.setTextColor(Color.parseColor("#" + fontColor));
                    btUse.setStrokeColor("#" + fontColor);
                }
                if (!TextUtils.isEmpty(bgColor)) {
                    btUse.setNormalColor("#" + bgColor);
                    btUse.setPressedColor("#" + bgColor);
                }
                helper.setText(R.id.tv_coupon_name, item.name);
                helper.setText(R.id.tv_coupon_num, item.cardNo);
                ((TextView) helper.getView(R.id.tv_coupon_num)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                helper.addOnClickListener(R.id.tv_coupon_use);
                helper.addOnClickListener(R.id.tv_coupon_num);
                String text = mContext.getString(R.string.format_money, DoubleFormatTool.
                        formatIntegerString(Double.valueOf(item.discountFee)));
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
                helper.setText(R.id.tv_coupon_value,
                        StringUtil.setSpannableTextStyle(StringUtil.setSpannableTextSize(mContext,
                                spanBuilder, 0, 1, 11), 0, text.length(), 1));
            }
        }

        /**
         * Colours the first eight characters of value, so a value shorter than eight characters
         * makes setSpan throw.
         */
        private SpannableStringBuilder getSB(String value) {
            SpannableStringBuilder sb = new SpannableStringBuilder(value);
            ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,
                    R.color.textColorTipPrimary));
            sb.setSpan(fontColorSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return sb;
        }
    }

    /**
     * 展示二维码
     */
    private void showQrCode(String content) {
        // The launcher icon bitmap is passed to the encoder along with the content. The QR bitmap
        // is built before the dialog and captured by the bind callback.
        Bitmap bt = EncodingHandler.createQRCode(content,
                BitmapUtils.resId2Bitmap(getActivity(), R.mipmap.ic_launcher));
        // Dims the screen by 0.3 and closes on a tap outside the dialog.
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_qr_code)
                .setDimAmount(0.3f)
                .setCancelableOutside(true)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setImageBitmap(R.id.image, bt);
                })
                .create()
                .show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts paging at page 1, so a successful response replaces the current rows.
        loadData(1);
    }

    /**
     * 展示复制成功提示弹框
     */
    private void showClipDialog(String content) {
        // The dialog takes 80% of the screen width, and its confirm button, the only registered
        // click, closes it.
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_coupon_clip)
                .setScreenWidthAspect(getBaseActivity(), 0.8f)
                .setDimAmount(0.3f)
                .setOnBindViewListener(viewHolder -> {
                    TextView mContentTxt = viewHolder.getView(R.id.mContentTxt);
                    mContentTxt.setText(content);
                })
                .addOnClickListener(R.id.mSureBt)
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    protected void pageStart(String... args) {
        // Reports the class name and page tag instead of whatever args the caller passed.
        super.pageStart(getClass().getCanonicalName(), getPageTag());
    }

    @Override
    protected void pageEnd(String... args) {
        super.pageEnd(getClass().getCanonicalName(), getPageTag());
    }

    private String getPageTag() {
        // Only "eCard" maps to "eCard"; every other type, null included, is reported as "qrCode".
        return !TextUtils.equals(mCouponType, "eCard")
                ? "qrCode" : "eCard";
    }
}
