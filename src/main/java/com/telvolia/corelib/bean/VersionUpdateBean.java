/*
 * Serializable holder for an integer flag and a nested VersionBean, exposed through plain getters
 * and setters. VersionBean holds two description texts, a URL string, an integer type and a
 * version string. toString prints the flag followed by the nested bean's own toString.
 */
package com.telvolia.corelib.bean;

import java.io.Serializable;

public class VersionUpdateBean implements Serializable {
    private int upgradeFlag;

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    /**
     * The explicit no-argument constructor leaves the flag at 0 and version null.
     */
    public VersionUpdateBean() {
    }

    @Override
    public String toString() {
        // A null version prints as "version=null".
        return "VersionUpdateBean{" +
                "upgradeFlag=" + upgradeFlag +
                ", version=" + version +
                '}';
    }

    /**
     * As a non-static inner class, each VersionBean keeps a hidden reference to an enclosing
     * VersionUpdateBean. Creating one needs an outer instance (outer.new VersionBean()), and
     * serializing it also writes that outer object.
     */
    public class VersionBean implements Serializable {
        private String upgrade_desc;
        private String upgrade_desc_en;
        private String app_url;

        private int app_url_type;

        private String pv_version;

        public String getUpgrade_desc() {
            return upgrade_desc;
        }

        public void setUpgrade_desc(String upgrade_desc) {
            this.upgrade_desc = upgrade_desc;
        }

        public String getUpgrade_desc_en() {
            return upgrade_desc_en;
        }

        public void setUpgrade_desc_en(String upgrade_desc_en) {
            this.upgrade_desc_en = upgrade_desc_en;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public int getApp_url_type() {
            return app_url_type;
        }

        public void setApp_url_type(int app_url_type) {
            this.app_url_type = app_url_type;
        }

        public String getPv_version() {
            return pv_version;
        }

        public void setPv_version(String pv_version) {
            this.pv_version = pv_version;
        }

        @Override
        public String toString() {
            // Text fields are printed inside single quotes, so null shows as 'null' and an empty
            // string as ''.
            return "VersionBean{" +
                    "upgrade_desc='" + upgrade_desc + '\'' +
                    ", upgrade_desc_en='" + upgrade_desc_en + '\'' +
                    ", app_url='" + app_url + '\'' +
                    ", app_url_type=" + app_url_type +
                    ", pv_version='" + pv_version + '\'' +
                    '}';
        }
    }
}
