/*
 * Handles coupon and card-trade requests for the attached CouponContract.View. Each request method
 * calls CouponRepository, composes the Observable with RxSchedulerHepler.io_main(), subscribes,
 * and passes the Disposable to addRx. It then reports through responseSuccess with a per-method
 * integer code, or through showError. The paged list methods unwrap a ListResVo or CouponResp and
 * choose between an empty-result error, a failure error or a null error before they push the rows
 * and a PageInfo. A second group of methods keeps a per-user list of recent fuel card numbers as
 * JSON in SharedPreferencesManager and checks card numbers against fixed patterns. The view is
 * attached in the constructor and detached in onUnSubscribe.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.api.response.CouponResp;
import com.weldefen.model.data.CouponRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.resultVo.ListResVo;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.contract.CouponContract;
import com.weldefen.nypay.framework.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CouponPresenter extends BasePresenter<CouponContract.View> implements CouponContract.Presenter {

    private final UserRepository mRepository;
    /**
     * Set from attachView in the constructor; every callback below reports through it.
     */
    private CouponContract.View mView;
    private final CouponRepository mCouponRepository;

    @Inject
    public CouponPresenter(CouponContract.View view, UserRepository repository,
                           CouponRepository mCouponRepository) {
        mRepository = repository;
        mView = attachView(view);
        this.mCouponRepository = mCouponRepository;
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void queryCardCoupon(String cardNo) {
        addRx(mCouponRepository.queryCardCoupon(cardNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(cardCouponRespApiResponse -> {
                            // Both queryCardCoupon overloads report with code 39, so the view
                            // cannot tell which overload produced a response.
                            mView.responseSuccess(39, cardCouponRespApiResponse);
                        }, throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }
                )
        );
    }

    @Override
    public void queryCardCoupon(String cardNo, String acctType) {
        addRx(mCouponRepository.queryCardCoupon(cardNo, acctType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(cardCouponRespApiResponse -> {
                            mView.responseSuccess(39, cardCouponRespApiResponse);
                        }, throwable -> {
                            // This overload ignores the throwable's content and always shows a
                            // fixed Error(1106). The throwable is only logged.
                            mView.showError(new com.weldefen.model.api.Error(1106));
                            Timber.e(throwable.getMessage());

                        }
                )
        );
    }

    @Override
    public void createOrder(String cardNo, String couponNo, String partnerNo) {
        addRx(mCouponRepository.createOrder(cardNo, couponNo, partnerNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                            mView.responseSuccess(40, apiResponse);
                        }, throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }
                )
        );
    }

    @Override
    public void querySupplierInfo(String partnerNo, String bizType, String cardNo, String couponNo) {
        addRx(mCouponRepository.querySupplierInfo(partnerNo, bizType, cardNo, couponNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                        }, throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }
                )
        );
    }

    @Override
    public void payExchangeWelfareOrder(String orderNo, String partnerNo, String payCode, String userId) {
        // payCode goes through EncodeUtil.mmd5 before it reaches the repository, so this method
        // never passes the raw value on.
        addRx(mCouponRepository.payExchangeWelfareOrder(orderNo, partnerNo, EncodeUtil.mmd5(payCode), userId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                            mView.responseSuccess(52, apiResponse);
                        }, throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }
                )
        );
    }

    @Override
    public void payExchangeFuelOrder(String orderNo, String partnerNo, String payCode, String userId) {
        // Uses the same encoding of payCode as payExchangeWelfareOrder but reports with its own
        // code, 54.
        addRx(mCouponRepository.payExchangeFuelOrder(orderNo, partnerNo, EncodeUtil.mmd5(payCode), userId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                            mView.responseSuccess(54, apiResponse);
                        }, throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }
                )
        );
    }

    @Override
    public void queryCoupons(int flag, int status, String supplierId, String cardNo, String items) {
        addRx(mCouponRepository.queryCoupons(flag, status, supplierId, cardNo, items)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(checkResp -> {
                            // A server-side failure maps to Error(1011). A success with a null
                            // body maps to Error(1100), and in that case no rows and no page info
                            // are sent.
                            if (checkResp.isSuccess()) {
                                CouponResp t = checkResp.getT();
                                if (t != null) {
                                    List<CardCouponBean> flows = t.flows;
                                    // A null or empty flows list gets Error(1100). A non-empty
                                    // list gets showError(null). In both cases the list, possibly
                                    // null, is still sent with code 55, followed by the server's
                                    // pageInfo.
                                    if (flows == null || flows.size() == 0) {
                                        mView.showError(new com.weldefen.model.api.Error(1100));
                                    } else {
                                        mView.showError(null);
                                    }
                                    mView.responseSuccess(55, flows);
                                    mView.setPageInfo(t.pageInfo);
                                } else {
                                    mView.showError(new com.weldefen.model.api.Error(1100));
                                }
                            } else {
                                mView.showError(new com.weldefen.model.api.Error(1011));
                            }
                        }, throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }
                )
        );
    }

    @Override
    public void payOuterExchangeOrder(String key, String bonusId, String cardNo) {
        // The key is encoded with EncodeUtil.mmd5 in the same way as the pay codes above.
        addRx(mCouponRepository.payOuterExchangeOrder(EncodeUtil.mmd5(key), bonusId, cardNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(61, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void queryCoupons(String cardNo, String status, int pageNo, int pageSize) {
        addRx(mCouponRepository.queryCoupons(cardNo, status, pageNo, pageSize)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                            if (apiResponse.isSuccess()) {
                                ListResVo t = apiResponse.getT();
                                if (t != null) {
                                    // The count decides the error state: with a count of 0 the
                                    // view gets Error(1100), with any other count it gets null.
                                    // The rows are sent with code 55 regardless.
                                    mView.showError(t.count == 0 ? new com.weldefen.model.api.Error(1100) : null);
                                    mView.responseSuccess(55, t.list);
                                    // A fresh PageInfo is built here with only totalCount set from
                                    // t.count. For example, a count of 37 gives totalCount 37, and
                                    // every other PageInfo field keeps its default.
                                    PageInfo pageInfo = new PageInfo();
                                    pageInfo.totalCount = t.count;
                                    mView.setPageInfo(pageInfo);
                                } else {
                                    mView.showError(new com.weldefen.model.api.Error(1100));
                                }
                            } else {
                                mView.showError(new com.weldefen.model.api.Error(1011));
                            }
                        }, throwable -> {
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }
                )
        );
    }

    @Override
    public void tradeList(String cardNo, String cardType, String startDate,
                          int pageNo, int pageSize, String endDate) {
        addRx(mCouponRepository.tradeList(cardNo, cardType, startDate, pageNo, pageSize, endDate)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        ListResVo t = apiResponse.getT();
                        if (t != null) {
                            mView.showError(t.count == 0 ? new com.weldefen.model.api.Error(1100) : null);
                            mView.responseSuccess(55, t.list);
                            PageInfo pageInfo = new PageInfo();
                            pageInfo.totalCount = t.count;
                            mView.setPageInfo(pageInfo);
                        } else {
                            // A null body shows Error(1100) only when pageNo is 1. On any later
                            // page nothing is reported, so the rows already shown stay as they
                            // are.
                            if (pageNo == 1) {
                                mView.showError(new com.weldefen.model.api.Error(1100));
                            }
                        }
                    } else {
                        mView.showError(new com.weldefen.model.api.Error(1011));
                    }
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void couponFee(String couponName, String partnerNo) {
        addRx(mCouponRepository.couponFee(couponName, partnerNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // couponFee, queryCouponDiscount, couponPublish and couponGive forward the
                    // whole response wrapper without checking isSuccess. Reading it is left to the
                    // view.
                    mView.responseSuccess(53, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void queryCouponDiscount(String bonusType) {
        addRx(mCouponRepository.queryCouponDiscount(bonusType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(114, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void couponPublish(String couponType, String couponNum, String value) {
        addRx(mCouponRepository.couponPublish(couponType, couponNum, value)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // couponPublish, couponGive and payOuterExchangeOrder all report with code 61,
                    // so the view must know which request is pending in order to read the
                    // response.
                    mView.responseSuccess(61, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void couponGive(String couponType, String couponNum, String receive, String phone) {
        addRx(mCouponRepository.couponGive(couponType, couponNum, receive, phone)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(61, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void couponRule(String bonusType, int pageNo, int pageSize) {
        addRx(mCouponRepository.couponRuleList(bonusType, pageNo, pageSize)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        ListResVo t = apiResponse.getT();
                        if (t != null) {
                            // Same empty, null-body and failure handling as queryCoupons(String,
                            // String, int, int): rows go out with code 55 and a PageInfo holding
                            // only totalCount.
                            mView.showError(t.count == 0 ? new com.weldefen.model.api.Error(1100) : null);
                            mView.responseSuccess(55, t.list);
                            PageInfo pageInfo = new PageInfo();
                            pageInfo.totalCount = t.count;
                            mView.setPageInfo(pageInfo);
                        } else {
                            mView.showError(new com.weldefen.model.api.Error(1100));
                        }
                    } else {
                        mView.showError(new com.weldefen.model.api.Error(1011));
                    }
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void couponOnSailList(String bonusType, int pageNo, int pageSize, String startDate, String endDate) {
        addRx(mCouponRepository.couponOnSailList(bonusType, pageNo, pageSize, startDate, endDate)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        ListResVo t = apiResponse.getT();
                        if (t != null) {
                            // Shares code 55 and the count-only PageInfo with the other paged
                            // lists, so a view that shows several of them cannot tell them apart
                            // by code alone.
                            mView.showError(t.count == 0 ? new com.weldefen.model.api.Error(1100) : null);
                            mView.responseSuccess(55, t.list);
                            PageInfo pageInfo = new PageInfo();
                            pageInfo.totalCount = t.count;
                            mView.setPageInfo(pageInfo);
                        } else {
                            mView.showError(new com.weldefen.model.api.Error(1100));
                        }
                    } else {
                        mView.showError(new com.weldefen.model.api.Error(1011));
                    }
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void couponNotice(String bonusType) {
        addRx(mCouponRepository.couponNotice(bonusType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        ListResVo t = apiResponse.getT();
                        if (t != null) {
                            // Sends only t.list with code 113. No PageInfo is set, and an empty
                            // list is not turned into Error(1100).
                            mView.responseSuccess(113, t.list);
                        } else {
                            mView.showError(new com.weldefen.model.api.Error(1100));
                        }
                    } else {
                        mView.showError(new com.weldefen.model.api.Error(1011));
                    }
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    public List<String> getFuelCard(String userId) {
        // Reads the JSON string stored for this userId and parses it as a list of strings. When
        // nothing is stored, Gson returns null for a null input, so callers must handle a null
        // list; saveFuelCard does.
        String mobileFuelCards = SharedPreferencesManager.getFuelCards(mContext, userId);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<String> type, which Gson needs
        // to build a typed list.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(mobileFuelCards, type);
    }

    // Keeps the most recently used card first and caps the stored history.
    public void saveFuelCard(String fuelCard, String userId) {
        // Works on a fresh copy read from preferences and writes the whole list back. Two
        // concurrent calls for the same user could therefore overwrite each other's change.
        List<String> fuelCards = getFuelCard(userId);
        if (fuelCards == null) {
            fuelCards = new ArrayList<>();
        }
        // Removing first drops any duplicate, so a card number that is already stored moves to the
        // front instead of appearing twice.
        fuelCards.remove(fuelCard);
        fuelCards.add(0, fuelCard);
        // The cap takes effect after the insert. With 5 stored cards, adding a new one makes 6,
        // the oldest is removed and 5 remain. Re-adding a stored card keeps the size at 5, so the
        // list never holds more than 5 entries.
        if (fuelCards.size() >= 6) {
            fuelCards.remove(fuelCards.size() - 1);
        }
        Gson gson = new Gson();
        String s = gson.toJson(fuelCards);
        SharedPreferencesManager.putFuelCards(mContext, s, userId);
    }

    private boolean isSave(List<String> fuelCards, String fuelCard) {
        for (int i = 0; i < fuelCards.size(); i++) {
            if (fuelCards.get(i).equals(fuelCard))
                return false;
        }
        return true;
    }

    public boolean checkFuelCard(String cardNo, String fuelType) {
        // The comparison is exact and case-sensitive through TextUtils.equals. Any other fuelType,
        // including null, falls through to the first pattern.
        boolean isSinopec = TextUtils.equals("SINOPEC", fuelType);
        // Matches exactly 16 digits with a leading 9.
        String cnpcPattern = "^9\\d{15}$";
        // Matches exactly 19 digits that begin with 100011.
        String sinopecPattern = "^100011\\d{13}$";
        // cardNo must be non-null, because String.matches on a null reference throws
        // NullPointerException. The match must cover the whole string, so any spaces or separators
        // make it fail.
        return cardNo.matches(isSinopec ? sinopecPattern : cnpcPattern);
    }
}
