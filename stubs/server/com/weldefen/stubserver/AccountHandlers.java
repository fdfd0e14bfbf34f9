package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.weldefen.stubserver.BackendServer.Refusal;

import static com.weldefen.stubserver.Handlers.map;

/** The stand-in's API methods for the Mine tab, NuoDou, points, accounts, exchange and the balance flow. */
final class AccountHandlers {

    /** The NuoDou (welfare) account: beanGet and beanLogList read it. */
    static final String NUODOU = "100002";
    /** An unused coupon's status (the app's CouponStatus.UNUSED). */
    static final String UNUSED = "01";
    private static final java.util.Map<String, String> ORDER_STATE_TEXT = java.util.Map.of("01", "未完成", "02", "已完成",
            "03", "已撤销", "04", "锁定", "05", "支付中", "06", "已过期", "07", "处理中", "11", "已上架", "12", "已售出");

    private AccountHandlers() {
    }

    static void register(BackendServer s) {
        s.seed("seed-accounts.json");
        State st = s.state;

        // balances (shared): the customer's accounts by the app's account codes
        s.on("nuoyifu.user.beanGet", c -> map("nums", st.pay.balance(c.customer(), NUODOU).toPlainString()));
        s.on("nuoyifu.user.queryAccountBalance", c -> st.pay.balance(c.customer(), c.param("merCode")).toPlainString());
        s.on("nuoyifu.user.queryAccountType", c -> {
            JsonArray list = new JsonArray();
            JsonObject held = c.customer().record.getAsJsonObject("accounts");
            for (JsonElement e : st.data.getAsJsonArray("accountTypes")) {
                JsonObject a = e.getAsJsonObject();
                if (held != null && held.has(a.get("accType").getAsString())) {
                    list.add(a);
                }
            }
            return list;
        });
        // the conversions between accounts, with both accounts' balances (shared)
        s.on("nuoyifu.trans.queryExchangePro", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("exchangeProducts")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject ex = new JsonObject();
                ex.addProperty("goodId", p.get("goodId").getAsString());
                ex.addProperty("targetAccType", p.get("targetAccType").getAsString());
                ex.add("sourceAcc", account(st, c.customer(), p.get("sourceAccType").getAsString()));
                ex.add("targetAcc", account(st, c.customer(), p.get("targetAccType").getAsString()));
                list.add(ex);
            }
            return list;
        });
        // the fee of a product's rule for the amount (shared): orderAmt = product code, prodDate = amount
        s.on("nuoyifu.trans.queryServiceFee", c -> {
            c.customer();
            String rate = feeRate(st, c.param("orderAmt"));
            return map("productId", c.param("orderAmt"), "validFlag", rate == null ? 0 : 1, "feeRate", rate == null ? "0" : rate,
                    "serviceFee", fee(amount(c.param("prodDate")), rate).toPlainString());
        });
        // the account's flow, newest first (shared): customerNo = account, merSeriNo/endTime = yyyyMMdd range,
        // startTime = page, type = page size, remark = "add"/"sub"/empty; dict "0" is money out, as the freight wallet reads it
        s.on("nuoyifu.order.queryBalanceFlowDetail", c -> {
            String from = c.param("merSeriNo");
            String to = c.param("endTime");
            String dict = c.param("remark");
            JsonArray rows = new JsonArray();
            JsonArray flows = c.customer().list("flows");
            for (int i = flows.size() - 1; i >= 0; i--) {
                JsonObject f = flows.get(i).getAsJsonObject();
                String day = f.get("time").getAsString().substring(0, 10).replace("-", "");
                boolean in = "01".equals(f.get("inOut").getAsString());
                if (!f.get("accountType").getAsString().equals(c.param("customerNo"))
                        || from != null && !from.isEmpty() && day.compareTo(from) < 0
                        || to != null && !to.isEmpty() && day.compareTo(to) > 0
                        || "add".equals(dict) && !in || "sub".equals(dict) && in) {
                    continue;
                }
                String time = f.get("time").getAsString().substring(11).replace(":", "");
                rows.add(BackendServer.GSON.toJsonTree(map("transName", f.get("memo").getAsString(),
                        "transAmt", f.get("amount").getAsString(), "chgAmt", f.get("balance").getAsString(),
                        "dict", in ? "1" : "0", "transCode", f.get("orderNo").isJsonNull() ? "" : f.get("orderNo").getAsString(),
                        "transDate", day, "transTime", time, "transDateStr", day, "transTimeStr", time)));
            }
            return pageOf(rows, number(c.param("startTime"), 1), number(c.param("type"), 15));
        });
        // the customer's orders of the types asked (shared): platOrderNo = JSON array of order types,
        // merId/merName = yyyyMMdd range, payFlag = order state
        s.on("nuoyifu.order.queryOrderList", c -> {
            JsonArray types = JsonParser.parseString(c.param("platOrderNo")).getAsJsonArray();
            String from = c.param("merId");
            String to = c.param("merName");
            String state = c.param("payFlag");
            JsonArray rows = new JsonArray();
            JsonArray orders = st.pay.orders();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (!o.get("customerId").getAsString().equals(c.customer().id()) || !o.has("orderType")
                        || !types.contains(o.get("orderType"))) {
                    continue;
                }
                JsonObject row = o.deepCopy();
                String created = o.get("createTime").getAsString();
                row.addProperty("tranDate", created.substring(0, 10).replace("-", ""));
                row.addProperty("tranTime", created.substring(11).replace(":", ""));
                if (!row.has("goodAmt")) {
                    row.addProperty("goodAmt", o.get("amount").getAsString());
                }
                if (!row.has("orderState")) { // the app's states: 01 open, 02 done, 03 cancelled
                    String status = o.get("status").getAsString();
                    row.addProperty("orderState", "00".equals(status) ? "01" : "01".equals(status) ? "02" : "03");
                }
                if (!row.has("orderStateText")) { // the words the list shows for the state, as the app's own 已撤销
                    row.addProperty("orderStateText", ORDER_STATE_TEXT.getOrDefault(row.get("orderState").getAsString(), ""));
                }
                String day = row.get("tranDate").getAsString();
                if (from != null && !from.isEmpty() && day.compareTo(from) < 0 || to != null && !to.isEmpty() && day.compareTo(to) > 0
                        || state != null && !state.isEmpty() && !state.equals(row.get("orderState").getAsString())) {
                    continue;
                }
                rows.add(row);
            }
            return pageOf(rows, number(c.param("page"), 1), 15);
        });

        // the Mine tab's header: NuoDou's balance and the counts of unused pick-up coupons, general ("00") and special ("11")
        s.on("nuoyifu.coupon.count", c -> {
            int general = 0;
            int special = 0;
            for (JsonElement e : c.customer().list("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (UNUSED.equals(coupon.get("status").getAsString())) {
                    general += "00".equals(coupon.get("type").getAsString()) ? 1 : 0;
                    special += "11".equals(coupon.get("type").getAsString()) ? 1 : 0;
                }
            }
            return map("mineCoupon", map("ben", st.pay.balance(c.customer(), NUODOU).toPlainString(),
                    "currency", general, "directional", special));
        });
        // the flexible-job page's bank parameter (the "Job" items): the customer's bound card, sealed as the card list seals it
        s.on("nuoyifu.bank.queryFlexibleBank", c -> {
            JsonArray cards = c.customer().list("cards");
            if (cards.size() == 0) {
                throw new Refusal("请先绑定银行卡");
            }
            return Crypto.desEncrypt(cards.get(0).getAsJsonObject().get("cardNo").getAsString());
        });

        // NuoDou's log: the NuoDou account's flow, newest first; opType = "add"/"sub"/empty for all
        s.on("nuoyifu.order.beanLogList", c -> {
            String op = c.param("opType");
            JsonArray rows = new JsonArray();
            JsonArray flows = c.customer().list("flows");
            for (int i = flows.size() - 1; i >= 0; i--) {
                JsonObject f = flows.get(i).getAsJsonObject();
                String dir = "01".equals(f.get("inOut").getAsString()) ? "add" : "sub";
                if (f.get("accountType").getAsString().equals(NUODOU) && (op == null || op.isEmpty() || op.equals(dir))) {
                    rows.add(BackendServer.GSON.toJsonTree(map("id", i + 1, "remark", f.get("memo").getAsString(),
                            "nums", new BigDecimal(f.get("amount").getAsString()).abs().toPlainString(), "opType", dir,
                            "createdTime", seconds(f.get("time").getAsString()))));
                }
            }
            int page = number(c.param("cpage"), 1);
            int size = number(c.param("psize"), 15);
            JsonArray part = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                part.add(rows.get(i));
            }
            return map("total", rows.size(), "list", part);
        });

        // points: the coupons that points buy, and the order that exchanges them, paid by the cashier from a points account
        s.on("nuoyifu.coupon.couponRuleList", c -> {
            c.customer();
            JsonArray rules = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("couponRules")) {
                if (c.param("phoneNo") == null || c.param("phoneNo").equals(e.getAsJsonObject().get("type").getAsString())) {
                    rules.add(e);
                }
            }
            int size = number(c.param("pageSize"), 15);
            int page = number(c.param("pageNo"), 1);
            JsonArray part = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rules.size(), page * size); i++) {
                part.add(rules.get(i));
            }
            return map("total", rules.size(), "list", part);
        });
        // phone = the rule's code, code = the rule's id, amount = how many, source = trade type ("dh"), prdtType = NuoDou to use
        s.on("nuoyifu.order.integralExOrderCreate", c -> {
            State.Customer cust = c.customer();
            JsonObject rule = null;
            for (JsonElement e : st.data.getAsJsonArray("couponRules")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.param("code"))) {
                    rule = e.getAsJsonObject();
                }
            }
            if (rule == null) {
                throw new Refusal("兑换券不存在");
            }
            int count = number(c.param("amount"), 0);
            BigDecimal beans = amount(c.param("prdtType") == null || c.param("prdtType").isEmpty() ? "0" : c.param("prdtType"));
            BigDecimal points = new BigDecimal(rule.get("discountFee").getAsString()).multiply(BigDecimal.valueOf(count));
            if (count < 1 || beans.signum() < 0 || beans.compareTo(points) > 0) {
                throw new Refusal("兑换数量错误");
            }
            if (beans.compareTo(st.pay.balance(cust, NUODOU)) > 0) {
                throw new Refusal("余额不足");
            }
            JsonObject got = rule;
            JsonArray coupons = new JsonArray();
            JsonObject order = st.pay.newOrder(cust, "DH", points.subtract(beans), paid -> {
                String no = paid.get("orderNo").getAsString();
                if (beans.signum() > 0) {
                    st.pay.debit(cust, NUODOU, beans, "积分兑换抵扣", no);
                }
                coupons.remove(0);
                for (int i = 0; i < count; i++) {
                    JsonObject coupon = got.deepCopy();
                    coupon.addProperty("id", no + "-" + i);
                    coupon.addProperty("couponCode", no + "-" + i);
                    coupon.addProperty("ruleId", got.get("id").getAsString());
                    coupon.addProperty("status", UNUSED);
                    coupon.addProperty("couponcate", "");
                    coupon.addProperty("tid", no);
                    cust.list("coupons").add(coupon);
                    coupons.add(BackendServer.GSON.toJsonTree(map("couponCode", no + "-" + i, "name", got.get("name").getAsString(),
                            "discountFee", got.get("discountFee").getAsString())));
                }
            });
            // the coupon bought, as the exchange records show it: its code once paid
            coupons.add(BackendServer.GSON.toJsonTree(map("couponCode", "", "name", rule.get("name").getAsString(),
                    "discountFee", rule.get("discountFee").getAsString())));
            order.add("coupons", coupons);
            order.addProperty("tradeType", c.param("source"));
            order.addProperty("title", rule.get("name").getAsString());
            order.addProperty("ruleId", rule.get("id").getAsString());
            order.addProperty("num", count);
            order.addProperty("beans", beans.toPlainString());
            return map("tid", order.get("orderNo").getAsString(), "status", order.get("status").getAsString());
        });

        // converting between accounts: price = amount, customerCardId = source account, cardNo = product
        s.on("nuoyifu.trans.postInternalTransOrder", c -> {
            JsonObject product = product(st, c.param("cardNo"), c.param("customerCardId"));
            BigDecimal amount = amount(c.param("price"));
            if (amount.signum() <= 0) {
                throw new Refusal("请输入兑换金额");
            }
            State.Customer cust = c.customer();
            String target = product.get("targetAccType").getAsString();
            // as the app's preview: the amount converted arrives, the source gives the amount and the fee on it
            BigDecimal arrives = amount.multiply(new BigDecimal(account(st, cust, c.param("customerCardId")).get("ratio").getAsString()))
                    .divide(new BigDecimal(account(st, cust, target).get("ratio").getAsString()), 2, RoundingMode.HALF_UP);
            BigDecimal fee = fee(arrives, feeRate(st, c.param("cardNo")));
            if (st.pay.balance(cust, c.param("customerCardId")).compareTo(amount.add(fee)) < 0) {
                throw new Refusal("余额不足");
            }
            String name = account(st, cust, c.param("customerCardId")).get("acctName").getAsString() + "兑换"
                    + account(st, cust, target).get("acctName").getAsString();
            JsonObject order = st.pay.newOrder(cust, "EX", amount.add(fee), o -> st.pay.credit(cust, target, arrives, name, o.get("orderNo").getAsString()));
            order.addProperty("orderType", "08");
            order.addProperty("orderName", name);
            order.addProperty("goodId", c.param("cardNo"));
            order.addProperty("deductAmt", order.get("amount").getAsString());
            order.addProperty("feeAmt", fee.toPlainString());
            order.addProperty("goodAmt", arrives.toPlainString());
            order.addProperty("sendAmt", arrives.toPlainString());
            return order;
        });
        // orderId = order, payFlag = MD5(pay password), cardId = the account paying
        s.on("nuoyifu.trans.payInternalTransOrder", c -> {
            State.Customer cust = c.customer();
            JsonObject order = st.pay.order(cust, c.param("orderId"));
            st.pay.checkPayPwd(cust, c.param("payFlag"));
            st.pay.pay(cust, order, c.param("cardId"));
            return order.get("orderNo").getAsString();
        });
    }

    /** The conversion product of that number from that account, or a refusal. */
    static JsonObject product(State st, String goodId, String source) {
        for (JsonElement e : st.data.getAsJsonArray("exchangeProducts")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("goodId").getAsString().equals(goodId) && p.get("sourceAccType").getAsString().equals(source)) {
                return p;
            }
        }
        throw new Refusal("兑换产品不存在");
    }

    private static long seconds(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The customer's account as a PayTypeBean: code, name, ratio and balance. */
    static JsonObject account(State st, State.Customer c, String accType) {
        for (JsonElement e : st.data.getAsJsonArray("accountTypes")) {
            if (e.getAsJsonObject().get("accType").getAsString().equals(accType)) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("balance", st.pay.balance(c, accType).toPlainString());
                return a;
            }
        }
        throw new Refusal("账户类型不存在");
    }

    /** The rate (percent) of the product's fee rule, null when it has none. */
    static String feeRate(State st, String product) {
        JsonElement rule = product == null ? null : st.data.getAsJsonObject("feeRules").get(product);
        return rule == null ? null : rule.getAsJsonObject().get("feeRate").getAsString();
    }

    /** The fee at the rate (percent) for the amount, to the cent; none without a rate. */
    static BigDecimal fee(BigDecimal amount, String ratePercent) {
        return ratePercent == null ? BigDecimal.ZERO.setScale(2) : amount.multiply(new BigDecimal(ratePercent)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            throw new Refusal("金额格式错误");
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** One page of the rows, in the pageInfo/orderList shape that BalanceFlowResp and OrderDetailResp read. */
    private static Object pageOf(JsonArray rows, int page, int size) {
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            part.add(rows.get(i));
        }
        return map("pageInfo", map("pageNum", page, "pageSize", size, "totalCount", rows.size(),
                "totalPages", (rows.size() + size - 1) / size), "orderList", part);
    }
}
