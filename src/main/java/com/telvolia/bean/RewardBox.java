/*
 * Read-only holder for a reward chest's coin, card piece, days and flag values; with no setters or
 * constructor, unset ints read 0 and strings read null.
 */
package com.telvolia.bean;

/**
 * 奖励宝箱的实体类
 */

public class RewardBox {
    private String coin ;
    private String card_piece ;
    private int days ;
    private int flag ;

    public String getCoin() {
        return coin;
    }

    public String getCard_piece() {
        return card_piece;
    }

    public int getDays() {
        return days;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "RewardBox{" +
                "coin='" + coin + '\'' +
                ", card_piece='" + card_piece + '\'' +
                ", days=" + days +
                ", flag=" + flag +
                '}';
    }
}
