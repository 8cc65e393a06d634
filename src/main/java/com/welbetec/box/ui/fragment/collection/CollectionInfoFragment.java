/*
 * Shows a paged list of the user's collected articles, requested by POST from
 * article/my-collection with a limit of 10, with pull-to-refresh, a load-more footer and a
 * long-press prompt to cancel a collection. Each request goes through HttpMessage, and the handle
 * it returns is stored in httpType with its request key. onReponse and onError turn replies into
 * Messages for ResponseHandler, which updates the list and views on the thread that created it.
 * pageNum holds the next page to request, with "1" restarting the list and "0" marking the end.
 * Tapping a row opens InfoDetailsActivity for a result, and onActivityResult either writes the
 * returned counts and flags back into that row or reloads the list when the collection was
 * removed.
 */
package com.welbetec.box.ui.fragment.collection;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbetec.box.R;
import com.welbetec.box.adapter.InformationListAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.http.entity.InfoHotSearchingKeyChildRsEntity;
import com.welbetec.box.http.entity.InfoHotSearchingKeyRs;
import com.welbetec.box.http.entity.InfoListRq;
import com.welbetec.box.http.entity.InfoListRs;
import com.welbetec.box.http.entity.InfoListRsEntity;
import com.welbetec.box.http.entity.MyArticleCancelCollectionRq;
import com.welbetec.box.http.entity.MyArticleCancelCollectionRs;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.InfoDetailsActivity;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.ui.fragment.ViewPagerFragment;
import com.welbetec.box.utils.OdinBoxViewUtilTools;
import com.sxwz.qcodelib.banner.BGABanner;
import com.sxwz.qcodelib.base.ZFragment;
import com.sxwz.qcodelib.container.DefaultHeader;
import com.sxwz.qcodelib.widget.RefreshView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own HTTP callback, refresh listener and item listener, so every reply and gesture
 * works on this class's shared fields.
 */
public class CollectionInfoFragment extends ViewPagerFragment implements HttpRequesterIntf, RefreshView.OnFreshListener, InformationListAdapter.OnItemClickListener {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.refresh_view)
    RefreshView refreshView;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    TextView tv_no_data_message;

    private String TAG = "CollectionInfoFragment";
    /**
     * Holds the last visibility reported to onFragmentVisibleChange.
     */
    public boolean fragmentIsVisible = false;
    /**
     * Maps each handle returned by HttpMessage.result to its request key (1002 or 9015 here), so
     * onReponse can tell which request a reply belongs to.
     */
    private Map<Object, Integer> httpType;
    private ResponseHandler mHandler;

    private InformationListAdapter mAdapter;
    /**
     * Wraps mAdapter to add the footer. It is the adapter set on rvList, so change notifications
     * are sent to it.
     */
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * True while a list request is pending. loadInfoList ignores calls while it is set, and it is
     * cleared when a list reply or an error reaches the handler.
     */
    private boolean isOnLoadingInfoList = false;
    /**
     * Row opened by the last tap, -1 until the first tap; onActivityResult patches this row.
     */
    private int clickPosition = -1;

    /**
     * The same list instance is given to mAdapter, so edits here appear after the wrapper is
     * notified.
     */
    private ArrayList<InfoListRsEntity> mInfoListRsList = new ArrayList<>();

    /**
     * Tags the launch of the details screen so onActivityResult can recognise its result.
     */
    public static final int REQUEST_CODE = 5642;
    /**
     * Next page to request, kept as a string: "1" for a fresh list, then the next_page value from
     * the last reply, where "0" stops further loading.
     */
    private String pageNum = "1";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_information_zx;
    }

    public static CollectionInfoFragment newInstance() {
        CollectionInfoFragment newFragment = new CollectionInfoFragment();
        return newFragment;
    }

    /**
     * The handler is created here on the main thread, so messages posted from any thread are
     * handled there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        httpType = new HashMap<Object, Integer>();
        mHandler = new ResponseHandler();
    }


    /**
     * Needs the bound view fields to be non-null. Both retry and load-more from the footer go
     * through onLoadmore, which uses pageNum to decide whether another request is needed.
     */
    @Override
    protected void initData() {
        super.initData();

        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(getActivity()));

        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        rvList.setHasFixedSize(true);

        mAdapter = new InformationListAdapter(getActivity(), mInfoListRsList);
        mAdapter.setOnItemListener(this);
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

    /**
     * Sends one page request under key 1002 and records its handle in httpType. While an earlier
     * list request is pending the call does nothing, so a refresh issued then sends no new
     * request.
     */
    public void loadInfoList(String  pageNum) {
        if (!isOnLoadingInfoList) {
            loadingDialogShow();
            isOnLoadingInfoList = true;

            L.d(TAG, "loadInfoList==================>start");
            InfoListRq rq = new InfoListRq();
            rq.page = pageNum ;
            rq.limit = "10";
            rq.str_interface = "article/my-collection" ;
            loadingDialogShow();
            Object type = HttpMessage.getinstance().result(
                    getActivity(), 1002, rq, "POST", this);
            httpType.put(type, 1002);
        }
    }

    /**
     * Asks the server to remove article aid from the collection under key 9015. With no network
     * only a toast is shown and nothing is recorded; on success ResponseHandler reloads the list.
     */
    private void canceClollection(String aid) {
        if (OdinBoxViewUtilTools.isNetworkAvailable(getActivity())) {
            MyArticleCancelCollectionRq rq = new MyArticleCancelCollectionRq();
            rq.str_interface = "article/cancel-collection";
            rq.aid = aid;
            Object type = HttpMessage.getinstance().result(getActivity(), 9015, rq, "POST", this);
            httpType.put(type, 9015);
        } else {
            $toast(getString(R.string.network_error_hint), true);
        }
    }

    /**
     * Shows the loading dialog again when the fragment comes back while a list load is pending,
     * and hides it whenever the fragment leaves view.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        L.i(TAG, " Fragment onFragmentVisibleChange");
        super.onFragmentVisibleChange(isVisible);
        fragmentIsVisible = isVisible;
        if (isVisible) {
            if (isOnLoadingInfoList) {
                loadingDialogShow();
            }
        } else {
            loadingDialogDismiss();
        }
    }

    /**
     * Initializes Fresco, then requests page 1 the first time the fragment is shown.
     */
    @Override
    protected void onFragmentFirstVisible() {
        L.i(TAG, " Fragment 第一次显示");
        Fresco.initialize(getContext());
        loadInfoList("1");
    }


    /**
     * Reads the whole body into a string with the platform default charset and looks up the
     * request key from the handle. Every branch, default included, builds a Message with
     * getMessage for that key and posts it to mHandler, so the reply is acted on in handleMessage.
     */
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        int key = httpType.get(id);
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        L.i(TAG, "response=" + res);
        switch (key) {
            case 1002:
                L.d(TAG, "onReponse==========================>HttpConstantUtil.MSG_INFO_LIST");
                Message msg_list = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_list);
                break;
            case 1003:
                L.d(TAG, "onReponse==========================>HttpConstantUtil.MSG_INFO_BANNER");
                Message msg_banner = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_banner);
                break;
            case 9015:
                Message msg_cancel = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_cancel);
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

    /**
     * Posts what 0 with the error text as obj; handleMessage treats this as a failed load and
     * shows the text in the no-data view.
     */
    @Override
    public void onError(Object id, String error) {
        mHandler.sendMessage(mHandler.obtainMessage(0, error));
    }

    /**
     * Restarts from page 1. It clears the shared list, requests page 1, and disables the footer
     * until the reply sets it to load-more or complete.
     */
    @Override
    public void onRefresh() {
        mInfoListRsList.clear();
        pageNum = "1";
        loadInfoList(pageNum);
        mLoadMoreWrapper.disableLoadMore();
    }

    /**
     * Example: after a reply with next_page "3", pageNum is "3" and this call requests page 3.
     * Once a reply sets pageNum to "0", only the completion footer is shown.
     */
    @Override
    public void onLoadmore() {
        if ("0".equals(pageNum)) {
            mLoadMoreWrapper.showLoadComplete();
        } else {
            loadInfoList(pageNum);
        }
    }

    /**
     * Remembers the row so onActivityResult can patch it later, then passes that article's fields
     * to InfoDetailsActivity.
     */
    @Override
    public void setOnItemClick(int position, View view) {
        clickPosition = position;
        InfoListRsEntity thisInfoListRsEntity = mInfoListRsList.get(position);

        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("aid", thisInfoListRsEntity.article_id);
        mBundle.putString("url", thisInfoListRsEntity.detail_url);
        mBundle.putString("title", thisInfoListRsEntity.article_title);
        mBundle.putString("weixinUrl", thisInfoListRsEntity.weixin_url);

        mBundle.putString("imgUrl", thisInfoListRsEntity.img_url);
        mBundle.putString("maxImgUrl", thisInfoListRsEntity.maxImgUrl);

        // Every row in this list is a collected article, so is_collection is always passed as
        // true.
        mBundle.putBoolean("is_collection", true);
        // Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
        // text gives false.
        mBundle.putBoolean("is_favor", Boolean.parseBoolean(thisInfoListRsEntity.is_favor));

        mBundle.putString("favor_count", thisInfoListRsEntity.favor_count);

        intent.setClass(getContext(), InfoDetailsActivity.class);
        intent.putExtras(mBundle);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Returns true to consume the long press, and asks whether to cancel the collection of that
     * row's article.
     */
    @Override
    public boolean setOnItemLongClick(int position, View view) {
        InfoListRsEntity thisInfoListRsEntity = mInfoListRsList.get(position);
        showDialog(thisInfoListRsEntity.article_id);
        return true;
    }



     @Override
     public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
    }


    /**
     * Yes sends the cancel request for comment_id, which the long-press handler fills with an
     * article id; No only closes the dialog.
     */
    private void showDialog(final String comment_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.whether_cancel_collection)).setMessage(getString(R.string.whether_cancel_zixun_collection))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        canceClollection(comment_id);
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    private void showNoData(String message) {
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no_data_message.setText(message);
    }

    private void goneNoData() {
        ll_no_data.setVisibility(View.GONE);
    }

    /**
     * Refreshes from page 1 each time the fragment becomes visible to the user. The getActivity
     * check skips calls made before the fragment is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && isVisibleToUser) {
            onRefresh();
        }
    }

    /**
     * Integer extras default to -2, so a count is applied only when its extra was present (any
     * value above -2).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        L.i(TAG, "requestCode=" + requestCode);
        L.i(TAG, "resultCode=" + resultCode);

        if (requestCode == CollectionInfoFragment.REQUEST_CODE && resultCode == InfoDetailsActivity.INFO_DETAIL_CODE) {
            int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT", -2);
            int addViewCount = data.getIntExtra("ADD_VIEW_COUNT", -2);
            int dingCount = data.getIntExtra("ADD_DING_COUNT", -2);
            String is_favor = data.getStringExtra("IS_FAVOR");
            String is_collection = data.getStringExtra("IS_COLLECTION");
            // An IS_COLLECTION of "false" means the article was removed from the collection, so
            // the list is reloaded instead of patched.
            if (!TextUtils.isEmpty(is_collection) && is_collection.contentEquals("false")) {
                onRefresh();
                return;
            }

            boolean is_banner = data.getBooleanExtra("IS_BANNER", false);
            int banner_position = data.getIntExtra("BANNER_POSITION", -2);

            L.i(TAG, "addCommentCount=" + addCommentCount);
            L.i(TAG, "addViewCount=" + addViewCount);

            // Example: comment_count "5" with ADD_COMMENT_COUNT 2 becomes "7". A non-numeric count
            // throws inside the try, and the row keeps its old value.
            if (clickPosition >= 0 && addCommentCount > -2) {
                // A banner result returns here, before the final notifyDataSetChanged.
                if (is_banner) {
                    return;
                } else {
                    try {
                        mInfoListRsList.get(clickPosition).comment_count = (Integer.parseInt(mInfoListRsList.get(clickPosition).comment_count) + addCommentCount) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // View counts are not stored on the row; this check only makes banner results return.
            if (clickPosition >= 0 && addViewCount > -2) {
                if (is_banner) {
                    return;
                }
            }
            // The like count replaces favor_count rather than being added to it, and a banner
            // result with a negative position returns early.
            if (clickPosition >= 0 && dingCount > -2) {
                if (is_banner) {
                    if (banner_position < 0) {
                        return;
                    }
                } else {
                    mInfoListRsList.get(clickPosition).favor_count = (dingCount) + "";
                }
            }

            L.i(TAG, "is_favor = " + is_favor);
            L.i(TAG, "is_collection = " + is_collection);
            L.i(TAG, "is_banner = " + is_banner);
            L.i(TAG, "banner_position = " + banner_position);
            // The returned favor and collection flags are copied onto the row as strings, and only
            // when they are non-empty.
            if (!TextUtils.isEmpty(is_favor)) {
                if (is_banner) {
                    if (banner_position < 0) {
                        return;
                    }
                } else {
                    mInfoListRsList.get(clickPosition).is_favor = is_favor;
                }
            }

            if (!TextUtils.isEmpty(is_collection)) {
                if (is_banner) {
                    if (banner_position < 0) {
                        return;
                    }
                } else {
                    mInfoListRsList.get(clickPosition).is_collection = is_collection;
                }
            }
        }
        // Runs for any request code, so every returning activity redraws the list.
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * Every reply first dismisses the loading dialog. An error (what 0) then stops the refresh
     * indicators and shows the error text.
     */
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity has nothing to update.
            if (getActivity() == null) {
                return;
            }
            loadingDialogDismiss();
            if (msg.what == 0) {
                // A failed load no longer counts as pending, so the next refresh or page is sent.
                isOnLoadingInfoList = false;
                if (rvList != null) {
                    refreshView.onFinishFreshAndLoad();
                }
                String error = (String) msg.obj;
                showNoData(error);
            }
            if (msg.what == 99999999) {
                showNoData("加载数据失败");
            }
            // Only messages whose data bundle holds isNetWork true reach the per-key branches. The
            // message from onError has an empty bundle, so it stops after the what-0 block.
            if (msg.getData().getBoolean("isNetWork")) {
                switch (msg.what) {
                    case 1002://资讯列表
                        // For any list reply, both the refresh and load indicators are stopped and
                        // the pending flag is cleared, so another page can be requested.
                        if (rvList != null) {
                            refreshView.onFinishFreshAndLoad();
                        }
                        isOnLoadingInfoList = false;
                        L.d(TAG, "ResponseHandler==================>HttpConstantUtil.MSG_INFO_LIST");

                        InfoListRs infoListRs = (InfoListRs) msg.getData().getParcelable("result");
                        // E00000000 is the success code checked for every reply type handled here.
                        if (infoListRs != null && "E00000000".equals(infoListRs.code)) {

                            Log.i(TAG, "-------加载开始----------");

                            ArrayList<InfoListRsEntity> mTempList = infoListRs.data.page_data;
                            // An empty page shows the empty-collection message and disables the
                            // footer when no rows are listed yet; otherwise it marks loading as
                            // complete.
                            if (mTempList == null || mTempList.size() < 1) {
                                L.i(TAG, "没有更多数据");
                                if ((mInfoListRsList == null || mInfoListRsList.size() < 1)) {
                                    showNoData("您还没有收藏过资讯~");
                                    mLoadMoreWrapper.disableLoadMore();
                                } else {
                                    mLoadMoreWrapper.showLoadComplete();
                                }
                                mLoadMoreWrapper.notifyDataSetChanged();
                            } else {
                                goneNoData();
                                // pageNum still holds the page just requested, so a page-1 reply
                                // passes the list to ZFragment.listClear before the new rows are
                                // appended.
                                if (pageNum.contentEquals("1")) {
                                    if (mInfoListRsList == null) {
                                        mInfoListRsList = new ArrayList<>();
                                    }
                                    ZFragment.listClear(mInfoListRsList);
                                }

                                // The server's next_page becomes the next request. "0" shows the
                                // completion footer; any other value shows the load-more footer.
                                pageNum = infoListRs.data.next_page;
                                if(pageNum.contentEquals("0")){
                                    mLoadMoreWrapper.showLoadComplete();
                                }else{
                                    mLoadMoreWrapper.showLoadMore();
                                }

                                mInfoListRsList.addAll(mTempList);
                                mLoadMoreWrapper.notifyDataSetChanged();
                                Log.i(TAG, "-------加载完----------");
                            }
                        } else {
                            // A failed first page shows the failure text, while a failed later
                            // page hides the no-data view and keeps the rows already shown.
                            if("1".equals(pageNum)){
                                showNoData("加载数据失败");
                            }else{
                                goneNoData();
                            }
                        }
                        break;

                    case 1013:
                        L.d(TAG, "ResponseHandler==================>HttpConstantUtil.MSG_INFO_GET_HOT_KEY");
                        InfoHotSearchingKeyRs keyRs = (InfoHotSearchingKeyRs) msg.getData().getParcelable("result");
                        if (keyRs != null && "E00000000".equals(keyRs.code)) {
                            if (keyRs.data != null && keyRs.data.list != null) {

                                for (InfoHotSearchingKeyChildRsEntity entity : keyRs.data.list) {
                                }
                            }
                        }
                        break;
                    // On success the list is reloaded from page 1 so it matches the server's
                    // collection. A different code or a missing result only shows the failure
                    // toast.
                    case 9015: //取消收藏
                        L.i(TAG, "取消收藏完成");
                        MyArticleCancelCollectionRs mRs = (MyArticleCancelCollectionRs) msg.getData().getParcelable("result");
                        if (mRs != null) {
                            String code = mRs.code;
                            if (code != null && code.equals("E00000000")) {
                                L.i(TAG, "取消收藏完成");
                                onRefresh();
                                mLoadMoreWrapper.notifyDataSetChanged();
                                $toast(getString(R.string.cancel_collection_success), true);
                            } else {
                                $toast(getString(R.string.cancel_collection_fail), true);
                            }
                        } else {
                            $toast(getString(R.string.cancel_collection_fail), true);
                        }
                        break;

                    default:
                        break;
                }


            }
        }
    }
}
