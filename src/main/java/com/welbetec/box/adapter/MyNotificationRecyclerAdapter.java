/*
 * Shows reply notifications: avatar, nickname, comment time converted from epoch seconds, the
 * reply text, and a source line whose prefix depends on whether the reply was to a post or to a
 * comment. Each holder stores the position it was last bound to in its own field. The row, the
 * delete button and the reply button share one click listener that passes the tapped view to
 * OnItemClickListener, so the receiver can tell them apart. Clicks are debounced through one
 * adapter-wide timestamp, and long presses on the row are forwarded when a listener is set.
 */
package com.welbetec.box.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.box.R;
import com.welbetec.box.http.entity.ExchangeXiaoXiRsEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyNotificationRecyclerAdapter extends RecyclerView.Adapter<MyNotificationRecyclerAdapter.PlateViewHolder>{

    private String TAG = MyNotificationRecyclerAdapter.class.getName();
    private List<ExchangeXiaoXiRsEntity> list;
    private boolean ismy = true;
    private Context context;
    private OnItemClickListener onItemClickListener;//点击事件监听
    /**
     * Shared by every holder, so the 500 ms gate spans the whole list rather than each row; it
     * starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    public MyNotificationRecyclerAdapter(List<ExchangeXiaoXiRsEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only swaps the list reference; rows redraw after the caller notifies the adapter.
     */
    public void setShowData(List<ExchangeXiaoXiRsEntity> data) {
        list = data;
    }

    @Override
    public PlateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myping,parent,false);
        return new PlateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlateViewHolder holder, int position) {
        // The click handlers read this field, so it must be refreshed on every bind for recycled
        // holders.
        holder.position = position;
        ExchangeXiaoXiRsEntity entity = list.get(position);
        // A null avatar passes a null URI instead of being parsed.
        holder.user_header_pic.setImageURI(entity.avatar == null ? null : Uri.parse(entity.avatar));
        // A null or empty nickname shows the no_name_show string instead.
        if (entity.nickname == null || entity.nickname.contentEquals("")) {
            holder.tx_name.setText(R.string.no_name_show);
        } else {
            holder.tx_name.setText(entity.nickname);
        }
        holder.tx_data.setText(stampToDate(entity.comment_time));

        holder.tx_huifu.setText("回复：" + entity.comment);
        // Only the exact value "post" gets the post prefix; every other src_type gets the comment
        // prefix.
        if(entity.src_type.contentEquals("post")){
            holder.txt_tiezi_title.setText("回复我的帖子：" + entity.src_comment);
        }else{
            holder.txt_tiezi_title.setText("回复我的评论：" + entity.src_comment);
        }
        if(position == list.size()-1){
            holder.tx_divider.setVisibility(View.VISIBLE);
        }else{
            holder.tx_divider.setVisibility(View.VISIBLE);
        }
    }

    // timeStamp is in seconds
    public static String stampToDate(String timeStamp){
        // Multiplies the seconds by 1000 and formats the milliseconds in the device's default time
        // zone, e.g. "90" becomes 90000 ms. A null or non-numeric timeStamp makes new Long throw
        // NumberFormatException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long lt = new Long(timeStamp);
        String time = simpleDateFormat.format(lt * 1000);

        String dateTitle = "";
        try {
            // Parsing and reformatting with the same pattern yields the same text; on
            // ParseException the method returns an empty string.
            Date date = simpleDateFormat.parse(time);
            dateTitle= simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTitle;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;

    }

    //转化为各个item点击的回掉
    public interface OnItemClickListener{
        void setOnItemClick(int position,View view);
        boolean setOnItemLongClick(int poistion, View view);
    }

    public class PlateViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
        /**
         * Set by onBindViewHolder; click and long-click report this value, not a position computed
         * at tap time.
         */
        private int position;
        private LinearLayout rootView;
        private SimpleDraweeView user_header_pic;
        private TextView tx_name;
        private TextView tx_data;
        private TextView tx_huifu;
        private TextView txt_tiezi_title;
        private TextView tx_del;
        private TextView tx_callback;
        private TextView tx_divider;

        public PlateViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.item_root);
            user_header_pic = (SimpleDraweeView) itemView.findViewById(R.id.user_header_pic);
            tx_name = (TextView) itemView.findViewById(R.id.tx_name);
            tx_data = (TextView) itemView.findViewById(R.id.tx_data);
            tx_huifu = (TextView) itemView.findViewById(R.id.tx_huifu);
            txt_tiezi_title = (TextView) itemView.findViewById(R.id.txt_tiezi_title);
            tx_del = (TextView) itemView.findViewById(R.id.tx_del);
            tx_callback = (TextView) itemView.findViewById(R.id.tx_callback);
            tx_divider = (TextView) itemView.findViewById(R.id.tx_divider);

            // One listener serves three views, and the view argument tells the receiver which of
            // them was tapped.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // ignore clicks within 500 ms of the previous one
                    long currenttime = System.currentTimeMillis();
                    // E.g. with lastClickTime at 1000, a click at 1300 is ignored and leaves the
                    // stamp at 1000, while a click at 1600 passes and becomes the new stamp.
                    if((currenttime - lastClickTime) >= 500) {
                        lastClickTime = currenttime;
                        String selectedid = "" + view.getTag();
                        if (!TextUtils.isEmpty(selectedid)) {
                            Log.i(TAG,"position="+position);
                            onItemClickListener.setOnItemClick(position, view);
                        }
                    }
                }
            };
            rootView.setOnClickListener(clickListener);
            rootView.setOnLongClickListener(this);
            tx_del.setOnClickListener(clickListener);
            // Both buttons are made visible when the holder is created, so every row shows them.
            tx_del.setVisibility(View.VISIBLE);

            tx_callback.setOnClickListener(clickListener);
            tx_callback.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onLongClick(View v) {
            boolean flag = false;

            // With no listener the press returns false, so it is not consumed.
            if(onItemClickListener == null){
                return  false;
            }

            flag = onItemClickListener.setOnItemLongClick(position, v);
            return flag;
        }
    }
}
