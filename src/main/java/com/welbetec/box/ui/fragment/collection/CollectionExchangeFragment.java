/*
 * Shows the signed-in user's collected posts in a paged, pull-to-refresh list. Rows can be liked,
 * deleted, uncollected or opened. Every server call goes through HttpMessage with a numeric
 * request code, and the returned handle is stored in httpType. onReponse and onError look that
 * code up again and post a Message to ResponseHandler, so all list and view updates run in
 * handleMessage on the thread that created the fragment. pageNum and clickPosition are shared
 * between the request, reply and activity-result paths. A vertical drag of more than 800 pixels
 * over the list slides the sign-in panel out of or back into view.
 */
package com.welbetec.box.ui.fragment.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.welbetec.box.R;
import com.welbetec.box.adapter.CollectionExchangeListAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.ExchangeDingTieRq;
import com.welbetec.box.http.entity.ExchangeDingTieRs;
import com.welbetec.box.http.entity.ExchangeNewTieRq;
import com.welbetec.box.http.entity.ExchangeNewTieRs;
import com.welbetec.box.http.entity.MyMainPageUserInfoRq;
import com.welbetec.box.http.entity.MyMainPageUserInfoRs;
import com.welbetec.box.http.entity.MyPostCancelCollectionRq;
import com.welbetec.box.http.entity.MyPostCancelCollectionRs;
import com.welbetec.box.http.entity.MyTieDelRq;
import com.welbetec.box.http.entity.MyTieDelRs;
import com.welbetec.box.http.entity.MyUserInfoRq;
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
import com.welbetec.box.utils.OdinBoxViewUtilTools;
import com.sxwz.qcodelib.container.DefaultFooter;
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
 * The fragment is its own refresh/load-more listener, its own HTTP callback and the adapter's row
 * click listener. The same instance therefore drives paging, replies and row actions.
 */
public class CollectionExchangeFragment extends ViewPagerFragment implements  RefreshView.OnFreshListener, HttpRequesterIntf, CollectionExchangeListAdapter.OnItemClickListener {
    @Bind(R.id.ll_no_data)
    protected LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    protected TextView tv_no_data_message;
    @Bind(R.id.rv_list)
    protected RecyclerView rvList;
    @Bind(R.id.refresh_view)
    protected RefreshView refreshView;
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

    /**
     * Wraps mAdapter to add a footer that shows load-more, load-complete or load-error. The
     * RecyclerView is given this wrapper, so every notifyDataSetChanged goes through it.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private CollectionExchangeListAdapter mAdapter;

    /**
     * Public and cleared only in onDestroy. Nothing else in this fragment writes it.
     * addExperienceTip uses its own local of the same name.
     */
    public UserInfoRsEntity userMsgEntity;

    private String TAG = "CollectionExchangeFragment";

    private String uid;
    /**
     * Mirrors the latest value passed to onFragmentVisibleChange.
     */
    public boolean fragmentIsVisible = false;
    private int topTieSize = 0;
    /**
     * Tells a 5001 reply whether to open the user page. loadUserInfo sets it to true and
     * loadMyUserInfo sets it to false, and both requests share code 5001.
     */
    private boolean isGotoMyInfo = false;

    /**
     * The next page to request from the collection list. 1 means start over and clear the list
     * first. 0 means the server reported no further page, so load-more only shows the complete
     * footer.
     */
    int pageNum = 1;
    /**
     * The adapter is built with this same list instance. Rows are added and removed here, and the
     * wrapper is then notified.
     */
    ArrayList<TieRsEntity> mTieRsEntityList = new ArrayList<TieRsEntity>();

    /**
     * The request code passed when opening the user page and checked in onActivityResult before
     * any row counts are updated.
     */
    public static final int REQUDST_CODE = 53241;

    /**
     * Keyed by the opaque handle that HttpMessage.result returns, with the request code as the
     * value. The callbacks use it to tell replies apart. A handle that was never stored would
     * unbox a null here.
     */
    private Map<Object, Integer> httpType;
    /**
     * Created in onCreate, so replies are handled on that thread's looper.
     */
    private ResponseHandler mHandler;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exchange_list;
    }

    /**
     * Needs no arguments, so a plain instance is returned.
     */
    public static CollectionExchangeFragment newInstance(){
        CollectionExchangeFragment newFragment = new CollectionExchangeFragment();

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
        // Both are created before any request can be issued, because the load methods write to
        // httpType and the callbacks post to mHandler.
        httpType = new HashMap<Object, Integer>();
        mHandler = new ResponseHandler();

    }
    /**
     * Sets up the list through initView, then adds the drag gesture that shows or hides the
     * sign-in panel. Views are bound by the time this runs because it reads rvList.
     */
    @Override
    protected void initData() {
        super.initData();
        initView();
        rvList.setOnTouchListener(new View.OnTouchListener() {
            // State for one gesture. The start point is taken on the first MOVE rather than on
            // DOWN, and firstMove is reset on UP so the next gesture records a fresh start.
            boolean firstMove = true;
            float action_down_x;
            float action_down_y;
            float action_move_x;
            float action_move_y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only MOVE and UP are handled. Other actions fall through untouched.
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE :
                        if(firstMove){
                            action_down_x = event.getX();
                            action_down_y = event.getY();
                            L.i(TAG,"按下 action_down_x = "+action_down_x);
                            L.i(TAG,"按下 action_down_y = "+action_down_y);
                            firstMove = false;
                        }
                        action_move_x = event.getX();
                        action_move_y = event.getY();
                        // Compares the drag distance from the start point with 800 pixels. For
                        // example, a start at y=1000 followed by y=150 gives -850, which is below
                        // -800, so a visible panel is hidden. A start at 100 followed by y=950
                        // gives 850, which is above 800, so a hidden panel is shown.
                        if(sign_in_desk_layout.getVisibility() == View.VISIBLE){
                            if((action_move_y - action_down_y) <-800){
                                //收起签到桌
                                Animation mHiddenAction = new TranslateAnimation(
                                        0.0f, 0.0f, 0.0f, -sign_in_desk_layout.getHeight());
                                mHiddenAction.setDuration(500);
                                // fillAfter keeps the panel and the list drawn at the end offset
                                // until onAnimationEnd replaces the animation.
                                mHiddenAction.setFillAfter(true);
                                mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }
                                    // A zero-distance animation replaces the filled one, so both
                                    // views draw at their layout positions again. GONE then
                                    // removes the panel's space, which leaves the list where the
                                    // slide left it.
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        TranslateAnimation anim = new TranslateAnimation(0,0,0,0);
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

                            }
                        }else if(sign_in_desk_layout.getVisibility() == View.GONE){
                            // Showing runs the same slide in reverse. The panel is made VISIBLE
                            // before animating, so it slides in from its own height above.
                            if((action_move_y - action_down_y) >800){
                                //显示签到桌
                                Animation mHiddenAction = new TranslateAnimation(
                                        0.0f, 0.0f, -sign_in_desk_layout.getHeight(), 0.0f);
                                mHiddenAction.setDuration(500);
                                mHiddenAction.setFillAfter(true);
                                mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        TranslateAnimation anim = new TranslateAnimation(0,0,0,0);
                                        refreshView.startAnimation(anim);
                                        sign_in_desk_layout.startAnimation(anim);
                                    }
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                // Visibility must be set before the animation starts, otherwise
                                // the panel would stay invisible while it moves.
                                sign_in_desk_layout.setVisibility(View.VISIBLE);
                                sign_in_desk_layout.startAnimation(mHiddenAction);
                                refreshView.startAnimation(mHiddenAction);
                            }
                        }

                        break;
                    // Ends the gesture. The logged values are the last positions seen.
                    case MotionEvent.ACTION_UP :
                        firstMove = true;
                        L.i(TAG,"action_down_x = "+action_down_x);
                        L.i(TAG,"action_move_x = "+action_move_x);
                        L.i(TAG,"action_down_y = "+action_down_y);
                        L.i(TAG,"action_move_y = "+action_move_y);
                        break;
                }
                // Returning false lets the RecyclerView still scroll and handle the same events.
                return false;
            }
        });
    }

    /**
     * Wires the refresh view, the list, the adapter and the load-more wrapper together. The
     * wrapper is what gets attached to the RecyclerView, and its load and retry callbacks both
     * call onLoadmore.
     */
    protected void initView() {

        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(getActivity()));
        refreshView.setFooter(new DefaultFooter(getActivity()));

        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvList.setHasFixedSize(true);

        DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width in pixels is passed to the adapter as its width argument.
        int weight = dm.widthPixels; // 得到宽度

        mAdapter = new CollectionExchangeListAdapter(getActivity(), mTieRsEntityList, weight, mHandler);
        // topTieSize is 0 and is not changed anywhere in this fragment.
        mAdapter.setTopTieListSize(topTieSize);
        mAdapter.setOnItemListener(this);
        mLoadMoreWrapper = new LoadMoreWrapper(getActivity(), mAdapter);
        // Retry after a failed page uses the same path as normal load-more, so it requests the
        // current pageNum again.
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.OnLoadListener() {
            @Override
            public void onLoadMore() {
                onLoadmore();
            }

            @Override
            public void onRetry() {
                // 加载失败,重新加载
                onLoadmore();
            }
        });
        rvList.setAdapter(mLoadMoreWrapper);

        // The adapter is told whether scrolling is in progress. When scrolling stops, the whole
        // list is rebound so rows redraw in the idle state.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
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
    /**
     * When the page becomes hidden, any loading dialog is dismissed, because the reply that would
     * dismiss it may arrive after the user has left.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        fragmentIsVisible = isVisible;
        if (!isVisible){
            loadingDialogDismiss();
        }
    }
    /**
     * The first page is loaded lazily, the first time this page becomes visible, rather than in
     * onCreate.
     */
    @Override
    protected void onFragmentFirstVisible() {

        pageNum = 1;
        loadAllExchangeTie(pageNum);

        L.i(TAG," Fragment 第一次显示");

    }

    /**
     * Reloads from page 1. It is also called after a collection is cancelled and when the details
     * screen reports the post is no longer collected. It does nothing until the fragment has a
     * view.
     */
    @Override
    public void onRefresh() {

        if (this.getView() != null) {

            // If the bound field is null, the panel is looked up directly and hidden.
            if(sign_in_desk_layout == null){
                sign_in_desk_layout = (RelativeLayout)this.getView().findViewById(R.id.sign_in_desk_layout);
                sign_in_desk_layout.setVisibility(View.GONE);
            }

            // mSP is created lazily here, because the like path reads its login flag.
            if (mSP == null) {
                mSP = new BaseSharedPreferenceHelper(getContext());
            }

            pageNum = 1;

            loadAllExchangeTie(pageNum);

            // The footer is disabled while the first page reloads. The reply handler turns it back
            // on or marks it complete.
            mLoadMoreWrapper.disableLoadMore();
        }
    }
    /**
     * pageNum 0 means the last reply had no next page. The footer shows complete and the refresh
     * view stops its loading state instead of sending a request.
     */
    @Override
    public void onLoadmore() {

        if (pageNum == 0) {
            mLoadMoreWrapper.showLoadComplete();
            refreshView.onFinishFreshAndLoad();
        } else {
            loadAllExchangeTie(pageNum);
        }
    }
    /**
     * Dispatches on the id of the child view that was tapped. Most branches index mTieRsEntityList
     * by the adapter position passed in.
     */
    @Override
    public void setOnItemClick(int position,View view) {

        switch (view.getId()) {
            case R.id.user_header_pic:
                break;
            case R.id.writerName:
                // The writer-name view carries its row index in its tag, so the row is found from
                // the view rather than from position.
                loadUserInfo(mTieRsEntityList.get((Integer) view.getTag()).user_id);
                break;
            case R.id.del_layout:
                // The position is remembered so that a successful delete reply (4013) removes this
                // row.
                clickPosition = position;
                showDialog(true, mTieRsEntityList.get(position).post_id);
                break;
            case R.id.dingCount:
                L.i(TAG,"点赞");

                // A like is not sent directly. The tapped view is posted to the handler as a
                // POST_TOP message, and handleMessage reads the row index from the view's tag and
                // calls loadUserDing. Logged-out users are sent to the login screen instead. When
                // there is no network, nothing happens.
                if (mSP.getIsLogined()) {
                    if (BaseUtil.isNetworkAvailable(getContext())) {
                        Message msg = Message.obtain();
                        msg.what = CollectionExchangeListAdapter.POST_TOP;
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
                // The analytics event is logged for every tap on the like count, whether the user
                // is logged in or not.
                MobclickAgent.onEvent(getContext(), "PostDetailsAction", "赞");
                break;
            default:
                // The position is kept for onActivityResult, which patches this row's counts when
                // the details screen returns.
                clickPosition = position;
                BaseUtil.skipToTieDetailPost(this, mTieRsEntityList.get(position));

                break;
        }
    }
    /**
     * A long press offers to cancel the collection of that post. Returning true consumes the event
     * so no click follows.
     */
    @Override
    public boolean setOnItemLongClick(int position,View view) {

        TieRsEntity tieRsEntity = mTieRsEntityList.get(position);

        showDialog(tieRsEntity.post_id);
        return true;
    }
    @Override
    public void setOnItemCheckedChanged(int position,View view) {

    }

    /**
     * Confirms before cancelling a collection. Only the Yes button sends the request, and No just
     * closes the dialog.
     */
    private void showDialog(String pid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(this.getString(R.string.whether_cancel_collection)).setMessage(this.getString(R.string.whether_cancel_tiezi_collection)).setPositiveButton(this.getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                canceClollection(pid);
            }
        }).setNegativeButton(this.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }
    /**
     * Sends the cancel-collection request under code 9014. Its reply refreshes the list from page
     * 1 rather than removing one row.
     */
    private void canceClollection(String pid){
        if(OdinBoxViewUtilTools.isNetworkAvailable(getActivity())){
            MyPostCancelCollectionRq rq = new MyPostCancelCollectionRq();
            rq.str_interface = "post/cancel-collection";
            rq.pid = pid;
            // Storing the returned handle under the code is what lets onReponse route the reply to
            // the 9014 branch.
            Object type = HttpMessage.getinstance().result(getActivity(), 9014, rq, "POST", this);
            httpType.put(type, 9014);
        }else{
            $toast(getString(R.string.network_error_hint),true);
        }
    }


    /**
     * Requests the current user's own info under code 5001 with a loading dialog. isGotoMyInfo is
     * cleared first, so the shared 5001 branch ignores this reply.
     */
    public void loadMyUserInfo() {

        if(BaseUtil.isNetworkAvailable(getActivity())){
            isGotoMyInfo = false;

            MyUserInfoRq rq = new MyUserInfoRq();
            rq.str_interface = "user/my-info";

            Object type = HttpMessage.getinstance().result(getActivity(), 5001, rq, "POST", this);
            loadingDialogShow();
            httpType.put(type, 5001);
        }

    }

    /**
     * Requests one page of collected posts, ten per page, under code 2001. Unlike the other
     * requests, it does not check the network first. A failure comes back through onError, which
     * makes the footer offer a retry.
     */
    public void loadAllExchangeTie(int page) {

        //旋转
        loadingDialogShow();

        ExchangeNewTieRq rq = new ExchangeNewTieRq();
        rq.str_interface = "post/my-collection";
        // Page numbers are sent as strings, for example page 3 becomes "3".
        rq.page = "" + page;
        rq.limit = "10";
        Object type = HttpMessage.getinstance().result(getContext(), 2001, rq, "POST", this);
        httpType.put(type, 2001);
    }

    /**
     * Sends a single-post delete under code 4013. The row to remove is the clickPosition saved
     * when the delete control was tapped.
     */
    private void delTie(String postid) {
        if(BaseUtil.isNetworkAvailable(getActivity())){
            MyTieDelRq rq = new MyTieDelRq();
            rq.pid = postid;
            rq.str_interface = "post/delete-single-post";
            Object type = HttpMessage.getinstance().result(getActivity(), 4013, rq, "POST", this);
            httpType.put(type, 4013);
        }else{
            $toast(getString(R.string.network_error_hint),true);
        }
    }


    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {
        L.i(TAG,"onFileDownloaded == "+data);
    }

    /**
     * Errors are forwarded as what 0, with the error text as obj, so the handler can stop
     * refreshing and show the message.
     */
    @Override
    public void onError(Object id, String error) {
        L.i(TAG,"onError == "+error);
        // arg1 carries the failed request's code.
        mHandler.sendMessage(mHandler.obtainMessage(0, httpType.get(id), 0, error));
    }

    /**
     * Reads the whole body as a string, then turns it into a Message through
     * HttpMessage.getMessage for the request code and posts it to mHandler. This moves all
     * handling off the callback thread. Each listed code and the default case do the same thing.
     */
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        int key = httpType.get(id);
        // The body is read fully before any routing. The bytes are decoded with the platform
        // default charset.
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        L.i(TAG,"Reponse="+ res);

        try {
            new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (key){
            case 2001://兑换贴


                Message msg_tie = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_tie);

                break;
            case 9001:
                Message msg = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg);


                break;
            case 2006://点赞
                Message msg_ding = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_ding);

                break;
            case 2008:
                Message msg_xiaoxi = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_xiaoxi);

                break;
            case 2003://举报

                Message msg_report = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_report);
                break;
            case 5001:

                Message msg_userInfo = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_userInfo);

                break;
            case 5006:

                Message msg_easemob = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_easemob);

                break;
            case 4013://删除贴子
                Message msg2 = HttpMessage.getinstance().getMessage(4013, res);
                mHandler.sendMessage(msg2);
                break;

            case 2013:
                Message msg_topic_list = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_topic_list);
                break;
            case 2014:
                Message msg_topic_posts = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_topic_posts);
                break;
            case 6001:
                Message msg_post_del = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_post_del);
                break;
            case 9002://签到
                Message msg_sign = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_sign);
                break;

            case 9014:
                Message msg_cancel = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_cancel);
                break;
            default:
                msg = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg);


                break;
        }
    }



    /**
     * Applies one page of the collection list to mTieRsEntityList and sets the footer and empty
     * view from the reply. pageNum must still hold the page that was requested, because it decides
     * whether the list is cleared first and is then overwritten with next_page.
     */
    private void dealTielistResponse(Message msg) {

        // The parsed reply is carried in the message bundle under "result".
        ExchangeNewTieRs listRs = msg.getData().getParcelable("result");

        // The pull-to-refresh state is ended on every reply, even one with no data.
        if (rvList != null) {
            refreshView.onFinishFreshAndLoad();
        }

        if (listRs != null && listRs.data != null) {

            // A page-1 reply replaces the list. The old rows are cleared and the view is notified
            // before the new rows are added.
            if (pageNum == 1) {
                if (mTieRsEntityList == null) {
                    mTieRsEntityList = new ArrayList<TieRsEntity>();
                }
                listClear(mTieRsEntityList);
                mLoadMoreWrapper.notifyDataSetChanged();
            }

            // Rows are added only for code E00000000. Any other code shows the server's msg and
            // leaves the list as it is.
            if ("E00000000".equals(listRs.code)) {
                // A reply counts as non-empty if either tops or page_data has entries. Only
                // page_data rows are added to the list.
                if (listRs.data != null && (!listIsEmpty(listRs.data.tops) || !listIsEmpty(listRs.data.page_data))) {


                    if (listRs.data.page_data != null && !listRs.data.page_data.isEmpty()) {
                        mTieRsEntityList.addAll(listRs.data.page_data);
                    }

                    goneNoData();
                    try {
                        // next_page becomes the next page to request. For example, "2" leads to
                        // pageNum 2 with a load-more footer. A value that cannot be parsed falls
                        // to 0, which marks the list as complete.
                        pageNum = Integer.parseInt(listRs.data.next_page);
                    } catch (Exception e) {
                        e.printStackTrace();
                        pageNum = 0;
                    }
                    if (pageNum == 0) {
                        mLoadMoreWrapper.showLoadComplete();
                    } else {
                        mLoadMoreWrapper.showLoadMore(); // onRefresh disabled it
                    }
                    mLoadMoreWrapper.notifyDataSetChanged();
                } else {
                    // An empty first page shows the no-data message and hides the footer. An empty
                    // later page just marks the list complete.
                    if (pageNum == 1) {
                        mLoadMoreWrapper.disableLoadMore();
                        showNoData("您还没有收藏过帖子~");
                    } else {
                        goneNoData();
                        mLoadMoreWrapper.showLoadComplete();
                    }
                    mLoadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                $toast(listRs.msg,false);
            }

        } else {
            if (listRs == null) {
                L.d("", "HttpConstantUtil.MSG_EXCHANGE_TIE_LIST listRs == null");
            } else {
                L.d("", "HttpConstantUtil.MSG_EXCHANGE_TIE_LIST listRs.data == null");
            }
        }

    }

    /**
     * Likes or un-likes one post under code 2006. The endpoint is chosen from the row's current
     * is_favor string: "true" in any case sends cancel-count, and anything else, including null,
     * sends count.
     */
    public void loadUserDing(TieRsEntity data) {

        ExchangeDingTieRq rq = new ExchangeDingTieRq();
        boolean isFavor = Boolean.parseBoolean(data.is_favor);
        if (isFavor) {//取消点赞
            rq.str_interface = "post/cancel-count";
        } else {
            rq.str_interface = "post/count";
        }
        rq.pid = data.post_id;
        rq.type = "3";
        Object type = HttpMessage.getinstance().result(getActivity(), 2006, rq, "POST", this);
        httpType.put(type, 2006);
        Log.d("loadUserDing",rq.toString());
    }
    private void showNoData(String message) {
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no_data_message.setText(message);
    }

    private void goneNoData() {
        ll_no_data.setVisibility(View.GONE);
    }



    /**
     * Handles the return from a post's details screen. It either reloads the list or adds the
     * returned deltas to the row saved in clickPosition. In every case it notifies the wrapper and
     * resets clickPosition to -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i(TAG,"requestCode = "+requestCode);
        L.i(TAG,"resultCode = "+resultCode);

        // Only results under REQUDST_CODE that carry the details screen's result code change any
        // data.
        if(requestCode == REQUDST_CODE){
            if(resultCode == ExchangeTieDetailsActivity.RESULT_CODE){
                boolean is_collection = data.getBooleanExtra("IS_COLLECTION",true);
                // If the post is reported as no longer collected, the whole list reloads from page
                // 1 instead of being patched.
                if(!is_collection){

                    onRefresh();
                    return;
                }

                // -2 is the default for a missing extra, so "> -2" accepts any delta of -1 or
                // more. That includes 0 and -1.
                int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT",-2);
                int addViewCount = data.getIntExtra("ADD_VIEW_COUNT",-2);
                int addDingCount = data.getIntExtra("ADD_DING_COUNT",-2);
                String is_favor = data.getStringExtra("IS_FAVOR");

                if(clickPosition >=0 && addCommentCount > -2){
                    try{
                        // Counts are strings. They are parsed, the delta is added, and the result
                        // is turned back into a string. For example, "5" plus 2 gives "7". A count
                        // that cannot be parsed is left unchanged.
                        mTieRsEntityList.get(clickPosition).comment_count = ""+(Integer.parseInt(mTieRsEntityList.get(clickPosition).comment_count) + addCommentCount);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                if(clickPosition >=0 && addViewCount > -2){
                    try{
                        mTieRsEntityList.get(clickPosition).view_count = ""+(Integer.parseInt(mTieRsEntityList.get(clickPosition).view_count) + addViewCount);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                if(clickPosition >=0 && addDingCount > -2){
                    try{
                        mTieRsEntityList.get(clickPosition).favor_count = ""+(Integer.parseInt(mTieRsEntityList.get(clickPosition).favor_count) + addDingCount);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                // is_favor is copied only when the details screen sent a non-empty value.
                if(!TextUtils.isEmpty(is_favor)){
                    mTieRsEntityList.get(clickPosition).is_favor = is_favor;
                }
            }
        }
        // These run for every request code, so any activity result rebinds the list and clears the
        // remembered row.
        mLoadMoreWrapper.notifyDataSetChanged();
        clickPosition = -1;
    }

    /**
     * Requests another user's info under code 5001. isGotoMyInfo is set so the reply opens that
     * user's page.
     */
    public void loadUserInfo(String userid) {
        L.i(TAG, "loadUserInfo");


        if(BaseUtil.isNetworkAvailable(getActivity())){
            // The flag is set before sending, so the reply sees it.
            isGotoMyInfo = true;
            loadingDialogShow();
            MyMainPageUserInfoRq rq = new MyMainPageUserInfoRq();
            rq.userid = userid;
            rq.str_interface = "user/info";

            Object type = HttpMessage.getinstance().result(getActivity(), 5001, rq, "POST", this);
            httpType.put(type, 5001);

        }else{
            $toast(R.string.network_error_hint,false);
        }


    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    /**
     * Empties and drops the list before the fragment is destroyed. The adapter was given the same
     * instance, so it now holds an empty list.
     */
    @Override
    public void onDestroy() {
        if (mTieRsEntityList != null) {
            mTieRsEntityList.clear();
            mTieRsEntityList = null;
        }

        mAdapter = null;
        userMsgEntity = null;


        super.onDestroy();
    }

    /**
     * 响应Hander
     */
    private class ResponseHandler extends Handler {
        /**
         * Remembers the like button and row between the POST_TOP message and the 2006 reply. Only
         * the latest tap is kept, so a second tap before the reply redirects that reply to the
         * second row.
         */
        TextView dingCount;
        int current_item_position = -1;

        /**
         * Dismisses the loading dialog for every message. It first handles the error and like-tap
         * messages, then acts on server replies only when the bundle's isNetWork flag is true.
         * Messages without that flag, such as POST_TOP and errors, skip the reply switch because
         * getBoolean defaults to false.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after onDestroy has no list or views left to update.
            if (mTieRsEntityList == null) {
                return;
            }
            loadingDialogDismiss();
            // what 0 comes from onError, with the request code in arg1 and the text in obj.
            if (msg.what == 0) {//网络错误
                if (rvList != null) {
                    refreshView.onFinishFreshAndLoad();
                }
                // A failed list request gets a footer that retries it; onRefresh had turned it off.
                if (msg.arg1 == 2001) {
                    mLoadMoreWrapper.showLoadError();
                }
                String error = (String) msg.obj;
                $toast(error,false);

            }

            if (msg.what == 10000 || msg.what == 10001) {
            }else if(msg.what == CollectionExchangeListAdapter.POST_TOP){
                dingCount = (TextView)msg.obj;
                current_item_position = (Integer)dingCount.getTag();
                loadUserDing(mTieRsEntityList.get(current_item_position));
            }else if(msg.what == 6008){
            }

            boolean isNetWork = msg.getData().getBoolean("isNetWork");

            if(isNetWork){
                switch (msg.what) {
                    case 2001:

                        dealTielistResponse(msg);
                        break;
                    case 2014:

                        dealTielistResponse(msg);
                        break;
                    case 2006:

                        // Updates the row only on code E00000000. The new state is the opposite of
                        // the row's stored is_favor. If the button's selected state already shows
                        // the new state, the count is left alone and the list is not notified.
                        ExchangeDingTieRs exchangeDingTieRs = msg.getData().getParcelable("result");
                        if (exchangeDingTieRs == null) break;
                        if ("E00000000".equals(exchangeDingTieRs.code)) {

                            if (Boolean.parseBoolean(mTieRsEntityList.get(current_item_position).is_favor)) {//原来点赞 变为取消点赞
                                mTieRsEntityList.get(current_item_position).is_favor = "false";
                                if (!dingCount.isSelected()) {
                                    break;
                                }

                                try {
                                    // Un-liking lowers the stored count by one, for example "13"
                                    // becomes "12". If the count cannot be parsed, it is set to
                                    // "1".
                                    mTieRsEntityList.get(current_item_position).favor_count = "" + (Integer.parseInt(mTieRsEntityList.get(current_item_position).favor_count) - 1);
                                } catch (Exception e) {
                                    mTieRsEntityList.get(current_item_position).favor_count = "1";
                                }
                                dingCount.setText(mTieRsEntityList.get(current_item_position).favor_count);
                                dingCount.setSelected(false);
                            } else {
                                mTieRsEntityList.get(current_item_position).is_favor = "true";
                                if (dingCount.isSelected()) {
                                    break;
                                }

                                try {
                                    // Liking raises the count by one, for example "12" becomes
                                    // "13", and the new count is saved for the logged-in user and
                                    // post through upSP.
                                    mTieRsEntityList.get(current_item_position).favor_count = "" + (Integer.parseInt(mTieRsEntityList.get(current_item_position).favor_count) + 1);
                                } catch (Exception e) {
                                    mTieRsEntityList.get(current_item_position).favor_count = "1";
                                }
                                upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), mTieRsEntityList.get(current_item_position).post_id , Integer.parseInt(mTieRsEntityList.get(current_item_position).favor_count));
                                dingCount.setText(mTieRsEntityList.get(current_item_position).favor_count);
                                dingCount.setSelected(true);
                                dingCount.setSelected(true);
                                try{
                                    // A positive score is added to the user's experience through
                                    // addExperienceTip. A score of 0 or less shows a message
                                    // instead. A missing data object is caught here.
                                    if(exchangeDingTieRs.data.score > 0){

                                        addExperienceTip(exchangeDingTieRs.data.score);

                                    }else{
                                        MyToast.makeText(getContext(),"今日点赞经验已达上限",false).show();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            // The list is notified only after a successful like or un-like that
                            // changed the count.
                            mLoadMoreWrapper.notifyDataSetChanged();
                        } else if ("E00000003".equals(exchangeDingTieRs.code)) {
                            // 请重新登录
                            BaseUtil.skip2Login(getActivity());
                        } else if ("E00000007".equals(exchangeDingTieRs.code)) {
                            // For code E00000007, the message is shown and, if the button was not
                            // yet selected, the post is saved as liked and the button is selected,
                            // without changing the count.
                            $toast(exchangeDingTieRs.msg,false);
                            if(!dingCount.isSelected()){
                                upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), mTieRsEntityList.get(current_item_position).post_id, Integer.parseInt(mTieRsEntityList.get(current_item_position).favor_count));
                                dingCount.setSelected(true);
                            }
                        } else {
                            $toast(exchangeDingTieRs.msg,false);
                        }
                        break;
                    case 9014:
                        L.i(TAG,"取消收藏完成");
                        // A missing reply or any code other than E00000000 shows the failure
                        // toast.
                        MyPostCancelCollectionRs mCancelRs = msg.getData().getParcelable("result");


                        if(mCancelRs != null){
                            if(mCancelRs.code != null && mCancelRs.code.equals("E00000000")){
                                L.i(TAG,"取消收藏完成");
                                // On success, the list reloads from page 1, so the uncollected
                                // post drops out once the new page arrives.
                                onRefresh();
                                mLoadMoreWrapper.notifyDataSetChanged();
                                $toast(getString(R.string.cancel_collection_success),true);

                            }else{
                                $toast(getString(R.string.cancel_collection_fail),true);
                            }
                        }else{
                            $toast(getString(R.string.cancel_collection_fail),true);
                        }
                        break;
                    case 5001: // a writer's page, asked for by loadUserInfo
                        MyMainPageUserInfoRs muserRs = (MyMainPageUserInfoRs) msg.getData().getParcelable("result");
                        // Replies from loadMyUserInfo leave isGotoMyInfo false and are ignored.
                        // Only loadUserInfo replies open a page.
                        if (muserRs != null && isGotoMyInfo) {
                            if ("E00000000".equals(muserRs.code)) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("isGoodlist", "exchange");
                                bundle1.putParcelable("USERINFO", muserRs.data);
                                // ISMY is true when the writer's id equals the stored logged-in
                                // user id, so the opened page can tell the user's own profile from
                                // another's.
                                bundle1.putBoolean("ISMY", muserRs.data.user_id.equals(BaseApplication.getODinBoxDB().getTheLoginedUserID("0")));
                                $startActivityForResult(UserInfoActivity.class, bundle1, REQUDST_CODE);
                            } else {
                                $toast(muserRs.msg, false);
                            }
                        }
                        break;
                    case 4013://贴子删除返回结果

                        MyTieDelRs mRs = msg.getData().getParcelable("result");


                        if(mRs != null){
                            String code = mRs.code;
                            if(code!=null && code.equals("E00000000")){
                                // On success, the row saved when the delete control was tapped is
                                // removed.
                                if(clickPosition>=0){
                                    mTieRsEntityList.remove(clickPosition);
                                }else if(mTieRsEntityList.size() == 1){
                                    // Without a remembered row, a list of exactly one row held
                                    // the deleted post and is emptied.
                                    mTieRsEntityList.clear();
                                }
                                mLoadMoreWrapper.notifyDataSetChanged();
                                $toast(getString(R.string.delete_succeed),true);
                            }else{
                                $toast(getString(R.string.delete_fail),true);
                            }

                        }else{
                            $toast(getString(R.string.delete_fail),true);
                        }
                        // The remembered row is cleared whatever the reply, so a later reply
                        // cannot remove the wrong row.
                        clickPosition = -1;
                        break;
                    default:
                        break;
                }
            }

        }
    }
    /**
     * -1 means no row is remembered. It is set by row taps and reset after a delete reply or an
     * activity result.
     */
    private int clickPosition = -1;
    /**
     *
     * @param isTie  是否是贴子
     * @param id  id  贴子的id 或者 留言的id
     */
    private void showDialog(boolean isTie,final String id) {
        // Confirms a delete. The message depends on isTie, but only isTie true sends a request.
        // This fragment calls it only with true, from the delete control.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(this.getString(R.string.whether_delete))
                .setPositiveButton(this.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (isTie) {
                            delTie(id);
                        }

                    }

                }).setNegativeButton(this.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (isTie) {
            builder.setMessage(this.getString(R.string.whether_delete_tie));
        } else {
            builder.setMessage(this.getString(R.string.whether_delete_comment));
        }

        builder.show();
    }

    /**
     * Shows the gained experience and adds score to the stored logged-in user's level_point, which
     * is kept as a string. For example, "40" plus 5 saves "45".
     */
    private void addExperienceTip(int score){
        MyToast.makeText(getActivity(), "经验+"+score, true).show();

        //经验
        UserInfoRsEntity userMsgEntity = BaseApplication.getODinBoxDB().getTheLoginedUser("0");
        // Read, update and save act on the copy returned by the database, so the change lasts only
        // once saveTheLoginedUser is called.
        userMsgEntity.level_point = "" + (Integer.parseInt(userMsgEntity.level_point) + score);
        BaseApplication.getODinBoxDB().saveTheLoginedUser(userMsgEntity);
    }
}
