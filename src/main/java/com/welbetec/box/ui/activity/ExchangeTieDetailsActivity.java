/*
 * Shows one exchange post with its paged comment list and handles the actions on it: liking,
 * collecting, reporting, sharing and commenting. initData requests the post detail; its success
 * adds the post to mTieRsEntityList, asks for the first comment page and records a view. Every
 * request goes out through HttpMessage with this activity as callback, and its returned id is
 * mapped in httpType to a request code; onReponse and onError wrap replies in Messages for
 * ResponseHandler, which updates the list and notifies mLoadMoreWrapper. View, like and
 * first-level comment deltas, plus collect and like state, build up as extras on resultIntent,
 * which is passed to setResult.
 */
package com.welbetec.box.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.welbetec.box.R;
import com.welbetec.box.adapter.ExchangeDetailListAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.CommentRsEntity;
import com.welbetec.box.http.entity.ExchangeCommentListRq;
import com.welbetec.box.http.entity.ExchangeCommentListRs;
import com.welbetec.box.http.entity.ExchangeDingTieRq;
import com.welbetec.box.http.entity.ExchangeDingTieRs;
import com.welbetec.box.http.entity.ExchangeOnePostRq;
import com.welbetec.box.http.entity.ExchangeOnePostRs;
import com.welbetec.box.http.entity.ExchangeToReportRq;
import com.welbetec.box.http.entity.ExchangeToReportRs;
import com.welbetec.box.http.entity.MyPostCancelCollectionRs;
import com.welbetec.box.http.entity.TieRsEntity;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.umeng.share.ODinBoxUmengShareFuntion;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.EditCommentView;
import com.welbetec.box.utils.MyToast;
import com.sxwz.qcodelib.container.DefaultHeader;
import com.sxwz.qcodelib.utils.Utils;
import com.sxwz.qcodelib.widget.RefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item and comment listener, the share callback, the pull-to-refresh
 * listener and the HTTP callback, so all these events come back into this one class.
 */
public class ExchangeTieDetailsActivity extends BaseActivity implements  ExchangeDetailListAdapter.OnItemClickListener ,ODinBoxUmengShareFuntion.OnShareSucceededListener,RefreshView.OnFreshListener,HttpRequesterIntf {

    private String TAG = "ExchangeTieDetailsActivity";

    @Bind(R.id.title_1_tv_right)
    TextView title_1_tv_right;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    TextView tv_no_data_message;

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.refresh_view)
    RefreshView refreshView;
    @Bind(R.id.et_info_comment)
    TextView et_info_comment;

    // 请求标识与请求类型的对应关系
    private Map<Object, Integer> httpType;
    /**
     * Receives every HTTP reply and the like-click message 10005; it is created in initData before
     * the first request is sent.
     */
    private ResponseHandler mHandler;

  /**
   * Keys for the extras put on resultIntent; the collect state uses the literal key IS_COLLECTION
   * in the handler instead.
   */
  public  static final  String ADD_COMMENT_COUNT="ADD_COMMENT_COUNT";
    public  static final  String ADD_VIEW_COUNT="ADD_VIEW_COUNT";
    public  static final  String ADD_DING_COUNT="ADD_DING_COUNT";
    public  static final  String IS_FAVOR="IS_FAVOR";
    /**
     * Running totals since this screen opened; each change overwrites its extra with the new
     * total, e.g. two likes and then one unlike leave ADD_DING_COUNT at 1.
     */
    private  int addCommentCount =0;
    private  int addViewCount =0;
    private  int addDingCount =0;
   /**
    * Set by the comment openers: true for a reply to the post, false for a reply to a comment;
    * only true replies raise ADD_COMMENT_COUNT.
    */
   private  boolean isFirstComment=true;
    public  static final int RESULT_CODE=0x8A5D;
    /**
     * Registered with setResult in initData; later handlers only add extras to this same Intent
     * object.
     */
    Intent resultIntent=new Intent();
    /**
     * Comment paging cursor: empty asks for the first page and makes the next success replace the
     * list, a comment id asks for the page after that comment, and -1 marks the end so onLoadmore
     * stops requesting.
     */
    private String lastid = "";
    /**
     * Time of the last accepted onRefresh, used for its 1000 ms window.
     */
    private long lastClickTime;
    private String post_id;
    private String owner_id="";
    ExchangeDetailListAdapter mAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Sent as ordertype with each comment page; starts at asc and is switched by the sort item.
     */
    private String mOrderType = "asc";
    /**
     * Shared with mAdapter. It holds the post as a TieRsEntity at index 0 once loaded, then a
     * CommentRsEntity header, then comments. Entries are plain Objects, so each use checks
     * instanceof before casting.
     */
    private  List<Object>mTieRsEntityList=new ArrayList<>();
    /**
     * Index of the item last tapped for like, collect or report; the 2006 and 9014 replies read it
     * when they arrive, so a later tap changes which item they update.
     */
    private int current_item_position=-1;

    /**
     * Type of the latest 2006 request, 1 for a view and 3 for a like. Both requests share code
     * 2006, so the handler branches on the value this field holds when the reply is handled.
     */
    public String post_count_type;


    private ODinBoxUmengShareFuntion mUmengShare;

    @Bind(R.id.tv_mid_txt)
    TextView tv_mid_txt;
    @Bind(R.id.edit_commend_place_new)
    RelativeLayout editCommendlaytou;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_detail_list;
    }
    @Override
    protected void initView() {
        tv_mid_txt.setText("帖子详情");
        title_1_tv_right.setVisibility(View.VISIBLE);
        mUmengShare=new ODinBoxUmengShareFuntion(this);
        mUmengShare.setOnShareSucceededListener(this);
    }
    @Override
    protected void setListener() {
    }
    @Override
    protected void initData() {
        super.initData();
        goneNoData();
        // post_id comes from the launching Intent and is sent by every request on this screen.
        post_id = getIntent().getStringExtra("post_id");
        // httpType and mHandler must exist before loadPostDetail at the end of this method,
        // because replies look up both.
        httpType = new HashMap<>();
        mHandler = new ResponseHandler();
        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(this));

        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//设置线性管理器
        rvList.setHasFixedSize(true);
        DisplayMetrics metrics = new DisplayMetrics();
       // The adapter reads mTieRsEntityList directly. The RecyclerView holds the LoadMoreWrapper
       // around it, which is why list changes are announced through mLoadMoreWrapper.
       mAdapter = new ExchangeDetailListAdapter(this,mTieRsEntityList);
        mAdapter.setOnItemListener(this);
        mLoadMoreWrapper = new LoadMoreWrapper(this, mAdapter);
        // Both a retry tap and reaching the end of the list load the next page through onLoadmore,
        // which also handles the end marker.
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
                // State 0 is idle: the adapter is told scrolling stopped and all rows are rebound;
                // while dragging or flinging it only gets the scrolling flag.
                if(newState==0){
                    mAdapter.setScrolling(false);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }else{
                    mAdapter.setScrolling(true);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Only the post is requested here; its success reply then starts the first comment page
        // and the view count. setResult below registers resultIntent before any extras are added.
        loadPostDetail();
        //返回值信息:当前浏览数,点赞数
        setResult(RESULT_CODE,resultIntent);
    }
    @Override
    public void onShareSucceeded() {
    }
    @Override
    public void widgetClick(View v) {
    }
    /**
     * title点击事件
     */
    @OnClick({R.id.title_1_tv_left, R.id.title_1_tv_right})
    public void onTitleClick(View v) {
        switch (v.getId()) {
            //左边返回键
            case R.id.title_1_tv_left:
                $finish();
                break;
            case R.id.title_1_tv_right:
                // Sharing needs the loaded post at index 0, which is cast to TieRsEntity. Before
                // the detail arrives (comments alone may be listed), the click does nothing.
                if(   mTieRsEntityList.size()>0 && mTieRsEntityList.get(0) instanceof TieRsEntity){
                    final TieRsEntity entity=(TieRsEntity) mTieRsEntityList.get(0);
                    L.i(TAG,"title="+entity.post_title);
                    L.i(TAG,"weixinUrl="+entity.weixin_url);
                    L.i(TAG,"imgUrl="+entity.img_url);
                    // Sets the share content from the post's title, content and weixin_url; no
                    // image is passed, although img_url is logged above.
                    mUmengShare.setShareContent(entity.post_title,entity.post_content,entity.weixin_url,null);

                }

                break;
            default:
                break;

        }

    }

    @OnClick({R.id.et_info_comment, R.id.buttom_bar_layout,R.id.tv_comment_submit})
    public void onBottomClick(View v) {
        // The comment field, the bottom bar and the submit button all open a first-level reply to
        // this post.
        onComment_1_Click(post_id);
    }


    /***
     * 刷新页面信息
     */
    @Override
    public void onRefresh() {
        // Calls within 1000 ms of the last accepted call are dropped: with the last call at 5000
        // ms, a call at 5400 does nothing and one at 6000 goes through. The sort switch and posted
        // comments also come through here, so they are subject to the same window.
        long currTime = System.currentTimeMillis();
        if(currTime - lastClickTime >= 1000){
            lastClickTime = currTime;
            // Resetting lastid makes the reply replace the list, keeping only the post, and asks
            // for the first page in the current order.
            lastid = "";
            loadCommentList(lastid);
            mLoadMoreWrapper.showLoadMore();
        }
    }

    /***
     * 加载更多数据
     */
    @Override
    public void onLoadmore() {

        // -1 is set by the handler after a short or empty page, so no further request is sent.
        if("-1".equals(lastid)){
            mLoadMoreWrapper.showLoadComplete();
        }else{
            loadCommentList(lastid);
        }
    }

    /**
     * item点击事件
     *
     * @param position
     * @param view
     */
    @Override
    public void onItemClick(int position, View view) {
        L.i(TAG, "setOnItemClick");
        // Row views carry their list position as an Integer tag, which each action reads to find
        // its item.
        switch (view.getId()) {
            case R.id.ding_layout:
                L.i(TAG, "点赞");
                if (mSP.getIsLogined()) {
                    if (BaseUtil.isNetworkAvailable(Utils.getContext())) {

                        // The like goes through mHandler as message 10005 carrying the tapped
                        // layout. The handler keeps that layout so the reply can update its count
                        // and selected state. Without a network nothing is sent and no toast is
                        // shown.
                        Message msg = Message.obtain();
                        msg.what = 10005;
                        msg.obj = view;
                        mHandler.sendMessage(msg);

                    }
                } else {
                    Toast.makeText(Utils.getContext(),Utils.getContext().getString(R.string.login_hint),Toast.LENGTH_SHORT).show();
                    final Bundle bundle2 = new Bundle();
                    bundle2.putString("source", "ding");
                    bundle2.putString("type", "dianzan");
                    $startActivity(LoginActivity.class, bundle2);
                }
                // The analytics event is sent on every tap, whether logged in or not.
                MobclickAgent.onEvent(Utils.getContext(), "PostDetailsAction","赞");
                break;
            case R.id.collect_layout:
                L.i(TAG, "收藏");
                if (mSP.getIsLogined()) {
                    // Collect reads the tapped position and sends at once, with no network check
                    // before the request.
                    current_item_position = (int) view.getTag();
                    if(mTieRsEntityList.get(current_item_position) instanceof  TieRsEntity){
                        loadTieUserCollection((TieRsEntity)mTieRsEntityList.get(current_item_position));
                    }
                } else {
                    Toast.makeText(Utils.getContext(),Utils.getContext().getString(R.string.login_hint),Toast.LENGTH_SHORT).show();
                    final Bundle bundle2 = new Bundle();
                    bundle2.putString("source", "ding");
                    bundle2.putString("type", "dianzan");
                    $startActivity(LoginActivity.class, bundle2);
                }
                // The collect tap reports the same event label as a like.
                MobclickAgent.onEvent(Utils.getContext(), "PostDetailsAction","赞");
                break;
            case R.id.tv_report:
                if (mSP.getIsLogined()) {
                    if (BaseUtil.isNetworkAvailable(Utils.getContext())) {

                        // The report always targets post_id; the tapped position only has to point
                        // at the post entry before the category sheet opens.
                        current_item_position = (int) view.getTag();
                        if(mTieRsEntityList.get(current_item_position) instanceof  TieRsEntity){
                            loadUserReportIn();
                        }

                    } else {
                        $toast("网络异常");
                    }
                } else {
                    Toast.makeText(Utils.getContext(),Utils.getContext().getString(R.string.login_hint),Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent(Utils.getContext(), LoginActivity.class);
                    intent2.putExtra("source", "ding");
                    intent2.putExtra("type", "dianzan");
                    Utils.getContext().startActivity(intent2);
                }
                MobclickAgent.onEvent(Utils.getContext(), "ReportDetailsAction", "举报");
                break;
            case R.id.txt_sort:
                // mOrderType starts at asc, so the first tap switches it to desc, sets the
                // sequence label and hides layer levels. Each switch reloads from the first page
                // through onRefresh, so a tap inside its 1000 ms window changes the label and the
                // field without reloading.
                if(mOrderType.contentEquals("desc")){
                    mOrderType = "asc";
                    ((TextView)view).setText(getString(R.string.order_reverse));
                    mAdapter.setShowLayerLevel(true);
                }else{
                    mOrderType = "desc";
                    ((TextView)view).setText(getString(R.string.order_sequence));
                    mAdapter.setShowLayerLevel(false);
                }
                onRefresh();
                break;
        }
    }
    /**
     * 评论第一级
     * @param Id
     */
    @Override
    public void onComment_1_Click(String Id) {

        // Opens the shared comment editor inside editCommendlaytou for a reply to post Id. It is
        // marked first-level, so a successful submit raises ADD_COMMENT_COUNT.
        if (mSP.getIsLogined()) {
            if(BaseUtil.isNetworkAvailable(Utils.getContext())) {
                isFirstComment =true;
                EditCommentView.getInstance(this, editCommendlaytou).openExchangeCommentPage(null, Id, null, null,mOnSubmitListener);
            }else{
                $toast("网络异常");
            }
        } else {
            Toast.makeText(Utils.getContext(),
                    Utils.getContext().getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Utils.getContext(), LoginActivity.class);
            intent.putExtra("source", "ding");
            intent.putExtra("type", "dianzan");
            $startActivity(LoginActivity.class);
        }
    }

    /**
     * 评论第二级
     * @param userName
     * @param c_comment_id
     * @param parent_comment_id
     */
    @Override
    public void onComment_2_Click(String userName, String c_comment_id, String parent_comment_id) {

        if (mSP.getIsLogined()) {
            if(BaseUtil.isNetworkAvailable(Utils.getContext())) {
                // A reply to a comment sends the post id together with both comment ids and is not
                // counted in ADD_COMMENT_COUNT.
                isFirstComment =false;
                EditCommentView.getInstance(this, editCommendlaytou).openExchangeCommentPage(userName, post_id, c_comment_id, parent_comment_id,mOnSubmitListener);
            }else{
                $toast("网络异常");
            }
        } else {
            Toast.makeText(Utils.getContext(),
                    Utils.getContext().getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
            BaseUtil.skip2Login(this);
        }
    }

    /**
     * After any posted comment, reloads the list and counts first-level comments only, e.g. two
     * replies to the post and one to a comment put ADD_COMMENT_COUNT at 2.
     */
    EditCommentView.OnSubmitListener mOnSubmitListener = new EditCommentView.OnSubmitListener() {
        @Override
        public void onSuccess() {
            onRefresh();
            if(isFirstComment) {
                addCommentCount++;
            }
            resultIntent.putExtra(ADD_COMMENT_COUNT,addCommentCount);
        }
    };

    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {

    }

    /**
     * Failures reach the handler as what 0 with the error text as obj; for code 2005 the footer
     * also switches to its error state.
     */
    @Override
    public void onError(Object id, String error) {
        // arg1 carries the failed request's code.
        mHandler.sendMessage(mHandler.obtainMessage(0, httpType.get(id), 0, error));
    }
    /**
     * 加载帖子详情
     */
    public void loadPostDetail() {

        // Code 2004 is stored against the returned id so onReponse can route the reply to the
        // detail branch.
        if(BaseUtil.isNetworkAvailable(ExchangeTieDetailsActivity.this)) {
            loadingDialogShow();
            ExchangeOnePostRq rq = new ExchangeOnePostRq();
            rq.pid = post_id;
            rq.str_interface = "post/detail";
            Object id = HttpMessage.getinstance().result(ExchangeTieDetailsActivity.this, 2004, rq, "POST", this);
            httpType.put(id, 2004);
        }else{
            $toast(R.string.network_error_hint,false);
        }
    }
    /**
     * 加载评论
     *
     * @param lastID
     */
    public void loadCommentList(String lastID) {

        if(BaseUtil.isNetworkAvailable(this)) {
            loadingDialogShow();

            // limit 10 pairs with the handler's size check: a page with fewer than 10 comments
            // ends paging.
            ExchangeCommentListRq rq = new ExchangeCommentListRq();
            rq.pid = post_id;
            rq.lastid = lastID;
            rq.ordertype = mOrderType;
            rq.str_interface = "post/comment-list";
            rq.limit = "10";
            loadingDialogShow();

            Object id = HttpMessage.getinstance().result(this, 2005, rq, "POST", this);

            httpType.put(id, 2005);
        }else{
            $toast(R.string.network_error_hint,false);
        }

    }
    //将activity生命周期纳入统计分析友盟
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    //将activity生命周期纳入统计分析友盟
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * 网络请求返回数据处理
     */
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        // Every reply closes the loading dialog and is routed by the code stored in httpType for
        // its id.
        loadingDialogDismiss();
        int key = httpType.get(id);
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        // The body is decoded with the platform default charset before it is logged and parsed.
        String res = new String(catchByte);
        L.i(TAG, res);
        //登录失效时清除本地登录状态
        try {
            // This parse only checks code. A body that is not JSON, or has no code, only prints
            // the stack trace and still goes on to the switch below.
            JSONObject rsp = new JSONObject(res);
            String  code=rsp.getString("code");
            if ("E00000003".equals(code)) {
                mSP.saveIsLogined(false);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        switch (key) {

            case 2004:
                // HttpMessage builds the Message; the handler reads the isNetWork flag and a
                // Parcelable under result from its data.
                Message msg = HttpMessage.getinstance()
                        .getMessage(key, res);
                mHandler.sendMessage(msg);
                break;
            case 2005:
                Message msg_comment = HttpMessage.getinstance()
                        .getMessage(key, res);
                mHandler.sendMessage(msg_comment);
                break;
            case 2006:
                Message msg_user_ding = HttpMessage.getinstance()
                        .getMessage(key, res);
                mHandler.sendMessage(msg_user_ding);
                break;
            case 2003:
                Message msg_report = HttpMessage.getinstance()
                        .getMessage(key, res);
                mHandler.sendMessage(msg_report);
                break;
            case 6002:
                Message msg_com_del = HttpMessage.getinstance()
                        .getMessage(key, res);
                mHandler.sendMessage(msg_com_del);
                break;
            case 2007:
                Message msg_create = HttpMessage.getinstance()
                        .getMessage(key, res);
                mHandler.sendMessage(msg_create);
                break;
            case 2011:
                Message msg_comment_up = HttpMessage.getinstance()
                        .getMessage(key, res);
                mHandler.sendMessage(msg_comment_up);
                break;
            case 9013:
                Message msg_MSG_COLLECTION = HttpMessage.getinstance()
                        .getMessage(key, res);
                mHandler.sendMessage(msg_MSG_COLLECTION);
                break;
            case 9014:
                Message msg_MSG_CANCEL_COLLECTION = HttpMessage.getinstance()
                        .getMessage(key, res);
                mHandler.sendMessage(msg_MSG_CANCEL_COLLECTION);
                break;
        }

    }
    /***
     *   举报帖子
     */
    public void loadUserReportIn() {

        // The network is checked before the sheet opens, not when a category is sent. Cancelling
        // or dismissing the sheet sends nothing.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("色情", "广告", "政治", "抄袭", "其他")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                ExchangeToReportRq rq = new ExchangeToReportRq();
                rq.str_interface = "post/report";
                rq.pid=post_id;
                // The category is the button index plus one: the first title gives cateid 1 and
                // the fifth gives 5.
                rq.cateid=(index + 1)+"";
                Object id = HttpMessage.getinstance().result(ExchangeTieDetailsActivity.this, 2003, rq, "POST", ExchangeTieDetailsActivity.this);
                httpType.put(id, 2003);

            }
        }).show();

    }
    /**
     * 用户点赞
     */
    public void loadTieUserDing(TieRsEntity data) {
        // Recording type 3 here makes the shared 2006 reply take the like branch.
        post_count_type="3";
        ExchangeDingTieRq rq = new ExchangeDingTieRq();
        // parseBoolean treats only true, in any case, as liked, so null or any other value sends a
        // like instead of a cancel.
        if(Boolean.parseBoolean(data.is_favor)){
            rq.str_interface = "post/cancel-count";
        }else{
            rq.str_interface = "post/count";
        }
        rq.pid = data.post_id;
        rq.type=post_count_type;
        Object id = HttpMessage.getinstance().result(ExchangeTieDetailsActivity.this, 2006, rq, "POST", this);
        httpType.put(id, 2006);
        Log.d("loadUserDing",rq.toString());
    }

    /**
     * 帖子收藏
     */
    public void loadTieUserCollection(TieRsEntity data) {
        ExchangeDingTieRq rq = new ExchangeDingTieRq();
        // The current collect state picks the request: collected items send a cancel under 9014
        // and others a collect under 9013, so the handler knows which one answered.
        if(Boolean.parseBoolean(data.is_collection)){
            rq.str_interface = "post/cancel-collection";
            rq.pid = data.post_id;
            Object id = HttpMessage.getinstance().result(ExchangeTieDetailsActivity.this, 9014, rq, "POST", this);
            httpType.put(id, 9014);
        }else{
            rq.str_interface = "post/collection";
            rq.pid = data.post_id;
            Object id = HttpMessage.getinstance().result(ExchangeTieDetailsActivity.this, 9013, rq, "POST", this);
            httpType.put(id, 9013);
        }

        Log.d("loadTieUserCollection",rq.toString());
    }


    /**
     * 发送用户浏览量
     */
    public void submitTieUserView(TieRsEntity data) {
       // Sent after each successful detail load with type 1; its 2006 reply only raises
       // ADD_VIEW_COUNT.
       post_count_type="1";
        ExchangeDingTieRq rq = new ExchangeDingTieRq();
            rq.str_interface = "post/visit-count";
            rq.pid = data.post_id;
        rq.type=post_count_type;
            Object id = HttpMessage.getinstance().result(ExchangeTieDetailsActivity.this, 2006, rq, "POST", this);
            httpType.put(id, 2006);
        L.d(TAG,rq.toString());
    }

    /**
     * dingLayout keeps the layout from the latest 10005 message, and the like reply updates that
     * view.
     */
    private class ResponseHandler extends Handler {

        LinearLayout dingLayout;
        @Override
        public void handleMessage(Message msg) {

            // Every message closes the loading dialog, including the click message 10005.
            loadingDialogDismiss();
            // Failures finish any refresh, set the footer to error only for comment pages, and
            // show the error text. Their data bundle has no isNetWork, so the second switch skips
            // them.
            if (msg.what == 0) {
                if(refreshView != null){
                    refreshView.onFinishFreshAndLoad();
                }
                if (msg.arg1 == 2005) {
                    mLoadMoreWrapper.showLoadError();
                }
                String error = (String) msg.obj;
                $toast(error, false);
            }
            switch (msg.what) {
                case 10005:
                    if (msg.obj == null) {
                        return;
                    }
                    //获取点赞布局及其位置
                    dingLayout = (LinearLayout) msg.obj;
                    // The tag gives the list position, and the like request goes out only when
                    // that entry is the post.
                    current_item_position = (int) dingLayout.getTag();
                    if(mTieRsEntityList.get(current_item_position) instanceof  TieRsEntity){
                        loadTieUserDing((TieRsEntity)mTieRsEntityList.get(current_item_position));
                    }
                    break;
            }
            // Only messages built by HttpMessage carry isNetWork; the click message and failure
            // messages stop here.
            if (msg.getData().getBoolean("isNetWork")) {
                switch (msg.what) {
                    case 9013:
                        ExchangeDingTieRs exchangeCollection = msg.getData()
                                .getParcelable("result");
                        // A successful collect marks the entry at index 0, which is the post once
                        // it is loaded.
                        if (exchangeCollection != null && "E00000000".equals(exchangeCollection.code)) {
                            ((TieRsEntity) mTieRsEntityList.get(0)).is_collection="true";
                            mLoadMoreWrapper.notifyDataSetChanged();
                            resultIntent.putExtra("IS_COLLECTION",true);
                        }
                        break;
                    case 9014:
                        MyPostCancelCollectionRs cancelCollection = msg.getData()
                                .getParcelable("result");
                        if (cancelCollection != null) {
                            // The server message is shown for every cancel reply; the item and
                            // IS_COLLECTION change only when the code is E00000000.
                            $toast(cancelCollection.msg);
                            if ("E00000000".equals(cancelCollection.code)) {
                                if(mTieRsEntityList.get(current_item_position) instanceof  TieRsEntity){
                                    ((TieRsEntity) mTieRsEntityList.get(current_item_position)).is_collection="false";
                                }
                                mLoadMoreWrapper.notifyDataSetChanged();
                                resultIntent.putExtra("IS_COLLECTION",false);
                            }

                        }
                        break;
                    case 2011:
                        break;
                    case 2005:
                        if(refreshView != null){
                            refreshView.onFinishFreshAndLoad();
                        }
                        ExchangeCommentListRs mCommListRs = msg.getData()
                                .getParcelable("result");
                        if (mCommListRs != null) {
                            if ("E00000000".equals(mCommListRs.code)) {
                                //如果是新加载数据，则清空之前的数据，保存第一列
                                if (TextUtils.isEmpty(lastid)) {
                                    // The post is saved before the clear and put back afterwards,
                                    // so a fresh page starts from just the post.
                                    Object o = null;
                                    // Only the post is kept; without it, index 0 is a comment.
                                    if (mTieRsEntityList.size() > 0 && mTieRsEntityList.get(0) instanceof TieRsEntity) {
                                        o = mTieRsEntityList.get(0);
                                    }
                                    mTieRsEntityList.clear();
                                    mLoadMoreWrapper.notifyDataSetChanged();
                                    if (o != null) {
                                        mTieRsEntityList.add(o);
                                    }
                                    mLoadMoreWrapper.notifyDataSetChanged();
                                }

                                if (mCommListRs.data != null && mCommListRs.data.size()>0) {
                                    //如果是第一次添加数据,设置回复标签
                                    if(mTieRsEntityList.size()==1){//需要添加回复标签
                                        CommentRsEntity titleTop=new CommentRsEntity();
                                        titleTop.NULL_TIE_TAG="最新回复";
                                        mTieRsEntityList.add(titleTop);
                                    }
                                    mTieRsEntityList.addAll(mCommListRs.data);
                                    // The last comment's id becomes the cursor. A page of 10 asks
                                    // next for the page after its last comment, while a page of 6
                                    // also shows load complete and sets -1.
                                    lastid = mCommListRs.data.get(mCommListRs.data.size() - 1).comment_id;
                                    L.i(TAG,"mCommListRs.data.size=="+mCommListRs.data.size());
                                    //是否评论到底了
                                    if(mCommListRs.data.size()<10){
                                        //加载完毕
                                        mLoadMoreWrapper.showLoadComplete();
                                        lastid = "-1";
                                    }
                                    mLoadMoreWrapper.notifyDataSetChanged();
                                } else {//评论信息为空
                                    //提示暂时没有评论
                                    if(mTieRsEntityList.size()==1){

                                        // With only the post in the list, a placeholder header
                                        // takes the place of comments and the footer is disabled.
                                        // An empty later page just ends paging at -1.
                                        CommentRsEntity titleTop=new CommentRsEntity();
                                        titleTop.NULL_TIE_TAG="暂时没有评论";
                                        mTieRsEntityList.add(titleTop);
                                        //隐藏加载更多
                                        mLoadMoreWrapper.notifyDataSetChanged();
                                        mLoadMoreWrapper.disableLoadMore();
                                    }else{
                                        lastid = "-1";
                                        L.i(TAG,"mTieRsEntityList.size() = "+mTieRsEntityList.size());
                                        mLoadMoreWrapper.showLoadComplete();
                                        mLoadMoreWrapper.notifyDataSetChanged();
                                    }

                                }
                            }else{
                                // A non-success code leaves the list as it is and shows the
                                // footer's error state with the server message.
                                mLoadMoreWrapper.showLoadError();
                                $toast(mCommListRs.msg);
                            }
                        }
                        break;
                    case 2006:
                        ExchangeDingTieRs exchangeDingTieRs=msg.getData()
                                .getParcelable("result");
                        if (exchangeDingTieRs != null) {
                            if ("E00000000".equals(exchangeDingTieRs.code)) {
                                // This branches on the current post_count_type, so it follows
                                // whichever 2006 request was sent last.
                                if("1".equals(post_count_type)){
                                    addViewCount++;
                                    resultIntent.putExtra(ADD_VIEW_COUNT,addViewCount);
                                }else if("3".equals(post_count_type)){//点赞
                                    if(mTieRsEntityList.get(current_item_position) instanceof  TieRsEntity) {
                                        // is_favor and ADD_DING_COUNT change first. The count and
                                        // the view change only when the layout's selected state
                                        // agrees: an unlike needs it selected and a like needs it
                                        // unselected.
                                        if (Boolean.parseBoolean(((TieRsEntity) mTieRsEntityList.get(current_item_position)).is_favor)) {
                                            ((TieRsEntity) mTieRsEntityList.get(current_item_position)).is_favor = "false";
                                            addDingCount--;
                                            resultIntent.putExtra(ADD_DING_COUNT, addDingCount);
                                            if (dingLayout.isSelected()) {//如果是点赞状态，点击即为取消点赞
                                                // favor_count 5 becomes 4; a value that does not
                                                // parse as an int becomes 1.
                                                try {
                                                    // 改变点赞的数目
                                                    ((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count = (Integer.parseInt(((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count) - 1) + "";
                                                } catch (Exception e) {
                                                    ((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count = "1";
                                                }
                                                //将数据保存到本地
                                                upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), ((TieRsEntity) mTieRsEntityList.get(current_item_position)).post_id, Integer.parseInt(((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count));
                                                // 修改点赞的布局文件
                                                TextView dingCount = (TextView) dingLayout.getChildAt(1);
                                                // Child 1 of the like layout is its count text,
                                                // which gets the new count and selected state.
                                                dingCount.setText(((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count);
                                                dingCount.setSelected(false);
                                                dingLayout.setSelected(false);
                                                resultIntent.putExtra(IS_FAVOR,((TieRsEntity) mTieRsEntityList.get(current_item_position)).is_favor);

                                            }
                                        } else {
                                            ((TieRsEntity) mTieRsEntityList.get(current_item_position)).is_favor = "true";
                                            addDingCount++;
                                            resultIntent.putExtra(ADD_DING_COUNT, addDingCount);

                                            if (dingLayout.isSelected() == false) {//如果是未点赞状态，则当前点击即为点赞
                                                // favor_count 5 becomes 6; a value that does not
                                                // parse as an int becomes 1.
                                                try {
                                                    // 改变点赞的数目
                                                    ((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count = (Integer.parseInt(((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count) + 1) + "";
                                                } catch (Exception e) {
                                                    ((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count = "1";
                                                }
                                            //将数据保存到本地
                                            upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), ((TieRsEntity) mTieRsEntityList.get(current_item_position)).post_id, Integer.parseInt(((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count));
                                            // 修改点赞的布局文件
                                            TextView dingCount = (TextView) dingLayout.getChildAt(1);
                                            dingCount.setText(((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count);
                                            dingCount.setSelected(true);
                                            dingLayout.setSelected(true);

                                            //添加经验值
                                            try {
                                                // A positive score is shown and added to the stored
                                                // user, zero or below shows the daily cap toast, and
                                                // any exception from reading the score is only
                                                // printed.
                                                if (exchangeDingTieRs.data.score>0) {
                                                    //将经验值保存到本地
                                                    addExperienceTip(exchangeDingTieRs.data.score);
                                                } else {
                                                    MyToast.makeText(Utils.getContext(), "今日点赞经验已达上限", false).show();
                                                }
                                            }catch(Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            resultIntent.putExtra(IS_FAVOR,((TieRsEntity) mTieRsEntityList.get(current_item_position)).is_favor);


                                        }
                                    }
                                }
                                }
                            }else if(exchangeDingTieRs != null && "E00000007".equals(exchangeDingTieRs.code)){
                                if(!"1".equals(post_count_type)){//已经点赞但本地没有记录时，在本地设置为已点赞
                                    upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), ((TieRsEntity) mTieRsEntityList.get(current_item_position)).post_id, Integer.parseInt(((TieRsEntity) mTieRsEntityList.get(current_item_position)).favor_count));
                                    dingLayout.setSelected(true);
                                }
                            }else if(!"1".equals(post_count_type)){

                                // Other codes show their message only for likes; view count
                                // failures stay silent.
                                $toast(exchangeDingTieRs.msg);
                            }

                        }
                        break;
                    case 2004:
                        if(refreshView != null){
                            refreshView.onFinishFreshAndLoad();
                        }
                        ExchangeOnePostRs mOnePostRs = msg.getData()
                                .getParcelable("result");
                        // With no parsed result the detail is not added and no comments are
                        // requested.
                        if (mOnePostRs == null) {
                            $toast("获取详情失败");
                            return;
                        }
                        if ("E00000000".equals(mOnePostRs.code)) {
                                // The post is appended, so on an empty list it lands at index 0,
                                // which sharing, collecting and the comment reset rely on. lastid
                                // is still empty here, so the next call asks for the first page.
                                mTieRsEntityList.add(mOnePostRs.data);
                                owner_id=mOnePostRs.data.user_id;
                                mLoadMoreWrapper.notifyDataSetChanged();
                            //加载帖子的回复数据
                            loadCommentList(lastid);
                            // Records one view for this load; its reply raises ADD_VIEW_COUNT if
                            // post_count_type is still 1 when the reply arrives.
                            submitTieUserView(mOnePostRs.data);

                        } else {
                            $toast(mOnePostRs.msg);
                        }
                        break;
                    case 2007:
                        break;
                    case 2003:
                        ExchangeToReportRs mreportrs = msg.getData()
                                .getParcelable("result");
                        if (mreportrs != null) {
                            if ("E00000000".equals(mreportrs.code)) {
                                $toast("举报成功");
                            } else {
                                $toast(mreportrs.msg);
                            }
                        }
                        break;
                    case 6002:
                        break;
                }
            }
        }
    }

    //提示获得的经验值并保存到本地
    private void addExperienceTip(int score){
        // Adds score to the stored user's level_point text and saves it: 20 plus 3 saves 23.
        MyToast.makeText(this,"经验+"+score,true).show();
        //将经验值保存到本地
        UserInfoRsEntity userMsgEntity = BaseApplication.getODinBoxDB().getTheLoginedUser("0");
        userMsgEntity.level_point = (Integer.parseInt(userMsgEntity.level_point) + score) + "";
        BaseApplication.getODinBoxDB().saveTheLoginedUser(userMsgEntity);
    }
    /**
     * 没有数据提示
     *
     * @param s
     */
    private void showNoData(String s) {
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no_data_message.setText(s);
    }
    /**
     * 隐藏没有数据提示
     *
     */
    private void goneNoData() {
        // Called at the start of initData, so the empty-state panel starts hidden.
        ll_no_data.setVisibility(View.GONE);
    }
}
