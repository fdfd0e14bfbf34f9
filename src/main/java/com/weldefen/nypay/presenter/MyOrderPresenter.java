/*
 * Drives the order, balance-flow and bean-log screens. Each public method starts one repository
 * call, moved onto worker and main threads by RxSchedulerHepler.io_main(). It reports back to the
 * attached view either through responseSuccess with an integer tag or through showError. The three
 * paged queries show a loading indicator only for the first page and switch it off in both the
 * success and error callbacks. Every subscription is handed to addRx, and onUnSubscribe detaches
 * the view, which is the state all the callbacks share.
 */
package com.weldefen.nypay.presenter;

import com.google.gson.Gson;
import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.OrderRepository;
import com.weldefen.model.resultVo.BeanLogRes;
import com.weldefen.model.vo.BalanceFlow;
import com.weldefen.model.vo.BeanLog;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.contract.MyOrderContract;
import com.weldefen.nypay.framework.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class MyOrderPresenter extends BasePresenter<MyOrderContract.View>
        implements MyOrderContract.Presenter {

    private final OrderRepository mRepository;
    /**
     * Holds the view returned by attachView in the constructor; every callback below reports
     * through this reference rather than through a parameter.
     */
    private MyOrderContract.View mView;

    @Inject
    public MyOrderPresenter(MyOrderContract.View view, OrderRepository dataRepository) {
        this.mRepository = dataRepository;
        this.mView = attachView(view);
    }

    @Override public void onUnSubscribe() {
        detachView();
    }

    @Override public void queryOrderList(String[] orderState, final int pageNum, String startDate,
                                         String endDate, String cardNo) {
        // Only the first page raises the loading indicator. For example, pageNum 3 skips this
        // step, while the callbacks below still call displayLoading(false).
        if (pageNum == 1)//显示刷新Dialog
        {
            mView.displayLoading(true);
        }

        // The state filter is sent as one JSON text rather than as separate values, so an array
        // holding "1" and "2" becomes ["1","2"].
        String status = new Gson().toJson(orderState);
        Disposable subscription =
            mRepository.queryOrderList(status, pageNum, startDate, endDate, cardNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(orderDetailRespApiResponse -> {
                        mView.displayLoading(false);
                        // A response without a body is treated the same as an empty first page and
                        // shown as ERROR_EMPTY_ORDER.
                        if (orderDetailRespApiResponse.getT() != null) {
                            List<OrderDetailEntity> orderDetailEntities =
                                orderDetailRespApiResponse.getT().getOrders();
                            // An empty or null list is an error only on page 1. On page 2 or later
                            // it falls to the else branch, so the view receives showError(null)
                            // and that empty or null list as a success.
                            if (pageNum == 1
                                && (orderDetailEntities == null || orderDetailEntities.size() == 0)) {
                                mView.showError(new Error(Error.ERROR_EMPTY_ORDER));
                            } else {
                                // Passing null clears any earlier error before the list is
                                // delivered. Orders go out under tag 50, and the page info follows
                                // the list.
                                mView.showError(null);
                                mView.responseSuccess(50,
                                        orderDetailEntities);
                                mView.displayPageInfo(orderDetailRespApiResponse.getT().getPageInfo());
                            }
                        } else {
                            mView.showError(new Error(Error.ERROR_EMPTY_ORDER));
                        }
                    }, throwable -> {
                    mView.displayLoading(false);
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                });
        // Each method registers its subscription through addRx; this class never disposes them
        // itself, so their lifetime is left to BasePresenter.
        addRx(subscription);
    }

    /**
     * Uses the same page-1 loading rule as queryOrderList, but the response must also report
     * isSuccess. The page info is sent to the view before the list is checked, so even an empty
     * result updates paging.
     */
    @Override public void queryFlowBalance(String flowType, final String startDate,
                                           final String endDate, final int pageNum, final int pageSize, String stockCode) {

        if (pageNum == 1)//显示刷新Dialog
        {
            mView.displayLoading(true);
        }

        Disposable subscription =
            mRepository.queryBalanceFlowDetail(
                    flowType, startDate, endDate, pageNum + "", pageSize, stockCode)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(flowDetailRespApiResponse -> {
                    mView.displayLoading(false);
                    if (flowDetailRespApiResponse.isSuccess()
                        && (flowDetailRespApiResponse.getT() != null) ) {
                        List<BalanceFlow> flows = flowDetailRespApiResponse.getT().getFlows();
                        mView.displayPageInfo(flowDetailRespApiResponse.getT().getPageInfo());
                        // Unlike queryOrderList, an empty or null flow list is reported as error
                        // 1105 on any page, not only the first.
                        if (flows == null || flows.size() == 0) {
                            mView.showError(new Error(1105));
                        } else {
                            mView.showError(null);
                            // Balance flows go out under tag 51, the same tag benLogList uses for
                            // its entries.
                            mView.responseSuccess(51,
                                    flowDetailRespApiResponse.getT().getFlows());
                            mView.displayPageInfo(flowDetailRespApiResponse.getT().getPageInfo());
                        }
                    } else {
                        mView.showError(new Error(1105));
                    }
                }, throwable -> {
                    mView.displayLoading(false);
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                });

        addRx(subscription);
    }


    /**
     * Raises no loading indicator itself but switches it off on both outcomes. The raw response
     * reaches the view under tag 60, which createOrder and createIntegralOrder also use.
     */
    @Override public void cancelOrder(String orderNo) {
        Disposable subscription = mRepository.cancelOrder(orderNo)
            .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                mView.displayLoading(false);
                mView.responseSuccess(60, response);
            }, throwable -> {
                mView.displayLoading(false);
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            });
        addRx(subscription);
    }

    /**
     * Here current is the page index that decides whether loading is shown, and pageNum is passed
     * to the repository as the third argument.
     */
    @Override public void benLogList(String type, int current, int pageNum) {
        if (current == 1) {
            mView.displayLoading(true);
        }

        Disposable subscription = mRepository.beanLog(type, current, pageNum)
                .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                    mView.displayLoading(false);
                    if(response.isSuccess() && response.getT() != null){
                        BeanLogRes data = response.getT();
                        List<BeanLog> beans = data.list;
                        // The bean-log body carries only a total, so a new PageInfo is built with
                        // just totalCount set. For example, total 37 gives a PageInfo whose other
                        // fields keep their defaults.
                        PageInfo pageInfo = new PageInfo();
                        pageInfo.totalCount = data.total;
                        // data.list is read directly, so this branch expects the body to carry a
                        // list, possibly empty. An empty list gives error 1105 on any page.
                        if(beans.isEmpty()){
                            mView.showError(new Error(1105));
                        }else{
                            mView.showError(null);
                            mView.responseSuccess(51, beans);
                            mView.displayPageInfo(pageInfo);
                        }
                    }else{
                        mView.showError(new Error(1105));
                    }
                }, throwable -> {
                    // Errors here are adapted for the view but, unlike the other methods in this
                    // class, not logged.
                    mView.displayLoading(false);
                    mView.showError(Error.adapt(throwable));
                });
        addRx(subscription);
    }

    /**
     * All twelve arguments are forwarded in the same order to the repository. The success payload
     * goes to the view under tag 60, and the loading indicator is not touched.
     */
    @Override public void createOrder(String merchantOrderNo, String productId, String paymentType, String channelType, String token, String autoActive, String inviteCode, String bannerCode, String source, String organizationCode, String category, String number) {
        Disposable subscription = mRepository.createOrder(merchantOrderNo, productId, paymentType, channelType, token, autoActive, inviteCode, bannerCode, source, organizationCode, category, number)
                .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                    mView.responseSuccess(60, response);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                });
        addRx(subscription);
    }

    /**
     * Calls the repository's tradeCheckout with an order number, while tradeCheckout below calls
     * tradeCheckcoupon with a product id. Both report under tag 104, so the view gets the same tag
     * from either.
     */
    @Override public void tradeChecked(String orderNo) {
        Disposable subscription = mRepository.tradeCheckout(orderNo)
                .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                    mView.responseSuccess(104, response);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                });
        addRx(subscription);
    }

    @Override public void tradeCheckout(String productId) {
        Disposable subscription = mRepository.tradeCheckcoupon(productId)
                .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                    mView.responseSuccess(104, response);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                });
        addRx(subscription);
    }

    /**
     * noahPay, createIntegralOrder and tradePay share one single-shot pattern: no loading
     * indicator, the response passed through under its own tag (106, 60 and 107), and errors
     * adapted and logged.
     */
    @Override public void noahPay(String orderNo) {
        Disposable subscription = mRepository.noahPay(orderNo)
                .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                    mView.responseSuccess(106, response);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                });
        addRx(subscription);
    }

    @Override
    public void createIntegralOrder(String paymentId, String num, String address, String exCode, String merchantCode) {
        Disposable subscription = mRepository.integralExOrderCreate(paymentId, num, address, exCode, merchantCode)
                .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                    mView.responseSuccess(60, response);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                });
        addRx(subscription);
    }

    /**
     * nyAmount stays a string here and is forwarded unchanged alongside the card, outId and token
     * fields.
     */
    @Override public void tradePay(String orderNo, String orderPayType, String nyAmount, String cardId, String outId, String token) {
        Disposable subscription = mRepository.tradePay(orderNo, orderPayType, nyAmount, cardId, outId, token)
                .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                    mView.responseSuccess(107, response);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                });
        addRx(subscription);
    }
}
