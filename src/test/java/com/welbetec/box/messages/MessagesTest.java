package com.welbetec.box.messages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welbetec.box.R;
import com.welbetec.box.TestServer;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.MyLoginRq;
import com.welbetec.box.http.entity.MyLoginRs;
import com.welbetec.box.http.entity.MyMsgDelRq;
import com.welbetec.box.http.entity.MyUserInfoRq;
import com.welbetec.box.http.entity.MyUserInfoRs;
import com.welbetec.box.http.entity.SubmitCommentRq;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.fragment.MessageFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.UploadUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab: replies to the user's posts, unread dot, delete, open, reply. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Logs in through 4003/4009 and stores the user as LoginActivity.userSave does. */
    static UserInfoRsEntity login(String phone) throws Exception {
        HttpConstantUtil.HTTP_TOKEN = "";
        MyLoginRq rq = new MyLoginRq();
        rq.username = phone;
        rq.password = "abc123";
        rq.str_interface = "user/login";
        HttpConstantUtil.HTTP_TOKEN = ((MyLoginRs) send(4003, rq)).data.token;
        MyUserInfoRq info = new MyUserInfoRq();
        info.str_interface = "user/my-info";
        UserInfoRsEntity u = ((MyUserInfoRs) send(4009, info)).data;
        u.token = HttpConstantUtil.HTTP_TOKEN;
        BaseApplication.getODinBoxDB().UserInfoRsEntity(u);
        new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).saveIsLogined(true);
        return u;
    }

    static Object send(int id, com.welbetec.box.http.entity.BaseRequest rq) throws Exception {
        final Object[] out = new Object[1];
        HttpMessage.getinstance().result(RuntimeEnvironment.getApplication(), id, rq, "POST", new HttpRequesterIntf() {
            public void onReponse(Object key, InputStream data) throws java.io.IOException {
                out[0] = HttpMessage.getinstance().getMessage(id, new String(HttpReadDataUtil.readDataFromIS(data)))
                        .getData().getParcelable("result");
            }
            public void onFileDownloaded(Object key, InputStream data) {
            }
            public void onError(Object key, String error) {
            }
        });
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    /** The logged-in user comments n times on post 2 (user 13800000001's), which puts n messages in that inbox. */
    static void replyToPost2(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            SubmitCommentRq rq = new SubmitCommentRq();
            rq.pid = "2";
            rq.cid = "0";
            rq.ppid = "0";
            rq.content = "回复" + i;
            final boolean[] done = new boolean[1];
            UploadUtil.uploadHeader(HttpConstantUtil.getHostUrl("release", false) + "?r=post/comment",
                    UploadUtil.getparam(rq.getMap()), new Handler(Looper.getMainLooper()) {
                        public void handleMessage(android.os.Message m) {
                            done[0] = true;
                        }
                    }, new ArrayList<>(), "attachment[]", null, RuntimeEnvironment.getApplication(), null);
            TestServer.waitFor(() -> done[0]);
        }
    }

    /** A fresh inbox for user 13800000001 holding n replies from 13800000002; that user is left logged in. */
    static void inboxOf(int n) throws Exception {
        login("13800000001");
        MyMsgDelRq del = new MyMsgDelRq();
        del.str_interface = "user/del-message";
        del.mtype = "post_comment";
        send(9017, del);
        login("13800000002");
        replyToPost2(n);
        login("13800000001");
    }

    static MainFragmentActivity messagesTab() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.buttom_tab_tv_xx).performClick();
        TestServer.waitFor(() -> true);
        return main;
    }

    /** The messages tab's own view (the other tabs use the same ids). */
    static View tab(MainFragmentActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return f.getView();
        }
        throw new AssertionError("no messages tab");
    }

    @Test
    public void repliesPageInMarkTheDotAndDelete() throws Exception {
        new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).setLong("MAX_MSGID", 0);
        inboxOf(21);
        MainFragmentActivity main = messagesTab();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        RecyclerView rv = tab(main).findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 21); // 20 rows and the footer
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttom_tab_tv_xx_xhd).getVisibility());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(ExchangeTieDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra("post_id"));

        rv.scrollToPosition(20);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 22);

        rv.scrollToPosition(0);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        Thread.sleep(500); // the rows take one tap in 500 ms
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 21);

    }

    @Test
    public void theReplyButtonOpensTheEditorAndSendsTheReply() throws Exception {
        inboxOf(1);
        MainFragmentActivity main = messagesTab();
        View tab = tab(main);
        RecyclerView rv = tab.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_callback).performClick();
        EditText edit = tab.findViewById(R.id.commend);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.edit_commend_place_new).getVisibility());
        assertEquals("回复13800000002：", edit.getText().toString());

        edit.append("收到，谢谢");
        tab.findViewById(R.id.comment_send).performClick();
        TestServer.waitFor(() -> tab.findViewById(R.id.edit_commend_place_new).getVisibility() == View.GONE);
        login("13800000002"); // the replier gets the answer in their inbox
        com.welbetec.box.http.entity.ExchangeXiaoXiRq rq = new com.welbetec.box.http.entity.ExchangeXiaoXiRq();
        rq.str_interface = "user/my-messages";
        rq.page = "1";
        rq.mtype = "post_comment";
        com.welbetec.box.http.entity.ExchangeXiaoXiRs rs = (com.welbetec.box.http.entity.ExchangeXiaoXiRs) send(2008, rq);
        assertEquals("回复13800000002：收到，谢谢", rs.data.page_data.get(0).comment);
        assertEquals("comment", rs.data.page_data.get(0).src_type);
    }
}
