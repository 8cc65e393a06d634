/*
 * Lets the user edit their nickname, sends it to the server and, once the server accepts it,
 * writes it to the local user record. initData reads the user id and current nickname from the
 * launching intent, fills the edit box and shows or hides the clear button. On save, the text is
 * filtered through reg and its length is checked before a request with code 4005 is posted. The
 * network callbacks pass the reply or error as a Message to ResponseHandler. That handler shows
 * the server message, stores minfo on success and closes the activity.
 */
package com.welbetec.box.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.db.ODinBoxDBDao;
import com.welbetec.box.http.entity.MyChangeInfoRs;
import com.welbetec.box.http.entity.SubmitPersonalSettingRq;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.utils.OdinBoxViewUtilTools;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

public class MyInfoNewNameActivity extends BaseActivity implements
		HttpRequesterIntf, View.OnClickListener {

	@Bind(R.id.tv_mid_txt)
	TextView tv_mid_txt;
	@Bind(R.id.title_1_tv_left)
	TextView title_1_tv_left;
	@Bind(R.id.title_1_tv_right)
	TextView title_1_tv_right;
	@Bind(R.id.title_1_tv_save)
	TextView title_1_tv_save;
	@Bind(R.id.del_but)
	Button del_but;
	@Bind(R.id.editText)
	EditText editText;

	private String userid;
	private String nickName;

	private String reg = "[^a-zA-Z0-9\u4E00-\u9FA5_]";
	/**
	 * Holds the filtered nickname that was last sent. ResponseHandler saves it to the database on
	 * success, so it is set before the request goes out.
	 */
	private String minfo;

	/**
	 * Created in initData with the no-argument Handler constructor, so messages are handled on the
	 * thread that ran initData.
	 */
	private ResponseHandler mHandler;

	/**
	 * These 'what' values ask ResponseHandler to show or dismiss the loading dialog. They are kept
	 * apart from 0, which marks an error, and from 4005, which marks the nickname reply.
	 */
	private int ODIN_LOADING_SHOW = 666;
	private int ODIN_LOADING_DISMISS = 444;
	private ODinBoxDBDao bdao;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_info_new_name;
	}

	@Override
	protected void initData() {
		bdao = BaseApplication.getODinBoxDB();
		Intent intent = getIntent();
		if (intent != null) {
			userid = intent.getStringExtra("USERID");
			nickName = intent.getStringExtra("NICKNAME");
		}

		mHandler = new ResponseHandler();

		tv_mid_txt.setText("修改昵称");
		title_1_tv_right.setVisibility(View.GONE);
		title_1_tv_save.setVisibility(View.VISIBLE);
		editText.setText(nickName);

		// Any edit shows the clear button first, and onTextChanged hides it again only when the
		// text becomes empty, so deleting the last character leaves it hidden.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				del_but.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() == 0) {
					del_but.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The clear button is shown only while the edit box has focus.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					del_but.setVisibility(View.VISIBLE);
				} else {
					del_but.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@OnClick(R.id.title_1_tv_left)
	public void onClick_left(View view) {
		$finish();
	}

	@OnClick(R.id.del_but)
	public void onClick_del_but(View view) {
		editText.setText("");
		del_but.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.title_1_tv_save)
	public void onClick_save(View view) {
		// Example: "小明!" filters to "小明" with length 2 and is sent, while "a" fails the check,
		// shows the hint and empties the box.
		if (checkEdit()) {
			// 请求修改昵称接口
			loadToChangeNickname(editText.getText().toString().replaceAll(reg, "").trim());
		} else {
			// 提示昵称不合法
			$toast(getString(R.string.please_input_nickname2));
			editText.setText("");
		}
	}

	/**
	 * Returns true only when the filtered, trimmed text has between 2 and 8 UTF-16 chars. For
	 * example, "Tom Smith" becomes "TomSmith", which has 8 chars and passes.
	 */
	private boolean checkEdit() {
		String nicknameText = editText.getText().toString();
		Log.d("odinbox", "昵称：" + nicknameText);
		nicknameText = nicknameText.replaceAll(reg, "");
		Log.d("odinbox", "过滤后昵称：" + nicknameText);
		nicknameText = nicknameText.trim();

		if (!TextUtils.isEmpty(nicknameText)) {
			if (nicknameText.length() >= 2 && nicknameText.length() <= 8) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private void loadToChangeNickname(String info) {
		// With no network the user only sees a toast: no request is sent and minfo keeps its
		// previous value.
		if (OdinBoxViewUtilTools.isNetworkAvailable(this)) {
			minfo = info;
			SubmitPersonalSettingRq rq = new SubmitPersonalSettingRq();
			rq.str_interface = "user/modify";
			rq.nickname = info;

			// Code 4005 tags the request. onReponse uses the same code to build the reply message,
			// and ResponseHandler's switch uses it to recognise that message.
			HttpMessage.getinstance().result(this, 4005, rq, "POST", this);

			loadingDialogShow();
		} else {
			$toast(getString(R.string.network_error_hint));
		}
	}

	@Override
	public void onError(Object requester, String error) {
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
		// The whole body is read into memory, then decoded with the platform's default charset by
		// new String(byte[]).
		byte[] data = HttpReadDataUtil.readDataFromIS(is);
		String res = new String(data);
		Log.d("odinbox", "onReponse:res:" + res);
		Message msg = HttpMessage.getinstance().getMessage(4005, res);
		Log.d("odinbox", "onReponse:msg:" + msg);
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so that each visible period of this screen is
		// counted as a session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// handler来处理线程发送过来的message进行显示
	private class ResponseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Error path from onError: the loading dialog started by loadToChangeNickname is
			// closed and a network hint is shown.
			if (msg.what == 0) {
				String error = (String) msg.obj;
				Log.d("odinbox", "onError:" + error);
				loadingDialogDismiss();
				$toast(getString(R.string.network_error_hint));
			}

			if (msg.what == ODIN_LOADING_SHOW) {// 显示
				loadingDialogShow();
			} else if (msg.what == ODIN_LOADING_DISMISS) {// 关闭
				loadingDialogDismiss();
			}

			// Bundle.getBoolean returns false for a missing key, so only messages whose data has
			// isNetWork set to true reach the switch, and error messages skip it.
			if (msg.getData().getBoolean("isNetWork")) {
				Log.d("odinbox", "msg.getdata::" + msg.getData());

				switch (msg.what) {
				case 4005: {
					loadingDialogDismiss();
					MyChangeInfoRs result = (MyChangeInfoRs) msg.getData().getParcelable(
							"result");
					String code = result.code;
					$toast(result.msg);
					// For any other code only the server's message is shown, and the activity
					// stays open so the user can try again.
					if (code.equals("E00000000")) {
						// 将昵称修改 保存到数据库
						if (minfo != null) {
							ContentValues values = new ContentValues();
							values.put("nickname", minfo);
							// Stores the filtered nickname that was sent, not the raw text in the
							// box, in the row for the userid from the intent.
							bdao.updateUserInfoByUserID(userid, values);
						}
						finish();
					}
					break;
				}
				}
			}

		}
	}

}
