/*
 * Parses a version-check response: a descriptor for the newest app build, a descriptor for the
 * newest HTML bundle, and an int flag for each. isNeedUpdateApp and isNeedUpdateHtml turn those
 * flags into booleans, and the two static nested descriptor classes hold the download link, id,
 * forced-update value, tips, description and version number. Gson fills everything from the
 * SerializedName keys, and no method compares versions itself.
 */
package com.yolanda.kitchen.system.bean;

import com.google.gson.annotations.SerializedName;

public class OnCheckNewVersionBean {

    @SerializedName("latest_app_version")
    private LatestAppVersionBean latestAppVersion;

    @SerializedName("latest_html_version")
    private LatestHtmlVersionBean latestHtmlVersion;

    /**
     * Only the value 1 counts as an update. A 0, a 2 or a missing key, which leaves the default 0,
     * all read as no update.
     */
    @SerializedName("exist_latest_app_version")
    private int existLatestAppVersion;

    @SerializedName("exist_latest_html_version")
    private int existLatestHtmlVersion;

    /**
     * Null when the response has no latest_app_version object; the update flags do not guard
     * against that.
     */
    public LatestAppVersionBean getLatestAppVersion() {
        return latestAppVersion;
    }

    public LatestHtmlVersionBean getLatestHtmlVersion() {
        return latestHtmlVersion;
    }

    public int getExistLatestHtmlVersion() {
        return existLatestHtmlVersion;
    }

    public int getExistLatestAppVersion() {
        return existLatestAppVersion;
    }


    public void setLatestAppVersion(LatestAppVersionBean latestAppVersion) {
        this.latestAppVersion = latestAppVersion;
    }

    public void setLatestHtmlVersion(LatestHtmlVersionBean latestHtmlVersion) {
        this.latestHtmlVersion = latestHtmlVersion;
    }

    public void setExistLatestHtmlVersion(int existLatestHtmlVersion) {
        this.existLatestHtmlVersion = existLatestHtmlVersion;
    }

    public void setExistLatestAppVersion(int existLatestAppVersion) {
        this.existLatestAppVersion = existLatestAppVersion;
    }

    /**
     * Depends only on the flag, so it can return true while getLatestAppVersion is null. A caller
     * that needs the download link should check both.
     */
    public boolean isNeedUpdateApp() {
        return existLatestAppVersion == 1;
    }

    public boolean isNeedUpdateHtml() {
        return existLatestHtmlVersion == 1;
    }

    /**
     * Static, so Gson can create it without an outer instance. It matches the HTML descriptor
     * except for the extra platform field.
     */
    public static class LatestAppVersionBean {
        @SerializedName("download_url")
        private String downloadUrl;
        @SerializedName("id")
        private int id;
        /**
         * Stored as the raw int from the JSON; nothing in this class interprets it, so callers
         * decide what a forced update means.
         */
        @SerializedName("must_levelup")
        private int mustLevelup;
        @SerializedName("platform")
        private String platform;
        @SerializedName("tips")
        private String tips;
        @SerializedName("version_desc")
        private String versionDesc;
        /**
         * Held as a String, so ordering versions by plain String comparison would place "1.10"
         * before "1.9".
         */
        @SerializedName("version_number")
        private String versionNumber;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getId() {
            return id;
        }

        public int getMustLevelup() {
            return mustLevelup;
        }

        public String getPlatform() {
            return platform;
        }

        public String getTips() {
            return tips;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMustLevelup(int mustLevelup) {
            this.mustLevelup = mustLevelup;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }


    }

    /**
     * Uses the same JSON keys as LatestAppVersionBean minus platform. The two classes share no
     * common type, so code that handles both must treat them separately.
     */
    public static class LatestHtmlVersionBean {
        @SerializedName("download_url")
        private String downloadUrl;
        @SerializedName("id")
        private int id;
        @SerializedName("must_levelup")
        private int mustLevelup;
        @SerializedName("tips")
        private String tips;
        @SerializedName("version_desc")
        private String versionDesc;
        @SerializedName("version_number")
        private String versionNumber;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getId() {
            return id;
        }

        public int getMustLevelup() {
            return mustLevelup;
        }

        public String getTips() {
            return tips;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMustLevelup(int mustLevelup) {
            this.mustLevelup = mustLevelup;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }


    }
}
