// Stand-in for JMessage's Conversation (working in-process replacement): a single conversation of its owner with one
// peer, with its messages, unread count and extra.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Only single conversations exist here: getType always gives single and createGroupConversation
 * always gives null, where JMessage creates a conversation for the group id;
 * createSingleConversation also ignores its appKey, which JMessage uses to reach a user of another
 * app.
 */
public class Conversation {
    final UserInfo owner;
    final UserInfo target;
    final List<Message> messages = new ArrayList<>();
    final List<Message> offline = new ArrayList<>();
    int unread;
    long lastMsgDate = System.currentTimeMillis();
    private String extra = "";

    Conversation(UserInfo owner, UserInfo target) {
        this.owner = owner;
        this.target = target;
    }

    Message add(UserInfo from, MessageContent content, MessageDirect direct, MessageStatus status) {
        Message message = new Message(this, from, content, direct, status);
        messages.add(message);
        lastMsgDate = message.getCreateTime();
        return message;
    }

    public static Conversation createSingleConversation(String userName, String appKey) {
        return InProcess.conversation(userName, true);
    }

    public static Conversation createGroupConversation(long groupId) {
        return null;
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public String getId() {
        return owner.userName + "_" + target.userName;
    }

    public String getTitle() {
        return target.getDisplayName();
    }

    public Object getTargetInfo() {
        return target;
    }

    public String getTargetId() {
        return target.userName;
    }

    public String getTargetAppKey() {
        return InProcess.APP_KEY;
    }

    public String getExtra() {
        return extra;
    }

    public boolean updateConversationExtra(String extra) {
        this.extra = extra == null ? "" : extra;
        return true;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public int getUnReadMsgCnt() {
        return unread;
    }

    public boolean setUnReadMessageCnt(int count) {
        unread = count;
        return true;
    }

    public boolean resetUnreadCount() {
        return setUnReadMessageCnt(0);
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    /** The {@code limit} messages before the {@code offset} newest ones, oldest first. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        int end = Math.max(0, messages.size() - offset);
        return new ArrayList<>(messages.subList(Math.max(0, end - limit), end));
    }

    public boolean deleteAllMessage() {
        messages.clear();
        offline.clear();
        unread = 0;
        return true;
    }

    public Message createSendMessage(MessageContent content) {
        return add(owner, content, MessageDirect.send, MessageStatus.created);
    }
}
