package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import com.weldefen.stubserver.BackendServer.Refusal;

/**
 * The stand-in's API methods for welfare quota sale, gift and market, bank cards, credit-card
 * repayment. Welfare orders live among the shared orders with the fields the app's
 * Order reads: orderType 02 a sale (orderState 11 on sale, 04 locked by a buyer, 13 sold, 03
 * withdrawn), 03 a purchase (01 pending, 02 done, 03 cancelled), 07 a gift.
 */
final class WelfareHandlers {

    private WelfareHandlers() {
    }

    static void register(BackendServer s) {
        s.seed("seed-welfare.json");
        State st = s.state;

        // shared: the cards or coupons on offer of one type (the app sends the type as custId)
        s.on("nuoyifu.coupon.queryCardCoupon", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("cardCoupons")) {
                if (e.getAsJsonObject().get("cardType").getAsString().equals(c.param("custId"))) {
                    list.add(e);
                }
            }
            return list;
        });
        // shared: the bank of a card number by its BIN; the app sends the number as userId, the type (01 debit, 02 credit) as cardNo
        s.on("nuoyifu.bank.checkCardBin", c -> {
            c.customer();
            JsonObject bin = cardBin(st, c.param("userId"));
            if (!bin.get("cardType").getAsString().equals(c.param("cardNo"))) {
                throw new Refusal("卡号与所选卡类型不符");
            }
            return bin;
        });
        // shared: the cities (with their province) for binding a card; the children of a region
        s.on("nuoyifu.base.getCityRegionData", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("regions")) {
                if ("02".equals(e.getAsJsonObject().get("grade").getAsString())) {
                    list.add(e);
                }
            }
            return list;
        });
        s.on("nuoyifu.base.getRegionData", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("regions")) {
                if (e.getAsJsonObject().get("upcode").getAsString().equals(c.param("regionCode"))) {
                    list.add(e);
                }
            }
            return list;
        });
        // shared: cancels an unfinished order: a pending purchase frees its sale, a sale on offer returns the quota
        s.on("nuoyifu.order.cancelOrder", c -> {
            State.Customer cust = c.customer();
            JsonObject o = st.pay.order(cust, c.param("orderNo"));
            String type = str(o, "orderType");
            String state = str(o, "orderState");
            if ("03".equals(type) && "01".equals(state)) {
                JsonObject sale = byNo(st, str(o, "saleNo"));
                sale.addProperty("orderState", "11");
                sale.remove("buyNo");
            } else if ("02".equals(type) && "11".equals(state)) {
                st.pay.credit(cust, WELFARE, new BigDecimal(str(o, "goodsAmt")), "诺豆转让撤销", str(o, "orderNo"));
            } else if (type != null || !"00".equals(str(o, "status"))) {
                throw new Refusal("订单状态异常，不能撤销");
            }
            o.addProperty("orderState", "03");
            o.addProperty("status", "02");
            return null;
        });
        // shared: today's welfare deals as running lines: 03 the sales put on offer, 01/02 the purchases done
        s.on("nuoyifu.order.queryBarrage", c -> {
            boolean sales = "03".equals(c.param("key"));
            String today = Payments.now().substring(0, 10);
            List<String> lines = new ArrayList<>();
            for (JsonElement e : st.pay.orders()) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "createTime").startsWith(today)
                        && (sales ? "02".equals(str(o, "orderType")) : "03".equals(str(o, "orderType")) && "02".equals(str(o, "orderState")))) {
                    lines.add(0, mask(str(o, "phoneNo")) + (sales ? " 转让了 " : " 购买了 ") + str(o, "goodsAmt") + " 诺豆");
                }
            }
            return lines.subList(0, Math.min(10, lines.size()));
        });
        // shared: one order of the customer as a one-row page (the app sends the order number as type)
        s.on("nuoyifu.trans.queryOrderDetail", c -> {
            JsonObject o = st.pay.order(c.customer(), c.param("type"));
            JsonArray rows = new JsonArray();
            rows.add(row(o));
            return Handlers.map("pageInfo", Handlers.map("pageNum", 1, "totalCount", 1, "pageSize", 1, "totalPages", 1),
                    "orderList", rows);
        });

        // bank cards. Binding (the app's fields by position: acctType the card number, mrchUrlPara the
        // reserved mobile, ttphNum its SMS code, accttMobileNum the holder's ID number, userId 00 for the default card):
        // a card already bound gets the new mobile, if the ID number is the card's
        s.on("nuoyifu.bank.customerCardVrfyBund", c -> {
            State.Customer cust = c.customer();
            String cardNo = c.param("acctType");
            String mobile = c.param("mrchUrlPara");
            st.pay.checkSms(mobile, c.param("ttphNum"));
            JsonObject card = card(cust, cardNo);
            if (card != null) {
                if (!str(card, "certNo").equals(c.param("accttMobileNum"))) {
                    throw new Refusal("证件号码与绑卡信息不符");
                }
                card.addProperty("mobile", mobile);
                return null;
            }
            JsonObject bin = cardBin(st, cardNo);
            if (!cust.profile().get("customerName").getAsString().equals(c.param("acctRealNm"))) {
                throw new Refusal("持卡人姓名与实名信息不符");
            }
            card = new JsonObject();
            card.addProperty("bankCode", bin.get("bankNumCode").getAsString());
            card.addProperty("bankName", bin.get("bankName").getAsString());
            card.addProperty("cardNo", cardNo);
            card.addProperty("mobile", mobile);
            card.addProperty("userName", c.param("acctRealNm"));
            card.addProperty("cardType", bin.get("cardType").getAsString());
            card.addProperty("certType", c.param("acctPayCertNo"));
            card.addProperty("certNo", c.param("accttMobileNum"));
            card.addProperty("province", c.param("branchId"));
            card.addProperty("provinceName", c.param("cardValidDate"));
            card.addProperty("city", c.param("cvv2"));
            card.addProperty("cityName", c.param("isBind"));
            card.addProperty("cardFlag", "01");
            card.addProperty("createTime", Payments.now());
            cust.list("cards").add(card);
            if ("00".equals(c.param("userId")) || cust.list("cards").size() == 1) {
                setDefault(cust, cardNo);
            }
            cust.profile().addProperty("isBankCard", true);
            return null;
        });
        s.on("nuoyifu.bank.setDefaultCard", c -> {
            State.Customer cust = c.customer();
            JsonObject card = card(cust, c.param("cardNo"));
            if (card == null || "02".equals(str(card, "cardType"))) {
                throw new Refusal("只有已绑定的储蓄卡可设为默认卡");
            }
            setDefault(cust, c.param("cardNo"));
            return null;
        });
        s.on("nuoyifu.bank.bankCardUnbund", c -> {
            State.Customer cust = c.customer();
            JsonObject card = card(cust, c.param("cardNo"));
            if (card == null) {
                throw new Refusal("银行卡不存在");
            }
            if ("00".equals(str(card, "cardFlag"))) {
                throw new Refusal("默认卡不能解绑");
            }
            cust.list("cards").remove(card);
            return null;
        });

        // credit-card repayment, paid from the 诺店 account (fields by position: chargeAcctNm the card,
        // chargeAcctNo the amount, chargeFlag the holder, productId the bank)
        s.on("nuoyifu.bank.createRepayOrder", c -> {
            State.Customer cust = c.customer();
            String cardNo = c.param("chargeAcctNm");
            JsonObject bin = cardBin(st, cardNo);
            if (!"02".equals(bin.get("cardType").getAsString())) {
                throw new Refusal("请输入信用卡卡号");
            }
            BigDecimal amount = amount(c.param("chargeAcctNo"));
            JsonObject o = st.pay.newOrder(cust, "CR", amount, paid -> {
                paid.addProperty("orderState", "02");
                paid.addProperty("orderStateText", "还款成功");
            });
            welfareFields(o, cust, "06", "01", amount, amount);
            o.addProperty("orderName", "信用卡还款 " + bin.get("bankName").getAsString() + " 尾号" + cardNo.substring(cardNo.length() - 4));
            o.addProperty("orderStateText", "待支付");
            o.addProperty("cardNum", cardNo);
            o.addProperty("acctName", c.param("chargeFlag"));
            return Handlers.map("orderNo", o.get("orderNo").getAsString());
        });
        s.on("nuoyifu.bank.payRepayOrder", c -> {
            State.Customer cust = c.customer();
            st.pay.checkPayPwd(cust, c.param("orderType"));
            st.pay.pay(cust, st.pay.order(cust, c.param("orderId")), "100001");
            return null;
        });
        // the customer's orders of one type (miniProgramId), ten a page (the page comes as endDate), newest first
        s.on("nuoyifu.base.queryOrderListCondition", c -> {
            State.Customer cust = c.customer();
            JsonArray mine = new JsonArray();
            for (JsonElement e : st.pay.orders()) {
                JsonObject o = e.getAsJsonObject();
                if (cust.id().equals(str(o, "customerId")) && c.param("miniProgramId").equals(str(o, "orderType"))) {
                    mine.add(row(o));
                }
            }
            int page = Integer.parseInt(c.param("endDate"));
            JsonArray rows = new JsonArray();
            for (int i = mine.size() - 1 - (page - 1) * 10; i >= 0 && rows.size() < 10; i--) {
                rows.add(mine.get(i));
            }
            return Handlers.map("pageInfo", Handlers.map("pageNum", page, "totalCount", mine.size(), "pageSize", 10,
                    "totalPages", (mine.size() + 9) / 10), "orderList", rows);
        });

        // selling quota: the goods' rules (checkTransRule: goodsId, amount, price; checkOrderRule: goodsId, price, amount)
        s.on("nuoyifu.trans.checkTransRule", c -> {
            checkSale(st, c.customer(), c.param("orderAmt"), c.param("buyUser"), c.param("saleUser"));
            return null;
        });
        s.on("nuoyifu.trans.checkOrderRule", c -> {
            checkSale(st, c.customer(), c.param("buyNo"), c.param("prtType"), c.param("saleNo"));
            return null;
        });
        // puts the quota on sale: it leaves the welfare account at once (fields: minIntegralAmt the
        // amount, maxIntegralAmt the price, prodAmt the pay password, cardNo the goods)
        s.on("nuoyifu.trans.postPayWelfareAttorn", c -> {
            State.Customer cust = c.customer();
            st.pay.checkPayPwd(cust, c.param("prodAmt"));
            JsonObject goods = checkSale(st, cust, c.param("cardNo"), c.param("minIntegralAmt"), c.param("maxIntegralAmt"));
            BigDecimal quota = amount(c.param("minIntegralAmt"));
            BigDecimal price = amount(c.param("maxIntegralAmt"));
            JsonObject o = st.pay.newOrder(cust, "WS", price, null);
            st.pay.debit(cust, WELFARE, quota, "诺豆转让", str(o, "orderNo"));
            welfareFields(o, cust, "02", "11", quota, price);
            o.addProperty("status", "01");
            o.addProperty("orderName", str(goods, "goodsName"));
            o.addProperty("goodsCode", str(goods, "goodsCode"));
            BigDecimal fee = AccountHandlers.fee(price, AccountHandlers.feeRate(st, str(goods, "goodsCode")));
            o.addProperty("feeAmt", fee.toPlainString());
            o.addProperty("sendAmt", price.subtract(fee).toPlainString());
            return str(o, "orderNo");
        });

        // giving quota: the order (orderAmt the recipient's mobile, customerCard the amount), then its payment
        s.on("nuoyifu.trans.postWelfareSendOrder", c -> {
            State.Customer cust = c.customer();
            State.Customer to = st.customersByMobile.get(c.param("orderAmt"));
            if (to == null) {
                throw new Refusal("受赠人未注册");
            }
            if (to == cust) {
                throw new Refusal("不能转赠给自己");
            }
            BigDecimal quota = amount(c.param("customerCard"));
            if (st.pay.balance(cust, WELFARE).compareTo(quota) < 0) {
                throw new Refusal("诺豆余额不足");
            }
            JsonObject o = st.pay.newOrder(cust, "WG", quota, paid -> {
                st.pay.credit(to, WELFARE, quota, "诺豆受赠", str(paid, "orderNo"));
                paid.addProperty("orderState", "02");
                paid.addProperty("payState", "03");
            });
            welfareFields(o, cust, "07", "01", quota, quota);
            o.addProperty("payState", "01");
            o.addProperty("orderName", "诺豆值赠送");
            o.addProperty("recMobilePhone", to.secret("mobile"));
            o.addProperty("customerName", to.profile().get("customerName").getAsString());
            return sendEntity(o);
        });
        s.on("nuoyifu.trans.postPaySendOrder", c -> {
            State.Customer cust = c.customer();
            st.pay.checkPayPwd(cust, c.param("customerCard"));
            JsonObject o = st.pay.order(cust, c.param("orderAmt"));
            st.pay.pay(cust, o, WELFARE);
            return sendEntity(o);
        });

        // the market: the quota on sale, 20 a page (paymentsType 01 at the original price, 00 below
        // it; merName/merId the price range, paidQuery/statusQuery the amount range, keyword asc/desc by price)
        s.on("nuoyifu.order.queryWelTransOrderList", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.pay.orders()) {
                JsonObject o = e.getAsJsonObject();
                if ("02".equals(str(o, "orderType")) && "11".equals(str(o, "orderState"))
                        && ("01".equals(c.param("paymentsType")) == "10".equals(str(o, "transDiscount")))
                        && within(str(o, "transAmt"), c.param("merName"), c.param("merId"))
                        && within(str(o, "goodsAmt"), c.param("paidQuery"), c.param("statusQuery"))) {
                    found.add(0, o);
                }
            }
            if (c.param("keyword") != null) {
                found.sort((a, b) -> new BigDecimal(str(a, "transAmt")).compareTo(new BigDecimal(str(b, "transAmt")))
                        * ("desc".equals(c.param("keyword")) ? -1 : 1));
            }
            int page = Integer.parseInt(c.param("page"));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * 20; i < found.size() && rows.size() < 20; i++) {
                rows.add(found.get(i));
            }
            return Handlers.map("pageInfo", Handlers.map("pageNum", page, "totalCount", found.size(), "pageSize", 20,
                    "totalPages", (found.size() + 19) / 20), "orderList", rows);
        });
        // reserves a sale (cardNo its number) for the buyer: the sale is locked, the buyer's pending order returned
        s.on("nuoyifu.trans.reserveWelfareOrder", c -> {
            State.Customer cust = c.customer();
            JsonObject sale = byNo(st, c.param("cardNo"));
            if (!"11".equals(str(sale, "orderState"))) {
                throw new Refusal("该订单已被他人抢先购买");
            }
            if (cust.id().equals(str(sale, "customerId"))) {
                throw new Refusal("不能购买自己转让的诺豆");
            }
            BigDecimal price = new BigDecimal(str(sale, "transAmt"));
            BigDecimal fee = AccountHandlers.fee(price, AccountHandlers.feeRate(st, str(sale, "goodsCode")));
            JsonObject o = st.pay.newOrder(cust, "WB", price.add(fee), paid -> settleBuy(st, paid));
            o.addProperty("feeAmt", fee.toPlainString());
            welfareFields(o, cust, "03", "01", new BigDecimal(str(sale, "goodsAmt")), price);
            o.addProperty("orderName", "诺豆购买");
            o.addProperty("goodsCode", str(sale, "goodsCode"));
            o.addProperty("saleNo", str(sale, "orderNo"));
            o.addProperty("payState", "01");
            sale.addProperty("orderState", "04");
            sale.addProperty("buyNo", str(o, "orderNo"));
            return str(o, "orderNo");
        });
        // the seed's pending purchases settle as the ones reserved here
        for (JsonElement e : st.pay.orders()) {
            if ("03".equals(str(e.getAsJsonObject(), "orderType")) && "00".equals(str(e.getAsJsonObject(), "status"))) {
                st.pay.onPaid(str(e.getAsJsonObject(), "orderNo"), paid -> settleBuy(st, paid));
            }
        }
        // card pay of a pending purchase (payChannelId its number, guardOrder the pay password): the bound card is charged
        s.on("nuoyifu.trans.payWelfareBuy", c -> {
            State.Customer cust = c.customer();
            st.pay.checkPayPwd(cust, c.param("guardOrder"));
            JsonObject o = pendingBuy(st, cust, c.param("payChannelId"));
            if (cust.list("cards").size() == 0) {
                throw new Refusal("请先绑定银行卡");
            }
            o.addProperty("payType", "CARDPAY");
            st.pay.markPaid(o, "CARDPAY");
            return str(o, "orderNo");
        });
        // quick pay goes on at the bank's page: the purchase waits there (05) for the bank's notice
        s.on("nuoyifu.trans.payQuickWelfareBuy", c -> {
            State.Customer cust = c.customer();
            JsonObject o = pendingBuy(st, cust, c.param("cardNo"));
            o.addProperty("orderState", "05");
            o.addProperty("payType", "QUICKPAY");
            return Handlers.map("MerOrderNo", str(o, "orderNo"), "CustomerId", cust.id(),
                    "CustomerName", cust.profile().get("customerName").getAsString(), "PayAmount", str(o, "amount"),
                    "BackEndUrl", "{server}h5/quickpay?orderNo=" + str(o, "orderNo"), "ExpiredDuration", "900");
        });
    }

    /** A purchase paid (by card or at the bank's quick-pay page): the buyer gets the quota, the seller the price less the fee in 诺店. */
    static void settleBuy(State st, JsonObject o) {
        JsonObject sale = byNo(st, str(o, "saleNo"));
        st.pay.credit(AdvanceHandlers.byId(st, str(o, "customerId")), WELFARE, new BigDecimal(str(o, "goodsAmt")), "诺豆购买", str(o, "orderNo"));
        st.pay.credit(AdvanceHandlers.byId(st, str(sale, "customerId")), "100001", new BigDecimal(str(sale, "sendAmt")),
                "诺豆转让收入", str(sale, "orderNo"));
        o.addProperty("orderState", "02");
        o.addProperty("payState", "03");
        sale.addProperty("orderState", "13");
    }

    static JsonObject pendingBuy(State st, State.Customer cust, String orderNo) {
        JsonObject o = st.pay.order(cust, orderNo);
        if (!"03".equals(str(o, "orderType")) || !"01".equals(str(o, "orderState"))) {
            throw new Refusal("订单状态异常，不能支付");
        }
        return o;
    }

    /** Whether the amount lies in the range; an empty bound is no bound. */
    static boolean within(String amount, String min, String max) {
        BigDecimal a = new BigDecimal(amount);
        return (min == null || min.isEmpty() || a.compareTo(new BigDecimal(min)) >= 0)
                && (max == null || max.isEmpty() || a.compareTo(new BigDecimal(max)) <= 0);
    }

    static final BigDecimal TEN = BigDecimal.TEN;

    /** The goods' rules for a sale of the amount at the price, or a refusal; returns the goods. */
    static JsonObject checkSale(State st, State.Customer cust, String goodsId, String amountText, String priceText) {
        JsonObject goods = null;
        for (JsonElement e : st.data.getAsJsonArray("welfareGoods")) {
            if (e.getAsJsonObject().get("goodsCode").getAsString().equals(goodsId)) {
                goods = e.getAsJsonObject();
            }
        }
        if (goods == null) {
            throw new Refusal("转让商品不存在");
        }
        BigDecimal quota = amount(amountText);
        BigDecimal price = amount(priceText);
        if (quota.compareTo(new BigDecimal(str(goods, "minAmt"))) < 0 || quota.compareTo(new BigDecimal(str(goods, "maxAmt"))) > 0) {
            throw new Refusal("单笔转让额度须在" + str(goods, "minAmt") + "至" + str(goods, "maxAmt") + "之间");
        }
        if (price.compareTo(quota) > 0 || price.multiply(TEN).compareTo(quota.multiply(new BigDecimal(str(goods, "minDiscount")))) < 0) {
            throw new Refusal("转让折扣须在" + str(goods, "minDiscount") + "折至10折之间");
        }
        if (st.pay.balance(cust, WELFARE).compareTo(quota) < 0) {
            throw new Refusal("诺豆余额不足");
        }
        return goods;
    }

    static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text);
            if (a.signum() > 0) {
                return a;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refusal("金额有误");
    }

    /** The fields the app's welfare order rows read. */
    static void welfareFields(JsonObject o, State.Customer cust, String type, String state, BigDecimal goodsAmt, BigDecimal transAmt) {
        String now = Payments.now();
        o.addProperty("orderType", type);
        o.addProperty("orderState", state);
        o.addProperty("goodsAmt", goodsAmt.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("transAmt", transAmt.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("goodAmt", str(o, "goodsAmt"));
        o.addProperty("sendAmt", str(o, "transAmt"));
        o.addProperty("transDiscount", transAmt.multiply(TEN).divide(goodsAmt, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        o.addProperty("tranDate", now.substring(0, 10).replace("-", ""));
        o.addProperty("tranTime", now.substring(11).replace(":", ""));
        o.addProperty("phoneNo", cust.secret("mobile"));
        o.addProperty("userName", cust.profile().get("customerName").getAsString());
        o.addProperty("userId", cust.id());
    }

    static JsonObject sendEntity(JsonObject o) {
        JsonObject e = new JsonObject();
        for (String k : new String[] {"orderNo", "recMobilePhone", "customerName", "orderState", "orderType"}) {
            e.add(k, o.get(k));
        }
        e.add("sendAmt", o.get("goodsAmt"));
        e.add("goodAmt", o.get("goodsAmt"));
        return e;
    }

    static JsonObject card(State.Customer cust, String cardNo) {
        for (JsonElement e : cust.list("cards")) {
            if (e.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void setDefault(State.Customer cust, String cardNo) {
        for (JsonElement e : cust.list("cards")) {
            JsonObject card = e.getAsJsonObject();
            card.addProperty("cardFlag", card.get("cardNo").getAsString().equals(cardNo) ? "00" : "01");
        }
    }

    /** The welfare quota's account (诺福). */
    static final String WELFARE = "100002";

    static JsonObject cardBin(State st, String cardNo) {
        for (JsonElement e : st.data.getAsJsonArray("cardBins")) {
            JsonObject bin = e.getAsJsonObject();
            if (cardNo != null && cardNo.startsWith(bin.get("bin").getAsString())
                    && cardNo.length() == bin.get("cardLen").getAsInt()) {
                return bin;
            }
        }
        throw new Refusal("暂不支持此卡种");
    }

    /** An order as the app's order rows read it, its goods in a one-item list. */
    static JsonObject row(JsonObject o) {
        JsonObject r = o.deepCopy();
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsCode", str(o, "goodsCode"));
        goods.addProperty("goodsAmt", str(o, "goodsAmt"));
        goods.addProperty("goodsName", str(o, "orderName"));
        JsonArray list = new JsonArray();
        list.add(goods);
        r.add("goods", list);
        return r;
    }

    static JsonObject byNo(State st, String orderNo) {
        for (JsonElement e : st.pay.orders()) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("订单不存在");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String mask(String mobile) {
        return mobile == null || mobile.length() < 11 ? "***" : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
