/*
 * Chat screen for one conversation, chosen by the "userId" extra. It clears the conversation's
 * unread count and shows the conversation's own message list through an ArrayAdapter, labelling
 * each row with sender and time. On send, it appends a text message to that same conversation and
 * refreshes the list.
 */
package com.welbetec.third.easemob.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.welbetec.third.R;

/**
 * 聊天界面: 会话里的文字消息, 发送文字消息
 */
public class ChatActivity extends BaseActivity {

	private EMConversation conversation;
	private ArrayAdapter<EMMessage> adapter;
	private EditText et_sendmessage;
	private String toChatUsername;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xhx_activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		// 对方昵称还没取到时显示会话名
		username = getIntent().getStringExtra("username");
		if (username == null) {
			username = toChatUsername;
		}
		((TextView) findViewById(R.id.name)).setText(username);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.resetUnreadMsgCount();
		// 直接显示会话的消息列表, 发送的消息加进会话后刷新即可
		adapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1,
				conversation.getAllMessages()) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses the two-line row and fills text1 with the
				// message's toString, which is overwritten just below.
				View view = super.getView(position, convertView, parent);
				EMMessage message = getItem(position);
				// A message counts as received only when its sender equals the partner's id; every
				// other message is labelled "我" and aligned right.
				boolean received = toChatUsername.equals(message.getFrom());
				TextView text = (TextView) view.findViewById(android.R.id.text1);
				TextView info = (TextView) view.findViewById(android.R.id.text2);
				text.setText(message.getText());
				info.setText((received ? username : "我") + "  " + DateFormat.format("MM-dd HH:mm", message.getMsgTime()));
				// 收到的靠左, 发出的靠右
				int gravity = received ? Gravity.LEFT : Gravity.RIGHT;
				// Gravity is set in both cases because rows are recycled and would otherwise keep
				// the previous message's alignment.
				text.setGravity(gravity);
				info.setGravity(gravity);
				return view;
			}
		};
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = et_sendmessage.getText().toString().trim();
				// Input that is empty after trimming is dropped, and the field keeps its text.
				if (content.length() == 0) {
					return;
				}
				conversation.addMessage(new EMMessage(EMChatManager.getInstance().getCurrentUser(), toChatUsername, content));
				adapter.notifyDataSetChanged();
				et_sendmessage.setText("");
			}
		});
	}
}
