package com.weldefen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.weldefen.stubserver.MallHandlers.str;
import static com.weldefen.stubserver.ServiceHandlers.html;

/**
 * The H5 pages the app opens in its web view (ApiGenerator's H5_* and the addresses the stand-in
 * hands out), in plain HTML: a document shows its name, as the app names it, for title and
 * heading; a page for a record shows it from the state, or the values its address carries, and
 * says so when there is none. The bank's page is Payments.bankPage, the pages that call the
 * bridge are ServiceHandlers.page.
 */
final class Pages {

    /** The documents by path, with the names the app gives them; their text is the platform's, not here. */
    private static final Map<String, String> DOCUMENTS = new LinkedHashMap<>();

    static {
        DOCUMENTS.put("/h5/help.html", "帮助中心");
        DOCUMENTS.put("/h5/about.html", "关于我们");
        DOCUMENTS.put("/h5/privacy.html", "隐私政策");
        DOCUMENTS.put("/h5/registerAgreement.html", "用户协议");
        DOCUMENTS.put("/h5/registerPrivacy.html", "用户协议");
        DOCUMENTS.put("/h5/bankAgreement.html", "快捷支付服务协议");
        DOCUMENTS.put("/h5/advanceNotices.html", "预支工资须知");
        DOCUMENTS.put("/h5/fareProtocol.html", "运费提现协议");
        DOCUMENTS.put("/h5/fare-trans-protocol.html", "运费转让协议");
        DOCUMENTS.put("/h5/consignExplain.html", "寄售说明");
        DOCUMENTS.put("/h5/offlinePay.html", "付款说明");
        DOCUMENTS.put("/h5/sinopec.html", "中石化充值记录");
        DOCUMENTS.put("/h5/petrochina.html", "中石油充值记录");
        DOCUMENTS.put("/h5/cheapSinopec.html", "加油券充值记录");
        DOCUMENTS.put("/h5/flexiblejob", "灵活用工");
    }

    private Pages() {
    }

    static MockResponse page(State st, RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath();
        if (DOCUMENTS.containsKey(path)) {
            String name = DOCUMENTS.get(path);
            return html(name, "<p>《" + name + "》的正文由平台发布。</p>");
        }
        switch (path) {
            case "/h5/express.html":
                return express(st, url.queryParameter("logiNo"));
            case "/h5/orderDetail.html":
                return orderDetail(st, url.queryParameter("token"), url.queryParameter("orderNo"));
            case "/h5/iou.html":
                return iou(st, url.queryParameter("tid"));
            case "/h5/advanceAgreement.html":
                return agreement(url);
            case "/h5/voucher.html":
                return voucher(st, url.queryParameter("no"));
            case "/h5/invite.html":
                return invite(st, url.queryParameter("code"));
            case "/h5/entityCard.html":
                return entityCard(st, url.queryParameter("group"), url.queryParameter("cardType"));
            default:
                return html("页面不存在", "<p>" + text(path) + "</p>").setResponseCode(404);
        }
    }

    /** The parcel of that number, sent for an order: carrier, receiver and state. */
    private static MockResponse express(State st, String logiNo) {
        for (JsonElement e : st.pay.orders()) {
            JsonObject order = e.getAsJsonObject();
            JsonObject parcel = order.has("delivery") ? order.getAsJsonObject("delivery") : null;
            if (parcel != null && str(parcel, "logi_no").equals(logiNo)) {
                JsonObject to = order.getAsJsonObject("address");
                return html("物流详情", row("运单号", logiNo) + row("承运", str(parcel, "logi_name"))
                        + row("收件人", str(to, "name") + " " + str(to, "phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"))
                        + row("收货地址", str(to, "province") + str(to, "city") + str(to, "district") + str(to, "addr"))
                        + row("状态", "已发货，运输中") + row("发货时间", str(parcel, "t_begin")));
            }
        }
        return html("物流详情", "<p>未查到运单 " + text(logiNo) + " 的物流信息</p>");
    }

    /** The customer's order, from any order list: a conversion with what it took and gave. */
    private static MockResponse orderDetail(State st, String token, String orderNo) {
        State.Customer cust = token == null ? null : st.byToken(token);
        if (cust == null) {
            return html("请先登录", "<p>登录已失效，请重新登录</p>");
        }
        for (JsonElement e : st.pay.orders()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "orderNo").equals(orderNo) && str(o, "customerId").equals(cust.id())) {
                String status = str(o, "status");
                String name = o.has("orderName") ? str(o, "orderName") : o.has("title") ? str(o, "title") : "订单";
                return html("订单详情", row("订单名称", name) + row("订单号", orderNo)
                        + (o.has("deductAmt") ? row("扣除", str(o, "deductAmt")) : row("金额", "¥" + str(o, "amount")))
                        + (o.has("feeAmt") ? row("手续费", str(o, "feeAmt")) : "")
                        + (o.has("goodAmt") ? row("到账", str(o, "goodAmt")) : "")
                        + row("状态", "00".equals(status) ? "待支付" : "01".equals(status) ? "已完成" : "已取消")
                        + row("下单时间", str(o, "createTime")) + (o.has("payTime") ? row("完成时间", str(o, "payTime")) : ""));
            }
        }
        return html("订单详情", "<p>未找到订单 " + text(orderNo) + "</p>");
    }

    /** The IOU of an advance, by its number. */
    private static MockResponse iou(State st, String tid) {
        for (State.Customer c : st.customersByMobile.values()) {
            for (JsonElement e : c.list("advances")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "tid").equals(tid)) {
                    String status = str(a, "status");
                    return html("电子借条", row("借条编号", tid) + row("借款人", c.profile().get("customerName").getAsString())
                            + row("单位", str(a, "companyname")) + row("借款金额", "¥" + str(a, "limit"))
                            + row("服务费", "¥" + str(a, "tradeFee")) + row("借款时间", day(str(a, "createdTime")))
                            + row("还款日", day(str(a, "repaymentDate")))
                            + row("状态", "unrepayed".equals(status) ? "待还款" : "repayed".equals(status) ? "已还款"
                                    : "expired".equals(status) ? "已逾期" : "处理中"));
                }
            }
        }
        return html("电子借条", "<p>未找到借条 " + text(tid) + "</p>");
    }

    /**
     * The advance's agreement with the values the app sends: name, company, limit, repay day;
     * a version that is an address (a record's IOU) is offered as a link.
     */
    private static MockResponse agreement(HttpUrl url) {
        String version = url.queryParameter("version");
        String repay = url.queryParameter("repayDate");
        String limit = url.queryParameter("limit");
        return html("预支工资服务协议", row("借款人", url.queryParameter("name")) + row("单位", url.queryParameter("company"))
                + row("预支额度", limit == null ? "" : "¥" + limit)
                + (repay == null || repay.isEmpty() ? "" : row("还款日", day(repay)))
                + (version != null && version.startsWith("http")
                        ? "<button onclick=\"location.href='" + text(version) + "'\">查看借条</button>" : row("协议版本", version)));
    }

    /** The e-voucher of that number. */
    private static MockResponse voucher(State st, String no) {
        for (State.Customer c : st.customersByMobile.values()) {
            for (JsonElement e : c.list("vouchers")) {
                JsonObject v = e.getAsJsonObject();
                if (str(v, "cardNo").equals(no)) {
                    String end = str(v, "endTime");
                    return html(str(v, "name"), row("券号", no) + row("面值", "¥" + str(v, "discountFee"))
                            + row("有效期至", end.substring(0, 4) + "-" + end.substring(4, 6) + "-" + end.substring(6)));
                }
            }
        }
        return html("电子券", "<p>未找到券 " + text(no) + "</p>");
    }

    /** The invitation of the customer whose code it carries. */
    private static MockResponse invite(State st, String code) {
        for (State.Customer c : st.customersByMobile.values()) {
            if (code != null && code.equals(c.secret("inviteCode"))) {
                return html("邀请注册", "<p>" + text(c.profile().get("customerName").getAsString()) + "邀请您加入员工福利</p>"
                        + row("邀请码", code));
            }
        }
        return html("邀请注册", "<p>邀请码 " + text(code) + " 无效</p>");
    }

    /** The cards of the type (and group) the address carries. */
    private static MockResponse entityCard(State st, String group, String cardType) {
        StringBuilder cards = new StringBuilder();
        for (JsonElement e : st.data.getAsJsonArray("cardCoupons")) {
            JsonObject card = e.getAsJsonObject();
            if (str(card, "cardType").equals(cardType == null ? "" : cardType)) {
                cards.append(row(str(card, "cardName").replace("\\n", ""),
                        card.has("welfareAmt") ? "¥" + str(card, "welfareAmt") : card.has("lowPrice") ? "¥" + str(card, "lowPrice") + "起" : ""));
            }
        }
        return html("卡券说明", (group == null || group.isEmpty() ? "" : row("分组", group))
                + (cards.length() == 0 ? "<p>未找到该类卡券</p>" : cards.toString()));
    }

    private static String row(String label, String value) {
        return "<p>" + label + " " + text(value) + "</p>";
    }

    /** A day from seconds, as the app sends and the stand-in keeps them; other text as it is. */
    private static String day(String seconds) {
        if (seconds == null || !seconds.matches("\\d{9,11}")) {
            return seconds == null ? "" : seconds;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** The text as HTML holds it. */
    private static String text(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
