/*
 * Shows the signed-in user's own article comments as a paged list with pull-to-refresh, load-more,
 * delete and tap-through to the article. Each request goes through HttpMessage with a type code
 * (9016 to load, 4017 to delete), and httpType stores that code against the handle the request
 * returns. onReponse looks the code up, turns the body into a Message and hands it to
 * ResponseHandler, which updates the list, the footer and the paging state. Paging uses a cursor:
 * lastid holds the comment_id of the last loaded item. onRefresh uses the load-more wrapper that
 * initData creates, so initData has to run first.
 */
package com.welbetec.box.ui.fragment.pinglun;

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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbetec.box.R;
import com.welbetec.box.adapter.MyPingZixunRecyclerAdapter;
import com.welbetec.box.adapter.Wrapper.LoadMoreWrapper;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.db.ODinBoxDBDao;
import com.welbetec.box.http.entity.CommentZixunRsEntity;
import com.welbetec.box.http.entity.MyMainPagePingRq;
import com.welbetec.box.http.entity.MyPingDelRq;
import com.welbetec.box.http.entity.MyPingDelRs;
import com.welbetec.box.http.entity.MyPingZixunRs;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.InfoDetailsActivity;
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

public class PinglunInfoFragment extends ViewPagerFragment implements HttpRequesterIntf,RefreshView.OnFreshListener {
	private String TAG = "PinglunInfoFragment";

	private Handler Handler;
	private Context mContext;
	private ODinBoxDBDao bdao;
	private UserInfoRsEntity myloginentity;
	@Bind(R.id.ll_no_data)
	LinearLayout ll_no_data;
	@Bind(R.id.tv_no_data_message)
	TextView tv_no_data_message;
	@Bind(R.id.rv_list)
	RecyclerView rvList;
	@Bind(R.id.refresh_view)
	RefreshView refreshView;
	/**
	 * Passed to the adapter at creation; the handler clears and appends to this same instance
	 * rather than reassigning it, then notifies the wrapper.
	 */
	private List<CommentZixunRsEntity> listData = new ArrayList<>();
	MyPingZixunRecyclerAdapter mAdapter ;

	private BaseSharedPreferenceHelper mSP;
	private String userid ;
	private ResponseHandler mHandler;

	private Map<Object, Integer> httpType;
	/**
	 * Set to 1 by onRefresh and raised before each later load; the handler treats 1 as "replace
	 * the list".
	 */
	private int loadNum = 1;// 加载更多 页码编号，0 表示没有更多
	/**
	 * "0" marks the first page, and loadMyPings then leaves lastid out of the request.
	 */
	private String lastid="0";
	/**
	 * Also the end-of-data test: a page with fewer than 10 rows means no more pages.
	 */
	private int limit = 10;
	private LoadMoreWrapper mLoadMoreWrapper;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_information_zx;
	}

	public static PinglunInfoFragment newInstance() {
		PinglunInfoFragment newFragment = new PinglunInfoFragment();
		return newFragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
		httpType = new HashMap<Object, Integer>();
		// A Handler built with no Looper argument binds to the thread running onCreate, the main
		// thread, so handleMessage runs there.
		mHandler = new ResponseHandler();
		//  存储信息
		bdao = BaseApplication.getODinBoxDB();
		myloginentity = bdao.getTheLoginedUser("0");
		// Read once here; every load request sends this id.
		userid = myloginentity.user_id;

	}

	/**
	 * 评论列表
	 */
	@Override
	protected void initData() {
		super.initData();
		// Pull-to-refresh and load-more gestures call back into this fragment's onRefresh and
		// onLoadmore.
		refreshView.setListener(this);
		refreshView.setType(RefreshView.Type.FOLLOW);
		refreshView.setHeader(new DefaultHeader(getActivity()));

		rvList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));
		rvList.setHasFixedSize(true);
		mAdapter = new MyPingZixunRecyclerAdapter(listData, getActivity());
		mAdapter.setOnItemListener(new MyPingZixunRecyclerAdapter.OnItemClickListener() {
			@Override
			public void setOnItemClick(int position, View pView) {
				// The delete button asks for confirmation first; a tap on any other view opens the
				// article.
				switch (pView.getId()){
					case R.id.tx_del:
						showDialog(listData.get(position).comment_id);
						break;
					default:
						clickPosition = position;
						skipToDetailPost(listData.get(position));
						break;
				}
			}

			@Override
			public boolean setOnItemLongClick(int position, View pView) {
				return false;
			}
		});

		// The wrapper adds the load-more footer; both retry and load-more go to onLoadmore, and
		// the RecyclerView holds the wrapper, not the bare adapter.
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
	private int clickPosition = 0;
	/**
	 * Opens the detail screen only when the network is up, passing the item's fields as extras;
	 * parseBoolean yields true only for "true" in any case, so a null or other flag becomes false.
	 */
	private void skipToDetailPost(CommentZixunRsEntity thisInfoListRsEntity){
		if(BaseUtil.isNetworkAvailable(getActivity())) {
			Intent intent = new Intent(getActivity(), InfoDetailsActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("aid", thisInfoListRsEntity.article_id);
			mBundle.putString("url", thisInfoListRsEntity.detail_url);
			mBundle.putString("title",thisInfoListRsEntity.article_title);
			mBundle.putString("weixinUrl",thisInfoListRsEntity.weixin_url);
			mBundle.putString("imgUrl",thisInfoListRsEntity.img_url);
			mBundle.putBoolean("is_collection", Boolean.parseBoolean(thisInfoListRsEntity.is_collection));
			mBundle.putBoolean("is_favor", Boolean.parseBoolean(thisInfoListRsEntity.is_favor));
			mBundle.putString("favor_count",thisInfoListRsEntity.favor_count);
			intent.putExtras(mBundle);
			startActivityForResult(intent,53241);
		}else {
			Toast.makeText(getContext(),getContext().getString(R.string.network_error_hint),Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	protected void onFragmentVisibleChange(boolean isVisible) {
		L.i(TAG, " Fragment onFragmentVisibleChange");
		super.onFragmentVisibleChange(isVisible);
	}


	/**
	 * 加载我的评论数据
	 */
	public void loadMyPings() {
		// Without network no reply will come, so the loading dialog shown by onRefresh or
		// onLoadmore is dismissed here.
		if (OdinBoxViewUtilTools.isNetworkAvailable(getActivity())) {
			MyMainPagePingRq rq = new MyMainPagePingRq();
			rq.userid = userid;
			rq.limit = ""+limit;
			if (! lastid.contentEquals("0")) {
				rq.lastid = lastid;
			}
			rq.str_interface = "article/user-comment";
			// The returned handle keys httpType so that onReponse can route the reply to the 9016
			// branch.
			Object type = HttpMessage.getinstance().result(getActivity(), 9016, rq, "POST", this);
			httpType.put(type, 9016);
		} else {
			$toast(getString(R.string.network_error_hint), true);
			loadingDialogDismiss();
		}
	}

	@Override
	protected void onFragmentFirstVisible() {
		L.i(TAG, " Fragment 第一次显示");
		// Fresco is initialised before the first load fills the list.
		Fresco.initialize(getContext());
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Resets paging to the first page so that the reply replaces the list; showLoadMore
		// re-enables a footer an earlier empty result may have disabled.
		loadingDialogShow();
		lastid="0";
		loadNum = 1;
		lastid = "0";
		loadMyPings();
		mLoadMoreWrapper.showLoadMore();
	}

	@Override
	public void onLoadmore() {
		// With loadNum 0 nothing is requested: the footer shows "complete" if items exist and is
		// disabled otherwise. Otherwise the next page is requested from the current lastid.
		if (loadNum == 0) {
			if (listData.size()>0) {
				mLoadMoreWrapper.showLoadComplete();
			}else{
				mLoadMoreWrapper.disableLoadMore();
			}
		} else {
			loadingDialogShow();
			loadNum++;
			loadMyPings();
		}
	}

	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		loadingDialogDismiss();
		// The whole body is read and decoded with the platform default charset, then forwarded as
		// a Message so view changes happen in handleMessage on the main thread.
		byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
		String res = new String(catchByte);
		int key = httpType.get(id);
		switch (key) {
			case 4017:
				Message delMsg = HttpMessage.getinstance().getMessage(4017,res);
				mHandler.sendMessage(delMsg);
				break;
			case 9016:
				Message msg = HttpMessage.getinstance().getMessage(9016, res);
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
		// what 0 makes the handler stop the refresh animation; this message carries no data
		// bundle, so isNetWork reads false and no switch case runs.
		Message msg = mHandler.obtainMessage();
		msg.what = 0;
		msg.obj = error;
		mHandler.sendMessage(msg);
	}


	/**
	 * Only the Yes button deletes; No just closes the dialog.
	 */
	private void showDialog(final String comment_id){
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

	private void delPing(String comment_id){
		if (OdinBoxViewUtilTools.isNetworkAvailable(getActivity())) {
			MyPingDelRq rq = new MyPingDelRq();
			rq.str_interface = "article/delete-comment";
			rq.cid = comment_id;
			// The reply is routed to the 4017 branch, which refreshes the list on success.
			Object type = HttpMessage.getinstance().result(getActivity(), 4017, rq, "POST", this);
			httpType.put(type, 4017);
		} else {
			$toast(getString(R.string.network_error_hint), true);
		}
	}

	private void delAllPing(){
		if (OdinBoxViewUtilTools.isNetworkAvailable(getActivity())) {
			MyPingDelRq rq = new MyPingDelRq();
			rq.str_interface = "article/delete-comment";
			// Sends "all" as the comment id to the same endpoint; the reply is handled like a
			// single delete.
			rq.cid = "all";
			Object type = HttpMessage.getinstance().result(getActivity(), 4017, rq, "POST", this);
			httpType.put(type, 4017);
		} else {
			$toast(getString(R.string.network_error_hint), true);
		}
	}

	private class ResponseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// A reply that arrives after the fragment has left its activity has nothing to update.
			if (getActivity() == null) {
				return;
			}
			if(msg.what == 0){
				if (refreshView != null) {
					refreshView.onFinishFreshAndLoad();
				}
			}
			loadingDialogDismiss();
			// Only messages whose data marks isNetWork true update the list; the others just close
			// the dialog.
			if (msg.getData().getBoolean("isNetWork")) {
				switch (msg.what) {
					case 4017:
						L.i(TAG, "删除评论完成");
						MyPingDelRs mRs = (MyPingDelRs) msg.getData().getParcelable("result");
						if(mRs != null){
							String code = mRs.code;
							// On the success code the list reloads from the first page, so the
							// deleted comment disappears.
							if(code != null && code.equals("E00000000")){
								L.i(TAG, "删除后操作");
								onRefresh();
								$toast(getString(R.string.delete_succeed), true);
							}else{
								$toast(getString(R.string.delete_fail), true);
							}
						}else{
							$toast(getString(R.string.delete_fail), true);
						}
						break;
					case 9016:
						SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
						Date curDate = new Date(System.currentTimeMillis());
						String str = formatter.format(curDate);
						// 刷新消息列表
						MyPingZixunRs pingRs = (MyPingZixunRs) msg.getData().getParcelable("result");

						if (rvList != null) {
							refreshView.onFinishFreshAndLoad();//关闭刷新视图
						}

						// For a non-empty page, the first page clears the list before appending,
						// and lastid becomes the last row's id. Example: the first page returns 10
						// rows, loadNum stays 1 and lastid is the tenth id; load-more makes
						// loadNum 2 and sends that id; a reply of 4 rows sets loadNum to 0 and
						// shows "complete".
						if (pingRs != null && !pingRs.data.isEmpty()) {
							L.i(TAG, "stopLoadMore");
							if (loadNum == 1) {
								L.i(TAG, "loadNum <= 1");
								listData.clear();
							}
							listData.addAll(pingRs.data);

							lastid = listData.get(listData.size() - 1).comment_id;
							goneNoData();

							if (pingRs.data.size() < limit){
								loadNum = 0;
								mLoadMoreWrapper.showLoadComplete();
							}
						} else {
							//如果是下拉刷新的时候，并且没有数据，就显示空页
							if (loadNum == 1) {
								// An empty first page shows the empty panel and disables the
								// footer; an empty later page only marks the footer complete.
								// Either way loading stops.
								String noDataMessage = getString(R.string.none_published_comment);
								showNoData(noDataMessage);
								listData.clear();
								mLoadMoreWrapper.disableLoadMore();
							} else {
								mLoadMoreWrapper.showLoadComplete();
							}
							loadNum = 0;
						}
						// The wrapper is notified because it is the adapter the RecyclerView
						// holds.
						mLoadMoreWrapper.notifyDataSetChanged();
						break;
					default:
						break;
				}
			}

		}
	}

	/**
	 * 设置无数据时，页面显示的内容
	 *
	 * @param message
	 */
	private void showNoData(String message) {
		// The bound views are null after unbind, so a late reply has nothing to show.
		if (ll_no_data == null) {
			return;
		}
		ll_no_data.setVisibility(View.VISIBLE);
		tv_no_data_message.setText(message);
	}

	/**
	 * Called whenever a page with rows arrives, so the empty panel from an earlier empty result
	 * goes away.
	 */
	private void goneNoData() {
		if (ll_no_data == null) {
			return;
		}
		ll_no_data.setVisibility(View.GONE);
	}
}
