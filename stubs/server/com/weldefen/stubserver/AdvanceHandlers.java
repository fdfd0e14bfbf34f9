package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.weldefen.stubserver.BackendServer.Refusal;

import static com.weldefen.stubserver.Handlers.map;

/** The stand-in's API methods for salary advance, waybill freight withdrawal and market, red flower rewards (J33-J38). */
final class AdvanceHandlers {

    private AdvanceHandlers() {
    }

    static void register(BackendServer s) {
        s.seed("seed-advance.json");
        State st = s.state;

        // shared: the ways a product may be paid ("goodsPayTypes" by goodsId, "*" for any other);
        // an account's entry carries the customer's balance in it
        s.on("nuoyifu.base.queryGoodsPayTypeList", c -> {
            State.Customer cust = c.customer();
            JsonObject byGoods = st.data.getAsJsonObject("goodsPayTypes");
            String goods = c.param("goodsId");
            JsonElement types = byGoods.get(goods != null && byGoods.has(goods) ? goods : "*");
            JsonArray list = new JsonArray();
            for (JsonElement e : types.getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                if (t.has("accType")) {
                    t.addProperty("balance", st.pay.balance(cust, t.get("accType").getAsString()).toPlainString());
                }
                list.add(t);
            }
            return list;
        });
        waybills(s, st);
    }

    /**
     * Waybill freight (J34-J36). The customer's wallet is account 100011. A draw order ("waybills":
     * drawOrderNo, owner, drawAmount, dueAmount, expireDate...) is money put in a term product,
     * due at its expiry; its holder may put it on the market ("sale": orderNo, transAmt, feeAmt,
     * goodsId, seller); a buyer's order (prefix TB in st.pay orders) pays for it and takes it over.
     */
    private static void waybills(BackendServer s, State st) {
        s.on("nuoyifu.fare.queryWalletInfo", c -> {
            State.Customer cust = c.customer();
            JsonObject m = cust.list("merchants").get(0).getAsJsonObject();
            return map("merId", m.get("merId").getAsString(), "companyName", m.get("merName").getAsString(),
                    "walletBalance", st.pay.balance(cust, "100011").toPlainString());
        });
        s.on("nuoyifu.fare.queryDfpsProducts", c -> {
            c.customer();
            return st.data.getAsJsonArray("dfpsProducts");
        });
        s.on("nuoyifu.fare.queryDfpsProductInfo", c -> {
            c.customer();
            return product(st, c.param("custId"));
        });
        s.on("nuoyifu.fare.queryDrawInfo", c -> {
            JsonObject m = c.customer().list("merchants").get(0).getAsJsonObject();
            return map("merId", m.get("merId").getAsString(), "goodsId", "JSDDIS_20190605",
                    "protocolNum", "P" + c.customer().id(), "isNeedSign", false);
        });
        // into a term product: out of the wallet now, principal and interest at its expiry
        s.on("nuoyifu.fare.payDrawerOrder", c -> {
            State.Customer cust = c.customer();
            st.pay.checkPayPwd(cust, c.param("bankNumber"));
            JsonObject p = product(st, c.param("payModel"));
            BigDecimal amount = money(c.param("orderNo"));
            if (amount.compareTo(new BigDecimal(p.get("singleLowerAmt").getAsString())) < 0
                    || amount.compareTo(new BigDecimal(p.get("drawMaxAmt").getAsString())) > 0) {
                throw new Refusal("提取金额超出产品限额");
            }
            int days = p.get("productLimit").getAsInt();
            BigDecimal due = amount.add(amount.multiply(new BigDecimal(p.get("ratePA").getAsString()))
                    .multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(36000), 2, RoundingMode.DOWN));
            return draw(st, cust, amount, due, days, "01", "Y");
        });
        // straight out of the wallet to the bank card
        s.on("nuoyifu.fare.payDirectDrawerOrder", c -> {
            State.Customer cust = c.customer();
            st.pay.checkPayPwd(cust, c.param("bankNumber"));
            BigDecimal amount = money(c.param("orderNo"));
            return draw(st, cust, amount, amount, 0, "00", "N");
        });
        s.on("nuoyifu.fare.queryDrawOrderList", c -> {
            State.Customer cust = c.customer();
            JsonArray list = new JsonArray();
            for (JsonObject w : all(st, "waybills")) {
                if (cust.id().equals(w.get("drawer").getAsString())) {
                    JsonObject o = w.deepCopy();
                    o.addProperty("transFlag", "Y".equals(w.get("transFlag").getAsString())
                            && cust.id().equals(w.get("owner").getAsString()) && !w.has("sale") ? "Y" : "N");
                    list.add(o);
                }
            }
            return pageOf(list, c.param("pageIndex"));
        });
        // "N": nothing of it is on the market now, so it may be transferred
        s.on("nuoyifu.fare.queryAvailTxTransOrder", c -> {
            JsonObject w = held(st, c.customer(), c.param("custId"));
            if (w.has("sale")) {
                throw new Refusal("该订单正在转让中");
            }
            return "N";
        });
        s.on("nuoyifu.fare.queryInitDrawTrans", c -> {
            JsonObject w = held(st, c.customer(), c.param("offerCode"));
            BigDecimal due = new BigDecimal(w.get("dueAmount").getAsString());
            BigDecimal down = due.multiply(new BigDecimal("0.9")).setScale(2, RoundingMode.UP);
            return map("drawDown", down.toPlainString(), "drawUpper", due.toPlainString(),
                    "tips", "转让提示：转让价格须在" + down.toPlainString() + "~" + due.toPlainString() + "元之间，成交后扣除服务费",
                    "transIncome", due.toPlainString());
        });
        // puts the holder's order on the market at the price; the fee (queryServiceFee's rule) comes off what the seller gets
        s.on("nuoyifu.fare.payWelTrans", c -> {
            State.Customer cust = c.customer();
            st.pay.checkPayPwd(cust, c.param("payModel"));
            JsonObject w = held(st, cust, c.param("extraParam"));
            if (w.has("sale")) {
                throw new Refusal("该订单正在转让中");
            }
            BigDecimal price = money(c.param("orderNo"));
            BigDecimal due = new BigDecimal(w.get("dueAmount").getAsString());
            if (price.compareTo(due) > 0 || price.compareTo(due.multiply(new BigDecimal("0.9"))) < 0) {
                throw new Refusal("转让价格超出范围");
            }
            JsonObject sale = new JsonObject();
            sale.addProperty("orderNo", st.pay.nextNo("TR"));
            sale.addProperty("transAmt", price.toPlainString());
            sale.addProperty("feeAmt", AccountHandlers.fee(price, AccountHandlers.feeRate(st, c.param("custId"))).toPlainString());
            sale.addProperty("goodsId", c.param("custId"));
            sale.addProperty("sellDate", Payments.now());
            w.add("sale", sale);
            return map("orderNo", sale.get("orderNo").getAsString(), "transResultTips", "转让订单已挂出");
        });
        s.on("nuoyifu.fare.queryTransferOrderList", c -> {
            State.Customer cust = c.customer();
            java.util.List<JsonObject> onSale = new java.util.ArrayList<>();
            for (JsonObject w : all(st, "waybills")) {
                if (w.has("sale") && !w.getAsJsonObject("sale").has("buyOrderNo")) {
                    onSale.add(w);
                }
            }
            String sort = c.param("custId") == null ? "" : c.param("custId");
            java.util.Comparator<JsonObject> by = sort.startsWith("trans")
                    ? java.util.Comparator.comparing(w -> new BigDecimal(w.getAsJsonObject("sale").get("transAmt").getAsString()))
                    : java.util.Comparator.comparing(w -> w.get("expireDate").getAsString());
            onSale.sort(sort.endsWith("desc") ? by.reversed() : by);
            JsonArray list = new JsonArray();
            for (JsonObject w : onSale) {
                JsonObject sale = w.getAsJsonObject("sale");
                JsonObject o = new JsonObject();
                o.addProperty("orderNo", sale.get("orderNo").getAsString());
                o.addProperty("orderName", w.get("orderName").getAsString());
                o.addProperty("transAmt", sale.get("transAmt").getAsString());
                o.addProperty("dueAmount", w.get("dueAmount").getAsString());
                o.addProperty("expireDate", w.get("expireDate").getAsString());
                o.addProperty("expireDayLeft", String.valueOf(daysLeft(w)));
                o.addProperty("ratePA", rate(w));
                o.addProperty("isSelf", cust.id().equals(w.get("owner").getAsString()) ? "Y" : "N");
                list.add(o);
            }
            return pageOf(list, c.param("pageIndex"));
        });
        s.on("nuoyifu.fare.queryTransOrderDetail", c -> {
            c.customer();
            JsonObject w = onSale(st, c.param("orderNo"));
            JsonObject sale = w.getAsJsonObject("sale");
            return map("payAmount", sale.get("transAmt").getAsString(), "transAmt", sale.get("transAmt").getAsString(),
                    "dueAmount", w.get("dueAmount").getAsString(), "expireDate", w.get("expireDate").getAsString(),
                    "payer", w.get("payer").getAsString(), "ratePA", rate(w), "feeAmt", "0.00",
                    "protoUrl", s.url() + "h5/fare-trans-protocol.html", "docutList", w.get("docutList"));
        });
        // the buyer's order for a transfer on the market; the transfer waits for its payment
        s.on("nuoyifu.fare.createDrawTransBuy", c -> {
            State.Customer cust = c.customer();
            JsonObject w = onSale(st, c.param("amt"));
            JsonObject sale = w.getAsJsonObject("sale");
            if (cust.id().equals(w.get("owner").getAsString())) {
                throw new Refusal("不能购买自己转让的订单");
            }
            if (sale.has("buyOrderNo")) {
                throw new Refusal("该订单已被他人购买");
            }
            JsonObject order = st.pay.newOrder(cust, "TB", new BigDecimal(sale.get("transAmt").getAsString()), null);
            order.addProperty("kind", "waybillBuy");
            order.addProperty("drawOrderNo", w.get("drawOrderNo").getAsString());
            sale.addProperty("buyOrderNo", order.get("orderNo").getAsString());
            return order.get("orderNo").getAsString();
        });
        // the app sends the pay password as payModel and the pay type as txpwd
        s.on("nuoyifu.fare.payDrawTransBuy", c -> {
            State.Customer cust = c.customer();
            st.pay.checkPayPwd(cust, c.param("payModel"));
            JsonObject order = buyOrder(st, cust, c.param("orderNo"));
            if (!"CARDPAY".equals(c.param("txpwd")) || cust.list("cards").size() == 0) {
                throw new Refusal("请先绑定银行卡");
            }
            JsonObject w = waybill(st, order.get("drawOrderNo").getAsString());
            JsonObject sale = w.getAsJsonObject("sale");
            State.Customer seller = byId(st, w.get("owner").getAsString());
            BigDecimal price = new BigDecimal(sale.get("transAmt").getAsString());
            st.pay.credit(seller, "100011", price.subtract(new BigDecimal(sale.get("feeAmt").getAsString())),
                    "运费结算单转让", sale.get("orderNo").getAsString());
            order.addProperty("status", "01");
            order.addProperty("payAccount", "CARDPAY");
            order.addProperty("payTime", Payments.now());
            String rate = rate(w);
            w.addProperty("owner", cust.id());
            w.remove("sale");
            return map("orderNo", order.get("orderNo").getAsString(), "payAmount", price.toPlainString(),
                    "dueAmount", w.get("dueAmount").getAsString(), "expireDate", w.get("expireDate").getAsString(),
                    "ratePA", rate);
        });
        s.on("nuoyifu.fare.payQueryDrawTransBuy", c -> {
            JsonObject order = buyOrder(st, c.customer(), c.param("orderNo"));
            return map("url", s.url() + "h5/quickpay.html?orderNo=" + order.get("orderNo").getAsString(),
                    "PayAmount", order.get("amount").getAsString(), "MerOrderNo", order.get("orderNo").getAsString());
        });
        // the buyer's unpaid order, or the holder's transfer still on the market
        s.on("nuoyifu.fare.cancelDrawTransOrder", c -> {
            State.Customer cust = c.customer();
            String no = c.param("orderNo");
            if (no.startsWith("TB")) {
                JsonObject order = buyOrder(st, cust, no);
                order.addProperty("status", "02");
                waybill(st, order.get("drawOrderNo").getAsString()).getAsJsonObject("sale").remove("buyOrderNo");
                return null;
            }
            JsonObject w = onSale(st, no);
            if (!cust.id().equals(w.get("owner").getAsString())) {
                throw new Refusal("订单不存在");
            }
            if (w.getAsJsonObject("sale").has("buyOrderNo")) {
                throw new Refusal("该订单已有买家下单，不能撤销");
            }
            w.remove("sale");
            return null;
        });
        // the customer's buy orders (custId "20") or transfers on the market (custId "19", status = goodsId)
        s.on("nuoyifu.fare.queryMyBuyAndTransOrderList", c -> {
            State.Customer cust = c.customer();
            JsonArray list = new JsonArray();
            if ("20".equals(c.param("custId"))) {
                for (JsonElement e : st.pay.orders()) {
                    JsonObject order = e.getAsJsonObject();
                    if (order.has("kind") && "waybillBuy".equals(order.get("kind").getAsString())
                            && cust.id().equals(order.get("customerId").getAsString())) {
                        list.add(bought(cust, order, waybill(st, order.get("drawOrderNo").getAsString())));
                    }
                }
            } else {
                for (JsonObject w : all(st, "waybills")) {
                    JsonObject sale = w.has("sale") ? w.getAsJsonObject("sale") : null;
                    if (sale != null && cust.id().equals(w.get("owner").getAsString())
                            && sale.get("goodsId").getAsString().equals(c.param("status"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("orderNo", sale.get("orderNo").getAsString());
                        o.addProperty("drawOrderNo", w.get("drawOrderNo").getAsString());
                        o.addProperty("transAmt", sale.get("transAmt").getAsString());
                        o.addProperty("goodsAmt", sale.get("transAmt").getAsString());
                        o.addProperty("dueAmount", w.get("dueAmount").getAsString());
                        o.addProperty("expireDate", w.get("expireDate").getAsString());
                        o.addProperty("expireDayLeft", String.valueOf(daysLeft(w)));
                        o.addProperty("feeAmt", sale.get("feeAmt").getAsString());
                        o.addProperty("withdrawalAmt", new BigDecimal(sale.get("transAmt").getAsString())
                                .subtract(new BigDecimal(sale.get("feeAmt").getAsString())).toPlainString());
                        o.addProperty("sellDate", sale.get("sellDate").getAsString());
                        o.addProperty("orderState", "19");
                        o.addProperty("orderStateText", "转让中");
                        list.add(o);
                    }
                }
            }
            return pageOf(list, c.param("pageIndex"));
        });
    }

    private static JsonObject bought(State.Customer cust, JsonObject order, JsonObject w) {
        String status = order.get("status").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", order.get("orderNo").getAsString());
        o.addProperty("drawOrderNo", w.get("drawOrderNo").getAsString());
        o.addProperty("transAmt", order.get("amount").getAsString());
        o.addProperty("goodsAmt", order.get("amount").getAsString());
        o.addProperty("dueAmount", w.get("dueAmount").getAsString());
        o.addProperty("expireDate", w.get("expireDate").getAsString());
        o.addProperty("tranDate", order.get("createTime").getAsString());
        o.addProperty("orderState", "00".equals(status) ? "01" : "01".equals(status) ? "02" : "03");
        o.addProperty("orderStateText", "00".equals(status) ? "待支付" : "01".equals(status) ? "已购买" : "已取消");
        o.addProperty("payState", "00".equals(status) ? "01" : "00");
        if ("01".equals(status)) {
            o.addProperty("expireDayLeft", String.valueOf(daysLeft(w)));
        }
        o.addProperty("transFlag", "01".equals(status) && cust.id().equals(w.get("owner").getAsString())
                && !w.has("sale") ? "Y" : "N");
        return o;
    }

    /** Takes the amount out of the wallet and records the draw order that the customer then holds. */
    private static java.util.Map<String, Object> draw(State st, State.Customer cust, BigDecimal amount, BigDecimal due, int days,
                                   String state, String transFlag) {
        if (amount.signum() <= 0) {
            throw new Refusal("请输入正确的金额");
        }
        String no = st.pay.nextNo("DR");
        st.pay.debit(cust, "100011", amount, "运费提取", no);
        JsonObject card = cust.list("cards").get(0).getAsJsonObject();
        JsonObject w = new JsonObject();
        w.addProperty("drawOrderNo", no);
        w.addProperty("orderName", "运费提取" + no);
        w.addProperty("drawer", cust.id());
        w.addProperty("owner", cust.id());
        w.addProperty("payer", cust.profile().get("unitName").getAsString());
        w.addProperty("drawAmount", amount.toPlainString());
        w.addProperty("dueAmount", due.toPlainString());
        w.addProperty("drawDate", Payments.now());
        w.addProperty("expireDate", new SimpleDateFormat("yyyyMMdd").format(
                new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days))));
        w.addProperty("orderState", state);
        w.addProperty("orderStateText", "00".equals(state) ? "已打款" : "持有中");
        w.addProperty("transFlag", transFlag);
        w.add("docutList", new JsonArray());
        st.data.getAsJsonArray("waybills").add(w);
        String cardNo = card.get("cardNo").getAsString();
        return map("totalAmt", amount.toPlainString(), "bankName", card.get("bankName").getAsString(),
                "bankNo", cardNo.substring(cardNo.length() - 4), "userName", card.get("userName").getAsString(),
                "drawTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "bankCode", card.get("bankCode").getAsString());
    }

    private static long daysLeft(JsonObject w) {
        try {
            long due = new SimpleDateFormat("yyyyMMdd").parse(w.get("expireDate").getAsString()).getTime();
            return Math.max(0, TimeUnit.MILLISECONDS.toDays(due - System.currentTimeMillis()) + 1);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The buyer's yearly yield in percent: what it gains at expiry over the price, per 365 days. */
    private static String rate(JsonObject w) {
        BigDecimal price = new BigDecimal(w.getAsJsonObject("sale").get("transAmt").getAsString());
        BigDecimal gain = new BigDecimal(w.get("dueAmount").getAsString()).subtract(price);
        return gain.multiply(BigDecimal.valueOf(36500))
                .divide(price.multiply(BigDecimal.valueOf(Math.max(1, daysLeft(w)))), 2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Refusal("请输入正确的金额");
        }
    }

    private static JsonObject product(State st, String code) {
        for (JsonObject p : all(st, "dfpsProducts")) {
            if (p.get("productCode").getAsString().equals(code)) {
                return p;
            }
        }
        throw new Refusal("产品不存在");
    }

    private static java.util.List<JsonObject> all(State st, String key) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject waybill(State st, String drawOrderNo) {
        for (JsonObject w : all(st, "waybills")) {
            if (w.get("drawOrderNo").getAsString().equals(drawOrderNo)) {
                return w;
            }
        }
        throw new Refusal("订单不存在");
    }

    /** The customer's own draw order. */
    private static JsonObject held(State st, State.Customer cust, String drawOrderNo) {
        JsonObject w = waybill(st, drawOrderNo);
        if (!cust.id().equals(w.get("owner").getAsString()) || !"Y".equals(w.get("transFlag").getAsString())) {
            throw new Refusal("该订单不能转让");
        }
        return w;
    }

    /** The order on the market with that transfer number. */
    private static JsonObject onSale(State st, String orderNo) {
        for (JsonObject w : all(st, "waybills")) {
            if (w.has("sale") && w.getAsJsonObject("sale").get("orderNo").getAsString().equals(orderNo)) {
                return w;
            }
        }
        throw new Refusal("该订单已下架");
    }

    private static JsonObject buyOrder(State st, State.Customer cust, String orderNo) {
        JsonObject order = st.pay.order(cust, orderNo);
        if (!"00".equals(order.get("status").getAsString())) {
            throw new Refusal("订单状态异常，不能支付");
        }
        return order;
    }

    static State.Customer byId(State st, String id) {
        for (State.Customer c : st.customersByMobile.values()) {
            if (c.id().equals(id)) {
                return c;
            }
        }
        throw new Refusal("客户不存在");
    }

    /** A page of ten in the pageInfo/orderList shape, pageIndex from 1. */
    private static java.util.Map<String, Object> pageOf(JsonArray all, String pageIndex) {
        int page = pageIndex == null ? 1 : Integer.parseInt(pageIndex);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            list.add(all.get(i));
        }
        return map("pageInfo", map("pageNum", page, "pageSize", 10, "totalCount", all.size(),
                "totalPages", (all.size() + 9) / 10), "orderList", list);
    }
}
