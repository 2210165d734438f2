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
     * This compares days as text, not as numbers, so "10" sorts before "9". A null days on either
     * side throws a NullPointerException.
     */
    @Override
    public int compareTo(Exchange o) {
        return this.days.compareTo(o.days);
    }
}
