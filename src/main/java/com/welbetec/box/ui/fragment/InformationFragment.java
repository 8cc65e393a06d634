/*
 * Shows news categories as a row of equal-width tabs above a ViewPager that holds one InfoFragment
 * per category. The first time the fragment becomes visible, or when the retry panel is tapped,
 * loadInfoCategory posts a category request and stores its token against code 1001. onReponse
 * reads the body, maps the token back to that code and hands a message to ResponseHandler, which
 * builds parallel name and id arrays and calls initCategoryTitle and then initVPFragment. Tab taps
 * and pager settling both leave exactly one tab selected, and a pair of listeners toggles the
 * title bar between the tab row and a search bar.
 */
package com.welbetec.box.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.adapter.InformationFragmentPagerAdapter;
import com.welbetec.box.http.entity.InfoCategoryRq;
import com.welbetec.box.http.entity.InfoCategoryRs;
import com.welbetec.box.http.entity.InfoCategoryRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.customview.TitleMenuView;
import com.welbetec.box.ui.fragment.Information.InfoFragment;
import com.sxwz.qcodelib.base.ZFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends ViewPagerFragment implements HttpRequesterIntf,ViewPager.OnPageChangeListener {

    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;

    private String TAG = "InformationFragment";
    @Bind(R.id.ll_title_menu)
    LinearLayout ll_title_menu;
    @Bind(R.id.ll_title_serch)
    LinearLayout ll_title_serch;
    @Bind(R.id.title_tv_serch)
    LinearLayout title_tv_serch;
    @Bind(R.id.tv_no_data_message)
    TextView tv_no_data_message;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.vp_zx_content)
    ViewPager vp_zx_content;
    @Bind(R.id.right_tv_serch)
    TextView right_tv_serch;

    /**
     * Tabs in the same order as the pager pages, so the tab at index i belongs to page i; stays
     * null until the first category list arrives.
     */
    private List<TitleMenuView> titleMenuViewList;
    private InformationFragmentPagerAdapter mInformationFragmentPagerAdapter;
    private FragmentManager fChildManager;

    private String[] typenames;
    private String[] typeids;
    private ResponseHandler mHandler;
    /**
     * Maps each token returned by HttpMessage.result to the request code it was sent with, so
     * onReponse can tell which request a response answers.
     */
    private Map<Object, Integer> httpType;
    private InfoCategoryRs mInfoCateRs;
    /**
     * Starts as an empty Vector in onCreate and is replaced only by a non-empty data list, so a
     * later response with no categories rebuilds the tabs from the last list kept.
     */
    private List<InfoCategoryRsEntity> mInfoCateRsList;

    private String content;
    private String tab;

    public ArrayList<ZFragment> fragmentsList;
    /**
     * Mirrors the latest value passed to onFragmentVisibleChange.
     */
    public boolean fragmentIsVisible=false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zx;
    }

    /**
     * 返回一个InformationFragment的实例。
     */
    public static InformationFragment newInstance(String content, String tab) {
        // The values go into the arguments bundle rather than fields, so they are still there when
        // the system recreates the fragment; onCreate reads them back.
        InformationFragment newFragment = new InformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tab", tab);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // The Handler is built without a looper argument, so it binds to the looper of the thread
        // running onCreate and handles its messages, including the view updates, on that thread.
        httpType = new HashMap<Object, Integer>();
        mHandler = new ResponseHandler();
        mInfoCateRs = new InfoCategoryRs();
        mInfoCateRsList = new Vector<InfoCategoryRsEntity>();

        if (args != null) {
            tab = args.getString("tab");
            content = args.getString("content");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        initView();
    }

    protected void initView() {
        title_tv_serch.setOnClickListener(title_tv_serch_Listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The value 2 is ViewPager's settling state, reached once a scroll is heading for its
        // final page; all tabs are cleared and the tab at getCurrentItem is marked, so after a
        // swipe from page 0 to page 2 only tab 2 stays selected. This listener is added only in
        // initVPFragment, after titleMenuViewList has been filled.
        if (state == 2) {
            setTitleSelected();
            int currentItem = vp_zx_content.getCurrentItem();
            titleMenuViewList.get(currentItem).setSelected(true);
            L.i(TAG, "currentItem=" + currentItem);
        }
    }

    public void loadInfoCategory() {
        L.i(TAG, "loadInfoCategory start");

        // The retry panel is shown before sending, so it stays on screen with its reload hint if
        // the request fails or returns an error code; only a successful category reply in
        // ResponseHandler hides it.
        showNoData("点击重新加载");

        InfoCategoryRq rq = new InfoCategoryRq();
        rq.str_interface = "article/category";

        loadingDialogShow();
        // The returned object identifies this request, and storing it against 1001 is what lets
        // onReponse route the reply.
        Object type = HttpMessage.getinstance().result(getContext(), 1001, rq, "POST", this);

        httpType.put(type, 1001);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        fragmentIsVisible=isVisible;
        // Hiding the fragment closes any loading dialog left open by a request still in flight.
        if (!isVisible) {
            loadingDialogDismiss();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        L.i(TAG, content + " Fragment 第一次显示");
        // Categories are fetched automatically only on first visibility; later loads come from the
        // retry panel.
        loadInfoCategory();
    }

    @Override
    public void onReponse(Object id, InputStream data) throws IOException {

        // Unboxes the request code stored by loadInfoCategory for this token.
        int key = httpType.get(id);

        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        // The body is decoded with the platform default charset.
        String res = new String(catchByte);

        try {
            // A code of E00000003 clears the saved login flag before any routing; a body that is
            // not JSON or has no "code" is only logged here and is still passed on.
            JSONObject entityJson = new JSONObject(res);
            String code = entityJson.getString("code");
            if ("E00000003".equals(code)) {
                mSP.saveIsLogined(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every branch builds the message the same way from the request code and body; the cases
        // differ only in what they log.
        switch (key) {
            case 1001:
                L.d(TAG, "onReponse==========================>HttpConstantUtil.MSG_INFO_CATEGORY");
                Message msg_cate = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_cate);
                break;

            case 1002:
                L.d(TAG, "onReponse==========================>HttpConstantUtil.MSG_INFO_LIST");
                Message msg_list = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_list);
                break;
            case 1003:
                L.d(TAG, "onReponse==========================>HttpConstantUtil.MSG_INFO_BANNER");
                Message msg_banner = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_banner);
                break;

            default:
                Message msg = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg);
                break;
        }
    }

    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {
    }

    @Override
    public void onError(Object id, String error) {
        // 99999999 carries no payload, so ResponseHandler only closes the loading dialog for it.
        mHandler.sendEmptyMessage(99999999);
    }

    /**
     * 初始化上方资讯类目
     */
    private void initCategoryTitle(String[] typenames, String[] typeids) {
        // Each tab's tag holds its index; the listener parses it back to a page number, moves the
        // pager there, then clears all tabs and marks the tapped one, so the selection is right
        // even before the pager settles.
        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_zx_content.setCurrentItem(Integer.parseInt(view.getTag().toString()));
                setTitleSelected();
                ((TitleMenuView) view).setSelected(true);
            }
        };

        L.d(TAG, "initCategoryTitle==================>start");

        if (titleMenuViewList == null) {
            titleMenuViewList = new ArrayList<>();
        }
        // Clearing the list and removing the old views lets a reload replace the tabs instead of
        // appending a second row.
        titleMenuViewList.clear();

        if (ll_title_menu != null) {
            ll_title_menu.removeAllViews();
        }

        for (int i = 0; i < typenames.length; i++) {
            TitleMenuView mTitleMenuView = new TitleMenuView(getContext());
            // Width 0 with weight 1 splits the row evenly, so four categories each take a quarter
            // of its width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            mTitleMenuView.setLayoutParams(layoutParams);
            mTitleMenuView.setMenuText(typenames[i]);
            mTitleMenuView.setTag(i);
            mTitleMenuView.setOnClickListener(menuClickListener);
            ll_title_menu.addView(mTitleMenuView);
            titleMenuViewList.add(mTitleMenuView);
        }

        // The pager is built from the same arrays, so page i and tab i describe the same category.
        initVPFragment(typenames, typeids);
    }

    /**
     * 初始化下方标题分页显示viewpager
     */
    private void initVPFragment(String[] typenames, String[] typeids) {
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<>();
        }
        fragmentsList.clear();
        for (int i = 0; i < typenames.length; i++) {
            InfoFragment mInfoFragment = new InfoFragment();
            // Each page gets its category name, its index as text and its category id, plus the
            // host activity.
            mInfoFragment = InfoFragment.newInstance(typenames[i], "" + i,typeids[i]);
            mInfoFragment.setmZFragmentActivity(getmZFragmentActivity());
            fragmentsList.add(mInfoFragment);
        }
        L.i(TAG, fragmentsList.toString());

        // A new adapter over the child fragment manager replaces any previous one, so the pages
        // are children of this fragment.
        fChildManager = getChildFragmentManager();
        mInformationFragmentPagerAdapter = new InformationFragmentPagerAdapter(fChildManager, fragmentsList);

        vp_zx_content.setVisibility(View.VISIBLE);
        vp_zx_content.setAdapter(mInformationFragmentPagerAdapter);
        // Resetting to page 0 and marking tab 0 keeps the first tab highlighted after every
        // rebuild; with zero categories the isEmpty check skips the marking.
        vp_zx_content.setCurrentItem(0);

        setTitleSelected();
        if (!titleMenuViewList.isEmpty()) {
            titleMenuViewList.get(0).setSelected(true);
        }

        vp_zx_content.addOnPageChangeListener(this);
    }

    /**
     * Unselects every tab so the caller can then select the one it wants; needs titleMenuViewList
     * to be non-null.
     */
    private void setTitleSelected() {
        for (int i = 0; i < titleMenuViewList.size(); i++) {
            titleMenuViewList.get(i).setSelected(false);
        }
    }

    private void showNoData(String message) {
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no_data_message.setText(message);
    }

    private void goneNoData() {
        ll_no_data.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_no_data)
    protected void click(View view) {
        // Sends the category request again; the retry panel stays visible until a successful reply
        // hides it.
        loadInfoCategory();
    }

    /**
     * Opening search shows the search bar in place of the tab row and turns the right-hand view
     * into a cancel button; the two listeners hand over to each other, so only one toggle is
     * active at a time.
     */
    View.OnClickListener title_tv_serch_Listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ll_title_serch.setVisibility(View.VISIBLE);
            ll_title_menu.setVisibility(View.GONE);
            right_tv_serch.setBackground(null);
            right_tv_serch.setText("取消");

            title_tv_serch.setOnClickListener(null);
            right_tv_serch.setOnClickListener(right_tv_serch_Listener);
        }
    };

    /**
     * Cancel restores the tab row and the search background, then re-arms the search opener and
     * disables itself.
     */
    View.OnClickListener right_tv_serch_Listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ll_title_serch.setVisibility(View.GONE);
            ll_title_menu.setVisibility(View.VISIBLE);
            right_tv_serch.setBackgroundResource(R.mipmap.title_serch_bg);
            right_tv_serch.setText(null);

            title_tv_serch.setOnClickListener(title_tv_serch_Listener);
            right_tv_serch.setOnClickListener(null);
        }
    };

    /**
     * 接收接口返回消息。
     */
    private class ResponseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed for every message, errors included.
            loadingDialogDismiss();

            if (0 == msg.what) {
                String result = (String) msg.obj;
            }

            if (99999999 == msg.what) {
                loadingDialogDismiss();
            }

            // Only messages flagged isNetWork reach the category branch; the message from onError
            // has no data, so it stops here.
            if (msg.getData().getBoolean("isNetWork")) {
                switch (msg.what) {
                    case 1001:
                        L.d(TAG, "ResponseHandler==================>HttpConstantUtil.MSG_INFO_CATEGORY");
                        mInfoCateRs = msg.getData().getParcelable("result");

                        if (mInfoCateRs != null) {
                            // E00000000 is the success code: the retry panel is hidden and the
                            // tabs rebuilt; any other code shows the server's msg as a toast and
                            // leaves the panel visible.
                            if ("E00000000".equals(mInfoCateRs.code)) {
                                goneNoData();

                                // A null or empty data list leaves mInfoCateRsList as it was:
                                // empty on the first load, which clears the row and leaves the
                                // pager empty, or the previous categories on a reload.
                                if (mInfoCateRs.data != null && !mInfoCateRs.data.isEmpty()) {
                                    mInfoCateRsList = mInfoCateRs.data;
                                    L.d(TAG, "mInfoCateRsList==================>" + String.valueOf(mInfoCateRsList));
                                }

                                if (mInfoCateRsList != null) {
                                    // Names and ids are filled side by side, so index i names and
                                    // identifies the same category; three entries give three tabs
                                    // tagged 0 to 2.
                                    typenames = new String[mInfoCateRsList.size()];
                                    typeids = new String[mInfoCateRsList.size()];
                                    for (int i = 0; i < mInfoCateRsList.size(); i++) {
                                        typeids[i] = mInfoCateRsList.get(i).category_id;
                                        typenames[i] = mInfoCateRsList.get(i).category_name;
                                    }

                                    initCategoryTitle(typenames, typeids);
                                }
                            } else {
                                $toast(mInfoCateRs.msg,false);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page timer started here is ended in onPause under the same page name, so
        // each visible period is counted once.
        MobclickAgent.onPageStart("资讯");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("资讯");
    }

}
