// Stand-in for JMessage's Message (working in-process replacement): one message of a single conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * getTargetType always gives single and isAtMe and isAtAll always give false here, where JMessage
 * reports group targets and @ mentions in a group message.
 */
public class Message {
    private static int nextId;

    private final int id;
    final Conversation conv;
    private final UserInfo from;
    final MessageContent content;
    private final MessageDirect direct;
    MessageStatus status;
    private final long createTime = System.currentTimeMillis();
    BasicCallback onSendComplete;

    Message(Conversation conv, UserInfo from, MessageContent content, MessageDirect direct, MessageStatus status) {
        synchronized (Message.class) {
            id = ++nextId;
        }
        this.conv = conv;
        this.from = from;
        this.content = content;
        this.direct = direct;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public UserInfo getFromUser() {
        return from;
    }

    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    public Object getTargetInfo() {
        return conv.target;
    }

    public String getTargetID() {
        return conv.target.userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isAtMe() {
        return false;
    }

    public boolean isAtAll() {
        return false;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }
}
