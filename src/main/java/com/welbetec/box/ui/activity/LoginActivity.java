/*
 * Runs the login and sign-up screen by switching one layout between three panels: login,
 * registration (phone, code and password) and a profile step (avatar, nickname and sex). Each
 * server call stores the key returned by HttpMessage in httpType against its request code.
 * onReponse maps the reply back to that code and posts it to ResponseHandler, which acts on it. A
 * successful login or registration puts the token in HttpConstantUtil.HTTP_TOKEN. Login then
 * fetches the user's info, while registration moves to the profile step, whose skip button also
 * leads to that fetch. userSave ends the flow by storing the user, logging in to chat, uploading
 * the push client id and returning the user to the caller.
 */
package com.welbetec.box.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welbetec.box.odin.ODinBoxBaseActivity;
import com.welbetec.third.easemob.constant.HuanXinConstant;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.welbetec.box.R;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.GeTuiUserMessageRq;
import com.welbetec.box.http.entity.MyCodeRq;
import com.welbetec.box.http.entity.MyCodeRs;
import com.welbetec.box.http.entity.MyLoginRq;
import com.welbetec.box.http.entity.MyLoginRs;
import com.welbetec.box.http.entity.MyLoginTokenRsEntity;
import com.welbetec.box.http.entity.MyRegisterRq;
import com.welbetec.box.http.entity.MyRegisterRs;
import com.welbetec.box.http.entity.MyUserInfoRq;
import com.welbetec.box.http.entity.MyUserInfoRs;
import com.welbetec.box.http.entity.SubmitPersonalSettingRq;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.ChooseImagesUtil;
import com.welbetec.box.utils.UploadUtil;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpRequesterIntf {
	private static final String TAG = "LoginActivity";
	/**
	 * Message code for one tick of the verification-code countdown; ResponseHandler reposts it
	 * every second while i is above zero.
	 */
	private static final int JISHI = 10000;
	private MyLoginRs mLoginRs;
	private MyLoginTokenRsEntity mLoginRsEntity;
	private MyUserInfoRs myUserInfoRs;
	/**
	 * Maps each request key returned by HttpMessage.result to the request code it was sent with
	 * (4001, 4002, 4003, 4009, 5007), so onReponse can tell replies apart; entries are only ever
	 * added.
	 */
	private Map<Object, Integer> httpType;
	private EditText mphone_edit;
	private EditText mpassword_edit;
	private Button mtologin;
	private TextView mregister_text;
	private TextView mlose_password;
	private BaseSharedPreferenceHelper odinmysp;
	private TextView tv_cancel;
	private TextView tv_skip;
	private Button my_register_next_btn;
	private Button my_register_getcode;
	private Button my_register_btn;
	private TextView user_agreement;
	private LinearLayout ll_regist_next_banner;
	private LinearLayout ll_regist_banner;
	private LinearLayout ll_login_banner;
	private EditText my_register_phone;
	private EditText my_register_code;
	/**
	 * Created in initData and bound to that thread's looper; the network callbacks post to it
	 * instead of touching views themselves.
	 */
	private ResponseHandler mHandler;
	private final int REQUEST_CODE_CAMERA = 1000;
	private final int REQUEST_CODE_GALLERY = 1001;
	private ArrayList<UserInfoRsEntity> mLoginRsList = new ArrayList<UserInfoRsEntity>();
	/**
	 * Shared by the get-code and register steps: both read it from the register phone field, and
	 * loadRegister sends it from here rather than taking it as an argument.
	 */
	private String phone = null;
	private String pass_word;
	private String code;
	// 上次点击时间，解决连续多次触发的问题，只相应最后一次或者第一次点击
	private long lastClickTime;
	private EditText password;
	@Bind(R.id.rg_sex)
	protected RadioGroup rg_sex;
	private EditText nike_name;
	private String nickName;
	/**
	 * Defaults to "1", so the profile can be submitted without touching the radio group; it is
	 * replaced by the checked button's tag.
	 */
	private String sex = "1";
	/**
	 * Path of the last picked avatar; while null, setUserInfo decodes no image.
	 */
	private String UserIconPath = null;
	private SimpleDraweeView user_icon;
	private ImageView dl_logo;
	/**
	 * Set by a successful user-info reply (4009); the USERINFOCOMPLETE branch of onActivityResult
	 * needs it to be set already.
	 */
	private UserInfoRsEntity myUserInfoRsEntity;
	public static final int USERINFOCOMPLETE = 1024;
	
	@Override
	protected int getLayoutId() {
		assistActivity = false;
		return R.layout.activity_login;
	}

	@Override
	protected void initData() {
		super.initData();
		httpType = new HashMap<Object, Integer>();
		odinmysp = new BaseSharedPreferenceHelper(this);

		ll_login_banner = (LinearLayout) findViewById(R.id.ll_login_banner);
		ll_regist_banner = (LinearLayout) findViewById(R.id.ll_regist_banner);
		ll_regist_next_banner = (LinearLayout) findViewById(R.id.ll_regist_next_banner);
		mphone_edit = (EditText) findViewById(R.id.my_login_phone_edit);
		mpassword_edit = (EditText) findViewById(R.id.my_login_password_edit);
		// 密码
		password = (EditText) findViewById(R.id.password);
		// 昵称
		nike_name = (EditText) findViewById(R.id.nike_name);

		mregister_text = (TextView) findViewById(R.id.my_login_register_btn);
		mlose_password = (TextView) findViewById(R.id.my_login_lose_password);

		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_skip = (TextView) findViewById(R.id.tv_skip);
		user_agreement = (TextView) findViewById(R.id.user_agreement);
		user_icon = (SimpleDraweeView) findViewById(R.id.user_icon);
		dl_logo = (ImageView) findViewById(R.id.dl_logo);

		mtologin = (Button) findViewById(R.id.my_login_btn);
		my_register_next_btn = (Button) findViewById(R.id.my_register_next_btn);
		my_register_getcode = (Button) findViewById(R.id.my_register_getcode);
		my_register_btn = (Button) findViewById(R.id.my_register_btn);

		my_register_phone = (EditText) findViewById(R.id.my_register_phone);
		my_register_code = (EditText) findViewById(R.id.my_register_code);

		mtologin.setOnClickListener(this);
		my_register_btn.setOnClickListener(this);
		my_register_getcode.setOnClickListener(this);
		my_register_next_btn.setOnClickListener(this);
		mregister_text.setOnClickListener(this);
		mlose_password.setOnClickListener(this);
		user_icon.setOnClickListener(this);

		tv_skip.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		user_agreement.setOnClickListener(this);
		mHandler = new ResponseHandler();

		// Always starts on the login panel, with the button disabled until the phone field has
		// text.
		showLoginBanner();
		mtologin.setEnabled(false);

		// 带入传来的手机号
		Intent in = getIntent();
		// Prefills the login phone from the PHONE extra. This runs before the watcher below is
		// attached, so the prefilled text alone does not enable the login button.
		if (in != null) {
			phone = in.getStringExtra("PHONE");
			mphone_edit.setText(phone);
		}

		TextWatcher mEditWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			// Enables login for any non-empty phone; the password is only checked when the button
			// is pressed.
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(mphone_edit.getText())) {
					mtologin.setEnabled(true);
				} else {
					mtologin.setEnabled(false);
				}
			}
		};
		mphone_edit.addTextChangedListener(mEditWatcher);
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
				// Each radio button carries its sex value as a tag, and the checked one's tag
				// becomes sex.
				sex = radioGroup.findViewById(i).getTag().toString();
				L.i(TAG, "onCheckedChanged =============> sex=" + sex);

			}
		});
	}

	@Override
	public void onClick(View v) {
		long currTime = System.currentTimeMillis();
		// Drops a click that comes less than 500 ms after the last accepted one. For example, with
		// clicks at 1000 ms and 1300 ms the second is ignored and lastClickTime stays 1000, so a
		// click at 1600 ms goes through.
		if ((currTime - lastClickTime) < 500) {
			return;
		}
		lastClickTime = currTime;
		switch (v.getId()) {
		case R.id.tv_cancel:
			// Steps back one panel: profile to registration, registration to login, and from login
			// the screen closes.
			if (ll_regist_next_banner.getVisibility() == View.VISIBLE) {
				showRegistBanner();
			} else if (ll_regist_banner.getVisibility() == View.VISIBLE) {
				showLoginBanner();
			} else if (ll_login_banner.getVisibility() == View.VISIBLE) {
				$finish();
			}
			break;
		case R.id.tv_skip:
			// Skipping the profile step still fetches the user info; its reply saves the user and
			// closes the screen.
			getMyUserInfo();
			break;
		case R.id.user_icon:

			cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

				@Override
				public void onHanlderSuccess(int reqeustCode,
						List<PhotoInfo> resultList) {
					L.i(TAG, "onHanlderSuccess");
					if (resultList != null) {
						// With several results the last path wins. The cached image for the file
						// URI is evicted first, so a re-picked file at the same path is shown
						// fresh.
						for (int i = 0; i < resultList.size(); i++) {
							UserIconPath = resultList.get(i).getPhotoPath();
							Uri imgurl = Uri.parse("file://" + UserIconPath);
							L.i(TAG, "Phote " + i + ":" + UserIconPath);
							ImagePipeline imagePipeline = Fresco.getImagePipeline();
							imagePipeline.evictFromCache(imgurl);
							user_icon = (SimpleDraweeView) LoginActivity.this.findViewById(R.id.user_icon);
							user_icon.setImageURI(imgurl);
						}
					}
				}

				@Override
				public void onHanlderFailure(int requestCode, String errorMsg) {
					L.i(TAG, errorMsg);
				}
			};

			ChooseImagesUtil.getInstance(this).chooseSingleImages(
					getSupportFragmentManager(), mOnHanlderResultCallback);
			break;
		// 获取验证码
		case R.id.my_register_getcode:
			phone = my_register_phone.getText().toString();
			// Only an exactly 11-character number is sent; anything else clears the field.
			if (TextUtils.isEmpty(phone) || phone.length() != 11) {
				$toast(getString(R.string.please_input_phone));
				my_register_phone.setText("");
			} else {
				loadCode(phone);
			}
			break;
		case R.id.my_login_btn:
			String username = mphone_edit.getText().toString();
			String passWord = mpassword_edit.getText().toString();
			// Rejects an empty phone or password, and a password under 6 characters, before
			// anything is sent.
			boolean flag = checkTheLoginParam(username, passWord);
			if (flag) {
				toLogin();
			}

			break;
		// 忘记密码
		case R.id.my_login_lose_password:
			Intent intent = new Intent(this, FindPassWordActivity.class);
			startActivityForResult(intent, 6533);
			break;
		// 点击注册按钮
		case R.id.my_login_register_btn:
			showRegistBanner();
			break;
		// 注册信息
		case R.id.my_register_next_btn:
			L.i(TAG, "开始注册");
			// Stores phone, code and password in fields because loadRegister reads them from
			// there.
			phone = my_register_phone.getText().toString();
			code = my_register_code.getText().toString();
			pass_word = password.getText().toString();
			boolean pwflag = checkTheVerifyParam(phone, pass_word, code);
			if (pwflag) {
				loadRegister();
			}

			break;
		// 用户服务协议：
		case R.id.user_agreement:
			// 键值对，携带到下一个界面
			Bundle bundle = new Bundle();
			// Builds the license page address on the release host for the full-screen web view.
			String url = HttpConstantUtil.getHostUrl("release", false)
					+ "?r=statics/box-license&gameid=10000";
			L.i(TAG, url);
			bundle.putString("url", url);
			$startActivity(FullScreenWebViewActivity.class, bundle);
			break;

		// 提交昵称、性别和头像
		case R.id.my_register_btn:
			// The nickname is trimmed first, so one made only of spaces counts as empty; the 1 to
			// 15 character limit applies after trimming.
			nickName = nike_name.getText().toString().trim();
			// 请正确输入1-15位昵称
			if (TextUtils.isEmpty(nickName)
					|| nickName.length() < 1 || nickName.length() > 15) {
				$toast("请正确填写1-15位昵称");
			} else {
				if(TextUtils.isEmpty(sex)){
					$toast("请选择性别");
				}else{
					setUserInfo(UserIconPath,nickName,sex);
				}
			}
			break;
		default:
			break;
		}
	}
 
	/**
	 * 登录
	 */
	private void toLogin() {
		// Shows the loading dialog before sending; ResponseHandler dismisses it on the reply or on
		// an error.
		boolean isNetworkAvailable = BaseUtil.isNetworkAvailable(this);
		if (isNetworkAvailable) {
			loadingDialogShow();
			loadTologin();
		} else {
			$toast(getString(R.string.network_error_hint));
		}
	}
 

	/**
	 * 注册
	 */
	public void loadRegister() {
		L.i(TAG,"loadRegister");
		boolean isNetworkAvailable = BaseUtil.isNetworkAvailable(this);
		if (isNetworkAvailable) {
			// Sends the phone, code and password saved by the register click as request 4002; a
			// success reply carries a token and opens the profile panel.
			MyRegisterRq rq = new MyRegisterRq();
			rq.username = phone;
			rq.verify = code;
			rq.password = pass_word;
			rq.str_interface = "user/register";
			Object type = HttpMessage.getinstance().result(this,
					4002, rq,
					"POST", this);
			httpType.put(type, 4002);
			loadingDialogShow();
			Log.d("odinbox", "phone:" + phone + "昵称：" + R.string.login_nickname
					+ "验证码：" + code);
		} else {
			$toast(getString(R.string.network_error_hint));
		}
	}

	/**
	 * 获取注册验证码
	 */
	public void loadCode(String phone) {
		boolean isNetworkAvailable = BaseUtil.isNetworkAvailable(this);
		if (isNetworkAvailable) {
			MyCodeRq rq = new MyCodeRq();
			rq.username = phone;
			int requestCode = 4001;
			rq.str_interface = "user/verify-code";
			rq.channel = "register";
			Object type = HttpMessage.getinstance().result(this,
					requestCode, rq,
					"POST", this);
			httpType.put(type, requestCode);
			// Disables the button at once so a second code can't be requested while this one is
			// pending; the 4001 reply or an error enables it again.
			my_register_getcode.setSelected(true);
			my_register_getcode.setClickable(false);
			my_register_getcode.setEnabled(false);
		} else {
			$toast(getString(R.string.network_error_hint));
		}
	}

	boolean checkTheVerifyParam(String phoneNum, String passWord,
			String verifyCode) {
		boolean isTrue = false;
		// The password must be 6 to 16 letters or digits and can't be all digits or all letters:
		// abc123 passes, while 123456 and abcdef fail.
		String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
		if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(passWord)
				|| TextUtils.isEmpty(verifyCode)) {
			$toast(getString(R.string.no_null_phone_or_authcode));
		} else {
			// Checks run in the order phone length, code length, password pattern. Only the first
			// failure is shown, and a bad phone or code also clears that field.
			if (phoneNum.length() != 11) {
				$toast(getString(R.string.please_input_phone));
				my_register_phone.setText("");
			} else if (verifyCode.length() != 6) {
				$toast(getString(R.string.please_input_auth_code2));
				my_register_code.setText("");
			} else if (!passWord.matches(regex)) {
				$toast(getString(R.string.please_input_pswd_length));
			}else {
				isTrue = true;
			}
		}
		return isTrue;
	}

	boolean checkTheLoginParam(String phoneNum, String passWord) {
		boolean isTrue = false;
		if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(passWord)) {
			$toast(getString(R.string.no_null_phone_or_pass));
		} else {
			// Login only checks a minimum length of 6, not the registration pattern.
			if (passWord.length() < 6) {
				$toast(getString(R.string.please_input_pswd_length));
			} else {
				isTrue = true;
			}
		}
		return isTrue;
	}

	/**
	 * 登录连接
	 */
	private void loadTologin() {
		MyLoginRq rq = new MyLoginRq();
		// Reads the fields again when sending, so the text present at send time is what goes out.
		rq.username = mphone_edit.getText().toString();
		rq.password = mpassword_edit.getText().toString();
		rq.str_interface = "user/login";
		Object type = HttpMessage.getinstance().result(this,
				4003, rq,
				"POST", this);
		httpType.put(type, 4003);
	}

	@Override
	public void onError(Object requestKey, String error) {
		// Posts what 0 with the error text. ResponseHandler then shows a network toast and enables
		// the code button again, unless a countdown is running.
		Message msg = mHandler.obtainMessage();
		msg.what = 0;
		msg.obj = error;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onFileDownloaded(Object requestKey, InputStream IO)
			throws IOException {

	}

	@Override
	public void onReponse(Object requestKey, InputStream data)
			throws IOException {
		// The key must already be in httpType, put there by the method that sent the request.
		int key = httpType.get(requestKey);
		byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
		// Decodes the bytes with the platform default charset.
		String res = new String(catchByte);
		L.i(TAG, "res=" + res);
		// Each known code is turned into a Message by HttpMessage.getMessage and posted to
		// ResponseHandler; replies with any other code are dropped.
		switch (key) {
		case 4003:
			Message msg= HttpMessage.getinstance().getMessage(key, res);
			mHandler.sendMessage(msg);
			break;
		case 4001:
			Message MSG_MY_CODE = HttpMessage.getinstance().getMessage(key, res);
			mHandler.sendMessage(MSG_MY_CODE);
			break;
		case 4002:
			Message msg_MSG_MY_REGIST = HttpMessage.getinstance().getMessage(key, res);
			mHandler.sendMessage(msg_MSG_MY_REGIST);
			break;
		case 7005:
			Message msg_role = HttpMessage.getinstance().getMessage(key, res);
			mHandler.sendMessage(msg_role);
			break;
		case 4007:
			Message msg_comm = HttpMessage.getinstance().getMessage(key, res);
			mHandler.sendMessage(msg_comm);
			break;
		case 4009:
			Message msg_getMyUserinfo = HttpMessage.getinstance().getMessage(key, res);
			mHandler.sendMessage(msg_getMyUserinfo);
			break;
			//个推信息上传
		case 5007:
			Message msg_getui = HttpMessage.getinstance().getMessage(key, res);
			mHandler.sendMessage(msg_getui);
			break;
		default:
			break;
		}

	}
	/**
	 * Handles every posted message on the handler's thread. The branches are checked in order:
	 * countdown tick, a JSON reply with code and msg, a network error (what 0), then replies whose
	 * data has isNetWork set, which are sorted by request code.
	 */
	private class ResponseHandler extends Handler {

		public void handleMessage(Message msg) {
			// Dismisses the loading dialog for every message, countdown ticks included.
			loadingDialogDismiss();
			L.i(TAG, "msg.getdata::" + msg.getData());
			L.i(TAG, "msg.what::" + msg.what);
			// The countdown starts with i at 60. Each tick lowers it and reposts itself a second
			// later, so the label reads 59秒 down to 1秒. When i reaches 0 the button is restored
			// and i is reset to 60 for the next request.
			if (msg.what == JISHI) {
				i--;
				if (i > 0) {
					mHandler.sendEmptyMessageDelayed(JISHI, 1000);
					Log.d("odinbox", "倒计时的值：" + i);
					my_register_getcode.setText(i + "秒");
					my_register_getcode.setSelected(true);
				} else {
					my_register_getcode.setText(getString(R.string.get_auth_code));
					my_register_getcode.setClickable(true);
					my_register_getcode.setSelected(false);
					my_register_getcode.setEnabled(true);
					i = 60;
				}
			} else if(msg.what==99999999){
				try {
					JSONObject result = new JSONObject(msg.obj.toString());
					if (result != null) {
						if (!result.isNull("code") && result.getString("code").equals("E00000000")) {
							getMyUserInfo();
						}else{
							$toast(result.getString("msg"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (msg.what == 0) {
				$toast(getString(R.string.network_error_hint));
				// While a countdown is running the button stays disabled, so an error can't cut
				// the countdown short.
				if (!mHandler.hasMessages(JISHI)) {
					my_register_getcode.setSelected(false);
					my_register_getcode.setClickable(true);
					my_register_getcode.setEnabled(true);
				}
			}else if (msg.getData().getBoolean("isNetWork")) {
				switch (msg.what) {
				case 4003:
					mLoginRs = (MyLoginRs) msg.getData().getParcelable(
							"result");
					String code = mLoginRs.code;
					Log.d("odinbox", "mLoginRs.code::" + mLoginRs.code);
					// On success the token goes into HttpConstantUtil.HTTP_TOKEN before the
					// user-info request, and userSave later copies it from there into the saved
					// user.
					if (code.equalsIgnoreCase("E00000000")) {
						mLoginRsEntity = mLoginRs.data;
						HttpConstantUtil.HTTP_TOKEN = mLoginRsEntity.token;
						getMyUserInfo();
						
					} else {
						$toast(mLoginRs.msg);
					}
					break;
				case 4001:
					// Enables the button first; only a success reply disables it again and starts
					// the countdown, showing 60秒 until the first tick.
					my_register_getcode.setSelected(false);
					my_register_getcode.setClickable(true);
					my_register_getcode.setEnabled(true);
					MyCodeRs muserRs = (MyCodeRs) msg.getData().getParcelable(
							"result");
					if (muserRs != null) {
						String isok = muserRs.code;
						if (!TextUtils.isEmpty(isok)
								&& isok.equals("E00000000")) {
							mHandler.sendEmptyMessageDelayed(JISHI, 1000);
							my_register_getcode.setText(i + "秒");
							my_register_getcode.setSelected(true);
							my_register_getcode.setClickable(false);
							my_register_getcode.setEnabled(false);
						} else {
							$toast(muserRs.msg);
						}
					}
					break;
				case 4002:
					MyRegisterRs register_userRs = (MyRegisterRs) msg.getData().getParcelable(
							"result");
					if (register_userRs != null) {
						String isok = register_userRs.code;
						if (!TextUtils.isEmpty(isok)
								&& isok.equals("E00000000")) {
							// Registration returns a token just as login does, but the user then
							// fills in the profile instead of being saved straight away.
							mLoginRsEntity = register_userRs.data;
							HttpConstantUtil.HTTP_TOKEN = mLoginRsEntity.token;
							showRegistNextBanner();
						} else {
							$toast(register_userRs.msg);
						}
					}
					break;
				case 4009:
					
					myUserInfoRs = (MyUserInfoRs) msg.getData().getParcelable("result");
					if (myUserInfoRs != null) {
						String isok = myUserInfoRs.code;
						if (!TextUtils.isEmpty(isok)
								&& isok.equals("E00000000")) {
							// Keeps the entity for onActivityResult, then saves it and closes the
							// screen.
							myUserInfoRsEntity = myUserInfoRs.data;
							userSave(myUserInfoRsEntity);
							
						} else {
							$toast(myUserInfoRs.msg);
						}
					}
					break;
					
				default:
					break;
				}
			}
		}

	}

	/**
	 * 初始化环信登录
	 * 
	 * @param userid
	 *            用户id
	 */
	public void HuanXinLogin(String userid) {
		// Does nothing for an empty id. The id is stored in preferences first, then used to build
		// the chat login name and password.
		if(!TextUtils.isEmpty(userid)){
			// the chat lists read the chat user's id from here
			getSharedPreferences(HuanXinConstant.weiboprefer, MODE_PRIVATE).edit().putString(HuanXinConstant.UID, userid).commit();
			EMChatManager.getInstance().login("xjbox_"+userid, "xjbox_"+userid+"_pwd", new EMCallBack() {
	
				@Override
				public void onSuccess() {
					// Marks the user as logged in once chat login succeeds; progress and errors
					// are ignored.
					odinmysp.saveIsLogined(true);
				}
	
				@Override
				public void onProgress(int progress, String status) {
	
				}
	
				@Override
				public void onError(int code, String message) {
				}
			});
		}
	}
	private void userSave(UserInfoRsEntity myUserInfoRsEntity){
		// Copies the current global token into the entity before it is stored, so the saved user
		// carries the token from the last login or registration.
		myUserInfoRsEntity.token = HttpConstantUtil.HTTP_TOKEN;
		odinmysp.saveIsLogined(true);
		BaseApplication.getODinBoxDB().saveTheLoginedUser(
				myUserInfoRsEntity);
		HuanXinLogin(myUserInfoRsEntity.user_id);
		// 上传个推信息
		String cid = PushManager.getInstance().getClientid(getApplicationContext());
		// The push upload is skipped while the client id is empty.
		if (!TextUtils.isEmpty(cid)) {
			geTuiUserInfoUpLoad(cid);
		}

		Intent intent = new Intent();
		intent.putExtra(
				"User_Info_msg",
				myUserInfoRsEntity);
		// Returns the user in User_Info_msg with Register_Result_Code and closes, so the caller
		// receives it in onActivityResult.
		setResult(ODinBoxBaseActivity.Register_Result_Code, intent);
		finish();
	}
 

	private void setUserInfo(String userIconPath, final String nickName,final String sex) {
		final ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
		//更改上传头像尺寸
		BitmapFactory.Options option = new BitmapFactory.Options();
		// An inSampleSize of 2 decodes at half width and height, a quarter of the pixels; for
		// example, 2000x1500 becomes 1000x750.
		option.inSampleSize = 2;

		// Decodes on the calling thread; with no picked image the list stays empty.
		if (!TextUtils.isEmpty(userIconPath) ) {
			Bitmap bitmap = BitmapFactory.decodeFile(userIconPath, option);
			listBitmap.add(bitmap);
		}
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				SubmitPersonalSettingRq rq = new SubmitPersonalSettingRq();
				rq.sex = sex;
				rq.nickname = nickName;
			
				String url = HttpConstantUtil.getHostUrl("release",false)
						+ "?r=user/modify";
				L.d(TAG, "SubmitPersonalSettingRq ==============>runnable :Url = " + url);
				ArrayList<NameValuePair> params = UploadUtil.getparam(rq.getMap());
				// Runs on the new thread; mHandler is passed so the upload can report back to
				// ResponseHandler.
				UploadUtil.uploadHeader(url, params, mHandler, listBitmap,
						"avatar[]", null, LoginActivity.this, null);
			}
		};
		// Shows the dialog before the thread starts, so it is up before any reply arrives.
		loadingDialogShow();
		new Thread(runnable).start();
	}
	private void getMyUserInfo() {
		boolean isNetworkAvailable = BaseUtil.isNetworkAvailable(this);
		if (isNetworkAvailable) {
			MyUserInfoRq rq = new MyUserInfoRq();
			rq.str_interface = "user/my-info";
			loadingDialogShow();
			// Sent as request 4009; a successful reply saves the user through userSave and closes
			// the screen.
			Object type = HttpMessage.getinstance().result(this, 4009, rq, "POST", this);
			httpType.put(type, 4009);
		} else {
			$toast(getString(R.string.network_error_hint));
		}
	}
	/**
	 * 上传个推信息
	 * @param cid  id
	 */
	private void geTuiUserInfoUpLoad(String cid) {
		// 手机唯一识别码
			TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			// Stays null when the device id is refused, and the request is then sent with a null
			// device_token.
			String deviceId = null;
			try {
				deviceId = tm.getDeviceId();
			} catch (SecurityException e) {
				// API 29+ refuses the device id to ordinary apps
			}
			GeTuiUserMessageRq rq = new GeTuiUserMessageRq();
			rq.str_interface = "system/up-getui";
			rq.clientid=cid;
			rq.device_token=deviceId;
			rq.market=HttpConstantUtil.HTTP_MARKET;
			// Registered under 5007; the reply is posted to ResponseHandler, whose switch has no
			// case for it.
			Object type = HttpMessage.getinstance().result(this,
					5007, rq,
					"POST", this);
			httpType.put(type, 5007);
	}
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Removes pending countdown ticks and replies so none reach this activity's views
			// after it is destroyed.
			mHandler.removeCallbacksAndMessages(null);
		}
		if (mLoginRsList != null && !mLoginRsList.isEmpty()) {
			mLoginRsList.clear();
			mLoginRsList = null;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "onActivityResult requestCode = "+ requestCode);
		Log.i("requestCode", requestCode+"");
		// The three checks are independent, so one result can match more than one of them. A
		// result for request Register_Result_Code is passed straight back to this screen's caller.
		if(requestCode==ODinBoxBaseActivity.Register_Result_Code){
			setResult(ODinBoxBaseActivity.Register_Result_Code, data);
			finish();
		}
		// A result with FindPW_Result_Code, whatever the request, fetches the user info, which
		// then saves and closes.
		if (resultCode == ODinBoxBaseActivity.FindPW_Result_Code) {
			getMyUserInfo();
		}
		// Needs myUserInfoRsEntity from an earlier 4009 reply. A non-empty userName extra replaces
		// the name and sex before saving.
		if (requestCode==USERINFOCOMPLETE&&resultCode==RESULT_OK) {
			
			if(data!=null&&!TextUtils.isEmpty(data.getStringExtra("userName"))){
				myUserInfoRsEntity.username=data.getStringExtra("userName");
				myUserInfoRsEntity.sex=data.getStringExtra("sex");
		 
				userSave(myUserInfoRsEntity);
			}else{
				userSave(myUserInfoRsEntity);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Seconds left in the code countdown; it holds 60 between countdowns.
	 */
	private int i = 60;
	private boolean isLosePw=false;
	/**
	 * 显示登录界面
	 */
	private void showLoginBanner(){
		// Each show method sets every panel plus the logo, cancel, skip and avatar views, so only
		// one panel is visible at a time; the cancel handler relies on this to know which step to
		// go back from.
		ll_login_banner.setVisibility(View.VISIBLE);
		dl_logo.setVisibility(View.VISIBLE);
		tv_cancel.setVisibility(View.VISIBLE);
		
		tv_skip.setVisibility(View.GONE);
		user_icon.setVisibility(View.GONE);
		ll_regist_banner.setVisibility(View.GONE);
		ll_regist_next_banner.setVisibility(View.GONE);
	}
	/**
	 * 显示注册界面
	 */
	private void showRegistBanner(){
		dl_logo.setVisibility(View.VISIBLE);
		ll_regist_banner.setVisibility(View.VISIBLE);
		tv_cancel.setVisibility(View.VISIBLE);
		
		tv_skip.setVisibility(View.GONE);
		ll_login_banner.setVisibility(View.GONE);
		user_icon.setVisibility(View.GONE);
		ll_regist_next_banner.setVisibility(View.GONE);
	}
	/**
	 * 显示注册后续界面
	 */
	private void showRegistNextBanner(){
		// Hides the logo and cancel and shows the avatar picker with the profile panel.
		dl_logo.setVisibility(View.GONE);
		ll_regist_banner.setVisibility(View.GONE);
		ll_login_banner.setVisibility(View.GONE);
		tv_cancel.setVisibility(View.GONE);
		
		tv_skip.setVisibility(View.GONE);
		user_icon.setVisibility(View.VISIBLE);
		ll_regist_next_banner.setVisibility(View.VISIBLE);
	}
}
