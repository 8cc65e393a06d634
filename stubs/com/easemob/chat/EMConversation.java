/* Stand-in for the Easemob 2.x conversation (a hosted service, not rebuilt here): the messages handed to it, in memory. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String username;
    private final boolean group;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unread;

    EMConversation(String username, boolean group) {
        this.username = username;
        this.group = group;
    }

    public String getUserName() {
        return username;
    }

    public boolean isGroup() {
        return group;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** A message from the other side counts as unread until reset. */
    public void addMessage(EMMessage message) {
        messages.add(message);
        if (username.equals(message.getFrom())) {
            unread++;
        }
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void resetUnreadMsgCount() {
        unread = 0;
    }
}
