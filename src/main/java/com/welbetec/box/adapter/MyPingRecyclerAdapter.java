/*
 * Lists comments with avatar, nickname, creation time, the comment text and a line naming the post
 * it belongs to. Whether that line reads as a post or a comment depends on parent_id, and the
 * delete button is shown only while ismy is true. Each holder keeps its bound position in a field;
 * the row and delete button share one click listener, debounced by an adapter-wide timestamp,
 * which passes the tapped view to OnItemClickListener.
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
import com.welbetec.box.http.entity.CommentRsEntity;

import java.util.List;

public class MyPingRecyclerAdapter extends RecyclerView.Adapter<MyPingRecyclerAdapter.PlateViewHolder>{

    private String TAG = MyPingRecyclerAdapter.class.getName();
    private List<CommentRsEntity> list;
    /**
     * Read on each bind, so a change through setIsmy shows only on rows bound afterwards.
     */
    private boolean ismy = true;
    private Context context;
    private OnItemClickListener onItemClickListener;//点击事件监听
    private long lastClickTime;

    public MyPingRecyclerAdapter(List<CommentRsEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only swaps the list reference; rows redraw after the caller notifies the adapter.
     */
    public void setShowData(List<CommentRsEntity> data) {
        list = data;
    }

    public void setIsmy(boolean ismy) {
        this.ismy = ismy;
    }

    @Override
    public PlateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myping,parent,false);
        return new PlateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlateViewHolder holder, int position) {
        holder.position = position;
        CommentRsEntity entity = list.get(position);
        holder.user_header_pic.setImageURI(entity.avatar == null ? null : Uri.parse(entity.avatar));
        if (entity.nickname == null || entity.nickname.contentEquals("")) {
            holder.tx_name.setText(R.string.no_name_show);
        } else {
            holder.tx_name.setText(entity.nickname);
        }
        // create_time is shown as received, with no conversion.
        holder.tx_data.setText(entity.create_time);

        holder.tx_huifu.setText("回复：" + entity.comment_content);
        // GONE removes the button from layout entirely rather than leaving an empty gap.
        holder.tx_del.setVisibility(ismy ? View.VISIBLE : View.GONE);
        // parent_id is parsed as an int: "5" gives the original-post prefix, "0" or a negative
        // value the comment prefix, and a non-numeric or null value throws NumberFormatException.
        if(Integer.parseInt(entity.parent_id) > 0 ){
            holder.txt_tiezi_title.setText("原帖：" + entity.post_title);
        }else{
            holder.txt_tiezi_title.setText("评论：" + entity.post_title);
        }
        if(position == list.size()-1){
            holder.tx_divider.setVisibility(View.VISIBLE);
        }else{
            holder.tx_divider.setVisibility(View.VISIBLE);
        }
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
         * Set on every bind; both click paths report this value.
         */
        private int position;
        private LinearLayout rootView;
        private SimpleDraweeView user_header_pic;
        private TextView tx_name;
        private TextView tx_data;
        private TextView tx_huifu;
        private TextView txt_tiezi_title;
        private TextView tx_del;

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

            tx_divider = (TextView) itemView.findViewById(R.id.tx_divider);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // ignore clicks within 500 ms of the previous one
                    long currenttime = System.currentTimeMillis();
                    // Shared with every holder: a tap on any row within 500 ms of the last
                    // accepted tap anywhere in the list is ignored.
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
            // The delete button uses the same listener, so the receiver tells it from a row tap by
            // the view it gets.
            tx_del.setOnClickListener(clickListener);
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener the press returns false and is left unconsumed.
            return onItemClickListener != null ? onItemClickListener.setOnItemLongClick(position, v) : false;
        }
    }
}
