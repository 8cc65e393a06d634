/*
 * Shows the logged-in user's own comments as a paged list with pull-to-refresh, and lets the user
 * open the commented post or delete a comment. Refresh and load-more both go through loadMyPings,
 * which sends a request and records its handle in httpType under code 4011; deletes record code
 * 4017. Replies reach onReponse, are turned into Messages by HttpMessage and are handled on the
 * main thread by ResponseHandler, which updates listData, the no-data panel and the load-more
 * footer. loadNum and lastid carry the paging state between these calls, and onCreate must run
 * before any request so that the map, the handler and the user id exist.
 */
package com.welbetec.box.ui.fragment.pinglun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbetec.box.R;
import com.welbetec.box.adapter.MyPingRecyclerAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.db.ODinBoxDBDao;
import com.welbetec.box.http.entity.CommentRsEntity;
import com.welbetec.box.http.entity.MyMainPagePingRq;
import com.welbetec.box.http.entity.MyPingDelRq;
import com.welbetec.box.http.entity.MyPingDelRs;
import com.welbetec.box.http.entity.MyPingRs;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.ui.fragment.ViewPagerFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.OdinBoxViewUtilTools;
import com.sxwz.qcodelib.container.DefaultHeader;
import com.sxwz.qcodelib.widget.RefreshView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinglunExchangeFragment extends ViewPagerFragment implements HttpRequesterIntf, RefreshView.OnFreshListener{
    /**日志标签 */
    private String TAG = "PinglunExchangeFragment";
    /**
     * Keys are the handles returned by HttpMessage.result; onReponse looks a handle up to tell
     * whether a reply is a list page (4011) or a delete result (4017).
     */
    private Map<Object,Integer> httpType;//请求与请求类型的对应记录
    private BaseSharedPreferenceHelper mSP;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    TextView tv_no_data_message;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.refresh_view)
    RefreshView refreshView;
    /**上下文环境*/
    private Context mContext;
    MyPingRecyclerAdapter mAdapter;
    /**
     * Backing list shared by the adapter and the response handler; the handler clears it for a
     * first page and appends later pages, so click positions index straight into it.
     */
    private List<CommentRsEntity> listData = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * 1 marks the first page and higher values mark later pages, while 0 means the last page has
     * been seen: onLoadmore then stops sending requests, and the handler sets 0 when a page is
     * empty or shorter than limit.
     */
    private int loadNum = 1;//用于记录加载更多时需要加载第几页，或是否在加载中
    /**
     * Paging uses this cursor rather than loadNum: it holds the comment_id of the last loaded
     * item, and "0" means there is no cursor, so the request leaves lastid unset.
     */
    private String lastid = "0";//最后一条记录数据的id
    /**
     * Page size sent to the server and also the end-of-data threshold: with 10, a reply of 7 items
     * ends paging, while exactly 10 leaves more loading possible.
     */
    private int limit = 10;//分页显示个数
    private android.os.Handler Handler;
    /**当前登录用户数据*/
    private UserInfoRsEntity	myloginentity;
    /**数据库访问对象*/
    private ODinBoxDBDao bdao;
    /**登录用户id*/
    private String	userid;

    public static PinglunExchangeFragment newInstance() {
        PinglunExchangeFragment newFragment = new PinglunExchangeFragment();
        return newFragment;
    }


    @Override
    protected int getLayoutResource() {
        return  R.layout.fragment_information_zx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        httpType = new HashMap<Object, Integer>();
        // Created on the thread running onCreate, which is the main thread, so every message it
        // handles runs there and may touch views.
        mHandler = new ResponseHandler();
        //用户id
        bdao = BaseApplication.getODinBoxDB();
        // Reads the stored logged-in user under the key "0"; its user_id goes into every list
        // request.
        myloginentity = bdao.getTheLoginedUser(0 + "");
        userid = myloginentity.user_id;
    }



    /**
     * 初始化组件
     */
    @Override
    protected void initData() {
        super.initData();

        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(getActivity()));
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvList.setHasFixedSize(true);
        mAdapter = new MyPingRecyclerAdapter(listData,getActivity());
        // A tap on the tx_del view asks for confirmation before deleting that comment; a tap
        // anywhere else on the row opens the post the comment belongs to.
        mAdapter.setOnItemListener(new MyPingRecyclerAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position, View view) {
                switch (view.getId()){
                    case R.id.tx_del:
                        showDialog(listData.get(position).comment_id);
                        break;
                    default:
                        //跳转到帖子
                        skipToDetailPost(listData.get(position).post_id);
                        break;
                }
            }

            @Override
            public boolean setOnItemLongClick(int position, View view) {
                return false;
            }
        });
        // The wrapper adds the load-more footer around the comment adapter, so the wrapper, not
        // mAdapter, is set on the list and notified of changes. Retry and load-more both take the
        // same paging path.
        mLoadMoreWrapper = new LoadMoreWrapper(getActivity(), mAdapter);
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
    }

    private void skipToDetailPost(String post_id) {
        // Without a network it only shows a toast and does not open the details screen.
        if (BaseUtil.isNetworkAvailable(getActivity())) {
            // 有网络
            Intent intent = new Intent(getActivity(), ExchangeTieDetailsActivity.class);
            Bundle mBundle = new Bundle();
            // The details screen receives the post id under the key post_id.
            mBundle.putString("post_id", post_id);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 53241);
        } else {
            // 无网络
            Toast.makeText(getContext(), getContext().getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        L.i(TAG," Fragment onFragmentVisibleChange");
        super.onFragmentVisibleChange(isVisible);
    }

    /**
     * Requests the next page, always with userid and limit and with lastid only once a page has
     * been loaded. Without a network it shows a toast and closes the loading dialog, and it leaves
     * loadNum and lastid as the caller set them.
     */
    public void loadMyPings() {
        if (OdinBoxViewUtilTools.isNetworkAvailable(getActivity())) {
            MyMainPagePingRq rq = new MyMainPagePingRq();
            rq.userid =userid;
            rq.limit =""+limit;
            if(!lastid.contentEquals("0")){
                rq.lastid = lastid;
            }
            rq.str_interface ="post/user-comment";
            // The returned handle is stored with 4011, so the reply is routed to the list branch
            // of the handler.
            Object type = HttpMessage.getinstance().result(getActivity(), 4011, rq, "POST", this);
            httpType.put(type, 4011);
        }else{
            $toast(getString(R.string.network_error_hint),true);
            loadingDialogDismiss();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        L.i(TAG," Fragment 第一次显示");
        // Fresco is set up before the first refresh runs. The first load therefore happens when
        // the page is first shown, not when the fragment is created.
        Fresco.initialize(getContext());
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadingDialogShow();
        // Resetting both paging values makes the next reply count as a first page: the request
        // omits lastid, and the handler replaces listData instead of appending to it.
        loadNum = 1;lastid = "0";
        loadMyPings();
        // Puts the footer back into its loading state in case an earlier end of data had marked it
        // complete or disabled it.
        mLoadMoreWrapper.showLoadMore();
    }

    @Override
    public void onLoadmore() {
        // loadNum 0 means the end was reached, so no request is sent; the footer shows the
        // complete state if there are items, or is disabled for an empty list.
        if(loadNum == 0){
            if(listData.size()>0){
                mLoadMoreWrapper.showLoadComplete();
            }else{
                mLoadMoreWrapper.disableLoadMore();
            }
        }else{
            loadingDialogShow();
            // Example: after a refresh loadNum is 1, so the first load-more makes it 2; any value
            // above 1 tells the handler to append rather than replace.
            loadNum++;
            loadMyPings();
        }
    }

    private ResponseHandler mHandler;
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        loadingDialogDismiss();
        // The whole body is read and decoded with the platform default charset before it is
        // parsed.
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        // The code saved when the request was sent decides which parse HttpMessage applies. The
        // Message is then posted to mHandler, so list and view updates run on the main thread.
        int key = httpType.get(id).intValue();
        Message msg;
        switch (key) {
            case 4011:
                msg = HttpMessage.getinstance().getMessage(
                        4011, res);
                mHandler.sendMessage(msg);
                break;
            case 4017:
                msg = HttpMessage.getinstance().getMessage(
                        4017, res);
                mHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {
        loadingDialogDismiss();
    }

    @Override
    public void onError(Object id, String error) {
        loadingDialogDismiss();
        // The obtained message has an empty data bundle, so isNetWork reads false and the handler
        // only finishes the pull and closes the loading dialog.
        Message msg = mHandler.obtainMessage();
        msg.what = 0;
        msg.obj = error;
        mHandler.sendMessage(msg);
    }

    /**
     * An inner class, so it can read and change the fragment's paging fields and views directly;
     * reply results are applied to the list only here.
     */
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity has nothing to update.
            if (getActivity() == null) {
                return;
            }
            if (msg.what == 0) { // 网络请求异常
                if (refreshView != null) {
                    refreshView.onFinishFreshAndLoad();
                }
            }
            loadingDialogDismiss();
            // Responses not flagged as network results are ignored apart from the error branch
            // above and closing the dialog.
            if(msg.getData().getBoolean("isNetWork")){
                switch (msg.what){
                    case 4011://获取我的评论数据
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
                        String date = dateFormat.format(new Date());
                        MyPingRs muserRs = msg.getData().getParcelable("result");
                        if (rvList != null) {
                            refreshView.onFinishFreshAndLoad();
                        }
                        // A missing or empty page on the first load means the user has no
                        // comments, so the list is cleared and the no-data message is shown. On a
                        // later page it only ends paging. In both cases loadNum becomes 0.
                        if(muserRs == null||muserRs.data.isEmpty()){
                            if(loadNum==1){
                               String message = getString(R.string.none_published_comment);
                               showNoData(message);
                                listData.clear();
                                mLoadMoreWrapper.disableLoadMore();
                            }else{
                                mLoadMoreWrapper.showLoadComplete();
                            }
                            loadNum = 0;
                        }else{
                            L.i(TAG, "stopLoadMore");
                            if(loadNum==1){
                                L.i(TAG, "loadNum <= 1");
                                listData.clear();
                            }
                            listData.addAll(muserRs.data);
                            // Cursor for the next request, taken after the append, so it is the
                            // last item in the whole list.
                            lastid = listData.get(listData.size()-1).comment_id;
                            goneNoData();
                            // Example with limit 10: a page of 4 sets loadNum to 0 and shows the
                            // complete footer. A full page of 10 keeps paging open, and if nothing
                            // follows, the next empty reply ends it.
                            if(muserRs.data.size()<limit){
                                loadNum = 0;
                                mLoadMoreWrapper.showLoadComplete();
                            }
                        }
                        mLoadMoreWrapper.notifyDataSetChanged();
                        break;
                    case 4017://删除评论
                        L.i(TAG,"删除评论完成");
                        MyPingDelRs mRs = msg.getData().getParcelable("result");
                        if(mRs != null){
                            String code =mRs.code;
                            // Only the code E00000000 counts as success, and a success reloads
                            // from the first page so the deleted comment disappears. Any other
                            // code, or a missing result, shows the failure toast.
                            if(code!=null&&code.equals("E00000000")) {
                                L.i(TAG,"删除后操作");
                                onRefresh();
                                $toast(getString(R.string.delete_succeed),true);
                            }else {
                                $toast(getString(R.string.delete_fail),true);
                            }
                        }else{
                            $toast(getString(R.string.delete_fail),true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 删除数据弹出框
     */
    private void showDialog(final String comment_id) {
        // Nothing is sent until the user presses the positive button; the negative button only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.whether_delete))
                .setMessage(getString(R.string.whether_delete_comment))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delPing(comment_id);
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void delPing(String comment_id) {
        if (OdinBoxViewUtilTools.isNetworkAvailable(getActivity())) {
            MyPingDelRq rq = new MyPingDelRq();
            rq.str_interface = "post/delete-single-comment";
            // The server identifies the comment by cid, and the reply comes back under code 4017.
            rq.cid = comment_id;
            Object type = HttpMessage.getinstance().result(getActivity(), 4017, rq, "POST", this);
            httpType.put(type, 4017);
        }else{
            $toast(getString(R.string.network_error_hint),true);
        }
    }


    /**
     * 删除全部数据
     * */
    private void delAllPing() {
        // Shares code 4017 with the single delete, so its reply goes through the same success
        // check and refresh.
        if (OdinBoxViewUtilTools.isNetworkAvailable(getActivity())) {
            MyPingDelRq rq = new MyPingDelRq();
            rq.str_interface = "post/delete-all-comment";
            Object type = HttpMessage.getinstance().result(getActivity(), 4017, rq, "POST", this);
            httpType.put(type, 4017);
        }else{
            $toast(getString(R.string.network_error_hint),true);
        }
    }

    private void showNoData(String message) {
        // Checks that the activity is not finishing and that the views are still bound, because
        // unbind nulls these fields and a reply can arrive afterwards.
        if(!getActivity().isFinishing() && ll_no_data != null){
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data_message.setText(message);
        }
    }

    private void goneNoData() {
        if(!getActivity().isFinishing() && ll_no_data != null) {
            ll_no_data.setVisibility(View.GONE);
        }
    }
}
