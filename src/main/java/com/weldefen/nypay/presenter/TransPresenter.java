/*
 * Drives the transfer, welfare-order, payment and fee-query requests of a screen that implements
 * TransContract.View. Each public method calls TransRepository, or OrderRepository for cancelling
 * orders and loading barrage text, and composes the call with RxSchedulerHepler.io_main(). It
 * registers the subscription with addRx and sends any success to mView.fragmentResult with a
 * TransType code. Because every answer goes through that one callback, the code is how the view
 * tells which request replied. The constructor attaches the view, and onUnSubscribe detaches it.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.OrderRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.framework.BasePresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Inject;

import timber.log.Timber;

public class TransPresenter extends BasePresenter<TransContract.View>
        implements TransContract.Presenter {

    /**
     * Only cancelOrder and queryBarrage use this repository, and every other request goes through
     * mRepository.
     */
    private final OrderRepository mOrderRepository;
    private final TransRepository mRepository;
    /**
     * Holds the reference that attachView returned, and every success and error callback below
     * reports to it.
     */
    private TransContract.View mView;

    @Inject
    public TransPresenter(TransContract.View view, TransRepository repository, OrderRepository orderRepository) {
        this.mRepository = repository;
        this.mOrderRepository = orderRepository;
        // Attaching in the constructor means the view is set as soon as Dagger has built the
        // presenter, before any request method can run.
        mView = attachView(view);
    }

    @Override
    public void queryServiceFee(String tradeType, String channelId, String outlay) {
        addRx(mRepository.queryServiceFee(tradeType, channelId, outlay)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.QUERY_SERVICE_FEE, responseContent),
                        throwable -> {
                            // This request and the next three pass null to showError instead of an
                            // adapted throwable, so the view gets no error detail for them.
                            mView.showError(null);
                            Timber.e(throwable.getMessage());
                        }));

    }

    @Override
    public void postWelfareAttorn(String id, String mobile, String payPassword, String userName, String idCard, String bankCardNumber) {
        // The payment password goes through EncodeUtil.mmd5 before it reaches the repository, and
        // the other fields are sent as given. The same step is applied in each method that takes a
        // pay password.
        addRx(mRepository.postWelfareAttorn(id, mobile, EncodeUtil.mmd5(payPassword), userName, idCard, bankCardNumber)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.POST_WELFARE_ATTORN, responseContent),
                        throwable -> {
                            mView.showError(null);
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void postPayWelfareAttorn(String userId, String userName, String idCard, String secCode, String mobile) {
        // Here the idCard, not a password, goes through EncodeUtil.mmd5. A success is tagged
        // POST_WELFARE_ATTORN, the same code postWelfareAttorn uses.
        addRx(mRepository.postPayWelfareAttorn(userId, userName, EncodeUtil.mmd5(idCard), secCode, mobile)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.POST_WELFARE_ATTORN, responseContent),
                        throwable -> {
                            mView.showError(null);
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void queryTradeAmountLimit(String id, String type) {
        addRx(mRepository.queryTradeAmountLimit(id, type)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.QUERY_AMOUNT, responseContent),
                        throwable -> {
                            mView.showError(null);
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void postWelfareSendOrder(String userId, String goodId, String sn, String num) {
        addRx(mRepository.postWelfareSendOrder(userId, goodId, sn, num)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.POST_WELFARE_SEND, responseContent),
                        throwable -> {
                            // From here on, errors are converted with Error.adapt(throwable)
                            // before reaching the view.
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void postWelFarePaySendOrder(String id, String payPassWord) {
        addRx(mRepository.postPaySendOrder(id, EncodeUtil.mmd5(payPassWord))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.POST_PAY_WELFARE_SEND, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void reserveWelfareOrder(String userId, String orderId, String idCard, String mobile, String bankNo, String behind) {
        addRx(mRepository.reserveWelfareOrder(userId, orderId, idCard, mobile, bankNo, behind)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.WELFARE_BUY_ORDER, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void payWelfareBuy(String userId, String orderId, String payPassWord, String channelId) {
        // TextUtils.equals accepts null. A channelId of "QUICKPAY" routes to payQuickWelfareBuy
        // and reports code 17 (WELFARE_BUY_PAY_QUICK). Any other value, null included, routes to
        // payWelfareBuy and reports 16 (WELFARE_BUY_PAY).
        if (TextUtils.equals(channelId, "QUICKPAY")) {
            addRx(mRepository.payQuickWelfareBuy(userId, orderId, EncodeUtil.mmd5(payPassWord), channelId)
                    .compose(RxSchedulerHepler.io_main())
                    .subscribe(responseContent -> mView.fragmentResult(TransType.WELFARE_BUY_PAY_QUICK, responseContent),
                            throwable -> {
                                mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                                Timber.e(throwable.getMessage());
                            }));

        } else {
            addRx(mRepository.payWelfareBuy(userId, orderId, EncodeUtil.mmd5(payPassWord), channelId)
                    .compose(RxSchedulerHepler.io_main())
                    .subscribe(responseContent -> mView.fragmentResult(TransType.WELFARE_BUY_PAY, responseContent),
                            throwable -> {
                                mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                                Timber.e(throwable.getMessage());
                            }));

        }
    }

    @Override
    public void postInternalTransOrder(String userId, String phone, String amount) {
        addRx(mRepository.postInternalTransOrder(userId, phone, amount)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.INTERNAL_TRANS_ORDER, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void payInternalTransOrder(String id, String payPassWord, String orderId, String channelId) {
        addRx(mRepository.payInternalTransOrder(id, EncodeUtil.mmd5(payPassWord), orderId, channelId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.PAY_INTERNAL_TRANS_ORDER, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void queryExchangePro() {
        addRx(mRepository.queryExchangePro()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.EXCHANGE_PRO, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    /**
     * This method is marked deprecated but still works, and its results arrive under EXCHANGE_RATE
     * (8).
     */
    @Override
    @Deprecated
    public void queryGoodsFeeRate(String tradeType, String channelId, String amount) {
        addRx(mRepository.queryGoodsFeeRate(tradeType, channelId, amount).compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.EXCHANGE_RATE, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }


    @Override
    public void checkTransRule(String tradeType, String channelId, String amount) {
        addRx(mRepository.checkTransRule(tradeType, channelId, amount)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.CHECK_TRANS_RULE, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    /**
     * Unlike the other query methods, tradeType is an int here and is passed through unchanged.
     */
    @Override
    public void queryOrderDetail(String userId, String serialNo, int tradeType) {
        addRx(mRepository.queryOrderDetail(userId, serialNo, tradeType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.ORDER_DETAIL, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void cancelOrder(String orderId) {
        // OrderRepository carries this request, but its result still reaches the same
        // fragmentResult callback under ORDER_WITHDRAW (21).
        addRx(mOrderRepository.cancelOrder(orderId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.ORDER_WITHDRAW, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void checkOrderRule(String userId, String channelId, String transType) {
        addRx(mRepository.checkOrderRule(userId, channelId, transType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.CHEKC_ORDER_RULE, responseContent),
                        throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void queryBarrage(String userId) {
        // The device's Android ID comes from DeviceUtil.getAndroidId using mContext, a field
        // inherited from BasePresenter.
        addRx(mOrderRepository.queryBarrage(DeviceUtil.getAndroidId(mContext), userId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> mView.fragmentResult(TransType.BARRY_TEXT, responseContent),
                        throwable -> {
                            // Failures are only printed and logged and the view is never told, so
                            // a failed barrage load leaves the screen as it was.
                            throwable.printStackTrace();
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void onUnSubscribe() {
        // The paired step to the attachView call in the constructor.
        detachView();
    }

    /**
     * With source retention, this annotation leaves no trace at run time. It mainly serves as a
     * holder for the int codes passed to fragmentResult, and its constants are implicitly public
     * static final. The codes are not in sequence: nothing is defined between 8 and 14, and
     * CHECK_TRANS_RULE (19) is declared after ORDER_DETAIL (20). A new code must differ from all
     * of these, or the view will confuse two responses.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface TransType {
        int QUERY_SERVICE_FEE = 1;
        int POST_WELFARE_ATTORN = 2;
        int QUERY_AMOUNT = 3;
        int POST_WELFARE_SEND = 4;
        int INTERNAL_TRANS_ORDER = 5;
        int PAY_INTERNAL_TRANS_ORDER = 6;
        int EXCHANGE_PRO = 7;
        int EXCHANGE_RATE = 8;
        int POST_PAY_WELFARE_SEND = 14;
        int WELFARE_BUY_ORDER = 15;
        int WELFARE_BUY_PAY = 16;
        int WELFARE_BUY_PAY_QUICK = 17;
        int POST_PAY_WELFARE_ATTORN = 18;
        int ORDER_DETAIL = 20;
        int CHECK_TRANS_RULE = 19;
        int ORDER_WITHDRAW = 21;
        int CHEKC_ORDER_RULE = 22;
        int BARRY_TEXT = 23;

        // Nothing in this class reads this element, and it defaults to -1 when an annotation use
        // leaves it out.
        int type() default -1;
    }
}
