package com.welbetec.box.adapter.Wrapper;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps a list adapter and adds a footer row after its items: loading (bound at the end of a
 * scrolled list it asks for the next page), complete, error (a tap retries) or disabled (no
 * footer). Inner positions map one to
 * one, so callers keep indexing their lists with the adapter position.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Far from the small view types the inner adapters use (e.g. 10 / 11).
    private static final int TYPE_FOOTER = 0x7f0f1001;

    private static final int STATE_LOADING = 0;
    private static final int STATE_COMPLETE = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_DISABLED = 3;

    private Context mContext;
    private RecyclerView.Adapter mInnerAdapter;
    private OnLoadListener mOnLoadListener;
    private int mState = STATE_LOADING;
    /** Inner item count when onLoadMore last fired; -1 after any state change. Stops re-firing on
     * rebinds (e.g. the notify after scrolling stops) until new items or a new state arrive. */
    private int mFiredCount = -1;

    public interface OnLoadListener {
        void onRetry();

        void onLoadMore();
    }

    public LoadMoreWrapper(Context context, RecyclerView.Adapter adapter) {
        mContext = context;
        mInnerAdapter = adapter;
        // The inner adapters notify themselves; pass that on to the wrapper's RecyclerView.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void showLoadMore() {
        setState(STATE_LOADING);
    }

    public void showLoadComplete() {
        setState(STATE_COMPLETE);
    }

    public void showLoadError() {
        setState(STATE_ERROR);
    }

    public void disableLoadMore() {
        setState(STATE_DISABLED);
    }

    private void setState(int state) {
        mState = state;
        mFiredCount = -1;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return mState != STATE_DISABLED && mInnerAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mInnerAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(mContext);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(14);
        footer.setTextColor(Color.parseColor("#999999"));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            mInnerAdapter.onBindViewHolder(holder, position);
            return;
        }
        final TextView footer = (TextView) holder.itemView;
        footer.setOnClickListener(null);
        if (mState == STATE_LOADING) {
            footer.setText("正在加载…");
            if (mOnLoadListener != null && mFiredCount != mInnerAdapter.getItemCount()) {
                // Posted: the listener may change the list or notify, which is not allowed
                // while the RecyclerView is laying out.
                footer.post(new Runnable() {
                    @Override
                    public void run() {
                        tryLoadMore(footer);
                    }
                });
            }
        } else if (mState == STATE_COMPLETE) {
            footer.setText("没有更多数据了");
        } else {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLoadListener != null) {
                        // Back to loading without firing onLoadMore as well.
                        mState = STATE_LOADING;
                        mFiredCount = mInnerAdapter.getItemCount();
                        notifyDataSetChanged();
                        mOnLoadListener.onRetry();
                    }
                }
            });
        }
    }

    /**
     * Asks for the next page only when the footer is on screen at the end of a list that has
     * been scrolled, so a short list (e.g. a post still waiting for its first comments page)
     * does not start a second, duplicate first-page load. Pull-up on the refresh view covers
     * short lists. A list laid out in full inside a scroll view (nested scrolling off, the article
     * comments) never scrolls itself: it asks as its footer comes in.
     */
    private void tryLoadMore(View footer) {
        int count = mInnerAdapter.getItemCount();
        if (mState != STATE_LOADING || mOnLoadListener == null || mFiredCount == count
                || !(footer.getParent() instanceof RecyclerView)
                || ((RecyclerView) footer.getParent()).isNestedScrollingEnabled()
                && !((RecyclerView) footer.getParent()).canScrollVertically(-1)) {
            return;
        }
        mFiredCount = count;
        mOnLoadListener.onLoadMore();
    }
}
