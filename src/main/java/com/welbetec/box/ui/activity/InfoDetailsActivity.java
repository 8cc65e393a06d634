/*
 * Shows one article in a WebView, lets the user like, collect and share it, and lists its comments
 * with paging, comment likes and a delete-or-ban dialog. Every server call goes through
 * HttpMessage with this activity as callback; the returned handle is stored in httpType under a
 * key (1005 comment list, 1007 article counter, 2011 comment like, 6002 comment delete), and
 * onReponse forwards a parsed Message to ResponseHandler, which applies the result. Paging uses
 * lastid as cursor ("" first page, a comment id for the next, "-1" the end) and isFirstRequest to
 * choose between replacing and appending. Counts and flags the caller needs are accumulated as
 * extras on result_intent, which initData passes to setResult. Each finished page load calls
 * onRefresh, so comments follow the article.
 */
package com.welbetec.box.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.adapter.CommentListAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.CommentRsEntity;
import com.welbetec.box.http.entity.ExchangeAndInfoCommentsUpRq;
import com.welbetec.box.http.entity.ExchangeAndInfoCommentsUpRs;
import com.welbetec.box.http.entity.ExchangeReplyListEntity;
import com.welbetec.box.http.entity.InfoCommentListRq;
import com.welbetec.box.http.entity.InfoCommentListRs;
import com.welbetec.box.http.entity.InfoResendCountRq;
import com.welbetec.box.http.entity.InfoResendCountRs;
import com.welbetec.box.http.entity.SuperCommentDelRq;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.customview.ScrollViewListView;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.umeng.share.ODinBoxUmengShareFuntion;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.EditCommentView;
import com.welbetec.box.utils.MyToast;
import com.sxwz.qcodelib.container.DefaultHeader;
import com.sxwz.qcodelib.utils.Utils;
import com.sxwz.qcodelib.widget.RefreshView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情、资讯评论
 */
public class InfoDetailsActivity extends BaseActivity implements CommentListAdapter.OnItemClickListener, ODinBoxUmengShareFuntion.OnShareSucceededListener, RefreshView.OnFreshListener, HttpRequesterIntf {


    /**
     * Share button; initView makes it visible and onTitleClick handles taps on it.
     */
    @Bind(R.id.title_1_tv_right)
    TextView title_1_tv_right;
    /**
     * 用于调整editText高度的布局
     */
    @Bind(R.id.edit_commend_place_new)
    RelativeLayout editCommendlaytou;
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.tv_ding)
    TextView tv_ding;

    @Bind(R.id.tv_collection)
    TextView tv_collection;

    @Bind(R.id.rl_info_detail)
    RelativeLayout rl_info_detail;

    @Bind(R.id.et_info_comment)
    TextView et_info_comment;

    private String TAG = "InfoDetailsActivity";
    /**
     * Result code passed to setResult, together with result_intent.
     */
    public static final int INFO_DETAIL_CODE = 6532;
    private String aid;
    private String url;
    private String title;
    private String weixinUrl;
    private String imgUrl;
    /**
     * Number of top-level comments submitted successfully here. Replies do not count; it is
     * reported as ADD_COMMENT_COUNT.
     */
    private int addCommentCount = 0;
    /**
     * Extra keys written into result_intent. IS_FAVOR and IS_COLLECTION carry the flag as the
     * string "true" or "false", not as a boolean.
     */
    public static final String ADD_COMMENT_COUNT = "ADD_COMMENT_COUNT";
    public static final String ADD_DING_COUNT = "ADD_DING_COUNT";
    public static final String ADD_VIEW_COUNT = "ADD_VIEW_COUNT";
    public static final String IS_COLLECTION = "IS_COLLECTION";
    public static final String IS_FAVOR = "IS_FAVOR";
    public static final String IS_BANNER = "IS_BANNER";
    public static final String BANNER_POSITION = "BANNER_POSITION";
    private boolean is_banner;
    /**
     * Stays 0 unless is_banner is true; then it is read from the intent and defaults to -1 when
     * missing.
     */
    private int banner_position;
    /**
     * Raised on every onPageFinished and on a successful counter of type 5, then reported as
     * ADD_VIEW_COUNT.
     */
    private int addViewCount = 0;
    private boolean is_collection;
    private boolean is_favor;
    /**
     * Parsed from a string extra. A missing or non-numeric value throws NumberFormatException,
     * which is caught, so the count stays 0.
     */
    private int favor_count;
    /**
     * Counter type of the 1007 response being handled. Set from the message and reset to -1 after
     * a non-null result.
     */
    private int COUNTADD_TYPE = -1;
    /**
     * Request handle to counter type, so each 1007 response knows which action it answers even
     * with several in flight. Entries are removed in onReponse or onError.
     */
    private Map<Object, Integer> countAddTypes = new HashMap<>();
    private Intent result_intent = new Intent();

    @Bind(R.id.list_view)
    ScrollViewListView rvList;

    @Bind(R.id.pull_to_refresh)
    RefreshView refreshView;
    /**
     * Backing list handed to mAdapter. The handler clears it and appends to it instead of
     * replacing it, so the adapter keeps seeing the same list.
     */
    ArrayList<CommentRsEntity> commentRsEntityList;

    /**
     * Screen width in pixels, measured in initData.
     */
    private int weight;
    /**
     * Request handle to request key; onReponse reads it to choose the branch, and onError removes
     * the entry.
     */
    private Map<Object, Integer> httpType;
    private ODinBoxUmengShareFuntion mUmengShare;
    private BaseSharedPreferenceHelper mSP;
    private ResponseHandler mHandler;
    /**
     * Time of the last accepted onRefresh, used to ignore refreshes less than 1000 ms apart.
     */
    private long lastClickTime;
    private InfoCommentListRs mInfoCommListRs;
    ExecutorService singleThreadExecutor;
    /**
     * Message code used to route comment-like taps through mHandler.
     */
    private static final int COMMENT_SET_TOP = 10006;
    private CommentListAdapter mAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * True when the editor was opened for a top-level comment and false for a reply. Only true
     * lets onSuccess raise addCommentCount.
     */
    private boolean isFirstComment = true;
    private String uid;
    private String userName;
    private ArrayList<String> picList;

    private WebChromeClient chromeClient = null;
    /**
     * Callback from the latest onShowCustomView; onHideCustomView calls it to tell the page that
     * full screen has ended.
     */
    private IX5WebChromeClient.CustomViewCallback myCallBack = null;
    /**
     * Full-screen view currently placed in videoContainer; non-null means full-screen video is
     * showing.
     */
    private View xCustomView;
    @Bind(R.id.videoContainer)
    FrameLayout videoContainer;

    /**
     * 0 means the next comment page replaces the list; any other value makes it append. onLoadmore
     * and each successful page raise it.
     */
    private int isFirstRequest = 0;
    /**
     * Paging cursor sent as rq.lastid: "" for the first page, the last comment id shown for the
     * next, and "-1" once the end is reached.
     */
    private String lastid = "";

    @Override
    protected int getLayoutId() {
        // Layout whose views the binder looks up; it must contain every id bound there.
        return R.layout.activity_info_detail;
    }

    @Override
    protected void initView() {
        title_1_tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        // The WebView is resumed together with its timers here and paused in onPause, so page
        // scripts only run while the screen is visible.
        super.onResume();
        MobclickAgent.onResume(this);
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    /**
     * Syncs the cached user with the login flag. Logged out clears uid. Logged in loads uid and
     * userName from the database only when they are still null; userName is never cleared.
     */
    @Override
    protected void ZonResume() {
        super.ZonResume();
        if (mSP == null) mSP = new BaseSharedPreferenceHelper(this);
        if (!mSP.getIsLogined()) {
            uid = null;
        } else {
            if (uid == null) {
                uid = BaseApplication.getODinBoxDB().getTheLoginedUserID("0");
            }
            if (userName == null) {
                userName = BaseApplication.getODinBoxDB().getTheLoginedUserName("0");
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    /**
     * Order matters: mSP, the handler and the empty list must exist before initWebView starts
     * loading, because onPageFinished calls onRefresh, which sends a request and later fills the
     * list.
     */
    @Override
    protected void initData() {
        super.initData();
        mSP = new BaseSharedPreferenceHelper(this);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        aid = getIntent().getStringExtra("aid");
        url = getIntent().getStringExtra("url");
        weixinUrl = getIntent().getStringExtra("weixinUrl");
        imgUrl = getIntent().getStringExtra("imgUrl");
        title = getIntent().getStringExtra("title");
        is_collection = getIntent().getBooleanExtra("is_collection", false);
        is_favor = getIntent().getBooleanExtra("is_favor", false);
        is_banner = getIntent().getBooleanExtra("is_banner", false);
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a missing extra lands
            // in this catch.
            favor_count = Integer.parseInt(getIntent().getStringExtra("favor_count"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (is_banner) {
            banner_position = getIntent().getIntExtra("banner_position", -1);
        }
        httpType = new HashMap<>();
        mHandler = new ResponseHandler();
        commentRsEntityList = new ArrayList<>();
        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(this));
        // The list scrolls vertically through a wrap-content layout manager so it can sit inside
        // the refresh container.
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setHasFixedSize(true);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        weight = metric.widthPixels;
        // The adapter gets the same list instance the handler fills, plus the article id.
        mAdapter = new CommentListAdapter(this, commentRsEntityList, aid);
        mAdapter.setOnItemListener(this);
        // The wrapper adds the load-more footer. Its showLoadMore, showLoadComplete and
        // showLoadError calls drive the footer state, and its listener calls back below.
        mLoadMoreWrapper = new LoadMoreWrapper(this, mAdapter);
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.OnLoadListener() {
            @Override
            public void onRetry() {
                //重试
                if ("".equals(lastid)) loadInfoDetailComment(""); else onLoadmore();
            }

            @Override
            public void onLoadMore() {
                //下次再加载
                if (!"".equals(lastid)) onLoadmore(); // "": a refresh's first page is still on its way
            }
        });

        rvList.setAdapter(mLoadMoreWrapper);

        // Both toggle buttons start from the caller's state. Later changes happen only in the 1007
        // response handling.
        if (is_collection) {
            tv_collection.setSelected(true);
        } else {
            tv_collection.setSelected(false);
        }
        tv_ding.setText(favor_count + "");
        if (is_favor) {
            tv_ding.setSelected(true);
        } else {
            tv_ding.setSelected(false);
        }
        // Starts loading the article. The first comment page is requested from onPageFinished, not
        // from here.
        initWebView();
        mUmengShare = new ODinBoxUmengShareFuntion(this);
        mUmengShare.setOnShareSucceededListener(this);
        result_intent.putExtra(IS_BANNER, is_banner);
        result_intent.putExtra(BANNER_POSITION, banner_position);
        // The activity reports this intent even if nothing changes; later putExtra calls update
        // it.
        setResult(INFO_DETAIL_CODE, result_intent);

    }

    @Override
    public void widgetClick(View v) {

    }

    @OnClick({R.id.tv_collection, R.id.tv_ding, R.id.title_1_tv_left, R.id.title_1_tv_right})
    public void onTitleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collection:
                if (is_collection) {
                    // 7 removes the collection and 6 adds it; 8 removes the like and 3 adds it.
                    // InfoResendCountAdd maps these numbers to endpoints.
                    InfoResendCountAdd(7);
                } else {
                    InfoResendCountAdd(6);
                }


                break;
            case R.id.tv_ding:
                if (is_favor) {
                    InfoResendCountAdd(8);
                } else {
                    InfoResendCountAdd(3);
                }
                break;
            case R.id.title_1_tv_left:
                $finish();
                break;
            case R.id.title_1_tv_right:
                //分享
                L.i(TAG, "title=" + title);
                L.i(TAG, "weixinUrl=" + weixinUrl);
                L.i(TAG, "imgUrl=" + imgUrl);
                // The title is used as both share title and text. A successful share comes back
                // through onShareSucceeded.
                mUmengShare.setShareContent(title, title, weixinUrl, imgUrl);
                break;
            default:
                break;

        }
    }

    @OnClick({R.id.comment_send, R.id.commend, R.id.edit_commend_use_for_hidden, R.id.tv_comment_submit, R.id.et_info_comment})
    public void onCommentClick(View v) {
        switch (v.getId()) {
            case R.id.comment_send: //评论按钮
            case R.id.edit_commend_use_for_hidden:
            case R.id.commend:
                break;
            case R.id.tv_comment_submit:
                if (mSP.getIsLogined()) {
                    // Without network this tap does nothing, since onComment_1_Click is not
                    // reached and so shows no message.
                    if (BaseUtil.isNetworkAvailable(this)) onComment_1_Click(aid);
                } else {
                    Toast.makeText(this, getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("source", "ding");
                    intent.putExtra("type", "dianzan");
                    startActivity(intent);
                }
                break;
            case R.id.et_info_comment:
                // Also covers mSP being null.
                if (mSP == null || !mSP.getIsLogined()) {
                    Toast.makeText(InfoDetailsActivity.this, getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(InfoDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("source", "ding");
                    intent.putExtra("type", "dianzan");
                    $startActivity(LoginActivity.class);
                } else {
                    if (BaseUtil.isNetworkAvailable(this))
                        onComment_1_Click(aid);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Re-fetches the WebView by id; it is the same view the binder already stored.
        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings ws = mWebView.getSettings();
        // Zoom controls are set twice; the later false call at setBuiltInZoomControls is the one
        // in effect.
        ws.setBuiltInZoomControls(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setPluginsEnabled(true);
        ws.setUseWideViewPort(false);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load and reload fetch the page again, so counts reflect the
        // server after comments or likes.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setBuiltInZoomControls(false);
        ws.setGeolocationEnabled(true);
        ws.getUserAgentString();
        chromeClient = new MyChromeClient();
        // MyChromeClient is installed only when getX5WebViewExtension() returns null. Otherwise
        // the default chrome client stays, onShowCustomView here is never called, and inCustomView
        // stays false.
        if (mWebView.getX5WebViewExtension() == null) {
            mWebView.setWebChromeClient(chromeClient);
        }
        mWebView.setWebViewClient(new MyWebviewCient());
        mWebView.loadUrl(url);
        // Exposes videoFullScreenShow and playing to page scripts under the name videoFunction.
        mWebView.addJavascriptInterface(new JavascriptInterface(), "videoFunction");
    }

    @Override
    public void onRefresh() {
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime >= 1000) {
            lastClickTime = currTime;
            // Resetting both the cursor and the counter makes the 1005 response replace the list
            // instead of appending to it.
            isFirstRequest = 0;
            lastid = "";
            Log.d("loadInfoDetailComment","下拉刷新..");
            loadInfoDetailComment("");
            mLoadMoreWrapper.showLoadMore();
        }
    }

    @Override
    public void onLoadmore() {
        if ("-1".equals(lastid)) {
            mLoadMoreWrapper.showLoadComplete();
            return;
        } else {
            isFirstRequest++;
            loadInfoDetailComment(lastid);
        }
    }

    @Override
    public void onShareSucceeded() {
        // Share success is counted as type 1, which InfoResendCountAdd sends to
        // article/visit-count.
        L.i(TAG, "分享成功");
        InfoResendCountAdd(1);
    }


    /**
     * Maps count_type to an endpoint: 6 collection, 7 cancel-collection, 1 visit-count with type
     * "1", 8 cancel-count with type "3", and any other article/count with type equal to
     * count_type. For example 3 sends article/count with type "3". Types 3, 6, 7 and 8 need login,
     * and offline nothing is sent.
     */
    private void InfoResendCountAdd(int count_type) {
        if (BaseUtil.isNetworkAvailable(Utils.getContext())) {
            if ((count_type == 3 || count_type == 6 || count_type == 7 || count_type == 8) && !mSP.getIsLogined()) {
                Toast.makeText(this, getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("source", "ding");
                intent.putExtra("type", "dianzan");
                startActivity(intent);
            } else {
                L.i(TAG, "InfoResendCountAdd start");
                InfoResendCountRq rq = new InfoResendCountRq();
                rq.aid = aid;
                if (count_type == 6) {
                    rq.str_interface = "article/collection";
                } else if (count_type == 7) {
                    rq.str_interface = "article/cancel-collection";
                } else if (count_type == 1) {
                    rq.str_interface = "article/visit-count";
                    rq.type = "" + count_type;
                } else if (count_type == 8) {
                    rq.str_interface = "article/cancel-count";
                    rq.type = "3";
                } else {
                    rq.str_interface = "article/count";
                    rq.type = "" + count_type;
                }
                // The handle is the key in both maps, so the response finds key 1007 and its count
                // type.
                Object type =
                        HttpMessage.getinstance().result(this, 1007, rq, "POST", this);
                httpType.put(type, 1007);
                countAddTypes.put(type, count_type);
            }
        }

    }


    @Override
    public void onItemClick(int position, View view) {
        switch (view.getId()) {
            case R.id.ding_layout://点赞
                L.i(TAG, "点赞");
                if (mSP.getIsLogined()) {
                    if (BaseUtil.isNetworkAvailable(this)) {
                        // Going through the handler lets it store the tapped view and its
                        // position, which the 2011 response needs later to update the right row.
                        Message msg = Message.obtain();
                        msg.what = COMMENT_SET_TOP;
                        msg.obj = view;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("source", "ding");
                    intent.putExtra("type", "dianzan");
                    startActivity(intent);
                }
                MobclickAgent.onEvent(this, "PostDetailsAction", "赞");
                break;
        }
    }


    @Override
    public void onComment_1_Click(String article_id) {
        if (mSP.getIsLogined()) {
            if (BaseUtil.isNetworkAvailable(this)) {
                isFirstComment = true;
                EditCommentView.getInstance(this, editCommendlaytou).openArticleCommentPage(null, aid, null, null, mOnSubmitListener);
            } else {
                $toast("网络异常");
            }
        } else {
            Toast.makeText(this, getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("source", "ding");
            intent.putExtra("type", "dianzan");
            startActivity(intent);
        }

    }

    @Override
    public void onComment_2_Click(String userName, String first_comment_id, String parent_comment_id) {
        if (mSP.getIsLogined()) {
            isFirstComment = false;
            EditCommentView.getInstance(this, editCommendlaytou).openArticleCommentPage(userName, aid, first_comment_id, parent_comment_id, mOnSubmitListener);
        } else {
            onComment_1_Click(aid); // its login prompt
        }
    }

    /**
     * Shared by both editor modes. After one top-level comment and one reply, ADD_COMMENT_COUNT is
     * 1.
     */
    EditCommentView.OnSubmitListener mOnSubmitListener = new EditCommentView.OnSubmitListener() {
        @Override
        public void onSuccess() {
            // Reloading ends in onPageFinished, which also refreshes the comment list and raises
            // addViewCount.
            mWebView.reload();
            if (isFirstComment) {
                addCommentCount++;
            }
            result_intent.putExtra(ADD_COMMENT_COUNT, addCommentCount);
        }
    };

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        // onHideCustomView returns early when no full-screen view is showing, but the orientation
        // is still forced to portrait.
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    class MyChromeClient extends WebChromeClient {

        /**
         * Undoes onShowCustomView: leaves full screen, returns to portrait, removes the video
         * view, tells the page through myCallBack and shows the detail layout again.
         */
        @Override
        public void onHideCustomView() {
            if (xCustomView == null) {
                return;
            }
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videoContainer.removeView(xCustomView);
            // Cleared before the callback runs, so inCustomView is already false when the page
            // reacts.
            xCustomView = null;
            videoContainer.setVisibility(View.GONE);
            myCallBack.onCustomViewHidden();
            rl_info_detail.setVisibility(View.VISIBLE);

        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            Log.i("fangfa", "已经进入了。。。。。。。。");
            if (view != null) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                myCallBack = customViewCallback;
                rl_info_detail.setVisibility(View.GONE);
                if (xCustomView != null) {
                    customViewCallback.onCustomViewHidden();
                } else {
                    videoContainer.addView(view);
                    xCustomView = view;
                    videoContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Methods called by page scripts; only methods marked with the annotation are reachable from
     * JavaScript.
     */
    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void videoFullScreenShow(String url) {
            // When the player cannot be used, the call does nothing and the video stays inline.
            if (TbsVideo.canUseTbsPlayer(InfoDetailsActivity.this)) {
                TbsVideo.openVideo(InfoDetailsActivity.this, url);
            }
        }

        @android.webkit.JavascriptInterface
        public void playing() {
            Log.i("video", "=======================");
        }
    }

    /**
     * Requests up to 10 comments after lastid under key 1005. The handler treats a page of fewer
     * than 10 as the last, so both numbers must change together.
     */
    public void loadInfoDetailComment(String lastid) {
        if (BaseUtil.isNetworkAvailable(Utils.getContext())) {
            loadingDialogShow();
            L.i(TAG, "rq.aid=" + aid);
            InfoCommentListRq rq = new InfoCommentListRq();
            rq.aid = aid;
            rq.limit = "10";
            rq.lastid = lastid;
            rq.str_interface = "article/comment-list";
            Object type =
                    HttpMessage.getinstance().result(this, 1005, rq, "POST", this);
            httpType.put(type, 1005);
        } else {
            // Offline there is no request, and so no response or error to finish the refresh
            // header.
            $toast("网络异常", false);
        }
    }


    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        loadingDialogDismiss();
        int key = httpType.get(id);
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        L.i(TAG, "response=" + res);
        try {
            JSONObject obj = new JSONObject(res);
            String code = obj.getString("code");
            // Any response with this code clears the stored login flag, whichever request it
            // answers.
            if ("E00000003".equals(code)) mSP.saveIsLogined(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (key) {
            case 1005:
                // Each branch builds the Message from key and body; what reaches the handler
                // depends on HttpMessage.getMessage.
                Message msg_comm = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_comm);
                break;
            case 1006:
                Message msg_det = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_det);
                break;
            case 1007:
                Message msg_resend = HttpMessage.getinstance().getMessage(key, res);
                // Removing the entry keeps the map from growing. A missing type becomes -1, which
                // matches none of the listed types and so reloads the page on success.
                Integer countType = countAddTypes.remove(id);
                msg_resend.getData().putInt("count_type", countType != null ? countType : -1);
                mHandler.sendMessage(msg_resend);
                break;
            case 2011:
                Message msg_resend_data = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_resend_data);
                break;
            case 6002:
                Message msg_com_del = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_com_del);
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
        final Integer key = httpType.remove(id);
        countAddTypes.remove(id);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialogDismiss();
                refreshView.onFinishFreshAndLoad();
                // Only a failed comment-list request shows the error footer, whose retry goes to
                // onRetry.
                if (key != null && key == 1005) mLoadMoreWrapper.showLoadError();
                $toast("网络异常", false);
            }
        });
    }

    /**
     * 点个赞
     */
    private void commitCommentUp(CommentRsEntity commentEntity) {
        // Chooses unlike when the entity's is_favor string parses as true (cancel-comment-count),
        // otherwise like (comment-count). The response under key 2011 is applied to the row the
        // handler stored.
        if (BaseUtil.isNetworkAvailable(Utils.getContext())) {
            loadingDialogShow();
            L.i(TAG, "commitCommentUp");
            ExchangeAndInfoCommentsUpRq rq = new ExchangeAndInfoCommentsUpRq();
            if (Boolean.parseBoolean(commentEntity.is_favor)) {
                rq.str_interface = "article/cancel-comment-count";
            } else {
                rq.str_interface = "article/comment-count";
            }
            rq.cid = commentEntity.comment_id;
            rq.type = "3";
            Object type = HttpMessage.getinstance().result(this, 2011, rq, "POST", this);
            httpType.put(type, 2011);
        } else {
            $toast("网络异常");
        }
    }

    private void clearTougaoLayout() {
        // Resets the shared comment editor.
        EditCommentView.clear();
    }


    /***
     * 删除评论
     */
    public void commentDel(String commentID, int day, int commentLevel, String infoID) {
        // Login is checked before network. The request sends the comment id as cid under key 6002.
        if (mSP.getIsLogined()) {
            if (BaseUtil.isNetworkAvailable(Utils.getContext())) {
                SuperCommentDelRq rq = new SuperCommentDelRq();
                rq.str_interface = "post/delete-single-comment";
                rq.cid = commentID;
                Object type = HttpMessage.getinstance().result(this, 6002, rq, "POST", this);
                httpType.put(type, 6002);
            } else {
                $toast("网络异常");
            }
        } else {
            Toast.makeText(this, getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("source", "ding");
            intent.putExtra("type", "dianzan");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {

        L.i(TAG, "onDestroy");
        if (commentRsEntityList != null) {
            commentRsEntityList.clear();
            commentRsEntityList = null;
        }

        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }
        mWebView.loadUrl("about:blank");
        mWebView.stopLoading();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();


    }

    /**
     * Applies request results and comment taps. current_item_position and dingLayout hold the like
     * target between tap and 2011 response, and a second tap before the response replaces them.
     */
    private class ResponseHandler extends Handler {
        int current_item_position = -1;
        LinearLayout dingLayout;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String str = (String) msg.obj;
            } else if (msg.what == COMMENT_SET_TOP) {
                dingLayout = (LinearLayout) msg.obj;
                // Relies on the adapter having tagged the like layout with its row position as an
                // Integer.
                current_item_position = (int) dingLayout.getTag();
                commitCommentUp(commentRsEntityList.get(current_item_position));
            } else if (msg.what == 6008) {
                if (msg.arg2 == 9999998) {
                    CommentRsEntity data = (CommentRsEntity) msg.obj;
                    dialogShow(data.comment_id, data.comment_content, msg.arg1, 1, aid, data.nickname);
                }
                if (msg.arg2 == 9999997) {
                    ExchangeReplyListEntity data = (ExchangeReplyListEntity) msg.obj;
                    dialogShow(data.id, data.cContent, msg.arg1, 2, aid, data.userName);
                }
            }

            // Results are handled only when the bundle's isNetWork flag is true.
            if (msg.getData().getBoolean("isNetWork")) {
                switch (msg.what) {
                    // Trace: the first page of 10 clears the list, appends 10, sets lastid to the
                    // tenth id and isFirstRequest to 1. A next page of 4 appends, then size < 10
                    // sets lastid "-1". An empty page also sets "-1".
                    case 1005:
                        refreshView.onFinishFreshAndLoad();
                        mInfoCommListRs = (InfoCommentListRs) msg.getData().getParcelable("result");
                        // A null result shows the error footer and returns before the notify at
                        // the end.
                        if (mInfoCommListRs == null) {
                            mLoadMoreWrapper.showLoadError();
                            return;
                        }
                        if ("E00000000".equals(mInfoCommListRs.code)) {
                            if (isFirstRequest == 0) {
                                if (commentRsEntityList == null) {
                                    commentRsEntityList = new ArrayList<>();
                                }
                                if (commentRsEntityList != null) {
                                    commentRsEntityList.clear();
                                }
                                mLoadMoreWrapper.notifyDataSetChanged();
                            }
                            ArrayList<CommentRsEntity> tmpNewsList = mInfoCommListRs.data;
                            if (tmpNewsList.isEmpty() || tmpNewsList.size() <= 0) {
                                lastid = "-1";
                                if (commentRsEntityList != null && commentRsEntityList.size() >= 0) {
                                    mLoadMoreWrapper.showLoadComplete();
                                }
                            } else {
                                L.i(TAG, "tmpNewsList.size == " + tmpNewsList.size());
                                lastid = tmpNewsList.get(tmpNewsList.size() - 1).comment_id;
                                if (commentRsEntityList != null)
                                    commentRsEntityList.addAll(tmpNewsList);

                                if (tmpNewsList.size() < 10) {
                                    mLoadMoreWrapper.showLoadComplete();
                                    lastid = "-1";
                                }
                                mLoadMoreWrapper.notifyDataSetChanged();
                            }
                            isFirstRequest++;
                        } else {
                            // A failure code keeps lastid, so retry asks for the same page again.
                            mLoadMoreWrapper.showLoadError();
                        }
                        mLoadMoreWrapper.notifyDataSetChanged();
                        break;
                    case 2011:
                        ExchangeAndInfoCommentsUpRs exchangeDingTieRs = (ExchangeAndInfoCommentsUpRs) msg.getData().getParcelable("result");
                        if (exchangeDingTieRs == null) break;
                        if ("E00000000".equals(exchangeDingTieRs.code)) {
                            // Flips the stored like state, and the count and view only when the
                            // layout's selection still shows the old state. Example: liked with
                            // count "5" becomes "4"; a non-numeric count becomes "1".
                            if (Boolean.parseBoolean(commentRsEntityList.get(current_item_position).is_favor)) {
                                commentRsEntityList.get(current_item_position).is_favor = "false";
                                if (dingLayout.isSelected()) {
                                    try {
                                        commentRsEntityList.get(current_item_position).favor_count =
                                                "" + (Integer.parseInt(commentRsEntityList.get(current_item_position).favor_count) - 1);
                                    } catch (Exception e) {
                                        commentRsEntityList.get(current_item_position).favor_count = "1";
                                    }
                                    upSP.setCommentsUp(
                                            BaseApplication.getODinBoxDB().getTheLoginedUserID("0"),
                                            commentRsEntityList.get(current_item_position).comment_id,
                                            Integer.parseInt(commentRsEntityList.get(current_item_position).favor_count));
                                    TextView dingCount = (TextView) dingLayout.getChildAt(1);
                                    dingCount.setText(commentRsEntityList.get(current_item_position).favor_count);
                                    dingCount.setSelected(false);
                                    dingLayout.setSelected(false);
                                }
                            } else {
                                commentRsEntityList.get(current_item_position).is_favor = "true";
                                if (!dingLayout.isSelected()) {
                                    try {
                                        commentRsEntityList.get(current_item_position).favor_count =
                                                "" + (Integer.parseInt(commentRsEntityList.get(current_item_position).favor_count) + 1);
                                    } catch (Exception e) {
                                        commentRsEntityList.get(current_item_position).favor_count = "1";
                                    }
                                    upSP.setCommentsUp(
                                            BaseApplication.getODinBoxDB().getTheLoginedUserID("0"),
                                            commentRsEntityList.get(current_item_position).comment_id,
                                            Integer.parseInt(commentRsEntityList.get(current_item_position).favor_count));
                                    TextView dingCount = (TextView) dingLayout.getChildAt(1);
                                    dingCount.setText(commentRsEntityList.get(current_item_position).favor_count);
                                    dingCount.setSelected(true);
                                    dingLayout.setSelected(true);
                                }
                            }
                        } else if ("E00000007".equals(exchangeDingTieRs.code)) {
                            commentRsEntityList.get(current_item_position).is_favor = "true";
                            TextView dingCount = (TextView) dingLayout.getChildAt(1);
                            dingCount.setSelected(true);
                            dingLayout.setSelected(true);
                        } else {
                            $toast(exchangeDingTieRs.msg, false);
                        }
                        break;
                    case 1007:
                        // Applies an article counter by type. Example: type 3 with favor_count 12
                        // gives 13, selects the like button, and puts IS_FAVOR "true" and
                        // ADD_DING_COUNT 13.
                        InfoResendCountRs rs = (InfoResendCountRs) msg.getData().getParcelable("result");
                        COUNTADD_TYPE = msg.getData().getInt("count_type", -1);
                        if (rs != null) {
                            L.i(TAG, "rs.code=" + rs.code);
                            if ("E00000000".equals(rs.code)) {
                                if (COUNTADD_TYPE == 5) {
                                    addViewCount++;
                                    result_intent.putExtra(ADD_VIEW_COUNT, addViewCount);
                                } else if (COUNTADD_TYPE == 3) {
                                    favor_count++;
                                    tv_ding.setSelected(true);
                                    tv_ding.setText(favor_count + "");
                                    is_favor = true;
                                    result_intent.putExtra(IS_FAVOR, is_favor + "");
                                    result_intent.putExtra(ADD_DING_COUNT, favor_count);
                                    //成功后加经验

                                    try {
                                        // A positive score adds experience, otherwise a limit
                                        // notice is shown. The try also catches a missing data
                                        // object or a failure in addExperienceTip.
                                        if (rs.data.score > 0) {
                                            addExperienceTip(rs.data.score);
                                        } else {
                                            MyToast.makeText(Utils.getContext(), "今日点赞经验已达上限", false).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (COUNTADD_TYPE == 6) {
                                    tv_collection.setSelected(true);
                                    is_collection = true;
                                    result_intent.putExtra(IS_COLLECTION, is_collection + "");
                                } else if (COUNTADD_TYPE == 7) {
                                    tv_collection.setSelected(false);
                                    is_collection = false;
                                    result_intent.putExtra(IS_COLLECTION, is_collection + "");
                                } else if (COUNTADD_TYPE == 8) {
                                    tv_ding.setSelected(false);
                                    favor_count--;
                                    is_favor = false;
                                    result_intent.putExtra(IS_FAVOR, is_favor + "");
                                    tv_ding.setText(favor_count + "");
                                    result_intent.putExtra(ADD_DING_COUNT, favor_count);
                                } else {
                                    // Types without their own branch here, such as 1 from a share,
                                    // reload the page so it shows the server's counts.
                                    mWebView.reload();
                                }
                            } else if ("E00000007".equals(rs.code)) {
                                // For 3, 6 and 7 this code syncs buttons and flags without
                                // changing counts; other types, including 8, reload the page.
                                if (COUNTADD_TYPE == 3) {
                                    tv_ding.setSelected(true);
                                    is_favor = true;
                                } else if (COUNTADD_TYPE == 6) {
                                    tv_collection.setSelected(true);
                                    is_collection = true;
                                } else if (COUNTADD_TYPE == 7) {
                                    tv_collection.setSelected(false);
                                    is_collection = false;
                                } else {
                                    mWebView.reload();
                                }
                            }
                            // Reset only when a result was parsed.
                            COUNTADD_TYPE = -1;
                        }
                        break;
                    default:
                        break;
                }
            }

        }


        /***
         * 弹出是否删除的对话框
         */
        private void dialogShow(final String id, String content, final int item, final int commentLevel, final String infoID, final String userName) {
            // item 0 asks to delete and previews the first 15 characters, so a 20-character
            // comment shows 15. Items 1, 2 and 3 ask to ban the author for 1, 3 or 5 days. Confirm
            // calls commentDel with day 0, 1, 3 or 5; other item values show nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(InfoDetailsActivity.this);
            switch (item) {
                case 0:
                    builder.setTitle(R.string.del_comment);
                    content = content.length() > 15 ? content.substring(0, 15) : content;
                    builder.setMessage(content);

                    builder.setPositiveButton(R.string.del, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            commentDel(id, 0, commentLevel, infoID);
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setNegativeButton(R.string.update_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                    break;
                case 1:
                    builder.setTitle(getString(R.string.user_banned) + userName + getString(R.string.banned_days, 1));
                    builder.setMessage(null);

                    builder.setPositiveButton(R.string.update_btn_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            commentDel(id, 1, commentLevel, infoID);
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setNegativeButton(R.string.update_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                    break;
                case 2:
                    builder.setTitle(getString(R.string.user_banned) + userName + getString(R.string.banned_days, 3));
                    builder.setMessage(null);

                    builder.setPositiveButton(R.string.update_btn_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            commentDel(id, 3, commentLevel, infoID);
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setNegativeButton(R.string.update_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                    break;
                case 3:
                    builder.setTitle(getString(R.string.user_banned) + userName + getString(R.string.banned_days, 5));
                    builder.setMessage(null);

                    builder.setPositiveButton(R.string.update_btn_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            commentDel(id, 5, commentLevel, infoID);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.update_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                    break;

            }
        }

        private void updateComment() {
            // Reloads comments from the first page, then clears the editor.
            onRefresh();
            clearTougaoLayout();
        }
    }

    public class MyWebviewCient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            WebView.HitTestResult hit = view.getHitTestResult();
            if (hit != null) {
                int hitType = hit.getType();
                if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the whole WebView on a load error; the comment list stays visible.
            mWebView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown on every page start and dismissed 500 ms after the page finishes.
            loadingDialogShow();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            L.i("onPageFinished", "onPageFinished" + url);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialogDismiss();
                }
            }, 500);
            onRefresh();
            addViewCount++;
            result_intent.putExtra(ADD_VIEW_COUNT, addViewCount);
        }
    }

    @Override
    public void onBackPressed() {
        if (inCustomView()) {
            hideCustomView();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adds score to the stored user's level_point and saves it, so "120" plus 5 is stored as
     * "125".
     */
    private void addExperienceTip(int score) {
        MyToast.makeText(this, "经验+" + score, true).show();
        UserInfoRsEntity userMsgEntity = BaseApplication.getODinBoxDB().getTheLoginedUser("0");
        userMsgEntity.level_point = "" + (Integer.parseInt(userMsgEntity.level_point) + score);
        BaseApplication.getODinBoxDB().saveTheLoginedUser(userMsgEntity);
    }

}
