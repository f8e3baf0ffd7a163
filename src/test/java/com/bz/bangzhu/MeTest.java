/*
 * Drives the me tab and the screens it opens against the backend. Each test creates a fresh user,
 * sets up state with direct API posts, clicks through the activities, then checks both what the
 * screens show and what the backend returns afterwards. The backend helpers (json, me, my, mine,
 * publish, fetch) post with the current user's token and unwrap the reply's data. The view helpers
 * (meTab, tab, list, row, tap, confirm, pick) reach into layouts and dialogs. The token is read
 * from the application on every call, so a helper called after newUser or login acts as whichever
 * user is logged in at that moment.
 */
package com.bz.bangzhu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.ui.activity.WebActivity;
import com.bz.bangzhu.ui.me.activity.CareActivity;
import com.bz.bangzhu.ui.me.activity.CollectActivity;
import com.bz.bangzhu.ui.me.activity.CommentMyActivity;
import com.bz.bangzhu.ui.me.activity.EvaActivity;
import com.bz.bangzhu.ui.me.activity.JianjieActivity;
import com.bz.bangzhu.ui.me.activity.ManageNeedActivity;
import com.bz.bangzhu.ui.me.activity.ManageServiceActivity;
import com.bz.bangzhu.ui.me.activity.MemberActivity;
import com.bz.bangzhu.ui.me.activity.MemberRenewActivity;
import com.bz.bangzhu.ui.me.activity.MyJoinActivity;
import com.bz.bangzhu.ui.me.activity.QrcodeActivity;
import com.bz.bangzhu.ui.me.activity.TagActivity;
import com.bz.bangzhu.ui.me.activity.UserActivity;
import com.bz.bangzhu.ui.me.activity.UserSetActivity;
import com.bz.bangzhu.ui.me.activity.UserSexSetActivity;
import com.bz.bangzhu.ui.me.activity.VisitorActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.order.PayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The me tab and its screens: profile, follows and fans, visitors, favourites, comments, evaluations, my items, membership. */
public class MeTest extends AppTest {
    private static String token() {
        // Read on every call rather than cached, so after newUser or login it yields the new
        // session's token.
        return BaseApplication.getInstance().getUserToken();
    }

    private static JsonObject json(String reply) {
        // The whole reply is the assertion message, so when code is not 1 the failure shows the
        // server's own error text.
        JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
        assertEquals(reply, 1, o.get("code").getAsInt());
        return o;
    }

    /** The logged-in user as the backend has it. */
    private static JsonObject me() {
        // Fetched again each time, so assertions made after an edit see what the server stored
        // rather than an earlier copy.
        return json(post("/api/user/getUserInfo", "token", token())).getAsJsonObject("data");
    }

    private static String my(String field) {
        return me().get(field).getAsString();
    }

    private static JsonArray mine(String path, String... kv) {
        // The token goes first and the extra pairs follow in order, so kv must alternate key and
        // value; with no kv only the token is sent, as the myJoin call does.
        List<String> p = new ArrayList<>(Arrays.asList("token", token()));
        p.addAll(Arrays.asList(kv));
        // Returns the data array; a reply whose data is not an array fails at getAsJsonArray.
        return json(post(path, p.toArray(new String[0]))).getAsJsonArray("data");
    }

    /** Publishes a need (kind "need") or service as the logged-in user; returns its id. */
    private static String publish(String kind, String title) {
        // Price and budget are both sent whatever the kind, so one call serves needs and services
        // alike.
        json(post("/api/" + kind + "/issue", "token", token(), "title", title, "price", "50", "budget", "50"));
        // Type 1 lists needs and 3 services, so publish("service", ...) queries type 3. Index 0 is
        // taken as the new issue; each test publishes at most one issue of a kind per user, so
        // that list holds only the one just made.
        return mine("/api/user/myIssue", "type", kind.equals("need") ? "1" : "3").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the response once the body is read; a status other than 200
        // fails with the url as the message.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().bytes();
        }
    }

    /** The main screen on the me tab. */
    private static MainActivity meTab() {
        MainActivity main = start(MainActivity.class);
        // The me-tab counters and buttons that tests read are looked up on main after this click.
        click(main, R.id.tvMainMe);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens tab i of a tabbed screen; returns the tab's view. */
    private static View tab(FragmentActivity a, int i) {
        ((ViewPager) a.findViewById(R.id.noScrollViewPage)).setCurrentItem(i);
        // Lets the pager create and attach the page before its fragment is looked up by tag.
        settle();
        // The tag has the form FragmentPagerAdapter gives its pages,
        // android:switcher:pagerId:position, so page 1 of this pager is found under its id and 1.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.noScrollViewPage + ":" + i).getView();
    }

    /** The list in v, laid out tall enough to show every row. */
    private static RecyclerView list(View v) {
        // Accepts either the list itself or a container holding it under lRecyclerView.
        RecyclerView rv = v instanceof RecyclerView ? (RecyclerView) v : (RecyclerView) v.findViewById(R.id.lRecyclerView);
        // A 1080 by 100000 pixel exact measure and layout makes the RecyclerView bind every row,
        // not only those that fit a screen; without it, rows far down a long list would be missing
        // from texts and row lookups.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv;
    }

    private static List<String> list(Activity a) {
        // All texts of the activity's main list, in row order.
        return texts(list(a.findViewById(R.id.lRecyclerView)));
    }

    private static boolean shows(View v, String text) {
        // A substring test on the joined texts, so a title with a random suffix still matches when
        // only its stem is given.
        return texts(list(v)).toString().contains(text);
    }

    /** The row of a list that shows text. */
    private static View row(View v, String text) {
        RecyclerView rv = list(v);
        // Returns the first laid-out child whose texts contain text.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).toString().contains(text)) return rv.getChildAt(i);
        // The failure lists every text shown, so a near miss is visible in the message.
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    private static void tap(View row, int id) {
        // Clicks a view inside a row, then settles so its dialog or request completes before the
        // next step.
        row.findViewById(id).performClick();
        settle();
    }

    private static void confirm() {
        // Presses the positive button of the newest alert dialog; this throws if no alert was
        // shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks this image in the album the screen opened. */
    private static void pick(byte[] image) throws Exception {
        // Writes the bytes to a temp file and passes it to the album's static result callback, as
        // if chosen in the picker; the screen under test must have opened the album first so that
        // sResult is set.
        File f = File.createTempFile("pick", ".png");
        Files.write(f.toPath(), image);
        AlbumFile a = new AlbumFile();
        a.setPath(f.getPath());
        AlbumActivity.sResult.onAction(new ArrayList<>(Arrays.asList(a)));
    }

    private static void setText(UserActivity user, int row, String text) {
        // Opens the one-field editor for a profile row, types the value and saves; the editor
        // finishing is the sign that the save was accepted.
        click(user, row);
        UserSetActivity set = next(user);
        type(set, R.id.editText, text);
        click(set, R.id.button);
        assertTrue(set.isFinishing());
    }

    /** An unknown sex ("0"), or none before the profile loads, shows 女士 checked; confirming it untouched saves 女. */
    @Test
    public void unknownSexConfirmedAsShownSavesFemale() {
        newUser();
        // param1 carries the sex the profile currently holds, here the unknown value 0.
        UserSexSetActivity sex = start(UserSexSetActivity.class, new Intent().putExtra("title", "修改性别").putExtra("param", "sex").putExtra("param1", "0"));
        click(sex, R.id.button);
        assertTrue(sex.isFinishing());
        // The backend now holds 2, the code this test reads as 女.
        assertEquals("2", my("sex"));
        // The same screen without param1, as before the profile has loaded; saving it must still
        // leave 2.
        click(start(UserSexSetActivity.class, new Intent().putExtra("title", "修改性别").putExtra("param", "sex")), R.id.button);
        assertEquals("2", my("sex"));
    }

    /**
     * Edits name, signature, sex, a tag and the intro with one picture, then reopens the profile
     * to check that screen and backend agree.
     */
    @Test
    public void editProfileAndSeeItAfterReopening() throws Exception {
        newUser();
        UserActivity user = start(UserActivity.class);
        setText(user, R.id.linUserName, "小明");
        setText(user, R.id.linUserSign, "有求必应");
        click(user, R.id.linUserSex);
        UserSexSetActivity sex = next(user);
        // rbAddSex2 is the 女 option, which the reopened profile is expected to show.
        click(sex, R.id.rbAddSex2);
        click(sex, R.id.button);
        assertTrue(sex.isFinishing());
        click(user, R.id.linUILabel);
        TagActivity tag = next(user);
        // Toggles the 靠谱 tag in the tag list; baseTvRight then saves the selection.
        tap(row(tag.findViewById(R.id.lRecyclerView), "靠谱"), R.id.butItemHy);
        click(tag, R.id.baseTvRight);
        assertTrue(tag.isFinishing());

        click(user, R.id.linUIJianjie);
        JianjieActivity intro = next(user);
        type(intro, R.id.etJianjieIntro, "十年维修经验");
        type(intro, R.id.etJianjieSale, "家电上门");
        click(intro, R.id.tvJianjieAdd);
        // The user's own QR image serves as a real PNG, so the uploaded picture can be compared
        // byte for byte later.
        byte[] png = fetch(my("qrcode"));
        pick(png);
        // The picture is handled asynchronously; waiting for one item in the intro grid means
        // butJianjie saves with the picture attached.
        waitUntil(() -> ((RecyclerView) intro.findViewById(R.id.rvJianjie)).getAdapter().getItemCount() == 1);
        click(intro, R.id.butJianjie);
        assertTrue(intro.isFinishing());

        // A fresh UserActivity loads from the backend, so its texts prove the edits were stored
        // and not just displayed.
        List<String> shown = texts(start(UserActivity.class).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小明", "女", "有求必应", "靠谱", "十年维修经验")));
        assertEquals("家电上门", my("sale"));
        // cia holds the intro picture urls; the first must download as the same bytes that were
        // picked.
        assertArrayEquals(png, fetch(me().getAsJsonArray("cia").get(0).getAsString()));
    }

    @Test
    public void avatarGoesUpAndShowsAgainAndQrCodeShows() throws Exception {
        newUser();
        byte[] png = fetch(my("qrcode"));
        UserActivity user = start(UserActivity.class);
        click(user, R.id.linUserHead);
        pick(png);
        // Polls the profile until photo_path points at the image store, which the server sets once
        // the upload has finished.
        waitUntil(() -> my("photo_path").startsWith("http://fujinbangzhu.oss-cn-beijing.aliyuncs.com/image/"));
        assertArrayEquals(png, fetch(my("photo_path")));
        ImageView head = user.findViewById(R.id.ivUserHead);
        // Waits until the head view draws a bitmap wider than 16 pixels, i.e. a decoded image
        // rather than an empty or tiny drawable.
        waitUntil(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() > 16);

        click(user, R.id.linUserQrcode);
        QrcodeActivity qr = next(user);
        // The QR screen shows the nick name the backend holds.
        assertEquals(my("nick_name"), text(qr, R.id.tvQrcodeName));
        waitUntil(() -> ((ImageView) qr.findViewById(R.id.ivQrcode)).getDrawable() != null);
    }

    @Test
    public void emptyNameIsRefused() {
        newUser();
        String name = my("nick_name");
        UserActivity user = start(UserActivity.class);
        click(user, R.id.linUserName);
        UserSetActivity set = next(user);
        // The editor opens prefilled with the current name.
        assertEquals(name, text(set, R.id.editText));
        // Only spaces, which the screen treats as empty input.
        type(set, R.id.editText, "  ");
        click(set, R.id.button);
        assertEquals("请输入", toast());
        assertFalse(set.isFinishing());
        // Posting a blank name directly is refused by the backend too, so neither path changes the
        // stored name.
        assertTrue(post("/api/user/changInfo", "token", token(), "nick_name", " ").contains("昵称不能为空"));
        assertEquals(name, my("nick_name"));
    }

    @Test
    public void followsAndFans() {
        // newUser returns the account used later to log in as the fan again.
        String fan = newUser();
        String fanName = my("nick_name"), fanToken = token();
        newUser();
        String starName = my("nick_name");
        // The fan's saved token lets the test follow as the first user while the second one is
        // logged in.
        json(post("/api/care/addCare", "token", fanToken, "user_id", my("id")));
        MainActivity main = meTab();
        // The followed user now counts exactly one fan.
        assertEquals("1", text(main, R.id.tvMeFans));
        click(main, R.id.linMeFans);
        assertTrue(list((CareActivity) next(main)).toString().contains(fanName));

        // Switching back to the fan, whose follows count must be one.
        login(fan, "secret1");
        main = meTab();
        assertEquals("1", text(main, R.id.tvMeCare));
        click(main, R.id.linMeCare);
        assertTrue(list((CareActivity) next(main)).toString().contains(starName));
    }

    @Test
    public void visitingAHomeLeavesAVisitThatCanBeDeleted() {
        String host = newUser();
        String hostName = my("nick_name"), hostId = my("id");
        newUser();
        String guestName = my("nick_name");
        // Opening the host's detail page as the guest records a visit.
        start(BangZhuDetialActivity.class, new Intent().putExtra("user_id", hostId));
        // Tab 1 of the visitor screen lists homes the logged-in user has visited.
        assertTrue(shows(tab(start(VisitorActivity.class), 1), hostName));

        login(host, "secret1");
        MainActivity main = meTab();
        assertEquals("1", text(main, R.id.tvMeVisitor));
        click(main, R.id.linMeVisitor);
        // Tab 0 lists who visited this user.
        View visitors = tab(next(main), 0);
        tap(row(visitors, guestName), R.id.ivItemVisitorMore);
        // The dialog's only action view, tvDialog, deletes the visit.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertFalse(shows(visitors, guestName));
        // The type 1 visit history must be empty on the backend as well as on screen.
        assertEquals("[]", mine("/api/visiter/history", "type", "1").toString());
    }

    @Test
    public void favouritesListWhatWasCollected() {
        newUser();
        // randomPhone gives unique titles, so rows left by other runs cannot match.
        String need = "修水管" + randomPhone(), service = "家政保洁" + randomPhone();
        String needId = publish("need", need), serviceId = publish("service", service);
        newUser();
        // Collect type 1 is a need and 3 a service, the same codes myIssue uses.
        json(post("/api/user/addCollect", "token", token(), "id", needId, "type", "1"));
        json(post("/api/user/addCollect", "token", token(), "id", serviceId, "type", "3"));
        MainActivity main = meTab();
        click(main, R.id.butMeFunction6);
        CollectActivity collect = next(main);
        // Tab 0 holds collected needs only; the service appears on tab 2.
        assertTrue(shows(tab(collect, 0), need));
        assertFalse(shows(tab(collect, 0), service));
        assertTrue(shows(tab(collect, 2), service));
    }

    @Test
    public void commentsMadeAndReceived() {
        String owner = newUser();
        String needId = publish("need", "搬家帮手" + randomPhone());
        newUser();
        String said = "明天上午可以吗" + randomPhone();
        // Comment type 1 targets a need, with foreign_key as its id.
        json(post("/api/comment/addComment", "token", token(), "type", "1", "foreign_key", needId, "content", said));
        MainActivity main = meTab();
        click(main, R.id.butMeFunction4);
        // Tab 0 of the comment centre lists comments the user made.
        assertTrue(shows(tab(next(main), 0), said));

        login(owner, "secret1");
        // page 0 opens the centre on its first tab.
        CommentMyActivity centre = start(CommentMyActivity.class, new Intent().putExtra("page", 0));
        // For the owner the comment is absent from made (tab 0) and present in received (tab 1).
        assertFalse(shows(tab(centre, 0), said));
        assertTrue(shows(tab(centre, 1), said));
    }

    @Test
    public void evaluationsGivenAndReceived() {
        String rated = newUser();
        String ratedId = my("id");
        newUser();
        String said = "非常靠谱" + randomPhone();
        // Rates the first user with kaopu 5 and a unique text as the second user.
        json(post("/api/user/userEva", "token", token(), "user_id", ratedId, "kaopu", "5", "content", said));
        MainActivity main = meTab();
        click(main, R.id.butMeFunction1);
        assertTrue(shows(tab(next(main), 0), said));

        login(rated, "secret1");
        EvaActivity centre = start(EvaActivity.class);
        // Tab 0 lists evaluations given and tab 1 those received, so the rated user sees it only
        // on tab 1.
        assertFalse(shows(tab(centre, 0), said));
        assertTrue(shows(tab(centre, 1), said));
    }

    @Test
    public void myNeedsAndServicesWithDelete() {
        newUser();
        String need = "找人遛狗" + randomPhone(), service = "代取快递" + randomPhone();
        publish("need", need);
        publish("service", service);
        MainActivity main = meTab();
        click(main, R.id.butManage1);
        ManageNeedActivity needs = next(main);
        // Deletes the need from its own row; confirm accepts the alert that follows.
        tap(row(needs.findViewById(R.id.lRecyclerView), need), R.id.tvItemNeedDel);
        confirm();
        assertEquals("删除成功", toast());
        assertFalse(list(needs).toString().contains(need));
        // The backend list of needs must be empty too, not only the screen.
        assertEquals(0, mine("/api/user/myIssue", "type", "1").size());

        click(main, R.id.butManage2);
        ManageServiceActivity services = next(main);
        tap(row(services.findViewById(R.id.lRecyclerView), service), R.id.tvItemServiceDel);
        confirm();
        assertEquals("删除成功", toast());
        assertFalse(list(services).toString().contains(service));
        // Same for services, type 3.
        assertEquals(0, mine("/api/user/myIssue", "type", "3").size());
    }

    @Test
    public void needsITookAndCancelOne() {
        newUser();
        String need = "帮忙装柜子" + randomPhone();
        String needId = publish("need", need);
        newUser();
        // The second user takes the first user's need, so it appears under needs taken.
        json(post("/api/need/orderNeed", "token", token(), "id", needId));
        MainActivity main = meTab();
        click(main, R.id.butManage4);
        MyJoinActivity join = next(main);
        // butItemNeed on the row cancels taking the need after confirmation.
        tap(row(join.findViewById(R.id.lRecyclerView), need), R.id.butItemNeed);
        confirm();
        assertEquals("已取消接单", toast());
        assertFalse(list(join).toString().contains(need));
        // myJoin sent with only the token must now return no items.
        assertEquals(0, mine("/api/need/myJoin").size());
    }

    @Test
    public void membershipShowsGradeAndBenefitsAndRenewingGoesToPayment() {
        newUser();
        MainActivity main = meTab();
        // This tag line is shown for a user who has no membership.
        assertEquals("更多专享功能等你来拿", text(main, R.id.tvMeMember));
        List<String> member = texts(start(MemberActivity.class).getWindow().getDecorView());
        // The membership screen names the grade 普通用户 and lists the 会员标识 benefit.
        assertTrue(member.toString(), member.contains("普通用户") && member.toString().contains("会员标识"));

        click(main, R.id.butMeFunction3);
        MemberRenewActivity renew = next(main);
        assertEquals("购买会员", text(renew, R.id.baseTvTitle));
        assertTrue(list(renew).containsAll(Arrays.asList("普通用户", "月度会员", "季度会员", "80.00")));
        // Selecting the quarterly row makes butMember open payment for it.
        row(renew.findViewById(R.id.lRecyclerView), "季度会员").performClick();
        click(renew, R.id.butMember);
        PayActivity pay = next(renew);
        // Payment receives the upgrade endpoint and the grade value 2 for the quarterly choice.
        assertEquals("/api/grade/upGrade", pay.getIntent().getStringExtra("url"));
        assertEquals("2", pay.getIntent().getStringExtra("value"));
        // A fresh account paying by the third option is refused with 余额不足.
        click(pay, R.id.linPay3);
        click(pay, R.id.butPay);
        assertEquals("余额不足", toast());
    }

    @Test
    public void aboutUsAndCustomerService() {
        newUser();
        MainActivity main = meTab();
        click(main, R.id.butMeRecommend2);
        WebActivity about = next(main);
        // The about page shows the platform description in its web content view.
        assertTrue(text(about, R.id.tvWebContent).contains("邻里互助平台"));
        click(main, R.id.butMeRecommend3);
        // The customer service page lists a phone line.
        assertTrue(text(next(main), R.id.tvWebContent).contains("客服电话"));
    }
}
