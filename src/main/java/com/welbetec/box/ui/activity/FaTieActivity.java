/*
 * Runs the compose screen where a logged-in user writes a post or an article submission, with a
 * title, a body, up to five images and "#name#" topic tags in the title. initData reads the intent
 * extras and requests the user's info, and initView wires the editors, restores the saved draft
 * and shows the image panel. The submit button is throttled and login-checked, then validated by
 * checkThetext, and loadToFaTie passes everything to the bound UpLoadService. Network replies and
 * service messages all come back through ResponseHandler, which updates the UI, clears the draft
 * on success and finishes. The service is started and bound in onResume and unbound in onPause, so
 * mLoadService is only set once the connection callback has run.
 */
package com.welbetec.box.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.welbetec.box.R;
import com.welbetec.box.adapter.HorTopicAdapter;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.application.UpLoadService;
import com.welbetec.box.dialog.AddTopicDialog;
import com.welbetec.box.http.entity.ExchangeTopicsRsEntity;
import com.welbetec.box.http.entity.MyMainPageUserInfoRq;
import com.welbetec.box.http.entity.MyMainPageUserInfoRs;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.odin.ODinBoxBaseActivity;
import com.welbetec.box.utils.AnimationUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.ChooseImagesUtil;
import com.welbetec.box.utils.MyToast;
import com.welbetec.box.utils.UploadUtil;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * info_fatie
 */
public class FaTieActivity extends BaseActivity implements
HttpRequesterIntf {
	/**
	 * Set to this activity in initView and used as the Context for preferences, the network check
	 * and dialogs.
	 */
	private Context instance;
	 /**
	  * Compared against the result code, not the request code, in onActivityResult; only then is a
	  * topic taken from the returned Intent.
	  */
	 public static final int ADD_TOPIC_IN_TITLE = 724;

    private static final String TAG = "FaTieActivity";

	private TextView back_text;
	private TextView fa_text;
	private TextView header_title;
	private TextView tv_pic_num_point;
	private ImageView im_btn;
	private BaseSharedPreferenceHelper mSP;
	private LinearLayout tougaoPic;
	/**
	 * Created in initView; HTTP replies, service messages and title updates all go through it, so
	 * UI work runs on the thread that created it.
	 */
	private ResponseHandler mHandler;// 创建异步更新的控制类
	/**
	 * Paths of the chosen images, in the order they were picked; its size sets maxNum and the
	 * preview, and the list is handed to the upload service.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	private LinearLayout my_edit_li;
	private UpLoadService mLoadService;
	private TextView tv_text_num;
	private TextView remaining_pics;
	private RelativeLayout tougao_cothers;
	/**
	 * Read again from preferences in every onStart; submit opens LoginActivity while it is false.
	 */
	private boolean islogined = false;
	private boolean isTitleFocus = false;
	private boolean isCotentFocus = false;
	/**
	 * Time of the last accepted submit tap, used for the one-second throttle in onClick.
	 */
	private long lastClickTime = 0;
	private boolean unionPost = false;// 社团的发帖
	private boolean isPrivacyPost = false;
	private boolean isArticleSubmit = false;// 判断是不是投稿的标示
	private String uid = "";
	private String myUnionID = "";
	private String section_id = "";
	/**
	 * Both flags stay false here and are passed unchanged to startUpload.
	 */
	private boolean issd = false;
	private boolean isouturl = false;
	/**
	 * How many more images the picker may return; showPreviewPicture resets it to 5 minus the
	 * chosen count, e.g. 2 chosen gives 3.
	 */
	int maxNum = 5;
	/**
	 * Body length limit: the counter stops updating above it, checkThetext rejects longer bodies
	 * for ordinary posts, and loadToFaTie cuts the text to it.
	 */
	int maxTextNum = 800;

	/**
	 * Maps the handle returned by HttpMessage.result to its request code, so onReponse can tell
	 * which request finished.
	 */
	private Map<Object, Integer> httpType;
	private EditText tougaoEdit;// 帖子内容
	private EditText titleEdit;// 帖子标题


	private AddTopicDialog.Builder dialogBuilder;
	private AddTopicDialog dialog;
	private CheckBox add_topic;
	/**
	 * Topic tags, each in "#name#" form, currently counted as part of the title; their lengths are
	 * subtracted when the title length is measured.
	 */
	private HashSet<String> topicNameList;
	/**
	 * Insertion-ordered map from tag text to topic id; addTopicNameAndID keeps it near three
	 * entries, and TitleTextWatcher colors its keys.
	 */
	private LinkedHashMap<String,String> topicIDMap;

    private ArrayList<ExchangeTopicsRsEntity> topicList;

	/**
	 * Preference keys under which the draft body and title are saved; both are cleared after a
	 * successful post.
	 */
	private String CONTENT_FATIE = "CONTENT_FATIE";
	private String TITLE_FATIE = "TITLE_FATIE";
	public static final String TAG_RESULT_PICTURE_PATH_KEY ="picture_path_key";

    /**
     * Result code set just before the screen finishes after a successful post.
     */
    public static final int FATIE_SUCCESS_CODE = 12000;
    public static final String ISARTICLESUBMIT = "ISARTICLESUBMIT";
    public static final String TOPICLIST = "topiclist";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		assistActivity = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_exchange_fa_tie;
	}

	@Override
	protected void initData() {
		super.initData();
        initDialog();
		topicNameList = new HashSet<>();
		topicIDMap    = new LinkedHashMap<>();
		httpType = new HashMap<Object, Integer>();
		unionPost = getIntent().getBooleanExtra("UNIONPOST", false);
		isArticleSubmit = getIntent().getBooleanExtra(ISARTICLESUBMIT, false);
		section_id = getIntent().getStringExtra("section_id");
        topicList = new ArrayList<ExchangeTopicsRsEntity>();
        // The extra replaces the empty default only when it is present, so the adapter never
        // receives a null list.
        if (getIntent().getParcelableArrayListExtra(TOPICLIST) != null ){
            topicList = getIntent().getParcelableArrayListExtra(TOPICLIST);
        }
        // uid starts empty, so the first call always reads the logged-in id from the local
        // database (default "0") and requests fresh info; the 5001 reply may overwrite uid.
        if (TextUtils.isEmpty(uid)) {
			uid = BaseApplication.getODinBoxDB().getTheLoginedUserID("0");
			loadUserInfo();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		initNotify();
		instance = FaTieActivity.this;
		mHandler = new ResponseHandler();
		mSP = new BaseSharedPreferenceHelper(instance);
		back_text = (TextView) findViewById(R.id.title_1_tv_left);
		fa_text = (TextView) findViewById(R.id.title_1_tv_right);
		tv_text_num = (TextView) findViewById(R.id.tv_text_num);
		tv_text_num.setText("（0/" + maxTextNum + "）");
		fa_text.setText(getString(R.string.info_detail_comment_submit));
		fa_text.setOnClickListener(this);
		fa_text.setCompoundDrawables(null, null, null, null);
		header_title = (TextView) findViewById(R.id.tv_mid_txt);
		tv_pic_num_point = (TextView) findViewById(R.id.tv_pic_num_point);
		tv_pic_num_point.setVisibility(View.GONE);

		if (isArticleSubmit) {
			header_title.setText(getString(R.string.tou_gao));
		} else {
			header_title.setText(getString(R.string.fa_tie));
		}
		back_text.setOnClickListener(this);
		im_btn = (ImageView) findViewById(R.id.my_fatie_cpic);
		im_btn.setOnClickListener(this);
		my_edit_li = (LinearLayout) findViewById(R.id.my_edit_li);
		tougaoPic = (LinearLayout) findViewById(R.id.tougao_pic_in);
		remaining_pics = (TextView) findViewById(R.id.remaining_pics);
		tougao_cothers = (RelativeLayout) findViewById(R.id.tougao_cothers);
		tougaoEdit = (EditText) findViewById(R.id.my_fatie_editmy_fatie);
		titleEdit  = (EditText) findViewById(R.id.my_fatie_editTitle);
		// The draft is restored before any text watcher is attached, so this restore neither
		// recolors nor re-saves the text.
		titleEdit.setText(mSP.getString(TITLE_FATIE));
		tougaoEdit.setText(mSP.getString(CONTENT_FATIE));

		// The watcher removes and re-adds itself on each change, so this field always points at
		// the instance currently attached.
		textWatcher = new TitleTextWatcher();
		titleEdit.addTextChangedListener(textWatcher);



         add_topic = (CheckBox) findViewById(R.id.add_topic);
        final HorTopicAdapter horTopicAdapter = new HorTopicAdapter(mContext,topicList);
        ((GridView) findViewById(R.id.gv_topic)).setAdapter(horTopicAdapter);

        // Draft saving, the character counter and the topic checkbox are wired only for ordinary
        // posts, not for article submissions.
        if (!isArticleSubmit){

			titleEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Saved on every keystroke so the title survives leaving the screen; initView
					// reads it back.
					mSP.setString(TITLE_FATIE,titleEdit.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});




			tougaoEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence text, int start,
										  int before, int count) {

					if (!TextUtils.isEmpty(tougaoEdit.getText())) {
						int length = tougaoEdit.getText().length();
						// Above maxTextNum the counter keeps its previous text; e.g. typing the
						// 801st character leaves "（800/800）" shown.
						if (length <= maxTextNum) {
							tv_text_num.setText("（" + length + "/" + maxTextNum
									+ "）");
						}
					} else {
						tv_text_num.setText("（0/" + maxTextNum + "）");
					}

					mSP.setString(CONTENT_FATIE,tougaoEdit.getText().toString());
				}

				@Override
				public void beforeTextChanged(CharSequence text, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable edit) {

				}
			});


			add_topic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					L.i(TAG, "onCheckedChanged========>" + isChecked);
					if (isChecked){
						// Checking the box overrides the section_id extra with "16", and
						// unchecking sets it to empty.
						section_id = "16";
					}else{
						section_id = "";
					}

				}
			});
		}else {

			add_topic.setVisibility(View.GONE);
		}





		// Touching either editor hides the image panel; returning false lets the EditText still
		// take focus and place the cursor.
		tougaoEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showOrHidePicLayout(true);
				return false;
			}
		});
		titleEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showOrHidePicLayout(true);
				return false;
			}
		});
		// The checkbox ends up hidden in both branches.
		add_topic.setVisibility(View.GONE);

		// With no images yet this takes the empty branch, which hides the panel.
		showPreviewPicture(false);
		showInputMethod(this,titleEdit);
	}
	/**
	 * Sends a POST to "user/info" as request 5001 and stores the returned handle in httpType so
	 * onReponse can map the reply back; without a network only a toast is shown.
	 */
	public void loadUserInfo() {
		if (BaseUtil.isNetworkAvailable(this)) {
			MyMainPageUserInfoRq rq = new MyMainPageUserInfoRq();
			rq.userid = uid;
			rq.str_interface = "user/info";
			Object type = HttpMessage.getinstance().result(this, 5001, rq, "POST", this);
			httpType.put(type, 5001);
		} else {
			$toast(getString(R.string.network_error_hint));
		}
	}
    /**
     * Builds the topic dialog once; its submit button empties the topic text if there is any and
     * dismisses the dialog.
     */
    private void initDialog() {
        EditText et = new EditText(mContext);
        dialogBuilder = new AddTopicDialog.Builder(mContext);
        dialogBuilder.setTitle(R.string.add_topic_in_post)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogBuilder.getTopicText() != null) {
                            dialogBuilder.setTopicText("");
                        }
                        dialog.dismiss();
                    }
                });

        dialog = dialogBuilder.create();
    }

	/**
     * 初始化NotiFy对象
     */
    private void initNotify() {
        // The builder made here is reused by showCustomProgressNotify for every upload
        // notification.
        mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(getDefalutIntent(0))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.drawable.odin_default_icon);
    }

	@Override
	protected void onStart() {
		super.onStart();
		islogined = mSP.getIsLogined();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
			case R.id.my_fatie_cpic:
				// With images chosen, the tap reopens the preview panel; with none, it opens the
				// picker.
				if (picList.size() > 0) {
					showPreviewPicture(false);
				} else {
					tougao$addimage();
				}
				break;
			case R.id.title_1_tv_left:
				onBackPressed();
				MobclickAgent.onEvent(this,"PostPagePublish", "取消");
				break;
			case R.id.title_1_tv_right: {
				long currTime = System.currentTimeMillis();
				// Taps less than 1000 ms after the last accepted one are ignored; e.g. taps at 0
				// and 600 ms send once, while a tap at 1000 ms passes.
				if ((currTime - lastClickTime) >= 1000) {
					lastClickTime = currTime;
					MobclickAgent.onEvent(this,"PostPagePublish", "发表");
					// A logged-out user is sent to LoginActivity; nothing is sent and the draft
					// stays.
					if (!islogined) {
						Intent in2 = new Intent(this, LoginActivity.class);
						startActivity(in2);
					} else {
						if(checkThetext())  {
							loadToFaTie();
						}
					}
				}
			}
			break;

			default:
				break;
		}
	}

	/**
	 * Checks run in a fixed order; the first failure shows its toast and returns false, and only
	 * input that passes every check returns true.
	 */
	private boolean checkThetext(){
		boolean b = false;
		String title = titleEdit.getText().toString();//帖子标题
        int titleTopicLength = 0;
        for (String s : topicNameList){
            titleTopicLength += s.length();
        }
        // Title length without spaces and tag text; e.g. "#Game# hi there" gives 13 - 6 = 7, while
        // a title of only " #Game# " gives 0 and fails the two-character check.
        int titleLength = title.replaceAll(" ","").length() - titleTopicLength;

		String tie = tougaoEdit.getText().toString();//帖子内容

		if (TextUtils.isEmpty(title)) {
			$toast(getString(R.string.title_not_null));
		} else if (TextUtils.isEmpty(tie)){
			$toast(getString(R.string.content_not_null));
		} else if (tie.length() > maxTextNum && !isArticleSubmit) {
			$toast(getString(R.string.content_hint) + maxTextNum + "字！");
		} else if (titleLength < 2){
            $toast(getString(R.string.title_hint));
        } else if (tie.length() < 10 &&  !isArticleSubmit){
			$toast(getString(R.string.content_hint2));
		}else{
			b = true;
		}
		return b;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (picList != null) {
			picList.clear();
		}
	}

	/**
	 * Every message first dismisses the loading dialog. Non-zero codes then go through the chain
	 * below, and messages whose data bundle has isNetWork set are also routed by code.
	 */
	private class ResponseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			loadingDialogDismiss();//处理消息时，取消加载提示
			// Code 0 comes from onError and skips this chain.
			if (msg.what != 0) {
				if (msg.what == 777) {
				   // Carries a SpannableString that replaces the title; the cursor is then moved
				   // to the end.
				   titleEdit.setText((SpannableString)msg.obj);
                    titleEdit.setSelection(titleEdit.getText().length());
                } else if (msg.what == 100010) {
					showIsUploading("上传中");
				} else if (msg.what == 99999991) {
					isupcideo = false;
					$toast("额..上传出了些问题");
				} else if (msg.what == 100012) {
					showIsUploading("上传完成");
				} else if (msg.what == 100013) {
					showCustomProgressNotify("开始上传");
				} else if (msg.what == 99999999) { //发帖结果
					try {
						String code = new JSONObject((String) msg.obj).getString("code");
						String toastContent = URLDecoder.decode(new JSONObject((String) msg.obj).getString("msg"), "UTF-8");
						isupcideo = false;
						// On this code the score is shown, the editors and saved draft are
						// cleared, the result is set, the screen finishes, and a broadcast tells
						// other screens to refresh their post lists.
						if ("E00000000".equals(code)) {
							// A reply without data.score throws JSONException, which is caught
							// below, so the draft is then not cleared.
							int score = new JSONObject((String) msg.obj).getJSONObject("data").getInt("score");
							if (score > 0) {
								addExperienceTip(score);
							} else {
								MyToast.makeText(getApplicationContext(), "今日发帖经验已达上限", true).show();
							}
							tougaoEdit.setText("");
							titleEdit.setText("");
							mSP.setString(TITLE_FATIE,"");
							mSP.setString(CONTENT_FATIE,"");
							setResult(FATIE_SUCCESS_CODE);
							$finish();
							Intent intent = new Intent();
							intent.setAction(ODinBoxBaseActivity.POSTFLUSHRECEIVER);
							intent.putExtra(ODinBoxBaseActivity.REVEIVERKEY, ODinBoxBaseActivity.POSTFLUSH);
							sendBroadcast(intent);
						} else {
							$toast(toastContent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			// Checked separately from the chain above; it applies to messages built by
			// HttpMessage.getMessage whose data carries the isNetWork flag.
			if (msg.getData().getBoolean("isNetWork")) {
				switch (msg.what) {
					case 5001:
						// 获取用户个人信息
						MyMainPageUserInfoRs InfoRs = msg.getData().getParcelable("result");
						if (InfoRs != null && "E00000000".equals(InfoRs.code)) {
							// The user id from the reply replaces the one read from the local
							// database.
							uid = InfoRs.data.user_id;
						}
						break;
				}
			}
		}
	}

	@Override
	public void onError(Object id, String error) {
		loadingDialogDismiss();
		Message msg = mHandler.obtainMessage();
		msg.what = 0;
		msg.obj = error;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onFileDownloaded(Object id, InputStream data)
			throws IOException {
		loadingDialogDismiss();
	}

	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		loadingDialogDismiss();
		// id must be a handle stored in httpType; only loadUserInfo stores one.
		int key = httpType.get(id);
		byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
		// The bytes are decoded with the platform's default charset.
		String res = new String(catchByte);
		try {
			String code = new JSONObject(res).getString("code");
			// The saved flag only takes effect at the next onStart, when islogined is read again.
			if ("E00000003".equals(code)) { // 账号已过期或者账号在另一台设备上登陆
				// 需要重新登录登陆
				mSP.saveIsLogined(false);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The request code and raw body are turned into a message that ResponseHandler handles.
		Message msg_user = HttpMessage.getinstance().getMessage(key, res);
		mHandler.sendMessage(msg_user);
	}

	@SuppressLint("SimpleDateFormat")
	public String getCurrentTime() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String currentTime = format.format(date);
		return currentTime;
	}

	/**
	 * Appends every returned path to picList, clears GalleryFinal's cache and rebuilds the
	 * preview; a failure leaves everything unchanged.
	 */
	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if(resultList !=null){
				for(int i=0;i<resultList.size();i++){
					String path =resultList.get(i).getPhotoPath();
					L.i(TAG, "Phote " + i +":" + path);
					picList.add(path);
				}
            }
			GalleryFinal.cleanCacheFile();
            showPreviewPicture(false);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };
	
	/**
	 * 选择图片
	 */
	public void tougao$addimage() {
		L.i(TAG, "maxNum=" + maxNum);
		GalleryFinal.cleanCacheFile();
		ChooseImagesUtil.getInstance(FaTieActivity.this).chooseImages(maxNum, getSupportFragmentManager(), mOnHanlderResultCallback);
	}
	/**
	 * 显示选取图片预览
	 * @param isRefresh
	 */
	@SuppressWarnings("ALL")
	private void showPreviewPicture(boolean isRefresh) {
		// Shows the panel first; the empty branch below hides it again.
		showOrHidePicLayout(false);
		maxNum = 5 - picList.size();
		if (picList.size() > 0) {

			if(!isRefresh) {
				// A first show slides the panel in, while a rebuild after a deletion (isRefresh
				// true) clears the animation so the panel does not slide again.
				tougao_cothers.setAnimation(AnimationUtil.moveToViewLocation());
			} else {
				tougao_cothers.clearAnimation();
			}

			tv_pic_num_point.setVisibility(View.VISIBLE);
			tv_pic_num_point.setText(picList.size() + "");
			if (tougaoPic != null)
				tougaoPic.removeAllViews();
			tougao_cothers.setVisibility(View.VISIBLE);

			// One tile per path; if a file is missing or cannot be decoded, the method returns at
			// once, so later tiles, the count text and the add tile are not built.
			for (int i = 0; i < picList.size(); i++) {
				File file = new File(picList.get(i));
				if (!file.exists()) {
					return;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 6 decodes at one sixth of the width and height, about 1/36 of
				// the pixels.
				options.inSampleSize = 6;
				Bitmap thumb = BitmapFactory.decodeFile(picList.get(i), options);
				if (thumb == null)
					return;
				RelativeLayout rlItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.pic_added_layout, tougaoPic, false);
				rlItem.setId(12315 + i);
				ImageView imvItem = (ImageView) rlItem.findViewById(R.id.added_pic);
				imvItem.setImageBitmap(thumb);

				//获取删除按钮
				ImageView imvDelete = (ImageView) rlItem.findViewById(R.id.del_but);
				// The path is stored as the tag; a click removes that path from picList and its
				// tile, then rebuilds the panel without animation.
				imvDelete.setTag(picList.get(i));

				//点击事件
				imvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						picList.remove(v.getTag());
						tougaoPic.removeView((View) v.getParent());
						showPreviewPicture(true);
					}
				});

				rlItem.setTag(picList.get(i));
				tougaoPic.addView(rlItem);
			}

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, SizeUtils.dp2px(15),0,SizeUtils.dp2px(15));
			remaining_pics.setLayoutParams(params);
			// Only image tiles exist in tougaoPic at this point, because the add tile comes later;
			// e.g. 3 images give "已选3张，还可以添加2张".
			remaining_pics.setText("已选" + tougaoPic.getChildCount() + "张，还可以添加" + maxNum + "张");
			remaining_pics.postInvalidate();

			//如果大于4张就不在显示加号
			if(picList.size()<5){
				RelativeLayout rlItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.pic_added_layout, tougaoPic, false);
				ImageView imvItem     = (ImageView) rlItem.findViewById(R.id.added_pic);
				ImageView delView = (ImageView) rlItem.findViewById(R.id.del_but);
				delView.setVisibility(View.GONE);
				imvItem.setImageDrawable(getResources().getDrawable(R.mipmap.photo_add_icon));
				imvItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tougao$addimage();
					}
				});
				tougaoPic.addView(rlItem);
			}

		} else{
			// With no images the tiles are cleared, the panel and badge are hidden, and the panel
			// slides down.
			tougaoPic.removeAllViews();
			tougao_cothers.setVisibility(View.GONE);
			tv_pic_num_point.setVisibility(View.GONE);
			tougao_cothers.setAnimation(AnimationUtil.moveToViewBottom());
			showOrHidePicLayout(true);
		}

	}

	/**
	 * 如果输入框获取焦点，隐藏输入框和附加内容
	 * 如果失去焦点，显示输入框和附加内容
	 *
	 */
	private void showOrHidePicLayout(boolean inputShowing){
	    L.i(TAG, "inputShowing=" + inputShowing);
	    L.i(TAG, "picList.size()=" +picList.size());
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if(inputShowing && picList.size() >= 0){
			tougao_cothers.setVisibility(View.GONE);
			tougao_cothers.setAnimation(AnimationUtil.moveToViewBottom());
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}else{
			tougao_cothers.setVisibility(View.VISIBLE);
			tougao_cothers.setAnimation(AnimationUtil.moveToViewLocation());
			params.addRule(RelativeLayout.ABOVE, R.id.tougao_cothers);
		}
	}


	/**
	 * 延迟获取, 输入框焦点
	 * 使EditText获得焦点，并显示软键盘
	 * @param context 上下文
	 * @param view 目标输入框
	 */
	public static void showInputMethod(final Activity context, final View view) {
		// Focus is taken at once, but the keyboard is requested 500 ms later on the Timer's
		// thread, and the timer is cancelled after its single run.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(view, 0);
				timer.cancel();
			}
		}, 500);

	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Starting as well as binding keeps the service running after onPause unbinds;
		// mLoadService is set later, in onServiceConnected.
		Intent serviceIntent = new Intent(this, UpLoadService.class);
		startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
        unbindService(serviceConnection);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK returns early; only a result code equal to ADD_TOPIC_IN_TITLE with non-null
		// data adds a topic.
		if (resultCode == RESULT_OK){
			return;
        }if (resultCode == ADD_TOPIC_IN_TITLE
                && data != null) {   //带话题跳转回来
            addTopicNameAndID(data);
        }
    }

    /**
     * Needs a network and a connected service, and returns quietly if the service is not yet
     * bound. The body is cut to maxTextNum (e.g. 1000 characters become 800), and mHandler is
     * passed so the service can report back.
     */
    private void loadToFaTie() {
		if (BaseUtil.isNetworkAvailable(instance)) {
			if (mLoadService == null) {
				isupcideo = false;
				return;
			}
			loadingDialogShow();
            String miaoshu = tougaoEdit.getText().toString();
            if (miaoshu.length() > maxTextNum ) {
                miaoshu = miaoshu.substring(0, maxTextNum);
            }
            String mTitle = titleEdit.getText().toString();
            mLoadService.startUpload(isArticleSubmit,topicNameList,topicIDMap,unionPost,isPrivacyPost,"","",myUnionID,
                    mTitle,miaoshu,section_id,null,issd,isouturl,null,notitle,mHandler, picList);
		} else {
			isupcideo = false;
			$toast(getString(R.string.network_error_hint));
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mLoadService = ((UpLoadService.UpLoadServiceBinder)service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
	/**
	 * Upload progress state: progress and maxsize feed the notification's progress bar, and
	 * isupcideo tracks whether an upload is running.
	 */
	private double videosize = 0;
	private boolean isupcideo = false;
	public int progress = 0,maxsize = 0;
	/**
	 * Turns upload events into handler codes: 100013 on start (after storing the total size),
	 * 100010 on each progress step, and 100012 when onUploadDone receives its matching code; the
	 * handler then updates the notification.
	 */
	private UploadUtil.OnUploadProcessListener processlister = new UploadUtil.OnUploadProcessListener() {
		@Override
		public void initUpload(Object... objects) {
			if (objects[0] != null)
				maxsize = (Integer) objects[0];
			mHandler.sendEmptyMessage(100013);
		}
		@Override
		public void onUploadProcess(int uploadsize) {
			progress = uploadsize;
			mHandler.sendEmptyMessage(100010);
			isupcideo = true;
		}
		@Override
		public void transferred(long transferedBytes) {
		}
		@Override
		public void cancelUpload(int uploadsize) {
			mHandler.sendEmptyMessage(100011);
			isupcideo = false;
		}
		@Override
		public void onUploadDone(int responseCode, String message) {
			if (999999990==responseCode) {
				mHandler.sendEmptyMessage(100012);
				isupcideo = false;
			}
		}
	};

    private TitleTextWatcher textWatcher;

    /**
     * On each title change it paints the whole title black and each topicIDMap tag found in it
     * blue, and keeps topicNameList in step with the tags actually present.
     */
    private class TitleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skipped entirely when Build.BRAND is "Meizu".
            if (!"Meizu".equals(Build.BRAND)){
                // Detached before setText so that setText does not re-enter this watcher; a new
                // instance is attached afterwards.
                titleEdit.removeTextChangedListener(this);
                textWatcher = null;

                SpannableString ss = new SpannableString(s);
                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.BLACK);
                ss.setSpan(span2, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Iterator<String> it  = topicIDMap.keySet().iterator();
                String topicString = null;
                while(it.hasNext()){
                    topicString = it.next();
                    if (!s.toString().contains(topicString)){
                        topicNameList.remove(topicString);
                    }else {
                        // Only the first occurrence of each tag is colored.
                        int begin = s.toString().indexOf(topicString);
                        int end = begin + topicString.length();
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff499cd1")), begin, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        topicNameList.add(topicString);
                        // Once the set holds four or more tags, each further tag met in map order
                        // is painted black again.
                        if (topicNameList.size() > 3){
                            ss.setSpan(new ForegroundColorSpan(Color.BLACK),
                                    begin,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                titleEdit.setText(ss);
                // Puts the cursor at the end of the text just inserted, since setText moves it.
                titleEdit.setSelection(start + count);

                if (textWatcher == null) {
                    textWatcher = new TitleTextWatcher();
                    titleEdit.addTextChangedListener(textWatcher);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Wraps the name as "#name#" and records its id if new. With three or more ids already stored,
     * one stored tag no longer in the title (the last found) is dropped after the insert. The tag
     * is then appended to the title and colored.
     */
    public void addTopicNameAndID(Intent data) {
        String addTopicString = "#"+data.getStringExtra("TOPICNAME")+"#";
        String TopicIDString = data.getStringExtra("TOPICID");
        String TopicNeedRemove = null;

        // An empty id, or one already stored, leaves the map unchanged.
        if (!TextUtils.isEmpty(TopicIDString) && !topicIDMap.containsValue(TopicIDString)){
            if (topicIDMap.size() >= 3){
                for (Map.Entry<String,String> map : topicIDMap.entrySet()){
                    if (!titleEdit.getText().toString().contains(map.getKey())){
                        TopicNeedRemove = map.getKey();
                    }
                }
            }
            topicIDMap.put(addTopicString, TopicIDString);
            if (TopicNeedRemove != null){
                topicIDMap.remove(TopicNeedRemove);
            }
        }
        if (!TextUtils.isEmpty(addTopicString)){
            String span;
            if (!topicNameList.contains(addTopicString)){
                topicNameList.add(addTopicString);
                // A new tag is appended with a space on each side, e.g. "hi" becomes "hi #Game# ".
                span = titleEdit.getText().toString()+" "+addTopicString+" ";
            }else{
                span =titleEdit.getText().toString();
            }
            SpannableString ss = new SpannableString(span);

            for (String addString : topicNameList){
                int start  = span.indexOf(addString);
                // A tag the user has deleted from the title can still be recorded here.
                if (start < 0){
                    continue;
                }
                int end    = start + addString.length();

                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.add_topic_in_post_commit_color)),
                        start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each setText also fires TitleTextWatcher, which repaints the title using
                // topicIDMap.
                titleEdit.setText(ss);
            }
            String title = titleEdit.getText().toString();
            int titleTopicLength = 0;
            for (String s : topicNameList){
                titleTopicLength += s.length();
            }
            int titleLength = title.replaceAll(" ","").length() - titleTopicLength;
            // When the title is only tags, the cursor goes to the start so the title text is typed
            // before them; otherwise it goes to the end.
            if (titleLength == 0){
                titleEdit.setSelection(0);
            }else{
                titleEdit.setSelection(titleEdit.getText().toString().length());
            }
        }
    }


	/**
	 * Asks whether to upload a video of size videosize; confirming sets isupcideo and calls
	 * loadToFaTie, and cancelling clears the flag.
	 */
	private void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		builder.setMessage(getResources().getString(R.string.new_info_tou_video_size,BaseUtil.format1(videosize)))
				.setPositiveButton(getResources().getString(R.string.new_info_video_istou), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isupcideo = true;
						loadToFaTie();
					}
				})
				.setNegativeButton(getResources().getString(R.string.new_info_video_nottou), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//取消上传
						isupcideo   = false;
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}


	/**
	 * 创建一个自定义Notify
	 * @param ob   状态
	 */
	public NotificationCompat.Builder mBuilder;
	public NotificationManager mNotificationManager;
	public Notification nitify;
	public RemoteViews mRemoteViews;
	public Bitmap bitmap = null;
	public String notitle = "";
	/**
	 * Fixed id, so each notify call replaces the same notification instead of adding a new one.
	 */
	int notifyId = 20150810;
	/**
	 * Builds the notification views with the title, status and progress, then posts them; this
	 * must run before showIsUploading, which reuses mRemoteViews and nitify.
	 */
	private void showCustomProgressNotify(Object... ob) {
		String status = null;
		if (ob[0] != null)
			status = (String) ob[0];
		mRemoteViews = new RemoteViews(getPackageName(), R.layout.odin_info_upvideo_progress);
		if (bitmap != null)
			mRemoteViews.setImageViewBitmap(R.id.custom_progress_icon,bitmap);
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_title, getResources().getString(R.string.video_upload, notitle)); //设置通知中title
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, status);  //设置通知中的上传状态
		mRemoteViews.setProgressBar(R.id.custom_progressbar, maxsize, progress, false);
        mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);
		//采用自定义
		mBuilder.setContent(mRemoteViews)
				.setContentIntent(getDefalutIntent(0))          //自定义Intent
				.setTicker(status);                        //通知首次出现在通知栏，带上升动画效果的

        nitify = mBuilder.build();
        nitify.contentView = mRemoteViews;
        mNotificationManager.notify(notifyId, nitify);
    }


	/**
	 * 编辑用户进度信息
	 * @param ob 进度信息
	 */
	private void showIsUploading(String ob){
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, ob);
		mRemoteViews.setProgressBar(R.id.custom_progressbar, maxsize, progress, false);
		mNotificationManager.notify(notifyId, nitify);
	}
	/**
	 * 取消上传
	 */
	public void stopDownloadNotify(){
		if (uploadThread!=null) {
			uploadThread.interrupt();
		}
		uploadThread = null;
		// The notification exists only once the upload has shown it.
		if (mRemoteViews != null) {
			showIsUploading("上传已取消");
		}

	}

	public Thread  uploadThread = null;
	/**
	 * 创建一个Notify的Intent
	 * @return
	 */
	public PendingIntent getDefalutIntent(int flags){
		PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(), flags);
		return pendingIntent;
	}

	/**
	 *
	 * 本地获取新的经验数值，Tip，更新本地方案
	 * @param score
	 */
	private void addExperienceTip(int score) {
		MyToast.makeText(getApplicationContext(),"经验+"+score,true).show();
		UserInfoRsEntity userMsgEntity = BaseApplication.getODinBoxDB().getTheLoginedUser("0");
		userMsgEntity.level_point = ""+(Integer.parseInt(userMsgEntity.level_point) + score);
		BaseApplication.getODinBoxDB().saveTheLoginedUser(userMsgEntity);
	}
}
