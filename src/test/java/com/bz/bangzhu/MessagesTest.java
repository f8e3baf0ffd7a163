/*
 * Exercises the messages tab against the backend and the JMessage IM client. Tests chat, follow or
 * post through screens and API calls, then check list rows, dialogs, toasts and IM conversation
 * state. account registers a bystander with a nick name through the API alone, while user logs IM
 * out, then creates and logs in a new app user. Lists are inspected with row and ordered, which
 * match texts inside a list's children. The tab helpers click the messages tab and find
 * MsgFragment among the main screen's fragments, and open follows the screen a tab view starts.
 */
package com.bz.bangzhu;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.msg.activity.ChatActivity;
import com.bz.bangzhu.msg.activity.NewFriendContactsActivity;
import com.bz.bangzhu.msg.activity.NoteActivity;
import com.bz.bangzhu.msg.activity.UserDetailActivity;
import com.bz.bangzhu.msg.jiguang.activity.CommonScanActivity;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.ui.fragment.MsgFragment;
import com.bz.bangzhu.ui.me.activity.HbMyDetailActivity;
import com.bz.bangzhu.ui.msg.activity.ChatDetailActivity;
import com.bz.bangzhu.ui.msg.activity.MsgMsgActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab: chat, conversations, contacts, finding and following users, people nearby, notices, chat settings. */
public class MessagesTest extends AppTest {

    /** A new user logged in to the app and to IM (IM keeps an earlier test's user until it logs out). */
    private static String user() {
        JMessageClient.logout();
        return newUser();
    }

    /** A user registered through the backend with this nick name: its login data (id, token, im_account). */
    private static JsonObject account(String nick) {
        String phone = randomPhone();
        // Requests an SMS code (type 1) for a random number, registers with it and the same
        // password newUser accounts use, then logs in and returns that login's data.
        post("/api/index/aliSend", "account", phone, "type", "1");
        post("/api/index/androidRegister", "account", phone, "password", "secret1", "code", smsCode(phone), "nick_name", nick);
        return data(post("/api/index/login", "account", phone, "password", "secret1")).getAsJsonObject();
    }

    private static com.google.gson.JsonElement data(String reply) {
        // Unlike a code-checking parse, this returns data as is; a failed reply gives whatever
        // data the server sent, possibly null.
        return JsonParser.parseString(reply).getAsJsonObject().get("data");
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String token() {
        return BaseApplication.getInstance().getUserToken();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Sends a text from the chat screen to the user with this IM account. */
    private static ChatActivity chat(String to, String text) {
        // The IM account doubles as the conversation title; the message goes out through the
        // screen's own send button.
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("targetId", to).putExtra("targetAppKey", "local")
                .putExtra("conv_title", to));
        type(chat, R.id.etChat, text);
        click(chat, R.id.tvChatSend);
        return chat;
    }

    /** The messages tab of a started main screen. */
    private static MsgFragment tab() {
        return tab(start(MainActivity.class));
    }

    private static MsgFragment tab(MainActivity main) {
        click(main, R.id.tvMainMsg);
        // Scans the attached fragments for the MsgFragment instance; the test fails if clicking
        // the tab did not add one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) return (MsgFragment) f;
        }
        throw new AssertionError("no messages tab");
    }

    /** Clicks a view of the tab and follows the screen it opens. */
    private static <T extends Activity> T open(MsgFragment tab, int id) {
        // Clicks, settles so the click's start request is recorded, then follows the screen it
        // started.
        tab.getView().findViewById(id).performClick();
        settle();
        return next(tab.getActivity());
    }

    private static View list(Fragment f) {
        return f.getView().findViewById(R.id.lRecyclerView);
    }

    /** The row of a list that shows this text. */
    private static View row(View list, String text) {
        // Unlike a laid-out lookup, this reads the children as they are, so only rows already
        // bound can match; a row matches if any of its texts contains text.
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (texts(g.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) return g.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static boolean ordered(List<String> texts, String... items) {
        for (int i = 1; i < items.length; i++) {
            // Each item must exist and stand before the next by first occurrence; e.g. texts [b2,
            // b1] with items (b2, b1) gives 0 < 1, true, while (b1, b2) gives false.
            if (texts.indexOf(items[i - 1]) < 0 || texts.indexOf(items[i - 1]) >= texts.indexOf(items[i])) return false;
        }
        return true;
    }

    @Test
    public void messageShowsInTabAndCountsUnreadForReceiver() {
        // a is created last, so it is the logged-in sender and b the receiver.
        String b = user(), a = user();
        ChatActivity chat = chat(b, "明天见");
        assertTrue(texts(chat.findViewById(R.id.rvChat)).contains("明天见"));
        assertEquals("", text(chat, R.id.etChat));
        // The row is titled 用户 plus b's digits after the first seven.
        assertTrue(texts(row(list(tab()), "用户" + b.substring(7))).contains("明天见"));

        JMessageClient.logout();
        login(b, "secret1");
        // The controller is kept so the main screen can be paused and resumed later in the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MsgFragment tab = tab(main.get());
        // The receiver's tab badge counts one unread message.
        assertEquals("1", text(tab.getActivity(), R.id.tvMainUnRead));
        View row = row(list(tab), "用户" + a.substring(7));
        // The row shows the last message and its own unread count.
        assertTrue(texts(row).containsAll(Arrays.asList("明天见", "1")));
        row.performClick();
        settle();
        // Pausing and stopping main, as when the chat screen covers it, lets the later restart
        // refresh the badge.
        main.pause().stop();
        ChatActivity opened = next(tab.getActivity());
        assertTrue(texts(opened.findViewById(R.id.rvChat)).contains("明天见"));
        // Opening the chat marks the message read in IM.
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
        main.restart().start().resume();
        settle();
        // After coming back, the badge hides once no message is unread.
        assertEquals(View.GONE, tab.getActivity().findViewById(R.id.tvMainUnRead).getVisibility());
    }

    @Test
    public void pinAndDeleteConversation() {
        // These users are created only through the API; their IM accounts serve as chat targets.
        String b1 = s(account("置顶一"), "im_account"), b2 = s(account("置顶二"), "im_account");
        user();
        chat(b1, "第一条");
        chat(b2, "第二条");
        View list = list(tab());
        // The most recent conversation is listed first.
        assertTrue(ordered(texts(list), b2, b1));
        row(list, b1).performLongClick();
        // A long press opens the conversation menu, whose first entry reads 会话置顶 while the
        // conversation is not pinned.
        assertEquals("会话置顶", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.jmui_top_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.jmui_top_conv_ll).performClick();
        settle();
        assertTrue(ordered(texts(list), b1, b2));
        // Pinning is stored in the conversation's extra field, which is no longer empty.
        assertFalse(JMessageClient.getSingleConversation(b1, null).getExtra().isEmpty());

        row(list, b2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jmui_delete_conv_ll).performClick();
        settle();
        assertFalse(texts(list).contains(b2));
        // Deleting removes the IM conversation itself, not only its row.
        assertNull(JMessageClient.getSingleConversation(b2, null));
    }

    @Test
    public void searchConversationsByName() {
        String b = user(), name = "用户" + b.substring(7);
        user();
        chat(b, "找我");
        Activity search = open(tab(), R.id.tvMsgSearch);
        View list = search.findViewById(R.id.lRecyclerView);
        // A query that matches nothing shows the empty view.
        type(search, R.id.ac_et_search, "无此会话");
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyView).getVisibility());
        type(search, R.id.ac_et_search, name);
        settle();
        // Searching the name shows its conversation, and the click opens that chat with its
        // history.
        row(list, name).performClick();
        settle();
        ChatActivity chat = next(search);
        assertTrue(texts(chat.findViewById(R.id.rvChat)).contains("找我"));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void contactsAreFollowedUsersByInitial() {
        // Names with three different initials, two written in Chinese and one in Latin letters.
        List<JsonObject> users = Arrays.asList(account("赵六"), account("李四"), account("Mia"));
        user();
        for (JsonObject u : users) post("/api/care/addCare", "token", token(), "user_id", s(u, "id"));
        Activity contacts = open(tab(), R.id.linMsgContacts);
        List<String> all = texts(contacts.findViewById(R.id.lRecyclerView));
        // Contacts are grouped under their initials in alphabetical order, each letter just before
        // its names.
        assertTrue(all.toString(), ordered(all, "L", "李四", "M", "Mia", "Z", "赵六"));

        click(contacts, R.id.search_title);
        Activity search = next(contacts);
        type(search, R.id.ac_et_search, "李");
        settle();
        List<String> found = texts(search.findViewById(R.id.lRecyclerView));
        // Searching a single character narrows the list to the contact whose name contains it.
        assertTrue(found.contains("李四") && !found.contains("赵六"));
    }

    @Test
    public void findUserByKeywordAndOpenCard() {
        // A random suffix keeps the nick unique, so the search returns this user.
        String nick = "寻人" + randomPhone().substring(7);
        account(nick);
        user();
        MsgFragment tab = tab();
        tab.getView().findViewById(R.id.ivMsgAdd).performClick();
        // The add button opens a popup window whose limMsgPAdd entry opens user search.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.limMsgPAdd).performClick();
        settle();
        Activity search = next(tab.getActivity());
        type(search, R.id.ac_et_search, nick);
        settle();
        row(search.findViewById(R.id.lRecyclerView), nick).performClick();
        settle();
        UserDetailActivity card = next(search);
        assertEquals(nick, text(card, R.id.tvChatName));
        // The user is not followed yet, so the button offers 关注.
        assertEquals("关注", text(card, R.id.tvChatDetailAddOrDel));
        View user = card.findViewById(R.id.linChatUser), complaint = card.findViewById(R.id.relChatComplaint);
        // A height above zero means the section is visible and laid out, not gone.
        assertTrue(user.getHeight() > 0 && texts(user).contains(nick));
        assertTrue(complaint.getHeight() > 0 && texts(complaint).contains("投诉"));
        // The rating bar has five stars.
        assertEquals(5, ((RatingBar) card.findViewById(R.id.ratingBar)).getNumStars());
    }

    @Test
    public void followAndUnfollowFromCard() {
        JsonObject u = account("卡片");
        user();
        UserDetailActivity card = start(UserDetailActivity.class, new Intent().putExtra("im_account", s(u, "im_account")));
        click(card, R.id.tvChatDetailAddOrDel);
        assertEquals("关注成功", toast());
        assertEquals("已关注", text(card, R.id.tvChatDetailAddOrDel));
        // myCare with empty keywords lists all followed users.
        assertTrue(post("/api/care/myCare", "token", token(), "keywords", "").contains("卡片"));
        click(card, R.id.tvChatDetailAddOrDel);
        // Unfollowing asks for confirmation first.
        confirm();
        assertEquals("关注", text(card, R.id.tvChatDetailAddOrDel));
        assertFalse(post("/api/care/myCare", "token", token(), "keywords", "").contains("卡片"));
    }

    @Test
    public void peopleNearby() {
        String nick = "附近" + randomPhone().substring(7);
        JsonObject u = account(nick);
        // Posts the other user's location with nearby type 4; it lies within about a thousandth of
        // a degree of the location set below.
        post("/api/index/nearby", "token", s(u, "token"), "type", "4", "lat", "45.6781", "lng", "101.2341");
        user();
        MsgFragment tab = tab();
        // The app's static location is set before the screen opens, so the nearby query uses it.
        BaseApplication.lat = 45.678;
        BaseApplication.lng = 101.234;
        Activity near = open(tab, R.id.linMsgNear);
        row(near.findViewById(R.id.lRecyclerView), nick).performClick();
        settle();
        assertEquals(nick, text(next(near), R.id.tvChatName));
        // Resets the static location so later tests do not inherit it; this line is not reached if
        // an assertion above fails.
        BaseApplication.lat = BaseApplication.lng = 0;
    }

    @Test
    public void likeAndCommentNoticesListWhatOthersDid() {
        user();
        post("/api/need/issue", "token", token(), "title", "修电脑");
        // The newest need's id, read from myIssue type 1; this user has published only one.
        String need = data(post("/api/user/myIssue", "token", token(), "type", "1")).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        post("/api/service/issue", "token", token(), "title", "修空调", "price", "50");
        String service = data(post("/api/user/myIssue", "token", token(), "type", "3")).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        String other = s(account("热心人"), "token");
        // Another user likes the need (type 1) and the service (type 3), then comments on the
        // need.
        post("/api/comment/issueZan", "token", other, "type", "1", "foreign_key", need);
        post("/api/comment/issueZan", "token", other, "type", "3", "foreign_key", service);
        post("/api/comment/addComment", "token", other, "type", "1", "foreign_key", need, "content", "我来修");
        MsgMsgActivity notices = open(tab(), R.id.linMsgMsg);
        List<Fragment> tabs = notices.getSupportFragmentManager().getFragments();
        // The first notice tab lists likes on both items and the second lists comments with their
        // text.
        assertTrue(texts(list(tabs.get(0))).containsAll(Arrays.asList("热心人", "给你的需求", "修电脑", "给你的服务", "修空调", "添了一份财运")));
        assertTrue(texts(list(tabs.get(1))).containsAll(Arrays.asList("热心人", "评论了你的需求", "修电脑", "：我来修")));
    }

    @Test
    public void redPacketNotices() {
        user();
        // kaiping1 returns a red packet, whose id is used to claim it.
        String red = data(post("/api/index/kaiping1", "token", token(), "city", "")).getAsJsonObject().get("id").getAsString();
        assertTrue(post("/api/red/getRed", "token", token(), "id", red).contains("\"code\":1"));
        Activity bills = open(tab(), R.id.linMsgBill);
        View row = row(bills.findViewById(R.id.lRecyclerView), "红包领取通知");
        assertTrue(texts(row).containsAll(Arrays.asList("领取金额", "已领取")));
        row.performClick();
        // The click is checked through the started intent, which must target the detail screen
        // with the packet's id.
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(HbMyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(red, detail.getStringExtra("id"));
    }

    @Test
    public void chatSettingsNoteShieldAndClear() {
        JsonObject b = account("老朋友");
        String im = s(b, "im_account");
        user();
        ChatActivity chat = chat(im, "在吗");
        click(chat, R.id.baseIvRight);
        ChatDetailActivity detail = next(chat);
        assertEquals("老朋友", text(detail, R.id.tvChatName));
        click(detail, R.id.linChatRemarks);
        // Remarks are refused until the other user is followed.
        assertEquals("不是好友关系", toast());
        click(detail, R.id.tvChatDetailAddOrDel);
        assertEquals("已关注", text(detail, R.id.tvChatDetailAddOrDel));

        click(detail, R.id.linChatRemarks);
        NoteActivity note = next(detail);
        type(note, R.id.note_name, "老王");
        click(note, R.id.baseTvRight);
        // The note screen's result is passed to detail by hand, since the test does not deliver
        // activity results itself.
        shadowOf(detail).receiveResult(note.getIntent(), shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        settle();
        assertEquals("老王", text(detail, R.id.tvChatRemarks));
        Conversation conv = JMessageClient.getSingleConversation(im, null);
        // The remark also becomes the IM conversation's title.
        assertEquals("老王", conv.getTitle());

        click(detail, R.id.relChatShield);
        confirm();
        assertTrue(((Switch) detail.findViewById(R.id.switcher)).isChecked());
        // Shielding turns on do-not-disturb for the target user in IM.
        assertEquals(1, ((UserInfo) conv.getTargetInfo()).getNoDisturb());

        click(detail, R.id.tvChatClear);
        confirm();
        assertEquals("清理成功", toast());
        // Clearing the chat history leaves the conversation with no latest message.
        assertNull(conv.getLatestMessage());
    }

    @Test
    public void newFriendsListFansPhoneContactsAndInvites() {
        JsonObject fan = account("新粉丝");
        user();
        // The fan follows the logged-in user, using the id from the app's stored user info.
        post("/api/care/addCare", "token", s(fan, "token"), "user_id", String.valueOf(BaseApplication.getInstance().getUserInfo().getData().getId()));
        RoboCursor contacts = new RoboCursor();
        // A fake contacts cursor with one mobile entry, served for the phone content uri.
        contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.TYPE, Phone.LABEL, Phone.NUMBER));
        contacts.setResults(new Object[][]{{"王五", Phone.TYPE_MOBILE, null, "13800001111"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
        MsgFragment tab = tab();
        tab.getView().findViewById(R.id.ivMsgAdd).performClick();
        // The popup's scan entry starts the scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.limMsgPScan).performClick();
        assertTrue(next(tab.getActivity()) instanceof CommonScanActivity);

        Activity list = open(tab, R.id.linMsgContacts);
        click(list, R.id.verify_ll);
        Activity friends = next(list);
        assertTrue(texts(friends.findViewById(R.id.lRecyclerView)).contains("新粉丝"));
        click(friends, R.id.linAddFriendWechat);
        // Neither WeChat nor QQ is installed in the test environment, so both share buttons toast
        // instead.
        assertEquals("请先安装微信", toast());
        click(friends, R.id.linAddFriendQQ);
        assertEquals("请先安装QQ", toast());
        click(friends, R.id.linAddFriendPhone);
        // The phone option first asks for contact access; the test grants it and then calls the
        // permission callback with request code 1 itself.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(friends).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        friends.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        NewFriendContactsActivity phone = next(friends);
        // The contact shows as its name with the phone type label in brackets, followed by its
        // number.
        assertEquals(Arrays.asList("王五(Mobile)", "13800001111"), texts(phone.findViewById(R.id.lRecyclerView)));
    }

    @Test
    public void tabAsksToLogInWithoutSession() {
        // No IM session is left from earlier tests, so the tab starts logged out of IM.
        JMessageClient.logout();
        MsgFragment tab = tab();
        // The tab's entries are still shown without a session.
        assertTrue(texts(tab.getView()).containsAll(Arrays.asList("附近的人", "通讯录", "消息通知", "账单提醒")));
        // Accepting the prompt dialog the tab shows starts the login screen.
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
