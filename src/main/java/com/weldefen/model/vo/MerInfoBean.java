/*
 * Holds one merchant's display data plus a checked flag, so a merchant list can track which
 * entries are selected. Only checked can be changed through this class; the other seven string
 * fields have getters alone, and nothing here assigns them.
 */
package com.weldefen.model.vo;

public class MerInfoBean {

    /**
     * Starts false on every new instance and changes only through setChecked.
     */
    private boolean checked;
    private String merId;
    private String merName;
    private String logo;
    private String expandInfo;
    private String merIdOld;
    private String templateId;
    private String busiType;


    public String getBusiType() {
        return busiType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getExpandInfo() {
        return expandInfo;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerId() {
        return merId;
    }

    public String getMerIdOld() {
        return merIdOld;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }



    public class ExpandInfo{
        private String logoUrl;

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }
    }



}
