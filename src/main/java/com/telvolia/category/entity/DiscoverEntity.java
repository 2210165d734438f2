/*
 * Wraps a list of DiscoverBean items in a Serializable holder whose toString prints the whole
 * list. Serialization succeeds only if the list and its DiscoverBean elements are serializable
 * too.
 */
package com.telvolia.category.entity;

import com.telvolia.bean.DiscoverBean;

import java.io.Serializable;
import java.util.List;

public class DiscoverEntity implements Serializable {

    private List<DiscoverBean> discoverBeanList;

    public List<DiscoverBean> getDiscoverBeanList() {
        return discoverBeanList;
    }

    public void setDiscoverBeanList(List<DiscoverBean> discoverBeanList) {
        this.discoverBeanList = discoverBeanList;
    }

    @Override
    public String toString() {
        return "DiscoverEntity{" +
                "discoverBeanList=" + discoverBeanList +
                '}';
    }
}
