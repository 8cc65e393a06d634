/*
 * Checks the sheet that lists a comment's replies. The test makes a post, one top-level comment
 * and four replies to it. It opens the detail page and clicks 更多回复 on row 2, which shows the sheet
 * as a dialog. It replies from the sheet and expects a fifth row. It then deletes the parent
 * comment directly with request 4017 and pulls to reload, expecting exactly one new toast.
 */
package com.welbetec.box.exchange;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.ScreenTest;
import com.welbetec.box.TestServer;
import com.welbetec.box.http.entity.MyPingDelRq;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A comment's replies in the child-comment sheet ("更多回复"): the list, a reply from the sheet, a pull to reload. */
@RunWith(RobolectricTestRunner.class)
public class ReplySheetTest extends ScreenTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theSheetListsRepliesTakesAReplyAndHandlesEachReloadOnce() throws Exception {
        Exchange.login("13800000001");
        String pid = Steps.post("回复很多的帖子", "");
        String cid = Steps.comment(pid, "0", "楼主的评论");
        for (int i = 1; i <= 4; i++) Steps.comment(pid, cid, "回复" + i);
        ExchangeTieDetailsActivity page = PostPageTest.open(pid);
        RecyclerView rv = page.findViewById(R.id.rv_list);
        // Row 2 is the comment with the replies. Steps.click is retried until that link exists and
        // was clicked.
        TestServer.waitFor(() -> Exchange.rows(rv).size() > 2 && Steps.click(Exchange.rows(rv).get(2), "更多回复"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView replies = sheet.findViewById(R.id.rv_list);
        assertEquals(4, Exchange.rows(replies).size());

        Exchange.rows(replies).get(0).findViewById(R.id.tv_content).performClick();
        ((EditText) sheet.findViewById(R.id.commend)).setText("在弹窗里回复");
        sheet.findViewById(R.id.comment_send).performClick();
        TestServer.waitFor(() -> Exchange.rows(replies).size() == 5);
        assertEquals("在弹窗里回复", Steps.text(Exchange.rows(replies).get(4), R.id.tv_content));

        // Deletes the parent comment without going through the sheet, so the next reload finds it
        // gone.
        MyPingDelRq del = new MyPingDelRq();
        del.cid = cid;
        del.str_interface = "post/delete-single-comment";
        Steps.send(4017, del);
        Thread.sleep(1000); // one reload a second
        // The toast count before the pull lets the check demand exactly one more.
        int toasts = ShadowToast.shownToastCount();
        Steps.pull(sheet.findViewById(R.id.refresh_view));
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The sleep and the empty wait give a second reload time to show another toast. The count
        // must still be only one above what it was before the pull.
        Thread.sleep(300);
        TestServer.waitFor(() -> true);
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // "评论不存在", once
    }
}
