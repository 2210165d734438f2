/*
 * Groups a list of ChannelContentBean items into one category entry that reports
 * Constants.CATEGORY_FUNCTION as its type.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;
import java.util.List;

public class FunctionCategoryEntity implements BaseCategoryEntity {

    private List<ChannelContentBean> functionList;

    public List<ChannelContentBean> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<ChannelContentBean> functionList) {
        this.functionList = functionList;
    }

    @Override
    public String toString() {
        return "FunctionCategoryEntity{" +
                "functionList=" + functionList +
                '}';
    }

    /**
     * In the printed list each bean takes whatever form its own toString picks from its marker
     * fields.
     */
    @Override
    public int getType() {
        return Constants.CATEGORY_FUNCTION;
    }
}
