/*
 * Runs a two-step password reset. On the first panel the user enters an 11-character phone number
 * and asks for a verification code (request 4001); on success a 60-second countdown starts on the
 * button. Entering a 6-character code enables Next, which swaps to the second panel. Submitting
 * sends the phone, code and new password (request 4004); on success the returned token is stored,
 * the result is set to FindPW_Result_Code and the activity finishes. Each HTTP callback looks up
 * its request number in httpType and posts a Message to ResponseHandler, which also drives the
 * countdown ticks.
 */
package com.welbetec.box.ui.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.welbetec.box.R;
import com.welbetec.box.http.entity.MyCodeRq;
import com.welbetec.box.http.entity.MyCodeRs;
import com.welbetec.box.http.entity.MyLostPWRq;
import com.welbetec.box.http.entity.MyLostPWRs;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.odin.ODinBoxBaseActivity;
import com.welbetec.box.utils.BaseUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FindPassWordActivity extends BaseActivity implements
        View.OnClickListener, HttpRequesterIntf {

    private static final String TAG = "FindPassWordActivity";

    /**
     * Message code for countdown ticks; it differs from 0, 4001 and 4004 so handleMessage can tell
     * the cases apart.
     */
    private static final int JISHI = 10000;//倒计时

    @Bind(R.id.tv_cancel)
    protected TextView tv_cancel;
    @Bind(R.id.tv_skip)
    protected TextView tv_skip;
    @Bind(R.id.my_new_pass)
    protected EditText my_new_pass;
    @Bind(R.id.my_renew_pass)
    protected EditText my_renew_pass;
    @Bind(R.id.my_phone)
    protected EditText my_phone;
    @Bind(R.id.my_code)
    protected EditText my_code;
    @Bind(R.id.my_getcode)
    protected Button my_getcode;
    @Bind(R.id.my_next_btn)
    protected Button my_next_btn;
    @Bind(R.id.my_submit_btn)
    protected Button my_submit_btn;
    @Bind(R.id.find_password_banner_getcode)
    protected RelativeLayout find_password_banner_getcode;
    @Bind(R.id.find_password_banner_next)
    protected RelativeLayout find_password_banner_next;

    private ResponseHandler mHandler;
    /**
     * Maps the handle returned by HttpMessage.result to its request number, 4001 or 4004, so
     * onReponse can route each response.
     */
    private Map<Object, Integer> httpType;
    /**
     * Time of the last accepted click; it starts at 0, so the first click always passes the
     * debounce.
     */
    private long lastClickTime;

    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    public static final int USERINFOCOMPLETE = 1024;
    private String phone = null;
    private String new_pass;

    @Override
    protected int getLayoutId() {
        assistActivity = false;
        return R.layout.activity_find_password;
    }

    @Override
    protected void initData() {
        super.initData();
        // Default result for leaving without a reset; only a successful submit replaces it with
        // FindPW_Result_Code.
        setResult(6563);

        httpType = new HashMap<Object, Integer>();
        my_next_btn.setOnClickListener(this);
        my_getcode.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        my_submit_btn.setOnClickListener(this);
        // Created on the thread running initData, so its messages are handled on that thread's
        // looper.
        mHandler = new ResponseHandler();

        // Next stays disabled until the watcher below sees a code of exactly six characters.
        my_next_btn.setEnabled(false);

        Intent in = getIntent();
        if (in != null) {
            phone = in.getStringExtra("PHONE");
            // Prefills the phone from the PHONE extra; a missing extra gives null, which leaves
            // the field empty.
            my_phone.setText(phone);
        }

        TextWatcher mEditWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "12345" keeps Next disabled, "123456" enables it, and "1234567"
                // disables it again.
                if (!TextUtils.isEmpty(my_code.getText())) {
                    if (my_code.getText().length() == 6) {
                        my_next_btn.setEnabled(true);
                    } else {
                        my_next_btn.setEnabled(false);
                    }
                } else {
                    my_next_btn.setEnabled(false);
                }
            }
        };
        my_code.addTextChangedListener(mEditWatcher);
    }

    @Override
    public void onClick(View v) {
        long currTime = System.currentTimeMillis();
        // Clicks less than 500 ms after the last accepted one are ignored. For example, after a
        // click accepted at 1000 ms, one at 1400 ms is dropped and one at 1500 ms goes through.
        if (currTime - lastClickTime >= 500) {
            lastClickTime = currTime;
        } else {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel on the second panel returns to the first; only on the first panel does it
                // leave the activity.
                if (find_password_banner_next.getVisibility() == View.VISIBLE) {
                    find_password_banner_next.setVisibility(View.GONE);
                    find_password_banner_getcode.setVisibility(View.VISIBLE);
                } else if (find_password_banner_getcode.getVisibility() == View.VISIBLE) {
                    setResult(6563);
                    $finish();
                }
                break;
            case R.id.my_getcode:
                phone = my_phone.getText().toString();
                // Only the length is checked here; an invalid number is cleared from the field so
                // the user can retry.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    $toast(getString(R.string.please_input_phone));
                    my_phone.setText("");
                } else {
                    loadCode(phone);
                }
                break;
            case R.id.my_next_btn:
                phone = my_phone.getText().toString();
                code = my_code.getText().toString();
                // The fields are re-read and checked here even though the watcher already controls
                // whether the button is enabled.
                if (checkPhone(phone) && checkCode(code)) {
                    find_password_banner_getcode.setVisibility(View.GONE);
                    find_password_banner_next.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.my_submit_btn:
                new_pass = my_new_pass.getText().toString();
                String renew_pass = my_renew_pass.getText().toString();
                if (checkPass(new_pass, renew_pass)) {
                    submitNewPass(new_pass.trim());
                }
                break;
        }
    }

    private boolean checkPhone(String phoneNum) {
        boolean flag = false;
        if (TextUtils.isEmpty(phoneNum)) {
            $toast(R.string.no_null_phone, false);
        } else if (phone.length() != 11) {
            $toast(R.string.please_input_phone, false);
        } else {
            flag = true;
        }
        return flag;
    }

    private boolean checkCode(String code) {
        boolean flag = false;
        if (TextUtils.isEmpty(code)) {
            $toast(R.string.no_null_code, false);
        } else if (code.length() != 6) {
            $toast(R.string.please_input_auth_code2, false);
        } else {
            flag = true;
        }
        return flag;
    }

    private boolean checkPass(String new_pass, String renew_pass) {
        boolean flag = false;
        if (TextUtils.isEmpty(new_pass) || TextUtils.isEmpty(renew_pass)) {
            $toast(R.string.no_null_pass, false);
        } else if (new_pass.trim().length() < 6) {
            $toast(R.string.please_input_pswd_length, false);
        } else if (!new_pass.trim().equals(renew_pass.trim())) {
            $toast(R.string.re_pass_error, false);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Holds the verification code read when Next is pressed.
     */
    private String code;

    public void loadCode(String phone) {
        if (BaseUtil.isNetworkAvailable(this)) {
            MyCodeRq rq = new MyCodeRq();
            rq.username = phone;
            rq.str_interface = "user/reset-password-apply";
            // The returned object identifies this request in the later callback; storing it in
            // httpType is what lets the response reach case 4001.
            Object type = HttpMessage.getinstance().result(this, 4001, rq, "POST", this);
            httpType.put(type, 4001);
        } else {
            $toast(getString(R.string.network_error_hint));
        }
    }

    public void submitNewPass(String pw) {
        if (BaseUtil.isNetworkAvailable(this)) {
            MyLostPWRq rq = new MyLostPWRq();
            rq.username = my_phone.getText().toString().trim();
            rq.verify = my_code.getText().toString().trim();
            rq.password = pw;
            rq.str_interface = "user/reset-password";
            Object type = HttpMessage.getinstance().result(this, 4004, rq, "POST", this);
            httpType.put(type, 4004);
            // The loading dialog is shown only for the submit request; ResponseHandler dismisses
            // it on the next message it handles.
            loadingDialogShow();
        } else {
            $toast(R.string.network_error_hint, false);
        }
    }

    /**
     * Seconds left on the code countdown; reset to 60 when it reaches 0.
     */
    private int i = 60;

    private class ResponseHandler extends Handler {
        public void handleMessage(Message msg) {
            // Every message, countdown ticks included, dismisses the loading dialog first.
            loadingDialogDismiss();
            L.i(TAG, "msg.getdata::" + msg.getData());
            // A what of 0 comes from onError, with the error text in obj.
            if (msg.what == 0) {
                $toast(msg.obj.toString(), false);
            } else if (msg.what == JISHI) {
                // Trace: the first tick takes i from 60 to 59 and shows "59秒". After the sixtieth
                // tick i reaches 0, the label and clickability are restored and i goes back to 60.
                i--;
                if (i > 0) {
                    mHandler.sendEmptyMessageDelayed(JISHI, 1000);
                    Log.d("odinbox", "倒计时的值：" + i);
                    my_getcode.setText(i + "秒");
                    my_getcode.setSelected(true);
                } else {
                    my_getcode.setText(getString(R.string.get_auth_code));
                    my_getcode.setClickable(true);
                    my_getcode.setSelected(false);
                    i = 60;
                }
            } else {
                // When the isNetWork flag in the message data is false, the response is ignored.
                boolean isNetWork = msg.getData().getBoolean("isNetWork");
                if (isNetWork) {
                    switch (msg.what) {
                        case 4001:
                            MyCodeRs muserRs = (MyCodeRs) (msg.getData().getParcelable("result"));
                            if (muserRs != null) {
                                String isok = muserRs.code;
                                // This is the same success code as
                                // ODinBoxBaseActivity.SUCCESSCODE.
                                if (!TextUtils.isEmpty(isok) && isok.equals("E00000000")) {
                                    // Dropping pending ticks first keeps two countdown chains from
                                    // running at once if a second success arrives.
                                    mHandler.removeMessages(JISHI);
                                    mHandler.sendEmptyMessageDelayed(JISHI, 1000);
                                    my_getcode.setText(i + "秒");
                                    my_getcode.setSelected(true);
                                    my_getcode.setClickable(false);
                                } else {
                                    $toast(muserRs.msg);
                                }
                            }
                            break;
                        case 4004:
                            MyLostPWRs mMyLostPWRs = (MyLostPWRs) (msg.getData()
                                    .getParcelable("result"));
                            if (mMyLostPWRs != null) {
                                String isok = mMyLostPWRs.code;
                                if (!TextUtils.isEmpty(isok) && isok.equals("E00000000")) {
                                    // The token from the reset response replaces the shared token
                                    // held in HttpConstantUtil.
                                    HttpConstantUtil.HTTP_TOKEN = mMyLostPWRs.data.token;
                                    $toast(getString(R.string.setting_new_pswd_succeed), true);
                                    setResult(ODinBoxBaseActivity.FindPW_Result_Code);
                                    finish();
                                } else {
                                    $toast(mMyLostPWRs.msg, false);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        //判断相应
        Integer key = httpType.get(id);
        // The whole stream is read into a string with the platform default charset before the
        // response is routed.
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        L.i(TAG, "res=" + res);
        Message MSG_MY_CODE;
        Message msg_MSG_MY_LOSEPW;
        ResponseHandler handler = mHandler;
        // mHandler is nulled in onDestroy, so responses that arrive after destroy are dropped
        // here.
        if (handler == null) {
            return;
        }
        switch (key) {
            case 4001:
                MSG_MY_CODE = HttpMessage.getinstance().getMessage(key,
                        res);
                handler.sendMessage(MSG_MY_CODE);
                break;
            case 4004:
                msg_MSG_MY_LOSEPW = HttpMessage.getinstance().getMessage(
                        4004, res);
                handler.sendMessage(msg_MSG_MY_LOSEPW);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFileDownloaded(Object id, InputStream data)
            throws IOException {
    }

    @Override
    public void onError(Object id, String error) {
        ResponseHandler handler = mHandler;
        if (handler == null) {
            return;
        }
        // Wraps the error text as a what-0 message so the toast is shown from ResponseHandler.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = error;
        handler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the countdown and any queued responses before the
        // handler reference is dropped.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume, and below the pause, to MobclickAgent analytics for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
