package com.welbetec.box.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baseproject.utils.Profile;
import com.welbetec.box.R;
import com.welbetec.box.adapter.MainFragmentPagerAdapter;
import com.welbetec.box.dialog.ConfirmDialogWithTwoTitle;
import com.welbetec.box.http.entity.ExchangeXiaoXiRq;
import com.welbetec.box.http.entity.ExchangeXiaoXiRs;
import com.welbetec.box.http.entity.ExchangeXiaoXiRsEntity;
import com.welbetec.box.http.entity.SystemParamRq;
import com.welbetec.box.http.entity.SystemParamRs;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.service.MyGTPushService;
import com.welbetec.box.ui.fragment.ExchangeFragment;
import com.welbetec.box.ui.fragment.InformationFragment;
import com.welbetec.box.ui.fragment.MessageFragment;
import com.welbetec.box.ui.fragment.MyFragment;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.NativeSharePrefHelper;
import com.welbetec.box.utils.UpdateNewVersion;
import com.igexin.sdk.PushManager;
import com.sxwz.qcodelib.base.ZFragment;
import com.sxwz.qcodelib.base.ZFragmentActivity;
import com.sxwz.qcodelib.utils.AppManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragmentActivity extends ZFragmentActivity implements ViewPager.OnPageChangeListener, HttpRequesterIntf {


    private static String TAG = MainFragmentActivity.class.getSimpleName();

    @Bind(R.id.buttom_tab_tv_zx)
    TextView buttom_tab_tv_zx;
    @Bind(R.id.buttom_tab_tv_jl)
    TextView buttom_tab_tv_jl;
    @Bind(R.id.buttom_tab_tv_xx)
    TextView buttom_tab_tv_xx;
    @Bind(R.id.buttom_tab_tv_wd)
    TextView buttom_tab_tv_wd;
    @Bind(R.id.buttom_tab_tv_xx_xhd)
    TextView buttom_tab_tv_xx_xhd;

    @Bind(R.id.vp_main_content)
    ViewPager vp_main_content;

    List<ZFragment> fragments = new ArrayList<ZFragment>();

    private FragmentManager fManager;
    private FragmentTransaction fTransaction;

    private InformationFragment mInformationFragment;

    private ExchangeFragment mExchangeFragment;

    private MessageFragment mMessageFragment;

    private MyFragment mMyFragment;

    private BaseSharedPreferenceHelper mSp;

    public ArrayList<ZFragment> fragmentsList;

    private MainFragmentPagerAdapter mMainFragmentPagerAdapter;

    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;

    private Map<Object, Integer> httpType;
    private ResponseHandler mHandler;

    public HashMap<String, String> olMap;
    private NativeSharePrefHelper nativeSP;
    public static final String app_update_version = "app_update_version";
    public static final String update_url = "update_url";
    public static final String force_update = "force_update";
    public static final String game_version_code = "game_version_code";
    public static final String start_pic = "start_pic";


    private AlertDialog updateDialog;
    private AlertDialog.Builder updateBuilder;
    private UpdateNewVersion unVerion = null;
    //退出监听
    private long firstTime = 0;

    /**
     * 返回布局視圖id
     */
    @Override
    protected int getLayoutId() {
        isSideBack = false;
        return R.layout.activity_main;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {

        if (mInformationFragment == null) {
            mInformationFragment = new InformationFragment();
            mInformationFragment = InformationFragment.newInstance(getResources().getString(R.string.tab_menu_txt_zx), "InformationFragment");
            mInformationFragment.setmZFragmentActivity(this);
        }
        if (mExchangeFragment == null) {
            mExchangeFragment = new ExchangeFragment();
            mExchangeFragment = ExchangeFragment.newInstance(getResources().getString(R.string.tab_menu_txt_jl), "ExchangeFragment");
            mExchangeFragment.setmZFragmentActivity(this);
        }
        if (mMessageFragment == null) {
            mMessageFragment = new MessageFragment();
            mMessageFragment = MessageFragment.newInstance(getResources().getString(R.string.tab_menu_txt_xx), "MessageFragment");
            mMessageFragment.setmZFragmentActivity(this);
        }
        if (mMyFragment == null) {
            mMyFragment = new MyFragment();
            mMyFragment = MyFragment.newInstance(getResources().getString(R.string.tab_menu_txt_wd), "MyFragment");
            mMyFragment.setmZFragmentActivity(this);
        }
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<ZFragment>();
        }

        fragmentsList.clear();
        fragmentsList.add(mInformationFragment);
        fragmentsList.add(mExchangeFragment);
        fragmentsList.add(mMessageFragment);
        fragmentsList.add(mMyFragment);

        fManager = getSupportFragmentManager();
        mMainFragmentPagerAdapter = new MainFragmentPagerAdapter(fManager, fragmentsList);

        vp_main_content.setVisibility(View.VISIBLE);
        vp_main_content.setAdapter(mMainFragmentPagerAdapter);
        vp_main_content.setCurrentItem(0);
        vp_main_content.addOnPageChangeListener(this);

        buttom_tab_tv_zx.setTag(0);
        buttom_tab_tv_jl.setTag(1);
        buttom_tab_tv_xx.setTag(2);
        buttom_tab_tv_wd.setTag(3);
        buttom_tab_tv_zx.performClick();

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String sfragment_tag = mBundle.getString("fragment_tag");
            if (!TextUtils.isEmpty(sfragment_tag)) {
                defultShowFragment(Integer.parseInt(sfragment_tag));
            }
        }

        mSp = new BaseSharedPreferenceHelper(getApplicationContext());
        PushManager.getInstance().initialize(this.getApplicationContext(), MyGTPushService.class);
        httpType = new HashMap<Object, Integer>();
        mHandler = new ResponseHandler();

        //读取本地设置
        nativeSP = NativeSharePrefHelper.getInstance(getApplicationContext());

        //自动升级
        unVerion = new UpdateNewVersion(this, mHandler);

        //读取线上配置项
        loadOnLineParams();
        //刷新新消息红点
        loadXiaoXi("1");
        //广播监听手机网络状态
        registerBroadrecevicer();
    }

    public void setSelected() {
        buttom_tab_tv_zx.setSelected(false);
        buttom_tab_tv_jl.setSelected(false);
        buttom_tab_tv_xx.setSelected(false);
        buttom_tab_tv_wd.setSelected(false);
    }

    @OnClick({R.id.buttom_tab_tv_zx, R.id.buttom_tab_tv_jl, R.id.buttom_tab_tv_xx, R.id.buttom_tab_tv_wd})
    @Override
    public void onClick(View v) {
        setSelected();
        v.setSelected(true);
        int Tag = Integer.parseInt(v.getTag().toString());
        Log.i(TAG, "Tag=" + Tag);
        Log.i(TAG, "fragmentsList=" + fragmentsList);
        if (Tag <= fragmentsList.size() - 1) {
            vp_main_content.setCurrentItem(Tag);
            addFragment(fragmentsList.get(Tag));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (arg0 == 2) {
            setSelected();
            switch (vp_main_content.getCurrentItem()) {
                case PAGE_ONE:
                    onClick(buttom_tab_tv_zx);
                    break;
                case PAGE_TWO:
                    onClick(buttom_tab_tv_jl);
                    break;
                case PAGE_THREE:
                    onClick(buttom_tab_tv_xx);
                    break;
                case PAGE_FOUR:
                    onClick(buttom_tab_tv_wd);
                    break;
            }
        }
    }

    public void defultShowFragment(int fragment_tag) {
        if (fragment_tag == 1) {
            onClick(findViewById(R.id.buttom_tab_tv_jl));
        } else if (fragment_tag == 2) {
            onClick(findViewById(R.id.buttom_tab_tv_xx));
        } else if (fragment_tag == 3) {
            onClick(findViewById(R.id.buttom_tab_tv_wd));
        } else {
            onClick(findViewById(R.id.buttom_tab_tv_zx));
        }
    }

    private void addFragment(ZFragment mZFragment) {
        //先查找有没有该页面，有先移除
        for (int i = 0; i < fragments.size(); i++) {
            ZFragment child = fragments.get(i);
            if (child.getClass().getName().equals(mZFragment.getClass().getName())) {
                fragments.remove(i);
                break;
            }
        }
        //放到数组最后
        fragments.add(mZFragment);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出哦！", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                } else {
                    //直接退出
                    AppManager.getAppManager().AppExit(this);
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }


    public void loadOnLineParams() {
        if (olMap == null) {
            olMap = new HashMap<String, String>();
        }
        SystemParamRq rq = new SystemParamRq();
        rq.str_interface = "system/set";
        Object type = HttpMessage.getinstance().result(this, 6004, rq, "POST", this);
        httpType.put(type, 6004);
    }

    @Override
    public void onError(Object id, String e) {

    }

    @Override
    public void onFileDownloaded(Object id, InputStream file) throws IOException {

    }

    int i = 0;

    @Override
    public void onReponse(Object id, InputStream data) throws IOException {
        int key = httpType.get(id);
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        L.i(TAG, "res=" + res + i++);
        Message msg_sys_params, msg_xiaoxi;

        switch (key) {
            case 6004:
                msg_sys_params = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_sys_params);
                break;
            case 2008:
                msg_xiaoxi = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_xiaoxi);
                break;
            default:
                break;
        }
    }

    public class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            boolean isNetWork = false;
            ExchangeXiaoXiRs rs_xiaoxi;
            if (msg.getData().getBoolean("isNetWork")) {
                isNetWork = true;
            } else {
                isNetWork = false;
            }
            if (isNetWork) {
                switch (msg.what) {
                    case 2008:
                        rs_xiaoxi = msg.getData().getParcelable("result");
                        long maxMsgID;
                        if (rs_xiaoxi == null) {
                            setShowMSGXXD(false);
                            return;
                        }
                        if ("E00000000".equals(rs_xiaoxi.code)) {
                            if (rs_xiaoxi.data == null) {
                                setShowMSGXXD(false);
                                return;
                            }
                            List<ExchangeXiaoXiRsEntity> listData = rs_xiaoxi.data.page_data;
                            if (listData.size() > 0) {
                                try {
                                    maxMsgID = mSp.getLong("MAX_MSGID");
                                    Log.i(TAG, "maxMsgID:" + maxMsgID);
                                    Log.i(TAG, "listData.get(0).mid:" + listData.get(0).mid);
                                    if (maxMsgID < Long.parseLong(listData.get(0).mid)) {
                                        setShowMSGXXD(true);
                                        Log.i(TAG, "---show---");
                                    } else {
                                        setShowMSGXXD(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                        break;
                    case 6004:
                        SystemParamRs rs_sys_par = msg.getData().getParcelable("result");
                        if (rs_sys_par == null) {
                            return;
                        }
                        if ("E00000000".equals(rs_sys_par.code)) {
                            if (rs_sys_par.data != null) {
                                try {
                                    if (rs_sys_par.data.update_url != null) {
                                        olMap.put(app_update_version, rs_sys_par.data.game_version);
                                        olMap.put(update_url, rs_sys_par.data.update_url);
                                        olMap.put(force_update, rs_sys_par.data.force_update);
                                        olMap.put(game_version_code, rs_sys_par.data.game_version_code);
                                        olMap.put(start_pic, rs_sys_par.data.start_pic);
                                        nativeSP.setNativeParams(olMap);
                                        updateCheck();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            super.handleMessage(msg);
        }
    }

    public int getVersionCode() {
        int versionCode = 1;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 強制升級
     */
    private void updateCheck() {
        String version_code = nativeSP.getNativeParams(game_version_code);
        String url = nativeSP.getNativeParams(update_url);
        String isforce = nativeSP.getNativeParams(force_update);
        if (!TextUtils.isEmpty(version_code) && (isforce != null && isforce.contentEquals("1")) && Integer.parseInt(version_code) > getVersionCode()) {
            //需要升級
            initUpdateDialog(url);
        }
    }


    private void initUpdateDialog(final String url) {
        final ConfirmDialogWithTwoTitle confirmDialog = new ConfirmDialogWithTwoTitle(MainFragmentActivity.this, "发现新版本",
                "您需要更新到最新版本，否则无法使用噢！", "马上更新", "稍后更新");
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setClicklistener(new ConfirmDialogWithTwoTitle.ClickListenerInterface() {
            @Override
            public void doReject() {
                confirmDialog.dismiss();
                $finish();
                System.exit(-1);
            }

            @Override
            public void doOK() {
                if (TextUtils.isEmpty(url)) {
                    //如果没有升级链接则，则直接跳转到market
                    marketIntent();
                    if (nativeSP.getNativeParams(force_update).contentEquals("1")) {
                        $finish();
                        System.exit(-1);
                    }
                } else {
                    UpdateNewVersion unVerion = new UpdateNewVersion(MainFragmentActivity.this, mHandler);
                    String url = nativeSP.getNativeParams(update_url);
                    unVerion.downNewApk_ForceUpdate(url);
                }
            }

        });
        confirmDialog.show();
    }


    /**
     * 到市场去
     */
    private void marketIntent() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(Profile.mContext, getString(R.string.no_market_found), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void registerBroadrecevicer() {
        receiver = new IntenterBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }


    public class IntenterBoradCastReceiver extends BroadcastReceiver {
        private ConnectivityManager mConnectivityManager;
        private NetworkInfo netInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    netInfo.getTypeName();
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        //WiFi网络
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        //有线网络
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        //移动网络
                        //循环的弹框这里做一个标记，3次不提醒了
                        if (!mSp.isOpenNoPicture() && mSp.getInt("NETTIP_NUM") <= 2) {
                            mSp.setInt("NETTIP_NUM", mSp.getInt("NETTIP_NUM") + 1);
                            final ConfirmDialogWithTwoTitle confirmDialog = new ConfirmDialogWithTwoTitle(MainFragmentActivity.this, "提示",
                                    "当前为移动网络，是否启用省流量模式？", "启用", "暂不");
                            confirmDialog.setCancelable(false);
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.setClicklistener(new ConfirmDialogWithTwoTitle.ClickListenerInterface() {
                                @Override
                                public void doReject() {
                                    confirmDialog.dismiss();
                                    mSp.setOpenNoPicture(false);

                                }

                                @Override
                                public void doOK() {
                                    confirmDialog.dismiss();
                                    mSp.setOpenNoPicture(true);
                                }

                            });
                            confirmDialog.show();
                        }
                    }
                } else {
                    $toast("无网络");
                }
            }
        }
    }

    public void setShowMSGXXD(boolean isShow) {
        buttom_tab_tv_xx_xhd.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void loadXiaoXi(String page) {
        ExchangeXiaoXiRq rq = new ExchangeXiaoXiRq();
        rq.str_interface = "user/my-messages";
        rq.page = "1";
        rq.size = "20";
        rq.mtype = "post_comment";
        if (!TextUtils.isEmpty(page)) {
            rq.page = page;
        }
        Object type = HttpMessage.getinstance().result(MainFragmentActivity.this,
                2008, rq, "POST", this);
        httpType.put(type, 2008);
        Log.d("loadUserDing", rq.toString());

    }

}
