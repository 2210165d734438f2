package com.telvolia.bookreader.bean;

//点读卡牌信息
public class StoryCardInfo {
    public StoryCard card;
    public int showPageIndex; //点操作进入的页 (0-n)
    public int cardPieceNums; //卡牌碎片数
    /**
     * Starts false, so a card is not selectable until this is set.
     */
    public boolean available = false; //是否可选
}
