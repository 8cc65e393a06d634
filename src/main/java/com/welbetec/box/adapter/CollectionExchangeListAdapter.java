/*
 * Binds a list of TieRsEntity posts into RecyclerView rows inflated from item_exchange_list. The
 * first topTieListSize positions become compact pinned-title rows, and the rest become full post
 * rows with avatar, name, level, time, trimmed content, counts, hot icon and an image grid. Each
 * clickable child carries its adapter position as a tag, and the holder's shared click and
 * long-click handlers parse that tag and forward it to the listener given to setOnItemListener,
 * which must be set before rows are tapped. Image cells carry the whole attachment list as their
 * tag, and a tap either opens ImageListViewActivity or first loads and marks that picture. Callers
 * feed scroll state through setScrolling so binding shows placeholders instead of loading images
 * while the list moves.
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

public class CollectionExchangeListAdapter extends RecyclerView.Adapter<CollectionExchangeListAdapter.PlateViewHolder> {
    private String TAG = CollectionExchangeListAdapter.class.getName();
    private List<TieRsEntity> list;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, postImageProcessing puts the placeholder thumbnail in every image cell instead of
     * loading it; it is read only during binding, so a change affects rows bound afterwards.
     */
    private boolean isScrolling = false;
    private BaseSharedPreferenceHelper mSp;
    private BaseAndroidUtil base_util;
    private Context mContext;
    /**
     * Shared by every holder's click handler, so the 500 ms debounce applies across the whole list
     * rather than per row.
     */
    private long lastClickTime;
    /**
     * Pixel width used to size image cells in postImageProcessing; each cell is (weight - 80dp - 2
     * * 2dp) / 3 wide and tall.
     */
    private int weight;
    private SetTopSharePreHelper upSP;
    public static final int POST_TOP = 10005;
    /**
     * Positions below this value render as pinned-title rows; the default 0 makes every row a
     * normal post.
     */
    private int topTieListSize = 0;


    /**
     * Only stores the flag; rows already bound keep their images until they are rebound.
     */
    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }



    /**
     * Does not notify the adapter, so callers need to refresh the list for the new split to show.
     */
    public void setTopTieListSize(int size){
        this.topTieListSize = size;
    }



    /**
     * Receives the position parsed from the tapped view's tag together with that exact child view,
     * so a receiver can tell, for example, the avatar from the like count by view id.
     */
    public interface OnItemClickListener {
        /** item 点击事件
         * @param position item位置
         * @param view item View
         */
        void setOnItemClick(int position, View view);

        /** item长按事件
         * @param position item位置
         * @param view item View
         */
        boolean setOnItemLongClick(int position, View view);

        void setOnItemCheckedChanged(int position, View view);
    }

    /**
     * One holder type serves both row kinds: the pinned block and rootView exist in every inflated
     * row, and binding decides which one shows.
     */
    public class PlateViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView user_header_pic;// 用户头像
        private TextView writerName, addtime, content, post_title, dingCount, commentCount, tv_view_count, tv_top_tie_title;// dingCount:顶的数量
        private ImageView imageView_hot;
        private RelativeLayout rootView, root_view;
        private View item_divider;
        private TextView user_lv;
        private GridLayout exchange_images_layout;
        private LinearLayout ll_item_top_exchange_layout;

        public PlateViewHolder(View itemView) {
            super(itemView);
            user_header_pic = (SimpleDraweeView) itemView.findViewById(R.id.user_header_pic);
            writerName = (TextView) itemView.findViewById(R.id.writerName);
            user_lv = (TextView) itemView.findViewById(R.id.user_lv);
            post_title = (TextView) itemView.findViewById(R.id.post_title);
            content = (TextView) itemView.findViewById(R.id.content);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            tv_top_tie_title = (TextView) itemView.findViewById(R.id.tv_top_tie_title);
            tv_view_count = (TextView) itemView.findViewById(R.id.tv_view_count);
            commentCount = (TextView) itemView.findViewById(R.id.commentCount);
            exchange_images_layout = (GridLayout) itemView.findViewById(R.id.exchange_images_layout);
            ll_item_top_exchange_layout  = (LinearLayout) itemView.findViewById(R.id.ll_item_top_exchange_layout);
            dingCount = (TextView) itemView.findViewById(R.id.dingCount);
            rootView = (RelativeLayout) itemView.findViewById(R.id.item_tie_root_view);
            root_view =(RelativeLayout) itemView.findViewById(R.id.root_view);
            item_divider=itemView.findViewById(R.id.item_divider);
            imageView_hot = (ImageView) itemView.findViewById(R.id.imageView_hot);

            // Single handler shared by all nine tagged children, so the receiver distinguishes
            // them only through the view argument.
            View.OnClickListener onItemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long time = System.currentTimeMillis();
                    // Taps at 1000 ms and 1300 ms: the second is dropped because 300 < 500; a tap
                    // at 1600 ms passes, because lastClickTime only moves when a tap is accepted.
                    if (time - lastClickTime >= 500) {
                        lastClickTime = time;
                        // A null tag becomes the string "null", which is not empty but fails
                        // parseInt, so the tap is dropped in the catch branch.
                        String p = "" + view.getTag();
                        int position;
                        if (TextUtils.isEmpty(p)) return;
                        try {
                            position = Integer.parseInt(p.toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }
                        Log.i(TAG, "position=" + position);
                        CollectionExchangeListAdapter.this.onItemClickListener.setOnItemClick(position, view);
                    }
                }
            };
            // Every view given this listener must also get setTag(position) in onBindViewHolder,
            // or its taps are silently dropped.
            rootView.setOnClickListener(onItemClickListener);
            dingCount.setOnClickListener(onItemClickListener);
            content.setOnClickListener(onItemClickListener);
            post_title.setOnClickListener(onItemClickListener);
            commentCount.setOnClickListener(onItemClickListener);
            tv_top_tie_title.setOnClickListener(onItemClickListener);
            user_header_pic.setOnClickListener(onItemClickListener);
            writerName.setOnClickListener(onItemClickListener);
            imageView_hot.setOnClickListener(onItemClickListener);

            // Unlike clicks, long presses are not debounced; returning false when no position can
            // be parsed leaves the press unconsumed.
            View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String p = "" + v.getTag();
                    int position;
                    if (TextUtils.isEmpty(p)) return false;
                    try {
                        position = Integer.parseInt(p.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return false;
                    }
                    return CollectionExchangeListAdapter.this.onItemClickListener.setOnItemLongClick(position, v);
                }
            };
            rootView.setOnLongClickListener(onLongClick);
            dingCount.setOnLongClickListener(onLongClick);
            content.setOnLongClickListener(onLongClick);
            post_title.setOnLongClickListener(onLongClick);
            commentCount.setOnLongClickListener(onLongClick);
            tv_top_tie_title.setOnLongClickListener(onLongClick);
            user_header_pic.setOnLongClickListener(onLongClick);
            writerName.setOnLongClickListener(onLongClick);
            imageView_hot.setOnLongClickListener(onLongClick);
        }

    }





    /**
     * The Activity is also kept as mContext for inflation, preference helpers and launching the
     * image viewer.
     */
    public CollectionExchangeListAdapter(Activity context, List<TieRsEntity> list, int weight, Handler mHandler) {
        this.list = list;
        this.mContext = context;
        this.weight = weight;
        upSP = new SetTopSharePreHelper(mContext);

        base_util = BaseAndroidUtil.getInstance(this.mContext);
        mSp = new BaseSharedPreferenceHelper(this.mContext);
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
    }

    @Override
    public PlateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while the parent's layout params
        // still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_list, parent, false);
        return new PlateViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PlateViewHolder holder, int position) {
        Log.i(TAG, "position=" + position);
        Log.i(TAG, "lisie=" + list.size());
        //子项tag
        holder.rootView.setTag(position);
        holder.dingCount.setTag(position);
        holder.content.setTag(position);
        holder.post_title.setTag(position);
        holder.commentCount.setTag(position);
        holder.tv_top_tie_title.setTag(position);
        holder.user_header_pic.setTag(position);
        holder.writerName.setTag(position);
        holder.imageView_hot.setTag(position);

        // Both blocks are hidden first so a holder recycled from the other row kind never shows
        // both.
        holder.ll_item_top_exchange_layout.setVisibility(View.GONE);
        holder.rootView.setVisibility(View.GONE);


        if (list.size() >= 1) {
            L.i(TAG, "topTieListSize=" + topTieListSize);
            if (position == 0) {
                holder.item_divider.setVisibility(View.VISIBLE);
            } else {
                holder.item_divider.setVisibility(View.VISIBLE);
            }

                // Pinned posts are expected at the head of the list, so a position below
                // topTieListSize shows only the short title.
                if (position < topTieListSize) {
                    L.i(TAG,"show ll_item_top_exchange_layout");

                    //置顶帖子
                    holder.ll_item_top_exchange_layout.setVisibility(View.VISIBLE);


                        String content = list.get(position).post_title;

                        // Titles longer than 20 characters are cut to 18 plus "...": a
                        // 25-character title becomes 21 characters, while a 20-character one is
                        // kept whole.
                        if(content.length()  > 20){
                        content = content.substring(0,18) + "...";
                    }

                    holder.tv_top_tie_title.setText(content);

                } else {
                    L.i(TAG,"show rootView");
                    holder.rootView.setVisibility(View.VISIBLE);
                    //普通帖子
                    fillPostItem(holder,position);
                }
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setOnItemListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 处理普通帖子
     *
     * @param holder
     * @param position
     */
    private void fillPostItem(PlateViewHolder holder, int position) {
        // Fills every part of a normal post row, so nothing from a previously bound post survives
        // recycling.
        TieRsEntity data = this.list.get(position);

        // A null avatar passes a null Uri, which clears the image left by a recycled row.
        holder.user_header_pic.setImageURI(data.avatar == null ? null : Uri.parse(data.avatar));//用户头像

        holder.writerName.setText(data.nickname);


        postImageProcessing(holder.exchange_images_layout, data.post_attachments);


        ViewUtilTools.setUserLevel(holder.user_lv, data.user_level, data.is_admin);
        setReplyTime(holder, data.create_time);
        String content = data.post_content;
        // Content is parsed by Html.fromHtml first, then text over 40 characters is cut to 40
        // plus "...". A 50-character text becomes 43 characters.
        CharSequence text = Html.fromHtml(content);
        if (text.length() > 40) {
            text = TextUtils.concat(text.subSequence(0, 40), "...");
        }
        holder.content.setText(text);

        holder.post_title.setText(data.post_title);

        int isGood = upSP.getExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), data.post_id);
        setPostGoodCount(holder, position, isGood);
        commentCountShow(holder, data.comment_count);
        viewCountShow(holder, data.view_count);
        try {
            // A null is_hot counts as not hot and hides the icon.
            if ("1".equals(data.is_hot)) {
                holder.imageView_hot.setVisibility(View.VISIBLE);
            } else {
                holder.imageView_hot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 底部评论数量显示
     * @param holder 底部view
     * @param commentCount 评论数量
     */
    private void commentCountShow(PlateViewHolder holder, String commentCount) {
        // Literal "null" and "0" show 0; other values are parsed, with unparseable text or a real
        // null (parseInt throws NumberFormatException) also showing 0. Values over 9999 show
        // "9999+", so "12345" becomes "9999+" and "512" stays "512".
        int contentId;
        holder.commentCount.setEnabled(false);
        if ("null".equals(commentCount)) {
            holder.commentCount.setText("0");
        } else {
            if ("0".equals(commentCount)) {
                holder.commentCount.setText("0");
            } else {
                contentId = 0;
                try {
                    contentId = Integer.parseInt(commentCount);
                } catch (NumberFormatException ignored) {
                }
                if (contentId > 9999) {
                    holder.commentCount.setText("9999+");
                } else {
                    holder.commentCount.setText(contentId + "");
                }
            }
        }
    }

    /** 底部查看数量显示
     * @param holder 底部view
     * @param viewCount 查看数量
     */
    private void viewCountShow(PlateViewHolder holder, String viewCount) {
        // Follows the same rules as commentCountShow: "abc" shows 0, and "10000" shows "9999+".
        int contentId;
        holder.tv_view_count.setEnabled(false);
        if ("null".equals(viewCount)) {
            holder.tv_view_count.setText("0");
        } else {
            if ("0".equals(viewCount)) {
                holder.tv_view_count.setText("0");
            } else {
                contentId = 0;
                try {
                    contentId = Integer.parseInt(viewCount);
                } catch (NumberFormatException ignored) {
                }
                if (contentId > 9999) {
                    holder.tv_view_count.setText("9999+");
                } else {
                    holder.tv_view_count.setText(contentId + "");
                }
            }
        }
    }

    /**
     * Selection follows Boolean.parseBoolean(is_favor), so only "true" in any letter case selects
     * the view and "1" does not; favor_count is shown verbatim, without the 9999+ cap used for the
     * other counts.
     */
    private void setPostGoodCount(PlateViewHolder holder, int position,int isGood) {
        TieRsEntity data = list.get(position);
        holder.dingCount.setSelected(Boolean.parseBoolean(data.is_favor));
        if (data.favor_count != null) {
            holder.dingCount.setText(data.favor_count);
        } else {
            holder.dingCount.setText("0");
        }
    }


    /**
     * BaseUtil.getTimeStr formats the stored time text; a null or empty value clears the field.
     */
    private void setReplyTime(PlateViewHolder holder,String day) {
        // A null or empty time clears addtime.
        if (day != null && !day.equals("")) {
            holder.addtime.setText(BaseUtil.getTimeStr(day));
        } else {
            holder.addtime.setText("");
        }
    }




    /**
     * 帖子图片处理
     *
     * @param tieImgGroup
     * @param imagesList
     */
    private void postImageProcessing(GridLayout tieImgGroup, ArrayList<ExchangeImgListEntity> imagesList) {
        // The grid's tag is refreshed on every bind, so it always matches the post currently shown
        // in this row.
        tieImgGroup.setTag(imagesList);

        // Clearing children as well as hiding the grid stops a recycled row from keeping another
        // post's images.
        if (imagesList == null || imagesList.size() <= 0) {
            tieImgGroup.removeAllViews();
            tieImgGroup.setVisibility(View.GONE);
        } else {
            int imagesSize = imagesList.size();
            int margin = SizeUtils.dp2px(2);
            // The grid is rebuilt from scratch on every bind because holders are reused across
            // posts.
            tieImgGroup.removeAllViews();
            tieImgGroup.setVisibility(View.VISIBLE);
            // With weight 1080 and 3 px per dp, margin is 6 and 80dp is 240, so (1080 - 240 - 12)
            // / 3 = 276 px per cell.
            int maxWidth = (weight - SizeUtils.dp2px(80) - margin - margin) / 3;
            for (int i = 0; i < imagesSize; i++) {
                ImageView imageView = new ImageView(Utils.getContext());
                imageView.setBackgroundResource(R.color.transparent_color);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Weight 1f on both specs, with width 0, lets GridLayout share space evenly
                // between cells; height fixed at maxWidth keeps each cell square.
                GridLayout.LayoutParams localObject = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, 1f),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                localObject.setMargins(margin, margin, margin, margin);
                localObject.height = maxWidth;
                localObject.width = 0;
                // While scrolling, no image is loaded at all, which keeps fast flings from
                // starting network loads.
                if (isScrolling) {
                    imageView.setImageResource(R.mipmap.common_thumbnail);
                } else {
                    // The placeholder is used only when the picture was never marked as
                    // downloaded, no-picture mode is on and Wi-Fi is not connected; otherwise the
                    // image is loaded.
                    if (!mSp.IsDownPicture(imagesList.get(i).originalImg) &&
                            mSp.isOpenNoPicture() && !NetworkUtils.isWifiConnected()) {
                        imageView.setImageResource(R.mipmap.common_thumbnail);
                    } else {
                        base_util.displayImage(imagesList.get(i).originalImg, imageView);
                    }
                }

                // Only the first five cells get ids, which the click handler maps back to a
                // 1-based picture number; a sixth or later cell has no id and opens as picture 1.
                switch (i){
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
                }

                // Each cell carries the whole attachment list, not its own URL, so the viewer can
                // page through every picture of the post.
                imageView.setTag(imagesList);
                imageView.setOnClickListener(mExchangeImageShowClick);
                tieImgGroup.addView(imageView, (ViewGroup.LayoutParams) localObject);

                // After the last real image of a post with fewer than three, blank cells fill out
                // the row so column widths stay the same: one image adds two blanks, two images
                // add one. The blanks get no click listener.
                if (i == imagesSize - 1 && imagesSize < 3) {
                    for (int j = 0; j < 3 - imagesSize; j++) {
                        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                                GridLayout.spec(GridLayout.UNDEFINED, 1f));
                        lp.setMargins(margin, margin, margin, margin);
                        lp.height = maxWidth;
                        lp.width = 0;
                        ImageView im = new ImageView(Utils.getContext());
                        im.setBackgroundResource(R.color.transparent_color);
                        im.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        im.setImageResource(R.mipmap.white);
                        tieImgGroup.addView(im, (ViewGroup.LayoutParams) lp);
                    }
                }
            }
        }
    }

    /**
     * 发贴图片显示事件
     */
    View.OnClickListener mExchangeImageShowClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Either opens the full-screen viewer or, for a picture never marked as downloaded,
            // loads it into the tapped cell and marks it, so a second tap on it opens the viewer.
            Intent intent = new Intent(mContext, ImageListViewActivity.class);
            ArrayList<String> images = new ArrayList<String>();

            // This is the list set as the cell's tag in postImageProcessing, so it holds every
            // attachment of the post.
            ArrayList<ExchangeImgListEntity> mPostImages = (ArrayList<ExchangeImgListEntity>) ((ImageView)v).getTag();

            for (int i = 0; i < mPostImages.size(); i++) {
                images.add(mPostImages.get(i).originalImg);
            }
            intent.putStringArrayListExtra("imageUrlList", images);

            // pic_1 sets no extra, so the default of 1 at the next step covers the first cell;
            // tapping pic_3 stores 3, which becomes index 2.
            if(v.getId() == R.id.pic_2){
                intent.putExtra("picno", 2);    // 图片显示位置
            }else if(v.getId() == R.id.pic_3){
                intent.putExtra("picno", 3);    // 图片显示位置
            }else if(v.getId() == R.id.pic_4){
                intent.putExtra("picno", 4);    // 图片显示位置
            }else if(v.getId() == R.id.pic_5){
                intent.putExtra("picno", 5);    // 图片显示位置
            }

            int picno = intent.getIntExtra("picno", 1) - 1;    // 图片显示位置

            // Viewing is allowed only once this picture was marked downloaded; otherwise this tap
            // only fetches it.
            if (mSp.IsDownPicture(images.get(picno))) {
                mContext.startActivity(intent);
            } else {
                base_util.displayImage(images.get(picno), (ImageView) v);
                mSp.setDownPicture(images.get(picno), true);
                // The grid is rebuilt at once with the new mark, which replaces the tapped cell,
                // and notifyDataSetChanged rebinds every row so other grids pick up the change.
                postImageProcessing((GridLayout) v.getParent(), (ArrayList<ExchangeImgListEntity>) mPostImages);
                notifyDataSetChanged();
            }
        }
    };


}
