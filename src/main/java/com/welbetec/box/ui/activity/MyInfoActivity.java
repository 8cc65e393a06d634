/*
 * Profile editing screen for the logged-in user. Each onResume reloads the user row from the local
 * database into the avatar, nickname and sex views. A new avatar is decoded and uploaded on a
 * background thread, a sex change goes through HttpMessage as request 4005, and both results come
 * back to ResponseHandler on the UI thread, which on success writes the new value to the database
 * and redraws from it. Nickname editing is handed to another activity.
 */
package com.welbetec.box.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.welbetec.box.R;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.db.ODinBoxDBDao;
import com.welbetec.box.dialog.MyDialog;
import com.welbetec.box.http.entity.MyChangeInfoRs;
import com.welbetec.box.http.entity.SubmitPersonalSettingRq;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.ChooseImagesUtil;
import com.welbetec.box.utils.OdinBoxViewUtilTools;
import com.welbetec.box.utils.UploadUtil;
import com.welbetec.third.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料 (from MyFragment, no extras, no result): avatar upload (user/modify multipart), nickname
 * (MyInfoNewNameActivity) and sex (4005). Shown from the logged-in DB row, read again on resume.
 */
public class MyInfoActivity extends BaseActivity implements HttpRequesterIntf {

	private static final String TAG = "MyInfoActivity";

	@Bind(R.id.tv_mid_txt)
	TextView tv_mid_txt;
	@Bind(R.id.title_1_tv_left)
	TextView title_1_tv_left;
	@Bind(R.id.title_1_tv_right)
	TextView title_1_tv_right;
	@Bind(R.id.img_photo)
	CircleImageView img_photo;// 头像
	@Bind(R.id.tx_name)
	TextView tx_name;// 昵称
	@Bind(R.id.tx_sex)
	TextView tx_sex;// 性别

	private ODinBoxDBDao bdao;
	/**
	 * Loaded by initUserInfo on each resume; onClick_info and ResponseHandler read its user_id.
	 */
	private UserInfoRsEntity myloginentity;
	private BaseAndroidUtil mbase_util;
	/**
	 * Created in initData on the UI thread, so messages sent from upload or network threads are
	 * handled there.
	 */
	private ResponseHandler mHandler;
	/**
	 * Sex value sent with the pending 4005 request; written to the database only after the server
	 * confirms it.
	 */
	private String msex;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_info;
	}

	@Override
	protected void initData() {
		super.initData();
		bdao = BaseApplication.getODinBoxDB();
		mbase_util = BaseAndroidUtil.getInstance(this);
		mHandler = new ResponseHandler();
		tv_mid_txt.setText("个人资料");
		title_1_tv_right.setVisibility(View.GONE);
	}

	/** MyInfoNewNameActivity saves the nickname to the DB and returns nothing, so the row is read here. */
	private void initUserInfo() {
		if (tx_name == null) {// views unbound: a reply came after onDestroy
			return;
		}
		myloginentity = bdao.getTheLoginedUser("0");
		tx_name.setText(TextUtils.isEmpty(myloginentity.nickname) ? "暂无昵称" : myloginentity.nickname);
		// "1" shows the man string, "0" the woman string, and any other value, null included, a
		// blank.
		if ("1".equals(myloginentity.sex)) {
			tx_sex.setText(R.string.man);
		} else if ("0".equals(myloginentity.sex)) {
			tx_sex.setText(R.string.woman);
		} else {
			tx_sex.setText("");
		}
		// With no avatar URL the bundled default image is shown.
		if (TextUtils.isEmpty(myloginentity.avatar)) {
			img_photo.setImageResource(R.mipmap.wd_tx);
		} else {
			mbase_util.displayImage(myloginentity.avatar, img_photo);
		}
	}

	@OnClick(R.id.title_1_tv_left)
	public void onClick_left(View view) {
		$finish();
	}

	@OnClick({ R.id.layout_photo, R.id.layout_nickname, R.id.layout_sex })
	public void onClick_info(View view) {
		switch (view.getId()) {
		case R.id.layout_photo:
			ChooseImagesUtil.getInstance(this).chooseSingleImages(getSupportFragmentManager(),
					new GalleryFinal.OnHanlderResultCallback() {
						@Override
						public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
							// Only the first picked photo is uploaded; an empty or null result
							// does nothing.
							if (resultList != null && !resultList.isEmpty()) {
								uploadHeader(resultList.get(0).getPhotoPath());
							}
						}

						@Override
						public void onHanlderFailure(int requestCode, String errorMsg) {
							L.i(TAG, errorMsg);
						}
					});
			break;
		case R.id.layout_nickname:
			Bundle bundle = new Bundle();
			// Uses myloginentity, which onResume has loaded before any row can be tapped.
			bundle.putString("USERID", myloginentity.user_id);
			bundle.putString("NICKNAME", myloginentity.nickname);
			$startActivity(MyInfoNewNameActivity.class, bundle);
			break;
		case R.id.layout_sex:
			MyDialog.showEditAccountDialog(this, "sex", new MyDialog.DialogClickEventListener() {
				@Override
				public void onClick(String btnText) {
					// Any button text other than the man string, woman included, sends "0".
					loadToChangeSex(getString(R.string.man).equals(btnText) ? "1" : "0");
				}
			});
			break;
		}
	}

	/** Same multipart request as the avatar step of registering (LoginActivity.setUserInfo). */
	private void uploadHeader(final String path) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
				BitmapFactory.Options option = new BitmapFactory.Options();
				// Sample size 2 halves width and height, so a 4000x3000 photo decodes as
				// 2000x1500.
				option.inSampleSize = 2;
				listBitmap.add(BitmapFactory.decodeFile(path, option));
				SubmitPersonalSettingRq rq = new SubmitPersonalSettingRq();
				String url = HttpConstantUtil.getHostUrl("release", false) + "?r=user/modify";
				ArrayList<NameValuePair> params = UploadUtil.getparam(rq.getMap());
				// Sends the picture as the avatar[] part to user/modify; ResponseHandler treats
				// message 99999999 as the upload reply and 99999991 as failure.
				UploadUtil.uploadHeader(url, params, mHandler, listBitmap,
						"avatar[]", null, MyInfoActivity.this, null);
			}
		};
		// The dialog is shown on the calling UI thread before the worker starts; ResponseHandler
		// dismisses it.
		loadingDialogShow();
		new Thread(runnable).start();
	}

	private void loadToChangeSex(String sex) {
		if (OdinBoxViewUtilTools.isNetworkAvailable(this)) {
			// Stored before sending so the handler can save the value the server accepted.
			msex = sex;
			SubmitPersonalSettingRq rq = new SubmitPersonalSettingRq();
			rq.str_interface = "user/modify";
			rq.sex = sex;
			// 4005 labels the request; its reply arrives in onReponse or onError.
			HttpMessage.getinstance().result(this, 4005, rq, "POST", this);
			loadingDialogShow();
		} else {
			$toast(getString(R.string.network_error_hint));
		}
	}

	@Override
	public void onError(Object requester, String error) {
		// Errors become message 0, which ResponseHandler answers with the generic network error
		// toast, ignoring the text.
		Message msg = mHandler.obtainMessage();
		msg.what = 0;
		msg.obj = error;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onFileDownloaded(Object requester, InputStream is) throws IOException {
	}

	@Override
	public void onReponse(Object requester, InputStream is) throws IOException {
		// Reads the whole body and decodes it with the platform default charset.
		String res = new String(HttpReadDataUtil.readDataFromIS(is));
		L.i(TAG, "res=" + res);
		// Tagged 4005 to match the sex-change branch of ResponseHandler, which reads isNetWork and
		// result from the message data.
		mHandler.sendMessage(HttpMessage.getinstance().getMessage(4005, res));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so changes saved by other screens show up.
		initUserInfo();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class ResponseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 99999999) {// 头像上传返回
				loadingDialogDismiss();
				String avatar = null;
				String header_msg = null;
				try {
					// Parses the upload reply; only code E00000000 with a non-null data.avatar
					// yields a URL, and a JSON error leaves avatar null with header_msg as far as
					// it was read.
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					header_msg = jsonObject.optString("msg");
					JSONObject data = jsonObject.optJSONObject("data");
					if ("E00000000".equals(jsonObject.optString("code")) && data != null
							&& !data.isNull("avatar")) {
						avatar = data.getString("avatar");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The new URL is saved to the user row first, then the views are redrawn from it.
				if (!TextUtils.isEmpty(avatar)) {
					bdao.updateTouUriByID(myloginentity.user_id, avatar);
					initUserInfo();
				}
				// The server's msg is toasted whether or not the avatar changed.
				$toast(header_msg);
			} else if (msg.what == 99999991 || msg.what == 0) {// 上传失败 / 网络错误
				loadingDialogDismiss();
				$toast(getString(R.string.network_error_hint));
			} else if (msg.what == 4005 && msg.getData().getBoolean("isNetWork")) {
				loadingDialogDismiss();
				MyChangeInfoRs result = (MyChangeInfoRs) msg.getData().getParcelable("result");
				// The dialog is already dismissed when a missing result returns early.
				if (result == null) {
					return;
				}
				$toast(result.msg);
				// Only on E00000000 is msex written and the view redrawn; other codes just show
				// the message.
				if ("E00000000".equals(result.code)) {
					bdao.updateSexByID(myloginentity.user_id, msex);
					initUserInfo();
				}
			}
		}
	}
}
