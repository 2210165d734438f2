/*
 * Holds payment style data: two JSON arrays of sale and owned styles, a single-style string, and a
 * SingleData with product id, price and product code. jsonToVO fills a PayStyle from a JSONObject
 * and passes the nested "singleData" object to SingleData.jsonToVO, so one call builds the whole
 * tree.
 */
package com.telvolia.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayStyle implements Serializable,Cloneable {
    private JSONArray saleStyle = null;
    private JSONArray ownStyle = null;
    private String singleStyle;
    private SingleData singleData;

    public PayStyle() {
    }

    public PayStyle(JSONArray saleStyle, JSONArray ownStyle, String singleStyle, SingleData singleData) {
        this.saleStyle = saleStyle;
        this.ownStyle = ownStyle;
        this.singleStyle = singleStyle;
        this.singleData = singleData;
    }

    public JSONArray getSaleStyle() {
        return saleStyle;
    }

    public void setSaleStyle(JSONArray saleStyle) {
        this.saleStyle = saleStyle;
    }

    public JSONArray getOwnStyle() {
        return ownStyle;
    }

    public void setOwnStyle(JSONArray ownStyle) {
        this.ownStyle = ownStyle;
    }

    public String getSingleStyle() {
        return singleStyle;
    }

    public void setSingleStyle(String singleStyle) {
        this.singleStyle = singleStyle;
    }

    public SingleData getSingleData() {
        return singleData;
    }

    public void setSingleData(SingleData singleData) {
        this.singleData = singleData;
    }

    /**
     * The copy is shallow: it shares the same JSONArray and SingleData objects with the original,
     * so editing an array or the SingleData through one shows in the other; only replacing a field
     * with a setter keeps them apart.
     */
    @Override
    public Object clone() {
        PayStyle payStyle = null;
        try{
            payStyle = (PayStyle)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return payStyle;
    }

    @Override
    public String toString() {
        return "PayStyle{" +
                "saleStyle=" + saleStyle +
                ", ownStyle=" + ownStyle +
                ", singleStyle='" + singleStyle + '\'' +
                ", singleData=" + singleData +
                '}';
    }

    /**
     * On null input returns null and leaves this object unchanged; otherwise overwrites every
     * field. With org.json defaults, a missing ownStyle or saleStyle becomes null, singleStyle
     * becomes "", and a missing singleData object makes singleData null. For
     * {"singleStyle":"a","singleData":{"price":9.5}} the result has null arrays, singleStyle "a"
     * and a SingleData with price 9.5, productId 0 and productCode "".
     */
    public PayStyle jsonToVO(JSONObject jsonObject) {
        if(jsonObject == null) {
            return  null;
        }
        // A fresh SingleData is made on each call and its clone is filled, so no SingleData object
        // is shared between calls.
        SingleData singleData = new SingleData();
        this.setOwnStyle(jsonObject.optJSONArray("ownStyle"));
        this.setSaleStyle(jsonObject.optJSONArray("saleStyle"));
        this.setSingleStyle(jsonObject.optString("singleStyle"));
        this.setSingleData(((SingleData)singleData.clone()).jsonToVO(jsonObject.optJSONObject("singleData")));
        return this;
    }

    public static class SingleData implements Serializable,Cloneable{
        private Long productId;
        private double price;
        private String productCode;

        public SingleData() {
        }

        public SingleData(Long productId, double price, String productCode) {
            this.productId = productId;
            this.price = price;
            this.productCode = productCode;
        }

        public Long getProductId() {
            return productId;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        @Override
        public Object clone() {
            SingleData singleData = null;
            try{
                singleData = (SingleData)super.clone();
            }catch(CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return singleData;
        }

        @Override
        public String toString() {
            return "SingleData{" +
                    "productId=" + productId +
                    ", price='" + price + '\'' +
                    ", productCode='" + productCode + '\'' +
                    '}';
        }

        /**
         * A missing price becomes NaN under optDouble, not 0, so price checks must allow for NaN;
         * a missing productId becomes 0.
         */
        public SingleData jsonToVO(JSONObject jsonObject) {
            if(jsonObject == null) {
                return  null;
            }
            this.setPrice(jsonObject.optDouble("price"));
            this.setProductId(jsonObject.optLong("productId"));
            this.setProductCode(jsonObject.optString("productCode"));
            return this;
        }
    }

}
