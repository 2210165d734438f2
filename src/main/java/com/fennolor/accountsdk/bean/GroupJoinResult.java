/*
 * Wraps the integer result of a join or leave request. An instance whose field was never set
 * reports 0, which is not the success value.
 */
package com.fennolor.accountsdk.bean;

/**
 * 加入或退出小组的结果（group/joinGroup 接口）
 */
public class GroupJoinResult {
    private int success;//1表示成功

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "GroupJoinResult{" +
                "success=" + success +
                '}';
    }
}
