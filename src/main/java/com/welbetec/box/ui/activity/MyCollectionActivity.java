/*
 * Shows two swipeable tabs chosen by the launching intent's "type" extra. "collection" selects the
 * CollectionInfo and CollectionExchange fragments; any other value selects the Pinglun pair.
 * initData reads that extra and calls onFragmentFirstVisible, which sets the title, builds one
 * TitleMenuView per tab in ll_title_menu, and fills the ViewPager through MyFragmentPagerAdapter.
 * Tab index, view tag, position in titleMenuViewList and pager page are kept equal. That is why
 * tapping a tab moves the pager and a settling swipe highlights the matching tab. When
 * FaTieActivity reports success, every refreshable fragment is refreshed.
 */
package com.welbetec.box.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.adapter.MyFragmentPagerAdapter;
import com.welbetec.box.dialog.ProgressDialog;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.ui.customview.TitleMenuView;
import com.welbetec.box.ui.fragment.ExchangeFragment;
import com.welbetec.box.ui.fragment.collection.CollectionExchangeFragment;
import com.welbetec.box.ui.fragment.collection.CollectionInfoFragment;
import com.welbetec.box.ui.fragment.pinglun.PinglunExchangeFragment;
import com.welbetec.box.ui.fragment.pinglun.PinglunInfoFragment;
import com.sxwz.qcodelib.base.ZFragment;
import com.sxwz.qcodelib.base.ZFragmentActivity;
import com.sxwz.qcodelib.utils.Utils;
import com.sxwz.qcodelib.widget.RefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends ZFragmentActivity implements HttpRequesterIntf, ViewPager.OnPageChangeListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initData() {
        title_1_tv_right.setVisibility(View.GONE);
        httpType = new HashMap<>();
        mHandler = new ResponseHandler();
        // The loading dialog exists from this point on; loadingDialogShow and loadingDialogDismiss
        // rely on initData having run.
        mLoadingDialog = ProgressDialog.createDialog(this);
        // The "type" extra is read only when the intent carries extras at all.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            ac_type = mBundle.getString("type");
        }
        onFragmentFirstVisible();
    }

    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;

    @Bind(R.id.tv_mid_txt)
    TextView tv_mid_txt;
    @Bind(R.id.title_1_tv_left)
    TextView title_1_tv_left;
    @Bind(R.id.title_1_tv_right)
    TextView title_1_tv_right;
    @Bind(R.id.ll_title_menu)
    protected LinearLayout ll_title_menu;
    @Bind(R.id.vp_jl_content)
    protected ViewPager vp_jl_content;
    /** 页面类型："collection" 为收藏，其余为评论 **/
    private String ac_type;

    private Map<Object, Integer> httpType;
    /** 接收消息的handler **/
    private ResponseHandler mHandler;

    private ImageView leftBtn;
    private TextView topTitle;
    private List<TitleMenuView> titleMenuViewList;

    private TextView website_odinol;
    private TextView box_version;

    /**
     * ButterKnife binds this to the left title, so tapping it closes the screen.
     */
    @Override
    @OnClick(R.id.title_1_tv_left)
    public void onClick(View v) {
        $finish();
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // SETTLING starts after a swipe is released or a smooth page change begins, and
        // getCurrentItem already holds the target page by then. For example, dragging from page 0
        // towards page 1 and letting go highlights tab 1 before the scroll ends.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            setTitleSelected();
            int currentItem = vp_jl_content.getCurrentItem();
            titleMenuViewList.get(currentItem).setSelected(true);
            L.i(TAG, "currentItem=" + currentItem);
        }
    }

    private String TAG = "MyCollectionActivity";
    /** viewpager中的Fragment列表 **/
    public ArrayList<ZFragment> fragmentsList;
    /** Fragment是否可见 **/
    public boolean fragmentIsVisible = false;
    /**
     * Rebuilds the tabs from scratch. The old TitleMenuView list is emptied first so indexes
     * restart at 0. The titles are then chosen by ac_type and passed to initCategoryTitle, which
     * also builds the pager.
     */
    protected void onFragmentFirstVisible() {
        L.i(TAG, " Fragment 第一次显示");
        if(titleMenuViewList!=null){
            titleMenuViewList.clear();
        }
        // Only the exact string "collection" takes this branch. Any other value, including one
        // with different letter case, falls to the else branch.
        if (ac_type.contentEquals("collection")) {
            String[] typenames=new String[2];
            String[] typeids=new String[2];

            typenames[0]="资讯";
            typenames[1]="帖子";
            tv_mid_txt.setText("我的收藏");

            typeids[0]="new";
            typeids[1]="newhot";

            initCategoryTitle(typenames, typeids);
        }else {
            String[] typenames=new String[2];
            String[] typeids=new String[2];

            typenames[0]="交流";
            typenames[1]="资讯";
            tv_mid_txt.setText("我的评论");

            typeids[0]="new";
            typeids[1]="newhot";

            initCategoryTitle(typenames, typeids);
        }

        initView();
    }

    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        
    }

    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {
        
    }

    @Override
    public void onError(Object id, String error) {

    }

    private String[] typenames;
    private String[] typeids;
    private void initCategoryTitle(String[] typenames,String[] typeids) {

        // If the menu container is missing, nothing is built: no tabs and no pager fragments,
        // because initVPFragment is only reached at the end of this method.
        if (ll_title_menu == null) {
            return;
        }
        // Every tab carries its index as its tag. The shared listener turns that tag back into a
        // page number, so tapping the tab tagged 1 shows page 1. It then clears all highlights and
        // marks only the tapped tab.
        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_jl_content.setCurrentItem(Integer.parseInt(view.getTag().toString()));
                setTitleSelected();
                ((TitleMenuView) view).setSelected(true);
            }
        };
        L.d(TAG, "initCategoryTitle==================>start");
        if (titleMenuViewList == null) {
            titleMenuViewList = new ArrayList<>();
        }
        if (ll_title_menu != null) {
            // Old tab views are removed so that a rebuild does not add a second set of tabs.
            ll_title_menu.removeAllViews();
        }
        for (int i = 0; i < typenames.length; i++) {
            TitleMenuView mTitleMenuView = new TitleMenuView(Utils.getContext());
            // A width of 0 with weight 1.0 splits the row equally, so with two titles each tab
            // takes half the width.
            mTitleMenuView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            mTitleMenuView.setMenuText(typenames[i]);
            mTitleMenuView.setTag(i);
            mTitleMenuView.setOnClickListener(menuClickListener);
            if (ll_title_menu != null) {
                ll_title_menu.addView(mTitleMenuView);
                titleMenuViewList.add(mTitleMenuView);
            }
        }
        initVPFragment(typenames, typeids);
    }

    /** viewpager的适配器 **/
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private FragmentManager fChildManager;
    /**
     * Recreates the fragment list and the adapter. Each fragment's position in fragmentsList is
     * the page shown for the tab with the same index. The add order in each branch therefore has
     * to follow the title order chosen in onFragmentFirstVisible.
     */
    private void initVPFragment(String[] typenames, String[] typeids) {
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<>();
        }
        fragmentsList.clear();
        if (ac_type.contentEquals("collection")) {
            CollectionInfoFragment infoFragment = new CollectionInfoFragment();
            infoFragment = CollectionInfoFragment.newInstance();
            infoFragment.setmZFragmentActivity(this);
            fragmentsList.add(infoFragment);
            CollectionExchangeFragment exchangeFragment = new CollectionExchangeFragment();
            exchangeFragment = CollectionExchangeFragment.newInstance();
            exchangeFragment.setmZFragmentActivity(this);
            fragmentsList.add(exchangeFragment);
        } else {
            PinglunExchangeFragment exchangeFragment = new PinglunExchangeFragment();
            exchangeFragment = PinglunExchangeFragment.newInstance();
            exchangeFragment.setmZFragmentActivity(this);
            fragmentsList.add(exchangeFragment);
            PinglunInfoFragment infoFragment = new PinglunInfoFragment();
            infoFragment = PinglunInfoFragment.newInstance();
            infoFragment.setmZFragmentActivity(this);
            fragmentsList.add(infoFragment);
        }

        L.i(TAG, fragmentsList.toString());
        fChildManager = getSupportFragmentManager();
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(fChildManager, fragmentsList);
        vp_jl_content.setVisibility(View.VISIBLE);
        vp_jl_content.setAdapter(mFragmentPagerAdapter);
        // Page 0 and tab 0 are selected explicitly; titleMenuViewList.get(0) requires at least one
        // title to have been added.
        vp_jl_content.setCurrentItem(0);
        setTitleSelected();
        titleMenuViewList.get(0).setSelected(true);
        // The page listener is attached after the first page is set, so only later page changes
        // reach onPageScrollStateChanged.
        vp_jl_content.addOnPageChangeListener(this);
    }

    /**
     * Clears the highlight on every tab. Each caller then selects exactly one tab, which keeps a
     * single highlighted tab.
     */
    private void setTitleSelected() {
        for (int i = 0; i < titleMenuViewList.size(); i++) {
            titleMenuViewList.get(i).setSelected(false);
        }
    }
    /**
     * 被启动的Activity返回指定结果时，刷新各列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lists are refreshed only when the request code is ExchangeFragment.FATIE_REQUEST_CODE
        // and the result is FaTieActivity.FATIE_SUCCESS_CODE; any other combination leaves them as
        // they are.
        if (requestCode == ExchangeFragment.FATIE_REQUEST_CODE && resultCode == FaTieActivity.FATIE_SUCCESS_CODE) {
            for (int i = 0; i < fragmentsList.size(); i++) {
                // Only fragments that implement RefreshView.OnFreshListener get onRefresh; the
                // rest of fragmentsList is skipped.
                if (fragmentsList.get(i) instanceof RefreshView.OnFreshListener) {
                    RefreshView.OnFreshListener onFreshListener = (RefreshView.OnFreshListener) fragmentsList.get(i);
                    onFreshListener.onRefresh();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Every message, whatever its what code, simply closes the loading dialog.
     */
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            loadingDialogDismiss();
        }
    }

    private ProgressDialog mLoadingDialog;
    public void loadingDialogDismiss() {
        // The dialog is neither shown nor dismissed once the activity is finishing. The isShowing
        // checks make repeated calls to either method have no further effect.
        if (!isFinishing()) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    public void loadingDialogShow() {
        if (!isFinishing()) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls are paired so the analytics library can
        // time each visit to this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
