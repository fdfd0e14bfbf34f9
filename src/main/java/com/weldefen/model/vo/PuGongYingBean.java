/*
 * Wraps the answer's data object; DataBean gives two integer build numbers and a download link,
 * all read-only through getters.
 */
package com.weldefen.model.vo;

/**
 * The app-update check answer: the latest build and where to download it.
 */
public class PuGongYingBean {
    /**
     * Null when the answer carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both build numbers are ints, so a missing value reads as 0, not null.
         */
        private int buildVersionNo;
        private int buildBuildVersion;
        private String downloadURL;

        public int getBuildVersionNo() {
            return buildVersionNo;
        }

        public int getBuildBuildVersion() {
            return buildBuildVersion;
        }

        public String getDownloadURL() {
            return downloadURL;
        }
    }
}
