package com.weldefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in's API methods for salary advance, waybill freight withdrawal and market, red flower rewards (J33-J38). */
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
    }
}
