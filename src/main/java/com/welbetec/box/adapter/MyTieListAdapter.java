/*
 * Binds a list of post entities to RecyclerView rows, where each row is either a plain title line
 * (when the entity carries NULL_TIE_TAG) or a full post card filled by fillPostItem. fillPostItem
 * hands each part of the card to a helper: the image grid, user level, time, like state, and the
 * comment and view counters. Clicks on the card, delete area and like area pass through one shared
 * 500 ms debounce and reach the registered OnItemClickListener with the holder's position. Clicks
 * on a grid image open ImageListViewActivity with every image URL of that post. Like state is read
 * from SetTopSharePreHelper, keyed by the logged-in user ID and the post ID.
 */
package com.welbetec.box.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.welbetec.box.ui.activity.ImageListViewActivity;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.SetTopSharePreHelper;
import com.welbetec.box.utils.ViewUtilTools;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.sxwz.qcodelib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyTieListAdapter extends
        RecyclerView.Adapter<MyTieListAdapter.PlateViewHolder> {
    private String TAG = MyTieListAdapter.class.getName();
    public static final int POST_TOP = 10005;

    private Context mContext;
    /**
     * Available row width in pixels, used to size grid cells. For example, with weight 1080 at 3x
     * density, (1080 - 240 - 2*6) / 3 gives cells 276 px tall.
     */
    private int weight;
    private List<TieRsEntity> list;
    private OnItemClickListener onItemClickListener;
    private SetTopSharePreHelper upSP;//用于存储点赞
    private BaseSharedPreferenceHelper mSP;
    private BaseAndroidUtil base_util;
    private Handler mHandler;

    /**
     * Shared by every holder's listener, so the debounce covers the whole adapter. A click on any
     * row within 500 ms of an accepted click on any row is dropped.
     */
    private long lastClickTime;

    /**
     * The list reference is kept as given, not copied, so later changes by the caller show up on
     * the next bind.
     */
    public MyTieListAdapter(Context context, List<TieRsEntity> list, int weight, Handler mHandler) {
        this.list = list;
        this.mContext = context;
        this.weight = weight;
        this.mHandler = mHandler;
        upSP = new SetTopSharePreHelper(mContext);
        mSP = new BaseSharedPreferenceHelper(mContext);
        context.getResources();
        base_util = BaseAndroidUtil.getInstance(mContext);
    }

    /**
     * Only swaps the backing list and triggers no refresh itself, so the caller must notify the
     * RecyclerView afterwards.
     */
    public void setShowData(List<TieRsEntity> list) {
        this.list = list;
    }

    @Override
    public PlateViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .item_exchange_list, parent, false);
        PlateViewHolder holder = new PlateViewHolder(view);
        return holder;
    }

    /**
     * Tags and the holder's position are refreshed on every bind, because recycled holders still
     * carry the values of the row they showed before.
     */
    @Override
    public void onBindViewHolder(PlateViewHolder holder,
                                 int position) {
        holder.rootView.setTag(position);
        holder.position = position;
        holder.ding_layout.setTag(position);
        Log.i(TAG, "position=" + position);
        Log.i(TAG, "list.size=" + list.size());
        if (list.size() >= 1) {
            TieRsEntity current_Entity = list.get(position);
            // A placeholder entry shows only its tag text as a title and hides the whole post
            // card.
            if (!TextUtils.isEmpty(current_Entity.NULL_TIE_TAG)) {
                holder.tv_list_title.setVisibility(View.VISIBLE);
                holder.rootView.setVisibility(View.GONE);
                holder.tv_list_title.setText(current_Entity.NULL_TIE_TAG);
            } else {
                holder.tv_list_title.setVisibility(View.GONE);
                holder.rootView.setVisibility(View.VISIBLE);
                fillPostItem(holder, position);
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

    ColorStateList color_black = null;

    /**
     * Finds each child view once per inflated row and attaches one shared click listener to the
     * card, delete and like views.
     */
    public class PlateViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootView;//根布局
        private TextView tv_list_title;//没有帖子时的提示
        private SimpleDraweeView user_header_pic;//用户头像
        private TextView writerName;//用户昵称
        private ImageView user_sex;//性别
        private TextView user_lv;//用户等级
        private TextView post_title;//标题
        private TextView content;//内容和图片
        private TextView addtime;//更新时间
        private GridLayout exchange_images_layout;//九宫格
        private TextView exchange_text_pic_num;//图片总数目
        private TextView tv_view_count;//浏览数
        private TextView commentCount;//回复cnt
        private LinearLayout ding_layout;//点赞
        private LinearLayout del_layout;//删除
        private TextView dingCount;
        private LinearLayout commentCountLayout;
        private LinearLayout ll_view_count;//浏览数布局
        private TextView item_line;//分类间隔的线
        /**
         * Rewritten on each bind and read by the click listener, so a click always reports the
         * position most recently bound to this holder.
         */
        private int position;//当前项位置

        public PlateViewHolder(View itemView) {
            super(itemView);

            user_header_pic = (SimpleDraweeView) itemView.findViewById(R.id.user_header_pic);
            writerName = (TextView) itemView.findViewById(R.id.writerName);
            user_sex = (ImageView) itemView.findViewById(R.id.user_sex);
            user_lv = (TextView) itemView.findViewById(R.id.user_lv);
            post_title = (TextView) itemView.findViewById(R.id.post_title);
            tv_list_title = (TextView) itemView.findViewById(R.id.tv_list_title);
            content = (TextView) itemView.findViewById(R.id.content);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            exchange_text_pic_num = (TextView) itemView.findViewById(R.id
                    .exchange_text_pic_num);
            tv_view_count = (TextView) itemView.findViewById(R.id.tv_view_count);
            commentCount = (TextView) itemView.findViewById(R.id.commentCount);
            exchange_images_layout = (GridLayout) itemView.findViewById(R.id
                    .exchange_images_layout);
            ding_layout = (LinearLayout) itemView.findViewById(R.id.ding_layout);
            commentCountLayout = (LinearLayout) itemView.findViewById(R.id.commentCountLayout);
            ll_view_count = (LinearLayout) itemView.findViewById(R.id.ll_view_count);
            dingCount = (TextView) itemView.findViewById(R.id.dingCount);
            del_layout = (LinearLayout) itemView.findViewById(R.id.del_layout);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            item_line = (TextView) itemView.findViewById(R.id.item_line);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currTime = System.currentTimeMillis();
                    // Debounce example: after a click accepted at t=1000 ms, a click at 1400 is
                    // ignored and one at 1500 is accepted and becomes the new reference.
                    if (currTime - lastClickTime >= 500) {
                        lastClickTime = currTime;
                        String tag = "" + v.getTag();
                        if (!TextUtils.isEmpty(tag)) {
                            Log.i(TAG, "position=" + position);
                            // setOnItemListener must have been called before any click, since the
                            // listener is used without a null check. The receiver tells the card,
                            // delete and like views apart by the view passed in.
                            onItemClickListener.setOnItemClick(position, v);
                        }
                    }
                }
            };
            rootView.setOnClickListener(clickListener);
            del_layout.setOnClickListener(clickListener);
            ding_layout.setOnClickListener(clickListener);
        }
    }

    /**
     * 处理列表数据
     *
     * @param holder
     * @param position
     */
    private void fillPostItem(final PlateViewHolder holder, int position) {
        // Assumes a real post entity whose post_content, user_id and post_attachments are
        // non-null, because each is dereferenced below without a check.
        final TieRsEntity data = list.get(position);
        holder.user_header_pic.setImageURI(data.avatar == null ? null : Uri.parse(data.avatar));
        holder.writerName.setText(data.nickname);
        if (data.nickname != null && !data.nickname.contentEquals("")) {
            holder.writerName.setText(data.nickname);
        } else {
            holder.writerName.setText(R.string.no_name_show);
        }
        holder.user_sex.setVisibility(View.GONE);
        // Delete is offered on the logged-in user's own posts (the layout hides it).
        String loginedUserID = BaseApplication.getODinBoxDB().getTheLoginedUserID("0");
        holder.del_layout.setVisibility(data.user_id.equals(loginedUserID) ? View.VISIBLE : View.GONE);
        //图片加载操作
        postImageProcessing(holder, position, data);
        //设置用户等级
        ViewUtilTools.setUserLevel(holder.user_lv, data.user_level, data.is_admin);
        //发帖时间
        setReplyTime(holder, data.create_time);
        //文字处理
        String post_content = data.post_content;
        // Long text is cut to 140 characters plus an ellipsis, so 200 characters become 143. Text
        // of exactly 140 characters is kept whole.
        if (post_content.length() > 140) {
            post_content = post_content.subSequence(0, 140) + "...";
        }
        holder.content.setText(post_content);
        holder.post_title.setText(data.post_title);
        //是否点赞
        int upCount = upSP.getExchangePostUp(loginedUserID, data.post_id);
        setPostGoodCount(holder, position, upCount);
        setUserInfoClick(holder, data);
        commentCountShow(holder, data.comment_count);
        viewCountShow(holder, data.view_count);

    }

    /**
     * Turns a raw count string into display text. "null" and "0" give "0". An unparsable string,
     * or a null value, fails in parseInt and also gives "0". Values above 9999 are capped, so
     * "12345" shows "9999+".
     */
    private void commentCountShow(PlateViewHolder holder, String data) {
        holder.commentCount.setEnabled(false);
        if ("null".equals(data)) {
            holder.commentCount.setText("0");
        } else if ("0".equals(data)) {
            holder.commentCount.setText("0");
        } else {
            int data_int = 0;
            try {
                data_int = Integer.parseInt(data);
            } catch (NumberFormatException e) {
            }
            if (data_int > 9999) {
                holder.commentCount.setText("9999+");
            } else {
                holder.commentCount.setText("" + data_int);
            }
        }
    }

    /**
     * Same rules as commentCountShow, applied to the view counter: for example "abc" gives "0" and
     * "10000" gives "9999+".
     */
    private void viewCountShow(PlateViewHolder holder, String data) {
        holder.tv_view_count.setEnabled(false);
        if ("null".equals(data)) {
            holder.tv_view_count.setText("0");
        } else if ("0".equals(data)) {
            holder.tv_view_count.setText("0");
        } else {
            int data_int = 0;
            try {
                data_int = Integer.parseInt(data);
            } catch (NumberFormatException e) {
            }
            if (data_int > 9999) {
                holder.tv_view_count.setText("9999+");
            } else {
                holder.tv_view_count.setText("" + data_int);
            }
        }
    }

    private void setUserInfoClick(PlateViewHolder holder, TieRsEntity data) {
    }

    /**
     * The count text comes from favor_count when present. Without it, the stored upCount is shown,
     * or "0" when upCount is -1. The selected state is set several times below, and the last block
     * decides the final state.
     */
    private void setPostGoodCount(PlateViewHolder holder, int position, int upCount) {
        final TieRsEntity data = list.get(position);
        holder.ding_layout.setSelected(upCount > -1);
        if (data.favor_count != null) {
            holder.dingCount.setText(data.favor_count);
        } else {
            if (upCount > -1) {
                holder.dingCount.setText("" + upCount);
            } else {
                holder.dingCount.setText("0");
            }
        }
        if (upCount > -1) {//已点赞
            holder.ding_layout.setSelected(true);
            holder.dingCount.setSelected(true);
        } else {//未点赞
            holder.ding_layout.setSelected(false);
            holder.dingCount.setSelected(false);
        }
        // Reads the store again and also sets clickability. Once a post is liked, its like area
        // can no longer be clicked, so the listener never sees a second like for it.
        if (upSP.getExchangePostUp(
                BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), data
                        .post_id) != -1) {   //已点赞
            holder.ding_layout.setSelected(true);
            holder.ding_layout.setClickable(false);
            holder.dingCount.setSelected(true);
        } else {
            holder.ding_layout.setSelected(false);
            holder.dingCount.setSelected(false);
            holder.ding_layout.setClickable(true);
        }
    }

    /**
     * 处理时间
     *
     * @param holder
     * @param day
     */
    private void setReplyTime(PlateViewHolder holder, String day) {
        // A null or empty time clears addtime.
        if (day != null && !day.equals("")) {
            // The raw time string is passed to BaseUtil.getTimeStr, and its result is what the row
            // displays.
            holder.addtime.setText(BaseUtil.getTimeStr(day));
        } else {
            holder.addtime.setText("");
        }
    }

    /**
     * 九宫格的图片处理
     *
     * @param holder
     * @param position
     * @param data
     */
    private void postImageProcessing(PlateViewHolder holder, int position, TieRsEntity data) {
        // Builds a new list on each bind and uses it as the tag of both the grid and every image.
        // The image click handler reads it back from the grid, so the two must stay the same
        // object.
        ArrayList<ExchangeImgListEntity> mPostImagesList = new ArrayList<>();
        mPostImagesList.addAll(data.post_attachments);
        holder.exchange_text_pic_num.setVisibility(View.GONE);
        holder.exchange_images_layout.setTag(mPostImagesList);
        if (mPostImagesList != null && mPostImagesList.size() > 0) {
            int imagesSize = mPostImagesList.size();
            int margin = SizeUtils.dp2px(2);
            // Recycled holders still contain the previous post's images, so the grid is cleared
            // before new cells are added.
            holder.exchange_images_layout.removeAllViews();
            holder.exchange_images_layout.setVisibility(View.VISIBLE);
            // The cell height is a third of the width left after 80 dp and two margins, so cells
            // are square-ish when three fit in a row.
            int maxWidth = (weight - SizeUtils.dp2px(80) - margin * 2) / 3;
            for (int i = 0; i < imagesSize; i++) {
                ImageView imageView = new ImageView(Utils.getContext());
                imageView.setBackgroundResource(R.color.transparent_color);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Row and column specs with weight 1 and width 0 make the cells share each row's
                // width equally. How many columns there are comes from the GridLayout itself.
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout
                        .spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                layoutParams.setMargins(margin, margin, margin, margin);
                layoutParams.height = maxWidth;
                layoutParams.width = 0;
                base_util.displayImage(mPostImagesList.get(i).originalImg, imageView);
                // Only the first five images get ids. Any later image keeps no id, so clicking it
                // sends no picno, just like the first image.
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
                }
                imageView.setTag(mPostImagesList);
                imageView.setOnClickListener(mExchangeImageShowClick);
                holder.exchange_images_layout.addView(imageView, layoutParams);
            }
        } else {
            holder.exchange_images_layout.removeAllViews();
            holder.exchange_images_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the originalImg URL of every image in the tapped image's parent grid and starts the
     * viewer with them under "imageUrlList". mContext must be able to start activities.
     */
    View.OnClickListener mExchangeImageShowClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ImageListViewActivity.class);
            ArrayList<String> images = new ArrayList<>();
            ArrayList<ExchangeImgListEntity> mPostImages = (ArrayList<ExchangeImgListEntity>) (
                    (GridLayout) v.getParent()).getTag();
            for (int i = 0; i < mPostImages.size(); i++) {
                images.add(mPostImages.get(i).originalImg);
            }
            intent.putStringArrayListExtra("imageUrlList", images);
            // picno is 2 to 5 for the second to fifth image. The first image, and any image after
            // the fifth, sends no picno.
            if (v.getId() == R.id.pic_2) {
                intent.putExtra("picno", 2);
            } else if (v.getId() == R.id.pic_3) {
                intent.putExtra("picno", 3);
            } else if (v.getId() == R.id.pic_4) {
                intent.putExtra("picno", 4);
            } else if (v.getId() == R.id.pic_5) {
                intent.putExtra("picno", 5);
            }
            mContext.startActivity(intent);

        }
    };

    /**
     * Item的点击事件
     */
    public interface OnItemClickListener {
        boolean setOnItemLongClick(int post, View view);

        void setOnItemClick(int post, View view);

        void setOnItemCheckedChanged(int post, View view);

    }
}
