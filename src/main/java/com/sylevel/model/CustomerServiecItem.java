/*
 * A question the user sent with its time, and the reply with its time. reply stays null and
 * replyTime stays 0 until they are set. Both times are plain long values, with no unit fixed by
 * this class.
 */
package com.sylevel.model;

/**
 * A question and its reply, if any.
 */
public class CustomerServiecItem {
    private String msg;
    private long msgTime;
    private String reply;
    private long replyTime;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }
}
