/*
 * Binds JMessage conversations into list rows and keeps pinned conversations ahead of the rest. A
 * conversation counts as pinned when its extra string is non-empty. setConvTop stores the current
 * time there, SortTopConvList orders pinned rows by that value, and SortConvList orders the others
 * by last message time. Drafts and mention message ids live in in-memory maps keyed by
 * conversation id and only change how the content line renders. setToTop and addAndSort post their
 * list changes to the UI thread, while deleteConversation and the sorting and pinning methods
 * change the list on the calling thread.
 */
package com.bz.bangzhu.msg.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.msg.jiguang.utils.SortConvList;
import com.bz.bangzhu.msg.jiguang.utils.SortTopConvList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 会话列表：置顶会话（extra非空）在前，显示头像、标题、最后消息（草稿和@提示优先）、时间、未读数；
 * 按会话保存草稿和@我/@所有人的消息id
 */
public class ConversationListAdapter extends BaseAdapter<Conversation> {

    private final Activity mActivity;
    private final Fragment mFragment;
    /**
     * Unsaved draft text per conversation id. A non-empty entry replaces the latest message in the
     * row.
     */
    private final Map<String, String> mDraftMap = new HashMap<>();
    /**
     * Maps a conversation id to a message id given to putAtConv. Only the presence of the key
     * affects rendering, where it adds the [有人@我] tip.
     */
    private final Map<String, Integer> mAtMsgMap = new HashMap<>();
    private final Map<String, Integer> mAtAllMsgMap = new HashMap<>();

    public ConversationListAdapter(Activity context, Fragment fragment) {
        super(context);
        mActivity = context;
        mFragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_conv_list;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivHead = holder.getView(R.id.ivConvHead);
        TextView tvName = holder.getView(R.id.tvConvName);
        TextView tvDate = holder.getView(R.id.tvConvDate);
        TextView tvContent = holder.getView(R.id.tvConvContent);
        TextView tvUnread = holder.getView(R.id.tvConvUnread);
        Conversation conv = mDataList.get(position);

        // Pinned rows get a distinct background. The white branch also resets recycled views that
        // were last bound to a pinned row.
        holder.itemView.setBackgroundResource(TextUtils.isEmpty(conv.getExtra()) ? R.color.white : R.color.conv_top_bg);
        Object target = conv.getTargetInfo();
        // Only single-user targets supply an avatar file. Any other target loads null, and because
        // the placeholder and the error image are the same drawable, it ends up showing the
        // default head.
        Glide.with(mFragment).load(target instanceof UserInfo ? ((UserInfo) target).getAvatarFile() : null)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.conv_default_head).error(R.drawable.conv_default_head))
                .into(ivHead);
        tvName.setText(conv.getTitle());
        long date = conv.getLastMsgDate();
        // Messages from today show the time of day (HH:mm); older ones show month and day (MM-dd).
        tvDate.setText(new SimpleDateFormat(DateUtils.isToday(date) ? "HH:mm" : "MM-dd", Locale.CHINA).format(date));

        String draft = mDraftMap.get(conv.getId());
        Message msg = conv.getLatestMessage();
        // A latest message that is not text collapses to the generic [消息] label, and a
        // conversation with no message shows nothing.
        String text = msg == null ? "" : msg.getContent() instanceof TextContent ? ((TextContent) msg.getContent()).getText() : "[消息]";
        // The tip's priority is draft, then mention of me, then mention of all. Only one tip is
        // shown even when several apply.
        String tip = !TextUtils.isEmpty(draft) ? "[草稿] " : includeAtMsg(conv) ? "[有人@我] " : includeAtAllMsg(conv) ? "[@所有人] " : "";
        SpannableStringBuilder content = new SpannableStringBuilder(tip).append(TextUtils.isEmpty(draft) ? text : draft);
        // Only the tip prefix turns red. With no tip the span covers 0..0 and colors nothing.
        content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(content);

        int unread = conv.getUnReadMsgCnt();
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The displayed count is capped, so 150 unread shows as 99+.
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    /**
     * 与调用方共用同一列表，调用方按位置取会话时与显示一致
     */
    @Override
    public void setDataList(Collection<Conversation> list) {
        // The cast throws ClassCastException if the caller passes a collection that is not a List.
        mDataList = (List<Conversation>) list;
        notifyDataSetChanged();
    }

    /**
     * Matches by conversation id, so a different object for the same conversation is still found.
     * Returns -1 when the conversation is absent.
     */
    private int indexOf(Conversation conv) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId().equals(conv.getId())) return i;
        }
        return -1;
    }

    /**
     * While pinned rows are kept at the front, this count is also the index just after the last
     * pinned row.
     */
    private int topCount() {
        int count = 0;
        for (Conversation c : mDataList) {
            if (!TextUtils.isEmpty(c.getExtra())) count++;
        }
        return count;
    }

    /**
     * 有新消息：非置顶会话移到所有置顶会话之后的第一位，置顶会话原位刷新（可在子线程调用）
     */
    public void setToTop(Conversation conv) {
        // The lookup runs inside the posted task, so it sees the list as the UI thread holds it.
        // For example, with two pinned rows and an unpinned conv at index 5, conv is removed and
        // reinserted at index 2; a conversation not yet in the list is inserted at index 2
        // directly.
        mActivity.runOnUiThread(() -> {
            int old = indexOf(conv);
            if (old >= 0 && !TextUtils.isEmpty(conv.getExtra())) {
                mDataList.set(old, conv);
            } else {
                if (old >= 0) mDataList.remove(old);
                mDataList.add(topCount(), conv);
            }
            notifyDataSetChanged();
        });
    }

    public void addNewConversation(Conversation conv) {
        setToTop(conv);
    }

    /**
     * Adds the conversation only when no entry with the same id exists, then re-sorts the whole
     * list, so this path adds no duplicates.
     */
    public void addAndSort(Conversation conv) {
        mActivity.runOnUiThread(() -> {
            if (indexOf(conv) < 0) mDataList.add(conv);
            sortConvList();
        });
    }

    /**
     * A conversation that is not in the list is ignored.
     */
    public void deleteConversation(Conversation conv) {
        int index = indexOf(conv);
        if (index >= 0) remove(index);
    }

    /**
     * Splits pinned from unpinned, sorts each group with its own comparator, and puts the pinned
     * group back at index 0. For example, pinned extras 200 and 100 come first in that order,
     * followed by the rest, newest message first.
     */
    public void sortConvList() {
        List<Conversation> top = new ArrayList<>();
        for (Conversation c : mDataList) {
            if (!TextUtils.isEmpty(c.getExtra())) top.add(c);
        }
        mDataList.removeAll(top);
        Collections.sort(mDataList, new SortConvList());
        Collections.sort(top, new SortTopConvList());
        mDataList.addAll(0, top);
        notifyDataSetChanged();
    }

    // 置顶标记为置顶时间，后置顶的排在前面
    public void setConvTop(Conversation conv) {
        // Binding, topCount and sorting all read this marker back through getExtra.
        conv.updateConversationExtra(String.valueOf(System.currentTimeMillis()));
        sortConvList();
    }

    public void setCancelConvTop(Conversation conv) {
        // An empty extra is what every pinned test in this adapter treats as not pinned.
        conv.updateConversationExtra("");
        sortConvList();
    }

    /**
     * Stores the draft without refreshing, so the row shows it on its next bind. An empty draft is
     * stored but renders the same as no draft.
     */
    public void putDraftToMap(Conversation conv, String draft) {
        mDraftMap.put(conv.getId(), draft);
    }

    /**
     * Refreshes all rows so the draft tip disappears at once.
     */
    public void delDraftFromMap(Conversation conv) {
        mDraftMap.remove(conv.getId());
        notifyDataSetChanged();
    }

    public String getDraft(String convId) {
        return mDraftMap.get(convId);
    }

    public void putAtConv(Conversation conv, int msgId) {
        mAtMsgMap.put(conv.getId(), msgId);
    }

    public boolean includeAtMsg(Conversation conv) {
        return mAtMsgMap.containsKey(conv.getId());
    }

    public int getAtMsgId(Conversation conv) {
        // Unboxing a missing entry throws NullPointerException, so check includeAtMsg first.
        return mAtMsgMap.get(conv.getId());
    }

    public void putAtAllConv(Conversation conv, int msgId) {
        mAtAllMsgMap.put(conv.getId(), msgId);
    }

    public boolean includeAtAllMsg(Conversation conv) {
        return mAtAllMsgMap.containsKey(conv.getId());
    }

    public int getatAllMsgId(Conversation conv) {
        // Unboxing a missing entry throws NullPointerException, so check includeAtAllMsg first.
        return mAtAllMsgMap.get(conv.getId());
    }
}
