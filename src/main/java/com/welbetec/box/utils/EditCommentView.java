/*
 * Drives a bottom comment composer inside a host layout: an open method stores the target ids,
 * fills the box with an optional reply prefix and shows the keyboard; the gallery picker fills a
 * picture strip; and the send button validates the text and uploads it with the pictures on a
 * worker thread. Most state is static, so the ids, typed text and picture list are shared through
 * the single instance that getInstance hands out. getInstance must run before any other method,
 * because the constructor binds to the layout it stores. The upload result comes back to
 * ResponseHandler, which resets the ids and the send guard and clears the pictures on success.
 */
package com.welbetec.box.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.SubmitArticleCommentRq;
import com.welbetec.box.http.entity.SubmitCommentRq;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.ui.activity.BaseActivity;
import com.welbetec.box.ui.activity.LoginActivity;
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

public class EditCommentView implements View.OnClickListener {

    /**
     * Log tag passed to L.i.
     */
    private static String TAG = "EditCommentView";
    /**
     * Replaced on every getInstance call; used for toasts, strings, the inflater and the loading
     * dialog.
     */
    private static BaseActivity mActivity;
    /**
     * Root panel whose identity decides whether getInstance reuses or rebuilds the instance.
     */
    private static RelativeLayout editCommendlaytou;
    private static EditCommentView editCommentView;
    private RelativeLayout edit_commend_use_for_hidden;
    private static LinearLayout tougaoPic;
    private LinearLayout myLinearLayout;
    private static EditText commendEdit;
    private ImageView addpic;
    /**
     * Only read by the text watcher; the send check uses its own limits of 3 and 500 characters.
     */
    private static int maxCommentTextNum = 140;
    /**
     * Absolute file paths of chosen pictures, in pick order; recreated empty by each initView.
     */
    private static ArrayList<String> picList;
    private RelativeLayout tougao_cothers;
    /**
     * Created with the instance, so it handles messages on the looper of the thread that calls
     * getInstance.
     */
    private ResponseHandler mHandler = new ResponseHandler();
    /**
     * Set when a send starts and cleared on every early exit or on the server reply, so double
     * taps send once.
     */
    boolean isSendingComment = false;
    private Button comment_send;
    /**
     * Pictures still allowed in the picker, recomputed as 5 minus the chosen count.
     */
    private int maxNum = 5;
    private TextView remaining_pics;
    /**
     * Ids of the comment target and the text being sent; read by the upload runnables on the
     * worker thread.
     */
    private static String aid, cid, ppid, pid, content;
    /**
     * Text kept when the panel is dismissed, minus any reply prefix, and appended when it reopens.
     */
    private String old_text = "";//文本内容缓存
    private String replyName = "";//被回复人名称

    /**
     * Reads the static editCommendlaytou, so getInstance assigns it before calling this.
     */
    private EditCommentView() {
        initView(editCommendlaytou);
    }

    /**
     * The activity is replaced on every call. A different layout (e.g. the reply sheet's panel)
     * gets a new instance bound to its own views.
     */
    public static EditCommentView getInstance(BaseActivity activity, RelativeLayout rlTopView) {
        EditCommentView.mActivity = activity;
        // A different layout object forces a new instance, which also resets picList to empty.
        if (editCommentView == null || EditCommentView.editCommendlaytou != rlTopView) {
            EditCommentView.editCommendlaytou = rlTopView;
            editCommentView = new EditCommentView();
        }

        return editCommentView;
    }

    /**
     * Looks up every child by id in the given panel and wires clicks back to onClick.
     */
    private void initView(RelativeLayout rlTopView) {
        this.addpic = ((ImageView) rlTopView.findViewById(R.id.commend_addpic));
        EditCommentView.commendEdit = ((EditText) rlTopView.findViewById(R.id.commend));
        remaining_pics = (TextView) rlTopView.findViewById(R.id.remaining_pics);
        tougao_cothers = (RelativeLayout) rlTopView.findViewById(R.id.tougao_cothers);
        this.edit_commend_use_for_hidden = ((RelativeLayout) rlTopView.findViewById(R.id.edit_commend_use_for_hidden));
        this.myLinearLayout = ((LinearLayout) rlTopView.findViewById(R.id.myLinearLayout));
        tougaoPic = ((LinearLayout) rlTopView.findViewById(R.id.tougao_pic_in));
        this.comment_send = (Button) rlTopView.findViewById(R.id.comment_send);
        this.addpic.setOnClickListener(this);
        this.comment_send.setOnClickListener(this);
        this.edit_commend_use_for_hidden.setOnClickListener(this);
        picList = new ArrayList<>();
    }


    /**
     * The null checks below test the raw parameters, not the stored fields: the add-picture button
     * shows only when both cid and ppid are null, so passing "" stores "0" yet still hides it.
     */
    public void openArticleCommentPage(String userName, @NonNull String aid, String cid, String ppid, OnSubmitListener mOnSubmitListener) {
        this.mOnSubmitListener = mOnSubmitListener;
        // aid is static, so it stays set until an exchange open or a server reply clears it,
        // routing sends to article/comment.
        this.aid = aid;
        if (!TextUtils.isEmpty(cid)) {
            EditCommentView.cid = cid;
        } else {
            EditCommentView.cid = "0";
        }
        if (!TextUtils.isEmpty(ppid)) {
            EditCommentView.ppid = ppid;
        } else {
            EditCommentView.ppid = "0";
        }
        if (cid == null && ppid == null) {
            this.addpic.setVisibility(View.VISIBLE);
        } else {
            this.addpic.setVisibility(View.GONE);
        }
        // A non-null ppid means replying to a comment, so the text starts with the reply prefix
        // and userName.
        if (ppid == null) {
            this.initReplyCommentViews(null);
        } else {
            this.initReplyCommentViews(userName);
        }
        this.commentViewShow();
        // Hides the picture area on open; it returns once pictures are chosen.
        this.showOrHidePicLayout(true);
    }

    public void openExchangeCommentPage(String userName,@NonNull String pid,  String cid, String ppid, OnSubmitListener mOnSubmitListener) {
        this.mOnSubmitListener = mOnSubmitListener;
        this.pid = pid;
        // Nulled because createComment picks the article endpoint whenever aid is non-empty.
        this.aid = null; // an unsent article comment's aid would route this to article/comment
        if (!TextUtils.isEmpty(cid)) {
            EditCommentView.cid = cid;
        } else {
            EditCommentView.cid = "0";
        }
        if (!TextUtils.isEmpty(ppid)) {
            EditCommentView.ppid = ppid;
        } else {
            EditCommentView.ppid = "0";
        }
        if (cid == null && ppid == null) {
            this.addpic.setVisibility(View.VISIBLE);
        } else {
            this.addpic.setVisibility(View.GONE);
        }
        if (ppid == null) {
            this.initReplyCommentViews(null);
        } else {
            this.initReplyCommentViews(userName);
        }
        this.commentViewShow();
        this.showOrHidePicLayout(true);
    }

    /**
     * Rebuilds the box text as optional prefix plus the cached old_text and moves the cursor to
     * the end. Example: replying to Bob with old_text "hi" yields the reply string, "Bob：hi".
     */
    private void initReplyCommentViews(String userName) {
        this.replyName = userName;
        // Clearing first drops whatever the previous target left in the box.
        EditCommentView.commendEdit.setText("");
        if (userName != null) {
            String addText = mActivity.getString(R.string.reply) + userName + "：";
            EditCommentView.commendEdit.setText(addText);
            EditCommentView.commendEdit.setSelection(addText.length());
        }
        // Appends after the prefix so a dismissed draft survives reopening.
        EditCommentView.commendEdit.setText(EditCommentView.commendEdit.getText() + this.old_text);
        EditCommentView.commendEdit.addTextChangedListener(this.mEditWatcher);
        EditCommentView.commendEdit.setFocusableInTouchMode(true);
        EditCommentView.commendEdit.setOnClickListener(this);
        EditCommentView.commendEdit.requestFocus();
        EditCommentView.commendEdit.setSelection(EditCommentView.commendEdit.getText().length());
    }

    /**
     * Shows the panel, toggles the soft keyboard and gives the box focus.
     */
    private void commentViewShow() {
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EditCommentView.editCommendlaytou.setVisibility(View.VISIBLE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        EditCommentView.commendEdit.setFocusable(true);
        EditCommentView.commendEdit.setFocusableInTouchMode(true);
        EditCommentView.commendEdit.requestFocus();
        if (tougao_cothers.getVisibility() == View.VISIBLE) {
            tougao_cothers.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * true hides the picture area and false shows it.
     */
    private void showOrHidePicLayout(boolean showEditCommend) {
        if (showEditCommend || picList.size() < 0) {
            tougao_cothers.setVisibility(View.GONE);
        } else {
            tougao_cothers.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Measures the remaining length against maxCommentTextNum after each edit.
     */
    TextWatcher mEditWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            if (!TextUtils.isEmpty(EditCommentView.commendEdit.getText())) {
                int editEnd = EditCommentView.commendEdit.getText().length();
                int tempSelection = maxCommentTextNum - editEnd;
            }
        }
    };

    /**
     * Called once the server accepts a comment; the open methods set it.
     */
    public static interface OnSubmitListener {
        public void onSuccess();
    }

    /**
     * Static, so the listener from the latest open call is used even if the instance is rebuilt.
     */
    static private OnSubmitListener mOnSubmitListener;

    /**
     * Opens the picker capped at maxNum so the total never passes 5; old gallery cache is cleared
     * first.
     */
    public void tougao$addimage() {
        L.i(TAG, "maxNum=" + maxNum);
        GalleryFinal.cleanCacheFile();
        ChooseImagesUtil.getInstance(mActivity).
                chooseImages(maxNum,mActivity.getSupportFragmentManager(), mOnHanlderResultCallback);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // New paths are appended to the ones already chosen, so repeated picks accumulate.
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    String phote = resultList.get(i).getPhotoPath();
                    L.i(TAG, "Phote " + i + ":" + phote);
                    picList.add(phote);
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
     * Rebuilds the strip from picList: one thumbnail with a delete button per path, a counter
     * line, and an add tile while under 5. Example: 2 paths give maxNum 3 and the text
     * "已选2张，还可以添加3张".
     */
    private void showPreviewPicture() {
        showOrHidePicLayout(false);//显示图片布局
        this.maxNum = 5 - picList.size();
        if (picList.size() > 0) {
            if (tougaoPic != null) tougaoPic.removeAllViews();
            tougao_cothers.setVisibility(View.VISIBLE);
            for (int i = 0; i < picList.size(); i++) {
                File f = new File(picList.get(i));
                // Stops building at the first missing or undecodable file, so later thumbnails,
                // the counter and the add tile are not drawn on that pass.
                if (!f.exists()) return;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Downsampled for a small thumbnail; the upload decodes at a larger size.
                options.inSampleSize = 6;
                Bitmap b = BitmapFactory.decodeFile(picList.get(i), options);
                if (b == null) return;
                RelativeLayout rlItem = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.pic_added_layout, tougaoPic, false);
                rlItem.setId(i + 12315);
                ImageView imvItem = (ImageView) rlItem.findViewById(R.id.added_pic);
                imvItem.setImageBitmap(b);
                ImageView imvDelete = (ImageView) rlItem.findViewById(R.id.del_but);
                // The path travels in the tag so the delete handler removes the matching list
                // entry.
                imvDelete.setTag(picList.get(i));
                imvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first equal path, then redraws so maxNum and the counter
                        // follow the new size.
                        picList.remove(v.getTag());//重新调用这个方法
                        tougaoPic.removeView((View) v.getParent());
                        showPreviewPicture();
                    }
                });
                rlItem.setTag(picList.get(i));
                tougaoPic.addView(rlItem);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
            remaining_pics.setLayoutParams(params);
            // Counts child views, which at this point are only the thumbnails because the add tile
            // is added after.
            remaining_pics.setText("已选" + tougaoPic.getChildCount() + "张，还可以添加" + maxNum + "张");
            remaining_pics.postInvalidate();
            // The add tile reopens the picker with the reduced maxNum.
            if (picList.size() < 5) {//小于 限定 图片选择张数
                RelativeLayout rlItem = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.pic_added_layout, tougaoPic, false);
                ImageView imvItem = (ImageView) rlItem.findViewById(R.id.added_pic);
                ImageView imvDelete = (ImageView) rlItem.findViewById(R.id.del_but);
                imvDelete.setVisibility(View.GONE);
                imvItem.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.photo_add_icon));
                imvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tougao$addimage();
                    }
                });
                tougaoPic.addView(rlItem);
            }
        } else {
            if (tougaoPic != null) {
                tougaoPic.removeAllViews();
            }
            tougao_cothers.setVisibility(View.GONE);
            showOrHidePicLayout(true);
        }
    }

    /**
     * Static reset of strip, text and list; dropping the instance makes the next getInstance build
     * a fresh one.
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
        if (editCommentView != null) editCommentView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commend_addpic:
                tougao$addimage();
                break;
            // Checks in order: network, minimum 3 characters, maximum 500, then login. The length
            // includes any reply prefix. Example: 520 characters toasts that 20 are over the
            // limit.
            case R.id.comment_send:
                if (!isSendingComment) {
                    isSendingComment = true;
                    if (BaseUtil.isNetworkAvailable(mActivity)) {
                        EditCommentView.content = EditCommentView.commendEdit.getText().toString();
                        int commend_num = EditCommentView.content.length();
                        int i_commentSize = 3;
                        if (commend_num < i_commentSize) {
                            mActivity.$toast(mActivity.getString(R.string.commend_limit, i_commentSize));
                            isSendingComment = false;
                        } else if (commend_num > 500) {
                            int num = commend_num - 500;
                            mActivity.$toast(mActivity.getString(R.string.text_beyond) + num + mActivity.getString(R.string.again_input));
                            isSendingComment = false;
                        } else if(((BaseActivity) mActivity).mSP.getIsLogined()){
                            createComment();
                        } else {
                            // Not logged in: opens the login screen and keeps the typed text for a
                            // retry.
                            Intent intent = new Intent(mActivity , LoginActivity.class);
                            mActivity.startActivity(intent);
                            isSendingComment = false;
                        }
                    } else {
                        mActivity.$toast(mActivity.getString(R.string.network_error_hint), false);
                        isSendingComment = false;
                    }
                }
                break;
            case R.id.edit_commend_use_for_hidden:
                try {
                    // Caches the draft before hiding. Example: a reply prefix ending "Bob："
                    // followed by "hello" is stored as "hello", cut after the first full-width
                    // colon.
                    old_text = EditCommentView.commendEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(replyName) && old_text.contains(replyName)) {//过滤掉@的人名字
                        old_text = old_text.substring((old_text.indexOf("：") != -1 ? old_text.indexOf("：") + 1 : 0));
                    }
                    EditCommentView.editCommendlaytou.setVisibility(View.GONE);
                    BaseUtil.hideInputMethod(EditCommentView.editCommendlaytou);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a post/comment request from the static ids and text and uploads the pictures as
     * "attachment[]"; runs on the executor thread.
     */
    Runnable tieCommentRunnable = new Runnable() {
        @Override
        public void run() {
            final String url = HttpConstantUtil.getHostUrl("release", false) + "?r=post/comment";
            SubmitCommentRq rq = new SubmitCommentRq();
            rq.ppid = EditCommentView.ppid;
            rq.cid = EditCommentView.cid;
            rq.pid = EditCommentView.pid;
            // Validation already needs 3 or more characters, so content is normally set.
            if (!TextUtils.isEmpty(EditCommentView.content)) {
                rq.content = EditCommentView.content;
            }
            ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
            for (int i = 0; i < EditCommentView.picList.size(); i++) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // Half-size decode keeps upload memory lower than full resolution.
                option.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(EditCommentView.picList.get(i), option);
                listBitmap.add(bitmap);
            }
            // The reply goes to mHandler, handled as message 99999999 in ResponseHandler.
            ArrayList<NameValuePair> params = UploadUtil.getparam(rq.getMap());
            UploadUtil.uploadHeader(url, params, mHandler, listBitmap, "attachment[]", null,
                    mActivity, null);
        }
    };

    /**
     * Same flow as tieCommentRunnable but for articles: it sends aid and uses the "image[]" file
     * field.
     */
    Runnable infoCommentRunnable = new Runnable() {
        @Override
        public void run() {
            final String url = HttpConstantUtil.getHostUrl("release", false) + "?r=article/comment";
            SubmitArticleCommentRq rq = new SubmitArticleCommentRq();
            rq.aid = EditCommentView.aid;
            rq.ppid = EditCommentView.ppid;
            rq.cid = EditCommentView.cid;
            if (!TextUtils.isEmpty(EditCommentView.content)) {
                rq.content = EditCommentView.content;
            }
            ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = 2;
            for (int i = 0; i < EditCommentView.picList.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(EditCommentView.picList.get(i), option);
                listBitmap.add(bitmap);
            }
            ArrayList<NameValuePair> params = UploadUtil.getparam(rq.getMap());
            UploadUtil.uploadHeader(url, params, mHandler, listBitmap, "image[]", null,
                    mActivity, null);
        }
    };

    private static ExecutorService singleThreadExecutor;

    /**
     * A new single-thread executor per send; an empty aid routes to the post endpoint, otherwise
     * the article endpoint.
     */
    public void createComment() {
        mActivity.loadingDialogShow();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        if (TextUtils.isEmpty(aid)) {
            singleThreadExecutor.execute(tieCommentRunnable);
        } else {
            singleThreadExecutor.execute(infoCommentRunnable);
        }
    }

    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog from createComment is closed for any message before checking
            // what.
            mActivity.loadingDialogDismiss();
            switch (msg.what) {
                case 99999999://发表帖子评论
                    // Clearing both ids means the next send routes by whatever the next open call
                    // sets.
                    aid = null;
                    pid = null;
                    // Ends the executor made for this send; the next send creates its own.
                    singleThreadExecutor.shutdown();
                    isSendingComment = false;
                    try {
                        String code = null;
                        String message = null;
                        L.i(TAG, msg.obj.toString());
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        code = jsonObject.getString("code");
                        message = new JSONObject((String) msg.obj).getString("msg");
                        message = URLDecoder.decode(message, "UTF-8");
                        // Success code. data.score is the experience gained; 0 or less shows the
                        // daily-limit toast instead.
                        if ("E00000000".equals(code)) {
                            int score = new JSONObject((String) msg.obj).getJSONObject("data").getInt("score");
                            if (score > 0) addExperienceTip(score);
                            else MyToast.makeText(mActivity, "今日评论经验已达上限", true).show();
                            mOnSubmitListener.onSuccess();
                            old_text = "";
                            // Emptying the list also redraws the strip, counter and picker limit
                            // from zero.
                            picList.clear(); // a sent comment's pictures do not go out again
                            showPreviewPicture(); // strip, counter and picker limit start fresh
                        } else {
                            mActivity.$toast(message);
                        }
                        // The panel closes after both success and error codes; a JSON or decoding
                        // failure skips this and leaves it open.
                        EditCommentView.editCommendlaytou.setVisibility(View.GONE);
                        BaseUtil.hideInputMethod(EditCommentView.editCommendlaytou);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the gain and adds it to the stored user's level_point text. Example: "120" plus 5 is
     * saved as "125"; a non-numeric value throws NumberFormatException.
     */
    private void addExperienceTip(int mExperience) {
        MyToast.makeText(mActivity, "经验+" + mExperience, true).show();
        UserInfoRsEntity userMsg = BaseApplication.getODinBoxDB().getTheLoginedUser("0");
        userMsg.level_point = "" + (Integer.parseInt(userMsg.level_point) + mExperience);
        BaseApplication.getODinBoxDB().saveTheLoginedUser(userMsg);
    }
}
