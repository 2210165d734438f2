/*
 * Serializable holder for one ranking board: a key, a title and its list of entries, each entry
 * carrying a user id, nickname and rank value. The classes only store and print what they are
 * given; nothing here sorts the list.
 */
package com.telvolia.readstatisticscentre.been;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜（书虫、意志力）
 */
public class Ranks implements Serializable {
    private String key;
    private String title;
    private List<Ranking> ranking;    // 排行列表

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Ranking> getRanking() {
        return ranking;
    }

    public void setRanking(List<Ranking> ranking) {
        this.ranking = ranking;
    }

    @Override
    public String toString() {
        return "Ranks{" +
                "key='" + key + '\'' +
                ", title='" + title + '\'' +
                ", ranking=" + ranking +
                '}';
    }

    /**
     * 排行中的一名用户
     */
    public static class Ranking implements Serializable {
        /**
         * A primitive long, so an unset uid reads 0.
         */
        private long uid;
        private String nickname;    // 昵称
        /**
         * A boxed Double, so it stays null when absent, and unboxing a null from getRank_value
         * throws NullPointerException. ReadReportUser keeps the same value as an int.
         */
        private Double rank_value;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public Double getRank_value() {
            return rank_value;
        }

        public void setRank_value(Double rank_value) {
            this.rank_value = rank_value;
        }

        @Override
        public String toString() {
            return "Ranking{" +
                    "uid=" + uid +
                    ", nickname='" + nickname + '\'' +
                    ", rank_value=" + rank_value +
                    '}';
        }
    }
}
