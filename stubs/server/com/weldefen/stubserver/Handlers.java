package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import com.weldefen.stubserver.BackendServer.Refusal;

/** The stand-in's API methods, by the names the app sends in its "method" header. */
final class Handlers {

    private Handlers() {
    }

    static void register(BackendServer s) {
        State st = s.state;

        // log-in and the session
        s.on("nuoyifu.user.loginPwd", c -> {
            State.Customer cust = st.customersByMobile.get(c.param("customerNo"));
            if (cust == null) {
                throw new Refusal("该手机号未注册");
            }
            if (!LoginHandlers.loginPwdIs(cust, c.param("loginPwd"))) {
                throw new Refusal("登录密码错误");
            }
            return map("token", st.login(cust));
        });
        // SMS codes: SmsButton sends the mobile as customerNo (the logged-in customer's own when empty),
        // the SMS type as checkCode and the picture code, when one was asked for, as isNeedCheck
        s.on("nuoyifu.user.sendSms", c -> {
            String mobile = c.param("customerNo");
            mobile = mobile == null || mobile.isEmpty() ? c.customer().secret("mobile") : mobile;
            LoginHandlers.checkSmsRequest(st, mobile, c.param("checkCode"), c.param("isNeedCheck"));
            st.pay.sendSms(mobile);
            return null;
        });
        s.on("nuoyifu.user.checkTradePwd", c -> {
            st.pay.checkPayPwd(c.customer(), c.param("tradePwd"));
            return null;
        });
        // the customer's delivery addresses, the default one first (order forms and Settings)
        s.on("nuoyifu.base.addrList", c -> {
            JsonArray sorted = new JsonArray();
            for (JsonElement e : c.customer().list("addresses")) {
                if ("1".equals(e.getAsJsonObject().get("def_addr").getAsString())) {
                    sorted.add(e);
                }
            }
            for (JsonElement e : c.customer().list("addresses")) {
                if (!"1".equals(e.getAsJsonObject().get("def_addr").getAsString())) {
                    sorted.add(e);
                }
            }
            return map("list", sorted);
        });
        s.on("nuoyifu.user.destroyToken", c -> {
            st.logout(c.token);
            return null;
        });
        s.on("nuoyifu.user.queryCustomerInfo", c -> {
            JsonObject profile = c.customer().profile().deepCopy();
            profile.addProperty("mobile", Crypto.desEncrypt(c.customer().secret("mobile")));
            if (profile.has("certNo")) {
                profile.addProperty("certNo", Crypto.desEncrypt(profile.get("certNo").getAsString()));
            }
            return profile;
        });
        s.on("nuoyifu.user.findCustomerMerRela", c -> c.customer().list("merchants"));
        // a company's template; the home tab asks for it before anyone logs in too
        s.on("nuoyifu.user.queryTemplate", c -> {
            JsonElement t = st.data.getAsJsonObject("templates").get(c.param("mchId"));
            if (t == null) {
                throw new Refusal("商户模板不存在");
            }
            return t;
        });

        // gesture password: "00" in the profile means one is set
        s.on("nuoyifu.user.gesturePwdSet", c -> {
            c.customer().setSecret("gesturePwd", c.param("gesture"));
            c.customer().profile().addProperty("gestureStatus", "00");
            return null;
        });
        s.on("nuoyifu.user.gesturePwdCheck", c -> {
            if (!c.param("gesture").equals(c.customer().secret("gesturePwd"))) {
                throw new Refusal("手势密码错误");
            }
            return null;
        });
        s.on("nuoyifu.user.gesturePwdModify", c -> {
            if (!c.param("oldGesture").equals(c.customer().secret("gesturePwd"))) {
                throw new Refusal("原手势密码错误");
            }
            c.customer().setSecret("gesturePwd", c.param("newGesture"));
            return null;
        });
        // the forgotten gesture: the login password (cusPassword, its MD5) proves the customer
        s.on("nuoyifu.user.checkLoginPwd", c -> {
            if (!LoginHandlers.loginPwdIs(c.customer(), c.param("cusPassword"))) {
                throw new Refusal("登录密码错误");
            }
            return null;
        });
        s.on("nuoyifu.user.gesturePwdDisable", c -> {
            c.customer().setSecret("gesturePwd", null);
            c.customer().profile().addProperty("gestureStatus", "01");
            return null;
        });

        // home tab
        s.on("nuoyifu.tag.list", c -> page(st.data.getAsJsonArray("tags")));
        s.on("nuoyifu.item.search", c -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("products")) {
                String tagId = c.param("tagId");
                if (tagId == null || tagId.isEmpty() || e.getAsJsonObject().get("tags").toString().contains("\"" + tagId + "\"")) {
                    items.add(e);
                }
            }
            return page(items);
        });
        s.on("nuoyifu.boss.queryUnReadData", c -> {
            c.customer();
            return map("haveNotReadNum", c.customer().list("unread").size());
        });
        s.on("nuoyifu.home.queryMsgNotice", c -> st.data.getAsJsonArray("notices"));
        s.on("nuoyifu.bank.findCustomerCardByCustomerId", c -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : c.customer().list("cards")) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.addProperty("cardNo", Crypto.desEncrypt(card.get("cardNo").getAsString()));
                card.addProperty("mobile", Crypto.desEncrypt(card.get("mobile").getAsString()));
                card.addProperty("certNo", Crypto.desEncrypt(card.get("certNo").getAsString()));
                cards.add(card);
            }
            return cards;
        });
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page holding the whole list, in the ListResVo shape (its count is read as "total"). */
    static Map<String, Object> page(JsonArray list) {
        return map("total", list.size(), "list", list);
    }
}
