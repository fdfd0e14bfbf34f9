/*
 * The home screen reply: the menu, banner and service lists all hold Category items, and notice
 * holds Notice items. Each JSON key differs from its Java field name, so the annotations bind
 * them.
 */
package com.weldefen.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.vo.Category;
import com.weldefen.model.vo.Notice;

import java.util.List;

public class HomeResponse {
    @SerializedName(value = "menu")
    public List<Category> category;

    @SerializedName(value = "banner")
    public List<Category> banners;
    @SerializedName(value = "notice")
    public List<Notice> notices;
    @SerializedName(value = "service")
    public List<Category> services;
}
