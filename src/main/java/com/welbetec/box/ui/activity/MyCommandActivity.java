/*
 * Shows a feedback form with a title, a body of up to 800 characters and up to five attached
 * images, and submits them through a bound UpLoadService. On start it requests the user's info
 * with request code 5001; httpType maps each request handle back to that code so onReponse can
 * route the reply to ResponseHandler. All server replies and upload events end up as Messages on
 * ResponseHandler, which updates the fields, the progress notification or the user id. Topic tags
 * of the form "#name#" go into whichever field last gained focus, and TitleTextWatcher recolors
 * the tags it knows in the title. The service is started and bound in onResume and unbound in
 * onPause, so mLoadService is only set once the connection callback has run.
 */
package com.welbetec.box.ui.activity;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.odin.ODinBoxBaseActivity;
import com.welbetec.box.utils.AnimationUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.ChooseImagesUtil;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面，标题、内容和图片通过上传服务提交到指令接口
 */
public class MyCommandActivity extends BaseActivity implements HttpRequesterIntf, View.OnFocusChangeListener, HorTopicAdapter.TopicClickedListener {

    /**
     * Set to this activity in initView and used as the Context for the preference helper, the
     * network checks and the alert dialog.
     */
    private Context instance;
    private TextView back_text, fa_text;
    private TextView header_title;
    private LinearLayout my_edit_li;//白色框
    private EditText tougaoEdit;//帖子内容
    private EditText titleEdit;//标题
    /**
     * Absolute paths of the chosen images, in the order they were picked; showPreviewPicture keeps
     * the total at five or fewer by passing the remaining count to the picker.
     */
    private ArrayList<String> picList = new ArrayList<>();//图片列表
    private BaseSharedPreferenceHelper mSP;
    /**
     * Receives every server reply, error and upload event, so all of them reach the UI through one
     * handleMessage.
     */
    private ResponseHandler mHandler;
    private TextView add_topic;
    private ArrayList<ExchangeTopicsRsEntity> topicList;
    /**
     * Topic tags currently counted in the title; checkThetext and addTopicNameAndID subtract their
     * lengths so tags do not count as title text.
     */
    private HashSet<String> topicNameList;
    /**
     * Maps each tag string such as "#name#" to its topic id, in insertion order; addTopicNameAndID
     * tries to keep it at three entries.
     */
    private LinkedHashMap<String, String> topicIDMap;
    /**
     * Keys are the handles returned by HttpMessage.result, values are request codes such as 5001;
     * onReponse unboxes the looked-up value, so each handle it receives must have been stored here
     * first.
     */
    private Map<Object, Integer> httpType;
    private TextView tv_text_num;
    private TitleTextWatcher textWatcher;
    public static final String TAG_RESULT_PICTURE_PATH_KEY = "picture_path_key";//选中图片的key
    public static final String TOPICLIST = "topiclist";
    private static final String TAG = "MyCommandActivity";
    /**
     * Compared against the resultCode in onActivityResult, not the requestCode, to accept a topic
     * picked elsewhere.
     */
    public static final int ADD_TOPIC_IN_TITLE = 0x002d4;
    public static final String ISARTICLESUBMIT = "ISARTICLESUBMIT";
    /**
     * Passed to setResult just before finish after the server accepts the feedback.
     */
    public static final int FATIE_SUCCESS_CODE = 12000;

    private ImageView im_btn;
    //存放上传图片的控件
    private LinearLayout tougaoPic;
    private TextView remaining_pics;
    private RelativeLayout tougao_cothers;
    /**
     * Refreshed from preferences in onStart, so returning from LoginActivity picks up the new
     * login state before the next submit.
     */
    private boolean islogined = false;
    private AddTopicDialog dialog;
    private AddTopicDialog.Builder dialogBuilder;
    /**
     * True when the title was the last field to gain focus; setTopic appends to the title in that
     * case and to the body otherwise.
     */
    private boolean isTitleFocus = false;
    private boolean isCotentFocus = false;
    /**
     * Time of the last accepted submit click, used for a one-second debounce.
     */
    private long lastClickTime = 0;
    private String uid = "";
    private TextView tv_pic_num_point;

    /**
     * assistActivity is set before super.onCreate so that it is already in place while the base
     * class runs its own onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //不使用android平台默认的调整大小方法，自定义布局安排键盘上方控件的位置
        assistActivity = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_fa_tie;
    }

    /**
     * topicList stays an empty list when the intent has no TOPICLIST extra, so the topic adapter
     * always gets a list. Because uid starts as an empty string, the first call reads the stored
     * login id (with "0" as the fallback argument) and requests the user's info.
     */
    @Override
    protected void initData() {
        super.initData();
        initDialog();
        topicNameList = new HashSet<>();
        topicIDMap = new LinkedHashMap<>();
        httpType = new HashMap<>();
        topicList = new ArrayList<>();
        if (getIntent().getParcelableArrayListExtra(TOPICLIST) != null) {
            topicList = getIntent().getParcelableArrayListExtra(TOPICLIST);
        }
        if (TextUtils.isEmpty(uid)) {
            uid = BaseApplication.getODinBoxDB().getTheLoginedUserID("0");
            loadUserInfo();
        }
    }

    /**
     * Looks up the views, attaches focus, touch and text listeners, and builds the topic grid from
     * topicList.
     */
    @Override
    protected void initView() {
        super.initView();
        initNotify();
        instance = MyCommandActivity.this;
        mHandler = new ResponseHandler();
        mSP = new BaseSharedPreferenceHelper(instance);
        back_text = (TextView) findViewById(R.id.title_1_tv_left);
        fa_text = (TextView) findViewById(R.id.title_1_tv_right);
        fa_text.setText(getString(R.string.info_detail_comment_submit));
        fa_text.setOnClickListener(this);

        fa_text.setCompoundDrawables(null, null, null, null);
        header_title = (TextView) findViewById(R.id.tv_mid_txt);
        tv_pic_num_point = (TextView) findViewById(R.id.tv_pic_num_point);
        tv_pic_num_point.setVisibility(View.GONE);
        header_title.setText("意见反馈");
        back_text.setOnClickListener(this);
        im_btn = (ImageView) findViewById(R.id.my_fatie_cpic);
        im_btn.setOnClickListener(this);
        my_edit_li = (LinearLayout) findViewById(R.id.my_edit_li);
        tougaoPic = (LinearLayout) findViewById(R.id.tougao_pic_in);
        remaining_pics = (TextView) findViewById(R.id.remaining_pics);
        //投稿界面的底层
        tougao_cothers = (RelativeLayout) findViewById(R.id.tougao_cothers);

        tougaoEdit = (EditText) findViewById(R.id.my_fatie_editmy_fatie);
        tougaoEdit.setOnFocusChangeListener(this);
        titleEdit = (EditText) findViewById(R.id.my_fatie_editTitle);
        titleEdit.setHint("标题");
        titleEdit.setOnFocusChangeListener(this);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        // The counter starts at zero against the same 800-character limit that checkThetext
        // enforces.
        tv_text_num.setText("0/800");
        textWatcher = new TitleTextWatcher();
        titleEdit.addTextChangedListener(textWatcher);
        add_topic = (TextView) findViewById(R.id.add_topic);
        add_topic.setVisibility(View.GONE);
        HorTopicAdapter horTopicAdapter = new HorTopicAdapter(mContext, topicList);
        horTopicAdapter.setTopicClickedListener(this);
        ((GridView) findViewById(R.id.gv_topic)).setAdapter(horTopicAdapter);
        tougaoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts up to 800 show as "n/800"; at 801 or more the label switches to the
                // over-limit text, e.g. 800 shows "800/800" and 801 shows the warning.
                if(s.length()<801){
                    tv_text_num.setText(s.length() + "/800");
                }else{
                    tv_text_num.setText("超过800字");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Touching either field hides the picture panel so the keyboard area stays free; returning
        // false lets the EditText still handle the touch.
        tougaoEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                showOrHidePicLayout(true);

                return false;//true会将原有的Touch操作拦截 false会在拦截后继续上层事件
            }
        });
        titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                showOrHidePicLayout(true);

                return false;
            }
        });
        // picList is empty here, so this takes the empty branch: the panel, previews and badge are
        // hidden.
        showPreviewPicture(false);
        // Opens the keyboard for the title after a short delay.
        showInputMethod(this, titleEdit);
    }

    /**
     * Posts "user/info" for uid with request code 5001 and stores the returned handle in httpType;
     * the 5001 case in ResponseHandler then copies the returned user_id into uid. Without a
     * network it only shows a toast.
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
     * The positive button wraps the typed topic in '#' marks, passes it to setTopic and clears the
     * builder's text so the next opening starts empty.
     */
    private void initDialog() {
        new EditText(mContext);
        dialogBuilder = new AddTopicDialog.Builder(mContext);
        dialogBuilder.setTitle(R.string.add_topic_in_post)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogBuilder.getTopicText() != null) {
                            setTopic("#" + dialogBuilder.getTopicText() + "#");
                            dialogBuilder.setTopicText("");
                        }
                        dialog.dismiss();
                    }
                });
        dialog = dialogBuilder.create();
    }

    public NotificationCompat.Builder mBuilder;
    public NotificationManager mNotificationManager;

    /**
     * Prepares a reusable builder with an empty content intent; showCustomProgressNotify later
     * adds the custom layout and posts it.
     */
    private void initNotify() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(
                        getDefalutIntent(0)).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(
                false).setSmallIcon(R.drawable.odin_default_icon);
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

    /**
     * The picture button re-shows the preview panel when images are already chosen and opens the
     * picker otherwise. Submit is debounced: clicks at 5000 ms and 5600 ms differ by 600, so the
     * second is ignored and lastClickTime stays at 5000. A logged-out user is sent to
     * LoginActivity; otherwise the text is checked before uploading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_fatie_cpic:
                if (picList.size() > 0) {
                    showPreviewPicture(false);
                } else {
                    tougao$addimage();
                }
                break;
            case R.id.title_1_tv_left:
                onBackPressed();
                MobclickAgent.onEvent(this, "PostPagePublish", "取消");
                break;
            case R.id.title_1_tv_right:
                long currTime = System.currentTimeMillis();
                if (currTime - lastClickTime >= 1000) {
                    lastClickTime = currTime;
                    MobclickAgent.onEvent(this, "PostPagePublish", "发表");
                    if (!islogined) {
                        Intent in2 = new Intent(this, LoginActivity.class);
                        startActivity(in2);
                    } else {
                        if (checkThetext()) {
                            loadToCommand();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 发布帖子之前的检查内容
     */
    private boolean checkThetext() {
        boolean pass = false;
        String title = titleEdit.getText().toString();
        int titleLength = 0;
        for (String num : topicNameList) {
            titleLength = titleLength + num.length();
        }
        titleLength = title.replaceAll(" ", "").length() - titleLength;
        String tie = tougaoEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            $toast(getString(R.string.title_not_null));
        } else if (TextUtils.isEmpty(tie)) {
            $toast(getString(R.string.content_not_null));
        } else if (tie.length() > 800) {
            $toast(getString(R.string.content_hint));
        } else if (titleLength < 2) {
            $toast(getString(R.string.title_hint));
        } else if (tie.length() < 10) {
            $toast(getString(R.string.content_hint2));
        } else {
            pass = true;
        }
        return pass;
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
     * RESULT_OK is accepted with no action; only the ADD_TOPIC_IN_TITLE result code with data adds
     * a topic to the title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
        } else if (resultCode == ADD_TOPIC_IN_TITLE) {
            if (data != null) {
                addTopicNameAndID(data);
            }
        }

    }


    /****
     * 开启上传的指令
     */
    private void loadToCommand() {
        if (BaseUtil.isNetworkAvailable(instance)) {
            loadingDialogShow();

            mLoadService.startUpload_Command(titleEdit.getText().toString(), tougaoEdit.getText().toString(), notitle, mHandler, picList);
        } else {
            isupcideo = false;
            $toast(getString(R.string.network_error_hint));
        }
    }

    /**
     * Forwards the error text as a what-0 message; ResponseHandler skips the upload branch for
     * what 0 and only checks the network flag.
     */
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

    /**
     * Looks up the request code for this handle, reads the body as a string and clears the saved
     * login flag when the reply code is E00000003. A body that is not JSON is only logged, and the
     * raw text is still turned into a message for the request code and posted.
     */
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        loadingDialogDismiss();
        int key = httpType.get(id);
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        try {
            JSONObject j = new JSONObject(res);
            String code = j.getString("code");
            if ("E00000003".equals(code)) {
                mSP.saveIsLogined(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message msg_user = HttpMessage.getinstance().getMessage(key, res);
        mHandler.sendMessage(msg_user);
    }

    /**
     * 点击推荐话题后插入话题文字
     *
     * @param text
     */
    @Override
    public void onTopicClicked(String text) {
        setTopic(text);
    }

    /**
     * Appends to the field that last gained focus. In the title, setText also runs
     * TitleTextWatcher, which recolors the tags. In the body, the cursor is moved to the end.
     */
    private void setTopic(String text) {

        if (isTitleFocus) {
            titleEdit.setText(titleEdit.getText().toString() + text);
        } else {
            tougaoEdit.setText(tougaoEdit.getText().toString() + text);
            tougaoEdit.setSelection(tougaoEdit.getText().toString().length());
        }

    }

    /**
     * 焦点处理
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.my_fatie_editTitle:
                if (hasFocus) {
                    isTitleFocus = true;
                }
                break;
            case R.id.my_fatie_editmy_fatie:
                if (hasFocus) {
                    isTitleFocus = false;
                }
                break;
        }
    }

    /**
     * Yields a 14-digit string from year down to seconds with no separators, built in the default
     * time zone.
     */
    public String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = format.format(date);
        return currentTime;
    }

    /**
     * Bound to the looper of the thread that creates it in initView. Every message first dismisses
     * the loading dialog. Nonzero codes are upload events or the submit reply; a message whose
     * bundle has isNetWork set is then also matched against request codes.
     */
    private class ResponseHandler extends Handler {
        public void handleMessage(Message msg) {
            loadingDialogDismiss();

            if (msg.what != 0) {
                // 777 carries a styled title, which replaces the title text; the cursor is then
                // moved to the end.
                if (msg.what == 777) {
                    titleEdit.setText((SpannableString) msg.obj);
                    titleEdit.setSelection(titleEdit.getText().length());
                } else if (msg.what == 100010) {
                    showIsUploading("上传中");
                } else if (msg.what == 99999991) {
                    isupcideo = false;
                    $toast("额..上传出了些问题");
                } else if(msg.what==100012){
                    showIsUploading("上传完成");
                } else if(msg.what==100013){
                    showCustomProgressNotify("开始上传");

                } else if (msg.what == 99999999){
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        String code = jsonObject.getString("code");
                        String toastContent = URLDecoder.decode(new JSONObject((String) msg.obj).getString("msg"), "UTF-8");
                        isupcideo = false;
                        if ("E00000000".equals(code)) {
                            $toast(toastContent);
                            tougaoEdit.setText("");
                            titleEdit.setText("");

                            MyCommandActivity.this.setResult(FATIE_SUCCESS_CODE);
                            finish();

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

            /**
             *  下面是接口取得返回数据的处理
             */
            if (msg.getData().getBoolean("isNetWork")) {
                switch (msg.what) {
                    // Replaces uid with the server's user_id only when the reply parsed and its
                    // code is E00000000.
                    case 5001:
                        MyMainPageUserInfoRs InfoRs = msg.getData().getParcelable("result");
                        if (InfoRs != null && "E00000000".equals(InfoRs.code)) {
                            uid = InfoRs.data.user_id;
                        }
                        break;
                }
            }


        }
    }

    /**
     * Runs once on a Timer thread after 500 ms and then cancels the timer, so the timer's thread
     * ends after this single task.
     */
    public static void showInputMethod(final Activity context, final View view) {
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


    /**
     * 选择图片
     */
    public void tougao$addimage() {
        L.i(TAG, "maxNum=" + maxNum);
        GalleryFinal.cleanCacheFile();
        ChooseImagesUtil.getInstance(this).chooseImages(maxNum, getSupportFragmentManager(), mOnHanlderResultCallback);
    }

    //图片结果
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback =

            new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    if (resultList != null) {

                        for (int i = 0; i < resultList.size(); i++) {
                            String path = resultList.get(i).getPhotoPath();
                            L.i(TAG, "Phote " + i + ":" + path);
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
     * Remaining image slots, recomputed in showPreviewPicture as 5 minus the chosen count, e.g.
     * two images leave 3.
     */
    int maxNum = 5;

    /**
     * 设置图片预览列表
     */
    private void showPreviewPicture(boolean isRefresh) {

        showOrHidePicLayout(false);
        maxNum = 5 - picList.size();
        if (picList.size() > 0) {
            if (!isRefresh) {
                tougao_cothers.setAnimation(AnimationUtil.moveToViewLocation());
            } else {
                tougao_cothers.clearAnimation();
            }
            tv_pic_num_point.setVisibility(View.VISIBLE);
            tv_pic_num_point.setText(picList.size() + "");
            tougaoPic.removeAllViews();
            tougao_cothers.setVisibility(View.VISIBLE);
            for (int i = 0; i < picList.size(); i++) {


                // A missing file or an image that cannot be decoded ends the rebuild at that
                // point, so later tiles, the count text and the add tile are not laid out.
                File file = new File(picList.get(i));
                if (!file.exists()) {
                    return;
                }
                Bitmap seleBitmap;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes a subsampled bitmap for the thumbnail; the decoder rounds 6 down to a
                // power of two, so 4000x3000 decodes to about 1000x750.
                options.inSampleSize = 6;
                seleBitmap = BitmapFactory.decodeFile(picList.get(i), options);
                if (seleBitmap == null) {
                    return;
                }
                final RelativeLayout rlItem;
                rlItem = (RelativeLayout) View.inflate(this, R.layout.pic_added_layout, null);
                rlItem.setId(i + 12315);
                final ImageView imvItem = (ImageView) rlItem.findViewById(R.id.added_pic);
                imvItem.setImageBitmap(seleBitmap);

                // The delete button is tagged with the path, removes the first matching path from
                // picList, drops its tile and rebuilds with isRefresh set.
                final ImageView imvDelete = (ImageView) rlItem.findViewById(R.id.del_but);
                imvDelete.setTag(picList.get(i));
                imvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picList.remove(view.getTag());
                        tougaoPic.removeView((View) view.getParent());
                        showPreviewPicture(true);
                    }
                });
                rlItem.setTag(picList.get(i));
                tougaoPic.addView(rlItem);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15));
            remaining_pics.setLayoutParams(params);
            // The count is read before the add tile is appended, so it equals the number of
            // preview tiles that were built.
            remaining_pics.setText("已选" + tougaoPic.getChildCount() + "张，还可以添加" + maxNum + "张");
            remaining_pics.postInvalidate();
            if (picList.size() < 5) {
                RelativeLayout rlItem = null;
                rlItem = (RelativeLayout) View.inflate(this, R.layout.pic_added_layout, null);
                final ImageView imvItem = (ImageView) rlItem.findViewById(R.id.added_pic);
                rlItem.findViewById(R.id.del_but).setVisibility(View.GONE);
                imvItem.setImageDrawable(getResources().getDrawable(R.mipmap.photo_add_icon));
                imvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tougao$addimage();
                    }
                });
                tougaoPic.addView(rlItem);
            }

        } else {
            tougaoPic.removeAllViews();
            tougao_cothers.setVisibility(View.GONE);
            tv_pic_num_point.setVisibility(View.GONE);
            tougao_cothers.setAnimation(AnimationUtil.moveToViewBottom());
            showOrHidePicLayout(true);

        }
    }

    /**
     * true hides the picture panel with a slide to the bottom; false shows it with a slide into
     * place.
     */
    private void showOrHidePicLayout(boolean inputShowing) {
        L.i(TAG, "inputShowing=" + inputShowing);
        L.i(TAG, "picList.size()=" + picList.size());
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (inputShowing || picList.size() < 0) {
            tougao_cothers.setVisibility(View.GONE);
            tougao_cothers.setAnimation(AnimationUtil.moveToViewBottom());
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        } else {
            tougao_cothers.setVisibility(View.VISIBLE);
            tougao_cothers.setAnimation(AnimationUtil.moveToViewLocation());
            params.addRule(RelativeLayout.ABOVE, R.id.tougao_cothers);

        }

    }

    /**
     * Rebuilds the title's colors on each change: all text black, then the first occurrence of
     * each known tag in topicIDMap blue. Tags still present are added to topicNameList and absent
     * ones are removed. Once more than three are recorded, the tag just found is turned back to
     * black.
     */
    private class TitleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // On one device brand the rebuild is skipped and the title keeps its plain text.
            if ("Meizu".equals(android.os.Build.BRAND)) {
                return;
            }
            // The watcher removes itself before setText and installs a fresh one afterwards, so
            // its own setText does not call it again.
            titleEdit.removeTextChangedListener(this);
            textWatcher = null;
            SpannableString ss = new SpannableString(s);
            ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (String key : topicIDMap.keySet()) {
                if (!s.toString().contains(key)) {
                    topicNameList.remove(key);
                } else {
                    int begin = s.toString().indexOf(key);
                    int end = begin + key.length();
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff499cd1")), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    topicNameList.add(key);
                    if (topicNameList.size() > 3) {
                        ss.setSpan(new ForegroundColorSpan(Color.BLACK), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }

            }
            titleEdit.setText(ss);
            // Puts the cursor after the inserted text: typing one character at position 4 gives
            // start 4 and count 1, so the cursor goes to 5.
            titleEdit.setSelection(start + count);
            if (textWatcher == null) {
                textWatcher = new TitleTextWatcher();
                titleEdit.addTextChangedListener(textWatcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * startService keeps the service running apart from this binding; the bind here and the unbind
     * in onPause pair up on each resume and pause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 打开上传服务，并绑定
         */
        MobclickAgent.onResume(this);
        Intent serviceIntent = new Intent(this, UpLoadService.class);
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        unbindService(serviceConnection);

    }

    /**
     * 在标题里面添加话题名以及话题ID的集合
     */
    public void addTopicNameAndID(Intent data) {
        String addTopicString = "#" + data.getStringExtra("TOPICNAME") + "#";
        String TopicIDString = data.getStringExtra("TOPICID");
        //首先添加话题ID,并且做到只保存最新的三个的作用
        String TopicNeedRemove = null;
        if (!TextUtils.isEmpty(TopicIDString) && !topicIDMap.containsValue(TopicIDString)) {
            if (topicIDMap.size() >= 3) {
                for (Map.Entry<String, String> entry : topicIDMap.entrySet()) {
                    if (!titleEdit.getText().toString().contains(entry.getKey())) {
                        TopicNeedRemove = entry.getKey();
                    }
                }
            }
            topicIDMap.put(addTopicString, TopicIDString);
            if (TopicNeedRemove != null) {
                topicIDMap.remove(TopicNeedRemove);
            }
        }
        //此处为添加话题名的步骤
        if (!TextUtils.isEmpty(addTopicString)) {
            //这里处理本地话题名的记录的方法，以便来处理本地话题和服务器返回话题ID的对应关系
            String span;
            //保证在添加多次相同的话题时，标题不会有重复的
            if (!topicNameList.contains(addTopicString)) {
                // A tag that is not yet recorded is appended with a space on each side; a repeated
                // tag leaves the title unchanged.
                topicNameList.add(addTopicString);
                span = titleEdit.getText().toString() + " " + addTopicString + " ";
            } else {
                span = titleEdit.getText().toString();
            }
            SpannableString ss = new SpannableString(span);
            for (String addString : topicNameList) {
                int start = span.indexOf(addString);
                // A tag the user has deleted from the title can still be recorded here.
                if (start < 0) {
                    continue;
                }
                int end = start + addString.length();
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.add_topic_in_post_commit_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each setText also runs TitleTextWatcher, which reapplies its own coloring to the
                // known tags.
                titleEdit.setText(ss);

            }
            //保持光标的位置一直在后面
            String title = titleEdit.getText().toString();
            int titleLength = 0;
            for (String num : topicNameList) {
                titleLength = titleLength + num.length();
            }
            // When the title holds only tags and spaces, e.g. " #ab# " giving 4 minus 4 = 0, the
            // cursor goes to the start; otherwise it goes to the end.
            if (title.replaceAll(" ", "").length() - titleLength == 0) {
                titleEdit.setSelection(0);
            } else {
                titleEdit.setSelection(titleEdit.getText().toString().length());
            }
        }
    }

    /**
     * Shows videosize in the message; confirming sets isupcideo and starts the upload, declining
     * clears the flag.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setMessage(getResources().getString(R.string.new_info_tou_video_size, BaseUtil.format1(videosize)))
                .setPositiveButton(getResources().getString(R.string.new_info_video_istou),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isupcideo = true;
                                loadToCommand();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.new_info_video_nottou),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isupcideo = false;
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Stores the service from the binder so loadToCommand can call it; a disconnect leaves the
     * stored reference as it is.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mLoadService = ((UpLoadService.UpLoadServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private UpLoadService mLoadService;

    /****如果有视频，上传的监听****/
    private UploadUtil.OnUploadProcessListener processlister = new UploadUtil.OnUploadProcessListener() {

        @Override
        public void onUploadProcess(int uploadSize) {
            progress = uploadSize;
            mHandler.sendEmptyMessage(100010);
            isupcideo = true;
        }

        @Override
        public void onUploadDone(int responseCode, String message) {
            if (999999990 == responseCode) {
                mHandler.sendEmptyMessage(100012);
                isupcideo = false;
            }
        }

        @Override
        public void cancelUpload(int fileSize) {
            mHandler.sendEmptyMessage(100011);
            isupcideo = false;
        }

        @Override
        public void initUpload(Object... fileSize) {
            if (fileSize[0] != null) {
                maxsize = (Integer) ((fileSize)[0]);
            }
            mHandler.sendEmptyMessage(100013);

        }

        @Override
        public void transferred(long transfered) {

        }

    };
    /**
     * progress and maxsize feed the notification's progress bar; notitle is passed to the upload
     * and used in the notification title.
     */
    private double videosize = 0;
    private boolean isupcideo = false;
    public int progress = 0;
    public int maxsize = 0;
    public Thread uploadThread = null;
    public Bitmap bitmap = null;
    public String notitle = "";
    /**
     * A single id, so each notify call replaces the same notification rather than adding a new
     * one.
     */
    int notifyId = 20150810;
    /**
     * 显示通知栏
     */
    public RemoteViews mRemoteViews;
    public Notification nitify;

    /**
     * Takes an optional status string as the first argument and builds the custom layout: the icon
     * (if bitmap is set), a title from notitle, the status and the bar at progress out of maxsize.
     * It then posts the notification under notifyId and keeps mRemoteViews and nitify for later
     * updates.
     */
    private void showCustomProgressNotify(Object... ob) {
        String status = null;
        if (ob[0] != null) {
            status = (String) (ob[0]);
        }
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.odin_info_upvideo_progress);
        if (bitmap != null) {
            mRemoteViews.setImageViewBitmap(R.id.custom_progress_icon, bitmap);
        }
        mRemoteViews.setTextViewText(R.id.tv_custom_progress_title, getResources().getString(R.string.video_upload, notitle));
        mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, status);
        mRemoteViews.setProgressBar(R.id.custom_progressbar, maxsize, progress, false);
        mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);

        mBuilder.setContent(mRemoteViews).setContentIntent(
                getDefalutIntent(0)).setTicker(status);
        nitify = mBuilder.build();
        nitify.contentView = mRemoteViews;
        mNotificationManager.notify(notifyId, nitify);

    }

    /**
     * Changes the status and bar on the existing views and posts the same Notification object
     * again under notifyId, so it replaces the one already shown.
     */
    private void showIsUploading(String status) {
        mRemoteViews.setTextViewText(R.id.tv_custom_progress_status,
                status);
        mRemoteViews.setProgressBar(R.id.custom_progressbar, maxsize, progress, false);
        mNotificationManager.notify(notifyId, nitify);
    }

    public void stopDownloadNotify() {
        // The thread is interrupted before the reference is dropped. The notification, once
        // shown, is updated even when no thread exists.
        if (uploadThread != null) {
            uploadThread.interrupt();
        }
        uploadThread = null;
        if (mRemoteViews != null) {
            this.showIsUploading("上传已取消");
        }
    }

    /**
     * Wraps an empty Intent with request code 1; both callers pass flags 0.
     */
    public PendingIntent getDefalutIntent(int flags) {
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1,
                new Intent(), flags);
        return contentIntent;
    }
}
