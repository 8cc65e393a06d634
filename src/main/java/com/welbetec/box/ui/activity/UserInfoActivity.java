/*
 * Shows another user's profile: a header filled from the user record in the starting intent, and
 * one list that switches between that user's posts and comments. Requests go out through
 * `HttpMessage` with a numeric kind (5004 posts, 5003 comments, 2006 like, 4013 delete post, 4017
 * delete comment). The tag each call returns is stored in `httpType` so `onReponse` can route the
 * raw response, as a `Message`, to `ResponseHandler`, which updates lists and views on the thread
 * that created it. Paging state lives in `pageNum` and `last_comment_id`, and the list in use is
 * decided by which adapter `rv_list` currently holds. `clickPosition` links a tap on a post to a
 * later delete response or detail-screen result.
 */
package com.welbetec.box.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.box.R;
import com.welbetec.box.adapter.MyTieListAdapter;
import com.welbetec.box.adapter.MyPingRecyclerAdapter;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.CommentRsEntity;
import com.welbetec.box.http.entity.ExchangeDingTieRq;
import com.welbetec.box.http.entity.ExchangeDingTieRs;
import com.welbetec.box.http.entity.MyMainPagePingRq;
import com.welbetec.box.http.entity.MyMainPagePingRs;
import com.welbetec.box.http.entity.MyMainPageTieRq;
import com.welbetec.box.http.entity.MyMainPageTieRs;
import com.welbetec.box.http.entity.MyPingDelRq;
import com.welbetec.box.http.entity.MyPingDelRs;
import com.welbetec.box.http.entity.MyTieDelRq;
import com.welbetec.box.http.entity.MyTieDelRs;
import com.welbetec.box.http.entity.TieRsEntity;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.OdinBoxViewUtilTools;
import com.welbetec.box.utils.UserLvName;
import com.welbetec.box.utils.ViewUtilTools;
import com.sxwz.qcodelib.container.DefaultFooter;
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
 *用户详情
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, HttpRequesterIntf, RefreshView.OnFreshListener, MyTieListAdapter.OnItemClickListener {
    private static final String TAG = "UserInfoActivity";
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    TextView tv_no_data_message;
    @Bind(R.id.img_photo)
    protected SimpleDraweeView img_photo;
    @Bind(R.id.tx_name)
    protected TextView tx_name;
    @Bind(R.id.tx_juese)
    protected TextView tx_juese;
    @Bind(R.id.tx_dengji)
    protected TextView tx_dengji;
    @Bind(R.id.tx_tz_num)
    protected TextView tx_tz_num;
    @Bind(R.id.tx_pinglun_num)
    protected TextView tx_pinglun_num;
    @Bind(R.id.tv_mid_txt)
    protected TextView tv_mid_txt;
    @Bind(R.id.title_1_tv_left)
    protected TextView title_1_tv_left;
    @Bind(R.id.title_1_tv_right)
    protected TextView title_1_tv_right;
    @Bind(R.id.layout_tiezi)
    protected LinearLayout layout_tiezi;
    @Bind(R.id.layout_pinglun)
    protected LinearLayout layout_pinglun;
    @Bind(R.id.layout_shoucan)
    protected LinearLayout layout_shoucan;
    @Bind(R.id.refresh_view)
    protected RefreshView refresh_view;
    @Bind(R.id.rv_list)
    protected RecyclerView rv_list;
    /**
     * Page cursor for the post list. "1" starts over, and after each non-empty page the server's
     * `next_page` replaces it; `onLoadmore` treats "0" as meaning no more pages.
     */
    private String pageNum = "1";
    /**
     * Cursor for the comment list: the `comment_id` of the last comment loaded, sent as `lastid`.
     * "0" is both the start value after a refresh and the end marker that makes `onLoadmore` stop.
     */
    private String last_comment_id = "0";
    private String user_id;
    /**
     * Time of the last accepted click, for the 500 ms guard in `onClick`.
     */
    private long lastClickTime;
    /**
     * Backing lists shared with the adapters. They survive tab switches, so each tab keeps its
     * loaded pages. `onDestroy` sets them to null, which makes `ResponseHandler` drop late
     * responses.
     */
    private ArrayList<TieRsEntity> tieList;
    List<CommentRsEntity> commentRsEntityList;
    private MyTieListAdapter mAdapter;
    MyPingRecyclerAdapter mMypingAdapter;
    /**
     * Maps the tag that `HttpMessage.result` returns for each request to its request kind.
     * `onReponse` unboxes the looked-up value into an int, so every response tag must have been
     * put here first.
     */
    private Map<Object, Integer> httpType;
    private ResponseHandler mHandler;
    /**
     * Index in `tieList` of the post last tapped for delete or detail; -1 means none. It is reset
     * after every delete-post response and after every activity result.
     */
    private int clickPosition = -1;
    /**
     * Taken from the ISMY extra (false if absent) and handed only to the comment adapter.
     */
    private boolean ismy = false;
    UserInfoRsEntity userInfo;
    @Override
    protected int getLayoutId() {
        assistActivity = false;
        return R.layout.activity_user_info;
    }

    /**
     * Reads the USERINFO and ISMY extras. `user_id` is read from the parcel immediately, so
     * USERINFO must be present. `mHandler` is created before `showTieList` runs because the post
     * adapter is given that handler, and `showTieList` also starts the first page load.
     */
    @Override
    protected void initData() {
        super.initData();

        httpType = new HashMap<>();
        tieList = new ArrayList<>();
        commentRsEntityList = new ArrayList<>();
        userInfo = $getIntentExtra().getParcelable("USERINFO");
        user_id = userInfo.user_id;
        ismy = $getIntentExtra().getBoolean("ISMY",false);
       setUserInfo(userInfo);
        mHandler = new ResponseHandler();
        refresh_view.setListener(this);
        refresh_view.setType(RefreshView.Type.FOLLOW);
        refresh_view.setHeader(new DefaultHeader(this));
        refresh_view.setFooter(new DefaultFooter(this));
        rv_list.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        rv_list.setHasFixedSize(true);

        tv_mid_txt.setText("用户");
        title_1_tv_right.setVisibility(View.GONE);
        showTieList();
    }

    @OnClick({R.id.title_1_tv_left, R.id.layout_tiezi, R.id.layout_pinglun, R.id.layout_shoucan})
    @Override
    public void onClick(View v) {
        // Clicks that arrive less than 500 ms after the last accepted one are dropped. Both the
        // favourites tab and the back button simply finish the screen.
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime < 500) {
            return;
        }
        lastClickTime = currTime;
        switch (v.getId()) {
            case R.id.title_1_tv_left:
                $finish();
                break;
            case R.id.layout_tiezi:
                showTieList();
                break;
            case R.id.layout_pinglun:
                showPingLunList();
                break;
            case R.id.layout_shoucan:
                $finish();
                break;
        }

    }

    /**
     * Reached for a failed request of any kind. It shows the error and stops both the loading
     * dialog and the refresh spinner so the screen does not stay in a loading state.
     */
    @Override
    public void onError(Object tag, String error) {
        $toast(error, false);
        loadingDialogDismiss();
        refresh_view.onFinishFreshAndLoad();
    }

    @Override
    public void onFileDownloaded(Object tag, InputStream result) throws IOException {
    }

    /**
     * Pull-to-refresh acts on whichever list `rv_list` is showing: it empties that list, puts its
     * cursor back to the start value and reloads. `ResponseHandler` appends the new page. If
     * neither adapter is set, nothing happens.
     */
    @Override
    public void onRefresh() {
        if (rv_list.getAdapter() instanceof MyTieListAdapter) {
            if (tieList == null) {
                tieList = new ArrayList<>();
            }
            tieList.clear();
            pageNum = "1";
            loadTies(pageNum);
        } else if (rv_list.getAdapter() instanceof MyPingRecyclerAdapter) {
            if (commentRsEntityList == null) {
                commentRsEntityList = new ArrayList<>();
            }
            commentRsEntityList.clear();
            last_comment_id = "0";
            loadMyPings();
        }
    }

    /**
     * A cursor of "0" means the last page has been reached. In that case the spinner is stopped
     * here because no request will be sent. Otherwise the next page is requested with the current
     * cursor.
     */
    @Override
    public void onLoadmore() {
        if (rv_list.getAdapter() instanceof MyTieListAdapter) {
            if ("0".equals(pageNum)) {
                $toast("没有更多数据");
                refresh_view.onFinishFreshAndLoad();
            } else {
                loadTies(pageNum);
            }
        } else if (rv_list.getAdapter() instanceof MyPingRecyclerAdapter) {
            if ("0".equals(last_comment_id)) {
                $toast("没有更多数据");
                refresh_view.onFinishFreshAndLoad();
            } else {
                loadMyPings();
            }
        }
    }

    /**
     * Handles taps from the post adapter, told apart by the tapped view's id. A like is not sent
     * here: the view is posted to `mHandler` as `POST_TOP`, and its tag there gives the item
     * position. The analytics event is logged whether or not the user is logged in. Both delete
     * and open-detail record `clickPosition` so the later response or result can find the item.
     */
    @Override
    public void setOnItemClick(int position, View view) {
        switch (view.getId()) {
            case R.id.ding_layout:
                L.i(TAG, "点赞");
                if (mSP.getIsLogined()) {
                    if (BaseUtil.isNetworkAvailable(Utils.getContext())) {
                        Message msg = Message.obtain();
                        msg.what = POST_TOP;
                        msg.obj = view;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Toast.makeText(Utils.getContext(), Utils.getContext().getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
                    BaseUtil.skip2Login(this);
                }
                MobclickAgent.onEvent(Utils.getContext(), "PostDetailsAction", "赞");
                break;
            case R.id.del_layout:
                clickPosition = position;
                showDialog(true, tieList.get(position).post_id);
                break;
            default:
                BaseUtil.skipToTieDetailPost(this, tieList.get(position));
                clickPosition = position;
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
     * Decodes the body with the platform default charset and logs it. If the server code is
     * E00000003, the user is marked as logged out before any routing. A body that is not JSON only
     * prints the exception. Each known request kind is then converted by `HttpMessage` into a
     * `Message` and sent to `mHandler`; any other kind is ignored.
     */
    @Override
    public void onReponse(Object tag, InputStream data) throws IOException {
        int key = httpType.get(tag);
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        L.i(TAG, "res=" + res);
        try {
            JSONObject json = new JSONObject(res);
            String code = json.getString("code");
            if ("E00000003".equals(code)) {
                mSP.saveIsLogined(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (key) {
            case 2006://点赞
                Message msg_ding = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_ding);
                break;
            case 5004:
                Message msg_tie = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_tie);
                break;
            case 5003:
                Message msg_ping = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_ping);
                break;
            case 4013:
                Message msg2 = HttpMessage.getinstance().getMessage(4013, res);
                mHandler.sendMessage(msg2);
                break;
            case 4017:
                Message msg_MSG_MY_PING_DEL = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_MSG_MY_PING_DEL);
                break;
        }
    }

    /**
     * Nulling both lists makes `ResponseHandler` return early, so responses that arrive after the
     * screen is gone change nothing.
     */
    @Override
    protected void onDestroy() {
        if (tieList != null) {
            tieList.clear();
            tieList = null;
        }
        if (commentRsEntityList != null) {
            commentRsEntityList.clear();
            commentRsEntityList = null;
        }
        mAdapter = null;
        mMypingAdapter = null;
        loadingDialogDismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Requests one page of 20 posts for `user_id`. The parameter, not the field, is what gets
     * sent. The loading dialog is shown only when the network check passes, and `ResponseHandler`
     * closes it.
     */
    public void loadTies(String pageNum) {
        L.i(TAG, "loadTies");
        if (BaseUtil.isNetworkAvailable(this)) {
            loadingDialogShow();
            MyMainPageTieRq rq = new MyMainPageTieRq();
            rq.userid = user_id;
            rq.limit = "20";
            rq.page = pageNum;
            rq.str_interface = "post/user-post";
            Object type = HttpMessage.getinstance().result(this, 5004, rq, "POST", this);
            httpType.put(type, 5004);
        } else {
            $toast(R.string.network_error_hint, false);
        }
    }

    /**
     * Requests up to 20 of the user's comments, passing `last_comment_id` as `lastid`. Without a
     * network connection only a toast is shown and no dialog opens.
     */
    public void loadMyPings() {
        L.i(TAG, "loadMyPings");
        if (BaseUtil.isNetworkAvailable(this)) {
            loadingDialogShow();
            MyMainPagePingRq rq = new MyMainPagePingRq();
            rq.userid = user_id;
            rq.limit = "20";
            rq.lastid = last_comment_id;
            rq.str_interface = "post/user-comment";
            Object type = HttpMessage.getinstance().result(this, 5003, rq, "POST", this);
            httpType.put(type, 5003);
        } else {
            $toast(getString(R.string.network_error_hint), false);
        }
    }

    /**
     * Sends a like for the given post. There is no network check here because `setOnItemClick`
     * checks before posting `POST_TOP`. The reply is handled as kind 2006, using the layout and
     * position that `ResponseHandler` saved.
     */
    public void loadUserDing(TieRsEntity data) {
        loadingDialogShow();
        L.i(TAG, "loadUserDing");
        ExchangeDingTieRq rq = new ExchangeDingTieRq();
        rq.str_interface = "post/count";
        rq.pid = data.post_id;
        rq.type = "3";
        Object type = HttpMessage.getinstance().result(this, 2006, rq, "POST", this);
        httpType.put(type, 2006);
        Log.d("loadUserDing", rq.toString());
    }


    /***************************handler************************************/
    private class ResponseHandler extends Handler {
        /**
         * The liked item's layout and position are kept from the `POST_TOP` message until the 2006
         * response. A second like sent before the first response arrives replaces them, so that
         * response then updates the later item.
         */
        LinearLayout dingLayout;
        int current_item_position = -1;

        /**
         * Closes the loading dialog for every message and ignores everything once `onDestroy` has
         * nulled the lists. A `POST_TOP` message carries no data bundle, so `isNetWork` reads
         * false and the switch below is skipped for it. Only messages built by `HttpMessage` with
         * `isNetWork` set reach that switch.
         */
        @Override
        public void handleMessage(Message msg) {
            loadingDialogDismiss();
            if (tieList == null || commentRsEntityList == null) {
                return;
            }
            if (msg.what == 10000 || msg.what == 10001) {

            } else if (msg.what == POST_TOP) {
                dingLayout = (LinearLayout) msg.obj;
                // The like layout's tag must hold the item's position as an `Integer`.
                current_item_position = (Integer) dingLayout.getTag();
                loadUserDing(tieList.get(current_item_position));
            } else if (msg.what == 6008) {

            }
            boolean isNetWork = msg.getData().getBoolean("isNetWork");
            if (isNetWork) {
                switch (msg.what) {
                    case 2006://点赞
                        ExchangeDingTieRs exchangeDingTieRs = msg.getData().getParcelable("result");
                        if (exchangeDingTieRs == null) break;
                        // On success the count is raised only if the layout is not already
                        // selected, so an item shown as liked is not counted twice. For example,
                        // `favor_count` "12" becomes "13", and a value that does not parse becomes
                        // "1". The new count is saved through `upSP` under the logged-in user id
                        // and written into the layout's second child.
                        if ("E00000000".equals(exchangeDingTieRs.code)) {

                            $toast("点赞成功", true);
                            if (!dingLayout.isSelected()) {
                                try {
                                    tieList.get(current_item_position).favor_count =
                                            (Integer.parseInt(tieList.get(current_item_position).
                                                    favor_count) + 1) + "";
                                } catch (Exception e) {
                                    tieList.get(current_item_position).favor_count = "1";
                                }
                                upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), tieList.get(current_item_position).post_id,
                                        Integer.parseInt(tieList.get(current_item_position).favor_count));
                                TextView dingCount = (TextView) dingLayout.getChildAt(1);
                                dingCount.setText(tieList.get(current_item_position).favor_count);
                                dingCount.setSelected(true);
                                dingLayout.setSelected(true);
                            }
                        } else if ("E00000003".equals(exchangeDingTieRs.code)) {
                            BaseUtil.skip2Login(UserInfoActivity.this);
                        } else if ("E00000007".equals(exchangeDingTieRs.code)) {
                            $toast(exchangeDingTieRs.msg, false);
                            if (!dingLayout.isSelected()) {
                                upSP.setExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), tieList.get(current_item_position).post_id,
                                        Integer.parseInt(tieList.get(current_item_position).favor_count));
                                TextView dingCount = (TextView) dingLayout.getChildAt(1);
                                dingCount.setSelected(true);
                                dingLayout.setSelected(true);
                            }
                        } else {
                            $toast(exchangeDingTieRs.msg, false);
                        }
                        break;
                    case 5004:
                        // The refresh spinner is stopped first, whatever the outcome. A non-empty
                        // page is appended and `next_page` becomes the cursor. An empty page shows
                        // the no-posts notice only when nothing is loaded yet, and otherwise a
                        // no-more toast; the cursor is left unchanged in both cases.
                        refresh_view.onFinishFreshAndLoad();
                        loadingDialogDismiss();
                        MyMainPageTieRs mtieRs = msg.getData().getParcelable("result");
                        if (mtieRs != null && mtieRs.code.equals("E00000000")) {
                            if (mtieRs.data != null && !mtieRs.data.page_data.isEmpty()) {
                                tieList.addAll(mtieRs.data.page_data);
                                pageNum = mtieRs.data.next_page;
                                goneNoData();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if ((mtieRs.data == null || mtieRs.data.page_data.isEmpty()) && tieList.isEmpty()) {
                                    showNoData("该用户还没有发帖");
                                } else {
                                    $toast("没有更多数据");
                                }
                            }
                        } else {
                            if (mtieRs != null) {
                                $toast(mtieRs.msg);
                            }
                        }
                        break;
                    case 5003:
                        UserInfoActivity.this.loadingDialogDismiss();
                        MyMainPagePingRs mpingRs = msg.getData().getParcelable("result");
                        if (mpingRs != null) {
                            if (mpingRs.code.equals("E00000000")) {
                                if (!mpingRs.data.isEmpty()) {
                                    commentRsEntityList.addAll(mpingRs.data);
                                    // The cursor becomes the `comment_id` of the last item
                                    // returned. For example, a page ending with comment "57" makes
                                    // the next request send `lastid` "57". An empty page sets the
                                    // cursor to "0", which stops `onLoadmore`.
                                    last_comment_id = mpingRs.data.get(mpingRs.data.size() - 1).comment_id;
                                } else {
                                    last_comment_id = "0";
                                }
                                // The no-data notice is hidden first and shown again only if the
                                // list is still empty after appending.
                                goneNoData();
                                mMypingAdapter.notifyDataSetChanged();
                                refresh_view.onFinishFreshAndLoad();
                                if (commentRsEntityList.isEmpty()) {
                                    showNoData("该用户还没有评论");
                                }
                                if (!commentRsEntityList.isEmpty() && last_comment_id.equals("0")) {
                                    $toast("没有更多数据",true);
                                }
                            } else {
                                refresh_view.onFinishFreshAndLoad();
                                $toast(mpingRs.msg, false);
                            }
                        } else {
                            refresh_view.onFinishFreshAndLoad();
                            $toast("请求数据失败", false);
                        }
                        break;
                    case 4017:
                        L.i(TAG, "删除评论完成");
                        MyPingDelRs mRs = msg.getData().getParcelable("result");
                        if (mRs != null) {
                            String code = mRs.code;
                            if (code != null && code.equals("E00000000")) {
                                L.i(TAG, "删除后操作");
                                // `onRefresh` runs first. With the comment adapter showing, it
                                // clears the list immediately, so the size check below holds and
                                // the adapter is told about the empty list before the reloaded
                                // page arrives.
                                onRefresh();
                                if (commentRsEntityList.size() == 0) {
                                    commentRsEntityList.clear();
                                    mMypingAdapter.notifyDataSetChanged();
                                }
                                $toast(getString(R.string.delete_succeed));

                            } else {
                                $toast(getString(R.string.delete_fail));
                            }
                        } else {
                            $toast(getString(R.string.delete_fail));
                        }
                        break;
                    case 4013:
                        MyTieDelRs mMyTieDelRs = msg.getData().getParcelable("result");
                        if (mMyTieDelRs != null) {
                            String code = mMyTieDelRs.code;
                            if (code != null && code.equals("E00000000")) {
                                // Removes the post recorded by the delete tap. `clickPosition` is
                                // cleared below whatever the outcome.
                                if (clickPosition >= 0) {
                                    tieList.remove(clickPosition);
                                }
                                mAdapter.notifyDataSetChanged();
                                $toast(getString(R.string.delete_succeed), true);
                            } else {
                                $toast(getString(R.string.delete_fail), true);
                            }
                        } else {
                            $toast(getString(R.string.delete_fail), true);
                        }
                        clickPosition = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 界面显示
     **/
    private void setUserInfo(UserInfoRsEntity userInfo) {
        // Fills the header from the record. A null record leaves the header views unchanged.
        L.i(TAG, "setUserInfo");
        if (userInfo != null) {
            img_photo.setImageURI(userInfo.avatar);
            tx_name.setText(userInfo.nickname);
            ViewUtilTools.setUserLevel(tx_dengji, userInfo.user_level, userInfo.is_admin);
            tx_juese.setText(UserLvName.getInstance().getUserLvName(userInfo.user_level));
            tx_tz_num.setText(userInfo.post_count);
            tx_pinglun_num.setText(userInfo.comment_count);
        }
    }

    /**
     * Shows the empty-state panel with the given text. The tabs pass "..." while their first load
     * is pending.
     */
    private void showNoData(String message) {
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no_data_message.setText(message);
    }

    private void goneNoData() {
        ll_no_data.setVisibility(View.GONE);
    }

    /**
     * Builds a new post adapter around the shared `tieList` on every call, passing the screen
     * width in pixels and `mHandler`. A page is loaded only when the list is empty; otherwise the
     * cached posts are shown again without a request.
     */
    private void showTieList() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int weight = displayMetrics.widthPixels;
        mAdapter = new MyTieListAdapter(this, tieList, weight, mHandler);
        mAdapter.setOnItemListener(this);
        rv_list.setAdapter(mAdapter);
        if (tieList.isEmpty()) {
            showNoData("...");
            loadTies(pageNum);
        } else {
            goneNoData();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern for comments. Taps here never set `clickPosition`: the delete button asks for
     * confirmation, and any other tap opens the post's detail screen.
     */
    private void showPingLunList() {
        mMypingAdapter = new MyPingRecyclerAdapter(commentRsEntityList, this);
        mMypingAdapter.setIsmy(ismy);
        mMypingAdapter.setOnItemListener(new MyPingRecyclerAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position, View view) {
                switch (view.getId()) {
                    case R.id.tx_del:
                        showDialog(false, commentRsEntityList.get(position).comment_id);
                        break;
                    default:
                        skipToDetailPost(commentRsEntityList.get(position).post_id);
                        break;
                }

            }

            @Override
            public boolean setOnItemLongClick(int position, View view) {
                return false;
            }
        });
        rv_list.setAdapter(mMypingAdapter);
        if (commentRsEntityList.isEmpty()) {
            showNoData("...");
            loadMyPings();
        } else {
            goneNoData();
            mMypingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes one post by id without showing the loading dialog. The result arrives as kind 4013.
     */
    private void delTie(String postid) {
        if (BaseUtil.isNetworkAvailable(this)) {
            MyTieDelRq rq = new MyTieDelRq();
            rq.pid = postid;
            rq.str_interface = "post/delete-single-post";
            Object type = HttpMessage.getinstance().result(this, 4013, rq, "POST", this);
            httpType.put(type, 4013);
        } else {
            $toast(getString(R.string.network_error_hint), true);
        }
    }

    /**
     * One confirmation dialog serves both kinds. `isTie` chooses the delete call and the message,
     * and `id` is the `post_id` or `comment_id` to send. Choosing no only dismisses the dialog.
     */
    private void showDialog(final boolean isTie, final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.whether_delete))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isTie) {
                            delTie(id);
                        } else {
                            delPing(id);
                        }
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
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
     * Deletes one comment. The result arrives as kind 4017, and on success the comment list is
     * reloaded.
     */
    private void delPing(String comment_id) {
        if (OdinBoxViewUtilTools.isNetworkAvailable(this)) {
            MyPingDelRq rq = new MyPingDelRq();
            rq.str_interface = "post/delete-single-comment";
            rq.cid = comment_id;
            Object type = HttpMessage.getinstance().result(this, 4017, rq, "POST", this);
            httpType.put(type, 4017);
        } else {
            $toast(getString(R.string.network_error_hint));
        }
    }

    /**
     * Opens the post detail screen with request code 53241, the only code `onActivityResult` acts
     * on.
     */
    private void skipToDetailPost(String post_id) {
        if (BaseUtil.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, ExchangeTieDetailsActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("post_id", post_id);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 53241);
        } else {
            Toast.makeText(Utils.getContext(), Utils.getContext().getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the comment and view counts that the detail screen reports to the post at
     * `clickPosition`. Missing extras default to -1, so only positive deltas are applied. For
     * example, `comment_count` "4" with ADD_COMMENT_COUNT 2 becomes "6". A count that does not
     * parse stays unchanged. The post adapter is refreshed and `clickPosition` cleared after every
     * result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i(TAG, "requestCode = " + requestCode);
        L.i(TAG, "resultCode = " + resultCode);
        if (requestCode == 53241 && resultCode == ExchangeTieDetailsActivity.RESULT_CODE) {
            int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT", -1);
            int addViewCount = data.getIntExtra("ADD_VIEW_COUNT", -1);
            if (clickPosition >= 0 && addCommentCount > 0) {
                try {
                    tieList.get(clickPosition).comment_count = (Integer.parseInt(tieList.get(clickPosition).comment_count) + addCommentCount) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (clickPosition >= 0 && addViewCount > 0) {
                try {
                    tieList.get(clickPosition).view_count = (Integer.parseInt(tieList.get(clickPosition).view_count) + addViewCount) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        clickPosition = -1;
    }

    /**
     * Message code for the like step posted from `setOnItemClick` to `ResponseHandler`. It must
     * stay distinct from the request kinds that `HttpMessage` uses as message codes.
     */
    public static final int POST_TOP = 10005;
}
