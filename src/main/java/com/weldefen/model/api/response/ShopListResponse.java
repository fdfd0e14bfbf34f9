/*
 * Holds shopping cart items under the key list, taken from the field name because there is no
 * annotation.
 */
package com.weldefen.model.api.response;

import com.weldefen.model.vo.ShopCartItem;

import java.util.List;

public class ShopListResponse {
    public List<ShopCartItem> list;
}
