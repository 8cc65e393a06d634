/*
 * Runs the settings screen: two push-notification toggles kept in sync with the server, a local
 * no-picture toggle, cache clearing, an about page and logout. The initial fetch and each toggle
 * change go through loadToGetSet, which posts request 2009 and records the returned handle in
 * httpType; logout posts 4008 the same way. onReponse maps the handle back to its code and passes
 * a Message to ResponseHandler, which updates the checkboxes or completes logout. Push state lives
 * in pushInts as one bit per slot, packed into a decimal push_set for the server and unpacked from
 * its reply.
 */
package com.welbetec.box.ui.activity;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.welbetec.box.R;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.db.ODinBoxDBDao;
import com.welbetec.box.dialog.ConfirmDialogWithTwoTitle;
import com.welbetec.box.http.entity.ExchangeXiaoXiSetRq;
import com.welbetec.box.http.entity.ExchangeXiaoXiSetRs;
import com.welbetec.box.http.entity.ExchangeXiaoXiSetRsEntity;
import com.welbetec.box.http.entity.MyLogOutRq;
import com.welbetec.box.http.entity.MyLogOutRs;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.utils.DataCleanManager;
import com.welbetec.box.utils.OdinBoxViewUtilTools;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements
		HttpRequesterIntf {

	/**
	 * Result code given to setResult after a successful logout, for whichever screen started this
	 * one.
	 */
	public static final int USERLOGOUT = 6009; // 退出登录成功
	/**
	 * Server code meaning success in both the push-setting and the logout replies.
	 */
	public static final String SUCCESSCODE = "E00000000";

	private ODinBoxDBDao bdao;
	private UserInfoRsEntity myloginentity;
	@Bind(R.id.txt_fc_num)
	TextView txt_fc_num;

	/**
	 * Push settings, one 0/1 flag per slot with slot 0 as the lowest bit: slot 0 follows the
	 * notification checkbox and slot 1 the callback checkbox, while the other slots are only
	 * carried through to the server.
	 */
	public int[] pushInts;

	@Bind(R.id.tv_mid_txt)
	TextView tv_mid_txt;
	@Bind(R.id.title_1_tv_left)
	TextView title_1_tv_left;
	@Bind(R.id.title_1_tv_right)
	TextView title_1_tv_right;


	@Bind(R.id.set_notification_checkbox)
	CheckBox set_notification_checkbox;
	@Bind(R.id.set_callback_checkbox)
	CheckBox set_callback_checkbox;
	@Bind(R.id.set_sll_checkbox)
	CheckBox set_sll_checkbox;




	@Bind(R.id.layout_qlhc)
	RelativeLayout layout_qlhc;
	@Bind(R.id.layout_about)
	RelativeLayout layout_about;
	@Bind(R.id.layout_logout)
	RelativeLayout layout_logout;
	
    /**
     * Maps each request handle returned by HttpMessage.result to its request code (2009 or 4008)
     * so onReponse can tell the replies apart.
     */
    private Map<Object, Integer> httpType;
    private ResponseHandler mHandler;
    public String uid;
    private String userid;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initView() {
		tv_mid_txt.setText("设置");
		title_1_tv_right.setVisibility(View.GONE);
		mContext = this;
		bdao = BaseApplication.getODinBoxDB();
		// Logged-in user record; its user_id is used again at logout to flip the stored login flag
		// and clear the token.
		myloginentity = bdao.getTheLoginedUser("0");
		userid=myloginentity.user_id;
		try {
			txt_fc_num.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
		}catch (Exception e){
			e.printStackTrace();
		}
		// Default flags before any server reply: only slot 7 is set, which packs to 128.
		pushInts = new int[] { 0, 0, 0, 0, 0, 0, 0, 1 };
	    // pushInts, mHandler and httpType are created before the listeners and the first fetch
	    // below, because both the listeners and loadToGetSet use them.
	    mHandler = new ResponseHandler();
	    uid = BaseApplication.getODinBoxDB().getTheLoginedUserID("0");
		httpType = new HashMap<Object, Integer>();
		set_notification_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each change, including one made by initCheckBox after a server reply,
						// pushes the whole flag array to the server as a set request.
						if(!isChecked)$toast("建议打开，否则会错过最新消息噢！");
						pushInts[0] = isChecked ? 1:0;
						loadToGetSet(false);
					
					}
				});

		set_callback_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(!isChecked)$toast("建议打开，否则会错过最新消息噢！");
						pushInts[1] = isChecked ? 1:0;

						loadToGetSet(false);
					}
				});

		set_sll_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The no-picture option stays local: it is only saved to preferences and
						// never sent to the server.
						mSP.setOpenNoPicture(isChecked);
					}
				});
		// The listener is already attached, so restoring the saved state here only writes the same
		// value back to preferences.
		set_sll_checkbox.setChecked(mSP.isOpenNoPicture());
		// Logged-out users get no server fetch, and the controls that need an account are
		// disabled.
		if (mSP.getIsLogined()) {
			loadToGetSet(true);
		} else {
			layout_logout.setEnabled(false);
			set_notification_checkbox.setEnabled(false);
			set_callback_checkbox.setEnabled(false);
		}

	
		

	}

	@OnClick(R.id.title_1_tv_left) public void onClick_left(View v){
		$finish();
	}

	/**
	 * isget true asks the server for the current push_set (sent as 0); false sends the packed
	 * pushInts. Without a network only a toast is shown and nothing is recorded in httpType.
	 */
	public void loadToGetSet(boolean isget) {
		if (OdinBoxViewUtilTools.isNetworkAvailable(mContext)) {
			loadingDialogShow();
			ExchangeXiaoXiSetRq rq = new ExchangeXiaoXiSetRq();
	        rq.str_interface= "user/message-set";

			if(isget){
				rq.type = "get";
				rq.push_set = "0";
			}else{
				rq.type = "set";
				rq.push_set = binary2Decimal(pushInts)+"";
			}
			Object type = HttpMessage.getinstance().result(this,
					2009, rq, "POST", this);
			httpType.put(type, 2009);
		} else {
			$toast("网络好像有点问题，试着检查下网络？");
		}
	}


	/**
	 * Packs the flags into an int by joining them into a digit string and reversing it, so index 0
	 * becomes the lowest bit: {1,0,0,0,0,0,0,1} reads as binary 10000001 = 129, and
	 * {0,0,0,0,0,0,0,1} as 10000000 = 128. Any value other than 0 or 1 makes parseInt throw.
	 */
	private int binary2Decimal(int[] ints) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ints.length; i++) {
			sb.append("" + ints[i]);
		}
		int result = Integer.parseInt(sb.reverse().toString(), 2);
		return result;
	}

	/**
	 * Inverse of binary2Decimal: it left-pads the binary form to 11 digits, reverses it so the
	 * lowest bit comes first, and copies the first 8 digits into pushInts, so higher bits are
	 * dropped. Example: 129 pads to 00010000001, reverses to 10000001000, and pushInts becomes
	 * {1,0,0,0,0,0,0,1}.
	 */
	private void decimal2Binary(int Decimal) {
		String binary = Integer.toBinaryString(Decimal);
		StringBuilder sb = new StringBuilder();
		if (binary.length() < 11) {
			for (int i = binary.length(); i < 11; i++) {
				sb.append("0");
			}
		}
		binary = sb.append(binary).reverse().toString();

		for (int i = 0; i < 8; i++) {
			String str = "" + binary.charAt(i);
			pushInts[i] = Integer.parseInt(str);
		}
	}


    /** HTTP服务器响应后返回的数据 成功 */
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        loadingDialogDismiss();
        int key = httpType.get(id);
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        String code = "";
        try {
            JSONObject mJsonObject = new JSONObject(res);

            code = mJsonObject.getString("code");
            // Code E00000003 clears the saved logged-in flag before the reply is dispatched by
            // request code.
            if(("E00000003").equals(code)){
            	mSP.saveIsLogined(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply text becomes a Message through HttpMessage and is handled in ResponseHandler,
        // which reads the parsed object from the message's data bundle.
        switch (key) {
            case 2009:// 消息设置
                Message msg2 = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg2);
                break;
            case 4008:// 退出登录
                Message msg3 = HttpMessage.getinstance().getMessage(
                        4008, res);
                mHandler.sendMessage(msg3);
                break;
            case 7003:
                Message msg7003 = HttpMessage.getinstance().getMessage(key,res);
                mHandler.sendMessage(msg7003);
                break;
        }
    }
    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {
    }
    /** HTTP服务器响应后返回的数据 失败 */
    @Override
    public void onError(Object id, String error) {

    }

    /**
     * Finishes each request on the handler's thread; replies whose data has isNetWork false are
     * ignored.
     */
    private class ResponseHandler extends Handler {
        public ResponseHandler() {
        }

        @Override
        public void handleMessage(final Message msg) {
            if (msg.getData().getBoolean("isNetWork")) {
                switch (msg.what) {
                    case 2009:// 消息设置
                        loadingDialogDismiss();
                        ExchangeXiaoXiSetRs muserRs = (ExchangeXiaoXiSetRs) msg
                                .getData().getParcelable("result");
                        if (muserRs != null) {
                            ExchangeXiaoXiSetRsEntity muserRse = muserRs.data;
                            if (SUCCESSCODE.equals(muserRs.code)) {
                                if(muserRse!=null){
                                    String set = muserRse.push_set;
                                    Log.d("odinbox", "返回的设置信息:"+set);
                                    if(set!=null){
                                        // push_set is unpacked into pushInts and shown; any
                                        // checkbox whose state changes fires its listener, which
                                        // sends the unpacked flags back as a set request.
                                        decimal2Binary(Integer.parseInt(set));
                                        initCheckBox();

                                    }

                                }
                            } else {
                                $toast(muserRs.msg);
                            }
                        }
                        break;
                    case 4008:// 退出登录
                        loadingDialogDismiss();
                        MyLogOutRs mLRs = (MyLogOutRs) msg.getData().getParcelable(
                                "result");
                        String code = mLRs.code;
                        Log.d("odinbox", "mLoginRs.code::"+mLRs.code);
                        // Logout success clears the login state in preferences, the chat session,
                        // the database row (login flag set to 1 and token emptied) and the shared
                        // HTTP token, then opens LoginActivity.
                        if (code.equals(SUCCESSCODE)) {
                           
                            mSP.saveIsLogined(false);
                            EMChatManager.getInstance().logout();
                            if (!TextUtils.isEmpty(myloginentity.user_id)) {
                                BaseApplication.getODinBoxDB().updateIsLoginByID(
                                		myloginentity.user_id, "1");
                                ContentValues values = new ContentValues();
                                values.put(ODinBoxDBDao.Column_token, "");
                                // userid was taken from the same login record in initView, so this
                                // clears the token on the row whose login flag was just changed.
                                bdao.updateUserInfoByUserID(userid, values);
                            }
                            HttpConstantUtil.HTTP_TOKEN = "";
                            setResult(USERLOGOUT);
                            $startActivity(LoginActivity.class);
                        } else {
                            $toast(mLRs.msg);
                        }
                        break;
                }
            }
        }

    }
    @OnClick({R.id.layout_qlhc, R.id.layout_about,R.id.layout_logout })
    public void onClick1(View v) {
        // The rows react only when fastClick() returns true.
        if(fastClick()){
        switch (v.getId()) {
            case R.id.layout_qlhc:
                final ConfirmDialogWithTwoTitle confirmDialog = new ConfirmDialogWithTwoTitle(SettingActivity.this);
                confirmDialog.show();
                confirmDialog.setCancelable(false);
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setClicklistener(new ConfirmDialogWithTwoTitle.ClickListenerInterface() {

                    @Override
                    public void doReject() {
                        confirmDialog.dismiss();
                    }

                    // Clears the cache, refreshes the size label and drops stored picture URLs; a
                    // failure is only logged, and if it comes before dismiss the dialog stays
                    // open.
                    @Override
                    public void doOK() {
                        try {
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            txt_fc_num.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                            confirmDialog.dismiss();
                            mSP.clean_picture_url();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.layout_about:
                $startActivity(MyAboutBoxActivity.class);
                break;
                case R.id.layout_logout:
                    loadTologinOut();
                    break;


        }
    }
    }

    /**
     * Sends the logout request under code 4008; the local logout only happens when ResponseHandler
     * gets a success reply.
     */
    private void loadTologinOut() {
        if (OdinBoxViewUtilTools.isNetworkAvailable(mContext)) {
            loadingDialogShow();
            MyLogOutRq rq = new MyLogOutRq();
            rq.str_interface= "user/logout";
            Object type = HttpMessage.getinstance().result(this,
                    4008, rq, "POST", this);
            httpType.put(type, 4008);
        } else {
            $toast(getString(R.string.network_error_hint));
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		default:
			break;
		}
	}

	private void initCheckBox() {
		// Skips UI updates when a reply arrives after the screen has begun finishing.
		if (isFinishing()) {
			return;
		}
		set_notification_checkbox.setChecked(pushInts[0] == 1 ? true : false);
		set_callback_checkbox.setChecked(pushInts[1] == 1 ? true : false);
	}

@Override
protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);    //统计页面
}
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
