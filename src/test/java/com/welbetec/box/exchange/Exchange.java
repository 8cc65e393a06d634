package com.welbetec.box.exchange;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.Steps;
import com.welbetec.box.application.UpLoadService;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.fragment.ExchangeFragment;
import com.welbetec.box.ui.fragment.Exchange.ExchangeChildFragment;
import com.welbetec.box.utils.EditCommentView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the exchange tests: log in as the app stores a login, open the exchange tab, read its lists. */
final class Exchange {

    /** Empties the shared comment editor, logs phone in (Steps.login; the admin ends in 0) and returns its user id. */
    static String login(String phone) throws Exception {
        EditCommentView.clear();
        return Steps.login(phone, phone.endsWith("0") ? "admin123" : "abc123").user_id;
    }

    /** Makes binding reach the app's own UpLoadService, as Android's binding would; returns the service. */
    static UpLoadService bindUploadService() {
        UpLoadService service = Robolectric.buildService(UpLoadService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpLoadService.class),
                new ComponentName(app, UpLoadService.class), service.onBind(null));
        return service;
    }

    /** The main screen, as the splash opens it, on its exchange tab. */
    static ExchangeFragment openTab(MainFragmentActivity[] main) throws Exception {
        ExchangeFragment tab = (ExchangeFragment) Steps.mainTab(1);
        main[0] = (MainFragmentActivity) tab.getActivity();
        return tab;
    }

    static ExchangeChildFragment child(ExchangeFragment ef, int i) {
        return (ExchangeChildFragment) ef.fragmentsList.get(i);
    }

    static RecyclerView list(ExchangeChildFragment f) {
        return f.getView().findViewById(R.id.rv_list);
    }

    /** Every row of the list, laid out tall enough to bind them all. */
    static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 100000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The list row showing this post title (a recycled pinned row keeps an old title in its hidden post part). */
    static View row(RecyclerView rv, String title) {
        for (View row : rows(rv)) {
            TextView t = row.findViewById(R.id.post_title);
            if (t != null && row.findViewById(R.id.item_tie_root_view).getVisibility() == View.VISIBLE
                    && title.equals(t.getText().toString())) return row;
        }
        return null;
    }

    /** The titles the list shows, top to bottom (pinned rows show tv_top_tie_title). */
    static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            View top = row.findViewById(R.id.ll_item_top_exchange_layout);
            int id = top != null && top.getVisibility() == View.VISIBLE ? R.id.tv_top_tie_title : R.id.post_title;
            if (row.findViewById(id) != null) out.add(Steps.text(row, id));
        }
        return out;
    }
}
