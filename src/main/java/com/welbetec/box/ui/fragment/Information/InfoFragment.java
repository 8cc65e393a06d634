/*
 * Shows one news column as a pull-to-refresh list with cursor paging and an optional banner
 * header, and applies the changes an article's detail screen returns. Loading starts on first
 * visibility: loadInfoBanner and loadInfoList send requests through HttpMessage and record each
 * returned handle in httpType with code 1003 or 1002. onReponse maps the reply back to that code
 * and posts a Message to ResponseHandler. The handler edits mInfoListRsList, the list the adapter
 * draws, and sets the mLoadMoreWrapper footer. pageNum and m_lastId hold the paging state, which
 * onRefresh resets and each list reply advances.
 */
package com.welbetec.box.ui.fragment.Information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbetec.box.R;
import com.welbetec.box.adapter.InformationListAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.http.entity.InfoBannerRq;
import com.welbetec.box.http.entity.InfoBannerRs;
import com.welbetec.box.http.entity.InfoBannerRsEntity;
import com.welbetec.box.http.entity.InfoHotSearchingKeyChildRsEntity;
import com.welbetec.box.http.entity.InfoHotSearchingKeyRs;
import com.welbetec.box.http.entity.InfoListRq;
import com.welbetec.box.http.entity.InfoListRs;
import com.welbetec.box.http.entity.InfoListRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.InfoDetailsActivity;
import com.welbetec.box.ui.customview.WrapContentLinearLayoutManager;
import com.welbetec.box.ui.fragment.ViewPagerFragment;
import com.sxwz.qcodelib.banner.BGABanner;
import com.sxwz.qcodelib.container.DefaultHeader;
import com.sxwz.qcodelib.widget.RefreshView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment extends ViewPagerFragment implements HttpRequesterIntf, RefreshView.OnFreshListener,
        InformationListAdapter.OnItemClickListener {

    /**
     * Both click handlers pass this code to startActivityForResult, and onActivityResult only
     * applies results that carry it.
     */
    public static final int REQUEST_CODE = 5642;// InfoFragment向InfoDetailsActivity跳转的请求码

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.tv_no_data_message)
    TextView tv_no_data_message;

    @Bind(R.id.rv_list)
    RecyclerView rvList;// 资讯列表
    @Bind(R.id.refresh_view)
    RefreshView refreshView;// 刷新布局

    private String TAG = "InfoFragment";
    /**
     * Set on each onFragmentVisibleChange call.
     */
    public boolean fragmentIsVisible = false;

    /**
     * 记载对应请求的key
     * 在加载多个请求时使用
     */
    private Map<Object, Integer> httpType;

    /**
     * 之前点击的Item 位置
     */
    private int clickPosition = -1;
    // 加载更多部分
    private LoadMoreWrapper mLoadMoreWrapper;// 上拉加载更多的适配器
    private InformationListAdapter mAdapter;// 适配器

    private InfoBannerRs mInfoBannerRs;// 资讯Banner的实体对象
    private InfoListRs mInfoListRs;// 资讯列表的实体对象
    /**
     * The adapter holds this same list object, so the code clears and appends to it in place. When
     * a banner is loaded, index 0 holds the banner entry. On the first page a placeholder entry
     * tagged with content follows.
     */
    private ArrayList<InfoListRsEntity> mInfoListRsList = new ArrayList<>();
    private String cateId;
    private String nowCateID;// 当前栏目ID
    private String viewPagerNum;

    /**
     * Paging marker: "1" for the first request, then the next_page value of each list reply. "0"
     * means there is no further page, and onLoadmore and the handler turn that into the
     * load-complete footer.
     */
    private String pageNum = "1";// 加载请求页数
    /**
     * Sent as lastid in every list request. After each non-empty reply it becomes the article_id
     * of the last entry in the list, and onRefresh restores this starting value.
     */
    private String m_lastId = "999999999";// 加载更多时传入数据库中已有的最后数据ID

    /**
     * Shared by onRefresh (1000 ms gap) and setOnItemClick (2000 ms gap), so each one also delays
     * the other. Example: after a refresh at t=0, an item click at t=1500 gives 1500 < 2000 and is
     * ignored.
     */
    private long lastClickTime;
    private String content;
    private ResponseHandler mHandler;

    /**
     * Kept in fields so preLoadResource inflates each layout only once. This class never attaches
     * them to a parent.
     */
    View preLoadMainHome = null;// 资讯详情界面
    View listItem = null;// 评论列表项

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_information_zx;
    }

    /**
     * The three strings go into the arguments bundle, and onCreate reads them back under the same
     * keys.
     */
    public static InfoFragment newInstance(String content, String viewPagerNum, String cateId) {
        InfoFragment newFragment = new InfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("viewPagerNum", viewPagerNum);
        bundle.putString("cateId", cateId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, viewPagerNum, content and cateId stay null. No banner is then
        // requested, and the list request carries a null cateid.
        Bundle args = getArguments();
        httpType = new HashMap<Object, Integer>();
        // The handler is created in onCreate on the main thread, so messages posted from the
        // network callbacks are handled there and may touch views.
        mHandler = new ResponseHandler();
        if (args != null) {
            viewPagerNum = args.getString("viewPagerNum");
            content = args.getString("content");
            cateId = args.getString("cateId");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragment itself receives the RefreshView callbacks: onRefresh for pull-down and
        // onLoadmore for load-more.
        refreshView.setListener(this);
        refreshView.setType(RefreshView.Type.FOLLOW);
        refreshView.setHeader(new DefaultHeader(getActivity()));

        rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));

        /** 设置固定大小 */
        rvList.setHasFixedSize(true);

        // The adapter gets mInfoListRsList by reference, and LoadMoreWrapper wraps it to add the
        // footer. The RecyclerView is given the wrapper, so list changes are announced through
        // mLoadMoreWrapper.notifyDataSetChanged.
        mAdapter = new InformationListAdapter(getActivity(), mInfoListRsList);
        mAdapter.setOnItemListener(this);

        mLoadMoreWrapper = new LoadMoreWrapper(getActivity(), mAdapter);
        // A retry tap on the error footer and the end-of-list trigger both fetch the next page
        // through onLoadmore.
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.OnLoadListener() {
            @Override
            public void onRetry() {
                // 加载错误时重新加载
                onLoadmore();
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                onLoadmore();
            }
        });
        rvList.setAdapter(mLoadMoreWrapper);
    }

    /***
     * banner接口
     */
    public void loadInfoBanner() {
        // Only the tab whose viewPagerNum is "0" has a banner; for every other tab this method
        // sends nothing.
        if ("0".equals(viewPagerNum)) {
            loadingDialogShow();
            InfoBannerRq rq = new InfoBannerRq();
            rq.str_interface = "article/banner";
            // 资讯
            loadingDialogShow();
            // The returned object identifies this request; onReponse maps it back to 1003 through
            // httpType.
            Object type = HttpMessage.getinstance().result(getContext(), 1003, rq, "POST", this);
            httpType.put(type, 1003);
        }
    }

    /***
     * 资讯列表接口
     *
     * @param cateID 栏目ID
     */
    public void loadInfoList(String cateID, String pageNum) {
        // Paging is by cursor: lastid carries m_lastId, and limit asks for 10 items per reply.
        loadingDialogShow();
        nowCateID = cateID;
        L.d(TAG, "loadInfoList==================>start");
        InfoListRq rq = new InfoListRq();
        rq.cateid = cateID;
        rq.limit = "10";
        rq.orderfield = "";
        rq.ordertype = "";
        rq.str_interface = "article/list";
        // 用于分页加载
        rq.lastid = m_lastId;
        Object type = HttpMessage.getinstance().result(getContext(), 1002, rq, "POST", this);
        httpType.put(type, 1002);
        // 提前加载资讯详情和评论列表的View
        preLoadResource();
    }

    /***
     * 热搜信息列表接口
     */
    public void loadHotSearching() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        L.i(TAG, content + " Fragment onFragmentVisibleChange");
        super.onFragmentVisibleChange(isVisible);
        fragmentIsVisible = isVisible;
        // A hidden fragment dismisses its loading dialog; the handler dismisses it again when the
        // reply arrives.
        if (!isVisible) {
            loadingDialogDismiss();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        L.i(TAG, content + " Fragment 第一次显示");
        // The first load waits until the fragment is first shown. Fresco is initialized here,
        // before the banner and list replies are drawn.
        Fresco.initialize(getContext());
        loadInfoBanner();
        loadInfoList(cateId, "1");
    }

    /**
     * 提前加载资讯详情和评论列表的界面
     */
    protected void preLoadResource() {
        // Inflated with no parent; later calls reuse the views already held in the fields.
        if (preLoadMainHome == null) {
            preLoadMainHome = View.inflate(getContext(), R.layout.activity_info_detail, null);
        }
        if (listItem == null) {
            listItem = View.inflate(getContext(), R.layout.item_comment_list, null);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        // httpType turns the request handle back into the code stored when the request was sent:
        // 1002 for the list, 1003 for the banner.
        int key = httpType.get(id);// 接口区别请求的key
        Message localMessage = null;
        // 读取data为byte数组
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        // 由byte数组转成字符串
        String res = new String(catchByte);
        L.i(TAG, "response=" + res);
        // Only the code field is read here, and "E00000003" clears the saved login flag. A body
        // that is not JSON is only logged and is still dispatched below.
        try {
            JSONObject jsonRoot = new JSONObject(res);
            String code = jsonRoot.getString("code");

            if ("E00000003".equals(code)) {
                mSP.saveIsLogined(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each branch turns the body into a Message with HttpMessage.getMessage and posts it, so
        // parsing results are handled on the handler's thread. The list and banner branches differ
        // only in their log lines.
        switch (key) {
            case 1002:// 资讯列表
                L.d(TAG, "onReponse==========================>HttpConstantUtil.MSG_INFO_LIST");
                Message msg_list = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_list);
                break;
            case 1003:// 资讯Banner
                L.d(TAG, "onReponse==========================>HttpConstantUtil.MSG_INFO_BANNER");
                Message msg_banner = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_banner);
                break;
            default:
                localMessage = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(localMessage);
                break;
        }
    }

    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {

    }

    @Override
    public void onError(Object id, String error) {
        // what 0 carries the error text as obj. The message data has no isNetWork flag, so the
        // handler only shows the empty layout and stops the refresh animation.
        mHandler.sendMessage(mHandler.obtainMessage(0, error));
    }

    @SuppressWarnings("ConstantConditions")
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Every message, success or error, first closes the loading dialog.
            loadingDialogDismiss();
            if (msg.what == 0) {
                // 获取错误信息
                String error = (String) msg.obj;
                showNoData(error);
                if (refreshView != null) {
                    refreshView.onFinishFreshAndLoad();
                }
            }
            if (msg.what == 99999999) {
                showNoData("加载数据失败");
            }
            // The switch runs only when the message data carries isNetWork as true. Messages from
            // onError never carry it, because getData returns an empty bundle for them.
            boolean isNetWorkResult = msg.getData().getBoolean("isNetWork");
            if (isNetWorkResult) {
                switch (msg.what) {
                    case 1002:
                        L.d(TAG, "ResponseHandler==================>HttpConstantUtil.MSG_INFO_LIST");
                        mInfoListRs = (InfoListRs) msg.getData().getParcelable("result");
                        // A list reply counts as success only when it is not null and has code
                        // E00000000; anything else takes the failure branch.
                        if (mInfoListRs != null && "E00000000".equals(mInfoListRs.code)) {
                            ArrayList<InfoListRsEntity> mTempList = mInfoListRs.data.page_data;
                            if (refreshView != null) {
                                refreshView.onFinishFreshAndLoad();
                            }
                            // An empty page ends paging. If nothing is shown yet, the empty layout
                            // appears and load-more is turned off; otherwise a toast appears and
                            // the footer shows load complete.
                            if (mTempList == null || mTempList.size() < 1) {
                                L.i(TAG, "没有更多数据");
                                if (mInfoListRsList == null || mInfoListRsList.size() < 1) {
                                    showNoData("没有" + content + "数据");
                                    mLoadMoreWrapper.disableLoadMore();
                                } else {
                                    $toast("没有更多数据", true);
                                    mLoadMoreWrapper.showLoadComplete();
                                }
                                refreshView.onFinishFreshAndLoad();
                                mLoadMoreWrapper.notifyDataSetChanged();
                                return;
                            }
                            if (mInfoListRsList == null) {
                                mInfoListRsList = new ArrayList<>();
                            }
                            // The placeholder is added only for the first page. Example: a banner
                            // plus a first page of 10 items gives banner, placeholder, then the 10
                            // items, 12 entries. The banner ends at index 0 whichever reply
                            // arrives first, because the banner is always inserted at 0.
                            if ("1".equals(pageNum)) {
                                // 第一页时在列表头部插入一个占位项
                                InfoListRsEntity entity = new InfoListRsEntity();
                                entity.NULL_TAG = content;
                                mInfoListRsList.add(entity);
                            }
                            // next_page replaces pageNum before the footer check below, so a "0"
                            // from the server ends paging. The cursor m_lastId becomes the
                            // article_id of the last item just appended.
                            pageNum = mInfoListRs.data.next_page;
                            mInfoListRsList.addAll(mTempList);
                            if (mInfoListRsList.size() > 0) {
                                m_lastId = mInfoListRsList.get(mInfoListRsList.size() - 1).article_id;
                            }
                            goneNoData();
                            if ("0".equals(pageNum)) {
                                mLoadMoreWrapper.showLoadComplete();
                            } else {
                                mLoadMoreWrapper.showLoadMore();
                            }
                            mLoadMoreWrapper.notifyDataSetChanged();
                        } else {
                            // 加载失败
                            if (refreshView != null) {
                                refreshView.onFinishFreshAndLoad();
                            }
                            // pageNum is unchanged on failure. On the first page the empty layout
                            // shows a failure text; on later pages the shown items stay and the
                            // footer switches to its error state, whose retry calls onLoadmore.
                            if ("1".equals(pageNum)) {
                                showNoData("加载数据失败");
                            } else {
                                mLoadMoreWrapper.showLoadError();
                                goneNoData();
                            }
                        }
                        break;
                    case 1003:
                        L.d(TAG, "ResponseHandler==================>HttpConstantUtil.MSG_INFO_BANNER");
                        mInfoBannerRs = (InfoBannerRs) msg.getData().getParcelable("result");
                        if (mInfoBannerRs == null) {
                            return;
                        }

                        // A non-empty banner becomes one entry at index 0 that holds the whole
                        // banner list; onBannerItemClick and onActivityResult read it back from
                        // index 0. Any other code shows the reply's msg as a toast.
                        if ("E00000000".equals(mInfoBannerRs.code)) {
                            if (mInfoBannerRs.data != null && mInfoBannerRs.data.size() > 0) {
                                L.d(TAG, "mInfoBannerRs.data.size()==================>" + mInfoBannerRs.data.size());
                                InfoListRsEntity entity = new InfoListRsEntity();
                                entity.mBannerDataList = mInfoBannerRs.data;
                                mInfoListRsList.add(0, entity);
                                goneNoData();
                                mLoadMoreWrapper.notifyDataSetChanged();
                                refreshView.onFinishFreshAndLoad();
                            }
                        } else {
                            $toast(mInfoBannerRs.msg, false);
                        }
                        break;
                    case 1013:
                        L.d(TAG, "ResponseHandler==================>HttpConstantUtil.MSG_INFO_GET_HOT_KEY");
                        InfoHotSearchingKeyRs keyRs = (InfoHotSearchingKeyRs) msg.getData().getParcelable("result");
                        if (keyRs == null) {
                            return;
                        }
                        if ("E00000000".equals(keyRs.code)) {
                            if (keyRs.data == null || keyRs.data.list == null) {
                                break;
                            }
                            for (InfoHotSearchingKeyChildRsEntity entity : keyRs.data.list) {
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh within 1000 ms of the last refresh or item click is ignored.
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currTime;
        // The list is cleared and the wrapper notified before the new requests go out. pageNum and
        // m_lastId return to their start values, so the list request asks for the first page
        // again.
        mInfoListRsList.clear();
        mLoadMoreWrapper.notifyDataSetChanged();
        pageNum = "1";
        m_lastId = "999999999";
        // 资讯banner
        loadInfoBanner();
        // 资讯列表
        loadInfoList(cateId, pageNum);
        // 临时禁用加载更多触发事件
        mLoadMoreWrapper.disableLoadMore();
    }

    @Override
    public void onLoadmore() {
        // pageNum "0" came from the last reply's next_page and means no more pages, so no request
        // is sent.
        if ("0".equals(pageNum)) {
            mLoadMoreWrapper.showLoadComplete();
        } else {
            loadInfoList(cateId, pageNum);
        }
    }

    @Override
    public void setOnItemClick(int position, View view) {
        long currTime = System.currentTimeMillis();
        // A click within 2000 ms of the last click or refresh is ignored.
        if (currTime - lastClickTime < 2000) {
            return;
        }
        lastClickTime = currTime;
        // Remembered so that onActivityResult can patch this entry when the detail screen returns.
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
        // The entity stores is_collection and is_favor as text and they are sent as booleans, so
        // any value other than "true" (ignoring case) is sent as false.
        mBundle.putBoolean("is_collection", Boolean.parseBoolean(thisInfoListRsEntity.is_collection));
        mBundle.putBoolean("is_favor", Boolean.parseBoolean(thisInfoListRsEntity.is_favor));
        mBundle.putString("favor_count", thisInfoListRsEntity.favor_count);
        intent.setClass(getContext(), InfoDetailsActivity.class);
        intent.putExtras(mBundle);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public boolean setOnItemLongClick(int position, View view) {
        return false;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // The banner list is read from the entry at index 0, where the banner reply inserted it,
        // and position indexes that list.
        ArrayList<InfoBannerRsEntity> bannerDataList = mInfoListRsList.get(0).mBannerDataList;
        if (bannerDataList != null && !bannerDataList.isEmpty()) {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("aid", bannerDataList.get(position).article_id);
            mBundle.putString("url", bannerDataList.get(position).detail_url);
            mBundle.putString("title", bannerDataList.get(position).article_title);
            mBundle.putString("weixinUrl", bannerDataList.get(position).weixin_url);
            mBundle.putString("imgUrl", bannerDataList.get(position).img_url);
            mBundle.putString("maxImgUrl", bannerDataList.get(position).img_url);
            mBundle.putString("maxImgUrl", bannerDataList.get(position).img_url);
            mBundle.putString("maxImgUrl", bannerDataList.get(position).img_url);
            mBundle.putBoolean("is_collection", Boolean.parseBoolean(bannerDataList.get(position).is_collection));
            mBundle.putBoolean("is_favor", Boolean.parseBoolean(bannerDataList.get(position).is_favor));
            // onActivityResult reads IS_BANNER and BANNER_POSITION from the result to decide
            // whether a banner item or the clicked list item is updated.
            mBundle.putBoolean("is_banner", true);
            mBundle.putInt("banner_position", position);
            mBundle.putString("favor_count", bannerDataList.get(position).favor_count);
            intent.setClass(getContext(), InfoDetailsActivity.class);
            intent.putExtras(mBundle);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * 显示空布局
     */
    private void showNoData(String message) {
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no_data_message.setText(message);
    }

    /**
     * 隐藏空布局
     */
    private void goneNoData() {
        // ll_no_data is null after unbind, so hiding checks for it first.
        if (ll_no_data != null) {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * 使用startActivityForResult(android.content.Intent, int)方法向startActivity(android.content.Intent)方法传入数据后的回调方法
     * <p/>
     * 从InfoDetailsActivity传回的评论数
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i(TAG, "requestCode=" + requestCode);
        L.i(TAG, "resultCode=" + resultCode);
        // A result with another request or result code skips the updates but still reaches the
        // notifyDataSetChanged at the end.
        if (requestCode == REQUEST_CODE && resultCode == InfoDetailsActivity.INFO_DETAIL_CODE) {
            // -2 is the default for a missing extra, so each update below runs only when its extra
            // was present with a value above -2.
            int addCommentCount = data.getIntExtra("ADD_COMMENT_COUNT", -2);
            int addViewCount = data.getIntExtra("ADD_VIEW_COUNT", -2);
            int dingCount = data.getIntExtra("ADD_DING_COUNT", -2);
            String is_favor = data.getStringExtra("IS_FAVOR");
            String is_collection = data.getStringExtra("IS_COLLECTION");
            boolean is_banner = data.getBooleanExtra("IS_BANNER", false);
            int banner_position = data.getIntExtra("BANNER_POSITION", -2);
            L.i(TAG, "addCommentCount=" + addCommentCount);
            L.i(TAG, "addViewCount=" + addViewCount);
            // Adds a delta to the stored count, e.g. "12" plus 3 stores "15". A count that is not
            // a number is left unchanged and the exception is only logged.
            // A banner result skips the comment and view counts; its like and collect are patched below.
            if (!is_banner && clickPosition >= 0 && addCommentCount > -2) {
                try {
                    mInfoListRsList.get(clickPosition).comment_count = (Integer.parseInt(mInfoListRsList.get(clickPosition).comment_count) + addCommentCount) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!is_banner && clickPosition >= 0 && addViewCount > -2) {
                try {
                    mInfoListRsList.get(clickPosition).view_count = (Integer.parseInt(mInfoListRsList.get(clickPosition).view_count) + addViewCount) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The like count is replaced, not added to. A banner result writes it to the banner
            // item at banner_position inside the index 0 entry; any other result writes it to the
            // clicked entry. A negative banner_position returns at once and skips the final
            // notifyDataSetChanged.
            if ((is_banner || clickPosition >= 0) && dingCount > -2) {
                if (is_banner) {
                    if (banner_position < 0) {
                        return;
                    }
                    mInfoListRsList.get(0).mBannerDataList.get(banner_position).favor_count = dingCount + "";
                } else {
                    mInfoListRsList.get(clickPosition).favor_count = dingCount + "";
                }
            }
            L.i(TAG, "is_favor = " + is_favor);
            L.i(TAG, "is_collection = " + is_collection);
            L.i(TAG, "is_banner = " + is_banner);
            L.i(TAG, "banner_position = " + banner_position);
            // The favor and collection flags are copied as the strings received; an empty or
            // missing string leaves the stored value unchanged.
            if (!TextUtils.isEmpty(is_favor)) {
                if (is_banner) {
                    if (banner_position < 0) {
                        return;
                    }
                    mInfoListRsList.get(0).mBannerDataList.get(banner_position).is_favor = is_favor;
                } else {
                    mInfoListRsList.get(clickPosition).is_favor = is_favor;
                }
            }

            if (!TextUtils.isEmpty(is_collection)) {
                if (is_banner) {
                    if (banner_position < 0) {
                        return;
                    }
                    mInfoListRsList.get(0).mBannerDataList.get(banner_position).is_collection = is_collection;
                } else {
                    mInfoListRsList.get(clickPosition).is_collection = is_collection;
                }
            }

        }
        // Redraws the list through the wrapper so the patched counts and flags appear.
        mLoadMoreWrapper.notifyDataSetChanged();
    }

}
