package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.weldefen.stubserver.BackendServer.Refusal;

import static com.weldefen.stubserver.Handlers.map;

/**
 * The stand-in's API methods for the coupon market, my coupons and goods, consign and give, my
 * orders, messages. A customer's coupons are its "coupons" list (Coupon's shape:
 * couponCode, type 00 general / 11 directed / 22 goods / 33 fuel, status 01 unused, 02 used,
 * 03 on sale, 04 expired, 05 to pick up, 06 consigned, couponFee with the sale price). Orders are
 * st.pay's; their "tradeType" is the app's trade kind (pt goods, zs coupon sale, zz coupon gift,
 * ...), a coupon sale's "sellerId" its seller. Buying from the market is tradeCreate's "zs" kind.
 */
final class CouponHandlers {

    private CouponHandlers() {
    }

    static void register(BackendServer s) {
        s.seed("seed-coupons.json");
        State st = s.state;

        // my coupons of a type (sent as phoneNo) in the statuses of a JSON array (sent as couponType)
        s.on("nuoyifu.coupon.queryCoupons", c -> {
            String statuses = c.param("couponType");
            JsonArray wanted = statuses == null || statuses.isEmpty() ? new JsonArray() : JsonParser.parseString(statuses).getAsJsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement e : c.customer().list("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (coupon.get("type").getAsString().equals(c.param("phoneNo"))
                        && (wanted.size() == 0 || wanted.contains(coupon.get("status")))) {
                    out.add(coupon);
                }
            }
            return page(out, c.param("pageNo"), c.param("pageSize"));
        });
        // a coupon on sale comes off sale (the publishId the app sends is the coupon's code)
        s.on("nuoyifu.coupon.couponPublishCancel", c -> {
            JsonObject coupon = coupon(c.customer(), c.param("publishId"));
            if (!"03".equals(coupon.get("status").getAsString())) {
                throw new Refusal("该券未在寄售中");
            }
            coupon.addProperty("status", "01");
            return null;
        });
        s.on("nuoyifu.coupon.getOilCardList", c -> c.customer().list("oilCards"));
        // the name of the customer with that mobile (sent as mchId), whom a gift goes to
        s.on("nuoyifu.user.queryGiveCustomerInfo", c -> {
            State.Customer to = st.customersByMobile.get(c.param("mchId"));
            if (to == null) {
                throw new Refusal("该手机号未注册");
            }
            return to.profile().get("customerName").getAsString();
        });
        // my orders of a kind (sent as version); for coupon sales ext "1" lists those I sold
        s.on("nuoyifu.coupon.tradeList", c -> {
            String me = c.customer().id();
            boolean sold = "1".equals(c.param("ext")) && "zs".equals(c.param("version"));
            JsonArray out = new JsonArray();
            for (JsonElement e : st.pay.orders()) {
                JsonObject o = e.getAsJsonObject();
                String who = sold ? str(o, "sellerId") : str(o, "customerId");
                if (me.equals(who) && c.param("version").equals(str(o, "tradeType"))) {
                    out.add(trade(o));
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = out.size() - 1; i >= 0; i--) {
                newestFirst.add(out.get(i));
            }
            return page(newestFirst, c.param("page"), c.param("rows"));
        });
        s.on("nuoyifu.order.tradeDetail", c -> trade(st.pay.order(c.customer(), c.param("orderNo"))));

        // buying a coupon on the market (its code sent as pro_name): paid, it moves to the buyer and the seller is credited
        MallHandlers.TRADE_TYPES.put("zs", (state, c) -> buy(state, c.customer(), c.param("pro_name")));
        // the market: everyone's coupons of a type (sent as custId) on sale, by price (ycoupType) or discount (couponType)
        s.on("nuoyifu.coupon.onsaleList", c -> {
            String me = c.customer().id();
            List<JsonObject> onSale = new ArrayList<>();
            for (State.Customer owner : st.customersByMobile.values()) {
                for (JsonElement e : owner.list("coupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    if ("03".equals(str(coupon, "status")) && coupon.get("type").getAsString().equals(c.param("custId"))) {
                        JsonObject item = coupon.deepCopy();
                        item.addProperty("isSelf", owner.id().equals(me) ? "1" : "0");
                        onSale.add(item);
                    }
                }
            }
            Comparator<JsonObject> order = Comparator.comparing(o -> str(o, "couponCode"));
            order = sorted(order, c.param("couponType"), o -> new BigDecimal(str(o, "couponDiscount")));
            order = sorted(order, c.param("ycoupType"), o -> new BigDecimal(str(o.getAsJsonObject("couponFee"), "couponPricing")));
            onSale.sort(order);
            JsonArray all = new JsonArray();
            onSale.forEach(all::add);
            return page(all, c.param("pageNo"), c.param("pageSize"));
        });
        // the market's ticker: the latest sales of coupons of the type (sent as phoneNo)
        s.on("nuoyifu.trade.orderselect", c -> {
            JsonArray sales = new JsonArray();
            for (JsonElement e : st.pay.orders()) {
                JsonObject o = e.getAsJsonObject();
                if ("zs".equals(str(o, "tradeType")) && "01".equals(str(o, "status")) && c.param("phoneNo").equals(str(o, "couponType"))) {
                    String mobile = str(o, "buyerMobile");
                    sales.add(mobile.substring(0, 3) + "****" + mobile.substring(7) + " 以¥" + str(o, "couponPricing") + "购买了" + str(o, "couponName"));
                }
            }
            return map("total", sales.size(), "list", sales);
        });
        // the fees of selling a coupon of mine (sent as custId): the table by fee type
        s.on("nuoyifu.coupon.couponFee", c -> {
            coupon(c.customer(), c.param("custId"));
            return st.data.getAsJsonObject("couponFees");
        });
        s.on("nuoyifu.coupon.queryCouponDiscount", c -> map("discount", st.data.getAsJsonObject("couponDiscounts").get(c.param("couponType"))));
        // puts a coupon of mine (sent as phoneNo) on sale at a price (couponId) with a fee type (version)
        s.on("nuoyifu.coupon.couponPublish", c -> {
            JsonObject coupon = coupon(c.customer(), c.param("phoneNo"));
            JsonElement fee = st.data.getAsJsonObject("couponFees").get(c.param("version"));
            if (!"01".equals(str(coupon, "status")) || fee == null) {
                throw new Refusal(fee == null ? "寄售方式不存在" : "该券当前不能寄售");
            }
            BigDecimal price = new BigDecimal(c.param("couponId"));
            BigDecimal face = new BigDecimal(str(coupon, "discountFee"));
            if (price.compareTo(BigDecimal.ONE) < 0 || price.compareTo(face) > 0) {
                throw new Refusal("寄售价格须在1元与面值之间");
            }
            JsonObject terms = fee.getAsJsonObject().deepCopy();
            terms.addProperty("couponPricing", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            coupon.add("couponFee", terms);
            coupon.addProperty("couponDiscount", price.multiply(BigDecimal.TEN).divide(face, 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
            coupon.addProperty("status", "03");
            return map("tid", str(coupon, "couponCode"), "status", "03");
        });
        // gives a coupon of mine (couponId) to the customer of the mobile (sent as version)
        s.on("nuoyifu.coupon.couponGive", c -> {
            State.Customer me = c.customer();
            State.Customer to = st.customersByMobile.get(c.param("version"));
            if (to == null || to == me) {
                throw new Refusal(to == null ? "该手机号未注册" : "不能赠送给自己");
            }
            JsonObject coupon = coupon(me, c.param("couponId"));
            if (!"01".equals(str(coupon, "status"))) {
                throw new Refusal("该券当前不能赠送");
            }
            move(me, to, coupon);
            JsonObject order = st.pay.newOrder(me, "ZZ", BigDecimal.ZERO, null);
            describe(order, "zz", coupon);
            order.addProperty("status", "01");
            order.addProperty("toMobile", to.secret("mobile"));
            message(to, "收到赠送", me.profile().get("customerName").getAsString() + "赠送给您" + str(coupon, "name") + " " + str(coupon, "couponCode"));
            return map("tid", str(order, "orderNo"), "status", "01");
        });
        // my goods on sale or sold by consignment
        s.on("nuoyifu.coupon.queryConsignList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.customer().list("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if ("22".equals(str(coupon, "type")) && ("03".equals(str(coupon, "status")) || "06".equals(str(coupon, "status")))) {
                    out.add(coupon);
                }
            }
            return page(out, c.param("page"), c.param("pageSize"));
        });
        // goods picked up: to be sent to the address (05), or handed over at once without one (02)
        s.on("nuoyifu.trade.saveStatus", c -> {
            State.Customer me = c.customer();
            JsonObject coupon = coupon(me, c.param("couponCode"));
            if (!"22".equals(str(coupon, "type")) || !"01".equals(str(coupon, "status"))) {
                throw new Refusal("该商品当前不能提货");
            }
            String addrId = c.param("addrId");
            if (addrId != null && !addrId.isEmpty()) {
                JsonObject addr = null;
                for (JsonElement e : me.list("addresses")) {
                    if (addrId.equals(str(e.getAsJsonObject(), "addrId"))) {
                        addr = e.getAsJsonObject();
                    }
                }
                if (addr == null) {
                    throw new Refusal("收货地址不存在");
                }
                coupon.add("pickupAddress", addr.deepCopy());
            }
            coupon.addProperty("status", coupon.has("pickupAddress") ? "05" : "02");
            return null;
        });
        // a coupon trade of mine not yet paid is closed
        s.on("nuoyifu.trade.tradeOrderCancel", c -> {
            JsonObject order = st.pay.order(c.customer(), c.param("tid"));
            if (!"00".equals(str(order, "status"))) {
                throw new Refusal("订单已支付或已取消，不能取消");
            }
            order.addProperty("status", "02");
            return null;
        });
        // my messages, the newest first
        s.on("nuoyifu.trade.tradeMessageList", c -> {
            JsonArray mine = c.customer().list("messages");
            JsonArray newestFirst = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                newestFirst.add(mine.get(i));
            }
            return page(newestFirst, c.param("page"), c.param("pageSize"));
        });
    }

    /** An order for a coupon on sale: its price plus the buyer's fee; paying it hands the coupon over. */
    private static JsonObject buy(State st, State.Customer buyer, String code) {
        for (State.Customer seller : st.customersByMobile.values()) {
            for (JsonElement e : seller.list("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (!code.equals(str(coupon, "couponCode")) || !"03".equals(str(coupon, "status"))) {
                    continue;
                }
                if (seller == buyer) {
                    throw new Refusal("不能购买自己寄售的券");
                }
                JsonObject terms = coupon.getAsJsonObject("couponFee");
                BigDecimal price = new BigDecimal(str(terms, "couponPricing"));
                BigDecimal fee = price.multiply(new BigDecimal(str(terms, "inRate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                BigDecimal income = price.subtract(price.multiply(new BigDecimal(str(terms, "outRate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
                JsonObject order = st.pay.newOrder(buyer, "ZS", price.add(fee), paid -> {
                    move(seller, buyer, coupon);
                    String no = str(paid, "orderNo");
                    st.pay.credit(seller, "100002", income, "券寄售收入", no);
                    message(seller, "寄售成交", str(coupon, "name") + " " + code + " 已售出，收入¥" + income.toPlainString());
                });
                describe(order, "zs", coupon);
                order.addProperty("sellerId", seller.id());
                order.addProperty("buyerMobile", buyer.secret("mobile"));
                order.addProperty("couponPricing", price.toPlainString());
                return order;
            }
        }
        throw new Refusal("该券已售出或已下架");
    }

    /** A coupon sale's order is paid only while its seller still has the coupon on sale. */
    static void checkOnSale(State st, JsonObject order) {
        for (State.Customer seller : st.customersByMobile.values()) {
            for (JsonElement e : seller.id().equals(str(order, "sellerId")) ? seller.list("coupons") : new JsonArray()) {
                if (str(e.getAsJsonObject(), "couponCode").equals(str(order, "couponCode")) && "03".equals(str(e.getAsJsonObject(), "status"))) {
                    return;
                }
            }
        }
        throw new Refusal("该券已售出或已下架，不能支付");
    }

    /** Adds a sort on the key to the order: "asc", "desc", or none when empty. */
    private static Comparator<JsonObject> sorted(Comparator<JsonObject> then, String way, Function<JsonObject, BigDecimal> key) {
        if (way == null || way.isEmpty()) {
            return then;
        }
        Comparator<JsonObject> by = Comparator.comparing(key);
        return ("desc".equals(way) ? by.reversed() : by).thenComparing(then);
    }

    /** The coupon leaves one customer for the other, unused and off sale. */
    static void move(State.Customer from, State.Customer to, JsonObject coupon) {
        from.list("coupons").remove(coupon);
        coupon.addProperty("status", "01");
        coupon.remove("couponFee");
        to.list("coupons").add(coupon);
    }

    /** A coupon trade's fields as TradeVo shows them. */
    static void describe(JsonObject order, String type, JsonObject coupon) {
        order.addProperty("tradeType", type);
        order.addProperty("couponType", str(coupon, "type"));
        order.addProperty("couponCode", str(coupon, "couponCode"));
        order.addProperty("couponName", str(coupon, "name"));
        order.addProperty("discountFee", str(coupon, "discountFee"));
    }

    static void message(State.Customer c, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("time", Payments.now());
        c.list("messages").add(m);
    }

    /** The customer's coupon by code, or a refusal. */
    static JsonObject coupon(State.Customer c, String code) {
        for (JsonElement e : c.list("coupons")) {
            if (e.getAsJsonObject().get("couponCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("券不存在");
    }

    /**
     * An order as TradeVo reads it: its fields, tid, its kind as type, the status by the app's
     * names for its kind, times in seconds, the amount paid, a mall order's lines as items (with
     * their state once paid), its address as receiver and its parcels as delivery.
     */
    static JsonObject trade(JsonObject order) {
        JsonObject t = order.deepCopy();
        String status = order.get("status").getAsString();
        boolean goods = "pt".equals(str(order, "tradeType"));
        t.addProperty("tid", order.get("orderNo").getAsString());
        t.addProperty("type", str(order, "tradeType"));
        t.addProperty("status", "00".equals(status) ? (goods ? "WAIT_BUYER_PAY" : "unpayed")
                : "01".equals(status) ? (goods ? "TRADE_FINISHED" : "payed") : (goods ? "TRADE_CLOSED" : "closed"));
        t.addProperty("created_time", seconds(str(order, "createTime")));
        t.addProperty("pay_time", seconds(str(order, "payTime")));
        t.addProperty("total_fee", order.has("total") ? str(order, "total") : str(order, "amount"));
        t.addProperty("payment", str(order, "amount"));
        t.addProperty("payed_fee", "01".equals(status) ? str(order, "amount") : "0.00");
        t.addProperty("discount_fee", str(order, "discount"));
        t.addProperty("beans", new BigDecimal(order.has("beans") ? str(order, "beans") : "0").setScale(0, RoundingMode.DOWN).toPlainString());
        JsonElement addr = order.get("address");
        boolean toAddress = addr != null && addr.isJsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement e : order.has("lines") ? order.getAsJsonArray("lines") : new JsonArray()) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String k : new String[] {"title", "num", "price", "spec_info"}) {
                item.add(k, line.get(k));
            }
            item.add("pic_path", line.get("image_default_id"));
            // goods sent to an address (vType 0): once paid, waiting to be sent, then sent with the parcel's number
            item.addProperty("vType", toAddress ? "0" : "1");
            if (goods && "01".equals(status) && toAddress) {
                item.addProperty("status", order.has("delivery") ? "WAIT_CONFIRM_GOODS" : "WAIT_SEND_GOODS");
                item.add("logi_no", order.has("delivery") ? order.getAsJsonObject("delivery").get("logi_no") : null);
            }
            items.add(item);
        }
        t.add("items", items);
        if (toAddress) {
            JsonObject a = addr.getAsJsonObject();
            t.add("receiver_name", a.get("name"));
            t.add("receiver_mobile", a.get("phone"));
            t.add("receiver_province", a.get("province"));
            t.add("receiver_city", a.get("city"));
            t.add("receiver_district", a.get("district"));
            t.add("receiver_address", a.get("addr"));
        }
        // the parcels sent (the seed's "delivery": carrier and number), each to the order's receiver
        JsonArray delivery = new JsonArray();
        if (order.has("delivery")) {
            JsonObject parcel = order.getAsJsonObject("delivery").deepCopy();
            for (String k : new String[] {"tid", "receiver_name", "receiver_mobile", "receiver_province", "receiver_city", "receiver_district", "receiver_address"}) {
                parcel.add(k, t.get(k));
            }
            delivery.add(parcel);
        }
        t.add("delivery", delivery);
        return t;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String seconds(String time) {
        if (time == null) {
            return null;
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return time;
        }
    }

    /** One page (numbered from 1) of the list, in ListResVo's shape with the whole count as total. */
    static Map<String, Object> page(JsonArray all, String pageNo, String pageSize) {
        int size = pageSize == null ? all.size() : Integer.parseInt(pageSize);
        int from = pageNo == null ? 0 : (Integer.parseInt(pageNo) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(all.get(i));
        }
        return map("total", all.size(), "list", list);
    }
}
