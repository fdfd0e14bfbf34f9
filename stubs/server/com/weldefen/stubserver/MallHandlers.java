package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.weldefen.stubserver.BackendServer.Refusal;

import static com.weldefen.stubserver.Handlers.map;
import static com.weldefen.stubserver.Handlers.page;

/**
 * The stand-in's API methods for the home tab, search, product detail, cart, order forms and the
 * cashier. Data (seed-mall.json): "goods" (goodsId -> the product detail that
 * queryCatInfo answers, its "sku" map holding each SKU's price, "store" and "couponcate"; other
 * groups may add goods under this key), "payMethods" (the cashier's pay types and the account each
 * pays from), the customers' "coupons" (couponCode, type "00" general / "11" assigned to a
 * couponcate, discountFee, status as the app's CouponStatus: "01" unused / "02" used) and "cart".
 * Orders are Payments orders (status 00 unpaid, 01 paid, 02 cancelled; a mall order adds tradeType
 * "pt", lines, total, discount, beans, coupons, address, mobile, oilCard, then payType, payAccount,
 * payTime, pickTime, cancelTime as they happen); tradeCreate makes the
 * mall's ("pt") itself and hands other trade types to the maker that their group registers in
 * TRADE_TYPES.
 */
final class MallHandlers {

    /** Makes an order of one trade type from tradeCreate's fields (see tradeCreate for their names). */
    interface TradeMaker {
        JsonObject make(State st, BackendServer.Call c);
    }

    /** tradeType ("zs" coupon market, ...) -> its maker; the mall's own "pt" is made here. */
    static final Map<String, TradeMaker> TRADE_TYPES = new ConcurrentHashMap<>();

    private MallHandlers() {
    }

    static void register(BackendServer s) {
        s.seed("seed-mall.json");
        State st = s.state;

        // product detail: the SKUs with their prices and stock
        s.on("nuoyifu.item.getInfo", c -> goods(st, c.param("goodsId")));

        // search: the hot words, and the goods whose title holds the word
        s.on("nuoyifu.item.querySearchKeyWord", c -> st.data.getAsJsonArray("hotWords"));
        s.on("nuoyifu.item.queryProductItem", c -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("products")) {
                if (!blank(c.param("keyword")) && str(e.getAsJsonObject(), "title").contains(c.param("keyword"))) {
                    found.add(e);
                }
            }
            return page(found);
        });

        // the cart: one line per SKU, its id a number
        s.on("nuoyifu.cart.myShopCartList", c -> map("list", c.customer().list("cart")));
        s.on("nuoyifu.cart.addShopCart", c -> {
            JsonArray cart = c.customer().list("cart");
            JsonObject sku = sku(st, c.param("skuId"));
            JsonObject line = null;
            int id = 0;
            for (JsonElement e : cart) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                if (str(e.getAsJsonObject(), "sku_id").equals(c.param("skuId"))) {
                    line = e.getAsJsonObject();
                }
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("id", id + 1);
                for (String k : new String[]{"item_id", "title", "spec_info", "price", "image_default_id", "couponcate"}) {
                    line.add(k, sku.get(k));
                }
                line.addProperty("sku_id", sku.get("sku_id").getAsInt());
                line.addProperty("nums", 0);
                line.addProperty("create_time", Payments.now());
                cart.add(line);
            }
            setNums(line, sku, line.get("nums").getAsInt() + Integer.parseInt(c.param("num")));
            return null;
        });
        s.on("nuoyifu.cart.updateShopCartNum", c -> {
            JsonObject line = cartLine(c.customer(), c.param("id"));
            setNums(line, sku(st, str(line, "sku_id")), Integer.parseInt(c.param("num")));
            return null;
        });
        // skuIds: the cart lines' ids, "3,7"
        s.on("nuoyifu.cart.delShopCart", c -> {
            for (String id : c.param("skuIds").split(",")) {
                c.customer().list("cart").remove(cartLine(c.customer(), id));
            }
            return null;
        });

        // tradeCreate's fields, by the app's names: skuIds [{skuId, nums}], amount = trade type,
        // device = address id, producType / form = general / assigned coupon codes, formSource =
        // NuoDou to use, pro_name = a coupon code (coupon market), exStoId = mobile, goodsNm = fuel card,
        // paymentsType = "buy" or "shoppingCart"
        s.on("nuoyifu.order.tradeCreate", c -> {
            c.customer();
            String type = c.param("amount");
            TradeMaker maker = "pt".equals(type) ? MallHandlers::mallOrder : TRADE_TYPES.get(type);
            if (maker == null) {
                throw new Refusal("不支持的交易类型");
            }
            JsonObject order = maker.make(st, c);
            return map("tid", order.get("orderNo").getAsString(), "status", order.get("status").getAsString());
        });
        s.on("nuoyifu.trade.tradeCancel", c -> {
            JsonObject order = st.pay.order(c.customer(), c.param("tid"));
            if (!"00".equals(order.get("status").getAsString())) {
                throw new Refusal("订单已支付或已取消，不能取消");
            }
            order.addProperty("status", "02");
            order.addProperty("cancelTime", Payments.now());
            return null;
        });
        // the coupons of the customer that apply to the SKUs (skuIds ["S11", ...]), and the NuoDou balance
        s.on("nuoyifu.order.tradeCheckcoupon", c -> {
            State.Customer cust = c.customer();
            Map<String, BigDecimal> subtotals = new LinkedHashMap<>();
            for (JsonElement e : array(c.param("skuIds"))) {
                JsonObject sku = sku(st, e.getAsString());
                subtotals.merge(str(sku, "couponcate"), new BigDecimal(str(sku, "price")), BigDecimal::add);
            }
            JsonArray general = new JsonArray();
            JsonArray assigned = new JsonArray();
            for (JsonElement e : cust.list("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (!"01".equals(str(coupon, "status"))) {
                    continue;
                }
                if ("00".equals(str(coupon, "type"))) {
                    general.add(coupon);
                } else if ("11".equals(str(coupon, "type")) && subtotals.containsKey(str(coupon, "couponcate"))) {
                    assigned.add(coupon);
                }
            }
            return map("generalCouponList", general, "assignCouponList", assigned,
                    "nuodou", st.pay.balance(cust, "100001").setScale(0, RoundingMode.DOWN).toPlainString());
        });

        // the cashier: the customer's pay types with the balance of the account each pays from
        s.on("nuoyifu.base.paymentList", c -> {
            State.Customer cust = c.customer();
            JsonArray list = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("payMethods")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                if (m.has("accType")) {
                    m.addProperty("balance", st.pay.balance(cust, str(m, "accType")).toPlainString());
                }
                list.add(m);
            }
            return page(list);
        });
        // orderNo, payMobile = trade type, accountType = pay type, paymentType = pay password,
        // merCheckCode / smsCode = the pay info's param1 / param2
        s.on("nuoyifu.order.orderPay", c -> {
            State.Customer cust = c.customer();
            if (blank(c.param("orderNo"))) {
                return pickUpPay(st, cust, c);
            }
            JsonObject order = st.pay.order(cust, c.param("orderNo"));
            if (!"00".equals(str(order, "status"))) {
                throw new Refusal("订单状态异常，不能支付");
            }
            if ("zs".equals(str(order, "tradeType"))) {
                CouponHandlers.checkOnSale(st, order); // sold to another order since, or taken off sale
            }
            JsonObject method = payMethod(st, c.param("accountType"));
            String no = str(order, "orderNo");
            if (method.has("accType")) {
                st.pay.checkPayPwd(cust, Crypto.md5(c.param("paymentType") == null ? "" : c.param("paymentType")));
                st.pay.pay(cust, order, str(method, "accType"));
                return map("orderNo", no, "status", "01");
            }
            order.addProperty("payType", str(method, "payType"));
            String yuan = str(order, "amount");
            switch (str(method, "payType")) {
                case "WX_APP":
                case "ALI_APP":
                    return appPay(st, order, str(method, "payType"));
                default: // quick pay: the bank's page takes over
                    return map("quickUrl", "{server}h5/quickpay?orderNo=" + no + "&amount=" + yuan);
            }
        });
        // an app payment's outcome: 2 paid, 1 waiting (the tid may carry the app's "-001" suffix)
        s.on("nuoyifu.trade.queryPayOrderInfo", c -> {
            String tid = c.param("tid") == null ? "" : c.param("tid").replaceAll("-00[12]$", "");
            JsonObject order = st.pay.order(c.customer(), tid);
            return map("tid", tid, "status", "01".equals(str(order, "status")) ? "2" : "1");
        });
        // picking up the goods of a paid order
        s.on("nuoyifu.trade.updateStatus", c -> {
            JsonObject order = st.pay.order(c.customer(), c.param("orderId"));
            if (!"01".equals(str(order, "status"))) {
                throw new Refusal("订单未支付，不能提货");
            }
            if (order.has("pickTime")) {
                throw new Refusal("该订单已提货");
            }
            order.addProperty("pickTime", Payments.now());
            return null;
        });
    }

    /**
     * Picking up goods I hold: the order form has no order and nothing to pay, so the cashier
     * sends no order number and the full-deduction pay type (attr "qy", the one it takes for an
     * amount of 0) with the pay password. The password is checked as for any payment; no money
     * moves. The pick-up itself is recorded by saveStatus, which the app sends next.
     */
    private static Map<String, Object> pickUpPay(State st, State.Customer cust, BackendServer.Call c) {
        if (!"qy".equals(str(payMethod(st, c.param("accountType")), "attr"))) {
            throw new Refusal("订单不存在");
        }
        boolean goods = false;
        for (JsonElement e : cust.list("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            goods |= "22".equals(str(coupon, "type")) && "01".equals(str(coupon, "status"));
        }
        if (!goods) {
            throw new Refusal("订单不存在");
        }
        st.pay.checkPayPwd(cust, Crypto.md5(c.param("paymentType") == null ? "" : c.param("paymentType")));
        return map("orderNo", "", "status", "01");
    }

    /** A mall order ("pt"): the SKUs at their prices, less the coupons and NuoDou, paid by the cashier. */
    private static JsonObject mallOrder(State st, BackendServer.Call c) {
        State.Customer cust = c.customer();
        JsonArray wanted = array(c.param("skuIds"));
        if (wanted.size() == 0) {
            throw new Refusal("请选择商品");
        }
        JsonArray lines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        Map<String, BigDecimal> subtotals = new LinkedHashMap<>();
        boolean material = false;
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            JsonObject sku = sku(st, str(w, "skuId"));
            int nums = w.get("nums").getAsInt();
            if (nums < 1 || nums > sku.get("store").getAsInt()) {
                throw new Refusal("商品库存不足");
            }
            BigDecimal sub = new BigDecimal(str(sku, "price")).multiply(BigDecimal.valueOf(nums));
            total = total.add(sub);
            subtotals.merge(str(sku, "couponcate"), sub, BigDecimal::add);
            material |= "material".equals(str(goods(st, str(sku, "item_id")), "type"));
            JsonObject line = new JsonObject();
            for (String k : new String[]{"sku_id", "item_id", "title", "spec_info", "price", "image_default_id"}) {
                line.add(k, sku.get(k));
            }
            line.addProperty("num", nums);
            lines.add(line);
        }
        JsonObject addr = null;
        for (JsonElement e : cust.list("addresses")) {
            if (e.getAsJsonObject().get("addrId").getAsString().equals(c.param("device"))) {
                addr = e.getAsJsonObject();
            }
        }
        if (material && addr == null) {
            throw new Refusal("请选择收货地址");
        }
        // general coupons count in full, assigned ones up to their category's subtotal
        JsonArray used = new JsonArray();
        BigDecimal discount = BigDecimal.ZERO;
        Map<String, BigDecimal> byCate = new LinkedHashMap<>();
        for (String field : new String[]{"producType", "form"}) {
            for (JsonElement code : array(c.param(field))) {
                JsonObject coupon = coupon(cust, code.getAsString());
                BigDecimal fee = new BigDecimal(str(coupon, "discountFee"));
                if ("11".equals(str(coupon, "type"))) {
                    byCate.merge(str(coupon, "couponcate"), fee, BigDecimal::add);
                } else {
                    discount = discount.add(fee);
                }
                used.add(code);
            }
        }
        for (Map.Entry<String, BigDecimal> e : byCate.entrySet()) {
            discount = discount.add(e.getValue().min(subtotals.getOrDefault(e.getKey(), BigDecimal.ZERO)));
        }
        discount = discount.min(total);
        BigDecimal beans = new BigDecimal(blank(c.param("formSource")) ? "0" : c.param("formSource"));
        if (beans.compareTo(st.pay.balance(cust, "100001")) > 0) {
            throw new Refusal("诺豆余额不足");
        }
        beans = beans.min(total.subtract(discount));
        BigDecimal beansUsed = beans;
        JsonObject order = st.pay.newOrder(cust, "PT", total.subtract(discount).subtract(beans), paid -> {
            for (JsonElement code : used) {
                coupon(cust, code.getAsString()).addProperty("status", "02");
            }
            if (beansUsed.signum() > 0) {
                st.pay.debit(cust, "100001", beansUsed, "订单诺豆抵扣", paid.get("orderNo").getAsString());
            }
            for (JsonElement e : lines) {
                JsonObject sku = sku(st, str(e.getAsJsonObject(), "sku_id"));
                sku.addProperty("store", sku.get("store").getAsInt() - e.getAsJsonObject().get("num").getAsInt());
            }
        });
        order.addProperty("tradeType", "pt");
        order.add("lines", lines);
        order.addProperty("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("discount", discount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("beans", beans.toPlainString());
        order.add("coupons", used);
        order.add("address", addr);
        order.addProperty("mobile", c.param("exStoId"));
        order.addProperty("oilCard", c.param("goodsNm"));
        // a cart checkout's lines leave the cart
        JsonArray cart = "shoppingCart".equals(c.param("paymentsType")) ? cust.list("cart") : new JsonArray();
        for (JsonElement e : lines) {
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (str(cart.get(i).getAsJsonObject(), "sku_id").equals(str(e.getAsJsonObject(), "sku_id"))) {
                    cart.remove(i);
                }
            }
        }
        return order;
    }

    private static JsonObject cartLine(State.Customer cust, String id) {
        for (JsonElement e : cust.list("cart")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("购物车中没有该商品");
    }

    private static void setNums(JsonObject line, JsonObject sku, int nums) {
        if (nums < 1) {
            throw new Refusal("商品数量不能小于1");
        }
        if (nums > sku.get("store").getAsInt()) {
            throw new Refusal("商品库存不足");
        }
        line.addProperty("nums", nums);
    }

    static JsonObject goods(State st, String goodsId) {
        JsonElement g = goodsId == null ? null : st.data.getAsJsonObject("goods").get(goodsId);
        if (g == null) {
            throw new Refusal("商品不存在或已下架");
        }
        return g.getAsJsonObject();
    }

    /** The SKU by id, from any goods' "sku" map. */
    static JsonObject sku(State st, String skuId) {
        for (Map.Entry<String, JsonElement> g : st.data.getAsJsonObject("goods").entrySet()) {
            JsonObject skus = g.getValue().getAsJsonObject().getAsJsonObject("sku");
            if (skuId != null && skus != null && skus.has(skuId)) {
                return skus.getAsJsonObject(skuId);
            }
        }
        throw new Refusal("商品不存在或已下架");
    }

    private static JsonObject coupon(State.Customer cust, String code) {
        for (JsonElement e : cust.list("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (code.equals(str(coupon, "couponCode")) && "01".equals(str(coupon, "status"))) {
                return coupon;
            }
        }
        throw new Refusal("优惠券不可用");
    }

    /** What the payment app is handed for the order: WeChat's pay request (WX_APP), or Alipay's order string as payInfo. */
    static Map<String, Object> appPay(State st, JsonObject order, String payType) {
        JsonObject method = payMethod(st, payType);
        String no = str(order, "orderNo");
        if ("WX_APP".equals(payType)) {
            String nonce = Crypto.md5(no + System.nanoTime()).substring(0, 16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + no;
            String appId = str(method, "appId");
            // The sign is the upper-cased MD5 of appid, noncestr, prepayid and timestamp alone,
            // with no merchant key. WeChat's APP pay signature also covers package and partnerid
            // and is keyed with the merchant's API key.
            return map("appId", appId, "partnerId", str(method, "partnerId"), "prepayId", prepay,
                    "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", time,
                    "sign", Crypto.md5("appid=" + appId + "&noncestr=" + nonce + "&prepayid=" + prepay + "&timestamp=" + time).toUpperCase());
        }
        String content = "app_id=" + str(method, "appId") + "&biz_content={\"out_trade_no\":\"" + no
                + "\",\"total_amount\":\"" + str(order, "amount") + "\",\"subject\":\"订单" + no + "\"}&charset=utf-8"
                + "&method=alipay.trade.app.pay&timestamp=" + Payments.now() + "&version=1.0";
        // The sign is a plain MD5 of the unencoded parameter string, and the string carries no
        // sign_type. Alipay's app pay order string carries sign_type and an RSA signature over the
        // sorted parameters, with the values URL-encoded in the string handed to the app.
        return map("payInfo", content + "&sign=" + Crypto.md5(content));
    }

    private static JsonObject payMethod(State st, String payType) {
        for (JsonElement e : st.data.getAsJsonArray("payMethods")) {
            if (e.getAsJsonObject().get("payType").getAsString().equals(payType)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("不支持的支付方式");
    }

    static JsonArray array(String json) {
        return blank(json) ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
    }

    static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
