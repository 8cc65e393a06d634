/*
 * Shows a pull-to-refresh, paged list of posts on one view-pager page. Unless topic_Id is "16", it
 * also shows a daily sign-in panel with a level and experience bar. Requests go out through
 * HttpMessage with this fragment as the callback, and each returned token is recorded in httpType
 * with a numeric request type. onReponse looks that type up and posts a message to
 * ResponseHandler, which updates the list, likes, deletions, user info and sign-in state. Paging
 * is shared between pageNum (1 to start over, 0 when there are no more pages) and m_lastId, the
 * cursor. clickPosition carries a tapped row from the click to the later delete response or
 * detail-screen result.
 */
package com.welbetec.box.ui.fragment.Exchange;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.adapter.ExchangeListAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.dialog.UpdateLevelTipDialog;
import com.welbetec.box.http.entity.ExchangeDingTieRq;
import com.welbetec.box.http.entity.ExchangeDingTieRs;
import com.welbetec.box.http.entity.ExchangeNewTieRq;
import com.welbetec.box.http.entity.ExchangeNewTieRs;
import com.welbetec.box.http.entity.MyMainPageUserInfoRq;
import com.welbetec.box.http.entity.MyMainPageUserInfoRs;
import com.welbetec.box.http.entity.MyTieDelRq;
import com.welbetec.box.http.entity.MyTieDelRs;
import com.welbetec.box.http.entity.MyUserInfoRq;
import com.welbetec.box.http.entity.SignInRq;
import com.welbetec.box.http.entity.SignInRs;
import com.welbetec.box.http.entity.TieRsEntity;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.ui.activity.UserInfoActivity;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.ui.fragment.ViewPagerFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.MyToast;
import com.welbetec.box.utils.UserLvName;
import com.welbetec.box.utils.ViewUtilTools;
import com.sxwz.qcodelib.container.DefaultHeader;
import com.sxwz.qcodelib.widget.RefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own refresh listener, HTTP callback and list-item listener, so all three paths end
 * in methods of this class.
 */
public class ExchangeChildFragment extends ViewPagerFragment implements RefreshView.OnFreshListener, HttpRequesterIntf, ExchangeListAdapter.OnItemClickListener {
    private String TAG = "ExchangeChildFragment";
    /**
     * Holds the last visibility that onFragmentVisibleChange reported.
     */
    public boolean fragmentIsVisible = false;
    /**
     * Label from newInstance; here it only appears in a log line on first show.
     */
    private String content;
    @Bind(R.id.rv_list)
    protected RecyclerView rvList;
    @Bind(R.id.refresh_view)
    protected RefreshView refreshView;
    @Bind(R.id.btn_sign)
    protected Button btn_sign;
    @Bind(R.id.tv_lv_name)
    protected TextView tv_lv_name;
    @Bind(R.id.tv_current_exp)
    protected TextView tv_current_exp;
    @Bind(R.id.tv_lv_exp)
    protected TextView tv_lv_exp;
    @Bind(R.id.tv_lv_num)
    protected TextView tv_lv_num;
    @Bind(R.id.iv_exp)
    protected ImageView iv_exp;
    @Bind(R.id.ll_exp_press)
    protected RelativeLayout ll_exp_press;
    @Bind(R.id.sign_in_desk_layout)
    protected RelativeLayout sign_in_desk_layout;
    @Bind(R.id.ll_no_data)
    protected LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    protected TextView tv_no_data_message;

    /**
     * Maps each request token returned by HttpMessage.result to its request type (2001, 2006,
     * 4013, 5001 or 9002 here). This lets the shared onError and onReponse callbacks tell
     * responses apart, so a token must be put here right after its request is sent.
     */
    private Map<Object, Integer> httpType;
    /**
     * Created in onCreate. Responses, errors and like taps are all turned into work on this
     * handler, so view updates run on the fragment's thread.
     */
    private ResponseHandler mHandler;
    /**
     * Built once in setmAdapter around mTieRsEntityList. The RecyclerView reaches it only through
     * mLoadMoreWrapper.
     */
    private ExchangeListAdapter mAdapter;
    /**
     * Chooses how a 5001 response is used. true is set by loadUserInfo and opens a profile; false
     * is set by loadMyUserInfo and refreshes the sign-in panel.
     */
    private boolean isGotoMyInfo = false;
    /**
     * The logged-in user's profile. It is refreshed from the 5001 response or read back from the
     * local DB by updateLevelAndTip, and addExperienceTip changes its level_point.
     */
    public UserInfoRsEntity userMsgEntity;

    /**
     * Number of pinned posts at the head of mTieRsEntityList. It is reset to 0 on each first-page
     * response and passed to the adapter.
     */
    private int topTieSize = 0;// 记录置顶帖子数量

    /**
     * Paging state. 1 makes the next list response clear the old rows first, and 0 makes
     * onLoadmore show the completed footer instead of requesting. Any other value comes from the
     * server's next_page.
     */
    int pageNum = 1;
    /**
     * Time of the last accepted refresh; onRefresh ignores pulls less than 1000 ms after it.
     */
    private long lastClickTime;

    /**
     * Row of the last delete or detail tap, or -1 when there is none. The 4013 handler and
     * onActivityResult read it and reset it to -1.
     */
    private int clickPosition = -1;

    /**
     * content and cateId are read back in onCreate, where cateId becomes topic_Id.
     */
    public static ExchangeChildFragment newInstance(String content, String viewPagerNum, String cateId) {
        ExchangeChildFragment newFragment = new ExchangeChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("viewPagerNum", viewPagerNum);
        bundle.putString("cateId", cateId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exchange_list;
    }

    /**
     * The handler and the request map are created here, before any view exists, so requests
     * started later find both in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        httpType = new HashMap<>();
        mHandler = new ResponseHandler();
        if (args != null) {
            content = args.getString("content");
            // "16" puts the fragment in section mode: the sign-in panel is hidden and the list is
            // filtered by that section. Any other value, including null, shows the unfiltered list
            // with the panel.
            topic_Id = args.getString("cateId");
        }
    }

    /**
     * Given to the adapter at construction and changed in place with clear, addAll and remove.
     * onDestroy sets it to null, and the response handlers check that to drop late callbacks.
     */
    ArrayList<TieRsEntity> mTieRsEntityList = new ArrayList<>();// 定义数组来存放帖子数据
    private String topic_Id;

    /**
     * Runs after the views are bound. The drag listener is attached only outside topic "16",
     * because only there can the sign-in panel show.
     */
    @Override
    protected void initData() {
        super.initData();
        initView();

        if (!"16".equals(topic_Id)) {
            //设置 桌面签到 layout 可以隐藏的  监听器。
            rvList.setOnTouchListener(new View.OnTouchListener() {
                // Start point of the current drag. It is taken at the first ACTION_MOVE, not at
                // ACTION_DOWN, and firstMove is re-armed on ACTION_UP.
                float action_down_x, action_down_y, action_move_x, action_move_y;
                boolean firstMove = true;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Always returns false, so the RecyclerView still gets every event and scrolls
                    // normally; this listener only watches.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            if (firstMove) {
                                action_down_x = motionEvent.getX();
                                action_down_y = motionEvent.getY();
                                L.i(TAG, "按下 action_down_x = " + action_down_x);
                                L.i(TAG, "按下 action_down_y = " + action_down_y);
                                firstMove = false;
                            }
                            action_move_x = motionEvent.getX();
                            action_move_y = motionEvent.getY();
                            // Screen Y grows downward, so an upward drag gives a negative
                            // difference. For example, down at 1200 and now at 350 gives 350 -
                            // 1200 = -850, which hides a visible panel. A downward drag of more
                            // than 800 px shows a hidden one.
                            if (sign_in_desk_layout.getVisibility() == View.VISIBLE && (action_move_y - action_down_y) < -800) {
                                Animation mHiddenAction;
                                // Moves the panel and the list up by the panel's height together.
                                // fillAfter holds them there until the end listener resets them.
                                mHiddenAction = new TranslateAnimation(0, 0, 0, -sign_in_desk_layout.getHeight());
                                mHiddenAction.setDuration(500);
                                mHiddenAction.setFillAfter(true);
                                mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // A zero-offset animation replaces the held one, so both
                                        // views return to their laid-out place. The panel then
                                        // becomes GONE, and the list takes its space.
                                        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
                                        refreshView.startAnimation(anim);
                                        sign_in_desk_layout.startAnimation(anim);
                                        sign_in_desk_layout.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                sign_in_desk_layout.startAnimation(mHiddenAction);
                                refreshView.startAnimation(mHiddenAction);

                            } else if (sign_in_desk_layout.getVisibility() == View.GONE && (action_move_y - action_down_y) > 800) {
                                Animation mHiddenAction;
                                // Slides in from one panel height above to the resting place. The
                                // panel is made VISIBLE before the animation starts, so it
                                // occupies layout while it moves.
                                mHiddenAction = new TranslateAnimation(0, 0, -sign_in_desk_layout.getHeight(), 0);
                                mHiddenAction.setDuration(500);
                                mHiddenAction.setFillAfter(true);
                                mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                        // Replaces the held animation with a neutral one, so the
                                        // views rest at their normal layout positions.
                                        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
                                        refreshView.startAnimation(anim);
                                        sign_in_desk_layout.startAnimation(anim);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                sign_in_desk_layout.setVisibility(View.VISIBLE);
                                sign_in_desk_layout.startAnimation(mHiddenAction);
                                refreshView.startAnimation(mHiddenAction);

                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                            // Re-arms the start-point capture for the next drag; the logs only
                            // report the last drag.
                            firstMove = true;
                            L.i(TAG, "action_down_x = " + action_down_x);
                            L.i(TAG, "action_move_x = " + action_move_x);
                            L.i(TAG, "action_down_y = " + action_down_y);
                            L.i(TAG, "action_move_y = " + action_move_y);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Called from initData. This fragment receives the pull-to-refresh callback, the list uses the
     * wrap-content linear manager, and the adapter is wired last.
     */
    protected void initView() {
        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(getActivity()));
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvList.setHasFixedSize(true);
        setmAdapter();
    }

    /**
     * Builds the adapter and the wrapper at most once each. A repeated call does not add a second
     * scroll listener or re-attach the adapter.
     */
    private void setmAdapter() {
        if (mAdapter == null) {
            //获取屏幕宽度
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Screen width in pixels, read from the default display and handed to the adapter.
            int weight = displayMetrics.widthPixels;

            // The adapter also gets mHandler, along with the shared post list and the current
            // pinned count.
            mAdapter = new ExchangeListAdapter(getActivity(), mTieRsEntityList, weight, mHandler);
            mAdapter.setTopTieListSize(topTieSize);
            mAdapter.setOnItemListener(this);
        }
        if (mLoadMoreWrapper == null) {
            mLoadMoreWrapper = new LoadMoreWrapper(getActivity(), mAdapter);
            // Both retry and load-more requests from the wrapper go to onLoadmore. That method
            // either requests the next page with the current cursor or marks loading complete.
            mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.OnLoadListener() {
                @Override
                public void onRetry() {
                    onLoadmore();
                }

                @Override
                public void onLoadMore() {
                    onLoadmore();
                }
            });
            rvList.setAdapter(mLoadMoreWrapper);
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Passes the scrolling flag to the adapter. When scrolling stops, the whole
                    // wrapper is notified, so visible rows bind again with the flag off.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mAdapter.setScrolling(false);
                        mLoadMoreWrapper.notifyDataSetChanged();
                    } else {
                        mAdapter.setScrolling(true);
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("TAG", "setUserVisibleHint");
        }
    }

    /**
     * 判断 viewPager 当前页面 是否是可见的。
     *
     * @param isVisible true  不可见 -> 可见
     *                  false 可见  -> 不可见
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Stores the new state. When the page becomes visible, the level panel is redrawn from the
        // stored user, except in topic "16". When it is hidden, any loading dialog is closed so it
        // does not stay over another page.
        super.onFragmentVisibleChange(isVisible);
        fragmentIsVisible = isVisible;
        if (isVisible) {// 当前页面可见的时候
            Log.i("TAG", "onFragmentVisibleChange");
            if (!"16".equals(topic_Id)) {
                updateLevelAndTip();
            }
        } else {// 当前页面不可见的时候
            loadingDialogDismiss();
        }
    }

    /**
     * 页面第一次可见时加载数据
     */
    @Override
    protected void onFragmentFirstVisible() {
        // pageNum is set to 1 so the first list response clears and refills the list. m_lastId
        // still holds its initial value at this point.
        pageNum = 1;
        if ("16".equals(topic_Id)) {
            sign_in_desk_layout.setVisibility(View.GONE);
            // Topic "16" hides the panel and sends "16" as the section filter.
            loadAllExchangeTie("16");
        } else {
            loadAllExchangeTie(null);
            L.i(TAG, content + " Fragment 第一次显示");
            // Shows the panel and requests my-info only when the user is logged in.
            setUserSignInfo();
        }
    }

    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {
        L.i(TAG, "onFileDownloaded == " + data);
    }

    /**
     * Work is posted to mHandler, so the view updates run on the handler's thread. The null check
     * drops errors that arrive after onDestroy.
     */
    @Override
    public void onError(final Object id, String error) {
        L.i(TAG, "onError == " + error);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTieRsEntityList == null) {
                    return;
                }
                loadingDialogDismiss();
                if (refreshView != null) {
                    refreshView.onFinishFreshAndLoad();
                }
                Integer key = httpType.get(id);
                // Only a failed list request (2001) puts the load-more footer into its error
                // state. Every failure ends the refresh and shows the network toast.
                if (key != null && key == 2001 && mLoadMoreWrapper != null) {
                    mLoadMoreWrapper.showLoadError();
                }
                $toast(R.string.network_error_hint, false);
            }
        });
    }

    /**
     * Reads the whole body as a string and clears the login flag when needed. It then turns the
     * response into a Message for mHandler, where the parsed result is read from the message's
     * data bundle. No views are touched here.
     */
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        // The request type recorded in httpType when the request was sent.
        int key = httpType.get(id);
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);

        // Decoded with the platform's default charset.
        String res = new String(catchByte);
        L.i(TAG, "Reponse=" + res);
        JSONObject rsp;
        try {
            rsp = new JSONObject(res);
            String code = rsp.getString("code");
            // Whatever the request was, E00000003 in any response clears the logged-in flag before
            // type-specific handling.
            if ("E00000003".equals(code)) {
                mSP.saveIsLogined(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message msg;
        // Every case, the default included, does the same thing: HttpMessage builds a message for
        // the type, and it is sent to mHandler.
        switch (key) {
            case 2001:// 帖子列表
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            case 2003:// 举报
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            case 2006:// 帖子点赞
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            case 2008:// 消息
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            case 2013:// 话题列表
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            case 2014:// 某话题下的帖子列表
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            case 4013:// 删除帖子
                msg = HttpMessage.getinstance().getMessage(4013, res);
                this.mHandler.sendMessage(msg);
                break;
            case 5001:// 用户信息
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            case 5006:// 环信
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            case 6001:// 帖子删除
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            case 9002:// 每日签到
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
            default:// 默认
                msg = HttpMessage.getinstance().getMessage(key, res);
                this.mHandler.sendMessage(msg);
                break;
        }
    }

    /**
     * 请求数据回调
     */
    private class ResponseHandler extends Handler {
        /**
         * The like-count view from the last POST_TOP message and the row index from its tag. A
         * 2006 response updates whichever row these point to when it arrives.
         */
        TextView dingCount;
        int current_item_position = -1;

        /**
         * Runs on the thread that created the handler in onCreate. what 0 toasts the text in obj,
         * and POST_TOP starts a like request. Messages whose bundle says isNetWork are then
         * dispatched by request type.
         */
        @Override
        public void handleMessage(Message msg) {
            // Drops messages after onDestroy has set the list to null.
            if (mTieRsEntityList == null) {
                return;
            }
            // Every message closes the loading dialog, including the local POST_TOP one.
            loadingDialogDismiss();
            Bundle bundle;
            if (msg.what == 0) {
                String error = (String) msg.obj;
                $toast(error, false);
            }

            if (msg.what == 10000) {
            } else if (msg.what == 10001) {
            } else if (msg.what == ExchangeListAdapter.POST_TOP) {// 点赞
                // The tapped view arrives in obj, and its tag is cast to the row index.
                dingCount = (TextView) msg.obj;
                current_item_position = (int) dingCount.getTag();
                loadUserDing(mTieRsEntityList.get(current_item_position));
            } else if (msg.what == 6008) {

            }

            bundle = msg.getData();

            // Local messages such as POST_TOP carry an empty bundle, so getBoolean returns its
            // default of false and they skip this switch.
            if (bundle.getBoolean("isNetWork")) {

                switch (msg.what) {
                    case 2001:
                        dealTielistResponse(msg);
                        break;

                    case 2006:// 帖子点赞
                        ExchangeDingTieRs exchangeDingTieRs = msg.getData().getParcelable("result");
                        if (exchangeDingTieRs == null) break;
                        String dingCode = exchangeDingTieRs.code;
                        if ("E00000000".equals(dingCode)) {
                            // is_favor as stored before the request decides the direction, and
                            // true means this response confirms an unlike. The view's selected
                            // state keeps the count from changing twice: if the view already shows
                            // unliked, only the flag is changed.
                            if (Boolean.parseBoolean(mTieRsEntityList.get(current_item_position).is_favor)) {//取消赞
                                mTieRsEntityList.get(current_item_position).is_favor = "false";

                                if (!dingCount.isSelected()) {
                                    break;
                                }
                                try {
                                    // For example, favor_count "12" becomes "11". A count that
                                    // does not parse is set to "1".
                                    mTieRsEntityList.get(current_item_position).favor_count =
                                            ((Integer.parseInt(mTieRsEntityList.get(current_item_position).favor_count) - 1) + "");
                                } catch (Exception e) {
                                    mTieRsEntityList.get(current_item_position).favor_count = "1";
                                }
                                dingCount.setText(mTieRsEntityList.get(current_item_position).favor_count);
                                dingCount.setSelected(false);
                            } else {// 点赞
                                mTieRsEntityList.get(current_item_position).is_favor = "true";

                                if (dingCount.isSelected()) {
                                    break;
                                }
                                try {
                                    // For example, "12" becomes "13"; a count that does not parse
                                    // is set to "1". The new count is then stored in upSP, keyed
                                    // by user and post.
                                    mTieRsEntityList.get(current_item_position).favor_count =
                                            ((Integer.parseInt(mTieRsEntityList.get(current_item_position).favor_count) + 1) + "");
                                } catch (Exception e) {
                                    mTieRsEntityList.get(current_item_position).favor_count = "1";
                                }
                                upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), mTieRsEntityList.get(current_item_position).post_id, Integer.parseInt(mTieRsEntityList.get(current_item_position).favor_count));
                                dingCount.setText(mTieRsEntityList.get(current_item_position).favor_count);
                                dingCount.setSelected(true);
                                try {
                                    // A positive score adds experience and rechecks the level;
                                    // zero or less shows the daily-cap toast. A missing data
                                    // object lands in the catch.
                                    if (exchangeDingTieRs.data.score > 0) {
                                        addExperienceTip(exchangeDingTieRs.data.score);
                                    } else {
                                        MyToast.makeText(getContext(), "今日点赞经验已达上限", false).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            mLoadMoreWrapper.notifyDataSetChanged();
                        } else if ("E00000003".equals(dingCode)) {//需要重新登录
                            // E00000003 on a like sends the user to the login screen.
                            BaseUtil.skip2Login(ExchangeChildFragment.this.getActivity());
                        } else if ("E00000007".equals(dingCode)) {
                            $toast(exchangeDingTieRs.msg, false);
                            // E00000007 shows the server message. If the view is not yet selected,
                            // it is selected and the current count is stored in upSP unchanged.
                            if (!dingCount.isSelected()) {
                                upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), mTieRsEntityList.get(current_item_position).post_id, Integer.parseInt(mTieRsEntityList.get(current_item_position).favor_count));
                                dingCount.setSelected(true);
                            }
                        } else {
                            $toast(exchangeDingTieRs.msg, false);
                        }
                        break;

                    case 2014:// 查看某话题下的帖子列表
                        dealTielistResponse(msg);
                        break;

                    case 4013: {// 删除帖子
                        MyTieDelRs mRs = msg.getData().getParcelable("result");
                        if (mRs != null) {
                            String code = mRs.code;
                            // On success, the row at clickPosition is removed and the wrapper is
                            // redrawn. clickPosition is set back to -1 after the block, whatever
                            // the outcome.
                            if (code != null && code.equals("E00000000")) {
                                // The row comes from clickPosition, which the delete tap set.
                                if (clickPosition >= 0) {
                                    mTieRsEntityList.remove(clickPosition);
                                }
                                mLoadMoreWrapper.notifyDataSetChanged();
                                $toast(getString(R.string.delete_succeed), true);
                            } else {
                                $toast(getString(R.string.delete_fail), true);
                            }
                        } else {
                            $toast(getString(R.string.delete_fail), true);
                        }
                        clickPosition = -1;
                    }
                    break;

                    case 5001:
                        MyMainPageUserInfoRs muserRs = (MyMainPageUserInfoRs) msg.getData().getParcelable("result");
                        if (muserRs != null) {
                            // isGotoMyInfo holds the choice made by the most recent 5001 request.
                            if (isGotoMyInfo) {//查看用户信息时跳转到用户页
                                if ("E00000000".equals(muserRs.code)) {

                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("isGoodlist", "exchange");
                                    bundle1.putParcelable("USERINFO", muserRs.data);
                                    // ISMY is true when the fetched profile's user_id equals the
                                    // logged-in user's id.
                                    bundle1.putBoolean("ISMY", muserRs.data.user_id.equals(BaseApplication.getODinBoxDB().getTheLoginedUserID("0")));
                                    $startActivityForResult(UserInfoActivity.class, bundle1, REQUDST_CODE);


                                } else {
                                    $toast(muserRs.msg, false);
                                }

                            } else {//如果是初始化界面的时候获取用户信息
                                String ucode = muserRs.code;
                                if ("E00000000".equals(ucode)) {
                                    if (muserRs.data != null) {
                                        // The fetched profile becomes the cached user in the local
                                        // DB, which updateLevelAndTip later reads back.
                                        userMsgEntity = muserRs.data;
                                        BaseApplication.getODinBoxDB().saveTheLoginedUser(userMsgEntity);
                                        updateUserSignInUI(userMsgEntity);
                                    }
                                } else {
                                    // Any failure hides the sign-in panel, and E00000003 also
                                    // clears the logged-in flag.
                                    sign_in_desk_layout.setVisibility(View.GONE);
                                    if ("E00000003".equals(ucode)) {
                                        mSP.saveIsLogined(false);
                                    }
                                }
                            }
                        }
                        break;

                    case 9002: {// 每日签到
                        SignInRs signInRs = msg.getData().getParcelable("result");
                        if (signInRs != null) {
                            String code = signInRs.code;
                            String mMsg = signInRs.msg;
                            if (!"E00000000".equals(code)) {
                                $toast(signInRs.msg, false);
                            } else {
                                try {
                                    // The experience toast and the level check run before my-info
                                    // is reloaded below.
                                    if (signInRs.data.score > 0) {
                                        addExperienceTip(signInRs.data.score);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Records today's day of the year as the sign-in day for this
                                // user; signIncheck compares against the same value.
                                Time t = new Time();
                                t.setToNow();
                                mSP.setSignIn(true, t.yearDay, BaseApplication.getODinBoxDB().getTheLoginedUserID("0"));
                                //签到回来 请求个人签到的信息
                                loadMyUserInfo();
                                // The button is marked signed straight away; the reloaded my-info
                                // also redraws it through today_sign.
                                btn_sign.setText("已签到");
                                btn_sign.setClickable(false);
                            }

                        }
                    }
                    break;

                }
            }

        }

    }

    /**
     * Filled on the first signIncheck from getTheLoginedUserID("0") and kept after that.
     */
    private String uid;


    /**
     * 今日是否签到过了
     *
     * @return
     */
    private boolean signIncheck() {
        // Compares the stored sign-in day with today's yearDay. On a different day, the stored
        // flag is first reset to false for today, so a sign-in stored for day 41 reads as not
        // signed on day 42.
        boolean is_sign_in = false;
        Time t = new Time();
        t.setToNow();
        Log.d("Time", t.yearDay + "");

        if (uid == null) {
            uid = BaseApplication.getODinBoxDB().getTheLoginedUserID("0");
        }
        if (uid != null) {
            int tyDay = mSP.getSignInTime(uid);
            if (t.yearDay != tyDay) {//如果不是今日签到的，设置状态为false
                mSP.setSignIn(false, t.yearDay, uid);
            }
            is_sign_in = mSP.getIsSignIn(uid);//从缓存中读取，今日是否签到过
        }
        return is_sign_in;
    }

    // 更新签到按钮、等级和经验进度
    private void updateUserSignInUI(final UserInfoRsEntity userMsgEntity) {

        // Posts to the UI thread through getActivity(), so the fragment must still be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Boolean.parseBoolean accepts only "true", ignoring case. null or any other text
                // shows the active button.
                if (Boolean.parseBoolean(userMsgEntity.today_sign)) {
                    btn_sign.setText("已签到");
                    btn_sign.setClickable(false);
                    btn_sign.setAlpha(0.4f);
                    btn_sign.setTextColor(Color.parseColor("#a0FFFFFF"));
                } else {
                    btn_sign.setText("签到");
                    btn_sign.setClickable(true);
                    btn_sign.setAlpha(1f);
                    btn_sign.setTextColor(Color.parseColor("#FFFFFF"));
                }
                tv_lv_name.setText(UserLvName.getInstance().getUserLvName(userMsgEntity.user_level));
                ViewUtilTools.setUserLevel(tv_lv_num, userMsgEntity.user_level,userMsgEntity.is_admin);

                //等级签到视图，第几级，当前经验，总经验值，总长度
                L.i(TAG, "userMsgEntity.level_point=" + userMsgEntity.level_point);
                L.i(TAG, "userMsgEntity.max_point=" + userMsgEntity.max_point);

                try {
                    tv_current_exp.setText(userMsgEntity.level_point);
                    tv_lv_exp.setText(userMsgEntity.max_point);
                } catch (NullPointerException e) {
                    tv_current_exp.setText("");
                    tv_lv_exp.setText("10");
                }

                // A level_point that does not parse counts as 0 experience.
                int nowExp;
                try {
                    nowExp = Integer.parseInt(userMsgEntity.level_point);
                } catch (Exception e) {
                    nowExp = 0;
                    e.printStackTrace();
                }

                // totalExp falls back to 100 when max_point does not parse, and it is raised to at
                // least 1, so the division below never divides by zero.
                int totalExp = 100;
                try {
                    totalExp = Integer.parseInt(userMsgEntity.max_point);
                    if (totalExp < 1) {
                        totalExp = 1;
                    }
                } catch (Exception e) {
                    totalExp = 100;
                }

                // For example, level_point "48" and max_point "50" give 0.96, which is clamped to
                // 0.95 so the bar does not look full. Exactly 1, as with 50/50, swaps in the full
                // icon instead. A ratio above 1 is not changed.
                float ratio = ((float) nowExp) / totalExp;
                if (ratio > 0.95f && ratio < 1f) {
                    ratio = 0.95f;
                } else if (ratio == 1f) {
                    iv_exp.setBackgroundResource(R.mipmap.jl_jd_lq);
                }

                // The bar width is that share of the container's current width; for example, 0.5
                // of 600 px gives 300 px. A container not yet laid out has width 0, which gives 0.
                int wid = (int) (ratio * ll_exp_press.getWidth());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wid, ViewGroup.LayoutParams.WRAP_CONTENT);
                iv_exp.setLayoutParams(params);
            }
        });
    }

    /**
     * 初始化的时候，获取我的签到信息
     */
    public void loadMyUserInfo() {
        // Does nothing when offline. isGotoMyInfo is cleared so the 5001 response refreshes the
        // panel instead of opening a profile.
        if (BaseUtil.isNetworkAvailable(getActivity())) {
            isGotoMyInfo = false;
            MyUserInfoRq rq = new MyUserInfoRq();
            rq.str_interface = "user/my-info";
            Object type = HttpMessage.getinstance().result(getContext(), 5001, rq, "POST", this);
            loadingDialogShow();
            // The token is recorded after result() returns, and onReponse finds the request type
            // through this entry.
            httpType.put(type, 5001);
        }
    }

    /**
     * 点击签到按钮时
     */
    public void loadSignIn() {
        // A logged-out user gets a toast and is sent to login instead of a sign-in request.
        if (mSP.getIsLogined()) {
            loadingDialogShow();
            SignInRq rq = new SignInRq();
            rq.str_interface = "user/sign";
            Object type = HttpMessage.getinstance().result(getContext(), 9002, rq, "POST", this);
            httpType.put(type, 9002);
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
            BaseUtil.skip2Login(getActivity());
        }
    }

    /**
     * @param section_id 圈子的 id，为 null 时不限圈子
     */
    public void loadAllExchangeTie(String section_id) {
        // Sends m_lastId as the cursor and asks for 10 posts; a first-page load needs m_lastId
        // reset beforehand, as onRefresh does. preLoadResource inflates the detail layouts on the
        // first call.
        loadingDialogShow();
        ExchangeNewTieRq rq = new ExchangeNewTieRq();
        rq.str_interface = "post/new";
        rq.lastid = m_lastId;
        rq.section_id = section_id;
        rq.limit = "10";
        Object type = HttpMessage.getinstance().result(getContext(), 2001, rq, "POST", this);
        httpType.put(type, 2001);
        preLoadResource();
    }

    /**
     * Cursor sent as lastid. It starts at this value, onRefresh resets it to the same value, and
     * each list response with rows moves it to the last row's post_id.
     */
    private String m_lastId = "999999999";

    /**
     * Request code used when a user's profile is opened from a 5001 response; onActivityResult
     * checks it.
     */
    public static final int REQUDST_CODE = 53241;
    LoadMoreWrapper mLoadMoreWrapper;

    /**
     * Bound through the view binder's debounced listener; only btn_sign reaches this method.
     */
    @OnClick({R.id.btn_sign})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sign:
                loadSignIn();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull less than 1000 ms after the last accepted one only ends the pull animation. For
        // example, a pull at 5000 ms after one accepted at 4500 ms is dropped.
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime >= 1000) {
            lastClickTime = currTime;
            // Resetting the cursor and pageNum makes the coming response replace the list instead
            // of appending to it.
            m_lastId = "999999999";
            pageNum = 1;

            if ("16".equals(topic_Id)) {
                sign_in_desk_layout.setVisibility(View.GONE);
                loadAllExchangeTie("16");
            } else {
                setUserSignInfo();
                loadAllExchangeTie(null);
            }
            // Puts the footer back into load-more mode, whether an earlier page had marked it
            // complete or failed.
            mLoadMoreWrapper.showLoadMore();
        } else {
            refreshView.onFinishFreshAndLoad();
        }
    }

    /**
     * 设置签到设置可见
     */
    private void setUserSignInfo() {
        // Returns early if there is no view yet. The panel is looked up and mSP is created here if
        // either is still null.
        if (getView() == null) {
            return;
        }
        if (sign_in_desk_layout == null) {
            sign_in_desk_layout = (RelativeLayout) getView().findViewById(R.id.sign_in_desk_layout);
        }
        if (mSP == null) {
            mSP = new BaseSharedPreferenceHelper(getContext());
        }

        if (mSP.getIsLogined()) {
            sign_in_desk_layout.setVisibility(View.VISIBLE);
            loadMyUserInfo();
        } else {
            sign_in_desk_layout.setVisibility(View.GONE);
        }


    }

    View preLoadMainHome = null;
    View listItem = null;

    /**
     * Each layout is inflated once and kept in a field, without being added to any parent.
     */
    protected void preLoadResource() {
        if (preLoadMainHome == null) {// 预加载详情页布局
            preLoadMainHome = View.inflate(getContext(), R.layout.activity_exchange_detail_list, null);
        }
        if (listItem == null) {// 预加载详情列表项布局
            listItem = View.inflate(getContext(), R.layout.item_exchange_detail_list, null);
        }
    }

    @Override
    public void onLoadmore() {

        // pageNum 0 means the last list response gave no next page. Otherwise the request uses the
        // current m_lastId cursor.
        if (pageNum == 0) {
            mLoadMoreWrapper.showLoadComplete();
        } else {
            if ("16".equals(topic_Id)) {
                loadAllExchangeTie("16");
            } else {
                loadAllExchangeTie(null);
            }
        }

    }

    /**
     * Dispatches on which child view was tapped. Delete and any unmatched id also store the row in
     * clickPosition for the later delete response or detail result.
     */
    @Override
    public void setOnItemClick(int position, View view) {
        switch (view.getId()) {
            case R.id.dingCount:// 点赞
                L.i(TAG, "点赞");
                if (mSP.getIsLogined()) {
                    if (BaseUtil.isNetworkAvailable(getContext())) {
                        // Instead of being sent directly, the like passes through mHandler as a
                        // POST_TOP message. An offline tap does nothing.
                        Message msg = Message.obtain();
                        msg.what = ExchangeListAdapter.POST_TOP;
                        msg.obj = view;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("source", "ding");
                    intent.putExtra("type", "dianzan");
                    getContext().startActivity(intent);
                }
                // The analytics event is recorded for every like tap, logged in or not.
                MobclickAgent.onEvent(getContext(), "PostDetailsAction", "赞");
                break;
            case R.id.user_header_pic:// 用户头像
            case R.id.writerName:// 用户名
                loadUserInfo(mTieRsEntityList.get(position).user_id);
                break;
            case R.id.del_layout:// 删除帖子或者评论
                // Kept so the 4013 response can remove this row once the server confirms.
                clickPosition = position;
                showDialog(true, mTieRsEntityList.get(position).post_id);
                break;
            default:// 其他
                // Any other id opens the post detail screen for this row.
                clickPosition = position;
                BaseUtil.skipToTieDetailPost(this, mTieRsEntityList.get(position));
                break;
        }
    }

    @Override
    public boolean setOnItemLongClick(int position, View view) {
        return false;
    }

    @Override
    public void setOnItemCheckedChanged(int position, View view) {

    }

    /**
     * Adds exp to the cached level_point, so "48" plus 5 becomes "53". It then stores the user and
     * reruns the level check, which may show the upgrade dialog. userMsgEntity must already be
     * loaded.
     */
    private void addExperienceTip(int exp) {
        MyToast.makeText(getContext(), "经验+" + exp, true).show();
        userMsgEntity.level_point = (Integer.parseInt(userMsgEntity.level_point) + exp) + "";
        BaseApplication.getODinBoxDB().saveTheLoginedUser(userMsgEntity);
        updateLevelAndTip();
    }

    /**
     * 处理帖子列表数据返回
     *
     * @param AMsg
     */
    private void dealTielistResponse(Message AMsg) {

        // The parsed result sits in the message bundle under "result", as in the other handlers.
        ExchangeNewTieRs listRs = AMsg.getData().getParcelable("result");
        if (rvList != null) {// 默认 停止 加载
            refreshView.onFinishFreshAndLoad();
        }
        if (listRs != null && listRs.data != null) {// 第一页时，清空旧数据

            // On page 1, the old rows and the pinned count are cleared as soon as a response with
            // data arrives, before its code is checked.
            if (pageNum == 1) {
                if (mTieRsEntityList == null) {
                    mTieRsEntityList = new ArrayList<TieRsEntity>();
                }

                listClear(mTieRsEntityList);
                topTieSize = 0;
                mAdapter.setTopTieListSize(topTieSize);
                mLoadMoreWrapper.notifyDataSetChanged();// 通知视图 更新
            }

            if ("E00000000".equals(listRs.code)) {// 成功

                // A successful response with neither pinned nor page posts shows the empty view on
                // page 1; on later pages, it only marks the footer complete.
                if (listRs.data == null||(listIsEmpty(listRs.data.tops) && listIsEmpty(listRs.data.page_data))) {// 无数据
                    if (pageNum == 1) {
                        showNoData("没有检索到数据");
                    } else {
                        goneNoData();
                        mLoadMoreWrapper.showLoadComplete();
                    }
                    mLoadMoreWrapper.notifyDataSetChanged();

                } else {// 有数据
                    // Pinned posts are taken only on page 1, and they stay at the head of the
                    // list.
                    if (pageNum == 1 && listRs.data.tops != null && !listRs.data.tops.isEmpty()) {
                        L.i(TAG, "listRs.data.tops.size() = " + listRs.data.tops.size());
                        mTieRsEntityList.addAll(listRs.data.tops);
                        topTieSize = listRs.data.tops.size();

                        mAdapter.setTopTieListSize(topTieSize);// 传递置顶帖子数量
                    }
                    if (listRs.data.page_data != null && !listRs.data.page_data.isEmpty())
                        mTieRsEntityList.addAll(listRs.data.page_data);

                    // The cursor becomes the last row's post_id, whether that row is pinned or
                    // not.
                    if(mTieRsEntityList.size()>0){
                        m_lastId = mTieRsEntityList.get(mTieRsEntityList.size() - 1).post_id;
                    }
                    mLoadMoreWrapper.notifyDataSetChanged();
                    refreshView.onFinishFreshAndLoad();

                    goneNoData();

                    try {
                        // next_page from the server becomes pageNum, and 0 marks the end. A value
                        // that does not parse sets pageNum to 1, so the next list response clears
                        // the list first.
                        pageNum = Integer.parseInt(listRs.data.next_page);
                        if (pageNum == 0) {
                            mLoadMoreWrapper.showLoadComplete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pageNum = 1;
                    }
                }

            } else {// 失败
                // A non-success code switches the footer to its error state, where retry calls
                // onLoadmore.
                mLoadMoreWrapper.showLoadError();
                $toast(listRs.msg,false);
            }

        } else {
            // A response without data only logs which part was missing; the list and footer stay
            // as they were.
            if (null == listRs) {
                L.d("", "HttpConstantUtil.MSG_EXCHANGE_TIE_LIST listRs == null");
            } else {
                L.d("", "HttpConstantUtil.MSG_EXCHANGE_TIE_LIST listRs.data == null");
            }
        }

    }

    /**
     * Picks the cancel or count endpoint from the row's current is_favor and sends the post id
     * with type "3". The answer is handled in the 2006 branch.
     */
    public void loadUserDing(TieRsEntity data) {// 点赞
        ExchangeDingTieRq rq = new ExchangeDingTieRq();
        if (Boolean.parseBoolean(data.is_favor)) {// 是否点赞过
            rq.str_interface = "post/cancel-count";
        } else {
            rq.str_interface = "post/count";
        }
        rq.pid = data.post_id;
        rq.type = "3";

        Object type = HttpMessage.getinstance().result(getActivity(), 2006, rq, "POST", this);
        httpType.put(type, 2006);
        Log.d("loadUserDing", rq.toString());
    }

    private void showNoData(String message) {
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no_data_message.setText(message);
    }

    private void goneNoData() {
        ll_no_data.setVisibility(View.GONE);
    }

    /**
     * Applies the counts returned from the post detail screen to the row in clickPosition, then
     * redraws the list and clears clickPosition for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i(TAG, "requestCode = " + requestCode);
        L.i(TAG, "resultCode = " + resultCode);
        if (requestCode == REQUDST_CODE && resultCode == ExchangeTieDetailsActivity.RESULT_CODE) {
            // -2 is the default for a missing extra, so any delivered value, -1 included, is
            // added. For example, comment_count "7" with ADD_COMMENT_COUNT 2 becomes "9".
            int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT", -2);
            int addViewCount = data.getIntExtra("ADD_VIEW_COUNT", -2);
            int addDingCount = data.getIntExtra("ADD_DING_COUNT", -2);
            String is_favor = data.getStringExtra("IS_FAVOR");
            if (clickPosition >= 0 && addCommentCount > -2) {
                try {
                    mTieRsEntityList.get(clickPosition).comment_count = (Integer.parseInt(mTieRsEntityList.get(clickPosition).comment_count) + addCommentCount) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (clickPosition >= 0 && addViewCount > -2) {
                try {
                    mTieRsEntityList.get(clickPosition).view_count = (Integer.parseInt(mTieRsEntityList.get(clickPosition).view_count) + addViewCount) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (clickPosition >= 0 && addDingCount > -2) {
                try {
                    mTieRsEntityList.get(clickPosition).favor_count = (Integer.parseInt(mTieRsEntityList.get(clickPosition).favor_count) + addDingCount) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A non-empty IS_FAVOR replaces the row's like flag.
            if (!TextUtils.isEmpty(is_favor)) {
                mTieRsEntityList.get(clickPosition).is_favor = is_favor;
            }

            // The detail screen may have changed the user's experience, so the level panel is
            // checked again outside topic "16".
            if (!"16".equals(topic_Id)) {
                updateLevelAndTip();
            }
        }

        // Runs for every result, not only the detail screen's, so clickPosition always ends at -1.
        mLoadMoreWrapper.notifyDataSetChanged();
        clickPosition = -1;
    }

    /**
     * 访问用户信息，点击用户头像的时候，
     *
     * @param userid
     */
    public void loadUserInfo(String userid) {
        // Sets isGotoMyInfo so the 5001 response opens this user's profile with REQUDST_CODE.
        // Offline, it shows the network toast instead.
        L.i(TAG, "loadUserInfo");
        if (BaseUtil.isNetworkAvailable(getActivity())) {
            isGotoMyInfo = true;
            loadingDialogShow();
            MyMainPageUserInfoRq rq = new MyMainPageUserInfoRq();
            rq.userid = userid;
            rq.str_interface = "user/info";

            Object type = HttpMessage.getinstance().result(getActivity(), 5001, rq, "POST", this);
            httpType.put(type, 5001);
        } else {
            $toast(R.string.network_error_hint, false);
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages and runnables are removed first. The list is then emptied, the wrapper
        // notified and the reference set to null, which the handlers' null checks use to ignore
        // late callbacks.
        mHandler.removeCallbacksAndMessages(null);
        if (mTieRsEntityList != null) {
            mTieRsEntityList.clear();
            mLoadMoreWrapper.notifyDataSetChanged();
            mTieRsEntityList = null;
        }
        mAdapter = null;
        userMsgEntity = null;

        super.onDestroy();
    }

    /**
     * 删除帖子或评论
     *
     * @param isTie true 表示删除帖子
     * @param id    帖子或评论Id
     */
    private void showDialog(final boolean isTie, final String id) {

        // The positive button only calls delTie when isTie is true. The message text also depends
        // on isTie.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.whether_delete))
                .setPositiveButton(getString(R.string.yes),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                if (isTie)
                                    delTie(id);
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        if (isTie) {
            builder.setMessage(getString(R.string.whether_delete_tie));
        } else {
            builder.setMessage(getString(R.string.whether_delete_comment));
        }
        builder.show();
    }

    /**
     * 删除帖子
     *
     * @param id 帖子id
     */
    private void delTie(String id) {// 删除我发表的帖子
        // The response is handled in the 4013 branch, which uses clickPosition to find the row to
        // remove.
        if (BaseUtil.isNetworkAvailable(getActivity())) {
            MyTieDelRq rq = new MyTieDelRq();
            rq.pid = id;
            rq.str_interface = "post/delete-single-post";

            Object type = HttpMessage.getinstance().result(getActivity(), 4013, rq, "POST", this);
            httpType.put(type, 4013);
        } else {
            $toast(getString(R.string.network_error_hint), true);
        }
    }

    /**
     * Time the upgrade dialog last appeared; it is shown at most once in any 2000 ms.
     */
    private long firstTime = 0;

    /**
     * 更新经验，经验超过当前等级上限时提示升级
     */
    public void updateLevelAndTip() {
        // Reads the cached user back from the local DB, and only when logged in. Any parse or null
        // error is caught and printed.
        try {
            if (mSP != null && mSP.getIsLogined()) {
                userMsgEntity = BaseApplication.getODinBoxDB().getTheLoginedUser("0");
                // When level_point exceeds max_point, for example 105 against 100, a
                // non-cancellable dialog for user_level + 1 appears, and its OK reloads my-info.
                // Otherwise the panel is redrawn.
                if ((Integer.parseInt(userMsgEntity.level_point)) > (Integer.parseInt(userMsgEntity.max_point))) {
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime >= 2000) {
                        firstTime = secondTime;
                        UpdateLevelTipDialog confirmDialog = new UpdateLevelTipDialog(getActivity(),
                                Integer.parseInt(userMsgEntity.user_level) + 1);
                        confirmDialog.setCancelable(false);
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setClicklistener(new UpdateLevelTipDialog.ClickListenerInterface() {
                            @Override
                            public void doOK() {
                                loadMyUserInfo();
                            }
                        });
                        confirmDialog.show();
                    }
                } else {
                    updateUserSignInUI(userMsgEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
