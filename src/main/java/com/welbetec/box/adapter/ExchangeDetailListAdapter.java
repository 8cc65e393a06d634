/*
 * Renders a post's detail page as a RecyclerView whose list holds one TieRsEntity (the post) plus
 * CommentRsEntity items (comments), each type bound by its own view holder. Binding the post
 * stores its author and post ids in adapter fields, which comment rows, the click handlers and the
 * child-reply sheet then read. Both holders and the reply rows route clicks through one
 * OnItemClickListener, which must be set before any click. Image grids for the post and comments
 * are built by postImageProcessing, whose click handler either loads a not-yet-downloaded original
 * in place or opens the image viewer.
 */
package com.welbetec.box.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.welbetec.box.http.entity.CommentRsEntity;
import com.welbetec.box.http.entity.ExchangeImgListEntity;
import com.welbetec.box.http.entity.TieRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.ui.activity.BaseActivity;
import com.welbetec.box.ui.activity.ImageListViewActivity;
import com.welbetec.box.ui.customview.ChildCommentActionSheet;
import com.welbetec.box.ui.customview.ChildCommentView;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.welbetec.box.utils.ViewUtilTools;
import com.sxwz.qcodelib.utils.NetworkUtils;
import com.sxwz.qcodelib.utils.SizeUtils;
import com.sxwz.qcodelib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 交换圈帖子详情列表：帖子详细内容与评论
 */
public class ExchangeDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any type
     * other than VIEW_TYPE_COMMENT inflates the detail layout.
     */
    private static final int VIEW_TYPE_DETAIL = 10;
    private static final int VIEW_TYPE_COMMENT = 11;

    private String TAG = ExchangeDetailListAdapter.class.getName();
    /**
     * When true, comment image grids show a thumbnail placeholder instead of loading images; the
     * post's own grid ignores it.
     */
    private boolean isScrolling = false;
    /**
     * Controls whether comment rows show their floor label.
     */
    private boolean isShowLayer = true;
    /**
     * Stored as passed, not copied, so changes the caller makes to this list show up on the next
     * bind or count.
     */
    private List<Object> list;
    private BaseActivity context;
    private BaseAndroidUtil base_util;
    private OnItemClickListener onItemClickListener;
    /**
     * Taken from the most recently bound post in setTieDetail and null until then; comment rows
     * and the reply sheet read them, so they only hold real values once the post row has been
     * bound.
     */
    private String owner_id, post_id;
    /**
     * Shared by every click listener in both holders, so the 500 ms double-tap guard applies
     * across the whole adapter rather than per view.
     */
    private long lastClickTime;


    /**
     * Screen width in pixels, read once at construction; postImageProcessing sizes every image
     * from it.
     */
    int displayMetricsWidth;
    private BaseSharedPreferenceHelper mSp;

    public ExchangeDetailListAdapter(BaseActivity act, List<Object> list) {
        this.list = list;
        this.context = act;
        base_util = BaseAndroidUtil.getInstance(context);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Later display changes such as rotation are not picked up because this is only computed
        // here.
        displayMetricsWidth = dm.widthPixels;
        mSp = new BaseSharedPreferenceHelper(act);
    }


    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    public void setShowLayerLevel(boolean showLayer) {
        isShowLayer = showLayer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_COMMENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exchange_comment_list, parent, false);
            holder = new CommentViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exchange_detail_list, parent, false);
            holder = new DetailViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // Logs the position and the list size on every bind.
        Log.i(TAG, "position=" + position);
        Log.i(TAG, "list.size=" + list.size());
        // Guards against an empty list; the cast below relies on getItemViewType having chosen the
        // holder class from the same object type.
        if (list.size() >= 1) {
            if(list.get(position) instanceof TieRsEntity) {
                DetailViewHolder mDetailViewHolder = (DetailViewHolder) rawHolder;
                setTieDetail(mDetailViewHolder, position);
            } else {
                CommentViewHolder mCommentViewHolder = (CommentViewHolder) rawHolder;
                setTieComment(mCommentViewHolder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per list element: the post plus its comments, including any placeholder comment
        // carrying NULL_TIE_TAG.
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only TieRsEntity rows are detail rows; everything else is treated as a comment and cast
        // to CommentRsEntity when bound.
        return (list.get(position) instanceof TieRsEntity) ? VIEW_TYPE_DETAIL : VIEW_TYPE_COMMENT;
    }

    /**
     * Holds the post row's views; all listed clickable views share one listener that turns the
     * view's position tag into a listener callback.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView user_header_pic;
        private TextView writerName;
        private TextView user_lv;
        private TextView addtime;
        private ImageView ding_img;
        private ImageView collect_img;
        private TextView dingCount;
        private TextView collectCount;
        private TextView tv_report;
        private TextView txt_sort;
        private TextView title_text;
        private TextView content;
        private GridLayout exchange_detail_images_layout;
        private LinearLayout ding_layout, collect_layout, detail_root_view;

        public DetailViewHolder(final View itemView) {
            super(itemView);
            user_header_pic = (SimpleDraweeView) itemView.findViewById(R.id.user_header_pic);
            writerName = (TextView) itemView.findViewById(R.id.writerName);
            user_lv = (TextView) itemView.findViewById(R.id.user_lv);
            addtime = (TextView) itemView.findViewById(R.id.addtime);
            ding_img = (ImageView) itemView.findViewById(R.id.ding_img);
            collect_img = (ImageView) itemView.findViewById(R.id.collect_img);
            dingCount = (TextView) itemView.findViewById(R.id.dingCount);
            // Looks up R.id.dingCount, the same id as the line above, so both fields refer to one
            // view.
            collectCount = (TextView) itemView.findViewById(R.id.dingCount);
            tv_report = (TextView) itemView.findViewById(R.id.tv_report);
            txt_sort = (TextView) itemView.findViewById(R.id.txt_sort);
            title_text = (TextView) itemView.findViewById(R.id.title_text);
            content = (TextView) itemView.findViewById(R.id.content);
            exchange_detail_images_layout = (GridLayout) itemView.findViewById(R.id.exchange_detail_images_layout);
            ding_layout = (LinearLayout) itemView.findViewById(R.id.ding_layout);
            collect_layout = (LinearLayout) itemView.findViewById(R.id.collect_layout);
            detail_root_view = (LinearLayout) itemView.findViewById(R.id.detail_root_view);

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    L.i(TAG, "clickListener");
                    long currTime = System.currentTimeMillis();
                    // Drops any click within 500 ms of the previous accepted click anywhere in
                    // this adapter.
                    if (currTime - lastClickTime < 500)
                        return;
                    else
                        lastClickTime = currTime;
                    // Tags are set to the row position by setTieDetail; an untagged view gives
                    // "null", which is not empty but fails parseInt, so the click is ignored
                    // through the catch below.
                    String tagValue = "" + v.getTag();
                    int position;
                    if (!TextUtils.isEmpty(tagValue)) {
                        try {
                            position = Integer.parseInt(tagValue.toString());
                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                            return;
                        }

                        Log.i(TAG, "position=" + position);
                        switch (v.getId()) {
                            // Tapping the post body asks the listener to comment on the post using
                            // the stored post_id; every other registered view reports its position
                            // and view so the listener can switch on its id.
                            case R.id.content:
                                onItemClickListener.onComment_1_Click(post_id);
                                break;
                            default:
                                onItemClickListener.onItemClick(position, v);
                        }
                    }
                }
            };

            // detail_root_view is tagged in setTieDetail but is not given this listener.
            ding_layout.setOnClickListener(clickListener);
            collect_layout.setOnClickListener(clickListener);
            tv_report.setOnClickListener(clickListener);
            content.setOnClickListener(clickListener);
            txt_sort.setOnClickListener(clickListener);
        }
    }


    /**
     * Holds one comment row's views, including the container for nested replies that
     * setChildComment fills.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout comment_root_view, commnet_ll_comment, ll_child_comment, comment_second_level_comment;
        private TextView commnet_tv_list_title, commnet_user_name, commnet_com_user_lv, comment_floor, comment_addtime, comment_content;
        private SimpleDraweeView comment_user_icon;
        private GridLayout comment_detail_images_layout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            comment_root_view = (LinearLayout) itemView.findViewById(R.id.exchange_comment_root_view);
            commnet_ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_child_comment = (LinearLayout) itemView.findViewById(R.id.ll_child_comment);
            comment_second_level_comment = (LinearLayout) itemView.findViewById(R.id.second_level_comment);
            commnet_tv_list_title = (TextView) itemView.findViewById(R.id.tv_list_title);
            commnet_user_name = (TextView) itemView.findViewById(R.id.user_name);
            commnet_com_user_lv = (TextView) itemView.findViewById(R.id.com_user_lv);
            comment_floor = (TextView) itemView.findViewById(R.id.comment_floor);
            comment_addtime = (TextView) itemView.findViewById(R.id.comment_addtime);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_user_icon = (SimpleDraweeView) itemView.findViewById(R.id.comment_user_icon);
            comment_detail_images_layout = (GridLayout) itemView.findViewById(R.id.comment_detail_images_layout);

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    L.i(TAG, "clickListener");
                    long currTime = System.currentTimeMillis();
                    if (currTime - lastClickTime < 500)
                        return;
                    else
                        lastClickTime = currTime;
                    // Same tag-to-position parsing as the detail holder; the position indexes
                    // straight into list, so tags must match the current list order.
                    String tagValue = "" + v.getTag();
                    int position;
                    if (!TextUtils.isEmpty(tagValue)) {
                        try {
                            position = Integer.parseInt(tagValue.toString());
                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                            return;
                        }

                        Log.i(TAG, "position=" + position);
                        switch (v.getId()) {
                            case R.id.comment_content:
                                // Tapping a top-level comment's text replies to that comment: no
                                // nickname, and its comment_id passed as both the target and the
                                // comment id.
                                onItemClickListener.onComment_2_Click(null, ((CommentRsEntity) list.get(position)).comment_id, ((CommentRsEntity) list.get(position)).comment_id);
                                break;
                            default:
                                onItemClickListener.onItemClick(position, v);
                        }
                    }
                }
            };
            if (null != comment_root_view)
                comment_root_view.setOnClickListener(clickListener);
            comment_content.setOnClickListener(clickListener);
            comment_root_view.setOnClickListener(clickListener);
        }

    }


    public interface OnItemClickListener {

        void onItemClick(int position, android.view.View view);

        void onComment_1_Click(String postId);

        void onComment_2_Click(String name, String toCommentId, String CommentId);

    }


    public void setOnItemListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     *  显示二级评论
     *
     * @param holder
     * @param position
     */
    private void setChildComment(CommentViewHolder holder, final int position) {
        final CommentRsEntity mCommentRsEntity = (CommentRsEntity) list.get(position);
        if (null != mCommentRsEntity.child && mCommentRsEntity.child.size() >= 1) {
            holder.comment_second_level_comment.setVisibility(View.VISIBLE);
            // Rows are recycled, so earlier reply views are removed before adding this comment's.
            holder.ll_child_comment.removeAllViews();
            for (int i = 0; i < mCommentRsEntity.child.size(); i++) {
                final int index = i;
                if (index == 3) {
                    TextView tv = new TextView(context);
                    int padding = SizeUtils.dp2px(5);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
                        public void onClick(View v) {
                            ChildCommentActionSheet actionSheet = new ChildCommentActionSheet(context);
                            // The floor passed to the sheet is position - 1, the same number shown
                            // in the comment's floor label.
                            actionSheet.setCommentInfo(mCommentRsEntity, "" + (position - 1), post_id, null, owner_id);
                            actionSheet.show();

                        }
                    });
                    return;
                }
                final CommentRsEntity mReply = mCommentRsEntity.child.get(i);
                final String nickname = mReply.nickname;

                ChildCommentView childCommentView = new ChildCommentView(context);
                childCommentView.setTv_username(mReply.nickname);
                childCommentView.setTv_content(mReply.comment_content);
                // Marks the reply when its author is the post's author, using the owner_id
                // captured from the post row.
                childCommentView.setTv_floor(mReply.user_id.equals(owner_id));
                // The reply-target text is always cleared here.
                childCommentView.setTv_reply("");

                childCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A reply click passes the reply's nickname, the parent comment's id and
                        // the reply's own id; index is copied into a final local so each listener
                        // keeps its own loop value.
                        onItemClickListener.onComment_2_Click(nickname, mCommentRsEntity.comment_id, mCommentRsEntity.child.get(index).comment_id);
                    }
                });
                holder.ll_child_comment.addView(childCommentView);
            }

        } else {
            holder.comment_second_level_comment.setVisibility(View.GONE);
        }
    }

    // 显示接口1：帖子详细内容
    private void setTieDetail(DetailViewHolder holder, int position) {
        holder.detail_root_view.setTag(position);
        holder.ding_layout.setTag(position);
        holder.collect_layout.setTag(position);
        holder.tv_report.setTag(position);
        holder.content.setTag(position);
        holder.txt_sort.setTag(position);

        final TieRsEntity tieRsEntity = (TieRsEntity) list.get(position);

        // Stored for later comment binds and clicks; see the field comment.
        owner_id = tieRsEntity.user_id;
        post_id = tieRsEntity.post_id;

        holder.user_header_pic.setImageURI(tieRsEntity.avatar);
        //标题和内容为HTML格式，转换后显示
        holder.content.setText(Html.fromHtml(tieRsEntity.post_content));
        holder.title_text.setText(Html.fromHtml(tieRsEntity.post_title));
        holder.writerName.setText(tieRsEntity.nickname);
        ViewUtilTools.setUserLevel(holder.user_lv, tieRsEntity.user_level, tieRsEntity.is_admin);

        //设置详细帖子的图片
        postImageProcessing(holder.exchange_detail_images_layout, tieRsEntity.post_attachments);

        // Locally stored up-vote count for this post, keyed by the logged-in user id (falling back
        // to "0") and the post id; setPostGoodCount uses it only when the server gives no
        // favor_count.
        int upCount = context.upSP.getExchangePostUp(BaseApplication.getODinBoxDB().getTheLoginedUserID("0"), tieRsEntity.post_id);

        // 顶的逻辑处理
        setPostGoodCount(holder, position, upCount);

        setReplyTime(holder.addtime, tieRsEntity.create_time);
    }


    // 显示接口2:评论
    private void setTieComment(CommentViewHolder holder, int position) {
        holder.comment_content.setTag(position);
        holder.comment_root_view.setTag(position);
        // 没有数据时显示提示
        if (!TextUtils.isEmpty(((CommentRsEntity) list.get(position)).NULL_TIE_TAG)) {
            holder.commnet_tv_list_title.setVisibility(View.VISIBLE);
            holder.commnet_ll_comment.setVisibility(View.GONE);
            holder.commnet_tv_list_title.setText(((CommentRsEntity) list.get(position)).NULL_TIE_TAG);
        } else {
            holder.commnet_tv_list_title.setVisibility(View.GONE);
            holder.commnet_ll_comment.setVisibility(View.VISIBLE);
        }

        CommentRsEntity mCommentRsEntity = (CommentRsEntity) list.get(position);
        holder.comment_content.setText(mCommentRsEntity.comment_content);
        if (isShowLayer) {
            // The floor number is position - 1, e.g. a comment at list index 3 shows "2楼".
            holder.comment_floor.setText((position - 1) + "楼");
            holder.comment_floor.setVisibility(View.VISIBLE);
        } else {
            holder.comment_floor.setVisibility(View.GONE);
        }
        holder.commnet_user_name.setText(mCommentRsEntity.nickname);
        holder.comment_user_icon.setImageURI(mCommentRsEntity.avatar);
        ViewUtilTools.setUserLevel(holder.commnet_com_user_lv, mCommentRsEntity.user_level, mCommentRsEntity.is_admin);

        postImageProcessing(holder.comment_detail_images_layout, mCommentRsEntity.comment_imgs);
        //时间的设置
        setReplyTime(holder.comment_addtime, mCommentRsEntity.create_time);

        setChildComment(holder, position);

    }


    // 设置时间
    private void setReplyTime(TextView replyTime, String data) {
        // A null or empty time clears the view.
        if (data != null && !data.equals("")) {
            replyTime.setText(BaseUtil.getTimeStr(data));
        } else {
            replyTime.setText("");
        }
    }

    /**
     * 加载帖子详情的图片
     *
     * @param mGridLayout
     * @param post_attachments
     */
    private void postImageProcessing(final GridLayout mGridLayout, ArrayList<ExchangeImgListEntity> post_attachments) {
        ArrayList<ExchangeImgListEntity> mPostImagesList = post_attachments;
        // The whole list is also set as each image's tag, so the click handler can build the full
        // gallery from any one image.
        mGridLayout.setTag(mPostImagesList);

        if (mPostImagesList != null && mPostImagesList.size() > 0) {

            final int imagesSize = mPostImagesList.size();
            final int margin = SizeUtils.dp2px(2);
            // Existing children are removed because the grid may be recycled or rebuilt after a
            // click.
            mGridLayout.removeAllViews();
            mGridLayout.setVisibility(View.VISIBLE);

            final int maxWidth;
            if (mGridLayout.getId() == R.id.exchange_detail_images_layout) {
                //详细帖子页面
                maxWidth = displayMetricsWidth - margin * (2);
            } else {
                //如果不是详细帖子页面则图片预览显示为3列
                maxWidth = (displayMetricsWidth - (SizeUtils.dp2px(80) + margin * 2)) / 3;
            }
            L.i(TAG, "maxWidth=" + maxWidth);
            for (int i = 0; i < imagesSize; i++) { //为Gridlayout添加图片

                ImageView imageView = new ImageView(Utils.getContext());

                imageView.setBackgroundResource(R.color.transparent_color);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                GridLayout.LayoutParams mParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                mParams.setMargins(margin, margin, margin, margin);

                // Width and height arrive as strings and are parsed here; a non-numeric value
                // throws NumberFormatException out of this method.
                int defWidth = Integer.parseInt(mPostImagesList.get(i).width);
                int defHeight = Integer.parseInt(mPostImagesList.get(i).height);

                //仅在帖子详情页面使用定制高度
                if (mGridLayout.getId() == R.id.exchange_detail_images_layout) {

                    // No-picture mode on a post image: a fixed 120 px row with the placeholder
                    // fitted inside instead of a full-height image.
                    if (!mSp.IsDownPicture(mPostImagesList.get(i).originalImg) && mSp.isOpenNoPicture() && !NetworkUtils.isWifiConnected()) {
                        mParams.height = 120;
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        // Keeps the image's aspect ratio at full width, e.g. an 800x600 image with
                        // maxWidth 1068 gets 1068 / 800 * 600 = 801 px.
                        mParams.height = (int) (maxWidth / (float) defWidth * defHeight);
                    }

                } else {
                    mParams.height = maxWidth;
                }

                // A width of 0 with weight 1 makes GridLayout share columns equally between cells.
                mParams.width = 0;
                // Only the first five images get an id; the click handler maps pic_2 to pic_5 to
                // indexes 1 to 4 and any other id, including none, to index 0.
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

                // While the list scrolls, comment images show a thumbnail without loading; the
                // post grid still loads or applies no-picture mode.
                if (isScrolling && mGridLayout.getId() != R.id.exchange_detail_images_layout) {
                    imageView.setImageResource(R.mipmap.common_thumbnail);
                    mGridLayout.addView(imageView, mParams);

                    // After the last image, a grid with one or two images gets 3 - imagesSize
                    // blank cells, e.g. one image adds two, so the real images keep one-third
                    // width.
                    if (i == imagesSize - 1 && imagesSize < 3) {//只有一张或者两张图片的情况下,添加透明图片占位
                        for (int j = 0; j < 3 - imagesSize; j++) {//根据所缺图片数量添加
                            GridLayout.LayoutParams mParams1 = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                            mParams1.setMargins(margin, margin, margin, margin);
                            mParams1.height = maxWidth;
                            mParams1.width = 0;
                            ImageView imageView1 = new ImageView(Utils.getContext());
                            imageView1.setBackgroundResource(R.color.transparent_color);
                            imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView1.setImageResource(R.mipmap.white);
                            mGridLayout.addView(imageView1, mParams1);
                        }
                    }

                } else {
                    if (mGridLayout.getId() == R.id.exchange_detail_images_layout) {
                        if (!mSp.IsDownPicture(mPostImagesList.get(i).originalImg) && mSp.isOpenNoPicture() && !NetworkUtils.isWifiConnected()) {

                            // The placeholder and the "点击加载原图" hint are wrapped in a
                            // RelativeLayout; the click handler therefore looks one parent further
                            // up to find the grid.
                            imageView.setImageResource(R.mipmap.common_thumbnail);

                            /* 定义一个布局 */
                            RelativeLayout layout = new RelativeLayout(Utils.getContext());
                            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            /* 提示文字 */
                            TextView mView = new TextView(Utils.getContext());
                            mView.setText("点击加载原图");
                            mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            mView.setTextColor(Color.rgb(0x0, 0x0, 0x0));
                            /* 图片居中 */
                            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            layout.addView(imageView, relativeParams);
                            /* 文字垂直居中 */
                            relativeParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            layout.addView(mView, relativeParams);

                            mGridLayout.addView(layout, mParams);
                        } else {
                            // Loading the original marks it as downloaded, so it is loaded even
                            // outside Wi-Fi on later binds and its next click opens the viewer.
                            base_util.displayImage(mPostImagesList.get(i).originalImg, imageView);
                            mSp.setDownPicture(mPostImagesList.get(i).originalImg, true);
                            mGridLayout.addView(imageView, mParams);
                        }

                    } else {

                        if (!mSp.IsDownPicture(mPostImagesList.get(i).originalImg) && mSp.isOpenNoPicture() && !NetworkUtils.isWifiConnected()) {
                            imageView.setImageResource(R.mipmap.common_thumbnail);
                        } else {
                            base_util.displayImage(mPostImagesList.get(i).originalImg, imageView);
                            mSp.setDownPicture(mPostImagesList.get(i).originalImg, true);
                        }

                        // Comment images go directly into the grid with no hint overlay, whether
                        // placeholder or loaded.
                        mGridLayout.addView(imageView, mParams);

                        // Same blank-cell padding as in the scrolling branch, so comment grids
                        // keep three columns either way.
                        if (i == imagesSize - 1 && imagesSize < 3) {//只有一张或者两张图片的情况下添加透明图片占位
                            for (int j = 0; j < 3 - imagesSize; j++) {
                                GridLayout.LayoutParams mParams1 = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                                mParams1.setMargins(margin, margin, margin, margin);
                                mParams1.height = maxWidth;
                                mParams1.width = 0;
                                ImageView imageView1 = new ImageView(Utils.getContext());
                                imageView1.setBackgroundResource(R.color.transparent_color);
                                imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView1.setImageResource(R.mipmap.white);
                                mGridLayout.addView(imageView1, mParams1);
                            }
                        }

                    }
                }

            }
        } else {
            // Clearing also matters for recycled rows whose previous item had images.
            mGridLayout.removeAllViews();
            mGridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 图片点击：未加载过的图片先加载原图，已加载过则打开图片预览
     */
    View.OnClickListener mExchangeImageShowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context,
                    ImageListViewActivity.class);
            List<String> datas = new ArrayList<>();
            // The tag holds the attachment list set in postImageProcessing.
            ArrayList<ExchangeImgListEntity> mPostImages = (ArrayList<ExchangeImgListEntity>) ((ImageView) v).getTag();
            for (int i = 0; i < mPostImages.size(); i++) {
                datas.add(mPostImages.get(i).originalImg);
            }
            intent.putStringArrayListExtra("imageUrlList", (ArrayList<String>) datas);
            int indexLoad = 0;

            if (v.getId() == R.id.pic_2) {
                intent.putExtra("picno", 2);
                indexLoad = 1;
            } else if (v.getId() == R.id.pic_3) {
                intent.putExtra("picno", 3);
                indexLoad = 2;
            } else if (v.getId() == R.id.pic_4) {
                intent.putExtra("picno", 4);
                indexLoad = 3;
            } else if (v.getId() == R.id.pic_5) {
                intent.putExtra("picno", 5);
                indexLoad = 4;
            }
            // The downloaded flag is checked for the image at the tapped index only, e.g. tapping
            // pic_3 checks the third URL.
            if (!mSp.IsDownPicture(datas.get(indexLoad))) {
                base_util.displayImage(datas.get(indexLoad), (ImageView) v);
                mSp.setDownPicture(datas.get(indexLoad), true);
                try {
                    // The image's parent is the grid itself, or the RelativeLayout wrapper from
                    // no-picture mode inside the grid.
                    if (v.getParent() instanceof GridLayout) {
                        postImageProcessing((GridLayout) v.getParent(), mPostImages);
                    } else {
                        postImageProcessing((GridLayout) v.getParent().getParent(), mPostImages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rebinds every row so the rest of the list reflects the new downloaded state.
                notifyDataSetChanged();
            } else {
                context.startActivity(intent);
            }
        }
    };

    //顶和收藏的状态处理
    private void setPostGoodCount(DetailViewHolder holder, int position, int upCount) {

        TieRsEntity data = ((TieRsEntity) list.get(position));
        // Boolean.parseBoolean is true only for "true" in any case, so a null or other value shows
        // as not selected.
        holder.ding_layout.setSelected(Boolean.parseBoolean(data.is_favor));

        holder.ding_img.setSelected(Boolean.parseBoolean(data.is_favor));
        // The server count wins when present; otherwise the stored local count is used if it is 0
        // or more, and "0" is shown if it is negative.
        if (data.favor_count != null)
            holder.dingCount.setText(data.favor_count);
        else {
            if (upCount > -1) {
                holder.dingCount.setText(upCount + "");
            } else {
                holder.dingCount.setText("0");
            }
        }

        // The favourite state only sets selection; the favourite count view is not filled here.
        holder.collect_layout.setSelected(Boolean.parseBoolean(data.is_collection));

        holder.collect_img.setSelected(Boolean.parseBoolean(data.is_collection));
    }
}
