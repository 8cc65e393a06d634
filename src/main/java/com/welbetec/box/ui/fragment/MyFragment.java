/*
 * Shows the "my" page, with the user's avatar, name, role, level and the post, comment and
 * collection counts, plus rows leading to profile, feedback and settings. initData draws the page
 * from the user cached in the local database. While the login flag is set, onResume sends a POST
 * request under code 4009 and records the returned request object in httpType. onReponse turns the
 * reply into a Message for ResponseHandler, which saves the returned user and redraws the page.
 * The login flag in mSp, myloginentity and loadDialog are shared by the drawing code, the click
 * handlers and the reply handling, and the login flag alone decides which layout is shown.
 */
package com.welbetec.box.ui.fragment;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.welbetec.box.R;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.db.ODinBoxDBDao;
import com.welbetec.box.http.entity.MyChangeTouChildRsEntity;
import com.welbetec.box.http.entity.MyLogOutRs;
import com.welbetec.box.http.entity.MyUserInfoRq;
import com.welbetec.box.http.entity.MyUserInfoRs;
import com.welbetec.box.http.entity.MyUserUnbindRs;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.ui.activity.MyCollectionActivity;
import com.welbetec.box.ui.activity.MyCommandActivity;
import com.welbetec.box.ui.activity.MyInfoActivity;
import com.welbetec.box.ui.activity.MyTieActivity;
import com.welbetec.box.ui.activity.SettingActivity;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.UserLvName;
import com.welbetec.box.utils.ViewUtilTools;
import com.welbetec.third.view.CircleImageView;
import com.google.gson.Gson;
import com.sxwz.qcodelib.base.ZFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MyFragment
 * @Description: 我的页面
 */
public class MyFragment extends ZFragment implements HttpRequesterIntf {
    /**
     * The tag is used only by the handler's L.i logging, while other logging uses the literal
     * "odinbox".
     */
    String TAG = "MyFragment";
    @Bind(R.id.tv_mid_txt) TextView tv_mid_txt;
    @Bind(R.id.title_1_tv_left) TextView title_1_tv_left;
    @Bind(R.id.title_1_tv_right) TextView title_1_tv_right;

    @Bind(R.id.img_photo) CircleImageView img_photo;// 头像
    @Bind(R.id.tx_name) TextView tx_name;// 昵称
    @Bind(R.id.tx_juese) TextView tx_juese;//角色
    @Bind(R.id.tx_dengji) TextView tx_dengji;// 等级
    @Bind(R.id.layout_tiezi) LinearLayout layout_tiezi;
    @Bind(R.id.layout_pinglun) LinearLayout layout_pinglun;
    @Bind(R.id.layout_shoucan) LinearLayout layout_shoucan;
    @Bind(R.id.tx_tz_num) TextView tx_tz_num;// 贴子发表数
    @Bind(R.id.tx_pinglun_num) TextView tx_pinglun_num;// 评论数
    @Bind(R.id.tx_sc_num) TextView tx_sc_num;// 收藏数

    @Bind(R.id.layout_personal) RelativeLayout layout_personal;// 个人资料
    @Bind(R.id.layout_fankui) RelativeLayout layout_fankui;// 意见反馈
    @Bind(R.id.layout_set) RelativeLayout layout_set;// 设置

    @Bind(R.id.layout_info) LinearLayout layout_info;// 有登录
    @Bind(R.id.layout_no_login) LinearLayout layout_no_login;// 未登录

    /**
     * Maps the object returned by HttpMessage.result to its request code, so onReponse can tell
     * which request a reply answers. Nothing in this class removes entries.
     */
    private Map<Object, Integer> httpType;
    private BaseAndroidUtil mbase_util;
    private BaseSharedPreferenceHelper mSp;
    private String content;
    private Dialog loadDialog;

    private String tab;
    /**
     * These are handler message codes: ODIN_LOADING_SHOW shows loadDialog and ODIN_LOADING_DISMISS
     * dismisses it.
     */
    private int ODIN_LOADING_SHOW = 666;
    private int ODIN_LOADING_DISMISS = 444;
    private ODinBoxDBDao bdao;
    /**
     * Holds the current user, first loaded from the database and replaced after a successful 4009
     * reply. The click handlers read its user_id.
     */
    private UserInfoRsEntity myloginentity;
    private ResponseHandler mHandler;
    private String header_code;
    private String header_msg;
    /**
     * Set by initUserInfo only in the logged-in branch, and used as the key for the database
     * updates in ResponseHandler.
     */
    private String userid;

    public MyFragment() {
    }

    /**
     * The arguments go into the fragment's Bundle, so they are restored when the system recreates
     * the fragment, and onCreate reads them back.
     */
    public static MyFragment newInstance(String content, String tab) {
        MyFragment newFragment = new MyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tab", tab);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tab = args.getString("tab");
            content = args.getString("content");
        }
        // mSp is built here and again in initData, so the login checks have a helper from both
        // entry points.
        mSp = new BaseSharedPreferenceHelper(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_wd;
    }

    /**
     * The stored login flag picks the branch, not the argument. When the flag is set,
     * myloginentity must be non-null, because its fields are read without a check. Every
     * null-passing caller reaches this method with the flag false.
     */
    private void initUserInfo(UserInfoRsEntity myloginentity) {
        if (!mSp.getIsLogined()) {
            // INVISIBLE rather than GONE keeps the hidden block's space in the layout, so the two
            // blocks can swap without shifting the rows below.
            layout_info.setVisibility(View.INVISIBLE);
            layout_no_login.setVisibility(View.VISIBLE);
        } else {
            layout_info.setVisibility(View.VISIBLE);
            layout_no_login.setVisibility(View.INVISIBLE);
        }
        // The logged-out branch resets only the avatar and the three counts to "0". tx_name,
        // tx_juese and tx_dengji keep whatever text they last had.
        if (!mSp.getIsLogined()) {
            img_photo.setImageResource(R.mipmap.wd_tx);
            tx_tz_num.setText("0");
            tx_pinglun_num.setText("0");
            tx_sc_num.setText("0");
        } else {
            userid = myloginentity.user_id;
            // A null or empty nickname shows the placeholder text instead.
            if (myloginentity.nickname != null && !myloginentity.nickname.contentEquals("")) {
                tx_name.setText(myloginentity.nickname);
            } else {
                tx_name.setText("暂无昵称");
            }
            tx_dengji.setText(myloginentity.user_level);
            tx_tz_num.setText(myloginentity.post_count);
            tx_pinglun_num.setText(myloginentity.comment_count);
            tx_sc_num.setText(myloginentity.collection_count);
            tx_juese.setText(UserLvName.getInstance().getUserLvName(myloginentity.user_level));
            ViewUtilTools.setUserLevel(tx_dengji, myloginentity.user_level,
                                       myloginentity.is_admin);
            // Only a null avatar falls back to the default image. An empty string is still passed
            // to displayImage.
            if (myloginentity.avatar == null) {
                img_photo.setImageResource(R.mipmap.wd_tx);
            } else {
                img_photo.setVisibility(View.VISIBLE);
                mbase_util.displayImage(myloginentity.avatar, img_photo);
            }
        }
    }

    /**
     * Depends on loadDialog and httpType created in initData. The dialog is shown after the
     * request is issued and is dismissed by the 4009 branch, by onError, or by the E00000003 path
     * in onReponse. Without a network, only a toast appears and the dialog is not shown.
     */
    private void getMyUserInfo() {
        if (BaseUtil.isNetworkAvailable(getActivity())) {
            MyUserInfoRq rq = new MyUserInfoRq();
            rq.str_interface = "user/my-info";
            Object type = HttpMessage.getinstance()
                    .result(getActivity(), 4009, rq, "POST", this);
            loadDialog.show();
            // This entry lets httpType.get(id) in onReponse resolve the reply to 4009.
            httpType.put(type, 4009);
        } else {
            $toast(getActivity().getString(R.string.network_error_hint), true);
        }
    }

    /**
     * Each time the page becomes visible, a logged-in user is refreshed from the server and a
     * logged-out page is redrawn empty. onPageStart is paired with onPageEnd in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mSp.getIsLogined()) {
            getMyUserInfo();
        } else {
            initUserInfo(null);
        }
        MobclickAgent.onPageStart("我的");
    }

    /**
     * level must lie between 0 and 10, and any other value throws ArrayIndexOutOfBoundsException.
     * For example, level 1 returns the second entry, because entry 0 is an empty string.
     */
    private String getLevelNameByLevel(int level) {
        String[] names = new String[]{"", "碎击兵", "机枪兵", "重炮者", "噬腐巨蝇", "蜥蜴魔人", "尤瑞艾利", "司西娜", "狂热机甲",
                                      "亚波伦", "阿伯霍斯"};

        return names[level];
    }

    /**
     * mbase_util must exist before initUserInfo runs, because initUserInfo displays the avatar
     * through it. The handler and map must exist before any request is sent.
     */
    @Override
    protected void initData() {
        super.initData();
        mHandler = new ResponseHandler();
        httpType = new HashMap<Object, Integer>();
        mbase_util = BaseAndroidUtil.getInstance(getActivity());
        mSp = new BaseSharedPreferenceHelper(getActivity());
        bdao = BaseApplication.getODinBoxDB();
        // Draws the page from the locally cached user before any network reply arrives.
        myloginentity = bdao.getTheLoginedUser("0");
        initUserInfo(myloginentity);
        tv_mid_txt.setText("我的");
        title_1_tv_right.setVisibility(View.GONE);
        title_1_tv_left.setVisibility(View.GONE);
        // The loading dialog is created last. It can be closed by touching outside it, which does
        // not cancel the request.
        loadDialog = new Dialog(getActivity(), R.style.dialogTheme);
        loadDialog.setContentView(R.layout.odin_loading_layout);
        loadDialog.setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.layout_tiezi, R.id.layout_pinglun, R.id.layout_shoucan})
    public void onClick_tps(View view) {
        // Both click handlers share one lastClick, so any second tap on the six rows within 1000
        // ms is ignored.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_tiezi:
                // Each of these rows opens login when the flag is cleared. Otherwise it passes the
                // cached user_id as "USERID".
                if (!mSp.getIsLogined()) {
                    $startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("USERID", myloginentity.user_id);
                    $startActivity(MyTieActivity.class, bundle);
                }
                break;
            case R.id.layout_pinglun:
                if (!mSp.getIsLogined()) {
                    $startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("USERID", myloginentity.user_id);
                    // The comment and collection rows open the same activity, and the "type" extra
                    // picks which list it shows.
                    bundle.putString("type", "pinglun");
                    $startActivity(MyCollectionActivity.class, bundle);
                }
                break;
            case R.id.layout_shoucan:
                if (!mSp.getIsLogined()) {
                    $startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("USERID", myloginentity.user_id);
                    bundle.putString("type", "collection");
                    $startActivity(MyCollectionActivity.class, bundle);
                }
                break;
        }
    }

    @OnClick({R.id.layout_personal, R.id.layout_fankui, R.id.layout_set})
    public void onClick_pfs(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_personal:// 个人资料
                if (!mSp.getIsLogined()) {
                    $startActivity(LoginActivity.class);
                } else {
                    $startActivity(MyInfoActivity.class);
                }
                break;
            case R.id.layout_fankui:// 意见反馈
                if (!mSp.getIsLogined()) {
                    $startActivity(LoginActivity.class);
                } else {
                    $startActivity(MyCommandActivity.class);
                }
                break;
            // Settings is the only row that opens without a login check.
            case R.id.layout_set:// 设置
                $startActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * Stamps the current global token onto the entity before persisting it, then sets the login
     * flag and saves the user as the logged-in row.
     */
    private void userSave(UserInfoRsEntity myUserInfoRsEntity) {
        myUserInfoRsEntity.token = HttpConstantUtil.HTTP_TOKEN;
        mSp.saveIsLogined(true);
        BaseApplication.getODinBoxDB().saveTheLoginedUser(myUserInfoRsEntity);
    }

    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        Log.d("odinbox", "onReponse:res:" + res);
        try {
            JSONObject jres = new JSONObject(res);
            String code = jres.getString("code");
            // This code is handled before any dispatch. It clears the login flag and redraws the
            // logged-out view (on the main thread), and the handler never sees the response.
            if ("E00000003".equals(code)) {
                mSp.saveIsLogined(false);
                loadDialog.dismiss();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initUserInfo(null);
                    }
                });
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message msg = null;
        // An id missing from httpType leaves requestType at 0. That, or any code other than 4006,
        // 4008 or 4009, leaves msg null, so nothing is sent to the handler.
        int requestType = 0;
        Integer storedType = httpType.get(id);
        if (storedType != null) {
            requestType = storedType;
        }
        switch (requestType) {
            case 4006:
                msg = HttpMessage.getinstance().getMessage(4006, res);
                break;
            case 4008:
                msg = HttpMessage.getinstance().getMessage(4008, res);
                break;
            case 4009:
                msg = HttpMessage.getinstance().getMessage(4009, res);
                break;
        }
        Log.d("odinbox", "onReponse:msg:" + msg);
        if (msg != null) {
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {

    }

    @Override
    public void onError(Object id, String error) {
        Message msg = mHandler.obtainMessage();
        msg.what = 0;
        msg.obj = error;
        mHandler.sendMessage(msg);
    }

    /**
     * Handler's no-argument constructor attaches to the Looper of the thread that runs initData.
     * Each what code is tested in its own if, so a message passes through every block. The
     * isNetWork check runs on every message, including what 0.
     */
    private class ResponseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String obj = (String) msg.obj;
                loadDialog.dismiss();
                $toast(obj, true);
            }
            // The raw JSON is parsed by hand, and the id and uri are set only when "data" contains
            // "avatar". Any parse error is swallowed and leaves uri empty. header_msg is shown in
            // a toast either way, even if it is null or left over from an earlier reply.
            if (msg.what == 99999999) {
                String jsonStr = (String) msg.obj;
                L.i(TAG, "jsonStr===>" + jsonStr);
                Gson mGson = new Gson();
                MyChangeTouChildRsEntity mEntity = new MyChangeTouChildRsEntity();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (jsonObject != null) {
                        if (jsonObject.has("code")) {
                            header_code = jsonObject.getString("code");
                        }
                        if (jsonObject.has("msg")) {
                            header_msg = jsonObject.getString("msg");
                        }
                        if (jsonObject.has("data")) {
                            JSONObject userInfoJSONstr = jsonObject.getJSONObject("data");
                            if (userInfoJSONstr.has("avatar")) {
                                mEntity.id = userInfoJSONstr.getString("user_id");
                                mEntity.uri = userInfoJSONstr.getString("avatar");
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // A new avatar URI updates the cached entity, redraws the page, shows the image
                // and updates the database row keyed by userid.
                if (!TextUtils.isEmpty(mEntity.uri)) {
                    myloginentity.avatar = mEntity.uri;
                    initUserInfo(myloginentity);
                    mbase_util.displayImage(mEntity.uri, img_photo);
                    bdao.updateTouUriByID(userid, mEntity.uri);
                }
                $toast(header_msg, true);
            }
            if (msg.what == ODIN_LOADING_SHOW) {
                loadDialog.show();
            } else if (msg.what == ODIN_LOADING_DISMISS) {
                loadDialog.dismiss();
            }
            // Messages built by HttpMessage.getMessage carry isNetWork=true and the parsed reply
            // under "result". Messages without a data bundle read false here.
            if (msg.getData().getBoolean("isNetWork")) {
                Log.d("odinbox", "msg.getdata::" + msg.getData());
                switch (msg.what) {
                    case 4009:
                        loadDialog.dismiss();
                        MyUserInfoRs myUserInfoRs = msg.getData().getParcelable("result");
                        if (myUserInfoRs != null) {
                            String isok = myUserInfoRs.code;
                            // Only the code "E00000000" counts as success. On success the returned
                            // user replaces myloginentity, is saved with the current token, and
                            // the page is redrawn. Any other code shows the server's msg.
                            if (!TextUtils.isEmpty(isok) && isok.equals("E00000000")) {
                                myloginentity = myUserInfoRs.data;
                                userSave(myloginentity);
                                initUserInfo(myloginentity);
                            } else {
                                $toast(myUserInfoRs.msg, true);
                            }
                        }
                        break;
                    case 4008:
                        loadDialog.dismiss();
                        MyLogOutRs mLRs = msg.getData().getParcelable("result");
                        String code = mLRs.code;
                        Log.d("odinbox", "mLoginRs.code::" + mLRs.code);
                        // On success the login flag is cleared, the chat session is logged out,
                        // the user's database login state is set to "1", the stored token is
                        // emptied, and the global token is reset.
                        if (code.equals("E00000000")) {
                            mSp.saveIsLogined(false);
                            EMChatManager.getInstance().logout();//退出环信
                            //更新该用户的登录状态并清空token
                            if (!TextUtils.isEmpty(myloginentity.user_id)) {
                                BaseApplication.getODinBoxDB()
                                        .updateIsLoginByID(myloginentity.user_id, "1");
                                ContentValues values = new ContentValues();
                                values.put(ODinBoxDBDao.Column_token, "");
                                bdao.updateUserInfoByUserID(userid, values);
                            }
                            HttpConstantUtil.HTTP_TOKEN = "";
                        } else {
                            $toast(mLRs.msg, true);
                        }
                        break;
                    case 4017:
                        loadDialog.dismiss();
                        MyUserUnbindRs mUnbindRs = msg.getData().getParcelable("result");
                        String code2 = mUnbindRs.code;
                        // Shows the server's msg for any code, without checking for success.
                        $toast(mUnbindRs.msg, true);
                        break;
                }
            }
        }
    }

    /**
     * Ends the analytics page that onResume started.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    /**
     * Starts at 0, so the first tap is always accepted, because the current time is far more than
     * 1000 ms past the epoch.
     */
    private long lastClick = 0;

    /**
     * lastClick moves only when a tap is accepted. For example, after an accepted tap at t=0, taps
     * at 500 and 900 ms are rejected and a tap at 1001 ms is accepted.
     */
    private boolean isFastClick() {
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return true;
        }
        lastClick = System.currentTimeMillis();
        return false;
    }
}
