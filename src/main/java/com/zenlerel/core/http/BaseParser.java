package com.zenlerel.core.http;

import java.util.ArrayList;

/**
 * 自定义数据解析，通过 BaseRequest.setParser 设置后代替 fastJson 解析返回数据
 */
public abstract class BaseParser<E extends BaseBean> {

    /**
     * 解析为单个实体
     */
    public abstract E parseData(String data);

    /**
     * 解析为实体列表
     */
    public abstract ArrayList<E> parseArrayData(String data);
}
