/*
 * Pages through a list of image URLs. initData reads the list, gives the ViewPager an adapter that
 * builds one ImageView per page and loads it through BaseAndroidUtil, jumps to the requested start
 * page and keeps the label in step with page selection. Each ImageView uses the activity as its
 * click listener.
 */
package com.welbetec.box.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.welbetec.box.R;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Full-screen picture viewer. Extras: "imageUrlList" (ArrayList<String>), optional "picno"
 * (1-based start picture, default 1). Shows "n/total"; a tap closes it.
 */
public class ImageListViewActivity extends BaseActivity {

	@Bind(R.id.vp_images)
	ViewPager vp_images;
	@Bind(R.id.tx_page_num)
	TextView tx_page_num;

	private ArrayList<String> imageUrlList;

	@Override
	protected int getLayoutId() {
		// Also clears BaseActivity's isShowSystemUI.
		isShowSystemUI = false;
		return R.layout.activity_image_list_view;
	}

	@Override
	protected void initData() {
		super.initData();
		imageUrlList = getIntent().getStringArrayListExtra("imageUrlList");
		// A missing extra becomes an empty list, so the adapter and label see zero pages instead
		// of null.
		if (imageUrlList == null) {
			imageUrlList = new ArrayList<String>();
		}
		final BaseAndroidUtil mbase_util = BaseAndroidUtil.getInstance(this);
		vp_images.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageUrlList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so a page matches
				// only its own view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImageListViewActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setOnClickListener(ImageListViewActivity.this);
				mbase_util.displayImage(imageUrlList.get(position), imageView);
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the view that instantiateItem added for this page.
				container.removeView((View) object);
			}
		});
		vp_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageNum(position);
			}
		});
		int position = getIntent().getIntExtra("picno", 1) - 1;
		// Converts the 1-based picno and clamps it to the list: picno 5 with 3 images gives 4,
		// lowered to 2, the third picture; picno 0 gives -1, raised to 0; with an empty list the
		// default picno gives 0, min makes it -1, and max brings it back to 0.
		position = Math.max(0, Math.min(position, imageUrlList.size() - 1));
		vp_images.setCurrentItem(position, false);
		// Sets the label directly for the start page rather than waiting for onPageSelected.
		showPageNum(position);
	}

	private void showPageNum(int position) {
		// Position 2 of 3 shows "3/3"; an empty list shows nothing.
		tx_page_num.setText(imageUrlList.isEmpty() ? "" : (position + 1) + "/" + imageUrlList.size());
	}

	/** A tap on a picture closes the viewer. */
	@Override
	public void onClick(View v) {
		$finish();
	}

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
}
