/*
 * Registers handlers on the server for profile changes: pay password change and reset, bound
 * mobile change, real-name verification, avatar upload, feedback, and delivery addresses with
 * region lookup. Each two-step change works the same way: the first handler checks the pay
 * password or SMS code and stores a random token under the customer's secret "token:<purpose>",
 * and the second handler must present that token, which use() then clears so it works once. Data
 * lives in the shared State: the customer's profile, record and lists, and st.data for feedback
 * and regions. multipart() turns a multipart request body into text fields plus a count of real
 * file parts.
 */
package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.weldefen.stubserver.BackendServer.Refusal;

import okhttp3.mockwebserver.RecordedRequest;

/** The stand-in's API methods for about and feedback, personal info and real name, phone, pay password, gesture settings, addresses. */
final class ProfileHandlers {

    private ProfileHandlers() {
    }

    static void register(BackendServer s) {
        s.seed("seed-profile.json");
        State st = s.state;

        // pay password: change (old checked, then a one-time token), reset (SMS and ID number checked first)
        s.on("nuoyifu.user.modifyTradePwdCheck", c -> {
            st.pay.checkPayPwd(c.customer(), c.param("checkType"));
            return map("token", issue(c.customer(), "modifyTradePwd"));
        });
        s.on("nuoyifu.user.modifyTradePwd", c -> {
            use(c.customer(), "modifyTradePwd", c.param("originTradePwd"));
            setPayPwd(c.customer(), c.param("newTradePwd"));
            return null;
        });
        s.on("nuoyifu.user.resetTradePwdCheck", c -> {
            State.Customer cust = c.customer();
            // the app sends the SMS code as checkType and, when verified, the ID number as smsCode
            if ("Y".equals(cust.profile().get("certStatus").getAsString())
                    && !certNo(cust).equalsIgnoreCase(c.param("smsCode"))) {
                throw new Refusal("身份证号与实名信息不符");
            }
            st.pay.checkSms(cust.secret("mobile"), c.param("checkType"));
            return map("token", issue(cust, "resetTradePwd"));
        });
        s.on("nuoyifu.user.resetTradePwd", c -> {
            use(c.customer(), "resetTradePwd", c.param("checkToken"));
            setPayPwd(c.customer(), c.param("publicKey"));
            return null;
        });

        // the bound mobile: the pay password first, then the new number with its SMS code
        s.on("nuoyifu.user.checkChangeMobileTradePwd", c -> {
            st.pay.checkPayPwd(c.customer(), c.param("tradePwd"));
            return map("token", issue(c.customer(), "changeMobile"));
        });
        s.on("nuoyifu.user.changeMobile", c -> {
            // sent as: phone = the check's token, cusPassword = ID number, tradePwd = new mobile, randomKey = SMS code
            State.Customer cust = c.customer();
            String mobile = c.param("tradePwd");
            if (!certNo(cust).equalsIgnoreCase(c.param("cusPassword"))) {
                throw new Refusal("身份证号与实名信息不符");
            }
            if (st.customersByMobile.containsKey(mobile)) {
                throw new Refusal("该手机号已被使用");
            }
            st.pay.checkSms(mobile, c.param("randomKey"));
            use(cust, "changeMobile", c.param("phone"));
            st.customersByMobile.remove(cust.secret("mobile"));
            cust.setSecret("mobile", mobile);
            st.customersByMobile.put(mobile, cust);
            return null;
        });

        // real name and avatar
        s.on("nuoyifu.user.customerVerify", c -> {
            String name = c.param("realname");
            String idNo = c.param("idno");
            if (name == null || name.isEmpty()) {
                throw new Refusal("姓名不能为空");
            }
            for (State.Customer other : st.customersByMobile.values()) {
                if (other != c.customer() && idNo.equalsIgnoreCase(certNo(other))) {
                    throw new Refusal("该身份证号已被认证");
                }
            }
            JsonObject p = c.customer().profile();
            p.addProperty("customerName", name);
            p.addProperty("certNo", idNo);
            p.addProperty("certStatus", "Y");
            p.addProperty("updateName", "1");
            return null;
        });
        s.on("nuoyifu.user.upLoadHead", c -> {
            if (c.param("files") == null) {
                throw new Refusal("请选择图片");
            }
            String url = "{server}static/image/head-" + c.customer().id() + "-" + UUID.randomUUID() + ".png";
            c.customer().profile().addProperty("avatar", url);
            return map("headImg", url);
        });
        s.on("nuoyifu.user.feedBack", c -> {
            if (c.param("feedbackIdea") == null || c.param("feedbackIdea").trim().isEmpty()) {
                throw new Refusal("请输入反馈内容");
            }
            JsonObject idea = new JsonObject();
            idea.addProperty("customerId", c.customer().id());
            for (String k : new String[]{"customerMobile", "ideaType", "feedbackIdea", "feedbackDate", "files"}) {
                idea.addProperty(k, c.param(k));
            }
            list(st, "feedback").add(idea);
            return null;
        });

        // delivery addresses (addrList is shared, in Handlers)
        s.on("nuoyifu.address.receiverAddsSave", c -> {
            JsonArray all = c.customer().list("addresses");
            JsonObject a = null;
            if (c.param("addrId") != null) {
                a = address(all, c.param("addrId"));
            } else {
                a = new JsonObject();
                a.addProperty("addrId", st.pay.nextNo("A"));
                all.add(a);
            }
            // area is "province/city/district codes:province/city/district names"
            String[] names = c.param("area").split(":")[1].split("/");
            a.addProperty("name", c.param("name"));
            a.addProperty("phone", c.param("mobile"));
            a.addProperty("addr", c.param("detailAddr"));
            a.addProperty("area", c.param("area"));
            a.addProperty("province", names[0]);
            a.addProperty("city", names[1]);
            a.addProperty("district", names[2]);
            boolean isDefault = "true".equals(c.param("isDefault")) || all.size() == 1;
            if (isDefault) {
                for (JsonElement e : all) {
                    e.getAsJsonObject().addProperty("def_addr", "0");
                }
            }
            a.addProperty("def_addr", isDefault ? "1" : a.has("def_addr") ? a.get("def_addr").getAsString() : "0");
            return null;
        });
        s.on("nuoyifu.address.receiverAddsDel", c -> {
            JsonArray all = c.customer().list("addresses");
            all.remove(address(all, c.param("addrId")));
            return null;
        });
        // one level of regions: code -> name under the parent ("0" for the provinces)
        s.on("nuoyifu.address.getRegion", c -> {
            JsonElement level = st.data.getAsJsonObject("addressRegions").get(c.param("parentCode"));
            return level == null ? new JsonObject() : level;
        });
    }

    /** The customer's ID number, "" when the profile has none. */
    private static String certNo(State.Customer c) {
        JsonElement e = c.profile().get("certNo");
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject address(JsonArray all, String addrId) {
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("addrId").getAsString().equals(addrId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("收货地址不存在");
    }

    private static JsonArray list(State st, String name) {
        if (!st.data.has(name)) {
            st.data.add(name, new JsonArray());
        }
        return st.data.getAsJsonArray(name);
    }

    /** A one-time token for the second step of a two-step change. */
    private static String issue(State.Customer c, String purpose) {
        String token = UUID.randomUUID().toString().replace("-", "");
        c.setSecret("token:" + purpose, token);
        return token;
    }

    private static void use(State.Customer c, String purpose, String token) {
        if (token == null || !token.equals(c.secret("token:" + purpose))) {
            throw new Refusal("操作已失效，请重新验证");
        }
        c.setSecret("token:" + purpose, null);
    }

    /** The app sends MD5 of the new pay password; that is what the server keeps. */
    private static void setPayPwd(State.Customer c, String md5) {
        c.setSecret("payPwd", null);
        c.setSecret("payPwdMd5", md5);
        c.record.addProperty("payPwdWrong", 0);
        c.profile().addProperty("payPwdStatus", "00");
    }

    private static Map<String, Object> map(Object... kv) {
        return Handlers.map(kv);
    }

    /**
     * The text parts of a multipart upload as fields; file parts are counted as "files", but for the
     * one-byte placeholder that the app's feedback sends without a picture.
     */
    static Map<String, String> multipart(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(request.getBody().readByteArray(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        int files = 0;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                files += value.length() > 1 ? 1 : 0;
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (files > 0) {
            fields.put("files", String.valueOf(files));
        }
        return fields;
    }
}
