/*
 * Binds a list of comment entities to RecyclerView rows and shows each one's author, floor number,
 * like count, attached image grid, time and up to three nested replies. onBindViewHolder tags the
 * clickable views with the row position and calls setComment, which fills the row through the
 * helper methods below. The holder's shared click listener reads that tag back to know which
 * comment was tapped, then reports it to the OnItemClickListener. Image cells open
 * ImageListViewActivity with every URL of the comment. Callers must call setOnItemListener before
 * any tap reaches a row or reply, because the click paths call the listener without a null check.
 */
package com.welbetec.box.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.box.R;
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.CommentRsEntity;
import com.welbetec.box.http.entity.ExchangeImgListEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.ui.activity.BaseActivity;
import com.welbetec.box.ui.activity.ImageListViewActivity;
import com.welbetec.box.ui.customview.ChildCommentActionSheet;
import com.welbetec.box.ui.customview.ChildCommentView;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.ViewUtilTools;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.sxwz.qcodelib.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.PlateViewHolder>
        implements HttpRequesterIntf {

    /**
     * Log tag used by both the L and Log calls in this class.
     */
    private String TAG = CommentListAdapter.class.getName();
    private int topCount = 0;

    private BaseActivity context;
    private String ownerName = "";
    private List<CommentRsEntity> list;
    /**
     * Shared helper obtained in the constructor; postImageProcessing uses it to load each attached
     * image into its cell.
     */
    private BaseAndroidUtil base_util;
    private String article_id;
    /**
     * Compared against each reply's user_id to pick the reply's floor marker, and passed to the
     * more-replies action sheet.
     */
    private String owner_id;

    private int weight;

    private OnSetTopViewListener l;
    private OnItemClickListener onItemClickListener;

    /**
     * One timestamp for the whole adapter, so the 500 ms debounce in the holder's listener drops a
     * second tap on any row, not just the same view.
     */
    private long lastClickTime;

    public CommentListAdapter(final BaseActivity context, List<CommentRsEntity> list, String article_id) {
        this.list = list;
        this.context = context;
        this.article_id = article_id;
        base_util = BaseAndroidUtil.getInstance(context);
    }
    /**
     * Only swaps the reference; the caller must still notify the adapter, or RecyclerView keeps
     * drawing with the old item count.
     */
    public void setShowData(List<CommentRsEntity> list) {
        this.list = list;
    }

    @Override
    public PlateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_list, parent, false);
        return new PlateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlateViewHolder holder, int position) {
        // The position tags written here are what the holder's click listener parses back into a
        // list index, so they must be set on every bind of a recycled holder.
        if (this.list.size() >= 1) {
            holder.ding_layout.setTag(position);
            holder.comment_content.setTag(position);
            holder.comment_root_view.setTag(position);
            setComment(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fills every field of one row; all steps overwrite earlier values because the holder may
     * still show another comment.
     */
    private void setComment(PlateViewHolder holder, int position) {
        // Only the first row shows the list title, so it sits above the whole list; recycled
        // holders must hide it again.
        if (position == 0){
            holder.commnet_tv_list_title.setVisibility(View.VISIBLE);
            holder.commnet_tv_list_title.setText("最新回复");
        } else {
            holder.commnet_tv_list_title.setVisibility(View.GONE);
        }

        CommentRsEntity mCommentRsEntity = list.get(position);
        holder.comment_content.setText(mCommentRsEntity.comment_content);
        // Floors count from one, so position 0 shows "1楼".
        holder.comment_floor.setText((position + 1) + "楼");
        holder.commnet_user_name.setText(mCommentRsEntity.nickname);
        holder.comment_user_icon.setImageURI(mCommentRsEntity.avatar);

        // The locally stored like count is looked up under the logged-in user id, with "0" as the
        // fallback id, and the comment id; it is only used when the server gave no favor_count.
        int goodCount = context.upSP.getCommentUp(BaseApplication
            .getODinBoxDB().getTheLoginedUserID("0"), mCommentRsEntity.comment_id);
        setPostGoodCount(holder, position, goodCount);

        ViewUtilTools.setUserLevel(holder.commnet_com_user_lv, mCommentRsEntity.user_level
                , mCommentRsEntity.is_admin);

        postImageProcessing(holder.comment_detail_images_layout, mCommentRsEntity.comment_imgs);

        setReplyTime(holder.comment_addtime, mCommentRsEntity.create_time);
        setChildComment(holder, position);
    }

    /**
     * Boolean.parseBoolean is true only for the text "true" in any case, so a null or other
     * is_favor leaves the like button unselected.
     */
    private void setPostGoodCount(PlateViewHolder holder, int position, int goodCount) {
        CommentRsEntity data = list.get(position);
        holder.ding_layout.setSelected(Boolean.parseBoolean(data.is_favor));

        holder.ding_img.setSelected(Boolean.parseBoolean(data.is_favor));
        holder.dingCount.setSelected(true);
        // Server count first, then the stored count if it is zero or more, otherwise "0"; for
        // example favor_count null and goodCount -1 shows "0".
        if (data.favor_count != null) {
            holder.dingCount.setText(data.favor_count);
        } else if (goodCount > -1) {
            holder.dingCount.setText("" + goodCount );
        } else {
            holder.dingCount.setText("0");
        }

    }

    /**
     * Rebuilds the reply area from scratch on each bind and hides it when the comment has no
     * replies.
     */
    private void setChildComment(PlateViewHolder holder, int position) {
        final CommentRsEntity mCommentRsEntity = list.get(position);
        L.i(TAG, " mCommentRsEntity.child.size()="
                + (mCommentRsEntity.child == null ? "null" : String.valueOf(mCommentRsEntity.child.size())));
        if (mCommentRsEntity.child != null && mCommentRsEntity.child.size() >= 1) {
            holder.comment_second_level_comment.setVisibility(View.VISIBLE);
            // Clears the views added for whatever comment this holder showed before, or replies
            // would pile up across binds.
            holder.ll_child_comment.removeAllViews();

            for (int i = 0; i < mCommentRsEntity.child.size(); i++) {
                // Copied into a final local so each reply's click listener keeps its own index.
                final int a = i;
                // With four or more replies, the first three are shown, then a more-replies link
                // is added and the method returns, so index 3 and later are never drawn; with
                // exactly three no link appears.
                if (i == 3) {
                    //设置更多回复
                    TextView tv = new TextView(context);
                    int padding = SizeUtils.dp2px(5);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = padding;
                    tv.setLayoutParams(layoutParams);
                    tv.setPadding(padding, padding, padding, padding);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(context.getResources().getColor(R.color.txt_blue));
                    tv.setText("更多回复");
                    tv.setTextSize(13);
                    tv.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
                    holder.ll_child_comment.addView(tv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChildCommentActionSheet actionSheet = new ChildCommentActionSheet(context);
                            // The sheet gets the whole parent comment with its floor string, e.g.
                            // position 4 gives "5".
                            actionSheet.setCommentInfo(mCommentRsEntity, (position + 1) + "", null, article_id, owner_id);
                            actionSheet.show();
                        }
                    });
                    return;
                }

                CommentRsEntity mReply = mCommentRsEntity.child.get(i);
                ChildCommentView childCommentView = new ChildCommentView(context);
                childCommentView.setTv_username(mReply.nickname);
                childCommentView.setTv_content(mReply.comment_content);
                // Passes true only when the reply author's user_id equals owner_id; user_id must
                // be non-null since equals is called on it.
                childCommentView.setTv_floor(mReply.user_id.equals(owner_id));
                childCommentView.setTv_reply("");
                childCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the reply author's nickname, the parent comment id and the
                        // reply's own id, so the listener can address a reply to that reply.
                        onItemClickListener.onComment_2_Click(mCommentRsEntity.child.get(a)
                            .nickname, mCommentRsEntity.comment_id, mCommentRsEntity
                            .child.get(a).comment_id);
                    }
                });
                holder.ll_child_comment.addView(childCommentView);
            }
        } else {
            holder.comment_second_level_comment.setVisibility(View.GONE);
        }
    }

    private void setReplyTime(TextView view, String day) {
        // A null or empty time clears the view.
        if (day != null && !day.equals("")) {
            view.setText(BaseUtil.getTimeStr(day));
        } else {
            view.setText("");
        }
    }

    /**
     * Shared by every image cell; the cell's parent GridLayout carries the comment's image list as
     * its tag, set in postImageProcessing.
     */
    View.OnClickListener mExchangeImageShowClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(context, ImageListViewActivity.class);

            ArrayList<String> images = new ArrayList();
            ArrayList<ExchangeImgListEntity> mPostImages =
                (ArrayList<ExchangeImgListEntity>) ((GridLayout)arg0.getParent()).getTag();
            // Collects the original-image URL of every attachment, not just the tapped one, so the
            // viewer can page through all of them.
            for(int i=0;i<mPostImages.size();i++){
                images.add(mPostImages.get(i).originalImg);
            }
            intent.putStringArrayListExtra("imageUrlList", images);
            // The picno extra is 2 to 5 by the cell id; the first cell and cells past the fifth
            // carry no picno at all.
            if (arg0.getId() == R.id.pic_2)
                intent.putExtra("picno", 2);
            else if (arg0.getId() == R.id.pic_3)
                intent.putExtra("picno", 3);
            else if (arg0.getId() == R.id.pic_4)
                intent.putExtra("picno", 4);
            else if (arg0.getId() == R.id.pic_5)
                intent.putExtra("picno", 5);
            context.startActivity(intent);
        }
    };

    /**
     * Builds one ImageView per attachment in the grid, or hides the grid when the list is null or
     * empty.
     */
    private void postImageProcessing(GridLayout mGridLayout, ArrayList<ExchangeImgListEntity> post_attachments) {
        ArrayList<ExchangeImgListEntity> mPostImagesList = post_attachments;
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // This local shadows the field of the same name and holds the screen width in pixels.
        int weight = displayMetrics.widthPixels;

        // Set even when the list is null, so the grid's tag always matches the comment currently
        // bound.
        mGridLayout.setTag(mPostImagesList);
        if (mPostImagesList != null && mPostImagesList.size() > 0) {
            int imagesSize = mPostImagesList.size();
            int margin = SizeUtils.dp2px(2);
            mGridLayout.removeAllViews();
            mGridLayout.setVisibility(View.VISIBLE);
            int maxWidth;
            // Cells in the detail grid get the full width minus two margins; any other grid fits
            // three cells in the width left after 80dp.
            if (mGridLayout.getId() == R.id.exchange_detail_images_layout) { //帖子详情～
                maxWidth = weight - margin*2;
            } else {
                // For example with a 1080 px screen at density 3, margin is 6 px and 80dp is 240
                // px, so each cell is (1080 - 240 - 12) / 3 = 276 px high.
                maxWidth = (weight - SizeUtils.dp2px(80) - margin*2) / 3;
            }

            for (int i = 0; i < imagesSize; i++) {
                ImageView imageView = new ImageView(Utils.getContext());
                imageView.setBackgroundResource(R.color.transparent_color);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Both specs have weight 1, and width 0 lets the column weights split the row
                // width evenly instead of using the image's own size.
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, 1f),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                layoutParams.setMargins(margin, margin, margin, margin);
                layoutParams.height = maxWidth;
                layoutParams.width = 0;
                base_util.displayImage(mPostImagesList.get(i).originalImg, imageView);
                // Only the first five cells get ids, which the shared click listener uses to
                // choose picno.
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
                mGridLayout.addView(imageView, layoutParams);
            }

        } else {
            mGridLayout.removeAllViews();
            mGridLayout.setVisibility(View.GONE);
        }

    }

    public void setOnItemListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds one row's views, and wires one shared click listener to the root view, the like area
     * and the comment text.
     */
    public class PlateViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ding_layout;
        private TextView dingCount;

        private TextView comment_floor;
        private LinearLayout comment_second_level_comment;
        private LinearLayout ll_child_comment;
        private LinearLayout comment_root_view;

        private LinearLayout commnet_ll_comment;
        private ImageView ding_img;
        private TextView commnet_tv_list_title;

        private SimpleDraweeView comment_user_icon;
        private TextView commnet_user_name;
        private TextView commnet_com_user_lv;
        private TextView comment_addtime;
        private TextView comment_content;
        private GridLayout comment_detail_images_layout;

        public PlateViewHolder(View itemView) {
            super(itemView);

            comment_root_view = (LinearLayout) itemView.findViewById(R.id.comment_root_view);
            ding_layout = (LinearLayout) itemView.findViewById(R.id.ding_layout);
            commnet_ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_child_comment = (LinearLayout) itemView.findViewById(R.id.ll_child_comment);
            comment_second_level_comment = (LinearLayout) itemView.findViewById(R.id.second_level_comment);
            commnet_tv_list_title = (TextView) itemView.findViewById(R.id.tv_list_title);
            commnet_user_name = (TextView) itemView.findViewById(R.id.user_name);
            commnet_com_user_lv = (TextView) itemView.findViewById(R.id.com_user_lv);
            comment_floor = (TextView) itemView.findViewById(R.id.comment_floor);
            comment_addtime = (TextView) itemView.findViewById(R.id.comment_addtime);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            dingCount = (TextView) itemView.findViewById(R.id.dingCount);
            ding_img = (ImageView) itemView.findViewById(R.id.ding_img);
            comment_user_icon = (SimpleDraweeView) itemView.findViewById(R.id.comment_user_icon);
            comment_detail_images_layout = (GridLayout) itemView.findViewById(R.id.comment_detail_images_layout);


            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    L.i(TAG, "clickListener");
                    long currTime = System.currentTimeMillis();
                    // Taps within 500 ms of the last accepted tap anywhere in the adapter are
                    // ignored.
                    if (currTime - lastClickTime < 500) {
                        return;
                    }
                    lastClickTime = currTime;
                    // A missing tag becomes the text "null", which is not empty, so it falls
                    // through to the parse and returns on the NumberFormatException.
                    String tag = view.getTag() + "";
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }

                    int position = -1;
                    try {
                        position = Integer.parseInt(tag.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    Log.i(TAG, "position=" + position);
                    switch (view.getId()) {
                        //评论x回复
                        case R.id.comment_content:
                            onItemClickListener.onComment_2_Click(null, list.get(position).comment_id
                                , list.get(position).comment_id);
                            break;

                        // Root view and like area taps both go here; the listener tells them apart
                        // by the view it receives.
                        default:
                            onItemClickListener.onItemClick(position, view);
                            break;
                    }
                }
            };
            comment_root_view.setOnClickListener(clickListener);
            ding_layout.setOnClickListener(clickListener);
            comment_content.setOnClickListener(clickListener);
        }
    }

    public interface OnSetTopViewListener {
        public View setTopView();
    }

    /**
     * onItemClick gets the row position and the tapped view; onComment_2_Click gets the target's
     * nickname, null for a top-level comment, the parent comment id and the sub-comment id.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, View adapter);
        public void onComment_1_Click(String mID);
        public void onComment_2_Click(String toHumanID, String toCommentID, String subCommentID);
    }

    /**
     * The request callbacks have empty bodies, so any response delivered to this adapter is
     * dropped.
     */
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {

    }

    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {

    }

    @Override
    public void onError(Object id, String error) {

    }
}
