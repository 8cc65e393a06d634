/*
 * Shows one web page in a WebView under a title bar, taking the URL from the launching Intent's
 * extras. initData configures the view and starts loading; the page title fills the bar when
 * loading ends, the left button finishes the screen, Back walks the page history, and onDestroy
 * releases the WebView.
 */
package com.welbetec.box.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbetec.box.R;
import com.umeng.analytics.MobclickAgent;

/**
 * A web page (extra "url") under the title bar; its title shows once loaded. Used for the user
 * agreement (LoginActivity).
 */
public class FullScreenWebViewActivity extends BaseActivity {

	@Bind(R.id.tv_mid_txt)
	TextView tv_mid_txt;
	@Bind(R.id.title_1_tv_left)
	TextView title_1_tv_left;
	@Bind(R.id.title_1_tv_right)
	TextView title_1_tv_right;
	@Bind(R.id.web_view)
	WebView web_view;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_full_screen_web_view;
	}

	@Override
	protected void initData() {
		super.initData();
		title_1_tv_right.setVisibility(View.GONE);
		web_view.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links followed from the page load inside this WebView rather
		// than in an external browser.
		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// tv_mid_txt is null once the binder's unbind has run, and a page may report no
				// title.
				if (tv_mid_txt != null && view.getTitle() != null) {
					tv_mid_txt.setText(view.getTitle());
				}
			}
		});
		web_view.loadUrl($getIntentExtra().getString("url", ""));
	}

	@OnClick(R.id.title_1_tv_left)
	public void onClick_left(View view) {
		$finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps back through the pages first.
		if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
			web_view.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so Umeng analytics can time the visit.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		web_view.destroy();
		super.onDestroy();
	}
}
