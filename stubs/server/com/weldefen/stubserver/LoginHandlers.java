package com.weldefen.stubserver;

import com.google.gson.JsonObject;

import java.util.Random;

import com.weldefen.stubserver.BackendServer.Refusal;

/** The stand-in's API methods for log-in by SMS, register, login passwords, company choice, settings and log-out. */
final class LoginHandlers {

    private static final String PICTURE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private LoginHandlers() {
    }

    static void register(BackendServer s) {
        s.seed("seed-login.json");
        State st = s.state;

        // the picture code before an SMS code: kept per mobile, printed in the log; its picture shows the letters
        s.on("nuoyifu.user.sendValidImg", c -> {
            StringBuilder code = new StringBuilder();
            Random random = new Random();
            for (int i = 0; i < 4; i++) {
                code.append(PICTURE_CHARS.charAt(random.nextInt(PICTURE_CHARS.length())));
            }
            pictureCodes(st).addProperty(c.param("customerNo"), code.toString());
            System.out.println("backend stand-in: picture code " + code + " for " + c.param("customerNo"));
            String image = "validimg-" + c.param("customerNo") + "-" + code.hashCode() + ".png";
            pictureImages(st).addProperty(image, code.toString());
            return s.url() + "static/image/" + image;
        });
        s.on("nuoyifu.user.loginPhone", c -> {
            State.Customer cust = known(st, c.param("customerNo"));
            st.pay.checkSms(c.param("customerNo"), c.param("validateCode"));
            return Handlers.map("token", st.login(cust));
        });
        // RegisterFragment sends the mobile as loginPwd, MD5(password) as recommendNo and the SMS code as customerNo
        s.on("nuoyifu.user.register", c -> {
            String mobile = c.param("loginPwd");
            if (st.customersByMobile.containsKey(mobile)) {
                throw new Refusal("该手机号已注册");
            }
            st.pay.checkSms(mobile, c.param("customerNo"));
            JsonObject record = st.data.getAsJsonObject("newCustomer").deepCopy();
            record.addProperty("mobile", mobile);
            record.addProperty("loginPwdMd5", c.param("recommendNo").toLowerCase());
            record.getAsJsonObject("profile").addProperty("customerId", st.pay.nextNo("C"));
            State.Customer cust = new State.Customer(record);
            st.data.getAsJsonArray("customers").add(record);
            st.customersByMobile.put(mobile, cust);
            return Handlers.map("token", st.login(cust));
        });
        // LoginPwdForgetFragment: the mobile as customerNo, MD5(new password) as checkType, the SMS code as randomKey
        s.on("nuoyifu.user.loginPwdForget", c -> {
            State.Customer cust = known(st, c.param("customerNo"));
            st.pay.checkSms(c.param("customerNo"), c.param("randomKey"));
            setLoginPwd(cust, c.param("checkType"));
            return null;
        });
        // LoginPwdSetFragment: the mobile as payPassword, MD5(new password) as transPassword, the SMS code as imgCode
        s.on("nuoyifu.user.loginPwdSet", c -> {
            State.Customer cust = known(st, c.param("payPassword"));
            st.pay.checkSms(c.param("payPassword"), c.param("imgCode"));
            setLoginPwd(cust, c.param("transPassword"));
            return null;
        });
    }

    /** The letters that a picture code's image shows (kept after the code is used, as the picture stays on the form); null for other images. */
    static String pictureCode(State st, String path) {
        String image = path.substring(path.lastIndexOf('/') + 1);
        return pictureImages(st).has(image) ? pictureImages(st).get(image).getAsString() : null;
    }

    private static JsonObject pictureImages(State st) {
        if (!st.data.has("pictureImages")) {
            st.data.add("pictureImages", new JsonObject());
        }
        return st.data.getAsJsonObject("pictureImages");
    }

    private static JsonObject pictureCodes(State st) {
        if (!st.data.has("pictureCodes")) {
            st.data.add("pictureCodes", new JsonObject());
        }
        return st.data.getAsJsonObject("pictureCodes");
    }

    private static State.Customer known(State st, String mobile) {
        State.Customer cust = st.customersByMobile.get(mobile);
        if (cust == null) {
            throw new Refusal("该手机号未注册");
        }
        return cust;
    }

    /** Before an SMS code goes out: registering needs a new mobile, logging in or a password reset a known one; a picture code sent must match. */
    static void checkSmsRequest(State st, String mobile, String smsType, String pictureCode) {
        if ("01".equals(smsType) && st.customersByMobile.containsKey(mobile)) {
            throw new Refusal("该手机号已注册");
        }
        if (("02".equals(smsType) || "04".equals(smsType) || "11".equals(smsType))) {
            known(st, mobile);
        }
        if (pictureCode != null && !pictureCode.isEmpty()) {
            JsonObject codes = pictureCodes(st);
            if (!codes.has(mobile) || !codes.get(mobile).getAsString().equalsIgnoreCase(pictureCode)) {
                throw new Refusal("图片验证码错误");
            }
            codes.remove(mobile);
        }
    }

    /** The app sends MD5(login password); the seed keeps the password itself until it is changed. */
    static boolean loginPwdIs(State.Customer c, String md5) {
        String set = c.secret("loginPwdMd5");
        return md5 != null && (set != null ? set : Crypto.md5(c.secret("loginPwd"))).equalsIgnoreCase(md5);
    }

    private static void setLoginPwd(State.Customer c, String md5) {
        c.setSecret("loginPwd", null);
        c.setSecret("loginPwdMd5", md5.toLowerCase());
        c.profile().addProperty("isFirstLogin", "N");
    }
}
