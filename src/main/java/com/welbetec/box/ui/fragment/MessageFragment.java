/*
 * Shows the user's post-comment messages as a paged, pull-to-refresh list with per-message delete,
 * delete-all and reply. Each request sent through HttpMessage returns a handle that httpType maps
 * to a key: 2008 for the list or 9017 for deletion. onReponse turns the body into a Message for
 * that key, and ResponseHandler applies it to listData, the load-more wrapper and the empty-state
 * views. page decides whether a list reply replaces or appends. While the fragment is resumed, a
 * Runnable refreshes every minute, and each list reply compares the first row's id with a stored
 * one to toggle MainFragmentActivity's unread marker.
 */
package com.welbetec.box.ui.fragment;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.adapter.MyNotificationRecyclerAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.http.entity.ExchangeXiaoXiRq;
import com.welbetec.box.http.entity.ExchangeXiaoXiRs;
import com.welbetec.box.http.entity.ExchangeXiaoXiRsEntity;
import com.welbetec.box.http.entity.MyMsgDelRq;
import com.welbetec.box.http.entity.MyMsgDelRs;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.ui.activity.MainFragmentActivity;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.EditCommentView_F;
import com.welbetec.box.utils.OdinBoxViewUtilTools;
import com.sxwz.qcodelib.container.DefaultHeader;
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

public class MessageFragment extends ViewPagerFragment implements RefreshView.OnFreshListener, HttpRequesterIntf {
    private String TAG = "MessageFragment";
    @Bind(R.id.tv_mid_txt)
    TextView tv_mid_txt;
    @Bind(R.id.title_1_tv_left)
    TextView title_1_tv_left;
    @Bind(R.id.title_1_tv_right)
    TextView title_1_tv_right;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.refresh_view)
    RefreshView refreshView;
    @Bind(R.id.layout_no_content_tip)
    LinearLayout layout_no_content_tip;
    @Bind(R.id.layout_callback)
    RelativeLayout layout_callback;
    @Bind(R.id.edit_commend_place_new)
    RelativeLayout editCommendlaytou;
    @Bind(R.id.buttom_bar_layout)
    RelativeLayout buttom_bar_layout;
    @Bind(R.id.comment_send)
    Button comment_send;
    @Bind(R.id.ll_no_data)
    protected LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    protected TextView tv_no_data_message;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_xx;
    }

    private Context mContext;
    /**
     * Stores content and tab in the argument bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static MessageFragment newInstance(String content,String tab){
        MessageFragment newFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tab", tab);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private ResponseHandler mHandler;

    /**
     * Maps the handle returned by each HttpMessage request to its key, so onReponse can tell a
     * list reply (2008) from a deletion reply (9017).
     */
    private Map<Object, Integer> httpType;

    /**
     * Page of the last list request: onRefresh sets it to 1, onLoadmore increments it, and the
     * handler clears listData only when it is 1. It stays 0 until the first refresh.
     */
    private int page = 0;
    /**
     * Set from each list reply's next_page; once false, onLoadmore shows the load-complete footer
     * instead of requesting.
     */
    private boolean xiaoxiIsMore = true;

    private List<ExchangeXiaoXiRsEntity> listData = new ArrayList<ExchangeXiaoXiRsEntity>();

    MyNotificationRecyclerAdapter mAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Index into listData of the row being replied to, or -1 when none; onBottomClick_Send does
     * nothing while it is -1.
     */
    private int postion_callback = -1;
    /**
     * The unread marker is cleared only while this is true; it is set by onFragmentVisibleChange.
     */
    private boolean isFragmentVisible = false;
    private BaseSharedPreferenceHelper mSp;

    @Override
    protected void initData() {
        super.initData();
        mSp = new BaseSharedPreferenceHelper(getActivity());
        tv_mid_txt.setText("消息");
        title_1_tv_left.setVisibility(View.GONE);
        // The delete-all item starts hidden and without icons; updateBackgroudByDate shows it once
        // the list has rows.
        title_1_tv_right.setVisibility(View.GONE);
        title_1_tv_right.setCompoundDrawables(null, null, null, null);
        title_1_tv_right.setText("全部删除");
        // A no-argument Handler is bound to the looper of the thread running initData, so replies
        // posted from onReponse are handled there.
        mHandler = new ResponseHandler();
        httpType = new HashMap<>();
        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(getActivity()));
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        rvList.setHasFixedSize(true);

        mAdapter = new MyNotificationRecyclerAdapter(listData, getActivity());
        // The wrapper adds the load-more footer around the adapter and is what the RecyclerView
        // receives, so data changes are notified through mLoadMoreWrapper.
        mLoadMoreWrapper = new LoadMoreWrapper(getActivity(), mAdapter);
        // Both a retry tap and reaching the footer call onLoadmore, which asks for the next page
        // only while xiaoxiIsMore is true.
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

        mAdapter.setOnItemListener(new MyNotificationRecyclerAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position, View view) {
                // Any tap on a row first hides the callback layout, then the id of the tapped
                // child view picks the action.
                layout_callback.setVisibility(View.INVISIBLE);
                switch (view.getId()) {
                    case R.id.tx_del: {
                        // Deletion is keyed by the row's mid, whereas a reply uses its comment_id.
                        String comment_id = listData.get(position).mid;
                        showDialog(comment_id);

                        break;
                    }
                    case R.id.tx_callback: {
                        // The row becomes the reply target and the editor opens on it.
                        postion_callback = position;
                        onBottomClick_Send(view);
                        break;
                    }
                    default: {
                        // A tap anywhere else on the row opens the post the message belongs to.
                        String post_id = listData.get(position).post_id;
                        skipToDetailPost(post_id);
                        break;
                    }
                }
            }

            @Override
            public boolean setOnItemLongClick(int position, View view) {
                return false;
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        isFragmentVisible = isVisible;
        if(isVisible){
            onRefresh();
        }else{
            loadingDialogDismiss();
        }
    }
    @OnClick(R.id.title_1_tv_right)
    public void onBottomClick_delAll(View v) {
        showDialog_All();
    }

    @OnClick(R.id.buttom_bar_layout)
    public void onBottomClick(View v) {
        // The editor container shown here is the one later handed to
        // EditCommentView_F.getInstance.
        buttom_bar_layout.setVisibility(View.INVISIBLE);
        editCommendlaytou.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.comment_send)
    public void onBottomClick_Send(View v) {
        // The picked row's comment_id is passed as both the parent comment id and the comment id.
        if (postion_callback > -1) {
            ExchangeXiaoXiRsEntity rsEntity = listData.get(postion_callback);
            String userName = rsEntity.username;
            String parent_comment_id = rsEntity.comment_id;
            String comment_id = rsEntity.comment_id;
            String post_id = rsEntity.post_id;

            onComment_2_Click(userName, parent_comment_id, comment_id, post_id);

        }
    }
    private void skipToDetailPost(String post_id){
        if (BaseUtil.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), ExchangeTieDetailsActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("post_id", post_id);
            intent.putExtras(mBundle);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The comment editor calls this after a successful submit, hiding the callback layout again.
     */
    EditCommentView_F.OnSubmitListener mOnSubmitListener = new EditCommentView_F.OnSubmitListener() {
        @Override
        public void onSuccess() {
            layout_callback.setVisibility(View.INVISIBLE);
        }
    };

    public void onComment_2_Click(String userName, String parent_comment_id, String comment_id, String post_id) {

        // Login is checked before network. A logged-out user gets the login hint and is sent to
        // LoginActivity with source and type extras, whatever the network state.
        if (mSp.getIsLogined()) {
            if (BaseUtil.isNetworkAvailable(getActivity())) {
                EditCommentView_F editCommentView = EditCommentView_F.getInstance(getActivity(), editCommendlaytou);
                editCommentView.openExchangeCommentPage(userName, post_id, parent_comment_id, comment_id, mOnSubmitListener);
            } else {
                $toast("网络异常", true);
            }
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("source", "ding");
            intent.putExtra("type", "dianzan");
            getContext().startActivity(intent);
        }

    }

    /**
     * Only the positive button sends the delete request, carrying the row's mid; the negative
     * button just closes the dialog.
     */
    private void showDialog(final String comment_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.whether_delete))
                .setMessage(getString(R.string.whether_delete_Msg))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delPing(comment_id);
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same flow as showDialog, but confirming calls delAllPing, which sends no message id.
     */
    private void showDialog_All() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.whether_delete))
                .setMessage(getString(R.string.whether_delete_allMsg))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delAllPing();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void delPing(String comment_id) {
        if (OdinBoxViewUtilTools.isNetworkAvailable(getActivity())) {
            MyMsgDelRq rq = new MyMsgDelRq();
            rq.str_interface = "user/del-message";
            rq.mid = comment_id;
            rq.mtype = "post_comment";
            // Key 9017 routes the reply to the deletion case, which on success shows a toast and
            // reloads page 1.
            Object type = HttpMessage.getinstance().result(getActivity(), 9017, rq, "POST", this);
            httpType.put(type, 9017);

        } else {
            $toast(getString(R.string.network_error_hint), true);
        }
    }

    private void delAllPing() {
        if (OdinBoxViewUtilTools.isNetworkAvailable(getActivity())) {
            MyMsgDelRq rq = new MyMsgDelRq();
            rq.str_interface = "user/del-message";
            // no message id: delete all messages of this type
            rq.mid = null;
            rq.mtype = "post_comment";
            // This shares key 9017 with single deletion, so both get the same result handling.
            Object type = HttpMessage.getinstance().result(getActivity(), 9017, rq, "POST", this);
            httpType.put(type, 9017);
        } else {
            $toast(getString(R.string.network_error_hint), true);
        }
    }

    /**
     * Runs after list replies. With rows, it hides the no-content tip and shows delete-all. With
     * an empty list, it shows the tip and its text, hides delete-all and turns off the load-more
     * footer.
     */
    private void updateBackgroudByDate() {
        if (listData.size() > 0) {
            layout_no_content_tip.setVisibility(View.INVISIBLE);
            title_1_tv_right.setVisibility(View.VISIBLE);
        } else {
            layout_no_content_tip.setVisibility(View.VISIBLE);
            tv_no_data_message.setText("您暂无消息~");
            title_1_tv_right.setVisibility(View.GONE);
            mLoadMoreWrapper.disableLoadMore();
        }
    }

    /**
     * Requests 20 post_comment messages per page. A null or empty page falls back to "1".
     */
    public void loadXiaoXi(String page) {
        ExchangeXiaoXiRq rq = new ExchangeXiaoXiRq();
        rq.str_interface = "user/my-messages";
        rq.page = "1";
        rq.size = "20";
        rq.mtype = "post_comment";
        if (!TextUtils.isEmpty(page))
            rq.page = page;
        // The handle is stored under 2008 so onReponse can route the reply to the list case.
        Object type = HttpMessage.getinstance().result(getActivity(), 2008, rq, "POST", this);
        httpType.put(type, 2008);
        Log.d("loadUserDing", rq.toString());

    }

    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        // The key is looked up from the handle HttpMessage returned when the request was sent.
        int key = httpType.get(id);
        // The whole body is read into memory and decoded with the platform default charset.
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        try {
            JSONObject json = new JSONObject(res);
            String code = json.getString("code");
            // Code E00000003 clears the stored login flag, so the next reply attempt sends the
            // user to LoginActivity. A body that is not a JSON object skips this check but is
            // still passed on below.
            if ("E00000003".equals(code)) {
                mSp.saveIsLogined(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both branches do the same thing: build a Message from the key and body, then post it to
        // mHandler so the view updates run on the handler's thread.
        switch (key) {
            case 2008:
                Message msg_xiaoxi = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_xiaoxi);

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
    public void onError(Object id, String msg) {
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and hides the footer until the reply's next_page decides whether more
        // pages exist.
        page = 1;
        loadXiaoXi("1");
        mLoadMoreWrapper.disableLoadMore();
    }

    @Override
    public void onLoadmore() {
        // With no more pages, this ends the refresh view's loading state and shows the complete
        // footer instead of requesting.
        if (xiaoxiIsMore) {
            page++;
            loadXiaoXi(page + "");
        } else {
            mLoadMoreWrapper.showLoadComplete();
            refreshView.onFinishFreshAndLoad();
        }
    }

    /**
     * Polling state. While isOntimeRefresh is true, runnable reschedules itself TIME ms ahead
     * (60000, one minute) and then refreshes.
     */
    private boolean isOntimeRefresh = true;
    private int TIME = 60000;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override

        public void run() {
            Log.i(TAG, "Enter runnable");
            try {

                if (isOntimeRefresh) {
                    Log.i(TAG, "Enter runnable ----  Refresh ");
                    // Rescheduling comes before onRefresh, so the next run stays queued even if
                    // onRefresh throws and is caught below.
                    handler.postDelayed(this, TIME);
                    onRefresh();
                } else {
                    // Once onPause has cleared the flag, this run does not reschedule, which ends
                    // the cycle.
                    Log.i(TAG, "Enter runnable --- no Refresh ");
                }

            } catch (Exception e) {

                e.printStackTrace();
                System.out.println("exception...");

            }

        }

    };

    @Override
    public void onResume() {
        super.onResume();
        //友盟自定义页面
        MobclickAgent.onPageStart("消息");

        // Removing the pending run first keeps at most one queued after repeated resumes; the
        // first poll comes one minute after resuming.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, TIME);
        isOntimeRefresh = true;
        Log.i(TAG, "开始刷消息");
    }

    @Override

    public void onPause() {

        super.onPause();
        //友盟自定义页面结束
        MobclickAgent.onPageEnd("消息");
        Log.i(TAG, "停止刷消息");
        // Only the flag is cleared, so a run already queued fires once more and then stops.
        isOntimeRefresh = false;
    }

    @Override

    public void onDestroy() {

        super.onDestroy();

        // Removes any pending run so it does not fire after the fragment is destroyed.
        handler.removeCallbacks(runnable);

        Log.i(TAG, "移除消息");

    }

    @SuppressLint("HandlerLeak")
    private class ResponseHandler extends Handler {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            boolean isNetWork = data.getBoolean("isNetWork");
            if (isNetWork) {
                ExchangeXiaoXiRs xixiaoRs;
                switch (msg.what) {
                    case 2008://消息列表

                        xixiaoRs = (ExchangeXiaoXiRs) data.getParcelable("result");
                        // A missing result still updates the empty-state views, but skips
                        // finishing the refresh view and notifying the adapter.
                        if (xixiaoRs == null) {
                            updateBackgroudByDate();
                            break;
                        }
                        // Only code E00000000 changes the list; any other code falls through to
                        // the notify, finish and empty-state steps below.
                        if ("E00000000".equals(xixiaoRs.code)) {


                            if (xixiaoRs.data == null) {
                                refreshView.onFinishFreshAndLoad();
                                updateBackgroudByDate();
                                break;

                            }
                            // Page 1 comes from a refresh and replaces the list, and a reply
                            // target picked from the old list goes with it. Later pages are
                            // appended.
                            if (page == 1) {
                                listData.clear();
                                postion_callback = -1;
                            }
                            listData.addAll(xixiaoRs.data.page_data);


                            // next_page above 0 means another page exists: "2" keeps load-more on,
                            // and "0" shows load complete.
                            if (xixiaoRs != null && Integer.parseInt(xixiaoRs.data.next_page) > 0) {
                                xiaoxiIsMore = true;
                                mLoadMoreWrapper.showLoadMore();
                            } else {
                                xiaoxiIsMore = false;
                                mLoadMoreWrapper.showLoadComplete();
                            }

                            // show the unread marker when the newest message id is above the last seen one
                            if(listData.size()>0) {
                                try {
                                    // MAX_MSGID holds the first row's mid from the previous list
                                    // reply. Example: stored 120 and a first row with mid "125"
                                    // shows the marker and stores 125. A later reply with the same
                                    // first row finds 125 not below 125, so the marker is hidden
                                    // if the fragment is visible.
                                    long maxMsgID = mSp.getLong("MAX_MSGID");
                                    Log.i(TAG, "maxMsgID:" + maxMsgID);
                                    Log.i(TAG, "listData.get(0).mid:" + listData.get(0).mid);
                                    if (maxMsgID < Long.parseLong(listData.get(0).mid)) {
                                        ((MainFragmentActivity) getActivity()).setShowMSGXXD(true);
                                        Log.i(TAG, "---show---");
                                    } else if (isFragmentVisible) {
                                        ((MainFragmentActivity) getActivity()).setShowMSGXXD(false);
                                        Log.i(TAG, "---false-11111--");
                                    } else {
                                        Log.i(TAG, "--no--false-22222--");
                                    }
                                    // Stored after every comparison, including after appended
                                    // pages, where the first row is still the one from page 1.
                                    mSp.setLong("MAX_MSGID", Long.parseLong(listData.get(0).mid));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // These steps run for every list reply that had a result, whatever its
                        // code.
                        mLoadMoreWrapper.notifyDataSetChanged();
                        refreshView.onFinishFreshAndLoad();
                        updateBackgroudByDate();
                        break;
                    case 9017://删除消息
                        MyMsgDelRs mRs = (MyMsgDelRs) data.getParcelable("result");
                        if (mRs != null) {
                            String code = mRs.code;
                            if (code != null) {
                                if (code.equals("E00000000")) {
                                    L.i(TAG, "消息删除完成");
                                    // A successful delete reloads page 1, which replaces listData
                                    // and clears any reply target through the 2008 case.
                                    onRefresh();
                                    mLoadMoreWrapper.notifyDataSetChanged();
                                   $toast(getString(R.string.delete_succeed), true);

                                }else{
                                    $toast(getString(R.string.delete_fail), true);

                                }
                            }else{

                                $toast(getString(R.string.delete_fail), true);
                            }
                        }else{
                            $toast(getString(R.string.delete_fail), true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
