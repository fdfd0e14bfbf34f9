/*
 * Runs LocalSearch's city and pay-unit filters over small fixed lists and checks which entries
 * survive. The names helper reduces a result to its Chinese names, so that both membership and
 * order can be compared.
 */
package com.weldefen.nypay.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.weldefen.model.vo.CityBean;
import com.weldefen.model.vo.PayUnitBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local search by Chinese name, full pinyin or pinyin initials.
 */
public class LocalSearchTest {

    private static final List<CityBean> CITIES = Arrays.asList(
            new CityBean("北京", "110000"), new CityBean("上海", "310000"), new CityBean("南京", "320100"));

    private static List<String> names(List<CityBean> cities) {
        List<String> names = new ArrayList<>();
        for (CityBean city : cities) {
            names.add(city.getName());
        }
        return names;
    }

    @Test
    public void citiesMatchByNamePinyinAndInitials() {
        // A character match keeps every city that contains it, in list order. Pinyin is matched
        // without regard to case, as NanJing and SH show.
        assertEquals(Arrays.asList("北京", "南京"), names(LocalSearch.searchCity("京", CITIES)));
        assertEquals(Arrays.asList("南京"), names(LocalSearch.searchCity("NanJing", CITIES)));
        assertEquals(Arrays.asList("北京"), names(LocalSearch.searchCity("bj", CITIES)));
        assertEquals(Arrays.asList("上海"), names(LocalSearch.searchCity("SH", CITIES)));
        // When no city matches, the result is an empty list, not null.
        assertEquals(0, LocalSearch.searchCity("gz", CITIES).size());
    }

    @Test
    public void payUnitPinyinSearchIgnoresSpaces() {
        // Only payUnitName is set; Gson leaves the bean's other fields at their defaults.
        PayUnitBean unit = new Gson().fromJson("{\"payUnitName\":\"北京自来水\"}", PayUnitBean.class);
        List<PayUnitBean> units = Arrays.asList(unit);
        // Spaces in the query do not stop a full-pinyin match, and initials match the unit name
        // too. A null list gives an empty result rather than an exception.
        assertEquals(1, LocalSearch.searchWaterPunit("bei jing", units).size());
        assertEquals(1, LocalSearch.searchWaterPunit("zls", units).size());
        assertEquals(0, LocalSearch.searchWaterPunit("bei jing", null).size());
    }
}
