package com.telvolia.bean;

import java.io.Serializable;

public class Exchange implements Serializable,Comparable<Exchange> {
    public String days;
    public String vip_code;
    public String wawa_coin;
    public int exchange_id;

    public Exchange(String days, String vip_code, String wawa_coin, int exchange_id) {
        this.days = days;
        this.vip_code = vip_code;
        this.wawa_coin = wawa_coin;
        this.exchange_id = exchange_id;
    }

    @Override
    public String toString() {
        return "Exchange{" +
                "days='" + days + '\'' +
                ", vip_code='" + vip_code + '\'' +
                ", wawa_coin='" + wawa_coin + '\'' +
                ", exchange_id='" + exchange_id + '\'' +
                '}';
    }

    /**
     * This orders days by length first and then as text, so whole day counts without leading zeros
     * sort numerically ("9" before "10"). A null days on either side throws a NullPointerException.
     */
    @Override
    public int compareTo(Exchange o) {
        int byLength = Integer.compare(this.days.length(), o.days.length());
        return byLength != 0 ? byLength : this.days.compareTo(o.days);
    }
}
