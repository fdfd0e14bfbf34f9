/*
 * Drives fare, withdrawal, transfer-order and payment screens of a FareContract view by calling
 * the fare, bank, user, base and trans repositories. Almost every method builds one Rx chain,
 * applies RxSchedulerHepler.io_main(), registers it through addRx, and reports to the view with
 * either responseSuccess plus an int code or showError. Codes come from the RESULT_ constants or
 * from plain numbers such as 18, 29, 71 and 79 to 90. Several methods share a code, so the view
 * can tell results apart only by which request it made. Passwords always pass through
 * EncodeUtil.mmd5 before reaching a repository, and some calls also update shared state in
 * Constant or the bank repositories.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.FareRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.BankInfo;
import com.weldefen.model.vo.ConfigType;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.FareContract;
import com.weldefen.nypay.framework.BasePresenter;

import io.reactivex.Observable;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class FarePresenter extends BasePresenter<FareContract.View> implements FareContract.Presenter {
    /**
     * Result codes passed to mView.responseSuccess. RESULT_PAY_TRANS (7) is also the code of the
     * Error sent when a payment call times out.
     */
    public static final int RESULT_QUERY_PROTOCOL = 1;
    public static final int RESULT_POST_PROTOCOL = 2;
    public static final int RESULT_POST_WITHDRAW = 3;
    public static final int RESULT_UNIT_NAME = 4;
    public static final int RESULT_DFPS_PRODUCT = 5;
    public static final int RESULT_DFPS_PRODUCT_INFO = 6;
    public static final int RESULT_PAY_TRANS = 7;
    public static final String ID_PRODUCT_FARE = "draw_20190412";

    private final FareRepository mRepository;
    private final BankRepository mBankRepository;
    private final UserRepository mUserRepository;
    private final BaseRepository mBaseRepository;
    private final TransRepository transRepository;

    /**
     * The view returned by attachView in the constructor; every callback below reports to it.
     */
    private FareContract.View mView;

    @Inject
    public FarePresenter(FareContract.View view,
                         FareRepository farerepository,
                         BankRepository bankRepository,
                         UserRepository userRepository,
                         BaseRepository baseRepository,
                         TransRepository trepository) {
        mRepository = farerepository;
        mView = attachView(view);
        mBankRepository = bankRepository;
        mUserRepository = userRepository;
        mBaseRepository = baseRepository;
        transRepository = trepository;
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void queryWalletInfo(String orderId) {
        addRx(mRepository.queryWalletInfo(orderId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // A response with isSuccess false is converted by Error.adapt and shown as an
                    // error. Only a success reaches the view, as code 4 with the unwrapped getT
                    // value. The same split recurs in most query methods below.
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(RESULT_UNIT_NAME, apiResponse.getT());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, (throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }))
        );
    }

    @Override
    public void queryDfpsProducts(String idProductCateId) {
        addRx(mRepository.queryDfpsProducts(idProductCateId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(RESULT_DFPS_PRODUCT, apiResponse.getT());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, (throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }))
        );
    }

    @Override
    public void queryDfpsProductInfo(String idProduct, String cateId) {
        addRx(mRepository.queryDfpsProductInfo(idProduct, cateId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(RESULT_DFPS_PRODUCT_INFO, apiResponse.getT());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, (throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }))
        );
    }

    @Override
    public void payDrawerOrder(String orderId, String channelOrderId, String amount, String token, String payPassword) {
        // The repository receives the EncodeUtil.mmd5 result of payPassword, never the raw text.
        // The whole response, not getT, is sent as code 71 whatever its isSuccess value.
        addRx(mRepository.payDrawerOrder(orderId, channelOrderId, amount, token, EncodeUtil.mmd5(payPassword))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponseApiResponse -> {
                    mView.responseSuccess(71, apiResponseApiResponse);
                }, (throwable) -> {
                    // A SocketTimeoutException becomes Error(RESULT_PAY_TRANS), that is code 7,
                    // which lets the view tell a timed-out payment apart from other failures;
                    // those go through Error.adapt.
                    if (throwable instanceof SocketTimeoutException) {
                        mView.showError(new Error(RESULT_PAY_TRANS));
                    } else {
                        mView.showError(Error.adapt(throwable));
                    }
                })
        );
    }

    /**
     * Reports success under code 6, the same code queryDfpsProductInfo uses.
     */
    @Override
    public void queryDrawInfo() {
        addRx(mRepository.queryDrawInfo()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(RESULT_DFPS_PRODUCT_INFO, apiResponse.getT());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, (throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }))
        );
    }

    /**
     * Same flow as payDrawerOrder: the password is hashed, code 71 is sent for any emitted
     * response, and a socket timeout becomes Error(7).
     */
    @Override
    public void payDirectDrawerOrder(String orderId, String accountId, String amount, String cause, String payPassword) {
        addRx(mRepository.payDirectDrawerOrder(orderId, accountId, amount, cause, EncodeUtil.mmd5(payPassword))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponseApiResponse -> {
                    mView.responseSuccess(71, apiResponseApiResponse);
                }, (throwable) -> {
                    if (throwable instanceof SocketTimeoutException) {
                        mView.showError(new Error(RESULT_PAY_TRANS));
                    } else {
                        mView.showError(Error.adapt(throwable));
                    }
                })
        );
    }

    /**
     * The hashed paypassword is the fourth repository argument. Success uses code 7, the same
     * number as the timeout Error, so the view tells the two apart by responseSuccess versus
     * showError.
     */
    @Override
    public void payWelTrans(String accountId, String withdrawCardId, String cause, String paypassword, String amount, String bankCardId) {
        addRx(mRepository.payWelTrans(accountId, withdrawCardId, cause, EncodeUtil.mmd5(paypassword), amount, bankCardId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponseApiResponse -> {
                    mView.responseSuccess(RESULT_PAY_TRANS, apiResponseApiResponse);
                }, (throwable) -> {
                    if (throwable instanceof SocketTimeoutException) {
                        mView.showError(new Error(RESULT_PAY_TRANS));
                    } else {
                        mView.showError(Error.adapt(throwable));
                    }
                })
        );
    }

    @Override
    public void queryAccountBalance(String customerId) {
        String token = UserRepository.getToken(mContext);
        // With no stored token the method returns without a request or any view callback. Failures
        // are only logged, so the view receives nothing in that case either.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        addRx(mUserRepository.queryAccountBalance(customerId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // Code 29 carries the whole response without an isSuccess check.
                    mView.responseSuccess(29, apiResponse);
                }, (throwable) -> {
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void querySignProtocol(String agreementId) {
        addRx(mRepository.querySignProtocol(agreementId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // Sends getT as code 1 without checking isSuccess; queryServiceFee also
                    // reports under code 1.
                    mView.responseSuccess(RESULT_QUERY_PROTOCOL, apiResponse.getT());
                }, (throwable) -> {
                    mView.showError(Error.adapt(throwable));
                })
        );
    }

    @Override
    public void postSignProtocol(String agreementId, String customerAgreementNo) {
        addRx(mRepository.postSignProtocol(agreementId, customerAgreementNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // Code 2 carries the whole response, with no isSuccess check.
                    mView.responseSuccess(RESULT_POST_PROTOCOL, apiResponse);
                }, (throwable) -> {
                    mView.showError(Error.adapt(throwable));
                })
        );
    }

    /**
     * @param wayBillInfo 物流请求
     */
    @Override
    public void postFareWithDraw(List<Map<String, String>> wayBillInfo, String customerId, String payPassword, String withdrawCardId) {
        // The repository takes customerId first and wayBillInfo second, the reverse of this
        // method's order. The payment password is hashed, and the whole response goes out as code
        // 71.
        addRx(mRepository.postFareWithDraw(customerId, wayBillInfo, EncodeUtil.mmd5(payPassword), withdrawCardId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(71, apiResponse);
                }, (throwable) -> {
                    mView.showError(Error.adapt(throwable));
                })
        );
    }

    @Override
    public void queryBankMessage() {
        // Refreshes the cached bank info and the bank flag without telling the view. Success makes
        // no responseSuccess call and the error handler is empty.
        addRx(mBankRepository.findCustomerCardByCustomerId()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mBankRepository.saveBankInfo(apiResponse.getT());
                    // This is read after saveBankInfo, so the flag is true only when the info just
                    // saved is non-null.
                    mUserRepository.saveBankFlag(mContext, mBankRepository.getBankInfo() != null);
                }, throwable -> {
                }));
    }

    @Override
    public void queryLogisticsList(String accountId) {
        addRx(mRepository.queryLogisticsList(accountId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        // On success the list goes out as code 18 and showError(null) is called
                        // afterwards; queryWayBillHistoryList calls the two in the opposite order.
                        mView.responseSuccess(18, apiResponse.getT());
                        mView.showError(null);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> mView.showError(Error.adapt(throwable))));
    }

    /**
     * Same handling as queryLogisticsList, including code 18 and the trailing showError(null), but
     * errors are also logged.
     */
    @Override
    public void queryLogisticsDrawList(String orderNo, String customerId, String orderStatus) {
        addRx(mRepository.queryLogisticsDrawList(orderNo, customerId, orderStatus)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(18, apiResponse.getT());
                        mView.showError(null);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void postFareExWithDraw(String login_password, String customerId, String payableAmount, String cause) {
        // Reads the device's Android ID and sends it with the EncodeUtil.mmd5 result of
        // login_password; the emitted value goes to the view as code 3.
        String androidId = DeviceUtil.getAndroidId(mContext);
        addRx(mRepository.postExWithDraw(EncodeUtil.mmd5(login_password), customerId, payableAmount, cause, androidId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(aBoolean -> {
                    mView.responseSuccess(RESULT_POST_WITHDRAW, aBoolean);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    @Override
    public void queryConfigList(String configCode) {
        addRx(mBaseRepository.queryConfigList(configCode)
                .flatMap(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        java.util.List<ConfigType> lists = apiResponse.getT();
                        Constant.mConfigMap = new HashMap<>();
                        for (ConfigType item : lists) {
                            Constant.mConfigMap.put(item.configCode, item);
                        }
                    }
                    return Observable.just(apiResponse);
                }).compose(RxSchedulerHepler.io_main())
                .subscribe(lists -> {
                    // Code 4 is also used by queryWalletInfo. Any exception, including one thrown
                    // while building the map, reaches the error handler as showError(null).
                    mView.responseSuccess(RESULT_UNIT_NAME, lists);
                }, throwable -> {
                    mView.showError(null);
                    Timber.e(throwable.getMessage());
                }));
    }


    @Override
    public void queryWayBillHistoryList(String customerId, int page, int pageSize) {
        addRx(mRepository.queryWayBillHistoryList(customerId, page, pageSize)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        // Here showError(null) comes before the code 71 result, the reverse of
                        // queryFareOrderList and the logistics queries.
                        mView.showError(null);
                        mView.responseSuccess(71, apiResponse.getT());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    @Override
    public void queryFareOrderList(String accountId, int page, int pageSize, String orderstauts) {
        // Paged fare-order list: success sends getT as code 71 and then calls showError(null).
        addRx(mRepository.queryFareOrderList(accountId, page, pageSize, orderstauts)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(71, apiResponse.getT());
                        mView.showError(null);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    /**
     * Unlike the list queries above, success sends the whole response rather than getT, under code
     * 79. queryDrawOrderList and queryMyBuyAndTransOrderList do the same with 80 and 81, and
     * queryTransOrderDetail and createDrawTransBuy with 83 and 84.
     */
    @Override
    public void queryTransferOrderList(String accountId, int page) {
        addRx(mRepository.queryTransferOrderList(accountId, page)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(79, apiResponse);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    @Override
    public void queryDrawOrderList(int pageNum, String orderStatus) {
        addRx(mRepository.queryDrawOrderList(pageNum, orderStatus)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(80, apiResponse);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    @Override
    public void queryMyBuyAndTransOrderList(int pageNum, String orderStatus, String buyOrSell) {
        addRx(mRepository.queryMyBuyAndTransOrderList(pageNum, orderStatus, buyOrSell)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(81, apiResponse);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    /**
     * Code 82 carries the response without an isSuccess check; only a thrown error reaches
     * showError.
     */
    @Override
    public void cancelDrawTransOrder(String orderId) {
        addRx(mRepository.cancelDrawTransOrder(orderId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(82, apiResponse);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    @Override
    public void queryTransOrderDetail(String orderId) {
        addRx(mRepository.queryTransOrderDetail(orderId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(83, apiResponse);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    @Override
    public void createDrawTransBuy(String orderNo) {
        addRx(mRepository.createDrawTransBuy(orderNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(84, apiResponse);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    @Override
    public void payDrawTransBuy(String orderNo, String payPassword, String productCode) {
        // A null productCode does not equal QUICKPAY, so it takes the else branch. QUICKPAY goes
        // to payQueryDrawTransBuy and reports code 87, with no special timeout case. Every other
        // code goes to payDrawTransBuy and reports code 85.
        if (TextUtils.equals(productCode, "QUICKPAY")) {
            addRx(mRepository.payQueryDrawTransBuy(orderNo, EncodeUtil.mmd5(payPassword), productCode)
                    .compose(RxSchedulerHepler.io_main())
                    .subscribe(apiResponse -> {
                        mView.responseSuccess(87, apiResponse);
                    }, throwable -> {
                        mView.showError(Error.adapt(throwable));
                    }));
        } else {
            addRx(mRepository.payDrawTransBuy(orderNo, EncodeUtil.mmd5(payPassword), productCode)
                    .compose(RxSchedulerHepler.io_main())
                    .subscribe(apiResponse -> {
                        mView.responseSuccess(85, apiResponse);
                    }, throwable -> {
                        // A timeout here maps to Error(85), matching this branch's success code
                        // rather than RESULT_PAY_TRANS.
                        if (throwable instanceof SocketTimeoutException) {
                            mView.showError(new Error(85));
                        } else {
                            mView.showError(Error.adapt(throwable));
                        }
                    }));
        }
    }

    /**
     * Uses TransRepository, not FareRepository, and reports under code 1, which querySignProtocol
     * also uses.
     */
    @Override
    public void queryServiceFee(String producrCode, String amount, String accountId) {
        addRx(transRepository.queryServiceFee(producrCode, amount, accountId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(RESULT_QUERY_PROTOCOL, apiResponse);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    /**
     * Code 86 carries the whole response, with no isSuccess check.
     */
    @Override
    public void queryInitDrawTrans(String accountId, String channelOrderId) {
        addRx(mRepository.queryInitDrawTrans(accountId, channelOrderId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(86, apiResponse);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    /**
     * Code 90 carries the whole response; only thrown errors reach showError.
     */
    @Override
    public void queryAvailTxTransOrder(String accountId) {
        addRx(mRepository.queryAvailTxTransOrder(accountId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(90, apiResponse);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                }));
    }

    /**
     * Returns whatever BankRepository currently holds, which queryBankMessage refreshes; the
     * result can be null when no card info was saved.
     */
    public BankInfo getBankInfo() {
        return mBankRepository.getBankInfo();
    }
}
