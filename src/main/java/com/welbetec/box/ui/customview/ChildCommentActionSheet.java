/*
 * Shows one top-level comment and its replies in a bottom dialog that covers 85% of the screen
 * height. A caller builds it with an activity, passes the comment through setCommentInfo, which
 * fills the header and builds the reply list adapter, then calls show. Reloading the replies goes
 * through loadChildCommentList: the request handle is saved in httpType under code 2005, onReponse
 * or onError turns the result into a Message, and ResponseHandler applies it on its own thread to
 * the child list that the adapter also reads. Taps that need a login open a shared reply editor,
 * and a successful submit triggers a rate-limited reload.
 */
package com.welbetec.box.ui.customview;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.box.R;
import com.welbetec.box.adapter.ActionSheetChildCommentListAdapter;
import com.welbetec.box.http.entity.CommentRsEntity;
import com.welbetec.box.http.entity.ExchangeCommentListRq;
import com.welbetec.box.http.entity.ExchangeCommentListRs;
import com.welbetec.box.http.entity.ExchangeImgListEntity;
import com.welbetec.box.http.entity.SubmitArticleCommentRq;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.ui.activity.BaseActivity;
import com.welbetec.box.ui.activity.ImageListViewActivity;
import com.welbetec.box.ui.activity.LoginActivity;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.EditCommentView;
import com.welbetec.box.utils.ViewUtilTools;
import com.sxwz.qcodelib.container.DefaultHeader;
import com.sxwz.qcodelib.utils.AndroidBug5497Workaround;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.sxwz.qcodelib.utils.Utils;
import com.sxwz.qcodelib.widget.RefreshView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChildCommentActionSheet implements HttpRequesterIntf, ActionSheetChildCommentListAdapter.OnItemClickListener, RefreshView.OnFreshListener {
    public Dialog dialog;
    private BaseAndroidUtil base_util;
    private ResponseHandler mHandler;
    /**
     * Maps each request handle returned by HttpMessage.result to its request code, so onReponse
     * can tell which request a response belongs to; only code 2005 is registered here.
     */
    private Map<Object, Integer> httpType;
    private LinearLayout comment_root_view, commnet_ll_comment, ll_child_comment, comment_second_level_comment;
    private TextView commnet_tv_list_title, commnet_user_name, commnet_com_user_lv, comment_content, comment_floor, comment_addtime;
    private TextView item_line;
    private SimpleDraweeView comment_user_icon;
    private GridLayout comment_detail_images_layout;
    private String TAG = "ActionSheet";
    /**
     * Time in milliseconds of the last refresh that onRefresh let through; refreshes arriving
     * within 1000 ms of it are ignored.
     */
    private long lastClickTime;
    private BaseActivity mActivity;
    String postid, article_id, parent_id, floor;
    CommentRsEntity mCommentRsEntity;
    private RefreshView refresh_view;
    private RecyclerView rv_list;
    private RelativeLayout editCommendlaytou;
    ActionSheetChildCommentListAdapter mAdapter;
    ArrayList<CommentRsEntity> list;
    SubmitArticleCommentRq articleCommentRq;
    /**
     * Reply list shared by reference with the adapter; it is cleared and refilled in place and
     * followed by notifyDataSetChanged, so the adapter sees its current contents.
     */
    private ArrayList<CommentRsEntity> child;

    public ChildCommentActionSheet(BaseActivity activity) {
        mActivity = activity;
        if (dialog == null) {
            dialog = new Dialog(mActivity, R.style.Translucent_NoTitle);
        }
        // Keeps the keyboard hidden when the dialog opens, and resizes the window rather than
        // panning it when the keyboard does appear for the reply editor.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.actionsheet_child_comment);
        AndroidBug5497Workaround.assistActivity((FrameLayout) dialog.findViewById(android.R.id.content));
        base_util = BaseAndroidUtil.getInstance(activity);
        httpType = new HashMap<>();
        // The no-argument Handler binds to the looper of the thread that builds the sheet, so
        // handleMessage, which touches views, runs on that thread.
        mHandler = new ResponseHandler();
        child = new ArrayList<>();
        initView();
    }

    private void initView() {
        comment_root_view = dialog.findViewById(R.id.comment_root_view);
        commnet_ll_comment = dialog.findViewById(R.id.ll_comment);
        ll_child_comment = dialog.findViewById(R.id.ll_child_comment);
        comment_second_level_comment = dialog.findViewById(R.id.second_level_comment);
        commnet_tv_list_title = dialog.findViewById(R.id.tv_list_title);
        commnet_user_name = dialog.findViewById(R.id.user_name);
        commnet_com_user_lv = dialog.findViewById(R.id.com_user_lv);
        comment_floor = dialog.findViewById(R.id.comment_floor);
        comment_addtime = dialog.findViewById(R.id.comment_addtime);
        comment_content = dialog.findViewById(R.id.comment_content);
        item_line = dialog.findViewById(R.id.item_line);
        comment_user_icon = dialog.findViewById(R.id.comment_user_icon);
        comment_detail_images_layout = dialog.findViewById(R.id.comment_detail_images_layout);
        refresh_view = dialog.findViewById(R.id.refresh_view);
        rv_list = dialog.findViewById(R.id.rv_list);
        editCommendlaytou = dialog.findViewById(R.id.edit_commend_place_new);
        comment_second_level_comment.setVisibility(View.GONE);
        item_line.setVisibility(View.GONE);
        commnet_tv_list_title.setVisibility(View.GONE);
    }

    /**
     * Reads mCommentRsEntity and floor, so both must be set first, as setCommentInfo does before
     * calling it.
     */
    private void setTieComment() {
        comment_content.setText(mCommentRsEntity.comment_content);
        comment_floor.setText(this.floor + "楼");
        commnet_user_name.setText(mCommentRsEntity.nickname);
        comment_user_icon.setImageURI(mCommentRsEntity.avatar);
        ViewUtilTools.setUserLevel(commnet_com_user_lv, mCommentRsEntity.user_level, mCommentRsEntity.is_admin);
        postImageProcessing(mCommentRsEntity.comment_imgs);
        setReplyTime(comment_addtime, mCommentRsEntity.create_time);
    }

    /**
     * Rebuilds the image grid from scratch: each attachment becomes an ImageView loaded from its
     * originalImg URL, with a height that follows the attachment's aspect ratio. The list is
     * stored as the grid's tag, which the click listener reads back.
     */
    private void postImageProcessing(ArrayList<ExchangeImgListEntity> post_attachments) {
        ArrayList<ExchangeImgListEntity> mPostImagesList = post_attachments;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int weight = displayMetrics.widthPixels;// 屏幕宽度（像素）
        comment_detail_images_layout.setTag(mPostImagesList);
        // A null or empty list empties and hides the grid, leaving the tag set to that list.
        if (mPostImagesList == null || (mPostImagesList != null && mPostImagesList.size() <= 0)) {
            comment_detail_images_layout.removeAllViews();
            comment_detail_images_layout.setVisibility(View.GONE);
            return;
        }
        int imagesSize = mPostImagesList.size();
        int margin = SizeUtils.dp2px(2);
        comment_detail_images_layout.removeAllViews();
        comment_detail_images_layout.setVisibility(View.VISIBLE);
        int maxWidth;
        // The full-width size applies only when the grid carries that id; otherwise each image is
        // sized against half of the screen width less 20 dp and both margins.
        if (comment_detail_images_layout.getId() == R.id.exchange_detail_images_layout) {
            maxWidth = weight - margin * 2;
        } else {
            maxWidth = (weight - SizeUtils.dp2px(20) - (margin * 2)) / 2;
        }
        for (int i = 0; i < imagesSize; i++) {
            ImageView imageView = new ImageView(Utils.getContext());
            imageView.setBackgroundResource(R.color.transparent_color);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Both specs have an undefined start and weight 1, so GridLayout places the images in
            // sequence and shares the width among columns; the width of 0 set below lets the
            // weight decide it.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(Integer.MIN_VALUE, 1f),
                    GridLayout.spec(Integer.MIN_VALUE, 1f));
            layoutParams.setMargins(margin, margin, margin, margin);
            // Width and height arrive as strings and must parse as integers, or parseInt throws
            // NumberFormatException.
            int imageWidth = Integer.parseInt(mPostImagesList.get(i).width);
            int imageHeight = Integer.parseInt(mPostImagesList.get(i).height);
            // Keeps the image's aspect ratio at maxWidth and adds 10 px: with maxWidth 500 and a
            // 1000x800 image, 500 * 800 / 1000 + 10 = 410, using integer division.
            layoutParams.height = maxWidth * imageHeight / imageWidth + 10;
            layoutParams.width = 0;
            base_util.displayImage(mPostImagesList.get(i).originalImg, imageView);
            // Only the first five images get ids, which the click listener maps to a starting
            // picture; later images keep no id.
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
            comment_detail_images_layout.addView(imageView, layoutParams);
        }
    }

    /**
     * A null or empty time clears the view.
     */
    private void setReplyTime(TextView view, String day) {
        if (day == null || (day != null && day.equals(""))) {
            view.setText("");
            return;
        }
        view.setText(BaseUtil.getTimeStr(day));
    }

    /**
     * Opens the full-screen viewer with every URL in the grid's tag list. The picno extra is set
     * only for pic_2 to pic_5, so the first image, or any past the fifth, starts the viewer
     * without it.
     */
    View.OnClickListener mExchangeImageShowClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, ImageListViewActivity.class);
            ArrayList<String> images = new ArrayList<>();
            // Reads the list from the parent grid's tag set in postImageProcessing, so the tapped
            // view must still sit inside that grid.
            ArrayList<ExchangeImgListEntity> mPostImages = (ArrayList<ExchangeImgListEntity>) ((GridLayout) v.getParent()).getTag();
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
            mActivity.startActivity(intent);
        }
    };


    /**
     * Shows the dialog first, then sizes its window: full width, anchored to the bottom, and 85%
     * of the display height, e.g. a 1920 px display gives (int) (1920 * 0.85) = 1632 px.
     */
    public void show() {
        Window dialogWindow = dialog.getWindow();
        // Zero padding on the decor view lets the sheet reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setWindowAnimations(R.style.MyDialogStyle);
        dialog.show();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度匹配父布局
        p.height = (int) (d.getHeight() * 0.85);
        dialog.getWindow().setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(p);
    }

    /**
     * Pull-to-refresh callback, also called after a reply is submitted. It clears the shown
     * replies at once and then requests them again; mAdapter must already exist, so setCommentInfo
     * has to run before any refresh. A call within 1000 ms of the last accepted one does nothing,
     * e.g. one at 1500 ms after one accepted at 1000 ms is dropped.
     */
    @Override
    public void onRefresh() {
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime >= 1000) {
            lastClickTime = currTime;
            if (child != null) {
                child.clear();
                mAdapter.notifyDataSetChanged();
                loadChildCommentList();
            }
            L.i(TAG, "child.size = " + child.size());
        }
    }

    /**
     * Load-more, item taps and first-level comment taps have empty bodies here, so they change
     * nothing in this sheet.
     */
    @Override
    public void onLoadmore() {

    }

    @Override
    public void onItemClick(int position, View view) {

    }

    @Override
    public void onComment_1_Click(String comment_id) {

    }

    /**
     * A tap on a reply: a logged-in user with a network gets the editor addressed to that reply's
     * author and id; a user who is not logged in gets a hint toast and is sent to LoginActivity.
     */
    @Override
    public void onComment_2_Click(String userName, String first_comment_id, String comment_id) {
        if (mActivity.mSP.getIsLogined()) {
            if (BaseUtil.isNetworkAvailable(Utils.getContext())) {
                L.i(TAG, "editCommendlaytou =null : " + (editCommendlaytou == null));
                openEditor(userName, comment_id);
            } else {
                mActivity.$toast("网络异常");
            }
        } else {
            Toast.makeText(Utils.getContext(), Utils.getContext().getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Utils.getContext(), LoginActivity.class);
            intent.putExtra("source", "ding");
            intent.putExtra("type", "dianzan");
            mActivity.startActivity(intent);
        }
    }

    /**
     * The id must be one registered by loadChildCommentList. The whole body is read and decoded
     * with the platform default charset, and a code-2005 response becomes a Message posted to
     * mHandler, so the parsed result reaches the views on the handler's thread.
     */
    @Override
    public void onReponse(Object id, InputStream data) throws IOException {

        int key = httpType.get(id);
        byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
        String res = new String(catchByte);
        L.i(TAG, "response=" + res.toString());
        switch (key) {
            case 2005:
                Message msg_det = HttpMessage.getinstance().getMessage(key, res);
                mHandler.sendMessage(msg_det);
                break;
        }
    }

    @Override
    public void onFileDownloaded(Object id, InputStream data) throws IOException {

    }

    /** The reply editor under this sheet's comment, on its article when it has one, else on its post. */
    private void openEditor(String userName, String ppid) {
        EditCommentView editor = EditCommentView.getInstance(mActivity, editCommendlaytou);
        if (TextUtils.isEmpty(article_id)) editor.openExchangeCommentPage(userName, postid, mCommentRsEntity.comment_id, ppid, mOnSubmitListener);
        else editor.openArticleCommentPage(userName, article_id, mCommentRsEntity.comment_id, ppid, mOnSubmitListener);
    }

    /**
     * A failed request posts a bare 2005 message; with no result parcel in it, the handler ends
     * the refresh and shows the load-failure toast.
     */
    @Override
    public void onError(Object id, String error) {
        mHandler.sendEmptyMessage(2005);
    }

    /**
     * Must be called before show and before any refresh. It stores the comment and its ids, seeds
     * the reply list from the comment's own child list, wires the content tap, fills the header
     * and builds a new adapter over child. A non-empty article_id selects the article endpoint and
     * editor, and parent_id only goes to the adapter.
     */
    public void setCommentInfo(CommentRsEntity mCommentRsEntity, String floor, String postid, String article_id, String parent_id) {
        this.mCommentRsEntity = mCommentRsEntity;
        this.floor = floor;
        this.postid = postid;
        this.article_id = article_id;
        this.parent_id = parent_id;
        child.clear();
        child.addAll(mCommentRsEntity.child);
        comment_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment text replies to the comment itself, with no user name, under
                // the same login and network checks as a reply tap.
                if (mActivity.mSP.getIsLogined()) {
                    if (BaseUtil.isNetworkAvailable(Utils.getContext())) {
                        openEditor(null, mCommentRsEntity.comment_id);
                    } else {
                        mActivity.$toast("网络异常");
                    }
                } else {
                    Toast.makeText(Utils.getContext(), Utils.getContext().getString(R.string.login_hint), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Utils.getContext(), LoginActivity.class);
                    intent.putExtra("source", "ding");
                    intent.putExtra("type", "dianzan");
                    mActivity.startActivity(intent);
                }
            }
        });
        setTieComment();
        initListView();
    }

    /**
     * Each call creates a new adapter over the same child list and makes this sheet the refresh
     * and item listener.
     */
    private void initListView() {
        refresh_view.setListener(this);
        refresh_view.setType(RefreshView.Type.FOLLOW);
        refresh_view.setHeader(new DefaultHeader(mActivity));
        rv_list.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rv_list.setHasFixedSize(true);
        mAdapter = new ActionSheetChildCommentListAdapter(mActivity, child, parent_id);
        mAdapter.setOnItemListener(this);
        rv_list.setAdapter(mAdapter);
    }

    /**
     * Shows the loading dialog, which ResponseHandler dismisses on both success and error. A
     * non-empty article_id selects the article endpoint with aid, otherwise the post endpoint with
     * pid; cid is the top comment's id in both cases.
     */
    public void loadChildCommentList() {
        mActivity.loadingDialogShow();
        ExchangeCommentListRq rq = new ExchangeCommentListRq();
        if (!TextUtils.isEmpty(article_id)) {
            rq.aid = article_id;
            rq.str_interface = "article/child-comment-list";
        } else {
            rq.pid = postid;
            rq.str_interface = "post/child-comment-list";
        }
        rq.cid = mCommentRsEntity.comment_id;
        Object type = HttpMessage.getinstance().result(mActivity, 2005, rq, "POST",
                ChildCommentActionSheet.this);
        // The returned handle is the key onReponse uses to find code 2005.
        httpType.put(type, 2005);
    }


    /**
     * msg.what carries the request code, and only 2005 is handled.
     */
    private class ResponseHandler extends Handler {

        @SuppressWarnings("incomplete-switch")
        @Override
        public void handleMessage(Message msg) {
            mActivity.loadingDialogDismiss();
            switch (msg.what) {
                case 2005:
                    refresh_view.onFinishFreshAndLoad();
                    ExchangeCommentListRs mCommListRs = (ExchangeCommentListRs) msg.getData().getParcelable("result");
                    // A null result, as after onError, or a success code with no data shows the
                    // failure toast and leaves child as it was, which after onRefresh is empty;
                    // any other code shows the server's msg.
                    if (mCommListRs != null) {
                        if ("E00000000".equals(mCommListRs.code)) {
                            if (mCommListRs.data != null && mCommListRs.data.size() > 0) {
                                // Refills the list in place rather than assigning a new one,
                                // because the adapter holds this same list.
                                child.clear();
                                child.addAll(mCommListRs.data);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mActivity.$toast("获取评论列表失败");
                            }
                        } else {

                            mActivity.$toast(mCommListRs.msg);
                        }
                    } else {
                        mActivity.$toast("获取评论列表失败");
                    }
                    break;
            }
        }
    }

    /**
     * After a reply is submitted the list reloads through onRefresh, so the 1000 ms rule applies
     * and a submit right after a refresh does not reload.
     */
    EditCommentView.OnSubmitListener mOnSubmitListener = new EditCommentView.OnSubmitListener() {
        @Override
        public void onSuccess() {
            onRefresh();
        }
    };
}
