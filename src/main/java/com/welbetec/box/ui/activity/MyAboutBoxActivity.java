/*
 * Shows the app's about screen: the installed version name, a marker when a newer version code is
 * stored in the native preferences, and a website link opened through ACTION_VIEW. initData runs
 * initViews, which compares the code stored under game_version_code with the installed versionCode
 * from PackageManager. Tapping the version row repeats that comparison and, when the stored code
 * is higher, asks for confirmation. On confirmation it hands the URL stored under update_url to
 * UpdateNewVersion together with uiHandler. Analytics sessions are opened in onResume and closed
 * in onPause.
 */
package com.welbetec.box.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.welbetec.box.dialog.ConfirmDialogWithTwoTitle;
import com.welbetec.box.utils.NativeSharePrefHelper;
import com.welbetec.box.utils.UpdateNewVersion;
import com.umeng.analytics.MobclickAgent;

public class MyAboutBoxActivity extends BaseActivity implements View.OnClickListener {
    // 新版本下载地址
    public static final String update_url = "update_url";
    // 最新版本号
    public static final String game_version_code = "game_version_code";
    // 是否强制更新
    public static final String force_update = "force_update";
    public static final String app_update_version = "app_update_version";

    /**
     * These fields are filled in by MyAboutBoxActivity$$ViewBinder.bind and set back to null by
     * its unbind.
     */
    @Bind(R.id.tv_mid_txt)
    TextView tv_mid_txt;
    @Bind(R.id.title_1_tv_left)
    TextView title_1_tv_left;
    @Bind(R.id.title_1_tv_right)
    TextView title_1_tv_right;
    @Bind(R.id.layout_version)
    RelativeLayout layout_version;
    @Bind(R.id.tx_new)
    TextView tx_new;
    @Bind(R.id.box_version)
    TextView box_version;

    private ImageView leftBtn;
    private TextView topTitle;
    private NativeSharePrefHelper nativeSP;

    @Override
    protected int getLayoutId() {
        return R.layout.my_about_box_activity;
    }

    @Override
    protected void initData() {
        tv_mid_txt.setText(getString(R.string.about_this_app_box));
        title_1_tv_right.setVisibility(View.GONE);
        initViews();
    }

    private void initViews() {
        // nativeSP is first assigned here, so onClick_version depends on initViews having already
        // run.
        nativeSP = NativeSharePrefHelper.getInstance(getApplicationContext());
        // The code below treats an empty string as no recorded version and parses any other value
        // as a decimal version code.
        String version_code = nativeSP.getNativeParams(game_version_code);
        nativeSP.getNativeParams(app_update_version);
        try {
            // If the package lookup throws, the exception is printed and box_version keeps its
            // layout text. Otherwise a versionName of "2.1" is shown as "2.1" followed by the
            // release_version string.
            String version = getVersionName();
            box_version.setText(version + getString(R.string.release_version));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This link view is looked up directly rather than bound, and this activity is its click
        // listener, so taps on it reach onClick below.
        website_odinol = (TextView) findViewById(R.id.website_odinol);
        website_odinol.setOnClickListener(this);

        if (!version_code.contentEquals("")) {
            // Example: a stored "15" against an installed versionCode of 12 makes tx_new visible.
            // A stored "12" leaves it at its layout visibility.
            if (Integer.parseInt(version_code) > getVersionCode()) {
                tx_new.setVisibility(View.VISIBLE);
            }
        }
    }
    @OnClick(R.id.title_1_tv_left)
    public void onClick_left(View v) {
        $finish();
    }
    @OnClick(R.id.layout_version)
    public void onClick_version(View v) {
        // The update check runs only when fastClick() returns true.
        if (fastClick() == true) {
            String version_code = nativeSP.getNativeParams(game_version_code);
            // This uses the same rule as initViews: the dialog appears only when a code is stored
            // and it exceeds getVersionCode(). Otherwise a toast is shown instead.
            if (!version_code.contentEquals("") && Integer.parseInt(version_code) > getVersionCode()) {
                // 提示框
                final ConfirmDialogWithTwoTitle confirmDialog = new ConfirmDialogWithTwoTitle(MyAboutBoxActivity.this,
                        "发现新版本", "确定要更新到最新版本吗？", "马上更新", "稍后更新");
                confirmDialog.setClicklistener(new ConfirmDialogWithTwoTitle.ClickListenerInterface() {
                    @Override
                    public void doReject() {
                        confirmDialog.dismiss();
                    }
                    @Override
                    public void doOK() {
                        // The dialog is closed before the download starts. The URL is read at the
                        // moment OK is pressed, so whatever is stored under update_url then is
                        // what gets downloaded.
                        confirmDialog.dismiss();
                        // uiHandler is passed in so UpdateNewVersion has a handler tied to this
                        // activity's thread.
                        UpdateNewVersion unVerion = new UpdateNewVersion(
                                MyAboutBoxActivity.this,
                                uiHandler);
                        String url = nativeSP.getNativeParams(update_url);
                        unVerion.downNewApk(url);
                    }
                });
                confirmDialog.show();
            } else {
                $toast( "当前已经是最新版本");
            }
        }
    }
    private TextView website_odinol;
    private AlertDialog.Builder updateBuilder;
    private AlertDialog updateDialog;
    private UpdateNewVersion unVerion = null;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*
         * 打开网站链接
         */
            case R.id.website_odinol:
                // The visible link text is parsed as the URI to view, so changing that text
                // changes where the link goes.
                String url = website_odinol.getText().toString();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns this package's versionName. The lookup exception is passed up so initViews can skip
     * setting box_version.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // 获取当前应用的包信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        String version = packInfo.versionName;
        return version;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs per activity so the analytics
        // library can time each visit.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 根据当前包名 获取当前应用的版本号
     */
    public int getVersionCode() {
        // The method falls back to 1 if the package lookup throws. In that case any stored code of
        // 2 or more counts as newer.
        int version = 1;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private void marketIntent() {
        Uri uri = Uri.parse("market://details?id="
                + this.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.mContext, this.getString(R.string.no_market_found), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * The handler is created on the thread that constructs the activity, so its messages are
     * handled there. Both branches only print the handling thread's id, with what == 1 told apart
     * from all other codes.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("handleMessage thread id "
                            + Thread.currentThread().getId());
                    break;
                default:
                    System.out.println("default--handleMessage thread id "
                            + Thread.currentThread().getId());
                    break;
            }
        }
    };
}
