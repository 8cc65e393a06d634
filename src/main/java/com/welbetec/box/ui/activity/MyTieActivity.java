/*
 * Shows paged posts for the user id passed in the launching intent, with pull-to-refresh,
 * load-more paging, per-row like toggling, single and delete-all deletion, and opening a post's
 * detail screen. Each request goes through HttpMessage and its returned handle is stored in
 * httpType with a numeric key. onReponse and onError look that key up and post a Message to
 * ResponseHandler, which updates listData and the load-more footer on the thread that created it.
 * loadNum carries the next page number from the server, and 0 ends paging. Detail-screen results
 * patch the tapped row's counts in place.
 */
package com.welbetec.box.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.adapter.MyTieListAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.ExchangeDingTieRq;
import com.welbetec.box.http.entity.ExchangeDingTieRs;
import com.welbetec.box.http.entity.MyMainPageTieRq;
import com.welbetec.box.http.entity.MyMainPageTieRs;
import com.welbetec.box.http.entity.MyTieDelRq;
import com.welbetec.box.http.entity.MyTieDelRs;
import com.welbetec.box.http.entity.TieRsEntity;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.MyToast;
import com.welbetec.box.utils.OdinBoxViewUtilTools;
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

public class MyTieActivity extends BaseActivity implements
        RefreshView.OnFreshListener, HttpRequesterIntf {

    private String TAG = "MyTieActivity";

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    TextView tv_no_data_message;

    /**
     * mAdapter renders rows from listData. mLoadMoreWrapper wraps it with a footer that shows
     * load-more, error or complete states, and the wrapper is the adapter set on rvList, so every
     * refresh of the list goes through the wrapper.
     */
    private MyTieListAdapter mAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;



    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.refresh_view)
    RefreshView refreshView;

    @Bind(R.id.title_1_tv_left)
    TextView title_1_tv_left;
    @Bind(R.id.title_1_tv_right)
    TextView title_1_tv_right;
    @Bind(R.id.tv_mid_txt)
    TextView tv_mid_txt;



    private LinearLayout mnodatali;
    /**
     * Receives the network results and also the like-tap message posted by the item listener, so
     * all list changes happen in handleMessage.
     */
    private ResponseHandler mHandler;

    //各个模块的请求标示
    private Map<Object, Integer> httpType;

    private BaseSharedPreferenceHelper odinmysp;

    private int isFirstRequest = 0;

    /**
     * Time in milliseconds of the last onRefresh that was accepted. Calls made within 1000 ms of
     * it are dropped.
     */
    private long lastClickTime;

    /**
     * Page requested by the next load-more. It is set to 1 on refresh and then replaced by
     * next_page from each list response. 0 means no further pages, and 0 is also set when
     * next_page cannot be parsed.
     */
    private int loadNum = 1;


    /**
     * When true and loadNum is at most 1, the next non-empty list response replaces listData
     * instead of appending to it.
     */
    private boolean isRefresh = true;
    private boolean isfirstnodata = true;
    private BaseSharedPreferenceHelper mSP;
    private BaseAndroidUtil mbase_util;
    private Context mContext;
    private boolean islogined;
    private String userid;
    /**
     * The list handed to the adapter. Click and handler code index it by adapter position, so a
     * position must be valid for this list when it is read.
     */
    private List<TieRsEntity> listData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_tie;
    }

    /**
     * Builds the title bar, reads the user id, creates the handler, request map, adapters and
     * listeners, then starts the first load through onRefresh. httpType, mHandler and
     * mLoadMoreWrapper must all exist before onRefresh runs, because loadMyTies writes to httpType
     * and onRefresh calls the wrapper.
     */
    @Override
    protected void initView() {
        mContext = this;
        mSP = new BaseSharedPreferenceHelper(mContext);

        tv_mid_txt.setText("我的帖子");
        // The delete-all action gets its label with the compound icons removed, but it starts
        // hidden. Its click still opens the delete-all dialog whenever it is visible.
        title_1_tv_right.setVisibility(View.GONE);
        title_1_tv_right.setCompoundDrawables(null,null,null,null);
        title_1_tv_right.setText("全部删除");

        Intent in = getIntent();
        if (in!=null){
            // userid stays null when the extra is absent, and it is sent as-is in each list
            // request.
            userid = in.getStringExtra("USERID");
        }

        httpType = new HashMap<Object, Integer>();
        mHandler = new ResponseHandler();

        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(this));
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this,
                OrientationHelper.VERTICAL, false));
        rvList.setHasFixedSize(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width in pixels goes to the adapter, for example 1080 on a display 1080
        // pixels wide.
        int weight = displayMetrics.widthPixels;
        mAdapter = new MyTieListAdapter(this,listData,weight,mHandler);


        // adapter 监听
        mAdapter.setOnItemListener(new MyTieListAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position ,View v) {
                // Despite its name, this local holds the tapped row's post_id. The delete branch
                // passes it to the confirmation dialog.
                String userid=listData.get(position).post_id;
                switch (v.getId()) {
                    case R.id.ding_layout://点赞
                        L.i(TAG,"点赞");
                        // A like is only queued when the user is logged in and the network is up.
                        // Otherwise a logged-out user is sent to login, and with no network
                        // nothing happens. The analytics event below fires in every case.
                        if (mSP.getIsLogined()) {
                            if (BaseUtil.isNetworkAvailable(Utils.getContext())) {
                                Message msg = Message.obtain();
                                msg.what = MyTieListAdapter.POST_TOP;
                                // The handler casts this view to LinearLayout, takes child 1 as
                                // the count text and reads the view's tag as the row position.
                                // ding_layout must therefore be a LinearLayout with the count at
                                // index 1 and its position stored as an int tag.
                                msg.obj = v;
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Toast.makeText(Utils.getContext(), Utils.getContext().getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Utils.getContext(), LoginActivity.class);
                            intent.putExtra("source", "ding");
                            intent.putExtra("type", "dianzan");
                            mContext.startActivity(intent); // the application context needs FLAG_ACTIVITY_NEW_TASK
                        }
                        MobclickAgent.onEvent(Utils.getContext(), "PostDetailsAction", "赞");
                        break;
                    case R.id.del_layout:
                        if (mSP.getIsLogined()) {
                            if (BaseUtil.isNetworkAvailable(mContext)) {
                                // Deletion only starts after the user confirms in the dialog.
                                showDialog(userid);


                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("source", "ding");
                            intent.putExtra("type", "dianzan");
                            mContext.startActivity(intent);
                        }
                        MobclickAgent.onEvent(mContext, "delTieAction", "删帖");

                        break;
                    default:
                        // The position is recorded before opening the detail screen so
                        // onActivityResult can patch that row.
                        clickPosition = position;
                        skipToDetailPost(listData.get(position));
                        break;
                }
            }
            // 长按响应
            @Override
            public boolean setOnItemLongClick(int position,View v) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
            @Override
            public void setOnItemCheckedChanged(int position,View v) {

            }
        });

        // The loading dialog is dismissed by onReponse, by handleMessage, or by loadMyTies when
        // there is no network.
        loadingDialogShow();
        mLoadMoreWrapper = new LoadMoreWrapper(this, mAdapter);

        // Both retry and scroll-to-end call onLoadmore, so a retry asks again for page loadNum.
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.OnLoadListener() {
            @Override
            public void onRetry() {
                // 上拉加载触发的方法
                onLoadmore();
            }

            @Override
            public void onLoadMore() {

                // 上拉加载触发的方法
                onLoadmore();

            }
        });
        rvList.setAdapter(mLoadMoreWrapper);

        // 滑动response的停止和滑动监听
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                       @Override
                                       public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                           //SCROLL_STATE_DRAGGING onTouch
                                           //SCROLL_STATE_SETTLING 惯性滚动中
                                           //SCROLL_STATE_IDLE 停止
                                           if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                               // Rebinds every row once scrolling stops, which
                                               // picks up any data changed while the list was
                                               // moving.
                                               mLoadMoreWrapper.notifyDataSetChanged();
                                           } else {
                                           }
                                           super.onScrollStateChanged(recyclerView, newState);
                                       }
                                   }
        );

        // The first load goes through the same throttle and paging reset as a pull-to-refresh.
        onRefresh();
    }


    /**
     * 跳转帖子详情
     */
    private void  skipToDetailPost( TieRsEntity data){
        // Opens the detail screen for the post, and the result comes back under
        // RESULT_DETAILS_ACTIVITY. With no network it only shows a toast, so clickPosition stays
        // set until the next detail result.
        if (BaseUtil.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, ExchangeTieDetailsActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("post_id", data.post_id);
            intent.putExtras(mBundle);
            startActivityForResult(intent, RESULT_DETAILS_ACTIVITY);
        } else {
            Toast.makeText(Utils.getContext(), Utils.getContext().getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The left title closes the screen. The right title asks for confirmation and then deletes all
     * posts.
     */
    @OnClick({R.id.title_1_tv_left, R.id.title_1_tv_right})
    public void onTitleClick(View v) {

        switch (v.getId()) {
            case R.id.title_1_tv_left:
                // 标题左侧点击事件
                $finish();
                break;
            case R.id.title_1_tv_right:
                // 标题右侧点击事件
                showDialog();
                break;

            default:
                break;
        }
    }
    /**
     * Requests 10 posts for userid: page 1 when the argument is true, otherwise page loadNum. The
     * argument only chooses the page, and callers set the isRefresh field themselves. Without
     * network it shows a toast and dismisses the loading dialog, and no response follows.
     */
    public void loadMyTies(boolean isRefresh) {
        if (OdinBoxViewUtilTools.isNetworkAvailable(this)) {
            // 请求接口
            MyMainPageTieRq rq = new MyMainPageTieRq();
            rq.userid=userid;
            rq.limit="10";
            if (isRefresh){
                rq.page="1";
            }else {
                rq.page=loadNum+"";
            }
            rq.str_interface = "post/user-post";

            // The returned handle is the key onReponse and onError use to find request code 4012,
            // which routes the response to the list branch of the handler.
            Object type = HttpMessage.getinstance().result(this,
                    4012, rq, "POST",
                    this);
            httpType.put(type, 4012);
        } else {
            $toast(getString(R.string.network_error_hint), true);
            loadingDialogDismiss();
        }
    }
    /**
     * Confirms deleting one post. Yes calls delTie with the post id, and No only closes the
     * dialog.
     */
    private void showDialog(final String postid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.whether_delete)).setMessage(getString(R.string.whether_delete_this))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        delTie(postid);

                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
    /**
     * Confirms deleting all posts. Yes calls delAllTie, and No only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.whether_delete)).setMessage(getString(R.string.whether_delete_alltie))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        delAllTie();

                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
    /**
     * Deleting one post uses key 4013, the same key as delete-all, so both responses share one
     * handler branch.
     */
    private void delTie(String postid) {
        if (OdinBoxViewUtilTools.isNetworkAvailable(this)) {
            // 请求接口
            MyTieDelRq rq = new MyTieDelRq();
            rq.pid=postid;
            rq.str_interface = "post/delete-single-post";

            Object type = HttpMessage.getinstance().result(this,
                    4013, rq, "POST",
                    this);
            httpType.put(type, 4013);
        } else {
            $toast(getString(R.string.network_error_hint), true);
        }
    }
    private void delAllTie() {
        if (OdinBoxViewUtilTools.isNetworkAvailable(this)) {
            // 请求接口
            MyTieDelRq rq = new MyTieDelRq();
            // Unlike delTie, no pid is set. The two delete requests differ only in the interface
            // path.
            rq.str_interface = "post/delete-all-post";


            Object type = HttpMessage.getinstance().result(this,
                    4013, rq, "POST",
                    this);
            httpType.put(type, 4013);
        } else {
            $toast(getString(R.string.network_error_hint), true);
        }
    }
    /**
     * 赞
     */
    public void loadUserDing( TieRsEntity data) {
        // The endpoint is chosen from the row's current is_favor. Boolean.parseBoolean is true
        // only for "true" in any letter case, so null or any other value is treated as not liked
        // and sends the like request. No network check is made here; the tap handler checks before
        // posting.
        ExchangeDingTieRq rq = new ExchangeDingTieRq();
        if (Boolean.parseBoolean(data.is_favor)) {
            rq.str_interface = "post/cancel-count";//取消赞
        } else {
            rq.str_interface = "post/count";//点赞
        }
        rq.pid = data.post_id;
        rq.type = "3";
        Object type = HttpMessage.getinstance().result(this,
                2006, rq, "POST",
                this);
        httpType.put(type, 2006);

        Log.d("loadUserDing",rq.toString());

    }
    /**
     * Reads the whole body into a string, finds the request key, clears the stored login flag when
     * the code is E00000003, and then posts a message built from the key and body. Each branch
     * passes the request key as the message code, so handleMessage switches on the same numbers.
     */
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        loadingDialogDismiss();
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        int key = httpType.get(id);
        try {
            // A body that is not JSON or has no code field is only logged, and the message is
            // still forwarded.
            String code = new JSONObject(res).getString("code");
            if ("E00000003".equals(code)) {
                mSP.saveIsLogined(false);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        switch (key) {
            case 4012:
                Message msg = HttpMessage.getinstance().getMessage(
                        4012, res);
                mHandler.sendMessage(msg);
                break;
            case 4013:
                Message msg2 = HttpMessage.getinstance().getMessage(
                        4013, res);
                mHandler.sendMessage(msg2);
                break;
            default:
                Message msg1 = HttpMessage.getinstance().getMessage(
                        key, res);
                mHandler.sendMessage(msg1);
                break;
        }
    }
    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {

    }
    /**
     * Posts a message with code 0 carrying the error text, which handleMessage treats as a
     * failure.
     */
    @Override
    public void onError(Object id, String error) {
        // arg1 carries the failed request's code.
        mHandler.sendMessage(mHandler.obtainMessage(0, httpType.get(id), 0, error));
    }

    /**
     * Drops calls within 1000 ms of the last accepted one. For example, after a call at 5000 ms, a
     * call at 5800 returns early and one at 6000 goes through. Accepted calls reset to page 1 and
     * disable the footer until the list response sets its state.
     */
    @Override
    public void onRefresh() {
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currTime;
        loadNum = 1;
        isRefresh = true;
        loadMyTies(true);
        mLoadMoreWrapper.disableLoadMore();
    }

    /**
     * With a next page known it fetches page loadNum. Otherwise it marks the footer complete and
     * stops the refresh animation.
     */
    @Override
    public void onLoadmore() {
        if (loadNum > 0) {
            isRefresh = false;
            loadMyTies(false);

        } else {
            mLoadMoreWrapper.showLoadComplete();
            refreshView.onFinishFreshAndLoad();
        }
    }

    /**
     * Created in initView, so its messages run on that thread's looper. dingCount and
     * current_item_position hold the count view and row of the latest like tap and are read again
     * when the like response arrives, so a second tap before the first response replaces them.
     */
    private class ResponseHandler extends Handler {
        TextView dingCount;
        int current_item_position = -1;

        @Override
        public void handleMessage(Message msg) {
            loadingDialogDismiss();
            // A failure finishes the refresh animation, switches the footer to its error state
            // only for the list request (4012), and shows the error text.
            if (msg.what == 0) {
                if (rvList!=null){
                    refreshView.onFinishFreshAndLoad();
                }
                if (msg.arg1 == 4012) {
                    mLoadMoreWrapper.showLoadError();
                }
                String error = (String) msg.obj;
                $toast(error, false);
            }
            if (msg.what == 10000
                    || msg.what == 10001) {
            }
            if (msg.what==MyTieListAdapter.POST_TOP){
                // The row position comes from the view's tag, and the like request is sent for
                // that row.
                dingCount = (TextView) ((LinearLayout) msg.obj).getChildAt(1);
                current_item_position    = ( int)((View) msg.obj).getTag();
                loadUserDing(listData.get(current_item_position));
            }else if (msg.what==6008){

            }

            // Only messages whose data carries isNetWork=true reach the result switch. Errors and
            // like taps carry no such flag, so getBoolean returns false and they stop here.
            if (msg.getData().getBoolean("isNetWork")){
                switch (msg.what) {
                    case 4012:
                        MyMainPageTieRs muserRs = msg
                                .getData().getParcelable("result");
                        if (rvList!=null){
                            refreshView.onFinishFreshAndLoad();
                        }
                        // A non-empty page replaces listData on a page-1 refresh and is appended
                        // otherwise.
                        if (muserRs != null && muserRs.data != null && !muserRs.data.page_data.isEmpty()) {

                            if (isRefresh && loadNum <=1) {
                                listData.clear();
                            }
                            listData.addAll(muserRs.data.page_data);
                           if (listData.size()>0){
                               goneNoData();
                           }
                        } else {
                            // An empty first page shows the no-data view and clears the list. An
                            // empty later page only shows a toast.
                            if (loadNum==1){
                            String str=getString(R.string.not_have_upload_article);
                            showNoData(str);
                            listData.clear();
                        }else {
                            $toast("没有更多数据", true);
                            }
                        }
                        try {
                            // For example, next_page "3" sets loadNum to 3. A missing or
                            // non-numeric value, or a null response or data object, throws into
                            // the catch and sets loadNum to 0.
                            loadNum =Integer.parseInt(muserRs.data.next_page);
                        }catch (Exception e){
                            e.printStackTrace();
                            loadNum=0;
                        }
                        // The footer reads complete when paging ended with rows shown, is disabled
                        // when there are no rows, and otherwise offers load-more.
                        if (loadNum==0&&listData.size()>0){
                            mLoadMoreWrapper.showLoadComplete();
                        }else if (loadNum==0){
                            mLoadMoreWrapper.disableLoadMore();
                        }else {
                            mLoadMoreWrapper.showLoadMore();
                        }
                        mLoadMoreWrapper.notifyDataSetChanged();
                        break;
                    case 2006://点赞
                        ExchangeDingTieRs exchangeDingTieRs = msg.getData().getParcelable("result");
                        if (exchangeDingTieRs == null) break;
                        if ("E00000000".equals(exchangeDingTieRs.code)) {
                            // If the row was liked it is marked unliked, and only when the count
                            // view is selected is the count lowered, for example "12" to "11".
                            // Otherwise it is marked liked, and only when the view is not selected
                            // is the count raised, saved and followed by an experience toast. In
                            // both directions a non-numeric count becomes "1".
                            if (Boolean.parseBoolean(listData.get(current_item_position).is_favor)) {//已赞
                                listData.get(current_item_position).is_favor="false";
                                if(!dingCount.isSelected()){
                                    break;
                                }else {
                                    try {
                                        listData.get(current_item_position).favor_count=""+(Integer.parseInt(listData.get(current_item_position).favor_count)-1);
                                    } catch (Exception e) {
                                        listData.get(current_item_position).favor_count="1";
                                    }
                                    dingCount.setText(listData.get(current_item_position).favor_count);
                                    dingCount.setSelected(false);
                                }
                            } else {//未赞
                                listData.get(current_item_position).is_favor="true";

                                if (dingCount.isSelected()){
                                    break;
                                }
                                else {
                                    try {
                                        listData.get(current_item_position).favor_count=""+(Integer.parseInt(listData.get(current_item_position).favor_count)+1);
                                    } catch (Exception e) {
                                        listData.get(current_item_position).favor_count="1";
                                    }
                                    // Records the new count under the logged-in user id and the
                                    // post id.
                                    upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"),
                                            listData.get(current_item_position).post_id,Integer.parseInt(listData.get(current_item_position).favor_count));
                                    dingCount.setText(listData.get(current_item_position).favor_count);
                                    dingCount.setSelected(true);
                                    try {
                                        // A positive score adds experience. Otherwise a toast
                                        // reports the daily like limit. Exceptions, such as a null
                                        // data object, are logged and ignored.
                                        if (exchangeDingTieRs.data.score>0) {
                                            addExperienceTip(exchangeDingTieRs.data.score);
                                        }else{
                                            MyToast.makeText(Utils.getContext(),"今日点赞经验已达上限",false).show();

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                            mLoadMoreWrapper.notifyDataSetChanged();
                        }
                        else if ("E00000003".equals(exchangeDingTieRs.code)) {

                        } else if ("E00000007".equals(exchangeDingTieRs.code)) {
                            $toast(exchangeDingTieRs.msg, false);
                            if (!dingCount.isSelected()) {

                                upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"),
                                        listData.get(current_item_position).post_id,Integer.parseInt(listData.get(current_item_position).favor_count));
                                dingCount.setSelected(true);
                            }
                        }else {
                            $toast(exchangeDingTieRs.msg, false);
                        }
                        break;
                    case 4013:
                        MyTieDelRs mRs = msg
                                .getData().getParcelable("result");

                        if (mRs != null) {
                            String code = mRs.code;
                            if (code != null
                                    && code.equals("E00000000")) {

                                // onRefresh is still subject to its 1000 ms throttle. When the
                                // deleted post was the only row, the list is also cleared at once
                                // so it empties before any reload arrives.
                                MyTieActivity.this.onRefresh();
                                if (listData.size()==1) {
                                    listData.clear();
                                    mLoadMoreWrapper.notifyDataSetChanged();
                                }
                                $toast(getString(R.string.delete_succeed), true);

                            } else {
                                // 删除失败提示
                                $toast(getString(R.string.delete_fail), true);
                            }
                        } else {
                            // 删除失败提示
                            $toast(getString(R.string.delete_fail), true);
                        }
                        break;
                    default:
                        break;
                }
            }

        }

    }
    /**
     * 无数据显示
     */
    private void showNoData(String message) {
        // The visibility checks guard calls made after asynchronous responses, when the activity
        // may be finishing or unbind may have nulled the fields.
        if (!isFinishing() && ll_no_data != null) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data_message.setText(message);
        }
    }

    /**
     * 隐藏无数据
     */
    private void goneNoData() {
        if (!isFinishing() && ll_no_data != null) {
            ll_no_data.setVisibility(View.GONE);
        }
    }
    private static final int RESULT_DETAILS_ACTIVITY = 53241;
    private static final int RESULT_DETAILS_ACTIVITY_FINISH = 35421;


    private int clickPosition = -1;







    /**
     * Applies the detail screen's changes to the row at clickPosition when both the request and
     * result codes match.
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode,
                                 Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        L.i(TAG,"requestCode = " +requestcode);
        L.i(TAG,"resultCode = "+resultcode);

if (requestcode == RESULT_DETAILS_ACTIVITY && resultcode == RESULT_DETAILS_ACTIVITY_FINISH) {
        boolean success = data.getBooleanExtra("IS_COLLECTION", true); //判断是否收藏了该资讯
        // -2 marks an extra as absent, so a delta of -1 is still applied. For example, favor_count
        // "5" with ADD_DING_COUNT -1 becomes "4". A non-numeric count is left unchanged and only
        // logged.
        int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT", -2);
        int addViewCount = data.getIntExtra("ADD_VIEW_COUNT", -2);
        int addDingCount = data.getIntExtra("ADD_DING_COUNT", -2);
        String is_favor = data.getStringExtra("IS_FAVOR");
        if (clickPosition >= 0 && addCommentCount > -2) {
            try {
                listData.get(clickPosition).comment_count = "" + (Integer.parseInt(listData.get(clickPosition).comment_count) + addCommentCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (clickPosition >= 0 && addViewCount > -2) {
            try {
                listData.get(clickPosition).view_count = "" + (Integer.parseInt(listData.get(clickPosition).view_count) + addViewCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (clickPosition >= 0 && addDingCount > -2) {
            try {
                listData.get(clickPosition).favor_count = "" + (Integer.parseInt(listData.get(clickPosition).favor_count) + addDingCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The row's is_favor is replaced only by a non-empty value from the detail screen.
        if(clickPosition >= 0 && !TextUtils.isEmpty(is_favor)){
            listData.get(clickPosition).is_favor = is_favor;
        }

    }

    // Runs after every result, with any request code, and clears the remembered row.
    mLoadMoreWrapper.notifyDataSetChanged();
    clickPosition = -1;


}

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics resume call is paired with onPause for session timing.
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
    /**
     * Shows the gain, then adds the score to the stored user's level_point, for example "40" plus
     * 5 gives "45", and saves the user back.
     */
    private void addExperienceTip(int score) {
        MyToast.makeText(this, "经验+"+score, true).show();
        UserInfoRsEntity userMsgEntity = BaseApplication.getODinBoxDB().getTheLoginedUser("0");
        userMsgEntity.level_point = ""+(Integer.parseInt(userMsgEntity.level_point)+score);
        BaseApplication.getODinBoxDB().saveTheLoginedUser(userMsgEntity);
    }
}
