/*
 * Binds a mixed feed where each row's kind comes from its entity: a banner carousel when
 * mBannerDataList is non-null, a section title when NULL_TAG is non-empty, and otherwise an
 * article row. Read state is kept through mSP: tapping an article stores its article_id, and any
 * later bind of a stored id draws the title gray. Each row's position is stored as the tag of
 * rootView, and the click and long-click handlers parse it back to find the entity. The adapter
 * also serves as the banner's page filler and click delegate, loading images with Glide and
 * forwarding banner taps to the same OnItemClickListener.
 */
package com.welbetec.box.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.box.R;
import com.welbetec.box.http.entity.InfoBannerRsEntity;
import com.welbetec.box.http.entity.InfoListRsEntity;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;
import com.welbetec.box.utils.BaseUtil;
import com.sxwz.qcodelib.banner.BGABanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InformationListAdapter extends RecyclerView.Adapter<InformationListAdapter.PlateViewHolder>
        implements BGABanner.Adapter<ImageView, String>,
        BGABanner.Delegate<ImageView, String> {

    private String TAG = InformationListAdapter.class.getName();
    private List<InfoListRsEntity> list;
    /**
     * Overwritten on every banner bind, so it holds only the banner list of the most recently
     * bound banner row.
     */
    ArrayList<InfoBannerRsEntity> bannerDataList;
    private Context context;
    /**
     * Row and banner clicks call this listener directly, so it must be set through
     * setOnItemListener before the user can tap.
     */
    private OnItemClickListener onItemClickListener;//点击事件监听
    /**
     * Reads and writes the stored set of read article ids that decides title colour.
     */
    private BaseSharedPreferenceHelper mSP;

    public InformationListAdapter(Context context, List<InfoListRsEntity> list) {
        this.list = list;
        this.context = context;

        if(mSP == null){
            mSP = new BaseSharedPreferenceHelper(context);
        }
    }

    @Override
    public PlateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_information_list, parent, false);
        return new PlateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlateViewHolder holder, int position) {
        // Rewritten on every bind, so a recycled holder's click reports the position it now shows,
        // not the one it was created for.
        holder.rootView.setTag(position);
        Log.i(TAG,"position="+position);
        Log.i(TAG,"list.size="+list.size());
        if (list.size() >= 1) {
            // All three parts are hidden first so a recycled holder keeps nothing of its previous
            // kind, and exactly one branch below makes its part visible again.
            holder.rootView.setVisibility(View.GONE);
            holder.banner_main.setVisibility(View.GONE);
            holder.tv_list_title.setVisibility(View.GONE);

            InfoListRsEntity entity = list.get(position);
            // Branch order sets precedence: a banner list wins over NULL_TAG, and only an entity
            // with neither is drawn as an article.
            if (entity.mBannerDataList!=null) {
                holder.banner_main.setVisibility(View.VISIBLE);
                bannerDataList = entity.mBannerDataList;
                // The carousel is rebuilt from the entity's list on each bind.
                initBannerView(holder,bannerDataList);
            } else if(!TextUtils.isEmpty(entity.NULL_TAG)){
                holder.tv_list_title.setVisibility(View.VISIBLE);
                holder.tv_list_title.setText(entity.NULL_TAG);
            }else {
                holder.rootView.setVisibility(View.VISIBLE);
                InfoListRsEntity infoEntity = list.get(position);
                holder.iv_image.setImageURI(infoEntity.thumb_img_url);
                holder.tv_title.setText(infoEntity.article_title);
                // With a null or empty time tv_time is cleared, so a recycled row shows no old time.
                setReplyTime(holder, infoEntity.create_time);
                holder.tv_reply.setText(infoEntity.comment_count);
                holder.tv_look.setText(infoEntity.view_count);

                L.i(TAG,"mSP.getReadedMsg()="+mSP.getReadedMsg());
                L.i(TAG,"mSP.getReadedMsg()="+mSP.getReadedMsg().size());
                // Both colours are set explicitly so a recycled holder never keeps gray from
                // another article; e.g. an id stored by an earlier tap is found here and the title
                // turns gray.
                if(mSP.getReadedMsg().contains(infoEntity.article_id)) {
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_gray_color));
                }else{
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.txt_black));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }

    //转化为各个item点击的回掉
    public interface OnItemClickListener {
        void setOnItemClick(int position, View view);

        boolean setOnItemLongClick(int poistion, View view);

        void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position);
    }

    public class PlateViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private SimpleDraweeView iv_image;
        private TextView tv_stickie;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_look;
        private TextView tv_reply;
        private RelativeLayout rootView;
        private BGABanner banner_main;
        private TextView tv_list_title;

        public PlateViewHolder(View itemView) {
            super(itemView);
            iv_image = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
            tv_stickie = (TextView) itemView.findViewById(R.id.tv_stickie);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_look = (TextView) itemView.findViewById(R.id.tv_look);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            banner_main = (BGABanner) itemView.findViewById(R.id.banner_main);
            tv_list_title = (TextView) itemView.findViewById(R.id.tv_list_title);

            rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            rootView.setOnLongClickListener(this);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Concatenating with "" turns a null tag into the text "null", which is not
                    // empty; Integer.parseInt then throws and the click is dropped by the early
                    // return.
                    String selectedid = "" + view.getTag();

                    if (!TextUtils.isEmpty(selectedid)) {
                        int position = 0 ;
                        try{
                            position = Integer.parseInt(selectedid.toString());
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                            return;
                        }

                        Log.i(TAG,"position="+position);

                        // The id is stored before the listener runs, so any rebind, including one
                        // the listener triggers, already finds it read.
                        mSP.setReadedMsg(list.get(position).article_id);

                        // Recolours this holder at once, without waiting for a rebind.
                        tv_title.setTextColor(context.getResources().getColor(R.color.text_gray_color));
                        onItemClickListener.setOnItemClick(position,view);
                    }
                }
            });
        }

        @Override
        public boolean onLongClick(View v) {
            // Stays false when the tag cannot be parsed, so the long press counts as not consumed;
            // otherwise the listener's return value decides that.
            boolean flag = false;
            String selectedid="" + v.getTag();

            if(!TextUtils.isEmpty(selectedid)){
                int position = 0 ;
                try{
                    position = Integer.parseInt(selectedid.toString());
                }catch(NumberFormatException e){
                    e.printStackTrace();
                    return flag;
                }

                flag=onItemClickListener.setOnItemLongClick(position,v);
            }
            return flag;
        }

    }

    /**
     * Two parallel lists: index i pairs an image URL with its article title.
     */
    class BannerModel {
        public List<String> imgs = new ArrayList<String>();
        public List<String> tips = new ArrayList<String>();
    }
    /**
     * Copies the entries in iteration order into a new BannerModel, so image i and tip i come from
     * the same entity. Autoplay needs more than one image: 1 entry gives false, 3 give true. The
     * adapter and delegate are this object, so banner pages are filled by fillBannerItem and taps
     * reach onBannerItemClick.
     */
    private void initBannerView(PlateViewHolder holder, ArrayList<InfoBannerRsEntity> bannerDataList) {

        Iterator<InfoBannerRsEntity> it = bannerDataList.iterator();
        BannerModel mBannerModel = new BannerModel();
        mBannerModel.imgs.clear();
        mBannerModel.tips.clear();
        while (it.hasNext()) {

            InfoBannerRsEntity entity = it.next();
            mBannerModel.imgs.add(entity.img_url);
            L.i(TAG,"bannerData.img_url ："+entity.img_url);
            mBannerModel.tips.add(entity.article_title);
        }
        holder.banner_main.setAdapter(this);
        holder.banner_main.setAutoPlayAble(mBannerModel.imgs.size() > 1);
        holder.banner_main.setData(mBannerModel.imgs, mBannerModel.tips);
        holder.banner_main.setDelegate(this);
    }

    /**
     * 设置广告条数据
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // model is the image URL from imgs; the holder image shows while loading and on failure,
        // and the image is center-cropped with no fade animation.
        Glide.with(itemView.getContext())
                .load(model)
                .placeholder(R.mipmap.holder)
                .error(R.mipmap.holder)
                .dontAnimate()
                .centerCrop()
                .into(itemView);
    }

    /**
     * 广告条的监听
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // Passes the banner tap through unchanged, with the page index within the banner.
        onItemClickListener.onBannerItemClick(banner,itemView,model,position);
    }

    /**
     * Clears tv_time when the time is null or empty.
     */
    private void setReplyTime(PlateViewHolder holder, String day) {
        if (day == null || day.equals("")) {
            holder.tv_time.setText("");
            return;
        } else {
            String pasttime = day;
            // Only non-empty values reach BaseUtil.getTimeStr, which produces the displayed text.
            holder.tv_time.setText(BaseUtil.getTimeStr(pasttime));
        }
    }
}
