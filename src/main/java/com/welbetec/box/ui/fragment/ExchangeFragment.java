/*
 * Hosts a two-tab discussion screen: a row of title tabs built in code sits above a ViewPager
 * whose pages are child fragments, one per category. Setup runs lazily on first visibility: it
 * shows an animated guide popup, fills the category names and section ids, builds tabs and pages,
 * then hides the back button. Tab taps and pager settling both clear every tab and select the
 * current one, so titleMenuViewList must match pager indices. The post button opens a compose
 * activity for the current page's section, and a successful result refreshes the pages that
 * support it.
 */
package com.welbetec.box.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.adapter.MyFragmentPagerAdapter;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.ui.activity.FaTieActivity;
import com.welbetec.box.ui.customview.TitleMenuView;
import com.welbetec.box.ui.fragment.Exchange.ExchangeChildFragment;
import com.welbetec.box.utils.AnimationUtil;
import com.welbetec.box.utils.BaseUtil;
import com.sxwz.qcodelib.base.ZFragment;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.sxwz.qcodelib.widget.RefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交流的Fragment
 *
 */
public class ExchangeFragment extends ViewPagerFragment implements
        HttpRequesterIntf, ViewPager.OnPageChangeListener {
    /**
     * Log tag used with both L and Log in this class.
     */
    private String TAG = "ExchangeFragment";
    /**
     * 气泡得到的typenames
     */
    private String[] typenames;
    /**
     * 气泡对应的页面
     */
    private String [] typeids;
    /**
     * 内容 ViewPager
     */
    @Bind(R.id.vp_jl_content)
    protected ViewPager vp_jl_content;
    /**
     * 页面
     */
    public ArrayList<ZFragment> fragmentsList;
    /**
     * Built in initVPFragment over fragmentsList with the child fragment manager, and replaced
     * each time that method runs.
     */
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * fragment页面下标
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    /**
     * Created in onCreate; any message it handles only dismisses the loading dialog.
     */
    private ResponseHandler mHandler;
    private FragmentManager fChildManager;
    /**
     * 标签页title
     */
    private List<TitleMenuView> titleMenuViewList;

    /**
     * Mirrors the last value passed to onFragmentVisibleChange.
     */
    public boolean fragmentIsVisible = false;

    private String tab;
    private String content;
    /**
     * Request code for the compose activity; onActivityResult acts only when it returns with the
     * activity's success code.
     */
    public final static int FATIE_REQUEST_CODE = 5524;

    @Bind(R.id.ll_title_menu)
    protected LinearLayout ll_title_menu;
    @Bind(R.id.ll_title_fatie)
    protected LinearLayout ll_title_fatie;
    @Bind(R.id.ll_title_back)
    protected LinearLayout ll_title_back;
    private Map<Object, Integer> httpType;
    /**
     * 等级发生改变更新主页引导的fragment
     */
    ExchangeChildFragment mExchangeChildFragment1;

    /**
     * Guide popup; it is set back to null on dismiss and in onDestroyView, so showPopupWindow
     * builds a fresh one each time it finds none.
     */
    PopupWindow popupWindow;

    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            loadingDialogDismiss();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jl;
    }

    /**
     * Stores content and tab in the arguments bundle so onCreate can read them back, including
     * when the system recreates the fragment.
     */
    public static ExchangeFragment newInstance(String content, String tab) {
        ExchangeFragment newFragment = new ExchangeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tab", tab);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        httpType = new HashMap<Object, Integer>();
        mHandler = new ResponseHandler();
        // Arguments are absent when the fragment was created without newInstance, leaving tab and
        // content null.
        if (args != null) {
            tab = args.getString("tab");
            content = args.getString("content");
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Both ids reach this method through the generated binder, which debounces the clicks.
     */
    @OnClick({R.id.right_tv_fatie, R.id.ll_title_back})
    public void titleOnClick(View view) {
        switch (view.getId()) {
            case R.id.right_tv_fatie:
                // The section id is chosen by the pager's current index, so typeids needs an entry
                // per page; for example, page 1 gives "16".
                String section_id = typeids[vp_jl_content.getCurrentItem()];
                if (mSP.getIsLogined()) {
                    Intent in = new Intent(getContext(), FaTieActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("section_id", section_id);
                    in.putExtras(mBundle);
                    // The result comes back to onActivityResult under FATIE_REQUEST_CODE.
                    startActivityForResult(in, FATIE_REQUEST_CODE);
                } else {
                    BaseUtil.skip2Login(getActivity());
                }
                break;
            case R.id.ll_title_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the back button; the null check skips this when the views are not bound.
     */
    protected void initView() {
        if (ll_title_back != null)
            ll_title_back.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // State 2 is ViewPager.SCROLL_STATE_SETTLING, so the highlight moves once a swipe starts
        // settling, when getCurrentItem already reports the target page, rather than on every
        // scrolled frame.
        if (state == 2) {
            setTitleSelected();
            int currentItem = vp_jl_content.getCurrentItem();
            titleMenuViewList.get(currentItem).setSelected(true);
            L.i(TAG, "currentItem=" + currentItem);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        fragmentIsVisible = isVisible;
        // On show, the first child refreshes its level and tip only if the pages exist and that
        // child reports itself visible; on hide, any loading dialog is closed.
        if (isVisible) {
            if (fragmentsList != null && mExchangeChildFragment1 != null && mExchangeChildFragment1.fragmentIsVisible) {
                mExchangeChildFragment1.updateLevelAndTip();
            }
        } else {
            loadingDialogDismiss();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        L.i(TAG, content+" Fragment 第一次显示");
        // The guide popup is shown before the tabs are built, and a failure here is only logged so
        // setup continues.
        try {
            showPopupWindow(ll_title_fatie);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing old tab views keeps list indices in step with the pages about to be built.
        if (titleMenuViewList != null) {
            titleMenuViewList.clear();
        }
        //气泡导航的ids
        typenames = new String[2];
        typenames[0] = "热帖";
        typenames[1] = "体验服";
        //气泡对应的pageid
        typeids = new String[2];
        typeids[0] = "";
        typeids[1] = "16";
        // Builds the tab row and pages first; initView runs afterwards to hide the back button.
        initCategoryTitle(typenames, typeids);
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

    /**
     * 初始化title所有的类别
     */
    private void initCategoryTitle(String[] typenames, String[] typeids) {
        // Without the tab container nothing is built, not even the pager pages, so
        // titleMenuViewList may stay null.
        if (ll_title_menu != null) {
            // One shared listener: each tab's tag is its index, used to move the pager, then every
            // tab is cleared and the tapped one selected.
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
                titleMenuViewList = new ArrayList<TitleMenuView>();
            }
            if (ll_title_menu != null) {
                ll_title_menu.removeAllViews();
            }

            for (int i = 0; i < typenames.length; i++) {
                TitleMenuView mTitleMenuView = new TitleMenuView(getContext());
                // Zero width with weight 1 splits the row evenly, so two tabs get half the width
                // each.
                mTitleMenuView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                mTitleMenuView.setMenuText(typenames[i]);
                // The boxed Integer tag is read back through toString and parseInt in the click
                // listener.
                mTitleMenuView.setTag(i);
                mTitleMenuView.setOnClickListener(menuClickListener);
                if (ll_title_menu != null) {
                    ll_title_menu.addView(mTitleMenuView);
                    // A tab enters titleMenuViewList only when added to the row, so list order
                    // equals on-screen order.
                    titleMenuViewList.add(mTitleMenuView);
                }
            }
            // Pages are built from the same arrays, so tab i and page i share a category.
            initVPFragment(typenames, typeids);
        }
    }

    /**
     * 初始化ViewPager里面的Fragment
     *
     */
    private void initVPFragment(String[] typenames, String[] typeids) {
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<ZFragment>();
        }
        // Cleared so a rerun replaces the pages rather than appending to them.
        fragmentsList.clear();
        for (int i = 0; i < typenames.length; i++) {
            ExchangeChildFragment mExchangeChildFragment = new ExchangeChildFragment();
            // newInstance is called on the just-created instance and its result kept; it gets the
            // name, the index as a string and the section id.
            mExchangeChildFragment = mExchangeChildFragment.newInstance(typenames[i], i + "", typeids[i]);
            mExchangeChildFragment.setmZFragmentActivity(getmZFragmentActivity());
            // The first page is remembered for level and tip updates on visibility changes and
            // after a successful post.
            if (i == 0) {
                mExchangeChildFragment1 = mExchangeChildFragment;
            }
            fragmentsList.add(mExchangeChildFragment);
        }
        L.i(TAG, fragmentsList.toString());
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        fChildManager = getChildFragmentManager();
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(fChildManager, fragmentsList);
        vp_jl_content.setVisibility(View.VISIBLE);
        vp_jl_content.setAdapter(mFragmentPagerAdapter);
        vp_jl_content.setCurrentItem(0);
        setTitleSelected();
        // Index 0 requires that at least one tab was added.
        titleMenuViewList.get(0).setSelected(true);
        // Registered after the initial selection is set; each call to this method adds this
        // fragment as a listener again.
        vp_jl_content.addOnPageChangeListener(this);
    }

    /**
     * 隐藏所有title 的文字颜色。使用TitleMenuView 的默认颜色
     */
    private void setTitleSelected() {
        // Clears every tab; callers then select one, leaving exactly one highlighted. It requires
        // titleMenuViewList to be non-null.
        for (int i = 0; i < titleMenuViewList.size(); i++) {
            titleMenuViewList.get(i).setSelected(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful post reloads: the first page also updates its level and tip, and each
        // page implementing RefreshView.OnFreshListener is refreshed.
        if (requestCode == FATIE_REQUEST_CODE && resultCode == FaTieActivity.FATIE_SUCCESS_CODE) {
            for (int i = 0; i < fragmentsList.size(); i++) {
                if (i == 0 && mExchangeChildFragment1 != null) {
                    mExchangeChildFragment1.updateLevelAndTip();
                }

                if (fragmentsList.get(i) instanceof RefreshView.OnFreshListener) {
                    ((RefreshView.OnFreshListener) fragmentsList.get(i)).onRefresh();
                }
            }
        }
    }

    private void showPopupWindow(View mView) {
        Log.i(TAG, "showPopupWindow");
        // No popup is built or shown for a detached or finishing activity.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        /**
         * 弹出窗口View
         */
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_exchange_guide, null);
            // Focusable true lets the popup take touches and back presses; with outside touch
            // enabled and a background set, a tap outside dismisses it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_menu_bg));

            // The tada animation repeats forever and stops only when the dismiss listener cancels
            // it.
            final ObjectAnimator animator = AnimationUtil.tada(contentView);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    animator.cancel();
                    popupWindow = null;
                }
            });

            // Any touch delivered to the popup dismisses it; returning false lets the popup still
            // handle that touch.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popupWindow.dismiss();
                    return false;
                }
            });

        }

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //设置显示位置
        int xoff = SizeUtils.dp2px(75f);
        // Both offsets are negated in showAsDropDown, placing the popup 75dp left of and 10dp
        // above the anchor's lower-left corner.
        int yoff = SizeUtils.dp2px(10f);
        if (this != null) {
            try {
                // The activity is checked again right before showing, and any failure to show is
                // only logged.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                popupWindow.showAsDropDown(mView, -xoff, -yoff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        L.i(TAG, "onDestroyView");
        L.i(TAG, "onDestroy");
        // Dismissed before the views are torn down so the popup does not outlive its anchor;
        // dismiss also runs the listener that cancels the animation.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name for analytics.
        MobclickAgent.onPageStart("交流");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("交流");
    }
}
