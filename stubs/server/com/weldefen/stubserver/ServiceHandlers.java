/*
 * Registers handlers for the customer's bought vouchers, offline pay codes, vendor access tokens,
 * H5 activities and invite statistics, and serves HTML pages for a fixed set of paths. An offline
 * payment runs in three steps that share the "payCodes" object in st.data: acqAuthCode issues a
 * code and drops the customer's unscanned ones, tillScan attaches a trade and debits the account
 * only when its balance covers the amount, and acqOffLineTrans returns and removes that trade. A
 * token from getOutSideMallToken stays in "vendorTokens" until page() removes it while checking a
 * signed post under /gw/3mall/. Any other path that page() does not serve gives null.
 */
package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.weldefen.stubserver.BackendServer.Refusal;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.weldefen.stubserver.Handlers.map;

/**
 * The stand-in's API methods for e-vouchers, offline pay code, vendor mall, H5 pages, invite and
 * share, the plain H5 pages that call the app's JS bridge, the vendor's page, and a
 * shop's till that scans an offline pay code.
 */
public final class ServiceHandlers {

    private ServiceHandlers() {
    }

    static void register(BackendServer s) {
        s.seed("seed-service.json");
        State st = s.state;

        // the vouchers the customer bought, by tab ("eCard" or "qrCode"), one page at a time
        s.on("nuoyifu.coupon.tCouponList", c -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : c.customer().list("vouchers")) {
                if (e.getAsJsonObject().get("couponType").getAsString().equals(c.param("couponType"))) {
                    mine.add(e);
                }
            }
            int size = Integer.parseInt(c.param("pageSize"));
            int from = (Integer.parseInt(c.param("page")) - 1) * size;
            JsonArray one = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                one.add(mine.get(i));
            }
            return map("total", mine.size(), "list", one);
        });

        // a fresh pay code for one of the offline pay types (goodsPayTypes OFFLINEPAY), then the
        // poll for the trade once a till scanned it
        s.on("nuoyifu.base.acqAuthCode", c -> {
            State.Customer cust = c.customer();
            String accType = c.param("orderNo");
            payType(st, accType);
            JsonObject codes = codes(st);
            for (String old : new java.util.ArrayList<>(codes.keySet())) {
                JsonObject code = codes.getAsJsonObject(old);
                if (code.get("mobile").getAsString().equals(cust.secret("mobile")) && !code.has("trans")) {
                    codes.remove(old);
                }
            }
            String authCode = "28" + String.format("%016d", Math.abs(UUID.randomUUID().getLeastSignificantBits()) % 10000000000000000L);
            JsonObject code = new JsonObject();
            code.addProperty("mobile", cust.secret("mobile"));
            code.addProperty("accType", accType);
            code.addProperty("device", c.param("uuid"));
            codes.add(authCode, code);
            return map("AuthCode", authCode);
        });
        s.on("nuoyifu.base.acqOffLineTrans", c -> {
            State.Customer cust = c.customer();
            JsonObject codes = codes(st);
            for (String authCode : codes.keySet()) {
                JsonObject code = codes.getAsJsonObject(authCode);
                if (code.get("mobile").getAsString().equals(cust.secret("mobile")) && code.has("trans")
                        && code.get("accType").getAsString().equals(c.param("authCode"))
                        && code.get("device").getAsString().equals(c.param("amount"))) {
                    codes.remove(authCode);
                    return code.get("trans");
                }
            }
            throw new Refusal("暂无交易");
        });

        // a vendor's access token for the customer, which the vendor's page checks
        s.on("nuoyifu.home.getOutSideMallToken", c -> {
            State.Customer cust = c.customer();
            JsonObject vendor = vendor(st, c.param("merId"));
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject grant = new JsonObject();
            grant.addProperty("mobile", cust.secret("mobile"));
            grant.addProperty("merId", vendor.get("merId").getAsString());
            tokens(st).add(token, grant);
            return map("token", token);
        });

        // an activity's page
        s.on("nuoyifu.base.queryH5Activity", c -> {
            c.customer();
            for (JsonElement e : st.data.getAsJsonArray("activities")) {
                if (e.getAsJsonObject().get("actId").getAsString().equals(c.param("repositoryCode"))) {
                    return e;
                }
            }
            throw new Refusal("活动不存在或已结束");
        });

        // what the customer's invitees bought, the invitees page by page, the invite link
        s.on("nuoyifu.base.queryVolumeBusiness", c -> {
            State.Customer cust = c.customer();
            LocalDate today = LocalDate.now();
            BigDecimal yesterday = BigDecimal.ZERO;
            BigDecimal thisMonth = BigDecimal.ZERO;
            BigDecimal lastMonth = BigDecimal.ZERO;
            for (JsonElement e : cust.list("invitees")) {
                LocalDate day = today.minusDays(e.getAsJsonObject().get("daysAgo").getAsInt());
                BigDecimal amt = new BigDecimal(e.getAsJsonObject().get("goodsAmt").getAsString());
                yesterday = day.equals(today.minusDays(1)) ? yesterday.add(amt) : yesterday;
                thisMonth = day.withDayOfMonth(1).equals(today.withDayOfMonth(1)) ? thisMonth.add(amt) : thisMonth;
                lastMonth = day.withDayOfMonth(1).equals(today.minusMonths(1).withDayOfMonth(1)) ? lastMonth.add(amt) : lastMonth;
            }
            BigDecimal rate = new BigDecimal(st.data.get("inviteRate").getAsString());
            return map("yesterdayVol", money(yesterday), "thisMonthVol", money(thisMonth), "lastMonthVol", money(lastMonth),
                    "myYesterdayVol", money(yesterday.multiply(rate)),
                    "userName", cust.profile().get("customerName").getAsString(),
                    "certStatus", cust.profile().get("certStatus").getAsString());
        });
        s.on("nuoyifu.base.queryCustInviteInfo", c -> {
            JsonArray all = c.customer().list("invitees");
            int size = Integer.parseInt(c.param("pageSize"));
            int pageNo = Integer.parseInt(c.param("pageNo"));
            JsonArray one = new JsonArray();
            for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
                String mobile = all.get(i).getAsJsonObject().get("mobile").getAsString();
                one.add(JsonParser.parseString(BackendServer.GSON.toJson(map(
                        "mobile", mobile.substring(0, 3) + "****" + mobile.substring(7),
                        "goodsAmt", all.get(i).getAsJsonObject().get("goodsAmt").getAsString()))));
            }
            return map("pageInfo", map("pageNum", pageNo, "pageSize", size, "totalCount", all.size(),
                    "totalPages", (all.size() + size - 1) / size), "inviters", one);
        });
        s.on("nuoyifu.base.queryInviteShareInfo", c -> {
            State.Customer cust = c.customer();
            if (!cust.record.has("inviteCode")) {
                throw new Refusal("您暂未开通推广资格");
            }
            String code = cust.secret("inviteCode");
            JsonArray list = new JsonArray();
            list.add(JsonParser.parseString(BackendServer.GSON.toJson(map("custId", cust.id(), "shId", "SH" + code,
                    "shType", c.param("source"), "shSort", "1", "shName", "邀请注册",
                    "shTitle", cust.profile().get("customerName").getAsString() + "邀请您加入员工福利",
                    "shDesc", "注册时填写邀请码" + code + "，享新人福利", "shImg", "",
                    "shUrl", s.url() + "h5/invite.html?code=" + code))));
            return list;
        });
    }

    /**
     * A shop's till scans the customer's pay code and takes the amount from the account the code
     * was made for (or fails for want of it): the trade the app's poll then finds. The till is
     * outside the app: only a test or the start calls this.
     */
    public static void tillScan(BackendServer s, String authCode, String amount, String purpose) {
        synchronized (s.state) {
            JsonObject code = codes(s.state).getAsJsonObject(authCode);
            if (code == null || code.has("trans")) {
                throw new Refusal("付款码无效或已使用");
            }
            State.Customer cust = s.state.customersByMobile.get(code.get("mobile").getAsString());
            String accType = code.get("accType").getAsString();
            String no = s.state.pay.nextNo("OFF");
            // a charge over the balance is a failed trade (04), which the app's poll reports
            boolean paid = s.state.pay.balance(cust, accType).compareTo(new BigDecimal(amount)) >= 0;
            if (paid) {
                s.state.pay.debit(cust, accType, new BigDecimal(amount), purpose, no);
            }
            JsonObject trans = new JsonObject();
            trans.addProperty("Status", paid ? "03" : "04");
            trans.addProperty("ResCode", paid ? "0000" : "0051");
            trans.addProperty("ResMessage", paid ? "支付成功" : "余额不足，支付失败");
            trans.addProperty("NyfOrderNo", no);
            trans.addProperty("OrgSerialNo", no);
            trans.addProperty("PayAmount", money(new BigDecimal(amount)));
            trans.addProperty("PayTime", Payments.now());
            trans.addProperty("CustomerId", cust.id());
            trans.addProperty("AuthCode", authCode);
            trans.addProperty("AccType", accType);
            trans.addProperty("Purpose", purpose);
            code.add("trans", trans);
        }
    }

    /**
     * The pages this group serves: the vendor's page (the signed post) and the H5 pages that
     * call the app's bridge; null for any other path.
     */
    static MockResponse page(BackendServer s, RecordedRequest r) {
        String path = r.getRequestUrl().encodedPath();
        State st = s.state;
        if (path.startsWith("/gw/3mall/")) {
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : r.getBody().readUtf8().split("&")) {
                int eq = pair.indexOf('=');
                form.put(pair.substring(0, Math.max(eq, 0)), decode(pair.substring(eq + 1)));
            }
            String body = Crypto.gatewayDecrypt(form.get("message"));
            if (!Crypto.gatewayVerify(body, form.get("sign"))) {
                return html("签名错误", "<p>签名校验失败</p>");
            }
            JsonObject sent = JsonParser.parseString(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement grant = tokens(st).remove(sent.get("token").getAsString());
            State.Customer cust = st.byToken(sent.get("appToken").getAsString());
            if (grant == null || cust == null || !grant.getAsJsonObject().get("merId").getAsString().equals(sent.get("merId").getAsString())) {
                return html("登录失效", "<p>登录已失效</p><button onclick=\"nyf.toLogin()\">重新登录</button>");
            }
            String name = vendor(st, sent.get("merId").getAsString()).get("name").getAsString();
            return html(name, "<p>欢迎 " + cust.profile().get("customerName").getAsString() + "</p><p>渠道 " + form.get("channel")
                    + "</p><p>商户 " + sent.get("merId").getAsString() + "</p>"
                    + (path.endsWith("/order/detail") ? "<p>订单 " + sent.get("orderid").getAsString() + "</p>" : "")
                    + "<button onclick=\"nyf.toClose()\">返回</button>");
        }
        String token = r.getRequestUrl().queryParameter("token");
        State.Customer cust = token == null ? null : st.byToken(token);
        if (path.equals("/h5/activity.html")) {
            JsonObject msg = JsonParser.parseString(new String(Crypto.rsaDecrypt(r.getRequestUrl().queryParameter("message")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            cust = st.byToken(msg.get("token").getAsString());
            for (JsonElement e : st.data.getAsJsonArray("activities")) {
                if (cust != null && e.getAsJsonObject().get("actId").getAsString().equals(msg.get("actId").getAsString())) {
                    return html(e.getAsJsonObject().get("name").getAsString(), "<p>" + cust.profile().get("customerName").getAsString()
                            + "，欢迎参加活动</p><button onclick=\"nyf.close2Transfer()\">去转赠</button>");
                }
            }
            return html("活动已结束", "<button onclick=\"nyf.toClose()\">关闭</button>");
        }
        if (path.equals("/h5/raffle.html") || path.equals("/h5/service.html") || path.equals("/h5/servicePaid.html")) {
            if (cust == null) {
                return html("请先登录", "<button onclick=\"nyf.toLogin()\">去登录</button>");
            }
            String who = "<p>" + cust.profile().get("customerName").getAsString() + "</p>";
            if (path.equals("/h5/raffle.html")) {
                return html("福利抽奖", who + "<button onclick=\"nyf.toClose()\">关闭</button>");
            }
            if (path.equals("/h5/servicePaid.html")) {
                // the fee's state when the customer says it is paid, reported to the app's bridge
                String no = r.getRequestUrl().queryParameter("orderNo");
                boolean paid = false;
                synchronized (st) {
                    try {
                        paid = no != null && no.startsWith("SV") && "01".equals(st.pay.order(cust, no).get("status").getAsString());
                    } catch (Refusal unknown) {
                        // no such fee of the customer's: not paid
                    }
                }
                return html("支付结果", "<p>服务费 " + no + (paid ? " 已支付" : " 未支付") + "</p>"
                        + "<script>nyf.quickPay('" + (paid ? "success" : "fail") + "')</script>");
            }
            // the service's fee: an order made here, handed to the payment apps through the bridge
            JsonObject fee;
            synchronized (st) {
                fee = st.pay.newOrder(cust, "SV", new BigDecimal("9.90"), null);
            }
            String no = fee.get("orderNo").getAsString();
            return html("企业服务", who + "<script>nyf.setNavRight('规则','showRule','rule')</script>"
                    + "<p>服务费 " + no + " ¥9.90</p><p id=\"answer\"></p>"
                    // the payment apps' answers, which the app hands back to these functions
                    + "<script>function aliPayResult(paid){document.getElementById('answer').textContent=paid==1?'支付宝支付成功':'支付宝支付未完成'}</script>"
                    + "<script>function wxPayResult(paid){document.getElementById('answer').textContent=paid==1?'微信支付成功':'微信支付未完成'}</script>"
                    + "<button onclick=\"nyf.aliPay('" + attr(MallHandlers.appPay(st, fee, "ALI_APP").get("payInfo").toString()) + "')\">支付宝支付</button>"
                    + "<button onclick=\"nyf.wxPay('" + attr(BackendServer.GSON.toJson(MallHandlers.appPay(st, fee, "WX_APP"))) + "')\">微信支付</button>"
                    + "<button onclick=\"nyf.addBankCard()\">绑定银行卡</button>"
                    + "<button onclick=\"location.href='servicePaid.html?token=" + token + "&amp;orderNo=" + no + "'\">支付完成</button>"
                    + "<button onclick=\"nyf.toReloadOrder()\">刷新订单</button>"
                    + "<button onclick=\"nyf.close2Transfer()\">去交易</button>"
                    + "<button onclick=\"nyf.toClose()\">关闭</button>");
        }
        return null;
    }

    /** The text as an HTML attribute holds it. */
    private static String attr(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;");
    }

    static MockResponse html(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static JsonObject payType(State st, String accType) {
        for (JsonElement e : st.data.getAsJsonObject("goodsPayTypes").getAsJsonArray("OFFLINEPAY")) {
            if (e.getAsJsonObject().get("accType").getAsString().equals(accType)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("该账户不支持扫码付款");
    }

    private static JsonObject vendor(State st, String merId) {
        for (JsonElement e : st.data.getAsJsonArray("vendors")) {
            if (e.getAsJsonObject().get("merId").getAsString().equals(merId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("商户未开通");
    }

    /** authCode -> {customer's mobile, accType, device, and the trade once a till scanned it}. */
    private static JsonObject codes(State st) {
        if (!st.data.has("payCodes")) {
            st.data.add("payCodes", new JsonObject());
        }
        return st.data.getAsJsonObject("payCodes");
    }

    private static JsonObject tokens(State st) {
        if (!st.data.has("vendorTokens")) {
            st.data.add("vendorTokens", new JsonObject());
        }
        return st.data.getAsJsonObject("vendorTokens");
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
