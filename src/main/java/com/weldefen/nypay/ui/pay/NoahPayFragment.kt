/*
 * Runs the payment step for an order. It fetches the merchant's payment types and filters them by
 * responseType and customer data. It then shows a selection dialog and sends the chosen type to
 * one of three AppPay strategies. Subclasses supply order data through getPayParams and react
 * through open hooks (payResultSuss, cancelPayAction, doCancelOrder, payDialogManualClose,
 * payQkResult). getPayParams is called again on several paths, so it should return consistent data
 * for the same order each time.
 */
package com.weldefen.nypay.ui.pay

import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.RxSchedulerHepler
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.Notice
import com.weldefen.model.vo.PayTypeBean
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.thridpay.alipay.AliPay
import com.weldefen.nypay.thridpay.base.AppPay
import com.weldefen.nypay.thridpay.base.IPayCallback
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayParams
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPay
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.thridpay.wxpay.WXPay
import com.weldefen.nypay.ui.bank.BankAddBindFragment
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment
import com.weldefen.nypay.ui.web.WebViewFragment
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener

abstract class NoahPayFragment:KtBaseFragment(){
    /**
     * Chooses which payment types are offered (e.g. 108 keeps only attr "jf"). It also decides
     * whether a manual close of the dialog is routed to payDialogManualClose (only for 32).
     */
    abstract val responseType:Int
    override fun getLayoutId(): Int {
        TODO("not implemented")
    }
    /**
     * Copied into WebInfo when a quickUrl page is opened. It defaults to 1, so a subclass must
     * change it before paying for the change to take effect.
     */
    var pageBackNum = 1
    override fun initView() {
    }
    open fun useDefaultPushResultPage() :Boolean{
        return true
    }
    /**
     * Requests the list for Constant.mMerId on an io thread and handles it on the main thread. A
     * null or empty list ends here silently: no dialog and no message.
     */
    protected fun  displayPayTypeList(orderNo: String, payment: String){

        HttpConfigAppGw.apiService.paymentList(Constant.mMerId).compose(RxSchedulerHepler.io_main()).subscribe(object :
            RxUtils.ObserverFragment<ListResVo<PayTypeBean>>(this,true){
            override fun onSuccess(it: ListResVo<PayTypeBean>?) {
                it?.let{
                    if(!it.list.isNullOrEmpty()){

                        showPayListDialog(it.list,orderNo,payment)
                    }
                }
            }
        })
    }
   fun  showPayListDialog(list: List<PayTypeBean>,orderNo: String, payment: String){
       if(payment.toDouble()==0.0&&!list.isNullOrEmpty()){
           //全额抵扣
           list.find{ it.payType=="ND_QY" }?.let{
               payNoah("ND_QY", orderNo)
           }
           return
       }
       // Default excludes attr "qy". For 109/105/112 and 108 the when below refilters from the
       // full list, replacing this result (e.g. 105 keeps only "xj").
       var types=list.filter {
                it.attr!="qy"

       }
        when(responseType){
            109,105,112 ->{
                types=list.filter { it.attr =="xj" }
            }
            108->{
                types=list.filter { it.attr =="jf" }
            }
        }
        // Pay type is empty because only vtype and stype are read here. The cast throws
        // ClassCastException if getPayParams returns another IPayInfo.
        var impl=getPayParams("", orderNo) as NyfPayInfoImpl

       // Runs after the responseType filter, so for organType "02" with vtype "card", responseType
       // 109 leaves an empty list.
       if(TextUtils.equals(UserRepository.getGlobalCustomer(mContext).organType,"02")&&impl.vtype=="card"){
           types=types.filter{
              it.attr !="xj"
           }
       }
        // With nothing to offer there are three outcomes. Responses 108 or stype "1" get one
        // toast. The organType/card case gets another. Any other case returns silently.
        if(types.isNullOrEmpty()){
            if(responseType==108||impl.stype=="1"){
                ToastUtil.toastLong(mContext, "无可用积分")
            }else{
                if(TextUtils.equals(UserRepository.getGlobalCustomer(mContext).organType,"02")&&impl.vtype=="card"){
                    ToastUtil.toastLong(mContext, "本商品暂不支持购买")
                }
            }
            return
        }
        WelfarePayDialogFragment.showAllowingStateLoss(childFragmentManager, payment, types)
            .setOnPayTypeListener(object : WelfarePayDialogFragment.OnPayTypeListener  {
                override fun startPay(payType: String) {
                    payNoah(payType, orderNo)
                }
                // Returns false only for responseType 32, after handing control to
                // payDialogManualClose. All other types return true.
                override fun manualClickClose(): Boolean {
                    if(responseType==32){
                        payDialogManualClose()
                        return false;
                    }
                    return true;
                }

                override fun bindBank() {
                    pushFragment( BankAddBindFragment.getInstance())
                }
            })
    }

    fun payNoah( payType:String, orderNo:String){
        // Pay info is rebuilt from getPayParams with the chosen type. For ND_QK, param1 and param2
        // take the customer name and cert number. The !! operator throws NullPointerException if
        // either is null.
        var payInfo =getPayParams(payType, orderNo) as NyfPayInfoImpl
        if(payType=="ND_QK"){
            val  qkParams= getPayQkParams()

            payInfo.param1 = qkParams[0]!!
            payInfo.param2 = qkParams[1]!!
        }
        //微信单独支付
        if("WX_APP"==payType){
              appWxPay(payInfo)
                return;
        }
        //Ali支付单独处理
        if("ALI_APP"==payType){
                 appAliPay(payInfo)
            return
        }
        // Every type other than WX_APP and ALI_APP goes through NyfPay.
        nyfPay(payInfo)
    }


    private  fun   nyfPay(payInfo: NyfPayInfoImpl){

        val strategy = NyfPay()
        AppPay.pay(strategy,baseActivity as AppCompatActivity ,payInfo,object :IPayCallback{
            override fun result(apiResponse: ApiResponse<PayResp>) {
                // payResultSuss always runs before any navigation. A param1 of "nopush" then stops
                // here with no page pushed.
                payResultSuss(apiResponse)
                if(payInfo.param1=="nopush"){
                    return
                }
                // A non-empty quickUrl opens a web page with popCount 2 and sets
                // Constant.REFRESH_MINE. payQkResult runs before the push, so by default the
                // current top fragment is popped first.
                if(!TextUtils.isEmpty(apiResponse.t.quickUrl)){
                    var info = WebInfo()
                    val parse = Uri.parse(apiResponse.t.quickUrl)
                    info.url = apiResponse.t.quickUrl
                    info.popCount = 2
                    info.pageBackNum =pageBackNum
                    info.cardType =payInfo.stype
                    info.orderId = payInfo.orderId
                    info.vtype = payInfo.vtype
                    info.responseType = payInfo.responseType
                    info.nyfPayInfo =getOilsRechargeParams(payInfo.payType,payInfo.orderId) as PayParams
                    payQkResult()
                    Constant.REFRESH_MINE = true
                    pushFragment(WebViewFragment.newInstance(info))
                    return
                }
                // Without quickUrl the result page gets the response status and the response body.
                pushFragment(PayCommonResultFragment.newInstance( apiResponse.responseStatus,apiResponse.t,getOilsRechargeParams(payInfo.payType,payInfo.orderId) as PayParams))
            }

            override fun failed(errorCode: Int, errorMsg: String) {
               // Shows the error text, then pushes the result page with status 1. It passes only
               // orderId and responseType and no params.
               errorMsg?.let{
                   ToastUtil.toastLong(mContext,it)
               }
                pushFragment(PayCommonResultFragment.newInstance( 1,PayResp(payInfo.orderId,payInfo.responseType),null))
            }
            override fun cancel() {
                // Unlike the WX and Ali paths, cancel here pushes no result page and leaves it to
                // the subclass hook.
                cancelPayAction()
            }
            override fun process(loading: Boolean) {
                displayLoading(loading)
            }
        })
    }

    private  fun   appWxPay(payInfo: NyfPayInfoImpl){
        //微信APP支付
        val strategy = WXPay.getInstance()
        AppPay.pay(strategy,baseActivity as AppCompatActivity ,payInfo,object :IPayCallback{
            override fun result(apiResponse: ApiResponse<PayResp>) {
                payResultSuss(apiResponse)
                // Stops only when tradeType is "xyz" and param1 is "-001", whether or not the
                // response succeeded.
                if(payInfo.tradeType=="xyz"&&payInfo.param1=="-001"){
                    return
                }
                if(apiResponse.isSuccess){
                    pushFragment(PayCommonResultFragment.newInstance( apiResponse.responseStatus,apiResponse.t,getOilsRechargeParams(payInfo.payType,payInfo.orderId) as PayParams))
                }else{
                    pushFragment(PayCommonResultFragment.newInstance( 1,PayResp(payInfo.orderId,payInfo.responseType),null))
                }
            }
            override fun failed(errorCode: Int, errorMsg: String) {
                pushFragment(PayCommonResultFragment.newInstance( 1,PayResp(payInfo.orderId,payInfo.responseType),null))
            }
            override fun cancel() {
                pushFragment(PayCommonResultFragment.newInstance( 1,PayResp(payInfo.orderId,payInfo.responseType),null))
            }
            override fun process(loading: Boolean) {
                displayLoading(loading)
            }
        })
    }

    private  fun   appAliPay(payInfo: NyfPayInfoImpl){
        //支付宝APP支付
        val strategy = AliPay.getInstance()
        AppPay.pay(strategy,baseActivity as AppCompatActivity ,payInfo,object :IPayCallback{
            override fun result(apiResponse: ApiResponse<PayResp>) {
                payResultSuss(apiResponse)
                // Here the early stop also requires isSuccess. A failed response with "xyz"/"-001"
                // still pushes the status-1 page.
                if(apiResponse.isSuccess && payInfo.tradeType=="xyz" &&payInfo.param1=="-001"){
                    return
                }
                if(apiResponse.isSuccess){
                    pushFragment(PayCommonResultFragment.newInstance( apiResponse.responseStatus,apiResponse.t,getOilsRechargeParams(payInfo.payType,payInfo.orderId) as PayParams))
                }else{
                    pushFragment(PayCommonResultFragment.newInstance( 1,PayResp(payInfo.orderId,payInfo.responseType),null))
                }
            }
            override fun failed(errorCode: Int, errorMsg: String) {
                // Failure and cancel both push the same status-1 result page.
                pushFragment(PayCommonResultFragment.newInstance( 1,PayResp(payInfo.orderId,payInfo.responseType),null))
            }
            override fun cancel() {
                pushFragment(PayCommonResultFragment.newInstance( 1,PayResp(payInfo.orderId,payInfo.responseType),null))
            }
            override fun process(loading: Boolean) {
                displayLoading(loading)
            }
        })
    }


    /**
     * Hook called first in every result callback of the three strategies.
     */
    open fun payResultSuss(apiResponse: ApiResponse<PayResp>){
    }

    open  fun  getOilsRechargeParams(payType: String,orderNo: String): IPayInfo {
        // Values come from a fresh getPayParams call, not from the payInfo changed in payNoah. The
        // nine fields are copied in the constructor order shown.
        val nyfPayInfo = getPayParams(payType, orderNo) as NyfPayInfoImpl
        return PayParams(
            nyfPayInfo.payType, nyfPayInfo.orderId, nyfPayInfo.amount,
            nyfPayInfo.tradeType, nyfPayInfo.param1, nyfPayInfo.param2,
            nyfPayInfo.stype, nyfPayInfo.vtype, nyfPayInfo.responseType
        )
    }
    open fun cancelPayAction(){}
    abstract fun getPayParams(payType: String, orderNo: String): IPayInfo
    /**
     * Order matters: payNoah reads index 0 as param1 and index 1 as param2.
     */
    private fun getPayQkParams(): Array<String?> {
        return arrayOf(
            UserRepository.getGlobalCustomer(mContext).customerName,
            UserRepository.getCertNo(mContext)
        )
    }
    open fun displayCancelOrderDialog(tid: String){
        // Dialog is 90% of screen width with a 0.3 dim.
        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_stand)
            .setScreenWidthAspect(baseActivity, 0.9f)
            .setDimAmount(0.3f)
            .setOnBindViewListener( object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {

                    holder.setText(R.id.btn_confirm,"我再想想" )
                    holder.setText(R.id.btn_cancel,"去意已决" )
                    holder.setText(R.id.title,"是否取消该订单?" )
                    // Replaces the default title with the first notice of type orderCancel whose
                    // content is non-null. With no such notice the default title stays.
                    Constant.notices?.let{
                        if(!it.isNullOrEmpty()){
                            it.find{ it.noticeType==Notice.NoticeType.orderCancel.type}?.let{
                                it.noticeContent?.let {holder.setText(R.id.title,it) }
                            }
                        }
                    }
                }
            })
            .addOnClickListener(R.id.btn_confirm,R.id.btn_cancel)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View, dialog:TDialog) {
                    when(view.id){
                        // Only dismisses, leaving the order untouched.
                        R.id.btn_confirm->{
                            dialog.dismiss()
                        }
                        R.id.btn_cancel->{
                            // Dismisses first, then hands the tid to doCancelOrder, which does
                            // nothing unless overridden.
                            dialog.dismiss()
                            doCancelOrder(tid)
                        }
                    }
                }
            })
            .create()
            .show()
    }
    open fun doCancelOrder(tid:String){}
     open fun payDialogManualClose() {

    }
    /**
     * Default pops the top fragment. nyfPay calls it just before pushing the quickUrl web page.
     */
    open  fun payQkResult(){//POP 当前
        popupTopFragment()
    }
}
