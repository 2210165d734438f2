/*
 * Carries the settings of one discover item: an id, a name, an icon, a parental-gate flag, a
 * gateway type and value pair, a grid count, a list of Rank.RankTitle and a layout string.
 * Everything is reached through getters and setters. The class implements Serializable, so it can
 * pass through Java object serialization. That works only if the actual titleList instance and its
 * Rank.RankTitle elements are serializable as well; otherwise writing the object throws
 * NotSerializableException.
 */
package com.telvolia.bean;

import java.io.Serializable;
import java.util.List;

public class DiscoverBean implements Serializable{

    private String fid;
    private String fname;
    private String ficon;
    /**
     * A primitive boolean, so it reads false until it is set.
     */
    private boolean parentalGate;
    private String gatewayType;
    private String gatewayValue;
    /**
     * A primitive int, so it reads 0 when no grid count has been set.
     */
    private int grids;

    /**
     * This is the only field holding other objects, so whether serialization succeeds depends on
     * this list and its elements.
     */
    private List<Rank.RankTitle> titleList;

    private String suitableLayout;


    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFicon() {
        return ficon;
    }

    public void setFicon(String ficon) {
        this.ficon = ficon;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getGatewayValue() {
        return gatewayValue;
    }

    public void setGatewayValue(String gatewayValue) {
        this.gatewayValue = gatewayValue;
    }

    public int getGrids() {
        return grids;
    }

    public void setGrids(int grids) {
        this.grids = grids;
    }

    public List<Rank.RankTitle> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<Rank.RankTitle> titleList) {
        this.titleList = titleList;
    }

    public String getSuitableLayout() {
        return suitableLayout;
    }

    public void setSuitableLayout(String suitableLayout) {
        this.suitableLayout = suitableLayout;
    }

    /**
     * Uses the JavaBeans is-prefix for a boolean, so the property is exposed as parentalGate.
     */
    public boolean isParentalGate() {
        return parentalGate;
    }

    public void setParentalGate(boolean parentalGate) {
        this.parentalGate = parentalGate;
    }

    /**
     * The title list is printed through the list's own toString, so how its entries appear depends
     * on Rank.RankTitle's toString.
     */
    @Override
    public String toString() {
        return "DiscoverBean{" +
                "fid='" + fid + '\'' +
                ", fname='" + fname + '\'' +
                ", ficon='" + ficon + '\'' +
                ", parentalGate=" + parentalGate +
                ", gatewayType='" + gatewayType + '\'' +
                ", gatewayValue='" + gatewayValue + '\'' +
                ", grids=" + grids +
                ", titleList=" + titleList +
                ", suitableLayout='" + suitableLayout + '\'' +
                '}';
    }

}
