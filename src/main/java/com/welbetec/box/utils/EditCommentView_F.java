/*
 * Runs a comment input panel inside a host layout: it opens the panel for an article or a post
 * comment, optionally as a reply, lets the user attach pictures through GalleryFinal, checks text
 * length and network, then uploads on a background executor. The result comes back to
 * ResponseHandler, which closes the panel and notifies the caller. Views, ids, draft text and
 * picture paths sit in static fields, so getInstance must set the activity and layout before the
 * constructor reads them. The path runs open*Page, then optionally the chooser and
 * showPreviewPicture, then the send click, createComment, a runnable, and handleMessage. A
 * non-empty aid selects the article endpoint, and the handler nulls aid and pid after each reply.
 */
package com.welbetec.box.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.sxwz.qcodelib.base.ZActivity;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.sxwz.qcodelib.utils.ToastUtil;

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
 * Most state is static, so every instance shares one set of panel views, one picture list and one
 * set of draft ids, bound to whatever the last getInstance call passed.
 */
public class EditCommentView_F {
    private static EditText commendEdit;
    private static RelativeLayout editCommendlaytou;
    private static OnSubmitListener mOnSubmitListener;
    private static Activity mActivity;
    /**
     * A non-empty aid makes createComment choose the article endpoint; pid is the post id; cid and
     * ppid go into both request types and are set to "0" when opened without them.
     */
    private static String aid;
    private static String pid;
    private static String cid;
    private static String ppid;
    private static String content;
    /**
     * Picked picture file paths in the order they were added; they are decoded again at upload
     * time.
     */
    private static ArrayList<String> picList;
    private static LinearLayout tougaoPic;
    private static ExecutorService singleThreadExecutor;
    private static String TAG = "EditCommentView";
    /**
     * Feeds only the remaining-characters value in the watcher; the send click enforces its own 3
     * to 500 range.
     */
    private static int maxCommentTextNum = 140;
    private ImageView addpic;
    private Button comment_send;
    private RelativeLayout edit_commend_use_for_hidden;
    private LinearLayout myLinearLayout;
    private TextView remaining_pics;
    private RelativeLayout tougao_cothers;
    private ResponseHandler mHandler = new ResponseHandler();
    /**
     * Blocks repeat sends: set before validation, cleared on each rejection path and when the
     * handler processes the reply message, so taps during an upload do nothing.
     */
    boolean isSendingComment = false;
    /**
     * How many more pictures the chooser may return; showPreviewPicture recomputes it as 5 minus
     * the selected count, e.g. 3 picked gives 2.
     */
    private int maxNum = 5;
    TextWatcher mEditWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(commendEdit.getText())) {
                int length = commendEdit.getText().length();
                int residual = maxCommentTextNum - length;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };
    private ProgressDialog mLoadingDialog;
    View.OnClickListener mOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commend_addpic:
                    tougao$addimage();
                    break;
                case R.id.comment_send:
                    // Tapping send again while this flag is true is ignored entirely.
                    if (!isSendingComment) {
                        isSendingComment = true;
                        if (BaseUtil.isNetworkAvailable(mActivity)) {
                            // Stored in a static field because the upload runnable reads it later
                            // on the executor thread.
                            content = commendEdit.getText().toString();
                            int commend_num = content.length();
                            int i_commentSize = 3;
                            // Example: "ok" has length 2, below 3, so the limit toast shows and
                            // the flag is released.
                            if (commend_num < i_commentSize) {
                                $toast(mActivity.getString(R.string.commend_limit, i_commentSize));
                                isSendingComment = false;
                                return;
                            } else if (commend_num > 500) {
                                int num = commend_num - 500;
                                $toast(mActivity.getString(R.string.text_beyond) + num + mActivity.getString(R.string.again_input));
                                isSendingComment = false;
                                return;
                            } else {
                                createComment();
                            }
                        } else {
                            $toast(mActivity.getString(com.welbetec.box.R.string.network_error_hint), false);
                            isSendingComment = false;
                        }
                    }
                    break;
                // Closes the panel and keyboard; any exception is printed and the panel state is
                // left as is.
                case R.id.edit_commend_use_for_hidden:
                    try {
                        editCommendlaytou.setVisibility(View.GONE);
                        BaseUtil.hideInputMethod(editCommendlaytou);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the static activity and layout, so it only works after getInstance has assigned them.
     */
    private EditCommentView_F() {
        initView(mActivity, editCommendlaytou);
    }

    /**
     * Each call builds a new instance and rebinds all static views, listeners and an empty picture
     * list to the given layout.
     */
    public static EditCommentView_F getInstance(Activity activity, RelativeLayout editCommendlaytouTemp) {
        mActivity = activity;
        editCommendlaytou = editCommendlaytouTemp;
        return new EditCommentView_F();
    }

    /**
     * Any child id missing from the layout leaves a null view and fails when its listener is set.
     */
    private void initView(Activity activity, RelativeLayout editCommendlaytou) {
        /*获取所有需要的相应控件*/
        addpic = (ImageView) editCommendlaytou.findViewById(R.id.commend_addpic);
        commendEdit = (EditText) editCommendlaytou.findViewById(R.id.commend);
        remaining_pics = (TextView) editCommendlaytou.findViewById(R.id.remaining_pics);
        tougao_cothers = (RelativeLayout) editCommendlaytou.findViewById(R.id.tougao_cothers);
        edit_commend_use_for_hidden = (RelativeLayout) editCommendlaytou.findViewById(R.id.edit_commend_use_for_hidden);
        myLinearLayout = (LinearLayout) editCommendlaytou.findViewById(R.id.myLinearLayout);
        tougaoPic = (LinearLayout) editCommendlaytou.findViewById(R.id.tougao_pic_in);
        comment_send = (Button) editCommendlaytou.findViewById(R.id.comment_send);

        /*设置点击事件*/
        addpic.setOnClickListener(mOnclickListener);
        comment_send.setOnClickListener(mOnclickListener);
        edit_commend_use_for_hidden.setOnClickListener(mOnclickListener);

        // A fresh list here drops pictures picked through an earlier instance.
        picList = new ArrayList<String>();
        mLoadingDialog = ProgressDialog.createDialog(activity);
    }

    /**
     * 打开文章评论详情页
     * @param replyName 回复的人名，不写传null
     * @param article_id 文章id
     */
    public void openArticleCommentPage(String replyName, @NonNull String article_id, String cid, String ppid, OnSubmitListener mOnSubmitListener) {
        this.mOnSubmitListener = mOnSubmitListener;
        aid = article_id;
        // Empty or null ids become "0", so both request types always carry cid and ppid.
        if (!TextUtils.isEmpty(cid)) {
            this.cid = cid;
        } else {
            this.cid = "0";
        }
        if (!TextUtils.isEmpty(ppid)) {
            this.ppid = ppid;
        } else {
            this.ppid = "0";
        }
        // Tests the parameters, not the defaulted fields: the picture button shows only when both
        // arguments are null, and an empty string hides it.
        if (cid == null && ppid == null){//判断是不是回复的人
            addpic.setVisibility(View.VISIBLE);
        } else {
            addpic.setVisibility(View.GONE);//回复他人时不显示addpic
        }
        // Only a non-null ppid argument adds the reply prefix; with replyName null the field is
        // just cleared.
        if (ppid == null) {
            //不是回复时
            initReplyCommentViews(null);
        } else {
            //回复他人时
            initReplyCommentViews(replyName);
        }
        // Shows the panel and keyboard, then hides the picture area until a picture is chosen.
        commentViewShow();
        showOrHidePicLayout(true);
    }

    /**
     * 打开交流区评论详情页
     * @param replyName 回复的人名，不写传null
     */
    public void openExchangeCommentPage(String replyName, @NonNull String post_id, String cid, String ppid, OnSubmitListener mOnSubmitListener) {
        // Same flow as the article page, but it sets only pid; createComment still picks the
        // article route if aid is non-empty, so aid must have been cleared by the previous reply.
        this.mOnSubmitListener = mOnSubmitListener;
        pid = post_id;
        if (!TextUtils.isEmpty(cid)) {
            this.cid = cid;
        } else {
            this.cid = "0";
        }
        if (!TextUtils.isEmpty(ppid)) {
            this.ppid = ppid;
        } else {
            this.ppid = "0";
        }
        if (cid == null && ppid == null){//判断是不是回复的人
            addpic.setVisibility(View.VISIBLE);
        } else {
            addpic.setVisibility(View.GONE);//回复他人时不显示addpic
        }
        if (ppid == null) {
            //不是回复时
            initReplyCommentViews(null);
        } else {
            //回复他人时
            initReplyCommentViews(replyName);
        }
        commentViewShow();
        showOrHidePicLayout(true);
    }

    /**
     * Clears the field and, for replies, prefills "reply" + name + "：" with the caret after it;
     * the prefix counts toward the 3 to 500 limit.
     */
    private void initReplyCommentViews(String replyName) {
        commendEdit.setText("");
        if (replyName != null) {
            String replyHint = mActivity.getString(R.string.reply) + replyName + "：";
            commendEdit.setText(replyHint);
            commendEdit.setSelection(replyHint.length());
        }

        // Adds the same watcher object on each open.
        commendEdit.addTextChangedListener(mEditWatcher);
        commendEdit.setFocusableInTouchMode(true);
        commendEdit.setOnClickListener(mOnclickListener);
        commendEdit.requestFocus();
    }

    private void commentViewShow() {
        // The keyboard is toggled, the window is set to resize for it, and the edit field gets
        // focus.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
        editCommendlaytou.setVisibility(View.VISIBLE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commendEdit.setFocusable(true);
        commendEdit.setFocusableInTouchMode(true);
        commendEdit.requestFocus();

        // Hides the picture area while typing starts; callers then set it to GONE through
        // showOrHidePicLayout(true).
        if (tougao_cothers.getVisibility() == View.VISIBLE) {
            tougao_cothers.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Passing false shows the picture area and true hides it.
     */
    private void showOrHidePicLayout(boolean inputShowing) {
        if (!inputShowing && picList.size() >= 0) {
            tougao_cothers.setVisibility(View.VISIBLE);
        } else {
            tougao_cothers.setVisibility(View.GONE);
        }
    }

    /**
     * The activity must be a ZActivity, or the cast throws; the chooser is limited to maxNum new
     * pictures.
     */
    public void tougao$addimage() {
        L.i(TAG, "maxNum=" + maxNum);
        GalleryFinal.cleanCacheFile();
        ChooseImagesUtil.getInstance(mActivity).chooseImages(maxNum, ((ZActivity) mActivity).getSupportFragmentManager(), mOnHanlderResultCallback);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Appends the paths without replacing earlier ones; a null list adds nothing, but the
            // preview is still rebuilt.
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    String path = resultList.get(i).getPhotoPath();
                    L.i(TAG, "Phote " + i + ":" + path);
                    picList.add(path);
                }
            }
            GalleryFinal.cleanCacheFile();
            showPreviewPicture();
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Rebuilds every thumbnail tile from picList and is called again after each delete.
     */
    private void showPreviewPicture() {
        showOrHidePicLayout(false);
        maxNum = 5 - picList.size();
        if (picList.size() > 0) {
            if (tougaoPic != null) {
                tougaoPic.removeAllViews();
            }
            tougao_cothers.setVisibility(View.VISIBLE);
            for (int i = 0; i < picList.size(); i++) {
                File file = new File(picList.get(i));
                // A missing file or failed decode returns at once, skipping later thumbnails, the
                // count text and the add tile.
                if (!file.exists())
                    return;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoders round this down to a power of two, so a 4000x3000 photo decodes at
                // about 1000x750.
                options.inSampleSize = 6;
                Bitmap thumb = BitmapFactory.decodeFile(picList.get(i), options);
                if (thumb == null)
                    return;
                RelativeLayout rlItem = (RelativeLayout) View.inflate(mActivity, R.layout.pic_added_layout, null);
                // Tiles get ids that differ by their index in picList.
                rlItem.setId(12315 + i);
                ImageView imvItem = (ImageView) rlItem.findViewById(R.id.added_pic);
                imvItem.setImageBitmap(thumb);
                ImageView imvDelete = (ImageView) rlItem.findViewById(R.id.del_but);
                // The path is the tag, so a delete removes the first list entry equal to it and
                // then rebuilds the strip.
                imvDelete.setTag(picList.get(i));
                imvDelete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        picList.remove(v.getTag());
                        tougaoPic.removeView((View) v.getParent());
                        showPreviewPicture();
                    }
                });
                rlItem.setTag(picList.get(i));
                tougaoPic.addView(rlItem);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
            remaining_pics.setLayoutParams(params);
            // At this point the child count equals the thumbnails added; e.g. 2 pictures shows 2
            // selected and 3 more allowed.
            remaining_pics.setText("已选" + tougaoPic.getChildCount() +"张，还可以添加" + maxNum + "张");
            remaining_pics.postInvalidate();

            // An extra add tile, with no delete button, appears only while fewer than 5 pictures
            // are held.
            if(picList.size() < 5) {
                RelativeLayout rlItem = (RelativeLayout) View.inflate(mActivity, R.layout.pic_added_layout, null);
                ImageView imvItem = (ImageView) rlItem.findViewById(R.id.added_pic);
                rlItem.findViewById(R.id.del_but).setVisibility(View.GONE);
                imvItem.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.photo_add_icon));
                imvItem.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        tougao$addimage();
                    }
                });
                tougaoPic.addView(rlItem);
            }
        } else {
            // With no pictures, the strip is emptied and the area hidden.
            if (tougaoPic != null) {
                tougaoPic.removeAllViews();
            }
            tougao_cothers.setVisibility(View.GONE);
            showOrHidePicLayout(true);
        }
    }

    /**
     * Resets the shared draft: thumbnails, text and paths; it leaves the panel visibility and
     * maxNum alone.
     */
    public static void clear() {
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
     * Each submit makes a new single-thread executor, which the handler shuts down; an empty aid
     * sends a post comment.
     */
    public void createComment() {
        loadingDialogShow();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        if (TextUtils.isEmpty(aid)) {
            singleThreadExecutor.execute(tieCommentRunnable);
        } else {
            singleThreadExecutor.execute(infoCommentRunnable);
        }
    }

    Runnable tieCommentRunnable = new Runnable() {

        @Override
        public void run() {
            // Post comments go to post/comment with pictures under "attachment[]".
            String url = HttpConstantUtil.getHostUrl("release",false) + "?r=post/comment";
            SubmitCommentRq rq = new SubmitCommentRq();
            rq.ppid = EditCommentView_F.ppid;
            rq.cid = cid;
            rq.pid = pid;
            if (!TextUtils.isEmpty(content))
                rq.content = content;
            ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
            for (int i = 0; i < picList.size(); i++) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // inSampleSize 2 halves each side before upload, e.g. 4000x3000 becomes 2000x1500.
                option.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(picList.get(i), option);
                listBitmap.add(bitmap);
            }
            ArrayList<NameValuePair> params = UploadUtil.getparam(rq.getMap());
            // Receives mHandler so the reply can reach ResponseHandler.
            UploadUtil.uploadHeader(url, params, mHandler, listBitmap, "attachment[]", null, mActivity, null);
        }
    };

    Runnable infoCommentRunnable = new Runnable() {

        @Override
        public void run() {
            // Article comments go to article/comment with pictures under "image[]".
            String url = HttpConstantUtil.getHostUrl("release",false) + "?r=article/comment";
            SubmitArticleCommentRq rq = new SubmitArticleCommentRq();
            rq.aid = aid;
            rq.ppid = ppid;
            rq.cid = cid;
            if (!TextUtils.isEmpty(content))
                rq.content = content;
            ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 2;
            for (int i = 0; i < picList.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(picList.get(i), option);
                listBitmap.add(bitmap);
            }
            ArrayList<NameValuePair> params = UploadUtil.getparam(rq.getMap());
            UploadUtil.uploadHeader(url, params, mHandler, listBitmap, "image[]", null, mActivity, null);
        }
    };

    /**
     * A Handler built with no Looper argument uses the constructing thread's Looper, so
     * handleMessage runs on that thread and may touch views.
     */
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The dialog closes for every message, but only what 99999999 resets the ids, the
            // executor and isSendingComment.
            loadingDialogDismiss();
            switch (msg.what) {
                case 99999999:{
                    // Clearing aid lets a later post comment take the post route in createComment.
                    aid = null;
                    pid = null;
                    singleThreadExecutor.shutdown();
                    isSendingComment = false;
                    try {
                        L.i(TAG, msg.obj.toString());
                        String code = new JSONObject((String) msg.obj).getString("code");
                        String toastContent = URLDecoder.decode(new JSONObject((String) msg.obj).getString("msg"), "UTF-8");
                        // Only code "E00000000" calls the listener; a null listener would throw
                        // here.
                        if ("E00000000".equals(code)) {
                            mOnSubmitListener.onSuccess();
                        }

                        // The URL-decoded server message is shown whether or not the code meant
                        // success.
                        $toast(toastContent);

                        // If JSON parsing fails, control jumps past these lines and the panel
                        // stays open.
                        editCommendlaytou.setVisibility(View.GONE);
                        BaseUtil.hideInputMethod(editCommendlaytou);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 提交回调
     */
    public interface OnSubmitListener {
        public void onSuccess();
    }

    /**
     * Shortcut that always passes true as the isRight flag.
     */
    public void $toast(String msg) {
        ToastUtil.showToast(mActivity, msg, true);

    }

    public void $toast(String msg, boolean isRight) {
        ToastUtil.showToast(mActivity, msg, isRight);
    }

    protected void $toast(int resId, boolean isRight) {
        ToastUtil.showToast(mActivity, resId, isRight);
    }

    public void loadingDialogDismiss() {
        // Skips dialog work once the activity is finishing.
        if (!mActivity.isFinishing()) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    public void loadingDialogShow() {
        if (!mActivity.isFinishing()) {
            // Shows the dialog only if it is not already showing, so repeated calls stay harmless.
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }
}
