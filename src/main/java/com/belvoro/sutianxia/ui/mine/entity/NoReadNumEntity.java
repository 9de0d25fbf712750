/*
 * Holds two counts, noticeNum and replyNum, as Strings rather than ints, so callers must parse
 * them before doing arithmetic. Either field is null until it is set.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.io.Serializable;

public class NoReadNumEntity implements Serializable{

    /**
     * noticeNum : 1
     * replyNum : 0
     */

    private String noticeNum;
    private String replyNum;

    public String getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(String noticeNum) {
        this.noticeNum = noticeNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }
}
