/*
 * Carries an account's deregistration status and cooling-off day count, and implements Parcelable
 * so instances can travel through Android Parcels, as in Intents or Bundles. The two ints are
 * written and read in the same order, deRegStatus then coolingOffDays. Changing the order on one
 * side without the other would swap the values.
 */
package com.telvolia.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe: 用户账号注销状态
 */

public class DeRegAcctBean implements Parcelable {
    private int deRegStatus; //注销状态
    private int coolingOffDays; //注销倒计时天数

    /**
     * Reads the ints in exactly the order writeToParcel writes them.
     */
    protected DeRegAcctBean(Parcel in) {
        deRegStatus = in.readInt();
        coolingOffDays = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; the framework uses it to rebuild single instances
     * and arrays.
     */
    public static final Creator<DeRegAcctBean> CREATOR = new Creator<DeRegAcctBean>() {
        @Override
        public DeRegAcctBean createFromParcel(Parcel in) {
            return new DeRegAcctBean(in);
        }

        @Override
        public DeRegAcctBean[] newArray(int size) {
            return new DeRegAcctBean[size];
        }
    };

    public int getDeRegStatus() {
        return deRegStatus;
    }

    public void setDeRegStatus(int deRegStatus) {
        this.deRegStatus = deRegStatus;
    }

    public int getCoolingOffDays() {
        return coolingOffDays;
    }

    public void setCoolingOffDays(int coolingOffDays) {
        this.coolingOffDays = coolingOffDays;
    }

    @Override
    public String toString() {
        return "DeRegAcctBean{" +
                "deRegStatus=" + deRegStatus +
                ", coolingOffDays=" + coolingOffDays +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deRegStatus);
        dest.writeInt(this.coolingOffDays);
    }
}
