/*
 * Sets up the conversation in initView: it resolves the title from the group or the nickname,
 * binds a two-line list to the conversation's messages and registers a listener. Incoming messages
 * and sending both lead to refreshMessages, which marks everything read and reloads the whole list
 * from the conversation. The listener is added in initView and removed in onDestroy, so each
 * screen instance listens exactly while it exists.
 */
package com.drametro.itravel.im3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.drametro.itravel.im3.EMHelper;
import com.drametro.qddx.R;
import com.drametro.qddx.ui.GroupDetailActivity;
import com.drametro.qddx.ui.HPTBaseActivity;

import java.util.List;

/**
 * 聊天界面: the IM conversation with the user or group named by the "userId" extra ("chatType"
 * EaseConstant.CHATTYPE_GROUP for a group). Shows its text messages and sends typed text; users
 * show by the nickname EMHelper keeps for them, and a group chat's 群详情 opens its details.
 */
public class ChatActivity extends HPTBaseActivity {

    /**
     * The IM id of the partner user or of the group. It keys the conversation and the message
     * filter.
     */
    private String toChatUsername;
    private boolean isGroup;
    private EMConversation conversation;
    private ListView mChatList;
    private EditText mChatInput;
    private ArrayAdapter<EMMessage> adapter;

    /**
     * IM callbacks do not arrive on the main thread, so the refresh is posted with runOnUiThread.
     * One matching message is enough, because refreshMessages reloads everything; the return stops
     * after the first match in a batch.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // A group message belongs to the group it was sent to, a single one to its sender.
                String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
                if (TextUtils.equals(id, toChatUsername)) {
                    runOnUiThread(() -> refreshMessages());
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_chat);
    }

    @Override
    public void initView() {
        toChatUsername = getIntent().getStringExtra("userId");
        // A missing or other chatType counts as a single chat.
        isGroup = getIntent().getIntExtra("chatType", EaseConstant.CHATTYPE_SINGLE) == EaseConstant.CHATTYPE_GROUP;
        // A group not known locally gives null, and the title then falls back to the nickname
        // lookup with the group id.
        EMGroup group = isGroup ? EMClient.getInstance().groupManager().getGroup(toChatUsername) : null;
        setTitle(group != null ? group.getGroupName() : EMHelper.getInstance().getNick(toChatUsername));
        if (isGroup) {
            setTextBtn("群详情");
        }

        mChatList = findViewById(R.id.mChatList);
        mChatInput = findViewById(R.id.mChatInput);
        // Read once so each row can decide whether to label its sender as "我".
        final String me = EMClient.getInstance().getCurrentUser();
        // The item layout is the platform's two-line item. Text1 shows the sender and text2 the
        // text. Non-text messages keep a row but with empty text.
        adapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(TextUtils.equals(message.getFrom(), me) ? "我" : EMHelper.getInstance().getNick(message.getFrom()));
                ((TextView) view.findViewById(android.R.id.text2)).setText(message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
                return view;
            }
        };
        mChatList.setAdapter(adapter);
        findViewById(R.id.mChatSendBtn).setOnClickListener(v -> sendTextMessage());

        // The true flag makes a conversation when none exists yet, so a first chat has one to read
        // and mark.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        // Registered only after the conversation and adapter exist, because the listener's refresh
        // uses both.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessages();
    }

    @Override
    public void onTextBtnClick(View v) {
        if (isGroup) {
            startActivity(new Intent(this, GroupDetailActivity.class).putExtra("hx_group_id", toChatUsername));
        }
    }

    /**
     * Shows the conversation's messages, newest last, and marks them read.
     */
    private void refreshMessages() {
        // Marked read on each refresh, so messages that arrive while the screen is open never
        // count as unread.
        conversation.markAllMessagesAsRead();
        adapter.clear();
        adapter.addAll(conversation.getAllMessages());
        // Scrolls to the newest message at the bottom.
        mChatList.setSelection(adapter.getCount() - 1);
    }

    private void sendTextMessage() {
        // Trimmed first, so input made only of spaces is ignored like empty input.
        String text = mChatInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The chat type must match the conversation type, or the message goes to a user id instead
        // of the group.
        message.setChatType(isGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setTo(toChatUsername);
        message.addBody(new EMTextMessageBody(text));
        EMClient.getInstance().chatManager().sendMessage(message);
        mChatInput.setText("");
        refreshMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the IM client would keep calling a destroyed activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
