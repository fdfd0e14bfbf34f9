/*
 * Registers request handlers on the BackendServer for pay types, salary advances, red-flower posts
 * and waybill freight draws and transfers, all working on the one State taken right after seed
 * loads "seed-advance.json". Handlers read and change JSON arrays in st.data ("waybills",
 * "flowerPosts", "dfpsProducts", "goodsPayTypes") and customer records in place, so later calls
 * see what earlier ones changed. Money moves only through st.pay: debit and credit change accounts
 * at once, while newOrder's callback runs when the order is paid, which is when an advance is
 * recorded or a bought transfer changes hands. Any rejected request throws Refusal with the
 * message the app shows, and lists are cut into pages of ten by pageOf.
 */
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

/** The stand-in's API methods for salary advance, waybill freight withdrawal and market, red flower rewards. */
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
        flowers(s, st);
        salary(s, st);
    }

    /**
     * Salary advance: the company's terms in the customer's "salary" (limit, rate percent,
     * lower fee, the pay day in seconds); an advance ("advances") is made by paying its fee through
     * the cashier, and one still open leaves nothing more to draw.
     */
    private static void salary(BackendServer s, State st) {
        s.on("nuoyifu.salary.salaryAdvance", c -> {
            State.Customer cust = c.customer();
            JsonObject terms = terms(cust);
            JsonObject a = terms.deepCopy();
            a.addProperty("limit", open(cust) == null ? terms.get("limit").getAsString() : open(cust).get("limit").getAsString());
            a.addProperty("tid", open(cust) == null ? "" : open(cust).get("tid").getAsString());
            return a;
        });
        s.on("nuoyifu.salary.salaryAdvanceList", c -> {
            State.Customer cust = c.customer();
            String wanted = c.param("status");
            JsonArray list = new JsonArray();
            for (JsonElement e : cust.list("advances")) {
                String status = e.getAsJsonObject().get("status").getAsString();
                if (wanted == null || wanted.isEmpty() || wanted.contains("\"" + status + "\"")) {
                    list.add(e);
                }
            }
            return map("total", list.size(), "list", list);
        });
        // the fee's order for an advance of the whole limit; its payment opens the advance
        s.on("nuoyifu.salary.salaryAdvanceCreate", c -> {
            State.Customer cust = c.customer();
            JsonObject terms = terms(cust);
            BigDecimal limit = new BigDecimal(terms.get("limit").getAsString());
            if (open(cust) != null || limit.signum() <= 0) {
                throw new Refusal("超出可预支额度");
            }
            BigDecimal fee = limit.multiply(new BigDecimal(terms.get("rate").getAsString()))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).max(new BigDecimal(terms.get("lower").getAsString()));
            JsonObject advance = new JsonObject();
            JsonObject order = st.pay.newOrder(cust, "SA", fee, o -> {
                advance.addProperty("tradeFeePayedTime", Payments.now());
                cust.list("advances").add(advance);
            });
            advance.addProperty("tid", order.get("orderNo").getAsString());
            advance.addProperty("status", "tradeFeePayed");
            advance.addProperty("payStatus", "success");
            advance.addProperty("limit", limit.toPlainString());
            advance.addProperty("tradeFee", fee.toPlainString());
            advance.addProperty("createdTime", String.valueOf(System.currentTimeMillis() / 1000));
            // the day it is due (repaymentDate); repaymentTime, the day it was repaid, stays empty until then
            advance.addProperty("repaymentDate", terms.get("lastPaytime").getAsString());
            advance.addProperty("repaymentTime", "");
            advance.addProperty("companyname", cust.list("merchants").get(0).getAsJsonObject().get("merName").getAsString());
            advance.addProperty("url", s.url() + "h5/iou.html?tid=" + order.get("orderNo").getAsString());
            return map("tid", order.get("orderNo").getAsString());
        });
    }

    private static JsonObject terms(State.Customer c) {
        if (!c.record.has("salary")) {
            throw new Refusal("贵司尚未开通薪点贷");
        }
        return c.record.getAsJsonObject("salary");
    }

    /** The customer's advance still to be repaid, or null. */
    private static JsonObject open(State.Customer c) {
        for (JsonElement e : c.list("advances")) {
            String status = e.getAsJsonObject().get("status").getAsString();
            if (status.equals("tradeFeePayed") || status.equals("unrepayed") || status.equals("expired")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Red flowers: a post ("flowerPosts": subjectId, subjectType 0101 reward / 0102
     * thanks, merId, senderId, receivers, content, goodsAmt, likes, comments) moves NuoDou
     * (account 100002) from its sender to each colleague it names; colleagues are the customers
     * of the same company.
     */
    private static void flowers(BackendServer s, State st) {
        s.on("nuoyifu.boss.queryCustomerFlowerData", c -> {
            State.Customer me = c.customer();
            int[] n = new int[5];
            JsonArray unread = new JsonArray();
            for (JsonObject p : all(st, "flowerPosts")) {
                boolean reward = "0101".equals(p.get("subjectType").getAsString());
                if (receivedBy(p, me)) {
                    n[reward ? 0 : 1]++;
                    if (!p.getAsJsonArray("readBy").contains(new com.google.gson.JsonPrimitive(me.id()))) {
                        p.getAsJsonArray("readBy").add(me.id());
                        unread.add(row(st, p));
                    }
                }
                if (me.id().equals(p.get("senderId").getAsString())) {
                    n[2]++;
                    n[reward ? 3 : 4]++;
                }
            }
            return map("getFlowerCount", String.valueOf(n[0] + n[1]), "rewardCount", String.valueOf(n[0]), "gratefulCount", String.valueOf(n[1]),
                    "sendFlowerCount", String.valueOf(n[2]), "sendRewardCount", String.valueOf(n[3]),
                    "sendGratefulCount", String.valueOf(n[4]), "unReadList", unread);
        });
        // the company's posts of a type (rewardAmottype), or the customer's own: rewardAmotfg 02 received, 01 sent;
        // phoneNo = a name the sender's or a receiver's holds
        s.on("nuoyifu.boss.queryRewardList", c -> {
            State.Customer me = c.customer();
            String type = c.param("rewardAmottype");
            String mine = c.param("rewardAmotfg");
            String name = c.param("phoneNo") == null ? "" : c.param("phoneNo").trim();
            JsonArray list = new JsonArray();
            for (JsonObject p : all(st, "flowerPosts")) {
                JsonObject row = row(st, p);
                boolean shown = p.get("merId").getAsString().equals(merId(me))
                        && (row.get("sendName").getAsString().contains(name) || row.get("receiveName").getAsString().contains(name))
                        && (type == null || type.isEmpty() || type.equals(p.get("subjectType").getAsString()))
                        && (mine == null || mine.isEmpty() || ("02".equals(mine) ? receivedBy(p, me)
                        : me.id().equals(p.get("senderId").getAsString())));
                if (shown) {
                    list.add(row);
                }
            }
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newest.add(list.get(i));
            }
            java.util.Map<String, Object> page = pageOf(newest, c.param("pageNo"));
            return map("rewardInfoList", page.get("orderList"), "pageInfo", page.get("pageInfo"));
        });
        s.on("nuoyifu.boss.queryBonusAndThanksDetails", c -> {
            State.Customer me = c.customer();
            JsonObject p = post(st, me, c.param("messId"));
            JsonObject d = row(st, p);
            d.addProperty("sendPicUrl", "");
            d.addProperty("logoUrl", "");
            JsonArray likers = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("likes")) {
                likers.add(byId(st, id.getAsString()).profile().get("customerName").getAsString());
            }
            d.addProperty("isLike", p.getAsJsonArray("likes").contains(new com.google.gson.JsonPrimitive(me.id())) ? "1" : "0");
            d.addProperty("likesNum", String.valueOf(likers.size()));
            d.add("likesUserList", likers);
            d.addProperty("isComment", "1");
            d.add("commentInfoList", p.getAsJsonArray("comments"));
            return d;
        });
        // the app sends "1" like / "0" unlike as messId and the post as supportTyp
        s.on("nuoyifu.boss.addOrRemoveLikes", c -> {
            State.Customer me = c.customer();
            JsonArray likes = post(st, me, c.param("supportTyp")).getAsJsonArray("likes");
            com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(me.id());
            if ("1".equals(c.param("messId")) && !likes.contains(id)) {
                likes.add(id);
            } else if ("0".equals(c.param("messId"))) {
                likes.remove(id);
            }
            return null;
        });
        // the app sends the text as messId and the post as commentTxt
        s.on("nuoyifu.boss.addComments", c -> {
            State.Customer me = c.customer();
            JsonObject p = post(st, me, c.param("commentTxt"));
            String text = c.param("messId");
            if (text == null || text.trim().isEmpty()) {
                throw new Refusal("请输入评论内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentUserName", me.profile().get("customerName").getAsString());
            comment.addProperty("commentText", text);
            comment.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            comment.addProperty("custPicUrl", "");
            p.getAsJsonArray("comments").add(comment);
            return null;
        });
        // the company's colleagues, by name or its pinyin (full or initials); phoneNo = a department
        s.on("nuoyifu.boss.queryBookList", c -> {
            State.Customer me = c.customer();
            String q = c.param("custName") == null ? "" : c.param("custName").trim().toLowerCase();
            JsonArray users = new JsonArray();
            for (State.Customer o : st.customersByMobile.values()) {
                String name = o.profile().get("customerName").getAsString();
                if (merId(me).equals(merIdIn(o, merId(me))) && (q.isEmpty() || name.contains(q)
                        || pinyin(name, false).contains(q) || pinyin(name, true).contains(q))) {
                    JsonObject u = new JsonObject();
                    u.addProperty("hrId", o.id());
                    u.addProperty("name", name);
                    u.addProperty("mobile", o.secret("mobile"));
                    u.addProperty("headImg", "");
                    u.addProperty("company", me.list("merchants").get(0).getAsJsonObject().get("merName").getAsString());
                    u.addProperty("dept", o.profile().has("dept") ? o.profile().get("dept").getAsString() : "");
                    u.addProperty("duty", o.profile().has("duty") ? o.profile().get("duty").getAsString() : "");
                    u.addProperty("bossFlag", o.profile().get("bossFlag").getAsString());
                    u.addProperty("isSelf", o == me ? "Y" : "N");
                    u.addProperty("status", "1");
                    users.add(u);
                }
            }
            JsonObject org = new JsonObject();
            org.addProperty("orgId", merId(me));
            org.addProperty("orgName", me.list("merchants").get(0).getAsJsonObject().get("merName").getAsString());
            org.addProperty("status", "1");
            JsonArray orgs = new JsonArray();
            orgs.add(org);
            return map("lstBookOrg", orgs, "lstBookUser", users);
        });
        // phoneNo = the text, topicTxt = NuoDou each, topicTyp = the colleagues (JSON), messReady = type, thinkShare = pay password
        s.on("nuoyifu.boss.publishTopic", c -> {
            State.Customer me = c.customer();
            st.pay.checkPayPwd(me, c.param("thinkShare"));
            BigDecimal each = money(c.param("topicTxt"));
            JsonArray to = com.google.gson.JsonParser.parseString(c.param("topicTyp")).getAsJsonArray();
            if (to.size() == 0 || each.signum() <= 0) {
                throw new Refusal("请选择同事并输入诺豆数量");
            }
            JsonObject p = new JsonObject();
            p.addProperty("subjectId", st.pay.nextNo("FL"));
            String no = p.get("subjectId").getAsString();
            st.pay.debit(me, "100002", each.multiply(BigDecimal.valueOf(to.size())), "0101".equals(c.param("messReady")) ? "悬赏" : "感谢", no);
            JsonArray receivers = new JsonArray();
            for (JsonElement e : to) {
                State.Customer r = byId(st, e.getAsJsonObject().get("hrId").getAsString());
                st.pay.credit(r, "100002", each, "小红花", no);
                receivers.add(r.id());
            }
            p.addProperty("subjectType", c.param("messReady"));
            p.addProperty("merId", merId(me));
            p.addProperty("senderId", me.id());
            p.add("receivers", receivers);
            p.addProperty("content", c.param("phoneNo"));
            p.addProperty("goodsAmt", each.toPlainString());
            p.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            p.add("likes", new JsonArray());
            p.add("comments", new JsonArray());
            p.add("readBy", new JsonArray());
            st.data.getAsJsonArray("flowerPosts").add(p);
            return null;
        });
    }

    private static boolean receivedBy(JsonObject post, State.Customer c) {
        return post.getAsJsonArray("receivers").contains(new com.google.gson.JsonPrimitive(c.id()));
    }

    /** A post as the lists show it. */
    private static JsonObject row(State st, JsonObject p) {
        State.Customer sender = byId(st, p.get("senderId").getAsString());
        StringBuilder names = new StringBuilder();
        for (JsonElement id : p.getAsJsonArray("receivers")) {
            names.append(names.length() > 0 ? "、" : "").append(byId(st, id.getAsString()).profile().get("customerName").getAsString());
        }
        JsonObject r = new JsonObject();
        for (String k : new String[] {"subjectId", "subjectType", "content", "goodsAmt", "createTime"}) {
            r.add(k, p.get(k));
        }
        r.addProperty("sendName", sender.profile().get("customerName").getAsString());
        r.addProperty("receiveName", names.toString());
        r.addProperty("position", sender.profile().has("duty") ? sender.profile().get("duty").getAsString() : "");
        r.addProperty("receivePicUrl", "");
        return r;
    }

    /** A post of the customer's company. */
    private static JsonObject post(State st, State.Customer c, String subjectId) {
        for (JsonObject p : all(st, "flowerPosts")) {
            if (p.get("subjectId").getAsString().equals(subjectId) && p.get("merId").getAsString().equals(merId(c))) {
                return p;
            }
        }
        throw new Refusal("内容不存在");
    }

    private static String merId(State.Customer c) {
        return c.list("merchants").get(0).getAsJsonObject().get("merId").getAsString();
    }

    /** The merchant id among the customer's companies, or null. */
    private static String merIdIn(State.Customer c, String merId) {
        for (JsonElement m : c.list("merchants")) {
            if (merId.equals(m.getAsJsonObject().get("merId").getAsString())) {
                return merId;
            }
        }
        return null;
    }

    /** The name in pinyin without tones, whole ("zhangwei") or by initials ("zw"). */
    private static String pinyin(String name, boolean initials) {
        StringBuilder out = new StringBuilder();
        for (char ch : name.toCharArray()) {
            String[] py = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch);
            String syllable = py == null || py.length == 0 ? String.valueOf(ch) : py[0].replaceAll("[0-9]", "");
            out.append(initials ? syllable.substring(0, 1) : syllable);
        }
        return out.toString().toLowerCase();
    }

    /**
     * Waybill freight. The customer's wallet is account 100011. A draw order ("waybills":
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
        // each product's income: what the wallet balance earns over its term, as the withdrawal form works it out
        s.on("nuoyifu.fare.queryDfpsProducts", c -> {
            BigDecimal wallet = st.pay.balance(c.customer(), "100011");
            JsonArray products = new JsonArray();
            for (JsonObject p : all(st, "dfpsProducts")) {
                JsonObject row = p.deepCopy();
                row.addProperty("income", interest(wallet, p).toPlainString());
                products.add(row);
            }
            return products;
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
            BigDecimal due = amount.add(interest(amount, p));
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
                    if (w.has("sale")) {
                        o.addProperty("orderStateText", "转让中");
                    } else if (!cust.id().equals(w.get("owner").getAsString())) {
                        o.addProperty("orderStateText", "已转让");
                    }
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
            sale.addProperty("sellDate", day(Payments.now()));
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
            // paid (by card or at the bank's quick-pay page): the seller gets the price less the fee, the buyer the order
            JsonObject order = st.pay.newOrder(cust, "TB", new BigDecimal(sale.get("transAmt").getAsString()), paid -> {
                st.pay.credit(byId(st, w.get("owner").getAsString()), "100011", new BigDecimal(sale.get("transAmt").getAsString())
                        .subtract(new BigDecimal(sale.get("feeAmt").getAsString())), "运费结算单转让", sale.get("orderNo").getAsString());
                w.addProperty("owner", cust.id());
                w.remove("sale");
            });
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
            BigDecimal price = new BigDecimal(w.getAsJsonObject("sale").get("transAmt").getAsString());
            String rate = rate(w);
            st.pay.markPaid(order, "CARDPAY");
            return map("orderNo", order.get("orderNo").getAsString(), "payAmount", price.toPlainString(),
                    "dueAmount", w.get("dueAmount").getAsString(), "expireDate", w.get("expireDate").getAsString(),
                    "ratePA", rate);
        });
        s.on("nuoyifu.fare.payQueryDrawTransBuy", c -> {
            JsonObject order = buyOrder(st, c.customer(), c.param("orderNo"));
            return map("url", s.url() + "h5/quickpay?orderNo=" + order.get("orderNo").getAsString(),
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
                        o.addProperty("tranDate", sale.get("sellDate").getAsString());
                        o.addProperty("orderState", "11");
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
        o.addProperty("tranDate", day(order.get("createTime").getAsString()));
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
        w.addProperty("drawDate", day(Payments.now()));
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

    /** The day of a time "yyyy-MM-dd HH:mm:ss" as the app reads the lists' dates, "yyyyMMdd". */
    private static String day(String time) {
        return time.substring(0, 10).replace("-", "");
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

    /** What the amount earns in the product over its term: its yearly rate on a 360-day year, cut to cents. */
    private static BigDecimal interest(BigDecimal amount, JsonObject p) {
        return amount.multiply(new BigDecimal(p.get("ratePA").getAsString())).multiply(new BigDecimal(p.get("productLimit").getAsString()))
                .divide(BigDecimal.valueOf(36000), 2, RoundingMode.DOWN);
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
