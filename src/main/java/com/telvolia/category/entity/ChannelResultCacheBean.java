/*
 * Gives ResponseData the type ChannelResultBean as its payload and adds nothing but a toString.
 * Unlike ChannelResultBean, which extends ResponseData without a type argument, this class fixes
 * the payload type.
 */
package com.telvolia.category.entity;

import com.telvolia.api.ResponseData;

public class ChannelResultCacheBean extends ResponseData<ChannelResultBean> {

    @Override
    public String toString() {
        // Every field printed here is inherited from ResponseData, since this class declares none
        // of its own.
        return "ChannelResultCacheBean{" +
                "uid=" + uid +
                ", flag=" + flag +
                ", message='" + message + '\'' +
                ", retinfo=" + retinfo +
                ", rquestType=" + rquestType +
                ", updateAry=" + updateAry +
                ", deleteAry=" + deleteAry +
                ", serverTimestamp=" + serverTimestamp +
                ", debugMessage='" + debugMessage + '\'' +
                ", storyCardNum=" + storyCardNum +
                ", storyCardPieceNum=" + storyCardPieceNum +
                ", wawaCoin=" + wawaCoin +
                ", yayaBean=" + yayaBean +
                '}';
    }
}
