/*
 * Filters the locally stored JMessage conversations by title as the user types, and opens
 * ChatActivity for a tapped result. The TextWatcher calls search on every edit with the trimmed
 * text. search rebuilds a result list from JMessageClient.getConversationList and replaces the
 * adapter's data with it. Click positions are looked up in the adapter's current list, so the chat
 * that opens is taken from that list. initData does nothing, so the list stays empty until text is
 * entered.
 */
package com.bz.bangzhu.msg.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索会话：按会话名称过滤本地会话，点击进入聊天
 */
public class SearchConversationActivity extends BaseActivity {

    @BindView(R.id.ac_et_search)
    EditText etSearch;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;

    private BaseAdapter<Conversation> mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("搜索聊天");
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        // Each row shows the conversation title and, when the latest message is text, that text;
        // any other message type, or no message, leaves the content line empty.
        mAdapter = new BaseAdapter<Conversation>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_conv_list;
            }

            @Override
            public void onBindItemHolder(ViewHolder holder, int position) {
                Conversation conv = mDataList.get(position);
                Message msg = conv.getLatestMessage();
                ((TextView) holder.getView(R.id.tvConvName)).setText(conv.getTitle());
                ((TextView) holder.getView(R.id.tvConvContent)).setText(msg != null && msg.getContent() instanceof TextContent
                        ? ((TextContent) msg.getContent()).getText() : "");
            }
        };
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // The conversation's title, target id and app key are passed to ChatActivity under the
        // keys conv_title, targetId and targetAppKey.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            Conversation conv = mAdapter.getDataList().get(position);
            startActivity(new Intent(this, ChatActivity.class).putExtra("conv_title", conv.getTitle())
                    .putExtra("targetId", conv.getTargetId()).putExtra("targetAppKey", conv.getTargetAppKey()));
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, so it clears the results.
                search(s.toString().trim());
            }
        });
    }

    @Override
    public void initData() {

    }

    private void search(String keyword) {
        List<Conversation> result = new ArrayList<>();
        // An empty keyword yields an empty result, so clearing the box empties the list instead of
        // showing every conversation.
        if (!TextUtils.isEmpty(keyword)) {
            for (Conversation conv : JMessageClient.getConversationList()) {
                // The match is a case-sensitive substring test on the title; for example, the
                // keyword 张 matches both 张三 and 小张.
                if (conv.getTitle().contains(keyword)) {
                    result.add(conv);
                }
            }
        }
        mAdapter.setDataList(result);
    }
}
