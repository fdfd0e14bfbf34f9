/*
 * Turns a menu Category's appUrl into a screen change. router parses a noahpay URI into a route
 * key and a JSON parameter, and handles a few routes for guests. It then requires a login token
 * and maps each remaining route to an integer actionKey, whose switch opens the target page, often
 * after checking for a trade password, bound bank card or certificate number. Two routes wait on
 * the network: vendors fetch an outside-mall token before opening a signed, encrypted web form,
 * and activity routes ask the presenter for a URL that comes back through jumpOutWebSite. The
 * presenter is created in onAttach, so presenter-backed helpers only work once the fragment is
 * attached.
 */
package com.weldefen.nypay.ui.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.commons.widget.poup.EasyPopup;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Account;
import com.weldefen.model.vo.Category;
import com.weldefen.model.vo.Coupon;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.NavigatorContract;
import com.weldefen.nypay.di.component.DaggerNavigatorComponent;
import com.weldefen.nypay.di.module.NavigatorPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.http.HttpConfigAppGw;
import com.weldefen.nypay.http.RxUtils;
import com.weldefen.nypay.presenter.NavigatorPresenter;
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryLendFragment;
import com.weldefen.nypay.ui.awbloan.AwbLoanDetailListFragment;
import com.weldefen.nypay.ui.awbloan.AwbLoanMainFragment;
import com.weldefen.nypay.ui.bank.BankCreditRepayFragment;
import com.weldefen.nypay.ui.bank.MeBankFragment;
import com.weldefen.nypay.ui.boss.FlowerMainFragment;
import com.weldefen.nypay.ui.commodity.MyCommodityFragment;
import com.weldefen.nypay.ui.convenience.FuelCouponFragment;
import com.weldefen.nypay.ui.convenience.FuelMainFragment;
import com.weldefen.nypay.ui.convenience.HarbourFragment;
import com.weldefen.nypay.ui.convenience.InsuranceFragment;
import com.weldefen.nypay.ui.convenience.SinopecFragment;
import com.weldefen.nypay.ui.convenience.TelephoneRechargingFragment;
import com.weldefen.nypay.ui.convenience.WaterElectricityFragment;
import com.weldefen.nypay.ui.coupon.MyCouponFragment;
import com.weldefen.nypay.ui.coupon.VoucherListFragment;
import com.weldefen.nypay.ui.details.CouponWelfareDetailFragment;
import com.weldefen.nypay.ui.details.ReceiptDisbursementFragment;
import com.weldefen.nypay.ui.exchange.ExchangeMainFragment;
import com.weldefen.nypay.ui.integral.IntegralTransFragment;
import com.weldefen.nypay.ui.integral.IntegrationListFragment;
import com.weldefen.nypay.ui.mall.ProductDetailFragment;
import com.weldefen.nypay.ui.order.MyOrderListFragment;
import com.weldefen.nypay.ui.pay.QRPayFragment;
import com.weldefen.nypay.ui.share.ShareListFragment;
import com.weldefen.nypay.ui.user.AccountFragment;
import com.weldefen.nypay.ui.web.WebViewActivity;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.ui.welfare.QuotaActivity;
import com.weldefen.nypay.ui.welfare.TransferAwayMainFragment;
import com.weldefen.nypay.utils.RSAHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NavigatorContract.View, so the presenter reports results back through fragmentResult,
 * jumpOutWebSite, queryAccountType and showError; subclasses feed taps into router and reuse the
 * protected helpers.
 */
public  class NavigatorFragment  extends BaseFragment
        implements NavigatorContract.View {

    /**
     * Assigned in onAttach and null before it, so queryRemoteUrl, getOutWebSite and
     * queryExchangePro must not run earlier.
     */
    private NavigatorPresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the Dagger graph from the app component and a module that holds this view, so the
        // presenter it hands back calls into this fragment.
        mPresenter = DaggerNavigatorComponent.builder()
                .applicationComponent(getAppComponent())
                .navigatorPresenterModule(new NavigatorPresenterModule(this))
                .build().getNavigatorPresenter();
    }

    /**
    * 跳转登录
    **/
    protected void toLoginPage(){
        // Every not-logged-in branch in this class funnels through here, always passing 1 to
        // actionLoginPage.
        actionLoginPage(1);// 跳转登录
    }

    /**
    * 根据URL跳转
    **/

    protected void router(Category category){
        // An empty appUrl, or any scheme other than noahpay, makes the tap do nothing.
        if(TextUtils.isEmpty(category.appUrl)){
            return;
        }
        Uri uri = Uri.parse(category.appUrl);
        String scheme = uri.getScheme();
        if(!TextUtils.equals(scheme, "noahpay")){
            return;
        }
        String path = uri.getPath();
        String host = uri.getHost();
        // Only a starting value; the first switch assigns it on every path, including default.
        int actionKey = 2;
        // The route key is the host followed by the path, so a URI with host recharge and path
        // /oilcard gives recharge/oilcard. The whole query string is one Base64 block whose
        // decoded text is the JSON that the handlers read.
        String routers = TextUtils.concat(host, path).toString();
        String paramters = uri.getQuery();
        String param = null;
        if(!TextUtils.isEmpty(paramters)){
            // The decoded bytes become a String in the platform default charset; with no query,
            // param stays null and the JSON handlers return early.
            param = new String(EncodeUtil.base64Decode(paramters));
        }

        String title = category.name;

        // Routes from here down to the token check work for guests, and each one returns so it
        // never reaches the login gate.
        if(TextUtils.equals(routers, "webservice")){
            intentH5Jump(param);// H5通用跳转
            return;
        }
        if(TextUtils.equals(routers, "mall")
                || TextUtils.equals(routers, "coupon/buy")
                || TextUtils.equals(routers, "trade")) {
            // mall, coupon/buy and trade switch the parent MainFragment to tab 1 instead of
            // pushing a page.
            intentHomeTab(1);
            return;
        }
        if(TextUtils.equals(routers, "welfare/buy")) { //福利
            pushFragment(TaoWelfareFragment.getInstance());
            return;
        }
        if(TextUtils.equals(routers, "waybill/buy")) { //运费贷
            pushFragment(AwbLoanDetailListFragment.Companion.newInstance());
            return;
        }
        if(TextUtils.equals(routers, "tips")) {
            showTips(param); // 提示
            return;
        }
        // goods has no return, so control continues to the token check: a guest is still sent to
        // login, while for a logged-in user goods maps to -1 and nothing more happens.
        if(TextUtils.equals(routers, "goods")) {
            intentGoodDetail(param);// 拉取商品详情
        }

        // Every route below needs a stored token; without one, the login page opens and nothing
        // else does.
        if(TextUtils.isEmpty(UserRepository.getToken(mContext))){
            toLoginPage();// 未登录跳转登录
            return;
        }

        // Maps route strings to internal action codes that only the second switch reads, so a new
        // route needs a case in both. Unknown routes become -1 and reach the empty default.
        switch (routers){
            case "recharge/oilcard"://加油卡充值
                actionKey = 0;
                break;
            case "recharge/oilcard2"://加油卡充值2
                actionKey = 1;
                break;
            case "welfare/transfer": // 转赠福利
                actionKey = 3;
                break;
            case "welfare/give": // 余额转赠
                actionKey = 4;
                break;
            case "exchange": // 可兑换金
                actionKey = 5;
                break;
            case "point/exchange"://积分兑换
                actionKey = 6;
                break;
            case  "06": // 福利抽奖
                actionKey = 7;
                break;
            case  "couponcard": // 代金券
                actionKey = 8;
                break;
            case "recharge/mobile": // 话费充值
                actionKey = 2;
                break;
            case "lifefee": // 生活缴费
                actionKey = 12;
                break;
            case "vendors": // 酒店预订
                actionKey = 11;
                break;
            case "diversion": // 推广赚钱
                actionKey = 10;
                break;
            case "renthouse": // 海事支付
                actionKey = 9;
                break;
            case "nuodou": // 诺豆
                actionKey = 13;
                break;
            case "repayment": //信用卡还款
                actionKey = 14;
                break;
            case "card/my": //我的代金券
                actionKey = 16;
                break;
            case "couponcard/my": //我的代金券
                actionKey = 15;
                break;
            case "bankcard/my": //我的银行卡
                actionKey = 17;
                break;
            case "commodity/my": //我的商品
                actionKey = 20;
                break;
            case "webservice": //webservice
                actionKey = 21;
                break;
            case "invitation": //成为推广者
                actionKey = 22;
                break;
            case "27": //油卷充值
                actionKey = 23;
                break;
            case "activities": //活动与抽奖
                actionKey = 24;
                break;
            case "offlinepay": //扫码付款
                actionKey = 25;
                break;
            case "waybill": //运费货
                actionKey = 26;
                break;
            case "balance": //我的账户
                actionKey = 18;
                break;
            case "ordrs/my": //我的订单
                actionKey = 19;
                break;
            case "redflower": //送花业务
                actionKey = 27;
                break;
            case "point": //我的积分
                actionKey = 29;
                break;
            case "welfare": //福利
                actionKey = 28;
                break;
            case "salary": //薪点贷
                actionKey = 30;
                break;
            default:
                actionKey = -1;
                break;
        }


        // Many branches first require a trade password and show the set-password dialog otherwise.
        // Branches that parse param open nothing when it is empty or not valid JSON.
        switch (actionKey){
            case 0: //加油卡充值
                if(!UserRepository.hasTradePwd(mContext)){
                    showPayPwdDialog();
                    return;
                }
                if(!TextUtils.isEmpty(param)){
                    try {
                        // sinopec and cnpc are read with optString, so a missing key becomes an
                        // empty string rather than an error.
                        JSONObject mJSONObject = new JSONObject(param);
                        String sinopec = mJSONObject.optString("sinopec");
                        String cnpc = mJSONObject.optString("cnpc");
                        pushFragment(FuelMainFragment.Companion.instance(sinopec, cnpc));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1: //加油卡充值2
                pushFragment(SinopecFragment.Companion.instance());
                break;
            case 8: //代金券
                if(!UserRepository.hasTradePwd(mContext)){
                    showPayPwdDialog();
                    return ;
                }
                // Uses the category name as the page title; the JSON group, type and title fields
                // are read in intentCoupon.
                intentCoupon(param, title);
                break;
            case 10: //推广赚钱
                intentInsurance(param, title);
                break;
            case 6: //积分兑换
                pushFragment(IntegralTransFragment.Companion.newInstance());
                break;
            case 11: //酒店预订
                if(!UserRepository.hasTradePwd(mContext)){
                    showPayPwdDialog();
                    return ;
                }
                // The page opens only later, inside the network callback of getOutSideMallToken,
                // and only if a token comes back.
                intentVendors(category);
                break;
            case 12: //生活缴费
                if(!UserRepository.hasTradePwd(mContext)){
                    showPayPwdDialog();
                    return;
                }
                intentLifeFee(param);
                break;
            case 2: //话费充值
                if(!UserRepository.hasTradePwd(mContext)){
                    showPayPwdDialog();
                    return ;
                }
                if(!TextUtils.isEmpty(param)){
                    try {
                        JSONObject mJSONObject = new JSONObject(param);
                        String id = mJSONObject.optString("id");
                        // A missing id key still pushes the page, with an empty id.
                        pushFragment(TelephoneRechargingFragment.Companion.getInstance(id));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3: // 转赠福利卡
                // 0 goes to QuotaActivity for the card-transfer route and 1 for the
                // balance-transfer route.
                intentQuotaActivity(0);
                break;
            case 4: // 转赠福利余额
                intentQuotaActivity(1);
                break;
            case 5: // 可兑换
                intentExchangeMainFragment();
                break;
            case 7: // 福利抽奖
                // Needs no trade password; the token is put into the raffle URL, which opens in a
                // separate activity.
                toLotteryPage(category);
                break;
            case 9: // 海事支付
                if(!UserRepository.hasTradePwd(mContext)){
                    showPayPwdDialog();
                    return;
                }
                pushFragment(HarbourFragment.getInstance("", ""));
                break;
            case 13: // 诺豆
                // Passes whatever the shared static Constant.mBalance holds at tap time.
                pushFragment(AccountFragment.getInstance(Constant.mBalance));
                break;
            case 14: // 信用卡还款
                // Unlike the other checks, a missing trade password here only shows a toast, not
                // the set-password dialog.
                if (!UserRepository.hasTradePwd(this.getActivity())) {
                    ToastUtil.toastShort(getBaseActivity(), getString(R.string.please_set_pay_pwd));
                } else {
                    pushFragment(BankCreditRepayFragment.getInstance());
                }
                break;
            // 15 and 16 both open the same coupon list.
            case 15:
            case 16: //我的代金券
                pushFragment(MyCouponFragment.getInstance());
                break;
            case 17: //我的银行卡
                pushFragment(MeBankFragment.getInstance(0));
                break;
            case 20: //我的商品
                pushFragment(MyCommodityFragment.Companion.getInstance(0));
                break;
            case 21: //WEBSERVICE
                intentH5Jump(param);// H5通用跳转
                break;
            case 22: //成为推广者
                pushFragment(ShareListFragment.getInstance());
                break;
            case 25: //扫码付款
                pushFragment(QRPayFragment.getInstance());
                break;
            case 26: //运费贷
                if (!UserRepository.hasTradePwd(getActivity())) {
                    showPayPwdDialog();
                    return;
                }
                pushFragment(AwbLoanMainFragment.Companion.newInstance());
                break;
            case 23: // 油卷充值
                // Checks for a certificate number rather than a trade password.
                if (!UserRepository.hasCertNo(this.getActivity())) {
                    showCertDialog();
                } else {
                    pushFragment(FuelCouponFragment.getInstance());
                }
                break;
            case 24: //活动与抽奖
                // checkPayPwd shows the dialog itself and returns false when no trade password is
                // set.
                if (checkPayPwd()) {
                    intentNYFMall(param, title);
                }
                break;
            case 29: //我的积分
                pushFragment(IntegrationListFragment.Companion.newInstance());
                break;
            case 19: //  订单列表
                pushFragment(MyOrderListFragment.Companion.getInstance(0));
                break;
            case 27: // 送花
                if(!UserRepository.hasTradePwd(mContext)){
                    showPayPwdDialog();
                    return;
                }

                // Needs a trade password and then the red-flag setting; without the flag, a toast
                // says the company has not opened this service.
                if(UserRepository.isRedFlag(mContext)){
                    pushFragment(FlowerMainFragment.Companion.newInstance());
                } else {
                    ToastUtil.toastShort(mContext, "贵司尚未开通该业务");
                }
                break;
            case 18: //我的账户
                pushFragment(ReceiptDisbursementFragment.getInstance());
                break;
            case 28: // 福利
                pushFragment(CouponWelfareDetailFragment.Companion.newInstance());
                break;
            case 30: // 薪点贷
                intentSalary();
                break;
            default:
                break;
        }
    }

    private void intentSalary() {
        pushFragment(AdvanceSalaryLendFragment.Companion.newInstance());
    }

    /**
     * Reads the SKU from the JSON id field and opens product detail with a null first argument and
     * true as the third.
     */
    private void intentGoodDetail(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject mJSONObject = new JSONObject(param);
            String skuNo = mJSONObject.optString("id");
            pushFragment(ProductDetailFragment.Companion.newInstance(null, skuNo, true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks for a bound bank card before the trade password, and shows the dialog for whichever
     * is missing first.
     */
    private void intentCouponTransAndGive(int i, Coupon coupon) {
        if (UserRepository.hasBindBank(mContext)) {
            if (UserRepository.hasTradePwd(mContext)) {
                pushFragment(TransferAwayMainFragment.Companion.getInstance(i, coupon));
            } else {
                showPayPwdDialog();
                return;
            }
        } else {
            showBindBankDialog();
        }
    }
    private void intentVendors(Category category){
        getOutSideMallToken(category);
    }

    /**
     * Requests a token for the category's menuId, switched to the main thread by RxUtils; the page
     * opens only when the reply holds a non-empty token.
     */
    private void getOutSideMallToken(Category category){
        HttpConfigAppGw.INSTANCE.getApiService().getOutSideMallToken(category.menuId)
                .compose(RxUtils.INSTANCE.main())
                .subscribe(new RxUtils.ObserverFragment<Object>(this, true) {
                    @Override
                    public void onSuccess(Object o) {
                        // The reply is cast raw to a map, so a body of another shape fails here
                        // rather than at compile time.
                        Map<String, String> tokenData = (Map)o;
                        String token = tokenData.get("token");
                        if (!TextUtils.isEmpty(token)) {
                            toOutsideMall(token, category);
                        }
                    }
                });

    }
    /**
     * Puts merId, token and the app token into a JSON map, Base64-encodes it, then signs and
     * encrypts that text with RSAHelper and posts both to a web view. Any exception is caught with
     * no action, so nothing opens.
     */
    private void toOutsideMall(String token, Category category){
        try {
            String pushData;
            Map<String ,String> param = new HashMap<>();
            param.put("merId", category.menuId);
            param.put("token", token);
            param .put("appToken", UserRepository.getToken(mContext));
            // The jump page is the default target; a category whose type equals details switches
            // to the order-detail page and adds its target as orderid.
            String tranUrl = ApiGenerator.APP_GW_BASE_URL + "3mall/access/jump";

            if(OutJumpType.Details.getType().equals(category.type)){
                param.put("orderid", category.target);
                tranUrl = ApiGenerator.APP_GW_BASE_URL + "3mall/order/detail";
            }



            pushData = new Gson().toJson(param);
            String srcMeg = EncodeUtil.base64Encode2String(pushData .getBytes());
            RSAHelper rsaHelper = new RSAHelper() ;
            // initKey must run before sign and encrypt, because both use the key set up on this
            // new helper.
            rsaHelper.initKey(2048);
            String signEdMsg = rsaHelper.sign(srcMeg);
            String encryptedMsg = rsaHelper.encrypt(srcMeg);
            WebInfo webInfo = new WebInfo();
            webInfo.isQuickPay = true;
            webInfo.url = tranUrl;
            // Form-encoded body: sign and message are URL-encoded as UTF-8 because Base64 text can
            // contain +, / and =.
            webInfo.postParam = "channel="+"590000000000000" + "&sign="+ URLEncoder.encode(signEdMsg, "utf-8") +"&message="+URLEncoder.encode(encryptedMsg, "utf-8");
            pushFragment(WebViewFragment.newInstance(webInfo));
        } catch (Exception e){
        }
    }

    /**
     * Reads type from the JSON and opens the insurance page under the menu title; an empty param
     * opens nothing.
     */
    private void intentInsurance(String param, String title){
        if (TextUtils.isEmpty(param)){
            return;
        }
        try {
            JSONObject mJSONObject = new JSONObject(param);
            String type = mJSONObject.optString("type");
            pushFragment(InsuranceFragment.getInstance(type, title));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * group, type and title come from the JSON, and a missing key becomes an empty string.
     */
    private void intentCoupon(String param, String title) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject mJSONObject = new JSONObject(param);
            String group = mJSONObject.optString("group");
            String type = mJSONObject.optString("type");
            String menuName = mJSONObject.optString("title");
            pushFragment(VoucherListFragment.getInstance(group, type, menuName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the types dialog and toast show anything; any other type is ignored.
     */
    private void showTips(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject mJSONObject = new JSONObject(param);
            String type = mJSONObject.optString("type");
            String message = mJSONObject.optString("message");
            if (TextUtils.equals(type, "dialog")) {
                showCommonDialog(message); // 对话框提示
            } else if (TextUtils.equals(type, "toast")) {
                showCenterToast(message); // taost提示
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void intentLifeFee(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject mJSONObject = new JSONObject(param);
            String type = mJSONObject.optString("type");
            String title = null;
            // Maps the type code to a fee name, e.g. 002 gives ELECTFEE; any other code leaves
            // title null, and the page still opens with it.
            switch (type) {
                case "002":
                    title = "ELECTFEE";
                    break;
                case "001":
                    title = "WATERFEE";
                    break;
                case "003":
                    title = "GASFEE";
                    break;
                default:
                    break;
            }
            pushFragment(WaterElectricityFragment.getInstance(title));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void intentH5Jump(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject mJSONObject = new JSONObject(param);
            // url defaults to empty, login to false when absent, and title is only set when
            // present.
            String url = mJSONObject.optString("url", "");
            boolean needToken = mJSONObject.optBoolean("login");
            String title = mJSONObject.optString("title");
            WebInfo webInfo = new WebInfo();
            if (!TextUtils.isEmpty(title))
                webInfo.title = title;

            webInfo.url = url;
            //根据url增加token
            if(!TextUtils.isEmpty(webInfo.url)){
                try {
                    // A url containing myinvite gets a bold title.
                    if(webInfo.url .contains("myinvite")){
                        webInfo.isTitleBold = true;
                    }
                    // With login true, a guest goes to login and nothing opens. Otherwise the
                    // token is appended: a url without ? gets ?token= plus the token, and one that
                    // already has a query gets &token= instead.
                    if(needToken){
                        if(TextUtils.isEmpty(UserRepository.getToken(mContext))){
                            toLoginPage(); //登录
                            return;
                        }
                        webInfo.url +=  webInfo.url .contains("?") ? "&" : "?";
                        webInfo.url += "token=" + UserRepository.getToken(mContext);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Runs even when url is empty, so a blank web view can open.
            pushFragment(WebViewFragment.newInstance(webInfo));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes the parent is a MainFragment; any other parent makes the cast throw
     * ClassCastException.
     */
    private void intentHomeTab(int position) {
        ((MainFragment)getParentFragment()).changeTab(position);
    }

    private void toLotteryPage(Category category){
        WebInfo webInfo = new WebInfo();
        webInfo.title = category.name;
        // FULI_RAFFLE is a format string filled with the current token, which may be empty for a
        // guest.
        webInfo.url = String.format(ApiGenerator.FULI_RAFFLE, UserRepository.getToken(mContext));
        WebViewActivity.show(mContext, webInfo);
    }

    /**
     * Opens IntegralTransFragment when a trade password exists, and otherwise shows the
     * set-password dialog.
     */
    protected void intentExchangeMainFragment(){
        if(UserRepository.hasTradePwd(mContext)){
            pushFragment(IntegralTransFragment.Companion.newInstance());
        } else {
            showPayPwdDialog();
        }
    }

    protected void startExchangeFragment(String type){
        pushFragment(ExchangeMainFragment.getInstance(Constant.mBalance, type));
    }

    private void intentQuotaActivity(int i) {
        if (UserRepository.hasBindBank(mContext)) {
            if (UserRepository.hasTradePwd(mContext)) {
                QuotaActivity.show(getBaseActivity(), i, Constant.mBalance);
            } else {
                showPayPwdDialog();
            }
        } else {
            showBindBankDialog();
        }
    }

    protected void getOutWebSite(WebInfo webInfo){
        mPresenter.getOutWebSite(webInfo);// 根据 url get url
    }

    /**
     * The loading shown here is hidden again in jumpOutWebSite when the presenter answers.
     */
    protected void queryRemoteUrl(String actid, String title){
        displaySimpleLoading(true, 0, true);
        mPresenter.queryRemoteURL(actid, title);
    }

    protected void intentNYFMall(String param, String title) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject mJSONObject = new JSONObject(param);
            // A missing actid is sent to the presenter as an empty string.
            String actid = mJSONObject.optString("actid");
            queryRemoteUrl(actid, title); // 将actid 转换为url
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void startWebView(WebInfo webInfo){
        WebViewActivity.show(mContext, webInfo);
    }

    private void queryExchangePro(){
        displayLoading(true);
        mPresenter.queryExchangePro();
    }

    /**
     * Acts on requestCode 1 only: a successful, non-empty account list opens the exchange page
     * with type 100007, and an empty list or a failure shows the no-points error.
     */
    @Override
    public void fragmentResult(int requestCode, ApiResponse apiResponse) {
        displayLoading(false);
        if(requestCode == 1){
            if(apiResponse.isSuccess() && apiResponse.getT() != null){
                try {
                    List<Account> list = (List<Account>)apiResponse.getT();
                    if(list!= null && list.size() > 0){
                        startExchangeFragment("100007"); // 启动可兑换金充值fragment
                    } else {
                        showCenterToast(getString(R.string.p_error_account_jf_value));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                showCenterToast(getString(R.string.p_error_account_jf_value));
            }
        }
    }

    /**
     * Hides the loading shown by queryRemoteUrl; an empty url is reported as a network problem
     * instead of opening a page.
     */
    @Override
    public void jumpOutWebSite(WebInfo webInfo){
        displaySimpleLoading(false, 0, true);
        if(TextUtils.isEmpty(webInfo.url)){
            ToastUtil.toastShort(mContext, R.string.network_no);
        } else {
            pushFragment(WebViewFragment.newInstance(webInfo));
        }

    }

    @Override
    public void actionLogin(){

    }

    protected void checkAccount(){
    }

    /**
     * Opens the points list at the first account whose integralOrNot is Y, otherwise toasts that
     * no points are available. Errors go to Error.adapt, and other failures toast the server
     * message.
     */
    @Override
    public void queryAccountType(ApiResponse apiResponse){

        if(apiResponse.isSuccess()){
            List<Account> list = (List<Account>)apiResponse.getT();
            for(int i = 0; i < list.size(); i++){
                Account account = list.get(i);
                if(account.integralOrNot.equals("Y")){
                    pushFragment(IntegrationListFragment.Companion.newInstance());
                    return;
                }
            }
            ToastUtil.toastShort(mContext, "您当前无可用积分");
        } else if(apiResponse.isError()) {
            com.weldefen.model.api.Error.adapt(apiResponse);
        } else
            ToastUtil.toastShort(mContext, apiResponse.getMsg());
    }

    private void showCenterToast(String msg){
        ToastUtil.toastShort(mContext, msg, Gravity.CENTER);
    }

    protected void pushWebByUrl(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        WebInfo webInfo = new WebInfo();
        webInfo.url = url;
        pushFragment(WebViewFragment.newInstance(webInfo));
    }
    /**
    * 显示 easy popup
    **/

    protected void showEasyWindow(int msg){
        // The popup width is 90% of the display width, e.g. 1080 px gives 972, and the background
        // dims to 0.4.
        EasyPopup popup = EasyPopup.create(mContext)
                .setContentView(R.layout.widget_poup_simple)
                .setAnimationStyle(R.style.pop_center_anim)
                .setWidth((int) (DensityUtil.getDisplayWidth(mContext) * 0.9))
                //允许背景变暗
                .setBackgroundDimEnable(true)
                //变暗的透明度(0-1)，0为完全透明
                .setDimValue(0.4f)
                .apply();

       // Centred on this fragment's view and moved 200 px upward; the text is set after the popup
       // is shown.
       popup.showAtLocation(getView(), Gravity.CENTER, 0, -200);
       TextView content = popup.findViewById(R.id.tv_content);
       // msg is an int, so setText treats it as a string resource id, not as text.
       content.setText(msg);
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // Always clears the loading indicator, and toasts the raw cause only when an error object
        // is given.
        displayLoading(false);
        if (error != null) {
            ToastUtil.toastShort(mContext, error.mRawErrorCause);
        }
    }

    private boolean checkPayPwd(){
        boolean has = UserRepository.hasTradePwd(getActivity());
        if(!has) showPayPwdDialog();
        return has;
    }

    @Override
    public boolean isInactive(){
        return false;
    }

    /**
     * The strings that category.type is compared with; only Details changes the target in
     * toOutsideMall.
     */
    public enum OutJumpType{
        Index("index"),
        Details("details");
        private String type;

        OutJumpType(String type){
            this.type = type;
        }

        public String getType(){
            return type;
        }
    }

}
