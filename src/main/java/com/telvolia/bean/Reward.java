/*
 * Carries a reward result made of a coin amount and one card. No setter or constructor assigns
 * either field, so a plain new Reward() reports null for both coin and card.
 */
package com.telvolia.bean;

/**
 * 奖励中返回金币卡片对应的实体类
 */

public class Reward {
    private String coin ;
    private Card card ;

    public String getCoin() {
        return coin;
    }

    public Card getCard() {
        return card;
    }


    @Override
    public String toString() {
        return "Reward{" +
                "coin='" + coin + '\'' +
                ", card=" + card +
                '}';
    }

    /**
     * Non-static inner class, so building one needs a Reward instance, as reward.new Card(code,
     * name, url, qty); qty is an int here, unlike the String qty in RewardData.Card.
     */
    public class Card {
        private String cardCode ;
        private String cardName ;
        private String cardImgUrl ;
        private int qty ;

        public Card(String cardCode, String cardName, String cardImgUrl, int qty) {
            this.cardCode = cardCode;
            this.cardName = cardName;
            this.cardImgUrl = cardImgUrl;
            this.qty = qty;
        }

        public String getCardCode() {
            return cardCode;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardImgUrl() {
            return cardImgUrl;
        }

        public int getQty() {
            return qty;
        }

        @Override
        public String toString() {
            return "Card{" +
                    "cardCode='" + cardCode + '\'' +
                    ", cardName='" + cardName + '\'' +
                    ", cardImgUrl='" + cardImgUrl + '\'' +
                    ", qty=" + qty +
                    '}';
        }
    }
}
