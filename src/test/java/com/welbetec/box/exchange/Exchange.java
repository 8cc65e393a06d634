package com.welbetec.box.exchange;

import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.TestServer;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.BaseRequest;
import com.welbetec.box.http.entity.MyLoginRq;
import com.welbetec.box.http.entity.MyLoginRs;
import com.welbetec.box.http.entity.MyUserInfoRq;
import com.welbetec.box.http.entity.MyUserInfoRs;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.fragment.ExchangeFragment;
import com.welbetec.box.ui.fragment.Exchange.ExchangeChildFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.EditCommentView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the exchange tests: log in as the app stores a login, open the exchange tab, read its lists. */
final class Exchange {

    /** Logs phone in (4003), stores the user as LoginActivity does and returns its user id. */
    static String login(String phone) throws Exception {
        HttpConstantUtil.HTTP_TOKEN = "";
        EditCommentView.clear();
        MyLoginRq rq = new MyLoginRq();
        rq.username = phone;
        rq.password = "abc123";
        rq.str_interface = "user/login";
        MyLoginRs rs = send(4003, rq).getData().getParcelable("result");
        HttpConstantUtil.HTTP_TOKEN = rs.data.token;
        MyUserInfoRq info = new MyUserInfoRq();
        info.str_interface = "user/my-info";
        MyUserInfoRs me = send(4009, info).getData().getParcelable("result");
        me.data.token = HttpConstantUtil.HTTP_TOKEN;
        new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).saveIsLogined(true);
        BaseApplication.getODinBoxDB().UserInfoRsEntity(me.data);
        return me.data.user_id;
    }

    static Message send(int id, BaseRequest rq) throws Exception {
        final Message[] out = new Message[1];
        HttpMessage.getinstance().result(RuntimeEnvironment.getApplication(), id, rq, "POST", new HttpRequesterIntf() {
            public void onReponse(Object key, InputStream data) throws java.io.IOException {
                out[0] = HttpMessage.getinstance().getMessage(id, new String(HttpReadDataUtil.readDataFromIS(data)));
            }
            public void onFileDownloaded(Object key, InputStream data) {
            }
            public void onError(Object key, String error) {
            }
        });
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    /** The main screen, as the splash opens it, on its exchange tab. */
    static ExchangeFragment openTab(MainFragmentActivity[] main) throws Exception {
        main[0] = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main[0].findViewById(R.id.buttom_tab_tv_jl).performClick();
        TestServer.waitFor(() -> true);
        ViewPager pager = main[0].findViewById(R.id.vp_main_content);
        return (ExchangeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
    }

    static ExchangeChildFragment child(ExchangeFragment ef, int i) {
        return (ExchangeChildFragment) ef.fragmentsList.get(i);
    }

    static RecyclerView list(ExchangeChildFragment f) {
        return f.getView().findViewById(R.id.rv_list);
    }

    /** The titles the list shows, top to bottom (pinned rows show tv_top_tie_title). */
    static List<String> titles(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 100000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            View top = row.findViewById(R.id.ll_item_top_exchange_layout);
            int id = top != null && top.getVisibility() == View.VISIBLE ? R.id.tv_top_tie_title : R.id.post_title;
            if (row.findViewById(id) != null) out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }
}
