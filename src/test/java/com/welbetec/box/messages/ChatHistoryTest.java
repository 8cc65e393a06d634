/*
 * Checks the one-to-one and group chat history screens, which list the chat client's conversations
 * and name them from the app server's user info. Each test empties the conversations and logs in
 * through the login screen, so the chat client is logged in too. It adds conversations with
 * messages, builds a screen, and checks the list, its clicks and a deletion. Each test ends by
 * destroying the screen and expecting no new-message receiver to remain. frame lays the list out
 * by hand so its child count can be compared after a refresh.
 */
package com.welbetec.box.messages;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.http.entity.MyMainPageUserInfoRq;
import com.welbetec.box.http.entity.MyMainPageUserInfoRs;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.third.easemob.activity.ChatActivity;
import com.welbetec.third.easemob.activity.ChatHistoryActivity;
import com.welbetec.third.easemob.activity.GroupHistoryActivity;

import java.lang.reflect.Constructor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat history: the chat client's conversations, named from the server's users. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Logs 13800000001 (user 2) in through LoginActivity, which also logs in to the chat client. */
    static void loginThroughTheLoginScreen() throws Exception {
        // Finishing the login screen means both the app server and the chat client logins have
        // come back.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.my_login_phone_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.my_login_password_edit)).setText("abc123");
        login.findViewById(R.id.my_login_btn).performClick();
        TestServer.waitFor(login::isFinishing);
    }

    static TextView name(ListView list, int row) {
        // Builds a fresh row view from the adapter instead of reading a child, so the name can be
        // read whether or not the list has been laid out.
        return list.getAdapter().getView(row, null, list).findViewById(com.welbetec.third.R.id.name);
    }

    static java.util.List<android.content.BroadcastReceiver> newMessageReceivers() {
        // Receivers registered for the chat client's new-message action. An empty list means the
        // screen unregistered when it was destroyed.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction()));
    }

    /** Lays the window out as a frame does: only views that asked for it. */
    static void frame(View v) {
        // Measures the root exactly at its current size and then lays it out, so the list creates
        // children for the adapter's current rows. getChildCount is read only after this.
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    @Test
    public void listsNamesOpensAndDeletesConversations() throws Exception {
        EMChatManager chat = EMChatManager.getInstance();
        // Conversations live in the chat client's singleton across tests, so they are cleared
        // before each run.
        chat.getAllConversations().clear();
        loginThroughTheLoginScreen();
        // The logged-in user's own conversation, xjbox_2 for user 2. The sleep puts its message
        // time before the next one, so the newer xjbox_3 sorts to row 0.
        chat.getConversation("xjbox_2").addMessage(new EMMessage("xjbox_2", "xjbox_2", "自己"));
        Thread.sleep(5);
        chat.getConversation("xjbox_3").addMessage(new EMMessage("xjbox_3", "xjbox_2", "你好"));
        // getConversation alone creates an empty conversation. The screen leaves it out, which
        // makes the count 2.
        chat.getConversation("xjbox_1"); // no messages: not listed

        ActivityController<ChatHistoryActivity> screen = Robolectric.buildActivity(ChatHistoryActivity.class).setup();
        ChatHistoryActivity history = screen.get();
        ListView list = history.findViewById(com.welbetec.third.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        MyMainPageUserInfoRq who = new MyMainPageUserInfoRq();
        who.str_interface = "user/info";
        who.userid = "3";
        // The nickname the screen should show is fetched here with request 5001 for user 3, so the
        // check does not depend on a fixed name.
        String nickname = ((MyMainPageUserInfoRs) Steps.send(5001, who).getData().getParcelable("result")).data.nickname;
        TestServer.waitFor(() -> nickname.equals(name(list, 0).getText().toString()));

        // Row 1 is the user's own conversation. Clicking it shows a toast and starts nothing.
        list.performItemClick(null, 1, 1);
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(history).getNextStartedActivity());
        // Row 0 is the conversation with user 3. The chat screen gets its chat id and the fetched
        // nickname.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("xjbox_3", open.getStringExtra("userId"));
        assertEquals(nickname, open.getStringExtra("username"));

        // Acts as the long-press menu. The item's menu info points at row 0, so delete removes
        // xjbox_3 from both the list and the chat client.
        history.onContextItemSelected(new RoboMenuItem(com.welbetec.third.R.id.delete_message) {
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list.getChildAt(0), 0, 0);
            }
        });
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(chat.getAllConversations().containsKey("xjbox_3"));
        chat.getConversation("xjbox_4").addMessage(new EMMessage("xjbox_4", "xjbox_2", "在吗"));
        // Laying out on both sides of refresh makes the list rebuild its children from the new
        // data at once. Two rows means the refresh picked up xjbox_4.
        frame(list);
        history.refresh(); // as a new message or a return to the screen does
        frame(list); // before the names come
        assertEquals(2, list.getChildCount());
        screen.pause().stop().destroy();
        assertTrue(newMessageReceivers().isEmpty());
    }

    @Test
    public void groupHistoryListsTheGroupsAndOpensOne() throws Exception {
        EMChatManager chat = EMChatManager.getInstance();
        chat.getAllConversations().clear();
        loginThroughTheLoginScreen();
        // the chat client hands group conversations over itself; the stand-in has no call that makes one
        Constructor<EMConversation> make = EMConversation.class.getDeclaredConstructor(String.class, boolean.class);
        make.setAccessible(true);
        EMConversation group = make.newInstance("1001", true);
        group.addMessage(new EMMessage("xjbox_3", "1001", "大家好"));
        chat.getAllConversations().put("1001", group);
        chat.getAllConversations().put("1002", make.newInstance("1002", true)); // no messages yet: listed last
        // A one-to-one conversation, which the group screen must leave out. The count of 2 is the
        // two groups.
        chat.getConversation("xjbox_3").addMessage(new EMMessage("xjbox_3", "xjbox_2", "你好"));

        ActivityController<GroupHistoryActivity> screen = Robolectric.buildActivity(GroupHistoryActivity.class).setup();
        GroupHistoryActivity history = screen.get();
        ListView list = history.findViewById(com.welbetec.third.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        frame(list);
        // A third group added after the screen is built shows up only after refresh and a layout.
        chat.getAllConversations().put("1003", make.newInstance("1003", true));
        history.refresh();
        frame(list);
        assertEquals(3, list.getChildCount());
        list.performItemClick(null, 0, 0);
        // Row 0 is group 1001, the one with a message. Its id reaches the chat screen as userId.
        assertEquals("1001", shadowOf(history).getNextStartedActivity().getStringExtra("userId"));
        screen.pause().stop().destroy(); // a closed screen no longer takes the new-message broadcast
        assertTrue(newMessageReceivers().isEmpty());
    }
}
