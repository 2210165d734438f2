package com.telvolia.abroadlibrary.bean;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

/**
 * One page of books from the server, each with its job state and job info.
 */
public class AbroadBookshelfBookBean extends SuperBean {

    private List<AbroadBookBean> list;

    public List<AbroadBookBean> getList() {
        return list;
    }

    public void setList(List<AbroadBookBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AbroadBookshelfBookBean{" +
                "list=" + list +
                '}';
    }
}
