/*
 * Displays one reply: the inflated item layout holds the author, a floor label shown only when
 * isLouzhu is true, the text, an optional reply-to row and a grid of attached images. Callers fill
 * it through the setters, and setComment_images_layout must receive the image loader because the
 * grid builder uses it for each image. The grid keeps the attachment list as its tag, and tapping
 * an image opens the full-screen viewer on that list.
 */
package com.welbetec.box.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.http.entity.ExchangeAttachmentRsEntity;
import com.welbetec.box.ui.activity.ImageListViewActivity;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.sxwz.qcodelib.utils.Utils;

import java.util.ArrayList;

public class ChildCommentView extends LinearLayout {
    private BaseAndroidUtil base_util;
    private TextView tv_username, tv_floor, tv_content, tv_reply;
    private GridLayout comment_images_layout;
    private Context mContext;
    private LinearLayout ll_reply;

    /**
     * The context must be an Activity, because the image layout casts it to read display metrics
     * and clicks start activities from it.
     */
    public ChildCommentView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_child_comment, this);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_floor = (TextView) findViewById(R.id.tv_floor);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        comment_images_layout = (GridLayout) findViewById(R.id.comment_images_layout);
        ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
    }

    public TextView getTv_username() {
        return tv_username;
    }

    public void setTv_username(String username) {
        tv_username.setText(username);
    }

    public TextView getTv_floor() {
        return tv_floor;
    }

    /**
     * Shows a fixed label when isLouzhu is true, otherwise hides the floor view entirely.
     */
    public void setTv_floor(boolean isLouzhu) {
        if (isLouzhu) {
            tv_floor.setText("楼主");
            tv_floor.setVisibility(VISIBLE);
        } else {
            tv_floor.setVisibility(GONE);
        }
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public void setTv_content(String content) {
        tv_content.setText(content);
    }

    public GridLayout getComment_images_layout() {
        return comment_images_layout;
    }

    /**
     * A null or empty name hides the whole reply row; otherwise the row shows a fixed prefix
     * followed by the name.
     */
    public void setTv_reply(String replyName) {
        if (TextUtils.isEmpty(replyName)) {
            ll_reply.setVisibility(GONE);
        } else {
            ll_reply.setVisibility(VISIBLE);
            tv_reply.setText("回复" + replyName);
        }

    }

    /**
     * Keeps the loader for postImageProcessing, which loads every image with it, and rebuilds the
     * grid at once.
     */
    public void setComment_images_layout(BaseAndroidUtil base_util, ArrayList<ExchangeAttachmentRsEntity> post_attachments) {
        this.base_util = base_util;
        postImageProcessing(comment_images_layout, post_attachments);
    }

    /**
     * Copies the attachments into a new list, stores it as the grid's tag for the click listener,
     * and rebuilds the grid; an empty list clears and hides it. post_attachments must not be null,
     * since addAll reads it.
     */
    private void postImageProcessing(GridLayout mGridLayout, ArrayList<ExchangeAttachmentRsEntity> post_attachments) {
        ArrayList<ExchangeAttachmentRsEntity> mPostImagesList = new ArrayList<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mPostImagesList.addAll(post_attachments);
        mGridLayout.setTag(mPostImagesList);
        if (mPostImagesList == null || (mPostImagesList != null && mPostImagesList.size() <= 0)) {
            mGridLayout.removeAllViews();
            mGridLayout.setVisibility(View.GONE);
            return;
        }
        int imagesSize = mPostImagesList.size();
        int margin = SizeUtils.dp2px(2);
        mGridLayout.removeAllViews();
        mGridLayout.setVisibility(View.VISIBLE);
        // getWidth() is 0 until this view has been laid out; the display width is used until then.
        // Laid out at 720px, maxWidth is 360.
        int maxWidth = (getWidth() > 0 ? getWidth() : displayMetrics.widthPixels) / 2;
        for (int i = 0; i < imagesSize; i++) {
            ImageView imageView = new ImageView(Utils.getContext());
            imageView.setBackgroundResource(R.color.transparent_color);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(Integer.MIN_VALUE, 1f),
                    GridLayout.spec(Integer.MIN_VALUE, 1f));
            layoutParams.setMargins(margin, margin, margin, margin);
            int imageWidth = Integer.parseInt(mPostImagesList.get(i).width);
            int imageHeight = Integer.parseInt(mPostImagesList.get(i).height);
            // A wider image shrinks to maxWidth and keeps its ratio, e.g. maxWidth 360 and
            // 1080x720 give 360 * 720 / 1080 = 240; a narrower one keeps its own height plus 10
            // dp. Width stays 0 so the column weight sets it.
            if (imageWidth > maxWidth) {
                layoutParams.height = maxWidth * imageHeight / imageWidth;
            } else {
                layoutParams.height = SizeUtils.dp2px(10) + imageHeight;
            }
            layoutParams.width = 0;
            base_util.displayImage(mPostImagesList.get(i).originalImg, imageView);
            // Only the first five images get ids, which the click listener maps to a starting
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
            mGridLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * Starts the viewer from mContext with every originalImg in the parent grid's tag; picno is
     * set only for pic_2 to pic_5, so the first image opens without it.
     */
    View.OnClickListener mExchangeImageShowClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ImageListViewActivity.class);
            ArrayList<String> images = new ArrayList<>();
            ArrayList<ExchangeAttachmentRsEntity> mPostImages = (ArrayList<ExchangeAttachmentRsEntity>) ((GridLayout) v.getParent()).getTag();
            for (int i = 0; i < mPostImages.size(); i++) {
                images.add(mPostImages.get(i).originalImg);
            }
            intent.putStringArrayListExtra("imageUrlList", images);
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


}
