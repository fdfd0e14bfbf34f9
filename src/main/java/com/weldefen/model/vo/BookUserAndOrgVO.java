/*
 * Two lists returned together: the organisations at this level, with admin name and status, and
 * the users at this level, with contact details, position and two flag strings. All values are
 * strings, so flag tests compare text.
 */
package com.weldefen.model.vo;

import java.util.List;

/**
 * One level of the company address book (queryBookList): its organisations and its users.
 */
public class BookUserAndOrgVO {
    public List<LstBookOrgBean> lstBookOrg;
    public List<LstBookUserBean> lstBookUser;

    public static class LstBookOrgBean {
        public String orgId;
        public String orgName;
        public String orgAdminName;
        public String status;
    }

    public static class LstBookUserBean {
        public String hrId;
        public String name;
        public String headImg;
        public String mobile;
        public String email;
        public String status;
        public String duty;
        public String company;
        public String dept;
        public String bossFlag;
        public String isSelf;

        /**
         * The only getter here; every other field is read directly.
         */
        public String getIsSelf() {
            return isSelf;
        }
    }
}
