/*
 * Backs a category screen. It loads function menus from HomeRepository and flattens them into
 * section rows for the view, resolves external web links through BaseRepository, and stores the
 * customer's bank card. It also builds an encrypted H5 activity URL. Each request is an Rx chain
 * registered with addRx, and results go to mView, the view that attachView returns in the
 * constructor. onUnSubscribe calls detachView, so callers must invoke it when the screen goes
 * away. Errors reach the view as adapted Error values, except in the bank query, which ignores
 * them.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Act;
import com.weldefen.model.vo.Category;
import com.weldefen.nypay.bean.CategorySectionBo;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.contract.MainCategoryContract;
import com.weldefen.nypay.framework.BasePresenter;
import com.weldefen.nypay.utils.RSAUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class MainCategoryPresenter extends BasePresenter<MainCategoryContract.View> implements MainCategoryContract.Presenter {

    private final HomeRepository mRepository;
    private final BaseRepository mBaseRepository;
    private final BankRepository mBankRepository;
    private final UserRepository mUserRepository;
    /**
     * Holds the view returned by attachView; every callback in this class goes through it.
     */
    private MainCategoryContract.View mView;

    @Inject
    public MainCategoryPresenter(MainCategoryContract.View view, HomeRepository repository,
                                 BaseRepository baseRepository, BankRepository bankRepository,
                                 UserRepository userRepository) {
        mRepository = repository;
        mBaseRepository = baseRepository;
        mBankRepository = bankRepository;
        mUserRepository = userRepository;
        mView = attachView(view);
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void queryFunctionMenu(String type) {
        // For type "15", each top-level category becomes one item row and its children are
        // ignored. For any other type, a category with children yields a header row carrying its
        // name, followed by one row per child; a category with no children is dropped. Example:
        // categories A (children a1, a2) and B (no children) give [header A, a1, a2].
        addRx(mRepository.queryFunctionMenuNew(type)
                .compose(RxSchedulerHepler.io_main())
                .flatMap(model -> {
                    // An unsuccessful response, or a null or empty menu list, still emits this
                    // empty list, so the view is asked to show an empty menu rather than an error.
                    List<CategorySectionBo> list = new ArrayList<>();
                    if (model.isSuccess()) {
                        List<Category> menus = model.getT();
                        if (menus != null && menus.size() > 0) {
                            for (Category categories : menus) {
                                if (TextUtils.equals(type, "15")) {
                                    list.add(new CategorySectionBo(categories));
                                } else {
                                    if (categories.childes != null && categories.childes.size() > 0) {
                                        List<Category> menusChild = categories.childes;
                                        list.add(new CategorySectionBo(true, categories.name));
                                        for (Category childMenu : menusChild) {
                                            list.add(new CategorySectionBo(childMenu));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return Observable.just(list);
                })
                .subscribe(menuVengeanceListEntityList -> {
                    // The request type is passed back so the view can tell which menu request this
                    // result answers.
                    mView.displayMenu(menuVengeanceListEntityList, type);
                }, error -> {
                    mView.showError(Error.adapt(error));
                    Timber.e(error.getMessage());
                }));
    }

    @Override
    public void getOutWebSite(WebInfo webInfo) {
        // The url field of the passed-in WebInfo is overwritten in place with the URL the server
        // returns, and that same object goes to jumpOutWebSite.
        addRx(mBaseRepository.getOutsideWebSite(webInfo.cardType, webInfo.url)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    webInfo.url = model.getT();
                    mView.jumpOutWebSite(webInfo);
                }, error -> {
                    mView.showError(Error.adapt(error));
                    Timber.e(error.getMessage());
                }));
    }

    @Override
    public void queryBankMessage() {
        // With no stored token there is no logged-in customer, so no request is made.
        if (TextUtils.isEmpty(UserRepository.getToken(mContext)))
            return;
        addRx(mBankRepository.findCustomerCardByCustomerId()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    mBankRepository.saveBankInfo(model.getT());
                    // The flag is derived from whether the repository holds bank info after the
                    // save, not from the response itself.
                    mUserRepository.saveBankFlag(mContext, mBankRepository.getBankInfo() != null);
                }, error -> {}));
    }

    @Override
    public void queryRemoteURL(String plate_category_id, Category categories) {
        // When the server returns an activity, this puts actId, the token, the current time and
        // the Android ID into a map. The map is serialized to JSON with Gson, RSA-encoded through
        // RSAUtils and appended to the activity's h5Url as the message query parameter.
        addRx(mBaseRepository.queryH5Activity(plate_category_id)
                .map(model -> {
                    Act act = model.getT();
                    WebInfo webInfo = null;
                    if (act != null) {
                        webInfo = new WebInfo();
                        Map<String, String> map = new HashMap<>();
                        map.put("actId", act.actId);
                        map.put("token", UserRepository.getToken(mContext));
                        // The time is the current epoch milliseconds written as a decimal string.
                        map.put("time", System.currentTimeMillis() + "");
                        map.put("temerId", DeviceUtil.getAndroidId(mContext));
                        // navigationTarget and its parameter are both null-checked, but categories
                        // itself is not, so the caller must pass a non-null category. If either is
                        // null, cardType keeps WebInfo's default.
                        if (categories.navigationTarget != null && categories.navigationTarget.parameter != null) {
                            webInfo.cardType = categories.navigationTarget.parameter.cardType;
                        }
                        webInfo.url = act.h5Url + "?message=" + RSAUtils.rsaEncode(new Gson().toJson(map));
                    }
                    return webInfo;
                })
                .compose(RxSchedulerHepler.io_main())
                .subscribe(o -> {
                    if (o != null) {
                        Timber.d(o.url);
                        mView.jumpOutWebSite(o);
                    } else {
                        mView.showError(new Error(1011));
                    }
                }, error -> mView.showError(Error.adapt(error))));
    }

}
