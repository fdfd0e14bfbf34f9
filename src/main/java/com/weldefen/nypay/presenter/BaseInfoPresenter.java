/*
 * Serves the base-info, life-payment, order, invite and delivery-address screens. Most methods
 * start one BaseRepository request, apply RxSchedulerHepler.io_main(), register the subscription
 * with addRx, and report either responseSuccess with a numeric code or showError with an
 * Error.adapt result. Some calls fill shared static state: queryConfigList rebuilds
 * Constant.mConfigMap, and downVersionXml rebuilds Constant.mVersionMap from JSON fetched with
 * HttpURLConnection. queryMaintenanceInfo posts its fetched JSON on RxBus instead of calling the
 * view. getRegionData answers from cacheMap when it can, and paymentList reads Constant.mMerId,
 * which must already be set when it is called.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.vo.BankInfo;
import com.weldefen.model.vo.Category;
import com.weldefen.model.vo.ConfigType;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.framework.BasePresenter;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.MaintenanceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import timber.log.Timber;

public class BaseInfoPresenter extends BasePresenter<BaseInfoContract.View> implements BaseInfoContract.Presenter {

    /**
     * Keys are classCode values; each value is itself a map from cityCode to the region response
     * that getRegionData stored.
     */
    private Map<String, Object> cacheMap = new HashMap<>(); // 短期内使用的数据缓存，只记录一条

    private final BaseRepository mRepository;
    private final BankRepository mBankRepository;
    private BaseInfoContract.View mView;

    public static final String TAG_CONFIG_LIST = "02";

    @Inject
    public BaseInfoPresenter(BaseInfoContract.View view, BaseRepository repository, BankRepository bankRepository) {
        this.mRepository = repository;
        this.mBankRepository = bankRepository;
        mView = attachView(view);
    }

    /**
     * Synchronous read of whatever BankRepository currently holds; no request is made.
     */
    public BankInfo getBankInfo() {
        return mBankRepository.getBankInfo();
    }

    @Override
    public void queryConfigList(String configType) {
        // The map is built inside flatMap, upstream of the compose step, so Constant.mConfigMap is
        // already replaced before the subscriber runs. The subscriber does nothing on success, so
        // the view gets no callback from this request.
        addRx(mRepository.queryConfigList(configType)
                .flatMap(res -> {
                    if(res.isSuccess()){
                        List<ConfigType> list = res.getT();
                        // A new map replaces the old one on every successful response, so entries
                        // from an earlier config type do not survive. If two entries share a
                        // configCode, the later one wins.
                        Constant.mConfigMap = new HashMap<>();
                        for (ConfigType configType1:list) {
                            Constant.mConfigMap.put(configType1.configCode,configType1);
                        }
                    }
                    return Observable.just(res);
                })
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                }, throwable -> {
                    // Errors here are logged, and the view is told through showError with no Error
                    // object.
                    mView.showError(null);
                    Timber.e(throwable.getMessage());
                }));
    }


    @Override
    public void getRegionData(String cityCode,String classCode) {
        // A cache hit needs both the classCode entry and the cityCode inside it. The cached
        // response is then delivered synchronously under code 20, with no request made.
        if (cacheMap.containsKey(classCode) && ((Map<String, Object>)cacheMap.get(classCode)).containsKey(cityCode)) {
            mView.responseSuccess(20, ((Map<String, Object>)cacheMap.get(classCode)).get(cityCode));
        } else {
            addRx(mRepository.getRegionData(cityCode)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                // Only successful responses are cached and delivered; a non-success response
                // produces no view callback at all.
                if (res.isSuccess()) {
                    if (cacheMap.get(classCode) == null) {
                        HashMap<String, Object> map = new HashMap<>();
                        cacheMap.put(classCode,map);
                    }
                    ((Map<String, Object>)cacheMap.get(classCode)).clear();
                    ((Map<String, Object>)cacheMap.get(classCode)).put(cityCode,res);
                    mView.responseSuccess(20, res);
                }
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
        }
    }

    @Override
    public void accountMaxLimit() {
        addRx(mRepository.accountMaxLimit()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    // As in getRegionData, a non-success response gives the view no callback.
                    if(res.isSuccess()) {
                        mView.responseSuccess(31, res);
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void buyWelfareOrder(String orderAmount, String orderType, String paymentMethod, String phone, String productId) {
        addRx(mRepository.buyWelfareOrder(orderAmount, orderType, paymentMethod, phone, productId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(32, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void payReserveWelfareOrder(String orderId, String orderType, String paymentMethod) {
        addRx(mRepository.payReserveWelfareOrder(orderId, orderType, paymentMethod)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(33, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void getCityRegionData() {
        addRx(mRepository.getCityRegionData()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(34, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryCityArea() {
        addRx(mRepository.queryCityArea()
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(35, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void queryGoodsPayTypeList(String cityCode, String classCode, String serviceId) {
        addRx(mRepository.queryGoodsPayTypeList(cityCode, classCode, serviceId)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(41, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void queryMobileInfo(String mobile) {
        addRx(mRepository.queryMobileInfo(mobile)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(42, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void queryOrderListCondition(String pageType, String pageNum, String pageSize) {
        addRx(mRepository.queryOrderListCondition(pageType, pageNum, pageSize)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    OrderListConditionBean data = res.getT();

                    // A null payload means there are no orders, whatever the page number, and the
                    // view gets ERROR_EMPTY_ORDER.
                    if (data == null) {
                        //无记录
                        mView.showError(new Error(Error.ERROR_EMPTY_ORDER));
                        return;
                    }

                    List<OrderListConditionBean.OrderListBean> list = data.getOrderList();
                    // An empty or missing list counts as "no records" only on page 1. For example,
                    // pageNum "2" with an empty list still reaches responseSuccess(43), so the
                    // view can stop paging. pageNum must parse as an int.
                    if (Integer.parseInt(pageNum) == 1 && (list == null || list.size() == 0)) {
                        //无记录
                        mView.showError(new Error(Error.ERROR_EMPTY_ORDER));
                    } else {
                        mView.responseSuccess(43, res);
                    }
                }, throwable -> mView.showError(Error.adapt(throwable))));
    }

    @Override
    public void queryBaseLifeMsg(String myCode, String type, String txCode) {
        addRx(mRepository.queryBaseLifeMsg(myCode, type, txCode)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(44, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void queryBaseLifePayModelType(String myCode, String type, String txCode, String cacheKey) {
        addRx(mRepository.queryBaseLifePayModelType(myCode, type, txCode, cacheKey)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(45, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void queryLifePayBill(String myCode, String accountNumber, String account, String cityId, String chargeId, String serviceCode, String type) {
        addRx(mRepository.queryLifePayBill(myCode, accountNumber, account, cityId, chargeId, serviceCode, type)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(46, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void payMobileBillOrder(String orderCategory, String phoneNum, String province, String orderPwd) {
        addRx(mRepository.payMobileBillOrder(orderCategory, phoneNum, province, orderPwd)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(47, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void deductAccountAmount(String orderNo, String paymentMethod, String phone) {
        addRx(mRepository.deductAccountAmount(orderNo, paymentMethod, phone)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    // deductAccountAmount and createOrderFee both report under code 49, so the
                    // view receives the same code from either call.
                    mView.responseSuccess(49, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void createOrderFee(String orderAmount, String orderType) {
        addRx(mRepository.createOrderFee(orderAmount, orderType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(49, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void payBaseLifeOrder(String orderNo, String paymentMethod, String phone) {
        addRx(mRepository.payBaseLifeOrder(orderNo, paymentMethod, phone)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(58, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void acqAuthCode(String orderAmount, String orderType) {
        addRx(mRepository.acqAuthCode(orderAmount, orderType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(48, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void acqOffLineTrans(String orderId, String phone) {
        addRx(mRepository.acqOffLineTrans(orderId, phone)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(59, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void downVersionXml() {
        // Not passed to addRx, unlike the repository requests above. The blocking connect and read
        // run on whatever scheduler RxSchedulerHepler.io_main() subscribes on.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                StringBuilder json = new StringBuilder();
                BufferedReader bufferedReader = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(ApiGenerator.PATH_UPDATE_VERSION);
                    connection = (HttpURLConnection)url.openConnection();//打开http连接
                    // Only the read timeout is set here, at 5000 ms.
                    connection.setReadTimeout(5000);//设置读取超时
                    connection.setRequestMethod("GET");
                    connection.connect();//连接
                    InputStream inputStream = connection.getInputStream();//获取服务器返回的数据
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
                    String inputLine = null;
                    // readLine drops line breaks, so the body is joined without separators; this
                    // is harmless for JSON.
                    while ((inputLine = bufferedReader.readLine()) != null){
                        json.append(inputLine);
                    }
                    bufferedReader.close();
                    JSONObject js = new JSONObject(json.toString());
                    // Fields missing from the JSON become empty strings through optString. If
                    // parsing fails before this line, the previous mVersionMap stays in place.
                    Constant.mVersionMap = new HashMap<>();
                    // These keys keep the server's "adr-" prefix, unlike the keys that
                    // ParseXmlService produces.
                    Constant.mVersionMap.put("adr-version",js.optString("adr-version"));
                    Constant.mVersionMap.put("adr-vforce",js.optString("adr-vforce"));
                    Constant.mVersionMap.put("adr-updateflag",js.optString("adr-updateflag"));
                    Constant.mVersionMap.put("adr-content",js.optString("adr-content"));
                    Constant.mVersionMap.put("adr-url",js.optString("adr-url"));
                    Timber.e("-------"+Constant.mVersionMap.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }finally {
                        e.onComplete();
                        connection.disconnect();
                }
            }
        }).compose(RxSchedulerHepler.io_main())
        .subscribe();
    }

    /**
     * Reads an XML document whose root holds adr-* child elements and returns their text under
     * shorter keys. It does not touch Constant.mVersionMap.
     */
    class ParseXmlService {
        HashMap<String, String> parseXml(InputStream inStream) throws Exception {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // External general and parameter entities are switched off when the parser supports
            // it. A parser that rejects these features throws, and parsing then continues with its
            // defaults.
            try {
                // keep external entities out of the parsed document
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inStream);
            Element root = document.getDocumentElement();
            NodeList childNodes = root.getChildNodes();
            // Only direct children of the root are examined; text and whitespace nodes are skipped
            // by the ELEMENT_NODE check.
            for (int j = 0; j < childNodes.getLength(); j++) {
                Node childNode = childNodes.item(j);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element childElement = (Element) childNode;
                    // Each element contributes the value of its first child node. Keys become
                    // "version", "url", "updateflag" and "content", while adr-vforce keeps its own
                    // name. A repeated element overwrites the earlier value.
                    if ("adr-version".equals(childElement.getNodeName())) {
                        String version = childElement.getFirstChild().getNodeValue();
                        hashMap.put("version", version);
                    } else if ("adr-url".equals(childElement.getNodeName())) {
                        String url = childElement.getFirstChild().getNodeValue();
                        hashMap.put("url", url);
                    } else if ("adr-updateflag".equals(childElement.getNodeName())) {
                        String updateflag = childElement.getFirstChild().getNodeValue();
                        hashMap.put("updateflag", updateflag);
                    } else if ("adr-content".equals(childElement.getNodeName())) {
                        String content = childElement.getFirstChild().getNodeValue();
                        hashMap.put("content", content);
                    } else if ("adr-vforce".equals(childElement.getNodeName())) {
                        String adrvforce = childElement.getFirstChild().getNodeValue();
                        hashMap.put("adr-vforce", adrvforce);
                    }
                }
            }
            return hashMap;
        }
    }

    @Override
    public void queryMaintenanceInfo() {
        // Same fetch pattern as downVersionXml, but against PATH_MAINTENANCE_INFO, and also
        // without addRx.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                StringBuilder json = new StringBuilder();
                BufferedReader bufferedReader = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(ApiGenerator.PATH_MAINTENANCE_INFO);
                    connection = (HttpURLConnection)url.openConnection();//打开http连接
                    connection.setReadTimeout(5000);//设置读取超时
                    connection.setRequestMethod("GET");
                    connection.connect();//连接
                    InputStream inputStream = connection.getInputStream();//获取服务器返回的数据
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
                    String inputLine = null;
                    while ((inputLine = bufferedReader.readLine()) != null){
                        json.append(inputLine);
                    }
                    bufferedReader.close();
                    JSONObject js = new JSONObject(json.toString());
                    // Missing JSON fields reach MaintenanceInfo as empty strings through
                    // optString.
                    MaintenanceInfo maintenanceInfo = new MaintenanceInfo(js.optString("mt-flag"),js.optString("content"),js.optString("mt-url"));
                    // The result goes to RxBus subscribers rather than to mView. On any failure
                    // nothing is posted, and the stream only completes.
                    RxBus.getInstance().post(maintenanceInfo);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }finally {
                    e.onComplete();
                    connection.disconnect();
                }
            }
        }).compose(RxSchedulerHepler.io_main())
                .subscribe();
    }

    @Override
    public void queryInviteShareInfo(String merId) {
        addRx(mRepository.queryInviteShareInfo(merId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(63, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryCustIsInvite(List<Category> categories) {
        addRx(mRepository.queryCustIsInvite()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    // On success the categories passed in are added to the response payload under
                    // the key "list". The response then reaches the view under code 64 whether or
                    // not it succeeded.
                    if(res.isSuccess()) {
                        Map<String, Object> obj = res.getT();
                        obj.put("list",categories);
                        res.setT( obj);
                    }
                    mView.responseSuccess(64, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryVolumeBusiness() {
        addRx(mRepository.queryVolumeBusiness()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(65, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryCustInviteInfo(int num, int size) {
        addRx(mRepository.queryCustInviteInfo(num, size)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(66, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryDeliveryAddrList(String customerId) {
        addRx(mRepository.queryDeliveryAddrList(customerId)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(67, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void addDeliveryAddr(String customerId, String contactName, String phone, String province,
                                String city, String district, String address) {
        addRx(mRepository.addDeliveryAddr(customerId, contactName, phone, province, city, district, address)
            .compose(RxSchedulerHepler.io_main())
            .subscribe(res -> {
                mView.responseSuccess(68, res);
            }, throwable -> {
                mView.showError(Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            }));
    }

    @Override
    public void editDeliveryAddr(String customerId, String contactName, String phone, String province
        , String city, String district, String address, String addressBookId) {
        // editDeliveryAddr and deleteDeliveryAddr both report under code 69.
        addRx(mRepository.editDeliveryAddr(customerId, contactName, phone, province, city, district, address, addressBookId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(69, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void deleteDeliveryAddr(String addressBookId) {
        addRx(mRepository.deleteDeliveryAddr(addressBookId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(69, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void paymentList() {
        // The merchant id is read from Constant.mMerId when this method is called, not passed in,
        // so it must be set beforehand.
        addRx(mRepository.paymentList(Constant.mMerId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(91, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void addrList(int customerId) {
        // Reports under code 67, the same code queryDeliveryAddrList uses, so the view handles
        // both results alike.
        addRx(mRepository.addrList(customerId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(67, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }
}
