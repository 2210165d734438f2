/*
 * Response bean carrying a nested UserPrivacy object with a user id and four visibility flags:
 * school, reading books, fans and followees. Both classes extend SuperBean and expose plain
 * getters and setters.
 */
package com.fennolor.accountsdk.bean;

import com.telvolia.corelib.net.SuperBean;

public class PrivacyResult extends SuperBean {
    /**
     * Stays null until setUserPrivacy assigns it.
     */
    private UserPrivacy userPrivacy;

    public UserPrivacy getUserPrivacy() {
        return userPrivacy;
    }

    /**
     * Declared as an inner class rather than a static one, so each instance holds a reference to
     * an enclosing PrivacyResult and can only be created through one, as in outer.new
     * UserPrivacy().
     */
    public class UserPrivacy extends SuperBean {
        private String uid;
        private boolean showSchool;
        private boolean showReadingBooks;
        private boolean showFans;
        private boolean showFollowees;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public boolean isShowSchool() {
            return showSchool;
        }

        public void setShowSchool(boolean showSchool) {
            this.showSchool = showSchool;
        }

        public boolean isShowReadingBooks() {
            return showReadingBooks;
        }

        public void setShowReadingBooks(boolean showReadingBooks) {
            this.showReadingBooks = showReadingBooks;
        }

        public boolean isShowFans() {
            return showFans;
        }

        public void setShowFans(boolean showFans) {
            this.showFans = showFans;
        }

        public boolean isShowFollowees() {
            return showFollowees;
        }

        public void setShowFollowees(boolean showFollowees) {
            this.showFollowees = showFollowees;
        }

        @Override
        public String toString() {
            return "UserPrivacy{" +
                    "uid='" + uid + '\'' +
                    ", showSchool=" + showSchool +
                    ", showReadingBooks=" + showReadingBooks +
                    ", showFans=" + showFans +
                    ", showFollowees=" + showFollowees +
                    '}';
        }
    }

    public void setUserPrivacy(UserPrivacy userPrivacy) {
        this.userPrivacy = userPrivacy;
    }

    /**
     * Delegates to UserPrivacy.toString for the nested object; a null userPrivacy prints as
     * userPrivacy=null.
     */
    @Override
    public String toString() {
        return "PrivacyResult{" +
                ", userPrivacy=" + userPrivacy +
                '}';
    }
}
