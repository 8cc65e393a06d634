/*
 * Renders a list of posts in a RecyclerView. The first topTieListSize positions show as compact
 * pinned rows with a shortened title. Every later position shows a full post card, filled by
 * fillPostItem: avatar, name, level, time, content snippet, title, like, comment and view counts,
 * hot badge, and an image grid from postImageProcessing. Bound views carry their adapter position
 * as a tag, so one shared click listener can pass the row to OnItemClickListener. Tapping a
 * thumbnail either loads it in place the first time or opens ImageListViewActivity. The caller-set
 * scrolling flag makes newly built grids show placeholders instead of loading images.
 */
package com.welbetec.box.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.box.R;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.ExchangeImgListEntity;
import com.welbetec.box.http.entity.TieRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.ui.activity.ImageListViewActivity;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.SetTopSharePreHelper;
import com.welbetec.box.utils.ViewUtilTools;
import com.sxwz.qcodelib.utils.NetworkUtils;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.sxwz.qcodelib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListAdapter extends RecyclerView.Adapter<ExchangeListAdapter.PlateViewHolder> {
	private String TAG = ExchangeListAdapter.class.getName();

	private Context mContext;
	private List<TieRsEntity> list;
	private OnItemClickListener onItemClickListener;
	private SetTopSharePreHelper upSP;

	public final static int POST_TOP = 10005;
	private BaseAndroidUtil base_util;
	private BaseSharedPreferenceHelper mSp;
	/**
	 * Width in pixels that thumbnails are sized from. postImageProcessing subtracts 80dp and two
	 * margins from it, then divides by three.
	 */
	private int weight;
	/**
	 * Read only when a thumbnail grid is built, so a change affects only rows bound after it.
	 */
	private boolean isScrolling = false; // 列表是否处于滑动状态,true:默认图片，false:网络图片

	/**
	 * Shared by all view holders, so the 500 ms click guard applies across the whole list, not per
	 * row.
	 */
	private long lastClickTime;
	/**
	 * Positions below this count are drawn as pinned rows. The position equal to it is the first
	 * regular post and gets the same top margin as position 0.
	 */
	private int topTieListSize = 0;

	public void setScrolling(boolean mIsScrolling) {
		isScrolling = mIsScrolling;
	}

	/**
	 * // 设置 置顶贴 list 的size
	 * 
	 * @param size
	 */
	public void setTopTieListSize(int size) {
		topTieListSize = size;
	}

	public ExchangeListAdapter(Activity context, List<TieRsEntity> list,
			int weight, Handler mHandler) {
		this.list = list;
		this.mContext = context;
		this.weight = weight;
		upSP = new SetTopSharePreHelper(mContext);
		base_util = BaseAndroidUtil.getInstance(mContext);
		mSp = new BaseSharedPreferenceHelper(mContext);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	@Override
	public PlateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_exchange_list, parent, false);
		PlateViewHolder holder = new PlateViewHolder(view);

		return holder;
	}

	@Override
	public void onBindViewHolder(PlateViewHolder holder, final int position) {
		Log.i(TAG, "position=" + position);
		Log.i(TAG, "lisie=" + list.size());
		// 为 View 设置数据
		holder.rootView.setTag(position);
		holder.dingCount.setTag(position);
		holder.content.setTag(position);
		holder.post_title.setTag(position);
		holder.commentCount.setTag(position);
		holder.tv_top_tie_title.setTag(position);
		holder.user_header_pic.setTag(position);
		holder.writerName.setTag(position);
		holder.imageView_hot.setTag(position);

		// Both sections are hidden first and exactly one is shown again below, so a recycled
		// holder never shows both the pinned and the full layout.
		holder.ll_item_top_exchange_layout.setVisibility(View.GONE);
		holder.rootView.setVisibility(View.GONE);

		if (list.size() >= 1) {
			L.i(TAG, "topTieListSize=" + topTieListSize);

			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Example with topTieListSize = 2: positions 0 and 2 get an 8dp top margin, leaving a
			// gap above the pinned block and above the first regular post; positions 1 and 3 get
			// none.
			if (position == 0 || position == topTieListSize) {
				rl.setMargins(0, SizeUtils.dp2px(8), 0, 0);
			} else {
				rl.setMargins(0, 0, 0, 0);
			}
			if (position == 0) {
				holder.item_divider.setVisibility(View.VISIBLE);
			} else {
				// 显示分割线
				holder.item_divider.setVisibility(View.VISIBLE);
			}
			holder.root_view.setLayoutParams(rl);

			if (position < topTieListSize) {
				L.i(TAG, "show ll_item_top_exchange_layout");
				holder.ll_item_top_exchange_layout
						.setVisibility(View.VISIBLE);
				// A title longer than 20 characters is cut to its first 18 plus "...". A
				// 25-character title becomes 21 characters; a title of exactly 20 is shown whole.
				holder.tv_top_tie_title
						.setText(list.get(position).post_title.length() > 20 ? list
								.get(position).post_title.substring(0, 18)
								+ "..." : list.get(position).post_title);

			} else {
				L.i(TAG, "show rootView");
				holder.rootView.setVisibility(View.VISIBLE);

				// 为 View 设置数据
				fillPostItem(holder, position);
			}
		}
	}

	@Override
	public int getItemCount() {
		// The count includes the pinned entries, which share the same list as regular posts.
		return list.size();
	}

	/**
	 * 创建PlateViewHolder类
	 *
	 * @ClassName: PlateViewHolder
	 * @Description: 用来存放每个item的view
	 */
	public class PlateViewHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView user_header_pic; // 用 Uri 来表达图片网络 URL 地址
		private TextView writerName;
		private TextView user_lv;
		private TextView post_title;
		private TextView content;
		private TextView addtime;
		private TextView tv_top_tie_title;
		private TextView tv_view_count;
		private TextView commentCount;
		private GridLayout exchange_images_layout;
		/**
		 * Full post card from item_tie_root_view, shown only for positions at or after
		 * topTieListSize.
		 */
		private RelativeLayout rootView;
		/**
		 * Outer container whose margins onBindViewHolder replaces on every bind.
		 */
		private RelativeLayout root_view;
		private TextView dingCount;
		private View item_divider;
		/**
		 * Compact row shown only for pinned positions.
		 */
		private LinearLayout ll_item_top_exchange_layout;
		private ImageView imageView_hot;

		public PlateViewHolder(View view) {
			super(view);

			user_header_pic = (SimpleDraweeView) view
					.findViewById(R.id.user_header_pic);
			writerName = (TextView) view.findViewById(R.id.writerName);
			user_lv = (TextView) view.findViewById(R.id.user_lv);
			post_title = (TextView) view.findViewById(R.id.post_title);
			content = (TextView) view.findViewById(R.id.content);
			addtime = (TextView) view.findViewById(R.id.addtime);
			tv_top_tie_title = (TextView) view
					.findViewById(R.id.tv_top_tie_title);// 置顶帖子的标题
			tv_view_count = (TextView) view.findViewById(R.id.tv_view_count);
			commentCount = (TextView) view.findViewById(R.id.commentCount);
			exchange_images_layout = (GridLayout) view
					.findViewById(R.id.exchange_images_layout);
			ll_item_top_exchange_layout = (LinearLayout) view
					.findViewById(R.id.ll_item_top_exchange_layout);
			dingCount = (TextView) view.findViewById(R.id.dingCount);
			rootView = (RelativeLayout) view
					.findViewById(R.id.item_tie_root_view);
			root_view = (RelativeLayout) view.findViewById(R.id.root_view);
			item_divider = (View) view.findViewById(R.id.item_divider);
			// 热门帖子标识
			imageView_hot = (ImageView) itemView
					.findViewById(R.id.imageView_hot);

			// Clicks within 500 ms of the last accepted one are ignored. For example, taps at 1000
			// and 1300 ms give one callback, and a tap at 1500 ms is accepted. A tag that does not
			// parse as an integer ends the click without a callback.
			View.OnClickListener clickListener = new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					int position = 0;
					long currTime = System.currentTimeMillis();
					if (currTime - lastClickTime >= 500) {
						lastClickTime = currTime;

						String strPosition = view.getTag() + "";
						if (!TextUtils.isEmpty(strPosition)) {
							try {
								position = Integer.parseInt(strPosition
										.toString());
							} catch (NumberFormatException e) {
								e.printStackTrace();
								return;
							}
							Log.i(TAG, "position=" + position);
							onItemClickListener.setOnItemClick(position, view);
						}
					}
				}
			};
			rootView.setOnClickListener(clickListener);
			// Long clicks skip the time guard. When the tag cannot be parsed, false is returned
			// and the event is not consumed.
			rootView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					boolean b = false;
					int position = 0;
					String strPosition = v.getTag() + "";
					if (!TextUtils.isEmpty(strPosition)) {
						try {
							position = Integer.parseInt(strPosition.toString());
						} catch (NumberFormatException e) {
							e.printStackTrace();
							return b;
						}
						b = onItemClickListener.setOnItemLongClick(position, v);
					}
					return b;
				}
			});
			// Each of these child views is tagged with the row position in onBindViewHolder, so
			// the listener can tell which row was tapped, and the view argument tells which part.
			dingCount.setOnClickListener(clickListener);
			content.setOnClickListener(clickListener);
			post_title.setOnClickListener(clickListener);
			commentCount.setOnClickListener(clickListener);
			tv_top_tie_title.setOnClickListener(clickListener);
			user_header_pic.setOnClickListener(clickListener);
			writerName.setOnClickListener(clickListener);
			imageView_hot.setOnClickListener(clickListener);

		}

	}

	// 为Activity提供一个设置自定义监听器的方法
	public void setOnItemListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Callbacks receive the adapter position, which includes pinned rows, and the view that was
	 * touched.
	 */
	public interface OnItemClickListener {
		void setOnItemClick(int position, View v);

		boolean setOnItemLongClick(int position, View v);

		void setOnItemCheckedChanged(int position, View v);
	}

	/**
	 * 
	 * @Description 填充帖子部分
	 */
	private void fillPostItem(PlateViewHolder holder, int position) {
		TieRsEntity _data = list.get(position);

		// A null avatar passes a null URI, clearing any picture left over from a recycled row.
		holder.user_header_pic.setImageURI(_data.avatar == null ? null : Uri.parse(_data.avatar));

		// 用户名
		holder.writerName.setText(_data.nickname);

		// 帖子图片
		postImageProcessing(holder.exchange_images_layout,
				_data.post_attachments);

		// 用户等级
		ViewUtilTools.setUserLevel(holder.user_lv, _data.user_level,
				_data.is_admin);

		// Formatting of the time string is left to BaseUtil.getTimeStr.
		setReplyTime(holder, _data.create_time);

		// 帖子内容
		String content = _data.post_content;
		// Cut to 40 characters plus "..." after HTML parsing.
		CharSequence text = Html.fromHtml(content);
		// The HTML is parsed before cutting, so the 40-character limit counts visible text, not
		// tags. Fifty visible characters become the first 40 plus "...".
		if (text.length() > 40) {
			text = TextUtils.concat(text.subSequence(0, 40), "...");
		}
		holder.content.setText(text);
		// 贴子标题
		holder.post_title.setText(_data.post_title);
		// 赞
		String user_id = BaseApplication.getODinBoxDB().getTheLoginedUserID(
				"0");
		// The per-user vote state is keyed by the logged-in user id, with "0" used when no user is
		// logged in.
		int up = upSP.getExchangePostUp(user_id, _data.post_id);
		setPostGoodCount(holder, position, up);
		// 评论数
		commentCountShow(holder, _data.comment_count);
		// 浏览次数
		viewCountShow(holder, _data.view_count);

		// 帖子是否热门显示
		try {
			// Comparing from the constant side makes a null is_hot fall to the hidden branch.
			if ("1".equals(_data.is_hot)) {
				holder.imageView_hot.setVisibility(View.VISIBLE);
			} else {
				holder.imageView_hot.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The literal string "null" and "0" show as 0, as does any text that fails to parse. Values
	 * above 9999 are capped, so "12345" shows "9999+" and "abc" shows "0".
	 */
	private void commentCountShow(PlateViewHolder holder, String commentCount) {
		holder.commentCount.setEnabled(false);
		if ("null".equals(commentCount)) {
			holder.commentCount.setText("0");

		} else {
			if ("0".equals(commentCount)) {
				holder.commentCount.setText("0");
			} else {
				int count = 0;
				try {
					count = Integer.parseInt(commentCount);
				} catch (NumberFormatException e) {
					count = 0;
				}
				if (count > 9999) {
					holder.commentCount.setText("9999+");
				} else {
					holder.commentCount.setText("" + count);
				}
			}
		}

	}

	/**
	 * 
	 * @Description 帖子浏览次数
	 * @param view_count
	 * @param holder
	 */
	private void viewCountShow(PlateViewHolder holder, String view_count) {
		// Same rules as commentCountShow: "null", "0" and unparsable text show 0, and counts above
		// 9999 show "9999+".
		holder.tv_view_count.setEnabled(false);
		if ("null".equals(view_count)) {
			holder.tv_view_count.setText("0");

		} else {
			if ("0".equals(view_count)) {
				holder.tv_view_count.setText("0");
			} else {
				int count = 0;
				try {
					count = Integer.parseInt(view_count);
				} catch (NumberFormatException e) {
					count = 0;
				}
				if (count > 9999) {
					holder.tv_view_count.setText("9999+");
				} else {
					holder.tv_view_count.setText("" + count);
				}
			}
		}

	}

	/**
	 * 
	 * @Description 点赞
	 */
	private void setPostGoodCount(PlateViewHolder holder, int position, int up) {
		TieRsEntity _data = list.get(position);

		// Boolean.parseBoolean selects the view only for "true" in any case; null or any other
		// text leaves it unselected. favor_count is shown as given, and null shows "0".
		holder.dingCount.setSelected(Boolean.parseBoolean(_data.is_favor));
		if (_data.favor_count != null) {
			holder.dingCount.setText(_data.favor_count);
		} else {
			holder.dingCount.setText("0");
		}
	}

	/**
	 * 设置帖子回复时间
	 * 
	 * @param day
	 * @param holder
	 */
	private void setReplyTime(PlateViewHolder holder, String day) {
		// A null or empty time clears the field.
		if (day != null && !day.equals("")) {
			holder.addtime.setText(BaseUtil.getTimeStr(day));
		} else {
			holder.addtime.setText("");
		}
	}

	// 图片显示
	View.OnClickListener mExchangeImageShowClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tapped thumbnail's tag holds the post's whole image list. Its original URLs are
			// collected so the viewer can page through all of them.
			Intent intent = new Intent(mContext, ImageListViewActivity.class);
			ArrayList<String> imageUrlList = new ArrayList<String>();
			@SuppressWarnings("unchecked")
			ArrayList<ExchangeImgListEntity> mPostImages = (ArrayList<ExchangeImgListEntity>) ((ImageView) v)
					.getTag();
			for (int i = 0; i < mPostImages.size(); i++) {
				imageUrlList.add(mPostImages.get(i).originalImg);
			}
			intent.putStringArrayListExtra("imageUrlList", imageUrlList);
			if (v.getId() == R.id.pic_2) {
				intent.putExtra("picno", 2);
			} else if (v.getId() == R.id.pic_3) {
				intent.putExtra("picno", 3);
			} else if (v.getId() == R.id.pic_4) {
				intent.putExtra("picno", 4);
			} else if (v.getId() == R.id.pic_5) {
				intent.putExtra("picno", 5);
			}

			// The view id maps to a 1-based number, with pic_1 and any other id defaulting to 1.
			// The number minus one is the index, so pic_3 gives picno 3 and index 2.
			int position = intent.getIntExtra("picno", 1) - 1;
			// The first tap on an image not yet recorded as downloaded loads it into the
			// thumbnail, records it, rebuilds the parent grid and refreshes the list. A later tap
			// on the same image opens the viewer.
			if (!(mSp
					.IsDownPicture(imageUrlList.get(position)))) {
				base_util.displayImage(
						imageUrlList.get(position), (ImageView) v);

				mSp.setDownPicture(imageUrlList.get(position),
						true);
				postImageProcessing((GridLayout) v.getParent(),
						mPostImages);
				notifyDataSetChanged();
			} else {
				mContext.startActivity(intent);
			}
		}
	};

	/**
	 * 帖子图片处理
	 * 
	 * @param mExchange_images_layout
	 * @param imagesList
	 */
	private void postImageProcessing(GridLayout mExchange_images_layout,
			ArrayList<ExchangeImgListEntity> imagesList) {
		// The list is stored on the grid even when it is null or empty.
		mExchange_images_layout.setTag(imagesList);
		if (imagesList != null && imagesList.size() > 0) {

			int length = imagesList.size();
			int margin = SizeUtils.dp2px(2);
			// A recycled holder's grid still holds the previous post's thumbnails, so they are
			// removed before new ones are added.
			mExchange_images_layout.removeAllViews();
			mExchange_images_layout.setVisibility(View.VISIBLE);
			// 处理帖子图片
			int width = weight;
			int max_size = SizeUtils.dp2px(80);
			// Example at density 3 with weight 1080: margin is 6 px and max_size is 240 px, so
			// each thumbnail is (1080 - 240 - 12) / 3 = 276 px tall.
			int pic_width = (width - max_size - margin * 2) / 3;
			for (int i = 0; i < length; i++) {
				ImageView imageView = new ImageView(Utils.getContext());
				imageView.setBackgroundResource(R.color.transparent_color);

				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				GridLayout.LayoutParams param = new GridLayout.LayoutParams(
						GridLayout.spec(GridLayout.UNDEFINED, 1f),
						GridLayout.spec(GridLayout.UNDEFINED, 1f));
				param.setMargins(margin, margin, margin, margin);
				param.height = pic_width;
				// A width of 0 with a column weight of 1f lets GridLayout spread the row width
				// evenly across the columns.
				param.width = 0;
				if (isScrolling) {
					imageView.setImageResource(R.mipmap.common_thumbnail);// 默认图片
				} else {
					// The real image is loaded if it was downloaded before, if no-picture mode is
					// off, or if Wi-Fi is connected. Otherwise a placeholder stays until the user
					// taps it.
					if (mSp.IsDownPicture(imagesList.get(i).originalImg) // 已下载图片
							|| !mSp.isOpenNoPicture() // 非本地无图模式
							|| NetworkUtils.isWifiConnected()) {// Wifi模式

						base_util.displayImage(
								imagesList.get(i).originalImg, imageView);
					} else {
						imageView
								.setImageResource(R.mipmap.common_thumbnail);// 默认图片
					}
				}
				// Only the first five thumbnails get ids. Later ones keep no id, so the click
				// handler treats them as picture 1.
				switch (i) {
				case 0:
					imageView.setId(R.id.pic_1);

					break;
				case 1:
					imageView.setId(R.id.pic_2);
					break;
				case 2:
					imageView.setId(R.id.pic_3);
					break;
				case 3:
					imageView.setId(R.id.pic_4);
					break;
				case 4:
					imageView.setId(R.id.pic_5);
					break;
				default:
					break;
				}
				// Each thumbnail carries the full list so that mExchangeImageShowClick can rebuild
				// every URL from any one of them.
				imageView.setTag(imagesList);
				imageView.setOnClickListener(mExchangeImageShowClick);

				mExchange_images_layout.addView(imageView, param);

				// 不足三张时用空白图补齐一行
				if (i == length - 1 && length < 3) {
					for (int j = 0; j < 3 - length; j++) {
						GridLayout.LayoutParams param1 = new GridLayout.LayoutParams(
								GridLayout.spec(GridLayout.UNDEFINED, 1f),
								GridLayout.spec(GridLayout.UNDEFINED, 1f));
						param1.setMargins(margin, margin, margin, margin);
						param1.height = pic_width;
						param1.width = 0;
						ImageView whiteImage = new ImageView(Utils.getContext());
						whiteImage
								.setBackgroundResource(R.color.transparent_color);
						whiteImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						whiteImage.setImageResource(R.mipmap.white);
						mExchange_images_layout.addView(whiteImage, param1);
					}
				}
			}
		} else {
			// A post without images shows no grid and keeps no stale thumbnails.
			mExchange_images_layout.removeAllViews();
			mExchange_images_layout.setVisibility(View.GONE);
		}
	}
}
