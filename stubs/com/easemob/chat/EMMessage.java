/* Stand-in for the Easemob 2.x message (a hosted service, not rebuilt here): a text message and its time. */
package com.easemob.chat;

public class EMMessage {
    private final String from;
    private final String text;
    private final long msgTime = System.currentTimeMillis();

    public EMMessage(String from, String to, String text) {
        this.from = from;
        this.text = text;
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
