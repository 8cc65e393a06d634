/*
 * Fills each row of the conversation list from a MYEMConversation: name, avatar, unread badge,
 * last message text and its time. Each call sets every field, since recycled rows would otherwise
 * keep another conversation's values.
 */
package com.welbetec.third.easemob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welbetec.box.utils.BaseAndroidUtil;
import com.welbetec.third.R;
import com.welbetec.third.easemob.bean.MYEMConversation;

import java.util.List;

/**
 * 会话列表的行: 头像、昵称、最后一条消息、时间、未读数
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<MYEMConversation> {

	private LayoutInflater inflater;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<MYEMConversation> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is no recycled view. attachToRoot false leaves it
			// to the list to add the row.
			convertView = inflater.inflate(R.layout.xhx_row_chat_history, parent, false);
		}
		MYEMConversation item = getItem(position);
		EMConversation conversation = item.geteMConversation();
		// 昵称没取到时显示会话名
		String name = item.getUsername();
		((TextView) convertView.findViewById(R.id.name)).setText(name != null ? name : conversation.getUserName());
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		BaseAndroidUtil util = BaseAndroidUtil.getInstance(getContext());
		if (TextUtils.isEmpty(item.getUserheader())) {
			// 复用的行可能还在加载别人的头像
			ImageLoader.getInstance().cancelDisplayTask(avatar);
			avatar.setImageResource(R.drawable.hx_default_avatar);
		} else {
			// The avatar URL is handed to BaseAndroidUtil.displayImage only when it is non-empty.
			util.displayImage(item.getUserheader(), avatar);
		}
		int unread = conversation.getUnreadMsgCount();
		TextView unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
		unreadView.setText(String.valueOf(unread));
		// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
		// with the count. The text is still set when the count is 0.
		unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
		// 空的群组会话没有最后一条消息
		EMMessage last = conversation.getLastMessage();
		((TextView) convertView.findViewById(R.id.message)).setText(last == null ? "" : last.getText());
		((TextView) convertView.findViewById(R.id.time)).setText(
				last == null ? "" : DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
		return convertView;
	}
}
