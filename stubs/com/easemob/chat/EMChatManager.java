/* Stand-in for the Easemob 2.x chat client (a hosted service, not rebuilt here): login and logout answer at once,
 * and the conversations handed to it are kept in memory for the process. */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.Hashtable;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callBack) {
        currentUser = username;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** Like the SDK, logging out drops the user's conversations. */
    public void logout() {
        currentUser = null;
        conversations.clear();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with this user, made empty if there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username, false);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return conversations.remove(username) != null;
    }

    /** No message arrives from a server here, so nothing sends this action yet. */
    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }
}
