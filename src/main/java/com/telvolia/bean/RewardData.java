/*
 * Describes the data returned when a reward is claimed: a coin amount, a text description and one
 * card. It has getters only, so a fresh instance yields null for all three.
 */
package com.telvolia.bean;

/**
 * 领取奖励返回的data信息
 */

public class RewardData {

    private String coin ;
    // 文字描述
    private String content ;
    private Card card ;

    public String getCoin() {
        return coin;
    }

    public String getContent() {
        return content;
    }

    public Card getCard() {
        return card;
    }

    @Override
    public String toString() {
        return "RewardData{" +
                "coin='" + coin + '\'' +
                ", content='" + content + '\'' +
                ", card=" + card +
                '}';
    }

    /**
     * Distinct from Reward.Card: qty is a String here and there is no constructor, so every field
     * stays null unless assigned outside these methods; as a non-static inner class it also needs
     * a RewardData instance.
     */
    public class Card {
        // 卡片code
        private String cardCode;
        // 卡片数量
        private String qty;
        // 卡片名字
        private String cardName;
        private String cardImgUrl;

        public String getCardCode() {
            return cardCode;
        }

        public String getQty() {
            return qty;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardImgUrl() {
            return cardImgUrl;
        }

        @Override
        public String toString() {
            return "Card{" +
                    "cardCode='" + cardCode + '\'' +
                    ", qty='" + qty + '\'' +
                    ", cardName='" + cardName + '\'' +
                    ", cardImgUrl='" + cardImgUrl + '\'' +
                    '}';
        }
    }
}
