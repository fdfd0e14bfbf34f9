package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Random;

import com.weldefen.stubserver.BackendServer.Refusal;

/** The stand-in's API methods for fuel cards and coupons, phone recharge, utility bills, harbour, promotions, card vouchers. */
final class RechargeHandlers {

    /** The deposit line of a harbour order: its amount is the deposit typed. */
    static final String DEPOSIT = "WLRENT";

    private RechargeHandlers() {
    }

    static void register(BackendServer s) {
        s.seed("seed-recharge.json");
        State st = s.state;

        // shared: an order for card goods (vouchers, fuel coupons, harbour rent): goodsId holds the
        // order's JSON, transAmt the goods list's (goodsCode, goodsCount, goodsAmt, rechargeNo); the
        // amount is each card's selling price (harbour: the rent typed, within the card's range)
        // times the count, plus a deposit line
        s.on("nuoyifu.coupon.createOrder", c -> {
            State.Customer cust = c.customer();
            JsonArray goods = JsonParser.parseString(c.param("transAmt")).getAsJsonArray();
            BigDecimal total = BigDecimal.ZERO;
            StringBuilder name = new StringBuilder();
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject();
                String code = str(g, "goodsCode");
                int count = count(str(g, "goodsCount"));
                if (DEPOSIT.equals(code)) {
                    total = total.add(amount(str(g, "goodsAmt")));
                    continue;
                }
                JsonObject card = card(st, code);
                if (stock(card) < count) {
                    throw new Refusal(card.get("cardName").getAsString() + "库存不足");
                }
                BigDecimal price;
                if (str(g, "goodsAmt") == null) {
                    price = new BigDecimal(card.get("welfareAmt").getAsString());
                } else {
                    price = amount(str(g, "goodsAmt"));
                    if (price.compareTo(new BigDecimal(card.get("lowPrice").getAsString())) < 0
                            || price.compareTo(new BigDecimal(card.get("upperPrice").getAsString())) > 0) {
                        throw new Refusal("金额须在" + card.get("lowPrice").getAsString() + "至"
                                + card.get("upperPrice").getAsString() + "元之间");
                    }
                }
                total = total.add(price.multiply(BigDecimal.valueOf(count)));
                name.append(name.length() > 0 ? "、" : "").append(card.get("cardName").getAsString());
            }
            if (name.length() == 0) {
                throw new Refusal("请选择商品");
            }
            JsonObject order = st.pay.newOrder(cust, "CO", total, null);
            order.addProperty("kind", "card");
            order.addProperty("orderName", name.toString());
            order.add("goods", goods);
            return Handlers.map("orderNo", order.get("orderNo").getAsString(), "orderName", name.toString(),
                    "goodsAmt", order.get("amount").getAsString(), "transAmt", order.get("amount").getAsString(),
                    "orderState", "01", "tranDate", order.get("createTime").getAsString());
        });
        // the fuel coupons bought are recharged onto the card number of the order (orderId,
        // payType the account, recipientsName the password)
        s.on("nuoyifu.coupon.payExchangeFuelOrder", c -> {
            JsonObject order = payCardOrder(st, c, c.param("orderId"), c.param("payType"), c.param("recipientsName"));
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject recharge = new JsonObject();
                recharge.addProperty("cardNo", str(g, "rechargeNo"));
                recharge.addProperty("amount", new BigDecimal(card(st, str(g, "goodsCode")).get("initAmt").getAsString())
                        .multiply(BigDecimal.valueOf(count(str(g, "goodsCount")))).toPlainString());
                recharge.addProperty("orderNo", order.get("orderNo").getAsString());
                recharge.addProperty("time", Payments.now());
                c.customer().list("fuelRecharges").add(recharge);
            }
            return order.get("orderNo").getAsString();
        });
        // card vouchers (orderId, payType the account, receiverMobile the password); group 12
        // pays through payOuterExchangeOrder: orderNo carries the password, payType the order,
        // amount the account, as the app sends them
        s.on("nuoyifu.coupon.payExchangeWelfareOrder", c -> issueVouchers(st, c.customer(),
                payCardOrder(st, c, c.param("orderId"), c.param("payType"), c.param("receiverMobile"))));
        s.on("nuoyifu.coupon.payOuterExchangeOrder", c -> issueVouchers(st, c.customer(),
                payCardOrder(st, c, c.param("payType"), c.param("amount"), c.param("orderNo"))));
        // the harbour order (rent and deposit): mobile carries the order, amount the password,
        // phoneNo the account
        s.on("nuoyifu.base.deductAccountAmount", c -> {
            payCardOrder(st, c, c.param("mobile"), c.param("phoneNo"), c.param("amount"));
            return null;
        });
        // a card on the company's discount list ("oilCardDiscounts") is answered "not
        // success", which the app reads as "offer the discounted goods"
        s.on("nuoyifu.coupon.getOilCardDiscount", c -> {
            c.customer();
            for (JsonElement e : st.data.getAsJsonArray("oilCardDiscounts")) {
                if (e.getAsString().equals(c.param("cardNo"))) {
                    throw new Refusal("该油卡可享企业折扣价");
                }
            }
            return null;
        });

        lifeFees(s, st);
    }

    /**
     * Water, electricity and gas bills: the cities ("lifeCities"), their payment units
     * ("lifeUnits": type 001 water, 002 electricity, 003 gas, with the pay modes they accept), and
     * the bills by account number ("lifeBills"); paying an order marks its bill paid.
     */
    private static void lifeFees(BackendServer s, State st) {
        s.on("nuoyifu.base.queryCityArea", c -> {
            c.customer();
            return st.data.getAsJsonArray("lifeCities");
        });
        s.on("nuoyifu.base.queryBaseLifeMsg", c -> {
            c.customer();
            JsonArray units = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("lifeUnits")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("provId").getAsString().equals(c.param("provinceCode")) && u.get("cityId").getAsString().equals(c.param("cityCode"))
                        && u.get("type").getAsString().equals(c.param("serviceNode"))) {
                    units.add(unit(u, null));
                }
            }
            return units;
        });
        // the unit's pay modes, an entry each (econd carries the unit)
        s.on("nuoyifu.base.queryBaseLifePayModelType", c -> {
            c.customer();
            JsonObject unit = lifeUnit(st, c.param("econd"));
            JsonArray modes = new JsonArray();
            for (JsonElement m : unit.getAsJsonArray("payModes")) {
                modes.add(unit(unit, m.getAsString()));
            }
            return modes;
        });
        // the bills owed (provinceCode carries the account number, msisdn the unit)
        s.on("nuoyifu.base.queryLifePayBill", c -> {
            c.customer();
            JsonObject unit = lifeUnit(st, c.param("msisdn"));
            JsonArray owed = new JsonArray();
            for (JsonElement e : bills(st, c.param("provinceCode"), unit)) {
                if (!e.getAsJsonObject().has("paidOrder")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("contractNo", c.param("provinceCode"));
                    owed.add(b);
                }
            }
            if (owed.size() == 0) {
                throw new Refusal("该户号暂无待缴账单");
            }
            JsonObject bill = unit(unit, null);
            bill.addProperty("payUintName", unit.get("payUnitName").getAsString());
            bill.addProperty("payDate", owed.get(0).getAsJsonObject().get("payDate").getAsString());
            bill.add("list", owed);
            return bill;
        });
        // an order for one bill: goodsId carries it as JSON (account, payUnitId, list of {balance,
        // payDate}); the amount is the bill's own
        s.on("nuoyifu.base.createOrderFee", c -> {
            State.Customer cust = c.customer();
            JsonObject req = JsonParser.parseString(c.param("goodsId")).getAsJsonObject();
            JsonObject unit = lifeUnit(st, str(req, "payUnitId"));
            String payDate = req.getAsJsonArray("list").get(0).getAsJsonObject().get("payDate").getAsString();
            JsonObject bill = null;
            for (JsonElement e : bills(st, str(req, "account"), unit)) {
                if (e.getAsJsonObject().get("payDate").getAsString().equals(payDate) && !e.getAsJsonObject().has("paidOrder")) {
                    bill = e.getAsJsonObject();
                }
            }
            if (bill == null) {
                throw new Refusal("该账单已缴清");
            }
            JsonObject owed = bill;
            JsonObject order = st.pay.newOrder(cust, "LF", new BigDecimal(bill.get("balance").getAsString()),
                    paid -> owed.addProperty("paidOrder", paid.get("orderNo").getAsString()));
            order.addProperty("kind", "lifefee");
            order.addProperty("orderName", unit.get("payUnitName").getAsString());
            return Handlers.map("orderNo", order.get("orderNo").getAsString(), "orderName", unit.get("payUnitName").getAsString(),
                    "goodsAmt", order.get("amount").getAsString(), "transAmt", order.get("amount").getAsString(), "orderState", "01");
        });
        // amount carries the account, payType the password (MD5)
        s.on("nuoyifu.base.payBaseLifeOrder", c -> {
            State.Customer cust = c.customer();
            st.pay.checkPayPwd(cust, c.param("payType"));
            JsonObject order = st.pay.order(cust, c.param("orderNo"));
            if (!"lifefee".equals(str(order, "kind"))) {
                throw new Refusal("订单不存在");
            }
            st.pay.pay(cust, order, c.param("amount"));
            return null;
        });
    }

    private static JsonObject lifeUnit(State st, String id) {
        for (JsonElement e : st.data.getAsJsonArray("lifeUnits")) {
            if (e.getAsJsonObject().get("payUnitId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("缴费单位不存在");
    }

    /** The unit as the app's PayUnitBean reads it, with one pay mode. */
    private static JsonObject unit(JsonObject u, String payMode) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"payUnitId", "payUnitName", "provId", "cityId", "type"}) {
            out.add(k, u.get(k));
        }
        out.addProperty("payModeId", payMode);
        return out;
    }

    /** The account's bills at the unit; an unknown account number is refused. */
    private static JsonArray bills(State st, String account, JsonObject unit) {
        for (JsonElement e : st.data.getAsJsonArray("lifeBills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("account").getAsString().equals(account) && b.get("payUnitId").equals(unit.get("payUnitId"))) {
                return b.getAsJsonArray("bills");
            }
        }
        throw new Refusal("户号不存在，请核对后重新输入");
    }

    /**
     * Pays the customer's card order from the account once the pay password (MD5) is right; the
     * goods leave the stock.
     */
    private static JsonObject payCardOrder(State st, BackendServer.Call c, String orderNo, String account, String md5Pwd) {
        State.Customer cust = c.customer();
        st.pay.checkPayPwd(cust, md5Pwd);
        JsonObject order = st.pay.order(cust, orderNo);
        if (!"card".equals(str(order, "kind"))) {
            throw new Refusal("订单不存在");
        }
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!DEPOSIT.equals(str(g, "goodsCode")) && stock(card(st, str(g, "goodsCode"))) < count(str(g, "goodsCount"))) {
                throw new Refusal(card(st, str(g, "goodsCode")).get("cardName").getAsString() + "库存不足");
            }
        }
        st.pay.pay(cust, order, account);
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!DEPOSIT.equals(str(g, "goodsCode")) && stock(card(st, str(g, "goodsCode"))) != Integer.MAX_VALUE) {
                JsonObject card = card(st, str(g, "goodsCode"));
                card.addProperty("cardCount", String.valueOf(stock(card) - count(str(g, "goodsCount"))));
            }
        }
        return order;
    }

    /**
     * The vouchers of a paid order, one a piece, in the shape of the pay result's coupons; each is
     * also kept among the customer's e-vouchers ("vouchers", in the shape tCouponList lists, with
     * the card's couponType).
     */
    private static JsonArray issueVouchers(State st, State.Customer cust, JsonObject order) {
        JsonArray issued = new JsonArray();
        Random random = new Random();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject card = card(st, str(g, "goodsCode"));
            for (int i = count(str(g, "goodsCount")); i > 0; i--) {
                String cardNo = String.format("%04d%08d", random.nextInt(10000), random.nextInt(100000000));
                String pwd = String.format("%06d", random.nextInt(1000000));
                issued.add(BackendServer.GSON.toJsonTree(Handlers.map("orderNo", order.get("orderNo").getAsString(),
                        "cardName", card.get("cardName").getAsString(), "cardBusiType", str(card, "cardBusiType"),
                        "cardNo", cardNo, "tmpCardPwd", pwd, "sendAmt", str(card, "initAmt"), "payUrl", str(card, "payUrl"))));
                cust.list("vouchers").add(BackendServer.GSON.toJsonTree(Handlers.map("couponType", str(card, "couponType"),
                        "name", card.get("cardName").getAsString(), "cardNo", cardNo, "cardPass", pwd,
                        "discountFee", str(card, "initAmt"), "giveTime", String.valueOf(System.currentTimeMillis() / 1000), "endTime", str(card, "validEndtime"),
                        "url", str(card, "payUrl"))));
            }
        }
        return issued;
    }

    /** The card's stock: its cardCount, unlimited when empty or 999. */
    private static int stock(JsonObject card) {
        String n = str(card, "cardCount");
        return n == null || n.equals("999") ? Integer.MAX_VALUE : Integer.parseInt(n);
    }

    /** A card goods of the catalogue ("cardCoupons", which queryCardCoupon lists by cardType) by its code, or a refusal. */
    private static JsonObject card(State st, String code) {
        for (JsonElement e : st.data.getAsJsonArray("cardCoupons")) {
            if (e.getAsJsonObject().get("cardCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("商品不存在或已下架");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static int count(String text) {
        try {
            int n = Integer.parseInt(text);
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal("购买数量有误");
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text);
            if (a.signum() >= 0) {
                return a;
            }
        } catch (NumberFormatException | NullPointerException e) {
            // refused below
        }
        throw new Refusal("金额有误");
    }
}
