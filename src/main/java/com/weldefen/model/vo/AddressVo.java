/*
 * Wraps a list of ListBean entries, each holding an id, contact name and phone, the street
 * address, the default flag, an encoded area string and three separately settable region fields.
 * DeliveryAddress extends ListBean, so fields added here appear in both.
 */
package com.weldefen.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The customer's delivery addresses (addrList).
 */
public class AddressVo {
    /**
     * No initializer and no setter, so it stays null unless something outside the class fills it;
     * check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable, so a single entry can be put into a Bundle or Intent.
     */
    public static class ListBean implements Serializable {
        private String addrId;
        private String name;
        private String phone;
        private String addr;       //详细地址
        private String def_addr;   //默认地址 0-否，1-是
        private String area;       //"省码/市码/区码:省/市/区"
        /**
         * getFullAddress reads these three public fields, not area; if only area is filled, the
         * full address holds just addr.
         */
        public String province;
        public String city;
        public String district;

        public String getAddrId() {
            return addrId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddr() {
            return addr;
        }

        public String getDef_addr() {
            return def_addr;
        }

        public String getArea() {
            return area;
        }

        /** Province, city, district and street address in one line; missing parts are skipped. */
        public String getFullAddress() {
            StringBuilder sb = new StringBuilder();
            // Parts are joined with no separator: province "P", city "C", district null and addr
            // "A" give "PCA".
            for (String part : new String[]{province, city, district, addr}) {
                if (part != null) sb.append(part);
            }
            return sb.toString();
        }
    }
}
