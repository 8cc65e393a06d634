/*
 * Base activity that sets up a shared context, image loading and a see-through status bar before
 * the framework's own onCreate runs. It also gives subclasses HTTP callback hooks, toast helpers
 * and request/result code constants. basePreInit has to run first in each onCreate because the
 * regular onCreate passes mContext to Fresco.initialize. The HTTP error and download callbacks
 * both end by calling loadingDialogDismiss, which does nothing here, so a subclass that overrides
 * it gets its dialog closed on those paths.
 */
package com.welbetec.box.odin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.welbetec.box.http.service.HttpRequesterIntf;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ODinBoxBaseActivity extends FragmentActivity implements HttpRequesterIntf {

	/**
	 * Static, so every instance shares it; each onCreate overwrites it with the application
	 * context from basePreInit.
	 */
	public static Context applicationContext;
	/**
	 * Null until basePreInit runs, so showToast must not be called before onCreate.
	 */
	public Context mContext;

	public static final int Register_Result_Code = 12306;
	public static final int FindPW_Result_Code = 12307;
	public static final int TIANTIFONTTYPE = 2;
	public static final int RANKFONTTYPE = 1;
	public static final int HONORFONTTYPE = 0;
	public static final String RESULT = "result";
	public static final String SUCCESSCODE = "E00000000";

	public static final String REVEIVERKEY = "ReveiverKey";
	public static final String POSTFLUSHRECEIVER = "PostFlushReceiver";
	public static final String ISNETWORK = "isNetWork";
	public static final String User_Info_msg = "User_Info_msg";
	public static final String ROLEIDCODEPREFIX = "douwu_game_hero";

	public static final int POSTFLUSH = 6001;
	public static final int UNIONUSERLISTEDIT = 6002;
	
	public static final int MATCHSEARCHREQUESTCODE = 6003;  		// 检索赛事
	public static final int MATCHSEARCHRESULTCODE = 6004;			// 检索赛事
	public static final int MATCHCOMPLETERESULTCODE = 6005;			// 检索赛事完成
	/**
	 * Chained values: 6005 + 1 gives 6006, then 6007 for the detail return code, 6008 for the
	 * dialog response, 6009 for logout and 6010 for login.
	 */
	public static final int MATCHCREATEDRESULTCODE = MATCHCOMPLETERESULTCODE + 1;			// 创建赛事完成
	public static final int MATCHDETAILRETURNCODE = MATCHCREATEDRESULTCODE + 1;	// 赛事详情返回时
	public static final int SUPERDIALOGRESPONSE = MATCHDETAILRETURNCODE + 1;
	public static final int USERLOGOUT = MATCHDETAILRETURNCODE + 2;
	public static final int USERLOGIN = MATCHDETAILRETURNCODE + 3;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags are applied before super.onCreate so they are in place before any content
		// view is set.
		basePreInit();
		Fresco.initialize(mContext);
		setTranslucentStatus();
		super.onCreate(savedInstanceState);
		
		// Resize mode shrinks the layout when the soft keyboard opens, instead of letting the
		// keyboard cover the input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		// This persistable variant skips the Fresco initialization and the soft input mode that
		// the other onCreate sets.
		basePreInit();
		setTranslucentStatus();
		super.onCreate(savedInstanceState, persistentState);
	}
	
	protected void setTranslucentStatus(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //根视图设置预留空间
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
        // On API 21 and up the KitKat translucent flag is cleared again. The layout instead
        // extends under the status bar, and the app draws the bar itself with color 0, which is
        // fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            Window window = getWindow();
            //5.0以上版本的设置
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
	}
	
	public void basePreInit(){
		mContext = this;
		applicationContext = getApplicationContext();
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Toggles only the translucent status bit: on ORs it into the window flags, off ANDs them
		// with its complement, and all other flags stay unchanged.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
	}

	@Override
	public void onFileDownloaded(Object id, InputStream data) throws IOException {
		loadingDialogDismiss();
	}

	@Override
	public void onError(Object id, String error) {
		loadingDialogDismiss();
	}

	/**
	 * Toast 提示
	 * 
	 * @param str
	 */
	public void showToast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
	
	public void showCustomToast(String str){
		Toast.makeText(ODinBoxBaseActivity.this, str, Toast.LENGTH_SHORT).show();
	}

	public void loadingDialogDismiss() {

	}

	public void loadingDialogShow() {

	};
	
	protected void onResume() {
		super.onResume();
	}
	
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Clears each list that is non-null and non-empty, and skips null entries. A call with one
	 * list resolves to the single-argument overload below.
	 */
	public static void listClear(List<?>... lists){
		for(List<?> list : lists){
			if(list != null && !list.isEmpty())
				list.clear();
		}
	}
	
	public static void listClear(List<?> list){
		if(list != null && !list.isEmpty())
			list.clear();
	}
	
}
