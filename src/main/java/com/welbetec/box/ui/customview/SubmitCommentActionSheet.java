/*
 * A bottom-anchored dialog where the user types a comment, attaches up to five pictures and posts
 * both to the article comment endpoint. Pictures picked in the gallery arrive through the result
 * callback into picList, and showPreviewPicture renders that list as a thumbnail strip with delete
 * buttons and a trailing add tile. Sending checks the network, the text length and the login
 * state, then runs the upload on a worker thread. The reply comes back through ResponseHandler on
 * the main thread, which notifies the listener, toasts the server message and dismisses the sheet.
 * The article request must be set through setCommentInfo before any send.
 */
package com.welbetec.box.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.welbetec.box.R;
import com.welbetec.box.http.entity.SubmitArticleCommentRq;
import com.welbetec.box.http.entity.SubmitCommentRq;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.ChooseImagesUtil;
import com.welbetec.box.utils.UploadUtil;
import com.sxwz.qcodelib.base.ZActivity;
import com.sxwz.qcodelib.utils.SizeUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专用actionsheet，用来发表评论（可附带图片）的界面布局。
 */
public class SubmitCommentActionSheet extends Dialog {

    private String TAG = "ActionSheet";

    private EditText commendEdit;
    private ImageView addpic;
    View layout;
    private ZActivity mActivity;
    private LinearLayout tougaoPic;
    private TextView remaining_pics;
    private RelativeLayout tougao_cothers;
    private LinearLayout myLinearLayout;
    private Button comment_send;

    private String commentText = "";

    /**
     * Blocks a second send while one is in flight; every early exit of the send click sets it back
     * to false, and ResponseHandler clears it when the reply arrives.
     */
    private boolean isSendingComment = false;

    /**
     * Request whose field map is posted by the upload; the worker writes the trimmed comment text
     * into its content field.
     */
    SubmitArticleCommentRq articleCommentRq;
    SubmitCommentRq commentRq;
    /**
     * File paths of the chosen pictures in pick order; it drives both the preview strip and the
     * bitmaps that are uploaded.
     */
    private ArrayList<String> picList;

    /**
     * True while the content view is not attached; show attaches the layout only when this is set
     * and dismissMenu sets it again, so repeated show calls don't add the layout twice.
     */
    private boolean mDismissed = true;
    public Dialog dialog;

    private OnSubmitListener mOnSubmitListener;

    public interface OnSubmitListener {
        public void onSuccess(SubmitCommentActionSheet actionSheet);

        public void onCancel(SubmitCommentActionSheet actionSheet);
    }

    public SubmitCommentActionSheet(ZActivity context) {
        // Full-screen light theme with no title bar; the window is then pinned to the bottom and
        // given a fully transparent background, so only the inflated layout is visible.
        super(context, android.R.style.Theme_Light_NoTitleBar);
        mActivity = context;

        getWindow().setGravity(Gravity.BOTTOM);
        Drawable background = new ColorDrawable();
        background.setAlpha(0);
        getWindow().setBackgroundDrawable(background);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; show attaches it to the window later.
        layout = inflater.inflate(R.layout.comment_edit, null);

        initView(layout);
    }

    /**
     * 控件布局初始化
     *
     * @param layout
     */
    private void initView(View layout) {
        addpic = (ImageView) layout.findViewById(R.id.commend_addpic);
        commendEdit = (EditText) layout.findViewById(R.id.commend);

        remaining_pics = (TextView) layout.findViewById(R.id.remaining_pics);
        tougao_cothers = (RelativeLayout) layout.findViewById(R.id.tougao_cothers);
        myLinearLayout = (LinearLayout) layout.findViewById(R.id.myLinearLayout);
        tougaoPic = (LinearLayout) layout.findViewById(R.id.tougao_pic_in);
        comment_send = (Button) layout.findViewById(R.id.comment_send);

        addpic.setOnClickListener(mOnclickListener);
        comment_send.setOnClickListener(mOnclickListener);

        picList = new ArrayList<String>();
    }

    View.OnClickListener mOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commend_addpic:
                    tougao$addimage(v);
                    break;
                case R.id.comment_send:
                    // 发表评论
                    if (!isSendingComment) {
                        isSendingComment = true;
                        if (BaseUtil.isNetworkAvailable(mActivity)) {
                            commentText = commendEdit.getText().toString().trim();
                            // Length is taken after trimming, so surrounding spaces don't count;
                            // fewer than 3 characters is rejected, with the limit shown in the
                            // message.
                            int commend_num = commentText.length();
                            int commentSize = 3;
                            if (commend_num < commentSize) {
                                mActivity.$toast(mActivity.getString(R.string.commend_limit, commentSize));
                                isSendingComment = false;
                            } else if (commend_num > 500) {
                                // For example, 620 characters gives num 120, and the toast tells
                                // how many characters are over the 500 limit.
                                int num = commend_num - 500;
                                mActivity.$toast(mActivity.getString(R.string.text_beyond) + num
                                        + mActivity.getString(R.string.again_input));
                                isSendingComment = false;
                            } else {
                                // 发表评论
                                if (new BaseSharedPreferenceHelper(mActivity).getIsLogined()) {
                                    createInfoDetailComment();
                                } else {
                                    // 显示登录页面
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    mActivity.startActivity(intent);
                                    isSendingComment = false;
                                }
                            }
                        } else {
                            mActivity.$toast(mActivity.getString(R.string.network_error_hint), false);
                            isSendingComment = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发表评论
     */
    public void createInfoDetailComment() {
        // A new single-thread executor is made for each send; shutdown lets the queued upload
        // finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(runnable);
        executor.shutdown();
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            String url = HttpConstantUtil.getHostUrl("release", false)
                    + "?r=article/comment";
            // An empty comment leaves the request's content unchanged; the click handler already
            // rejects text under 3 characters.
            if (!TextUtils.isEmpty(commentText)) {
                articleCommentRq.content = commentText;
            }
            ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
            for (int i = 0; i < picList.size(); i++) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // Halves each side of every picture before upload, a quarter of the pixels, which
                // limits memory use and upload size.
                option.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(picList.get(i),
                        option);
                listBitmap.add(bitmap);
            }
            ArrayList<NameValuePair> params = UploadUtil
                    .getparam(articleCommentRq.getMap());
            // Bitmaps go under the multipart field name image[]; the reply is posted to a handler
            // on the main looper, so the UI work in handleMessage runs on the UI thread.
            UploadUtil.uploadHeader(url, params,
                    new ResponseHandler(), listBitmap, "image[]", null,
                    mActivity, null);
        }
    };

    // 选择图片的结果回调
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Each picked path is appended, so new picks add to those already chosen; a null
            // result adds nothing but still refreshes the strip.
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    String photoPath = resultList.get(i).getPhotoPath();
                    L.i(TAG, "Phote " + i + ":" + photoPath);
                    picList.add(photoPath);
                }
            }
            // 清除cache
            GalleryFinal.cleanCacheFile();
            showPreviewPicture();
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The view tag holds how many pictures may still be chosen. With no tag (the first add button)
     * it defaults to 5 minus the pictures already chosen. The tag must be numeric, or parseInt throws.
     */
    public void tougao$addimage(View v) {
        // tag中保存还可以选择的图片数量
        Object tag = v.getTag();
        // For example, with 2 pictures already chosen and no tag, maxNum is 3.
        int maxNum = 5 - picList.size();
        if (tag != null && !TextUtils.isEmpty(tag.toString())) {
            maxNum = Integer.parseInt(tag.toString());
        }
        // A count of zero or less returns without opening the picker.
        if (maxNum <= 0) {
            return;
        }
        L.i(TAG, "maxNum=" + maxNum);
        // Old gallery cache files are removed before a new pick starts.
        GalleryFinal.cleanCacheFile();
        ChooseImagesUtil.getInstance(mActivity).chooseImages(maxNum
                , mActivity.getSupportFragmentManager()
                , mOnHanlderResultCallback);
    }

    /**
     * 显示图片预览
     */
    @SuppressWarnings("deprecation")
    private void showPreviewPicture() {
        // Every call rebuilds the whole strip from picList, so callers only change the list and
        // call this again.
        showOrHidePicLayout(false);
        if (picList.size() > 0) {
            if (tougaoPic != null) {
                tougaoPic.removeAllViews();
            }
            tougao_cothers.setVisibility(View.VISIBLE);
            for (int i = 0; i < picList.size(); i++) {
                File f1 = new File(picList.get(i));
                // A missing file or an image that can't be decoded ends the rebuild at this item.
                if (!f1.exists()) {
                    return;
                }
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // A large sample size keeps thumbnail decoding cheap; the picture is decoded again
                // at a larger size for the upload.
                bmOptions.inSampleSize = 6;
                Bitmap b = BitmapFactory.decodeFile(picList.get(i),
                        bmOptions);

                if (b == null) {
                    return;
                }

                RelativeLayout rlItem = (RelativeLayout) View.inflate(
                        mActivity, R.layout.pic_added_layout, null);
                rlItem.setId(i + 12315);
                ImageView imvItem = (ImageView) rlItem
                        .findViewById(R.id.added_pic);

                imvItem.setImageBitmap(b);

                ImageView imvDelete = (ImageView) rlItem
                        .findViewById(R.id.del_but);
                // The delete button carries the path, so its click can remove that exact entry
                // from picList.
                imvDelete.setTag(picList.get(i));

                imvDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to this path, then rebuilds the strip,
                        // which also refreshes the count text and the add tile.
                        picList.remove(v.getTag());
                        tougaoPic.removeView((View) v.getParent());
                        showPreviewPicture();
                    }
                });
                rlItem.setTag(picList.get(i));

                tougaoPic.addView(rlItem);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, SizeUtils.dp2px(23), 0, SizeUtils.dp2px(23));
            remaining_pics.setLayoutParams(params);
            // Counted before the add tile is appended, so the child count equals the thumbnails
            // shown; with 3 thumbnails the text reports 3 chosen and 2 more allowed.
            remaining_pics.setText("已选" + tougaoPic.getChildCount() + "张，还可以添加"
                    + (5 - tougaoPic.getChildCount()) + "张");
            remaining_pics.postInvalidate();

            // The add tile appears only while fewer than 5 pictures are chosen.
            if (picList.size() < 5) {
                RelativeLayout rlItem = (RelativeLayout) View.inflate(
                        mActivity, R.layout.pic_added_layout, null);
                ImageView imvItem = (ImageView) rlItem
                        .findViewById(R.id.added_pic);
                rlItem.findViewById(R.id.del_but).setVisibility(View.GONE);
                imvItem.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.photo_add_icon));
                imvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile is itself a child, so it is subtracted: 3 thumbnails plus
                        // the tile gives 4 children and leftNum 5 - 3 = 2, passed through the tag
                        // to tougao$addimage.
                        int leftNum = 5 - (tougaoPic.getChildCount() - 1);
                        L.i(TAG, "leftNum=" + leftNum);
                        v.setTag(leftNum);
                        tougao$addimage(v);
                    }
                });

                tougaoPic.addView(rlItem);
            }
        } else {
            // With no pictures the strip is emptied and hidden, and the input row drops back to
            // the bottom.
            tougaoPic.removeAllViews();
            tougao_cothers.setVisibility(View.GONE);
            showOrHidePicLayout(true);
        }
    }

    /**
     * 清除输入内容以及图片
     */
    public void clear() {
        // Empties the thumbnails, the text and the chosen paths, so the next comment starts with
        // nothing attached.
        if (tougaoPic != null) {
            tougaoPic.removeAllViews();
        }
        if (commendEdit != null) {
            commendEdit.setText("");
        }
        if (picList != null) {
            picList.clear();
        }
    }

    /**
     * 隐藏或显示图片预览
     *
     * @param inputShowing
     */
    private void showOrHidePicLayout(boolean inputShowing) {

        // false shows the picture area and puts the input row above it; true hides the picture
        // area and aligns the input row to the bottom of the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (!inputShowing && picList.size() >= 0) {
            tougao_cothers.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.ABOVE, R.id.tougao_cothers);
            myLinearLayout.setLayoutParams(params);
            myLinearLayout.postInvalidate();


        } else {
            tougao_cothers.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            myLinearLayout.setLayoutParams(params);
            myLinearLayout.postInvalidate();
        }
    }

    @Override
    public void show() {
        if (mDismissed) {
            super.show();
            // A view can have only one parent, so the layout is detached from any earlier window
            // before it is added again.
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            getWindow()
                    .addContentView(
                            layout,
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));

            mDismissed = false;
        }
    }

    /**
     * Must be set before a send, since the upload reads and writes this request.
     */
    public void setCommentInfo(SubmitArticleCommentRq info) {
        articleCommentRq = info;
    }

    public void setCommentInfo(SubmitCommentRq info) {
        commentRq = info;
    }

    /**
     * Must be set before a reply with the matching code arrives, since the handler calls onSuccess
     * on it directly.
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnSubmitListener = listener;
    }

    /**
     * Acts only once per show; setting mDismissed again lets the next show attach the layout.
     */
    public void dismissMenu() {
        if (!mDismissed) {
            this.dismiss();

            onDismiss();
            mDismissed = true;
        }
    }

    private void onDismiss() {
    }

    private class ResponseHandler extends Handler {

        public ResponseHandler() {
            // Bound to the main looper, so reply handling can touch views whatever thread the
            // upload posts from.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only messages with this what value are handled; any other message is ignored.
                case 99999999:
                    // Cleared first, so even a malformed reply lets the user send again.
                    isSendingComment = false;
                    try {
                        JSONObject info = new JSONObject((String) msg.obj);
                        String code = info.getString("code");
                        JSONObject json = new JSONObject((String) msg.obj);
                        // The server message is URL-decoded as UTF-8 before it is shown.
                        String toastContent = URLDecoder.decode(
                                json.getString("msg"),
                                "UTF-8");

                        // Only this code notifies the listener; the message is toasted and the
                        // sheet dismissed for any reply that parses.
                        if ("E00000000".equals(code)) {
                            mOnSubmitListener.onSuccess(SubmitCommentActionSheet.this);
                        }
                        mActivity.$toast(toastContent);
                        SubmitCommentActionSheet.this.dismissMenu();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
