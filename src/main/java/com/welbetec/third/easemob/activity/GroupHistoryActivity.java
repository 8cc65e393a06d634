/*
 * Lists the group conversations that EMChatManager holds, newest first, and opens a ChatActivity
 * for a tapped row. It follows the same cycle as the one-to-one history: load into the adapter's
 * shared list, sort, then post the names to the server's userinfo call and write the reply's names
 * and avatars into matching rows. Groups are kept even when they have no messages, and the sort
 * treats those as oldest. Reloads happen in initview, on every onResume, and whenever the
 * new-message broadcast arrives.
 */
package com.welbetec.third.easemob.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.welbetec.third.R;
import com.welbetec.third.easemob.adapter.ChatAllHistoryAdapter;
import com.welbetec.third.easemob.bean.MYEMConversation;
import com.welbetec.third.easemob.bean.UserItem;
import com.welbetec.third.easemob.constant.HuanXinConstant;
import com.welbetec.third.easemob.database.WeiboDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示所有群组交流信息
 *
 */
public class GroupHistoryActivity extends BaseActivity {

	private ListView listView;

	private ChatAllHistoryAdapter adapter;
	/**
	 * The adapter displays this exact list, so refresh and the reply callback must change it in
	 * place rather than reassign it.
	 */
	private List<MYEMConversation> conversationList;
	/**
	 * Lives from initview until onDestroy unregisters it.
	 */
	private NewMessageBroadcastReceiver receiver;

	/**
	 * The application context, used for toasts, the adapter, starting ChatActivity and the cookie
	 * store.
	 */
	private Context context;

	private WeiboDB database;

	private TextView back_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		database = new WeiboDB(this);
		setContentView(R.layout.xhx_fragment_conversation_history);
		initview();
	}

	private void initview() {
		listView = (ListView) findViewById(R.id.list);

		back_button = (TextView) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Loaded first, because the adapter is built around this list.
		conversationList = loadConversationsWithRecentChat();
		adapter = new ChatAllHistoryAdapter(context, 1, conversationList);
		// 设置adapter
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = adapter.getItem(position).geteMConversation();
				MYEMConversation myConv = adapter.getItem(position);
				String username = conversation.getUserName();
				// A conversation named "xjbox_" plus the signed-in user's id is the user's own, so
				// it shows a toast instead of opening a chat.
				if (username.equals("xjbox_" + getSharedPreferences("weiboprefer", MODE_PRIVATE).getString("id", ""))) {
					Toast.makeText(context, "不能和自己聊天", Toast.LENGTH_SHORT).show();
				} else {
					String uid = getSharedPreferences("weiboprefer", MODE_PRIVATE).getString("id", "");
					// The signed-in user's own stored record provides the "myhead" avatar.
					UserItem userItem = database.queryUserInfo(uid);
					Intent intent = new Intent(context, ChatActivity.class);
					// The group's chat name is passed as userId. The name and head extras exist
					// only after a reply has matched this row.
					intent.putExtra("userId", username);
					String uname = myConv.getUsername();
					String uhead = myConv.getUserheader();
					if (uname != null) {
						intent.putExtra("username", uname);
					}
					if (uhead != null) {
						intent.putExtra("userhead", uhead);
					}
					intent.putExtra("myhead", userItem.getProfile());
					startActivity(intent);

				}
			}
		});

		// A long press shows the delete menu from onCreateContextMenu.
		registerForContextMenu(listView);
		receiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// For an ordered broadcast, priority 5 runs this receiver before lower-priority ones, and
		// its abortBroadcast keeps them from receiving it.
		intentFilter.setPriority(5);
		registerReceiver(receiver, intentFilter);
		requestUseMessage();
	}

	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v,
			android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.xhx_delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_message) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			// The position indexes the adapter, which holds conversationList.
			MYEMConversation tobeDeleteCons = adapter.getItem(info.position);
			// 删除此会话
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.geteMConversation().getUserName(),
					tobeDeleteCons.geteMConversation().isGroup());
			// Removes the row locally; the SDK deletion above uses isGroup, which is true for
			// every row here.
			adapter.remove(tobeDeleteCons);
			adapter.notifyDataSetChanged();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in initview, so the receiver does not outlive the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up messages or deletions made while ChatActivity was in front.
		refresh();
	}

	/**
	 * New wrappers replace the old ones, so names and avatars disappear until the next reply
	 * arrives.
	 */
	public void refresh() {
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		adapter.notifyDataSetChanged();
		requestUseMessage();
	}

	private List<MYEMConversation> loadConversationsWithRecentChat() {
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<MYEMConversation> list = new ArrayList<MYEMConversation>();
		// 只保留群组会话
		for (EMConversation conversation : conversations.values()) {

			// Unlike the one-to-one list, there is no message-count filter, so empty groups reach
			// the comparator.
			if (conversation.isGroup()) {
				list.add(new MYEMConversation(conversation));
			}

		}
		// 排序
		sortConversationByLastChatTime(list);
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 *
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<MYEMConversation> conversationList) {
		// Newest first. Last message times 300 and 0 (no messages) give compare(row0, row300) = 1,
		// so the group with messages goes first. Ties keep their order because Collections.sort is
		// stable.
		Collections.sort(conversationList, new Comparator<MYEMConversation>() {
			@Override
			public int compare(final MYEMConversation con1, final MYEMConversation con2) {

				EMMessage con2LastMessage = con2.geteMConversation().getLastMessage();
				EMMessage con1LastMessage = con1.geteMConversation().getLastMessage();
				// A group without messages has no last message and sorts as the oldest.
				long con2Time = con2LastMessage == null ? 0 : con2LastMessage.getMsgTime();
				long con1Time = con1LastMessage == null ? 0 : con1LastMessage.getMsgTime();
				if (con2Time == con1Time) {
					return 0;
				} else if (con2Time > con1Time) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			intent.getStringExtra("from");
			intent.getStringExtra("msgid");
			// Called on the main thread. It rebuilds every row and sends a new name request.
			refresh();
		}
	}

	/**
	 * Builds a JSON object keyed by position with every "xjbox_" removed, e.g. "xjbox_12","xjbox_7"
	 * gives {"0":"12","1":"7"}.
	 */
	private void requestUseMessage() { // 获取会话对方的昵称和头像
		// Group chat names are sent here with "xjbox_" removed, just as user names are.
		StringBuilder checkMessage = new StringBuilder();
		checkMessage.append("{");
		for (int i = 0; i < conversationList.size(); i++) {
			String sitem = "\"" + i + "\":\"" + conversationList.get(i).geteMConversation().getUserName().replace("xjbox_", "") + "\",";
			checkMessage.append(sitem);
		}
		// Drops the comma after the last entry. An empty list still posts "{}".
		if (!conversationList.isEmpty()) {
			checkMessage.setLength(checkMessage.length() - 1);
		}
		checkMessage.append("}");
		String checkUse = checkMessage.toString();
		FinalHttp fh = new FinalHttp();
		String url = HuanXinConstant.STAR_API_PATH + "?c=im&a=userinfo";
		AjaxParams params = new AjaxParams();
		params = HuanXinConstant.addPublicParams(GroupHistoryActivity.this, params);
		params.put("ids", checkUse);
		AjaxCallBack<String> callBack = new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A failed request changes no names; the redraw only repaints.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onSuccess(String t) {

				Log.i("success", "结果-->" + t);
				JSONObject json;
				try {
					// A parse error, a missing "code", or a wrongly typed entry throws into the
					// catch below, so the rows stay as they were.
					json = new JSONObject(t);

					String temp = json.getString("code");
					// Only this code counts as success. Any other code leaves the names unchanged
					// and does not redraw.
					if ("E00000000".equals(temp)) {
						if (json.has("data")) {
							JSONArray datas = json.getJSONArray("data");
							for (int j = 0; j < datas.length(); j++) {
								JSONObject data = datas.getJSONObject(j);
								if (data.has("userID")) {
									// Checks every row for each reply entry, so the cost is rows
									// times entries.
									for (MYEMConversation myC : conversationList) {
										// "xjbox_" is put back on the reply's userID to match
										// conversation names, and every matching row is updated.
										String check = "xjbox_" + data.getString("userID");
										if (check != null && myC.geteMConversation().getUserName().equals(check)) {
											if (data.has("userName")) {
												myC.setUsername(data.getString("userName"));
											}
											if (data.has("userHeader")) {
												myC.setUserheader(data.getString("userHeader"));
											}
										}
									}
								}

							}
							// One redraw once every entry has been applied.
							adapter.notifyDataSetChanged();
						}
					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		};
		// Session cookies go with the post from the shared store. The callbacks fire when the
		// reply arrives, possibly after a refresh has swapped the rows.
		fh.configCookieStore(HuanXinConstant.getCookieStoreInstance(context));
		fh.post(url, params, callBack);
	}
}
