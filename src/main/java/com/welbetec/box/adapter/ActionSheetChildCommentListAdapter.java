/*
 * Binds a list of child comments into RecyclerView rows, showing each nickname and text and a
 * floor label when the comment's author id matches the id given at construction. Each bound row
 * stores its position as the tag of its content view. One click listener per row reads that tag
 * back, drops clicks within 500 ms of the previous one, and passes the tapped comment to the
 * registered OnItemClickListener. A separate helper lays image attachments into a GridLayout and
 * tags the grid with the list, so tapping an image opens ImageListViewActivity with every image
 * URL and the tapped picture's number.
 */
package com.welbetec.box.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.http.entity.CommentRsEntity;
import com.welbetec.box.http.entity.ExchangeImgListEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.ui.activity.BaseActivity;
import com.welbetec.box.ui.activity.ImageListViewActivity;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.sxwz.qcodelib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetChildCommentListAdapter extends RecyclerView.Adapter<ActionSheetChildCommentListAdapter.PlateViewHolder> {

    /**
     * Backing list, kept by reference rather than copied, so the caller's later edits to it are
     * what getItemCount and binding see.
     */
    private List<CommentRsEntity> list;
    private BaseActivity context;
    private BaseAndroidUtil base_util;
    private BaseSharedPreferenceHelper mSP;
    /**
     * Time in ms of the last accepted content click; there is one value for the whole adapter, so
     * the 500 ms window spans all rows, not each row separately.
     */
    private long lastClickTime;

    private String TAG = "ActionSheet";

    private OnItemClickListener onItemClickListener;

    /**
     * User id compared with each comment's user_id in onBindViewHolder to decide whether the floor
     * label shows.
     */
    private String parent_id;

    public ActionSheetChildCommentListAdapter(BaseActivity activity, List<CommentRsEntity> data, String parent_id)
    {
        list = data;
        context = activity;
        this.parent_id = parent_id;
        base_util = BaseAndroidUtil.getInstance(context);
        mSP = new BaseSharedPreferenceHelper(context);
    }

    @Override
    public PlateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_child_comment, parent, false);
        PlateViewHolder holder = new PlateViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(PlateViewHolder holder, int position) {
        if(list.size() >= 1) {
            // Binding the data to the holder
            holder.tv_content.setTag(position);
            CommentRsEntity entity = list.get(position);

            holder.tv_username.setText(entity.nickname);

            holder.tv_content.setText(entity.comment_content);
            // Example: with parent_id "42", a comment whose user_id is "42" shows the label and
            // any other id hides it; the else branch is needed because a recycled holder may still
            // show the label from an earlier row.
            if(entity.user_id.equals(parent_id)) {
                holder.tv_floor.setText("楼主");
                holder.tv_floor.setVisibility(View.VISIBLE);
            } else {
                holder.tv_floor.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PlateViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_username;
        private TextView tv_floor;
        private TextView tv_content;
        private TextView tv_reply;
        private LinearLayout ll_reply;
        private GridLayout comment_images_layout;

        public PlateViewHolder(View itemView) {
            super(itemView);
            tv_username = (TextView)itemView.findViewById(R.id.tv_username);
            tv_floor = (TextView)itemView.findViewById(R.id.tv_floor);
            tv_content = (TextView)itemView.findViewById(R.id.tv_content);
            tv_reply = (TextView)itemView.findViewById(R.id.tv_reply);
            ll_reply = (LinearLayout)itemView.findViewById(R.id.ll_reply);
            comment_images_layout = (GridLayout) itemView.findViewById(R.id.comment_images_layout);
            // The reply area is hidden once per holder, and this adapter's code never shows it.
            ll_reply.setVisibility(View.GONE);

            // Create an anonymous implementation of OnClickListener
            View.OnClickListener clickListener = new View.OnClickListener() {
                public void onClick(View v) {


                    // With no listener registered, the click is dropped before the debounce check,
                    // so lastClickTime is not updated either.
                    if(onItemClickListener != null) {
                        L.i(TAG, "clickListener");
                        // Ignore clicks that come within 500 ms of the previous one
                        long currentTime = System.currentTimeMillis();
                        if(currentTime - lastClickTime < 500){
                            return;
                        }
                        lastClickTime = currentTime;

                        // The tag is concatenated into a string; a holder that was never bound
                        // gives "null", which fails to parse and ends the click.
                        String strPostion = "" + v.getTag();
                        if(!TextUtils.isEmpty(strPostion)){
                            int pos = 0;
                            try{
                                pos = Integer.parseInt(strPostion.toString());
                            }catch(NumberFormatException e)
                            {
                                e.printStackTrace();
                                return;
                            }

                            Log.i(TAG, "position=" + pos);
                            // Only tv_content receives this listener, so a content tap starts a
                            // reply to that comment, passing its nickname, an empty parent id and
                            // its comment id.
                            switch (v.getId()) {
                                case R.id.tv_content:
                                    CommentRsEntity entity = list.get(pos);
                                    onItemClickListener.onComment_2_Click(entity.nickname, "", entity.comment_id);
                                    break;
                                default:
                                    onItemClickListener.onItemClick(pos, v);
                                    break;
                            }
                        }
                    }
                }
            };

            // Assign the listener to tv_content
            tv_content.setOnClickListener(clickListener);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes content clicks do nothing.
     */
    public void setOnItemListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Callbacks the host implements; the row click listener here calls onComment_2_Click and
     * onItemClick.
     */
    public interface OnItemClickListener{

        void onComment_1_Click(String text);

        void onComment_2_Click(String parentName, String parentId, String commentId);

        void onItemClick(int position, View v);

    };

    /**
     * Fills the grid with one ImageView per attachment, or clears and hides it when the list is
     * null or empty. The list is set as the grid's tag first, so mExchangeImageShowClick can read
     * it back from any child image's parent.
     */
    private void postImageProcessing(GridLayout mGridLayout, ArrayList<ExchangeImgListEntity> post_attachments) {
        ArrayList<ExchangeImgListEntity> mPostImagesList = post_attachments;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;

        mGridLayout.setTag(mPostImagesList);

        if (mPostImagesList != null && mPostImagesList.size() > 0) {

            int size = mPostImagesList.size();
            final int image_margin = SizeUtils.dp2px(2);
            mGridLayout.removeAllViews();
            mGridLayout.setVisibility(View.VISIBLE);
            final int imageWidth;
            // The detail layout gives each image the full screen width less margins, while other
            // grids fit two images across after 20 dp of padding. Example: with screenWidth 1080,
            // image_margin 4 and 20 dp as 40, the width is (1080 - 40 - 8) / 2 = 516.
            if(mGridLayout.getId() == R.id.exchange_detail_images_layout)
            {
                imageWidth = screenWidth - image_margin * 2;
            }
            else
            {
                imageWidth = (screenWidth - SizeUtils.dp2px(20) - image_margin * 2) / 2;
            }
            for (int i = 0; i < size; i++) {
                final ImageView imageView = new ImageView(Utils.getContext());
                imageView.setBackgroundResource(R.color.transparent_color);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.setMargins(image_margin, image_margin, image_margin, image_margin);
                int width = Integer.parseInt(mPostImagesList.get(i).width);
                int height = Integer.parseInt(mPostImagesList.get(i).height);
                // Height keeps the attachment's aspect ratio plus 10 px: an 800 by 600 image at
                // width 516 gets 516 * 600 / 800 + 10 = 397. Width 0 with weight 1 lets the grid
                // share column space by weight.
                params.height = imageWidth * height / width + 10;
                params.width = 0;
                base_util.displayImage(mPostImagesList.get(i).originalImg, imageView);
                // Only the first five images get ids, and the click handler maps these ids to a
                // picture number.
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
                mGridLayout.addView(imageView, params);
            }
        } else {
            mGridLayout.removeAllViews();
            mGridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the image viewer with every URL from the grid's tagged list. Picture numbers 2 to 5
     * are passed as "picno"; pic_1, or an image without one of these ids, sends no picno extra.
     */
    View.OnClickListener mExchangeImageShowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i2 = new Intent(context,
                    ImageListViewActivity.class);
            ArrayList<String> mPostImages = new ArrayList<String>();
            ArrayList<ExchangeImgListEntity> mPostImagesList = (ArrayList<ExchangeImgListEntity>) ((GridLayout) v.getParent()).getTag();
            for (int index = 0; index < mPostImagesList.size(); index ++) {
                mPostImages.add(mPostImagesList.get(index).originalImg);
            }
            i2.putStringArrayListExtra("imageUrlList", mPostImages);
            if (v.getId() == R.id.pic_2) {
                i2.putExtra("picno", 2);
            } else if (v.getId() == R.id.pic_3) {
                i2.putExtra("picno", 3);
            } else if (v.getId() == R.id.pic_4) {
                i2.putExtra("picno", 4);
            } else if (v.getId() == R.id.pic_5) {
                i2.putExtra("picno", 5);
            }

            context.startActivity(i2);
        }
    };

}
