/*
 * Serializable holder for a user's level and bean counts, made of plain fields with getters and
 * setters and no checks between them. The amount still needed is kept as a String while the other
 * two counts are ints, and nothing here computes one count from the others.
 */
package com.telvolia.mine.bean;

import java.io.Serializable;

public class Alert implements Serializable {
    private String currentLevel;        // 当前等级
    private int currentBean;            // 当前咿咿豆数量
    private String needBean;            // 达到下一等级还需要咿咿豆数量
    private int nextBean;               // 下一等级需要咿咿豆数量


    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getCurrentBean() {
        return currentBean;
    }

    public void setCurrentBean(int currentBean) {
        this.currentBean = currentBean;
    }

    public String getNeedBean() {
        return needBean;
    }

    public void setNeedBean(String needBean) {
        this.needBean = needBean;
    }

    public int getNextBean() {
        return nextBean;
    }

    public void setNextBean(int nextBean) {
        this.nextBean = nextBean;
    }

    @Override
    public String toString() {
        // Every field, including the two ints, is printed inside single quotes, so currentBean=5
        // shows as currentBean='5'.
        return "Alert{" +
                "currentLevel='" + currentLevel + '\'' +
                ", currentBean='" + currentBean + '\'' +
                ", needBean='" + needBean + '\'' +
                ", nextBean='" + nextBean + '\'' +
                '}';
    }
}
