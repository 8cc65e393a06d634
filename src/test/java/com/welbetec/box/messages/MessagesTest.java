/*
 * Drives the messages tab of the main screen through Robolectric against a test server started
 * once per class. inboxOf builds the server state first: it logs in as 13800000001, clears that
 * user's post_comment messages, creates a post, has 13800000002 leave n comments on it, then logs
 * back in as the first user so the tab loads that inbox. messagesTab opens the main screen on tab
 * index 2, and tab picks the MessageFragment's own view, because ids found through the activity
 * are shared by other tabs. The tests then wait on adapter counts to follow paging, deletion and
 * the reply editor.
 */
package com.welbetec.box.messages;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.http.entity.ExchangeXiaoXiRq;
import com.welbetec.box.http.entity.ExchangeXiaoXiRs;
import com.welbetec.box.http.entity.ExchangeXiaoXiRsEntity;
import com.welbetec.box.http.entity.MyMsgDelRq;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.fragment.MessageFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab: replies to the user's posts, unread dot, delete, open, reply. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        // One server start serves every test in the class; each test rebuilds its own inbox
        // through inboxOf.
        TestServer.start();
    }

    /** A fresh inbox for 13800000001 holding n replies from 13800000002 to a new post; the first is left logged in. */
    static String inboxOf(int n) throws Exception {
        Steps.login("13800000001", "abc123");
        // Clearing post_comment messages first makes the row counts below depend only on this
        // call's n, not on what earlier tests left.
        MyMsgDelRq del = new MyMsgDelRq();
        del.str_interface = "user/del-message";
        del.mtype = "post_comment";
        Steps.send(9017, del);
        String pid = Steps.post("求组队", "");
        Steps.login("13800000002", "abc123");
        // Each comment has cid "0" and the text 回复 plus its index, so the first is 回复0, which the
        // reply test later finds as src_comment.
        for (int i = 0; i < n; i++) Steps.comment(pid, "0", "回复" + i);
        // Logging back in last leaves the post's author as the current user, whose inbox the tab
        // then loads.
        Steps.login("13800000001", "abc123");
        return pid;
    }

    /** The main screen on its messages tab. */
    static MainFragmentActivity messagesTab() throws Exception {
        return (MainFragmentActivity) Steps.mainTab(2).getActivity();
    }

    /** The messages tab's own view (the other tabs use the same ids). */
    static View tab(MainFragmentActivity main) {
        // Searches the fragments for the MessageFragment, because findViewById on the activity
        // could return a view from another tab with the same id.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return f.getView();
        }
        // Failing here with an AssertionError stops the test at the missing tab rather than later
        // at a null view.
        throw new AssertionError("no messages tab");
    }

    static void confirm() {
        // Taps the positive button of the most recent alert dialog, the confirmation that both the
        // row delete and the clear-all raise.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void repliesPageInMarkTheDotOpenAndDelete() throws Exception {
        BaseSharedPreferenceHelper sp = new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication());
        // Resetting MAX_MSGID to 0 lets the later check prove that loading the tab stored a newer
        // message id.
        sp.setLong("MAX_MSGID", 0);
        String pid = inboxOf(21);
        MainFragmentActivity main = messagesTab();
        View tab = tab(main);
        RecyclerView rv = tab.findViewById(R.id.rv_list);
        // With 21 replies the first page holds 20 of them, so the count of 21 is those rows plus
        // the footer.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 21); // 20 rows and the footer
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttom_tab_tv_xx_xhd).getVisibility());
        assertTrue(sp.getLong("MAX_MSGID") > 0); // the newest mid, seen
        // Tapping the first row must start the post details screen with the pid that inboxOf
        // returned.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(ExchangeTieDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(pid, post.getStringExtra("post_id"));

        // Scrolling to the footer at position 20 loads page two: the 21st reply plus the footer
        // brings the count to 22.
        rv.scrollToPosition(20);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 22);

        rv.scrollToPosition(0);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        Thread.sleep(500); // the rows take one tap in 500 ms
        // Deleting the first row and confirming takes the count from 22 back to 21.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_del).performClick();
        confirm();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 21);

        // The title's right button clears all messages after confirmation; the empty tip then
        // shows its text and the button hides.
        tab.findViewById(R.id.title_1_tv_right).performClick();
        confirm();
        TestServer.waitFor(() -> tab.findViewById(R.id.layout_no_content_tip).getVisibility() == View.VISIBLE);
        assertEquals("您暂无消息~", ((TextView) tab.findViewById(R.id.tv_no_data_message)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.title_1_tv_right).getVisibility());
    }

    @Test
    public void theReplyButtonOpensTheEditorAndSendsTheReply() throws Exception {
        // One reply is enough, since only the reply button of the single row is under test.
        inboxOf(1);
        MainFragmentActivity main = messagesTab();
        View tab = tab(main);
        RecyclerView rv = tab.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_callback).performClick();
        EditText edit = tab.findViewById(R.id.commend);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.edit_commend_place_new).getVisibility());
        // The editor opens prefilled with 回复, the replier's phone number and a full-width colon.
        assertEquals("回复13800000002：", edit.getText().toString());

        edit.setText("好"); // under 3 characters: refused
        tab.findViewById(R.id.comment_send).performClick();
        assertEquals("评论不能少于3个字", ShadowToast.getTextOfLatestToast());
        edit.setText("收到，谢谢");
        tab.findViewById(R.id.comment_send).performClick();
        // A sent reply closes the editor, which is the sign the test waits for before checking the
        // server.
        TestServer.waitFor(() -> tab.findViewById(R.id.edit_commend_place_new).getVisibility() == View.GONE);

        Steps.login("13800000002", "abc123"); // the replier finds the answer in their own inbox
        ExchangeXiaoXiRq rq = new ExchangeXiaoXiRq();
        rq.str_interface = "user/my-messages";
        rq.mtype = "post_comment";
        // Reads the first entry of the second user's post_comment messages through the same
        // request type the app uses.
        ExchangeXiaoXiRsEntity got = ((ExchangeXiaoXiRs) Steps.send(2008, rq).getData().getParcelable("result")).data.page_data.get(0);
        assertEquals("收到，谢谢", got.comment);
        assertEquals("回复0", got.src_comment); // it answers the message's comment
    }
}
