// Stands in for the JMessage service behind JMessageClient (working in-process replacement, not a library class):
// the user registry, the logged-in user, message delivery and event dispatch, all kept in this JVM.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InProcess {
    public static final String APP_KEY = "local";
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    static UserInfo me;

    private InProcess() {
    }

    public static synchronized UserInfo user(String userName) {
        UserInfo user = users.get(userName);
        if (user == null) {
            users.put(userName, user = new UserInfo(userName, users.size() + 1));
        }
        return user;
    }

    public static UserInfo me() {
        return me;
    }

    /** Logs in, then hands each conversation's messages received meanwhile to the receivers. */
    public static void login(String userName) {
        me = user(userName);
        for (Conversation conv : new ArrayList<>(me.convs.values())) {
            if (!conv.offline.isEmpty()) {
                List<Message> messages = new ArrayList<>(conv.offline);
                conv.offline.clear();
                post(new OfflineMessageEvent(conv, messages));
            }
        }
    }

    public static void logout() {
        me = null;
    }

    public static Conversation conversation(String userName, boolean create) {
        if (me == null || userName == null) {
            return null;
        }
        return create ? me.conversation(user(userName)) : me.convs.get(userName);
    }

    /** The logged-in user's conversations, latest first. */
    public static List<Conversation> conversations() {
        List<Conversation> list = me == null ? new ArrayList<>() : new ArrayList<>(me.convs.values());
        list.sort((a, b) -> Long.compare(b.lastMsgDate, a.lastMsgDate));
        return list;
    }

    public static boolean deleteConversation(String userName) {
        return me != null && me.convs.remove(userName) != null;
    }

    public static void setAvatar(File avatar) {
        me.avatar = avatar;
    }

    public static void block(Collection<String> userNames, boolean add) {
        for (String name : userNames) {
            if (add) {
                me.blacklist.add(name);
            } else {
                me.blacklist.remove(name);
            }
        }
    }

    /** The logged-in user's blacklist, or no-disturb list. */
    public static List<UserInfo> list(boolean blacklist) {
        List<UserInfo> list = new ArrayList<>();
        if (me != null) {
            for (String name : blacklist ? me.blacklist : me.noDisturb) {
                list.add(user(name));
            }
        }
        return list;
    }

    /**
     * Marks the message sent and puts a received copy into the peer's conversation (unread + 1), unless the peer
     * has blacklisted the sender. A logged-in peer gets a MessageEvent, any other one the messages at its login.
     */
    public static void send(Message message) {
        Conversation conv = message.conv;
        boolean blocked = conv.target.blacklist.contains(conv.owner.userName);
        message.status = blocked ? MessageStatus.send_fail : MessageStatus.send_success;
        if (!blocked) {
            Conversation peerConv = conv.target.conversation(conv.owner);
            Message received = peerConv.add(conv.owner, message.content, MessageDirect.receive, MessageStatus.receive_success);
            peerConv.unread++;
            if (conv.target == me) {
                post(new MessageEvent(received));
            } else {
                peerConv.offline.add(received);
            }
        }
        BasicCallback callback = message.onSendComplete;
        if (callback != null) {
            main(() -> callback.gotResult(blocked ? 803008 : 0, blocked ? "target user blocked you" : "Success"));
        }
    }

    public static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Runs the action for the logged-in user and reports the result to the callback on the main looper. */
    public static void run(BasicCallback callback, Runnable action) {
        boolean ok = me != null;
        if (ok) {
            action.run();
        }
        if (callback != null) {
            main(() -> callback.gotResult(ok ? 0 : 871300, ok ? "Success" : "user not login"));
        }
    }

    public static void register(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    /** Calls each receiver's public onEvent(event) here and its onEventMainThread(event) on the main looper. */
    public static void post(Object event) {
        for (Object receiver : receivers) {
            deliver(receiver, "onEvent", event, false);
            deliver(receiver, "onEventMainThread", event, true);
        }
    }

    private static void deliver(Object receiver, String name, Object event, boolean onMain) {
        Method method;
        try {
            method = receiver.getClass().getMethod(name, event.getClass());
        } catch (NoSuchMethodException e) {
            return;
        }
        method.setAccessible(true);
        Runnable call = () -> {
            try {
                method.invoke(receiver, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        };
        if (onMain) {
            main(call);
        } else {
            call.run();
        }
    }
}
