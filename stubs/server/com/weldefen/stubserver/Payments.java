package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.weldefen.stubserver.BackendServer.Refusal;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What every group's handlers share: the pay password check, the customers' accounts (by the
 * app's account codes: 100001 诺店, 100002 诺福, 100007 抵扣券, 100008 诺券, 100011 钱包诺福) with
 * their flow, the orders that the cashier pays, and the SMS codes the stand-in "sends".
 */
public final class Payments {

    static final int PAY_PWD_TRIES = 5;

    private final State st;
    /** orderNo -> what happens when the order is paid (the coupon moves, the quota arrives...). */
    private final Map<String, Consumer<JsonObject>> onPaid = new LinkedHashMap<>();
    /** mobile -> the last SMS code sent to it. */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private int sequence = 1000;

    Payments(State st) {
        this.st = st;
    }

    /** The app sends MD5(pay password); a wrong one counts down the tries left, then locks. */
    public void checkPayPwd(State.Customer c, String md5) {
        int wrong = c.record.has("payPwdWrong") ? c.record.get("payPwdWrong").getAsInt() : 0;
        if (wrong >= PAY_PWD_TRIES) {
            throw new Refusal("支付密码已锁定，请重置支付密码");
        }
        // the seed keeps plain pay passwords; one set through the app is kept as the MD5 it sent
        String pwd = c.secret("payPwd") != null ? Crypto.md5(c.secret("payPwd")) : c.secret("payPwdMd5");
        if (pwd == null || md5 == null || !pwd.equalsIgnoreCase(md5)) {
            c.record.addProperty("payPwdWrong", ++wrong);
            throw new Refusal(wrong >= PAY_PWD_TRIES ? "支付密码已锁定，请重置支付密码"
                    : "支付密码错误，您还可以输入" + (PAY_PWD_TRIES - wrong) + "次");
        }
        c.record.addProperty("payPwdWrong", 0);
    }

    /** The account's balance, 0 when the customer has none. */
    public BigDecimal balance(State.Customer c, String account) {
        JsonObject accounts = accounts(c);
        return accounts.has(account) ? new BigDecimal(accounts.get(account).getAsString()) : BigDecimal.ZERO;
    }

    /** Takes the amount from the account, refusing a short balance, and records the flow. */
    public void debit(State.Customer c, String account, BigDecimal amount, String memo, String orderNo) {
        BigDecimal now = balance(c, account);
        if (now.compareTo(amount) < 0) {
            throw new Refusal("余额不足");
        }
        move(c, account, now.subtract(amount), amount.negate(), memo, orderNo);
    }

    public void credit(State.Customer c, String account, BigDecimal amount, String memo, String orderNo) {
        move(c, account, balance(c, account).add(amount), amount, memo, orderNo);
    }

    private void move(State.Customer c, String account, BigDecimal after, BigDecimal amount, String memo, String orderNo) {
        accounts(c).addProperty(account, after.setScale(2, RoundingMode.HALF_UP).toPlainString());
        if ("100002".equals(account)) {
            c.profile().addProperty("balance", after.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        JsonObject flow = new JsonObject();
        flow.addProperty("accountType", account);
        flow.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        flow.addProperty("inOut", amount.signum() < 0 ? "02" : "01");
        flow.addProperty("balance", after.setScale(2, RoundingMode.HALF_UP).toPlainString());
        flow.addProperty("memo", memo);
        flow.addProperty("orderNo", orderNo);
        flow.addProperty("time", now());
        c.list("flows").add(flow);
    }

    private static JsonObject accounts(State.Customer c) {
        if (!c.record.has("accounts")) {
            c.record.add("accounts", new JsonObject());
        }
        return c.record.getAsJsonObject("accounts");
    }

    /** A new order number with the prefix. */
    public String nextNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++sequence);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Stores an unpaid order of the customer ("orderNo", "customerId", "amount", "status" 00
     * unpaid, "createTime", and the fields the caller adds); paying it runs the hook.
     */
    public JsonObject newOrder(State.Customer c, String prefix, BigDecimal amount, Consumer<JsonObject> paid) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", nextNo(prefix));
        order.addProperty("customerId", c.id());
        order.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("status", "00");
        order.addProperty("createTime", now());
        orders().add(order);
        if (paid != null) {
            onPaid.put(order.get("orderNo").getAsString(), paid);
        }
        return order;
    }

    public JsonArray orders() {
        if (!st.data.has("orders")) {
            st.data.add("orders", new JsonArray());
        }
        return st.data.getAsJsonArray("orders");
    }

    /** The customer's order by number, or a refusal. */
    public JsonObject order(State.Customer c, String orderNo) {
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("orderNo").getAsString().equals(orderNo) && o.get("customerId").getAsString().equals(c.id())) {
                return o;
            }
        }
        throw new Refusal("订单不存在");
    }

    /** Pays an unpaid order from the account: the balance goes down, the order is paid (01), its hook runs. */
    public void pay(State.Customer c, JsonObject order, String account) {
        if (!"00".equals(order.get("status").getAsString())) {
            throw new Refusal("订单状态异常，不能支付");
        }
        debit(c, account, new BigDecimal(order.get("amount").getAsString()), "订单支付", order.get("orderNo").getAsString());
        markPaid(order, account);
    }

    /** An unpaid order paid from the account or by the bank (a bound card, its quick-pay page): it is paid (01), its hook runs. */
    public void markPaid(JsonObject order, String payAccount) {
        if (!"00".equals(order.get("status").getAsString())) {
            throw new Refusal("订单状态异常，不能支付");
        }
        order.addProperty("status", "01");
        order.addProperty("payAccount", payAccount);
        order.addProperty("payTime", now());
        Consumer<JsonObject> hook = onPaid.remove(order.get("orderNo").getAsString());
        if (hook != null) {
            hook.accept(order);
        }
    }

    /** Runs the hook when the order (one the seed holds, say) is paid. */
    void onPaid(String orderNo, Consumer<JsonObject> paid) {
        onPaid.put(orderNo, paid);
    }

    /** Whether the bank's quick-pay page takes the payments: no, unless a test's own call says so; each server start resets it. */
    private static boolean bankPays;

    /** For tests only: whether the bank's quick-pay page takes the following payments. */
    public static void setBankAnswerForTest(boolean paid) {
        bankPays = paid;
    }

    static void resetBankAnswer() {
        bankPays = false;
    }

    /**
     * The bank's quick-pay page for the order (orderNo in the query): it answers unpaid, unless a
     * test set it to pay, then it marks the order paid as the bank's notice would. Its button
     * reports to the app's bridge, nyf.quickPay, and for a welfare purchase (orderType 03) first
     * nyf.rapidPayResult with the bank's state (03 paid); an unpaid purchase may be paid again.
     */
    MockResponse bankPage(RecordedRequest r) {
        String no = r.getRequestUrl().queryParameter("orderNo");
        JsonObject order = null;
        for (JsonElement e : orders()) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(no)) {
                order = e.getAsJsonObject();
            }
        }
        String body = "<p>订单不存在</p><button onclick=\"nyf.quickPay('fail')\">返回商户</button>";
        if (order != null) {
            boolean welfare = order.has("orderType") && "03".equals(order.get("orderType").getAsString());
            if (bankPays && "00".equals(order.get("status").getAsString())) {
                markPaid(order, "QUICKPAY");
            }
            boolean paid = "01".equals(order.get("status").getAsString());
            if (welfare && !paid && "05".equals(order.get("orderState").getAsString())) {
                order.addProperty("orderState", "01");
                order.addProperty("payState", "04");
            }
            body = "<p>订单 " + no + "</p><p>金额 ¥" + order.get("amount").getAsString() + "</p><p>" + (paid ? "支付成功" : "支付未完成")
                    + "</p><button onclick=\"" + (welfare ? "nyf.rapidPayResult('" + (paid ? "03" : "04") + "');" : "")
                    + "nyf.quickPay('" + (paid ? "success" : "fail") + "')\">返回商户</button>";
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>银行快捷支付</title></head><body><h1>银行快捷支付</h1>" + body + "</body></html>");
    }

    /** "Sends" a six-digit code to the mobile: printed in the log, as an SMS gateway would deliver it. */
    public String sendSms(String mobile) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("backend stand-in: SMS code " + code + " to " + mobile);
        return code;
    }

    /** The code last sent to the mobile, for the test or the start playing the phone's owner. */
    public String lastSms(String mobile) {
        return smsCodes.get(mobile);
    }

    /** A wrong or stale code is refused; a right one is used up. */
    public void checkSms(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new Refusal("短信验证码错误或已失效");
        }
        smsCodes.remove(mobile);
    }
}
