/*
 * Read-only, serializable view of today's sign-in state: card pieces, coins, whether the user
 * signed in today, and the days signed so far, with the counts kept as strings.
 */
package com.telvolia.bean;

import java.io.Serializable;

/**
 * 获取今日签到状态 的实体类
 */

public class TodayAward implements Serializable {
    // 卡片碎片
    private String card_piece ;
    // 金币数量
    private String coin ;
    /**
     * Boxed Boolean, so it may be null; using it directly in a condition would then throw
     * NullPointerException.
     */
    private Boolean signToday ;
    // 已签到天数
    private String signDays ;

    public String getCard_piece() {
        return card_piece;
    }

    public String getCoin() {
        return coin;
    }

    public Boolean getSignToday() {
        return signToday;
    }

    public String getSignDays() {
        return signDays;
    }

    @Override
    public String toString() {
        return "TodayAward{" +
                "card_piece='" + card_piece + '\'' +
                ", coin='" + coin + '\'' +
                ", signToday=" + signToday +
                ", signDays='" + signDays + '\'' +
                '}';
    }
}
