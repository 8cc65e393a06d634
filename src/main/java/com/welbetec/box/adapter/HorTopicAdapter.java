/*
 * Adapts a list of topics for an AdapterView, showing each as "#name#" in a reused row view.
 * Tapping the text passes that decorated string to the TopicClickedListener, if one is set.
 */
package com.welbetec.box.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbetec.box.R;
import com.welbetec.box.http.entity.ExchangeTopicsRsEntity;

import java.util.ArrayList;

public class HorTopicAdapter extends BaseAdapter {
	private ArrayList<ExchangeTopicsRsEntity> topicList;// 热门话题列表内容
	private Context mContext;

	/**
	 * Activity传递过来的上下文对象以及数据源对象
	 * 
	 */
	public HorTopicAdapter(Context mContext,
			ArrayList<ExchangeTopicsRsEntity> topicList) {
		super();
		this.mContext = mContext;
		this.topicList = topicList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (topicList == null ? 0 : topicList.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView top_topic_text;
		// This is the string passed to the listener, wrapped in "#" on both sides.
		final String text = "#" + topicList.get(position).topic_name + "#";
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.exchange_topic_adpater_item, null);

		}
		top_topic_text = (TextView) convertView
				.findViewById(R.id.top_topic_text);
		top_topic_text.setText(text);
		top_topic_text.setTag(position);
		// Each bind replaces the click listener on a reused row, so it always captures that row's
		// current text.
		top_topic_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener field is read when the click happens, so one set after the rows
				// were built still receives clicks.
				if (l != null) {
					l.onTopicClicked(text);
				}
			}
		});

		return convertView;
	}

	public void setTopicClickedListener(TopicClickedListener l) {
		this.l = l;
	}

	private TopicClickedListener l;

	public interface TopicClickedListener {
		public void onTopicClicked(String topicName);
	}
}
