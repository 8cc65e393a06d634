/*
 * Shows a paged list of the comments of the user whose id arrives in the USERID extra, and lets
 * each be deleted or its post opened. initView sets up the list, pull-to-refresh view and adapter,
 * then requests page 1; onRefresh and onLoadmore move the loadNum page counter and call
 * loadMyPings. Each request handle is stored in httpType with its kind, 4011 for a page and 4017
 * for a delete, so onReponse and onError can tag what they pass to ResponseHandler.
 * ResponseHandler applies results to listData, the adapter and the empty-state panel, and a
 * successful delete triggers a full refresh.
 */
package com.welbetec.box.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.adapter.MyPingRecyclerAdapter;
import com.welbetec.box.http.entity.CommentRsEntity;
import com.welbetec.box.http.entity.MyMainPagePingRq;
import com.welbetec.box.http.entity.MyPingDelRq;
import com.welbetec.box.http.entity.MyPingDelRs;
import com.welbetec.box.http.entity.MyPingRs;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.OdinBoxViewUtilTools;
import com.sxwz.qcodelib.container.DefaultFooter;
import com.sxwz.qcodelib.container.DefaultHeader;
import com.sxwz.qcodelib.utils.Utils;
import com.sxwz.qcodelib.widget.RefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPingActivity extends BaseActivity implements RefreshView.OnFreshListener, HttpRequesterIntf {
    private String TAG = "MyPingActivity";
    private Context mContext;
    private BaseSharedPreferenceHelper mSP;
    /**
     * Receives every list, delete and error result; it is created in initView, so no request may
     * be sent before that.
     */
    private ResponseHandler mHandler;
    private Handler Handler;
    /**
     * Maps the handle returned by HttpMessage.result to the request kind; no entry is ever
     * removed.
     */
    private Map<Object, Integer> httpType;
    /**
     * Backing list shared with the adapter, so adapter positions index straight into it.
     */
    private List<CommentRsEntity> listData = new ArrayList<>();
    MyPingRecyclerAdapter mAdapter;
    /**
     * 1-based number of the last page requested; the handler steps it back when a later page fails
     * or comes back empty.
     */
    private int loadNum = 1;
    /**
     * Counts non-empty pages received since the last refresh.
     */
    private int isfirstRequest = 0;
    private String userid;

    @Bind(R.id.tv_mid_txt)
    TextView tv_mid_txt;
    @Bind(R.id.title_1_tv_left)
    TextView title_1_tv_left;
    @Bind(R.id.title_1_tv_right)
    TextView title_1_tv_right;
    @Bind(R.id.refresh_view)
    RefreshView refreshView;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    TextView tv_no_data_message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ping;
    }

    @Override
    protected void initView() {
        mContext = this;
        mSP = new BaseSharedPreferenceHelper(mContext);
        tv_mid_txt.setText("我的评论");
        title_1_tv_right.setVisibility(View.GONE);
        Intent in = getIntent();
        // Without an intent or extra, userid stays null and the request carries that null.
        if (in != null) {
            userid = in.getStringExtra("USERID");
        }
        // httpType and mHandler must exist before loadMyPings runs at the end of this method,
        // since both are used when a request is sent or answered.
        httpType = new HashMap<>();
        mHandler = new ResponseHandler();
        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(this));
        refreshView.setFooter(new DefaultFooter(this));
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setHasFixedSize(true);
        mAdapter = new MyPingRecyclerAdapter(listData, this);
        mAdapter.setOnItemListener(new MyPingRecyclerAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position, View view) {
                // The adapter reports the clicked child view: the delete control asks for
                // confirmation, and any other view opens the comment's post.
                switch (view.getId()) {
                    case R.id.tx_del:
                        showDialog(listData.get(position).comment_id);
                        break;
                    default:
                        skipToDetailPost(listData.get(position).post_id);
                        break;
                }
            }

            @Override
            public boolean setOnItemLongClick(int position, View view) {
                return false;
            }
        });
        // The dialog is dismissed by the response, by the error path, or by loadMyPings itself
        // when offline.
        loadingDialogShow();
        rvList.setAdapter(mAdapter);
        loadMyPings(1);
    }

    private void skipToDetailPost(String post_id){
        // Opens the post detail only when a network is reported, passing post_id in the extras;
        // otherwise it shows the network error toast.
        if (BaseUtil.isNetworkAvailable(this)) {
            // 跳转详情
            Intent intent = new Intent(this, ExchangeTieDetailsActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("post_id", post_id);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 53241);
        } else {
            Toast.makeText(Utils.getContext(),
                    Utils.getContext().getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.title_1_tv_left, R.id.title_1_tv_right})
    public void onTitleClick(View v) {
        switch (v.getId()) {
            case R.id.title_1_tv_left:
                $finish();
                break;
            case R.id.title_1_tv_right:
                break;
        }
    }

    @Override
    public void onError(Object id, String error) {
        loadingDialogDismiss();
        // Errors go to the handler as what 0 with the error text as obj. That message carries no
        // isNetWork flag, so the handler only winds back a failed list request and dismisses the dialog.
        Message msg = mHandler.obtainMessage();
        msg.what = 0;
        // For example, an error on the page-3 load gets arg1 4011, so the handler winds loadNum
        // back to 2.
        msg.arg1 = Integer.valueOf(4011).equals(httpType.get(id)) ? 4011 : 0;
        msg.obj = error;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onFileDownloaded(Object id, InputStream stream) throws IOException {
        loadingDialogDismiss();
    }

    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        loadingDialogDismiss();
        byte[] catchByte = null;
        catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        int key = httpType.get(id);
        // Any kind other than 4011 or 4017 sends nothing to the handler.
        switch (key) {
            case 4011:
                Message msg = HttpMessage.getinstance().getMessage(4011, res);
                mHandler.sendMessage(msg);
                break;
            case 4017:
                Message msg1 = HttpMessage.getinstance().getMessage(4017, res);
                mHandler.sendMessage(msg1);
                break;
        }
    }

    /**
     * Asks for 20 comments per page, with lastid set to the item offset of the page: page 1 sends
     * 0, page 3 sends (3-1)*20 = 40. The parameter shadows the field. When offline it only toasts
     * and dismisses the dialog, so the refresh view is not finished and loadNum keeps any
     * increment from onLoadmore.
     */
    public void loadMyPings(int loadNum) {
        if (OdinBoxViewUtilTools.isNetworkAvailable(this)) {
            MyMainPagePingRq rq = new MyMainPagePingRq();
            rq.userid = userid;
            rq.limit = "20";
            rq.lastid = (loadNum - 1) * 20 + "";
            rq.str_interface = "post/user-comment";
            Object type = HttpMessage.getinstance().result(this, 4011, rq,
                    "POST", this);
            httpType.put(type, 4011);
        } else {
            $toast(getString(R.string.network_error_hint));
            loadingDialogDismiss();
        }
    }

    @Override
    public void onRefresh() {
        isfirstRequest = 0;
        loadNum = 1;
        loadMyPings(1);
    }

    @Override
    public void onLoadmore() {
        loadNum++;
        loadMyPings(loadNum);
    }

    private void showDialog(final String comment_id) {
        // Confirms before calling delPing; choosing no only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.whether_delete))
                .setMessage(getString(R.string.whether_delete_comment))
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                delPing(comment_id);
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    private void delPing(String comment_id) {
        // Sends the single-comment delete and records its handle as kind 4017.
        if (OdinBoxViewUtilTools.isNetworkAvailable(this)) {
            MyPingDelRq rq = new MyPingDelRq();
            rq.str_interface = "post/delete-single-comment";
            rq.cid = comment_id;
            Object type = HttpMessage.getinstance().result(this, 4017, rq,
                    "POST", this);
            httpType.put(type, 4017);
        } else {
            $toast(getString(R.string.network_error_hint));
        }
    }

    private void delAllPing() {
        // Uses the same kind 4017 as the single delete, so its result takes the same refresh path
        // in the handler.
        if (OdinBoxViewUtilTools.isNetworkAvailable(this)) {
            MyPingDelRq rq = new MyPingDelRq();
            rq.str_interface = "post/delete-all-comment";
            Object type = HttpMessage.getinstance().result(this, 4017, rq,
                    "POST", this);
            httpType.put(type, 4017);
        } else {
            $toast(getString(R.string.network_error_hint));
        }
    }

    private void showNoData(String message) {
        // Shows the empty-state panel with the given text; the list view itself is left as it is.
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no_data_message.setText(message);
    }

    private void goneNoData() {
        ll_no_data.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics session follows this screen's
        // visibility.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class ResponseHandler extends Handler {
        /**
         * Runs in two passes: the error case (what 0) first, then, only if the message data has
         * isNetWork true, the list (4011) or delete (4017) result, read from the parcelable under
         * "result".
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A failed page load undoes the increment from onLoadmore and stops the
                    // refresh and load-more indicators.
                    if (msg.arg1 == 4011) {
                        if (loadNum > 1) {
                            loadNum = loadNum - 1;
                        }
                        refreshView.onFinishFreshAndLoad();
                    }
                    break;
            }
            loadingDialogDismiss();
            // getBoolean returns false when the key is absent, so any message without the flag
            // ends here.
            boolean isNetwork = msg.getData().getBoolean(
                    "isNetWork");
            if (!isNetwork) {
                return;
            }
            switch (msg.what) {
                case 4011:
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "MM-dd HH:mm:ss");
                    String dataTime = dateFormat.format(new Date());
                    MyPingRs muserRs = msg.getData().getParcelable("result");
                    if (rvList != null) {
                        refreshView.onFinishFreshAndLoad();
                    }
                    if (muserRs != null && !muserRs.data.isEmpty()) {
                        L.i(TAG, "stopLoadMore");
                        // Page 1 replaces the list and later pages append; for example, a page-2
                        // result of 20 items grows listData from 20 to 40.
                        if (loadNum <= 1) {
                            L.i(TAG, "loadNum <= 1");
                            listData.clear();
                        }
                        listData.addAll(muserRs.data);
                        mAdapter.notifyDataSetChanged();
                        isfirstRequest += 1;
                        if (listData.size() > 0) {
                            goneNoData();
                        } else {
                            String str = getString(R.string.none_published_comment);
                            showNoData(str);
                        }
                    } else {
                        // A missing or empty page: on page 1 the empty state is shown and the list
                        // cleared; on a later page loadNum steps back so the next load-more asks
                        // for the same page again.
                        if (loadNum == 1) {
                            String str = getString(R.string.none_published_comment);
                            showNoData(str);
                            listData.clear();
                        } else {
                            loadNum = loadNum - 1;
                            goneNoData();
                            $toast("没有更多数据", true);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case 4017:
                    L.i(TAG, "删除评论完成");
                    MyPingDelRs mRs = msg.getData().getParcelable("result");
                    if (mRs != null) {
                        String code = mRs.code;
                        // Only the code E00000000 counts as success; a missing result or any other
                        // code shows the failure toast.
                        if (code != null && code.equals("E00000000")) {
                            L.i(TAG, "删除后操作");
                            // Reloads from page 1 rather than removing the deleted item locally.
                            onRefresh();
                            if (listData.size() == 0) {
                                listData.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            $toast(getString(R.string.delete_succeed));
                        } else {
                            $toast(getString(R.string.delete_fail));
                        }
                    } else {
                        $toast(getString(R.string.delete_fail));
                    }
                    break;
            }
        }
    }
}
