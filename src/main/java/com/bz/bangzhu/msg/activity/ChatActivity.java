/*
 * Shows and sends text messages in a one-to-one JMessage conversation with the user named by the
 * targetId extra. initView builds the adapter and restores any draft, initData opens the
 * conversation and loads its history, send and onEventMainThread append messages, and onDestroy
 * leaves the conversation and posts the unsent text back as a draft. mConv is shared by all of
 * these and may be null until a message exists.
 */
package com.bz.bangzhu.msg.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.msg.jiguang.entity.Event;
import com.bz.bangzhu.msg.jiguang.entity.EventType;
import com.bz.bangzhu.msg.jiguang.utils.HandleResponseCode;
import com.bz.bangzhu.ui.msg.activity.ChatDetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 单聊：消息列表和发送框，右上角进入聊天详情
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.rvChat)
    RecyclerView rvChat;
    @BindView(R.id.etChat)
    EditText etChat;

    /**
     * Both come from the launching intent and are passed unchanged to every JMessageClient call
     * and to the detail screen.
     */
    private String targetId;
    private String targetAppKey;
    private Conversation mConv;
    private BaseAdapter<Message> mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("conv_title"));
        targetId = getIntent().getStringExtra("targetId");
        targetAppKey = getIntent().getStringExtra("targetAppKey");
        getIvRight().setImageResource(R.mipmap.ico_morepot);
        getIvRight().setOnClickListener(v -> startActivity(new Intent(this, ChatDetailActivity.class)
                .putExtra("targetId", targetId).putExtra("targetAppKey", targetAppKey)));
        // Pairs with onDestroy, which posts the remaining text as a draft event.
        etChat.setText(getIntent().getStringExtra("draft"));
        mAdapter = new BaseAdapter<Message>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_chat_msg;
            }

            @Override
            public void onBindItemHolder(ViewHolder holder, int position) {
                // The item root must be a LinearLayout; sent messages align to the end and
                // received ones to the start.
                Message msg = mDataList.get(position);
                ((LinearLayout) holder.itemView).setGravity(msg.getDirect() == MessageDirect.send ? Gravity.END : Gravity.START);
                TextView tvMsg = holder.getView(R.id.tvChatMsg);
                // Only TextContent shows its text; any other content type shows a fixed
                // placeholder.
                tvMsg.setText(msg.getContent() instanceof TextContent ? ((TextContent) msg.getContent()).getText() : "[消息]");
            }
        };
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Marks this conversation as the open one; onDestroy undoes it with exitConversation.
        JMessageClient.enterSingleConversation(targetId, targetAppKey);
        mConv = JMessageClient.getSingleConversation(targetId, targetAppKey);
        // A first-time chat has no conversation yet, so the list stays as the adapter created it.
        if (mConv != null) {
            mConv.resetUnreadCount();
            mAdapter.setDataList(mConv.getAllMessage());
        }
    }

    @OnClick(R.id.tvChatSend)
    public void send() {
        String text = etChat.getText().toString();
        // Only an empty field is skipped; two spaces have length 2 and are sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The first message creates the conversation and announces it on EventBus with a
        // createConversation event.
        if (mConv == null) {
            mConv = Conversation.createSingleConversation(targetId, targetAppKey);
            EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation).setConversation(mConv).build());
        }
        Message msg = mConv.createSendMessage(new TextContent(text));
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                // Status 0 is success and shows nothing; any other status goes to
                // HandleResponseCode.
                if (status != 0) {
                    HandleResponseCode.onHandle(ChatActivity.this, status, false);
                }
            }
        });
        // The message joins the list right after sending, before its result arrives, so a failed
        // message still appears.
        JMessageClient.sendMessage(msg);
        etChat.setText("");
        addMessage(msg);
    }

    private void addMessage(Message msg) {
        mAdapter.getDataList().add(msg);
        mAdapter.notifyDataSetChanged();
        // Keeps the newest message, at the last index, in view.
        rvChat.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    //正在聊天的对方发来的消息直接显示并置为已读
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        // Only messages whose target is a single user named targetId are shown here.
        if (msg.getTargetInfo() instanceof UserInfo && ((UserInfo) msg.getTargetInfo()).getUserName().equals(targetId)) {
            // Re-fetched because mConv may still be null when the chat opened without a
            // conversation.
            mConv = JMessageClient.getSingleConversation(targetId, targetAppKey);
            mConv.resetUnreadCount();
            addMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        JMessageClient.exitConversation();
        if (mConv != null) {
            // Posted even when the text is empty, but only if a conversation exists.
            EventBus.getDefault().post(new Event.Builder().setType(EventType.draft).setConversation(mConv)
                    .setDraft(etChat.getText().toString()).build());
        }
        super.onDestroy();
    }
}
