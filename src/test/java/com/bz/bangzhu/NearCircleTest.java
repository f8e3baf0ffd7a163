/*
 * Drives the near-circle screens end to end with Robolectric against the live backend, checking
 * both what the views show and what the backend JSON then reports. Each test usually picks its own
 * random place with here(), creates users with newUser, and seeds posts, needs, services, comments
 * and likes through HTTP calls before opening any screen. The helper issue() publishes and then
 * finds the new id among the user's own issues, and standAt() reports a position, both offset
 * north of the test's place. page() walks the fragment tree, list() lays a RecyclerView out tall
 * enough to bind every row, and row() finds a row by one of its texts. State shared across calls
 * is the lat/lng fields, the static position on BaseApplication, and whichever user newUser logged
 * in last.
 */
package com.bz.bangzhu;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.ui.activity.CommentActivity;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.ui.activity.VideoActivity;
import com.bz.bangzhu.ui.fragment.NearCircleFragment;
import com.bz.bangzhu.ui.me.activity.HbMyDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ApplyUserActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.nearcircle.activity.CommentListActivity;
import com.bz.bangzhu.ui.nearcircle.activity.DiaryDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.EvaluateActivity;
import com.bz.bangzhu.ui.nearcircle.activity.NeedDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.PoiActivity;
import com.bz.bangzhu.ui.nearcircle.activity.PublishActivity;
import com.bz.bangzhu.ui.nearcircle.activity.PublishRelayActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ZanListActivity;
import com.bz.bangzhu.ui.nearcircle.fragment.BangZhuFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.BangzhuDataFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.DiaryFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.EvaluateFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.NearDiaryFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.NearNeedFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.NeedFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.ServiceFragment;
import com.bz.bangzhu.ui.order.OrderPlaceActivity;
import com.bz.bangzhu.utils.HashUtil;
import com.bz.bangzhu.utils.MapUtils;
import com.bz.bangzhu.view.EnhanceTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The near-circle tab and the pages it opens: feed, posts, comments, helpers, needs, user homes, need and service detail. */
public class NearCircleTest extends AppTest {
    /**
     * One generator serves both the random places and the random upload bytes.
     */
    private static final Random RANDOM = new Random();
    /**
     * The test's own place; here() randomises it and pickThePlaceOfAPost sets it by hand, and
     * every km offset in issue and standAt is measured north from it.
     */
    private double lat, lng;

    /** A place of this test's own, so rows of other tests are far away. */
    private void here() {
        // nextInt(2000)/100.0 gives 0.00 to 19.99 in steps of 0.01, so lat falls in 20 to 39.99
        // and lng in 80 to 99.99; a draw of 1234 gives lat 32.34. Two tests land on the same spot
        // only if both draws match.
        lat = 20 + RANDOM.nextInt(2000) / 100.0;
        lng = 80 + RANDOM.nextInt(2000) / 100.0;
        located();
    }

    /** The app's position (which the home map's location fix sets) at this test's place. */
    private void located() {
        // These are static fields, so each test overwrites the position left by the previous one.
        BaseApplication.lat = lat;
        BaseApplication.lng = lng;
        // A non-null address lets PublishActivity send without the user choosing a place;
        // pickThePlaceOfAPost sets it to null to get the "choose a location" prompt instead.
        BaseApplication.address = "测试路1号";
    }

    /**
     * These three read whichever user newUser logged in last, so their value changes after every
     * newUser call; tests capture them before switching users.
     */
    private static String token() {
        return BaseApplication.getInstance().getUserToken();
    }

    private static String me() {
        return BaseApplication.getInstance().getUserId_2();
    }

    private static String myName() {
        return BaseApplication.getInstance().getUserName();
    }

    /** Publishes as the logged-in user, {@code km} north of here; returns the new item's id. */
    private String issue(String path, int type, String title, double km, String... more) {
        // km / 111.2 turns kilometres into degrees of latitude; km = 8 adds about 0.0719°. lng
        // stays the same, so the distance is due north. Extra arguments are appended after the
        // fixed pairs and must themselves come as key, value pairs.
        List<String> kv = new ArrayList<>(Arrays.asList("token", token(), "title", title, "lat", String.valueOf(lat + km / 111.2),
                "lng", String.valueOf(lng), "address", "地址"));
        kv.addAll(Arrays.asList(more));
        // A reply counts as success only if its body contains "code":1.
        assertTrue(post(path, kv.toArray(new String[0])).contains("\"code\":1"));
        // The id is found by title among the caller's own issues of this type, so titles must be
        // unique per user; the first match wins and none at all fails the test.
        for (JsonElement e : JsonParser.parseString(post("/api/user/myIssue", "token", token(), "type", String.valueOf(type)))
                .getAsJsonObject().getAsJsonArray("data"))
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject().get("id").getAsString();
        throw new AssertionError(title);
    }

    private String newPost(String title, double km, String... more) {
        // Posts are type 2 in myIssue, needs are type 1, and services (published directly through
        // issue) are type 3.
        return issue("/api/nearby/issue", 2, title, km, more);
    }

    private String newNeed(String title, double km) {
        // Every need gets the same budget and end time, so tests tell needs apart only by title
        // and distance.
        return issue("/api/need/issue", 1, title, km, "budget", "50", "end_time", "2030-01-01");
    }

    /** Reports the logged-in user's position with a feed request, as the app does, {@code km} north of here. */
    private void standAt(double km) {
        // The feed request carries the caller's coordinates, which is how the helpers test places
        // each helper 6 or 2 km out.
        post("/api/index/nearby", "token", token(), "type", "2", "lat", String.valueOf(lat + km / 111.2), "lng", String.valueOf(lng));
    }

    /** The app's main screen showing the near-circle tab. */
    private MainActivity nearTab() {
        MainActivity main = start(MainActivity.class);
        // The position is set again after the main screen starts and before the tab is tapped,
        // overriding whatever the home map's fix wrote in between.
        located();
        click(main, R.id.tvMainNear);
        return main;
    }

    /** A page (fragment, or a fragment's child) of a screen. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Activity a, Class<T> cls) {
        // Breadth-first: child fragments are appended to the list being scanned, and the loop
        // bound grows with them. The first instance found in that order is returned; if none is
        // found, the test fails.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) a).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (cls.isInstance(all.get(i))) return (T) all.get(i);
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps tab {@code i} of the near-circle pager. */
    private static void nearPage(Activity main, int i) {
        ((EnhanceTabLayout) page(main, NearCircleFragment.class).getView().findViewById(R.id.tabLayout)).getTabLayout().getTabAt(i).select();
        settle();
    }

    /** The list in {@code v}, laid out tall enough to show every row. */
    private static RecyclerView list(View v) {
        // Accepts either the list itself or any view that contains one under R.id.lRecyclerView.
        RecyclerView rv = v instanceof RecyclerView ? (RecyclerView) v : (RecyclerView) v.findViewById(R.id.lRecyclerView);
        // A width of 1080 and a height of 100000, both exact, make the RecyclerView bind every
        // adapter row instead of one screenful, so getChildCount and texts see the whole list. It
        // must run again after data changes.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv;
    }

    /** The row of a list that shows {@code text}. */
    private static View row(View v, String text) {
        RecyclerView rv = list(v);
        // Returns the first laid-out row with a text equal to the given one; a list equality
        // match, not a substring search.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    private static void tap(View row, int id) {
        // Clicks a view inside the row, then lets pending work finish before the caller asserts.
        row.findViewById(id).performClick();
        settle();
    }

    /** Hands a finished screen's result to the screen that started it, as the system would. */
    private static void back(Activity from, Activity to) {
        // The sender must already be finishing. Its original intent, result code and result data
        // are then fed to the receiver's onActivityResult through the shadow.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    private static void confirm() {
        // Confirms the most recent alert dialog; used wherever an undo or cancel action asks
        // first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void feedListsPostsByDistance() {
        here();
        // The author and the viewer are different users, so the viewer sees the posts as someone
        // else's.
        newUser();
        newPost("远处的帖子", 8);
        newPost("近处的帖子", 1);
        newUser();
        MainActivity main = nearTab();
        assertTrue(texts(page(main, NearCircleFragment.class).getView().findViewById(R.id.tabLayout)).containsAll(Arrays.asList("头条", "附近服务", "附近需求")));
        List<String> shown = texts(list(page(main, NearDiaryFragment.class).getView()));
        int near = shown.indexOf("近处的帖子"), far = shown.indexOf("远处的帖子");
        // far > near together with near >= 0 also proves the far post is listed, since an absent
        // one gives -1.
        assertTrue(shown.toString(), near >= 0 && far > near);
        // The labels follow from the 1 and 8 km offsets given to newPost.
        assertTrue(shown.contains("1km") && shown.contains("8km"));
        View circle = page(main, NearCircleFragment.class).getView();
        circle.findViewById(R.id.tvNearScreen).performClick();
        settle();
        // The filter panel opens and its category list must be laid out before its texts are read;
        // confirming it must keep the near post in the feed.
        assertTrue(texts(list(circle.findViewById(R.id.linSlidingRight))).contains("家政服务"));
        circle.findViewById(R.id.butScreebOk).performClick();
        settle();
        assertTrue(texts(list(page(main, NearDiaryFragment.class).getView())).contains("近处的帖子"));
    }

    /** The feed's rows as the backend sends them to the logged-in user here. */
    private JsonObject feedRow(String title) {
        // Fetched as the logged-in user, so is_zan and is_collect reflect that user's own actions.
        String json = post("/api/index/nearby", "token", token(), "type", "2", "lat", String.valueOf(lat), "lng", String.valueOf(lng));
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data"))
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        throw new AssertionError("no post " + title + " in " + json);
    }

    @Test
    public void likeUnlikeAndCollectAPost() {
        here();
        newUser();
        newPost("求点赞的帖子", 1);
        newUser();
        View feed = page(nearTab(), NearDiaryFragment.class).getView();
        // row is looked up again before every tap instead of holding one view, because the rows
        // are rebound after each change.
        tap(row(feed, "求点赞的帖子"), R.id.linItemCircleZan);
        assertEquals("送财运成功", toast());
        assertEquals(1, ((RecyclerView) row(feed, "求点赞的帖子").findViewById(R.id.rvItemCircleZan)).getAdapter().getItemCount());
        tap(row(feed, "求点赞的帖子"), R.id.linItemCircleCollect);
        assertTrue(texts(row(feed, "求点赞的帖子")).contains("已收藏"));
        JsonObject p = feedRow("求点赞的帖子");
        assertEquals(1, p.get("is_zan").getAsInt());
        assertEquals(1, p.get("zan_num").getAsInt());
        assertEquals(1, p.get("is_collect").getAsInt());

        // A second like tap asks for confirmation and then removes the like, which hides the
        // likers strip once it is empty.
        tap(row(feed, "求点赞的帖子"), R.id.linItemCircleZan);
        confirm();
        assertEquals(View.GONE, row(feed, "求点赞的帖子").findViewById(R.id.linItemCircleZanList).getVisibility());
        tap(row(feed, "求点赞的帖子"), R.id.linItemCircleCollect);
        confirm();
        p = feedRow("求点赞的帖子");
        assertEquals(0, p.get("zan_num").getAsInt());
        assertEquals(0, p.get("is_collect").getAsInt());
        // The collect label returns to its plain form once the backend reports is_collect 0.
        assertTrue(texts(row(feed, "求点赞的帖子")).contains("收藏"));
    }

    @Test
    public void publishAPostWithAPicture() throws Exception {
        here();
        newUser();
        MainActivity main = nearTab();
        page(main, NearDiaryFragment.class).getView().findViewById(R.id.ivWrite).performClick();
        PublishActivity publish = next(main);
        type(publish, R.id.etPublishContent, "今天的晚霞");
        // The third grid cell of the compose screen opens the album picker.
        list(publish.getWindow().getDecorView()).getChildAt(2).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // A real 30×20 PNG is written so that decoding and uploading act on an actual image file.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        // The pick is delivered through the album's static result callback, without running the
        // album screen itself.
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(picked)));
        RecyclerView grid = list(publish.getWindow().getDecorView());
        // Waits until the grid holds 5 items, the count this test expects once the picked picture
        // has been added.
        waitUntil(() -> grid.getAdapter().getItemCount() == 5);
        grid.getChildAt(2).performClick();
        ImgBigActivity big = next(publish);
        // The viewer's title "1/1" shows the picture is the first of one.
        assertEquals("1/1", ((TextView) big.findViewById(R.id.baseTvTitle)).getText().toString());
        click(publish, R.id.baseTvRight);
        assertEquals("发布成功", toast());
        back(publish, main);

        View feed = page(main, NearDiaryFragment.class).getView();
        assertEquals(1, ((ViewGroup) row(feed, "今天的晚霞").findViewById(R.id.nineGridView)).getChildCount());
        String url = feedRow("今天的晚霞").getAsJsonArray("image").get(0).getAsString();
        // The stored name is the MD5 of the local file plus ".jpg", and its served length must
        // equal the file's length.
        assertTrue(url, url.endsWith("/" + HashUtil.getMD5String(photo) + ".jpg"));
        assertEquals(photo.length(), served(url).length);
    }

    /** The bytes the storage serves at {@code url}. */
    private static byte[] served(String url) throws Exception {
        // A plain GET; try-with-resources closes the response after its body is read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    @Test
    public void watchAPacketVideoAndGrabIt() {
        here();
        newUser();
        String giver = myName(), video = "http://fujinbangzhu.oss-cn-beijing.aliyuncs.com/video/red/202601/hb.mp4";
        // Claims "平台红包" packets from the home index only while balance() stays below 0.01, so the
        // giver holds at least the 0.01 the packet is issued for.
        for (JsonElement e : JsonParser.parseString(post("/api/index/index", "token", token())).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("red"))
            if (e.getAsJsonObject().get("nick_name").getAsString().equals("平台红包") && balance() < 0.01)
                post("/api/red/getRed", "token", token(), "id", e.getAsJsonObject().get("id").getAsString());
        // One packet of 0.01, of type 2, tied to the giver's own id and carrying the video URL.
        assertTrue(post("/api/red/issue", "token", token(), "num", "1", "price", "0.01", "jump", "3", "foreign_key", me(), "type", "2",
                "oss_url", video, "pay_type", "0").contains("\"code\":1"));
        newUser();
        MainActivity main = nearTab();
        // The viewer finds the feed row by the giver's name, and its image area opens the video.
        tap(row(page(main, NearDiaryFragment.class).getView(), giver), R.id.flItemCircleImg);
        VideoActivity player = next(main);
        assertEquals(video, player.getIntent().getStringExtra("video"));
        // Moves the main looper's clock 5 seconds forward, running every task due by then, before
        // the packet icon is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, player.findViewById(R.id.ivVideoHb).getVisibility());
        click(player, R.id.ivVideoHb);
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.linHomeHb)).containsAll(Arrays.asList(giver, "送您一个红包")));
        ShadowDialog.getLatestDialog().findViewById(R.id.linHomeHb).performClick();
        settle();
        HbMyDetailActivity detail = next(player);
        // A new viewer has not taken this packet yet, so the extra "geted" must be 0; the default
        // of 1 would fail the check.
        assertEquals(0, detail.getIntent().getIntExtra("geted", 1));
        // The viewer's balance must now equal the single 0.01 packet.
        assertEquals(0.01, balance(), 0.001);
    }

    private static double balance() {
        return JsonParser.parseString(post("/api/user/getUserInfo", "token", token())).getAsJsonObject().getAsJsonObject("data").get("balance").getAsDouble();
    }

    @Test
    public void setOwnHomeBackground() throws Exception {
        newUser();
        BangZhuDetialActivity home = start(BangZhuDetialActivity.class, new Intent().putExtra("user_id", me()));
        click(home, R.id.tvBangzhuBg);
        assertEquals(AlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        File clip = File.createTempFile("clip", ".mp4");
        byte[] bytes = new byte[2048];
        // Random content makes the MD5, and so the stored name, new on every run.
        RANDOM.nextBytes(bytes);
        Files.write(clip.toPath(), bytes);
        AlbumFile picked = new AlbumFile();
        picked.setPath(clip.getPath());
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(picked)));
        waitUntil(() -> "修改成功".equals(toast()));
        String bg = JsonParser.parseString(post("/api/index/userHome", "token", token(), "user_id", me())).getAsJsonObject()
                .getAsJsonObject("data").get("bg").getAsString();
        // Any six-digit folder is accepted; the file name must be the clip's MD5 with ".mp4".
        assertTrue(bg, bg.matches(".*/video/head/\\d{6}/" + HashUtil.getMD5String(clip) + "\\.mp4"));
        assertTrue(Arrays.equals(bytes, served(bg)));
        // The video button must open the player with exactly the stored URL.
        click(home, R.id.butVideo);
        assertEquals(bg, shadowOf(home).getNextStartedActivity().getStringExtra("video"));
    }

    @Test
    public void relayAPostAndShareIt() {
        here();
        newUser();
        String img = "http://fujinbangzhu.oss-cn-beijing.aliyuncs.com/image/diary/202601/relay.jpg";
        newPost("值得转发的帖子", 1, "image", img);
        String poster = myName();
        newUser();
        MainActivity main = nearTab();
        View feed = page(main, NearDiaryFragment.class).getView();
        tap(row(feed, "值得转发的帖子"), R.id.linItemCircleRelay);
        // The second relay option shares to the platform named by QQ.NAME, with the poster's name
        // as title and the post text as body, as seen from OnekeyShare.last().
        ShadowDialog.getLatestDialog().findViewById(R.id.linRelay2).performClick();
        assertEquals(QQ.NAME, OnekeyShare.last().getPlatform());
        assertEquals(poster, OnekeyShare.last().getTitle());
        assertEquals("值得转发的帖子", OnekeyShare.last().getText());

        tap(row(feed, "值得转发的帖子"), R.id.linItemCircleRelay);
        // The first option opens the relay composer instead of sharing outside the app.
        ShadowDialog.getLatestDialog().findViewById(R.id.linRelay1).performClick();
        PublishRelayActivity relay = next(main);
        type(relay, R.id.etPublishContent, "转给大家看看");
        click(relay, R.id.baseTvRight);
        assertEquals("发布成功", toast());
        assertTrue(relay.isFinishing());
        JsonObject mine = feedRow("转给大家看看");
        assertEquals(me(), mine.get("user_id").getAsString());
        // The relayed post belongs to the relaying user and carries the original post's image.
        assertEquals(img, mine.getAsJsonArray("image").get(0).getAsString());
    }

    @Test
    public void likersOfAPost() {
        here();
        newUser();
        String id = newPost("人气帖子", 1);
        List<String> likers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            newUser();
            likers.add(myName());
            // Likes are sent straight through the API as two different users, so the list must
            // show two distinct names.
            post("/api/comment/issueZan", "token", token(), "type", "2", "foreign_key", id);
        }
        newUser();
        MainActivity main = nearTab();
        tap(row(page(main, NearDiaryFragment.class).getView(), "人气帖子"), R.id.ivItemCircleZanMore);
        ZanListActivity zans = next(main);
        assertTrue(texts(list(zans.getWindow().getDecorView())).containsAll(likers));
    }

    @Test
    public void commentOnAPostAndLikeTheComment() {
        here();
        newUser();
        String id = newPost("想听评论的帖子", 1);
        newUser();
        MainActivity main = nearTab();
        tap(row(page(main, NearDiaryFragment.class).getView(), "想听评论的帖子"), R.id.linItemCircleComment);
        DiaryDetailActivity diary = next(main);
        click(diary, R.id.butDiaryComment);
        // Sending an empty comment only gives the prompt; the real comment follows.
        assertEquals("请输入评论内容", toast());
        type(diary, R.id.etDiaryComment, "写得真好");
        click(diary, R.id.butDiaryComment);
        assertEquals("评论成功", toast());
        View decor = diary.getWindow().getDecorView();
        tap(row(decor, "写得真好"), R.id.linItemCommentZan);
        assertEquals("点赞成功", toast());
        JsonObject c = JsonParser.parseString(post("/api/comment_pub/commentList", "token", token(), "type", "2", "foreign_key", id))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("写得真好", c.get("content").getAsString());
        assertEquals(1, c.get("is_zan").getAsInt());
        // The post's comment count on the feed rises to 1.
        assertEquals(1, feedRow("想听评论的帖子").get("comment_num").getAsInt());
    }

    /** A diary deleted from one's own page stays gone when more diaries load. */
    @Test
    public void aDeletedDiaryStaysGoneWhenMoreLoad() {
        here();
        newUser();
        // Eleven posts by one user; "日记10" is the last one published.
        for (int i = 0; i < 11; i++) newPost("日记" + i, 1);
        BangZhuDetialActivity home = start(BangZhuDetialActivity.class, new Intent().putExtra("user_id", me()));
        ((ViewPager) home.findViewById(R.id.noScrollViewPage)).setCurrentItem(2);
        settle();
        View diaries = page(home, DiaryFragment.class).getView();
        tap(row(diaries, "日记10"), R.id.ivItemCircleMore);
        // The more-menu action asks for confirmation before the delete is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog).performClick();
        confirm();
        assertEquals("删除成功", toast());
        // Calls the list's scroll-state hook with IDLE, so the list reacts as it would when a
        // scroll stops and loads more rows.
        list(diaries).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertFalse(texts(list(diaries)).contains("日记10"));
    }

    @Test
    public void commentOnANeedReplyAndDeleteOwn() {
        here();
        newUser();
        String id = newNeed("帮忙搬家", 1);
        // The owner comments through the API with an empty comment_id, that is, as a top-level
        // comment.
        post("/api/comment/addComment", "token", token(), "type", "1", "foreign_key", id, "content", "发布人的说明", "comment_id", "");
        newUser();
        NeedDetailActivity need = start(NeedDetailActivity.class, new Intent().putExtra("id", id));
        View decor = need.getWindow().getDecorView();
        tap(row(decor, "发布人的说明"), R.id.ivItemCommentMore);
        // On someone else's comment the more menu offers "投诉" instead of "删除".
        assertEquals("投诉", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog)).getText().toString());
        // Called only for its layout effect; the returned list is not used.
        list(decor);
        decor.findViewById(R.id.tvNeedComment).performClick();
        CommentActivity comment = next(need);
        type(comment, R.id.etComment, "我可以帮忙");
        click(comment, R.id.baseTvRight);
        assertEquals("评论成功", toast());
        back(comment, need);

        // Tapping the comment row opens its reply list, whose right button starts a reply.
        row(decor, "我可以帮忙").performClick();
        CommentListActivity replies = next(need);
        click(replies, R.id.baseTvRight);
        CommentActivity reply = next(replies);
        type(reply, R.id.etComment, "周六上午");
        click(reply, R.id.baseTvRight);
        back(reply, replies);
        // The reply list shows the replier's name and the reply text after the result comes back.
        assertTrue(texts(list(replies.getWindow().getDecorView())).containsAll(Arrays.asList(myName(), "周六上午")));

        // On one's own comment the same menu offers "删除", and it deletes without a confirm dialog.
        tap(row(decor, "我可以帮忙"), R.id.ivItemCommentMore);
        TextView action = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog);
        assertEquals("删除", action.getText().toString());
        action.performClick();
        settle();
        assertEquals("删除成功", toast());
        assertFalse(texts(list(decor)).contains("我可以帮忙"));
        // Checked with no token, so the comment is gone for everyone, not only for its author.
        assertFalse(post("/api/comment_pub/commentList", "type", "1", "foreign_key", id).contains("我可以帮忙"));
    }

    @Test
    public void nearbyHelpersCallAndNavigate() {
        here();
        String[] names = new String[2];
        for (int i = 0; i < 2; i++) {
            newUser();
            names[i] = myName();
            post("/api/user/changInfo", "token", token(), "address", "帮主店" + i);
            // The first helper stands 6 km out and the second 2 km out, so the second must be
            // listed first.
            standAt(i == 0 ? 6 : 2);
        }
        // Read after the loop, so this is the second helper's phone, matching the names[1] row
        // tapped below.
        String tel = BaseApplication.getInstance().getUserPhone();
        newUser();
        MainActivity main = nearTab();
        nearPage(main, 1);
        View helpers = page(main, BangZhuFragment.class).getView();
        List<String> shown = texts(list(helpers));
        // Helper rows show the name followed by "·"; indexOf of names[0] being -1 would fail the <
        // check.
        assertTrue(shown.toString(), shown.indexOf(names[1] + "·") >= 0 && shown.indexOf(names[1] + "·") < shown.indexOf(names[0] + "·"));

        // With CALL_PHONE granted, confirming the call dialog starts ACTION_CALL with the helper's
        // number.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(row(helpers, names[1] + "·"), R.id.ivItemBangzhuCall);
        confirm();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + tel, call.getDataString());

        // Registering the map app's package makes it available to choose in the navigation dialog.
        PackageInfo amap = new PackageInfo();
        amap.packageName = MapUtils.PN_GAODE_MAP;
        shadowOf(main.getPackageManager()).installPackage(amap);
        tap(row(helpers, names[1] + "·"), R.id.tvItemBangzhuAddress);
        ShadowDialog.getLatestDialog().findViewById(R.id.butMap1).performClick();
        Intent nav = shadowOf(main).getNextStartedActivity();
        assertEquals(MapUtils.PN_GAODE_MAP, nav.getPackage());
        // The destination name is the helper's address, URI-encoded.
        assertTrue(nav.getDataString().contains("dname=" + Uri.encode("帮主店1")));
    }

    @Test
    public void nearbyNeeds() {
        here();
        newUser();
        newNeed("远处的需求", 9);
        String id = newNeed("近处的需求", 1);
        newUser();
        MainActivity main = nearTab();
        nearPage(main, 2);
        View needs = page(main, NearNeedFragment.class).getView();
        List<String> shown = texts(list(needs));
        assertTrue(shown.toString(), shown.indexOf("近处的需求") >= 0 && shown.indexOf("近处的需求") < shown.indexOf("远处的需求"));
        row(needs, "近处的需求").performClick();
        // The row passes the need's id to the screen it starts.
        assertEquals(id, shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void takeANeedOrderSeeApplicantsThenCancel() {
        here();
        newUser();
        String id = newNeed("帮忙遛狗", 1);
        newUser();
        NeedDetailActivity need = start(NeedDetailActivity.class, new Intent().putExtra("id", id));
        click(need, R.id.butNeedApply);
        assertEquals("接单成功", toast());
        // After taking it, the button reads "已接单".
        assertEquals("已接单", ((TextView) need.findViewById(R.id.butNeedApply)).getText().toString());
        View decor = need.getWindow().getDecorView();
        list(decor);
        decor.findViewById(R.id.linNeedApplyer).performClick();
        ApplyUserActivity applicants = next(need);
        assertTrue(texts(list(applicants.getWindow().getDecorView())).contains(myName()));

        // A fresh main screen, whose nearTab call resets the position to this test's place.
        MainActivity main = nearTab();
        nearPage(main, 2);
        View needs = page(main, NearNeedFragment.class).getView();
        // The need row's button cancels the taken order after a confirm and turns back into
        // "申请接单".
        tap(row(needs, "帮忙遛狗"), R.id.butItemNeed);
        confirm();
        assertEquals("已取消接单", toast());
        assertTrue(texts(row(needs, "帮忙遛狗")).contains("申请接单"));
        // Checked with no token: the applicant list no longer has the user.
        assertFalse(post("/api/need_pub/applyUser", "id", id).contains(myName()));
    }

    @Test
    public void aUsersHomeFiveTabsAndFollow() {
        here();
        newUser();
        String owner = me(), name = myName();
        // A service (type 3), a need, a post and an intro give each of the five home tabs one
        // known entry.
        issue("/api/service/issue", 3, "上门修电脑", 1, "price", "80");
        newNeed("找人拼车", 1);
        newPost("周末爬山", 1);
        post("/api/user/changInfo", "token", token(), "intro", "十年维修经验");
        newUser();
        // The evaluation is sent through the API as a second user, which is the one that opens the
        // home.
        post("/api/user/userEva", "token", token(), "user_id", owner, "kaopu", "5", "content", "修得很快");
        BangZhuDetialActivity home = start(BangZhuDetialActivity.class, new Intent().putExtra("user_id", owner));
        assertEquals(name, ((TextView) home.findViewById(R.id.tvBangzhuName)).getText().toString());
        // tabs and shows line up by index: tab i must show shows[i].
        Class<?>[] tabs = {ServiceFragment.class, NeedFragment.class, DiaryFragment.class, BangzhuDataFragment.class, EvaluateFragment.class};
        String[] shows = {"上门修电脑", "找人拼车", "周末爬山", "十年维修经验", "修得很快"};
        TabLayout tabLayout = home.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.getTabAt(i).select();
            settle();
            View v = page(home, tabs[i].asSubclass(Fragment.class)).getView();
            // Tab 3, the profile data page, has no list, so its texts are read from the fragment
            // view itself.
            assertTrue(shows[i] + " in " + texts(v), texts(i == 3 ? v : list(v)).contains(shows[i]));
        }

        click(home, R.id.butBangzhuCare);
        assertEquals("已关注", ((TextView) home.findViewById(R.id.butBangzhuCare)).getText().toString());
        assertTrue(post("/api/index/userFans", "token", token(), "id", owner).contains(myName()));
        // Unfollowing asks for confirmation, then the label and the fans list both revert.
        click(home, R.id.butBangzhuCare);
        confirm();
        assertEquals("关注", ((TextView) home.findViewById(R.id.butBangzhuCare)).getText().toString());
        assertFalse(post("/api/index/userFans", "token", token(), "id", owner).contains(myName()));
    }

    @Test
    public void evaluateAUser() {
        newUser();
        String owner = me();
        BangZhuDetialActivity own = start(BangZhuDetialActivity.class, new Intent().putExtra("user_id", owner));
        // On one's own home the evaluate button is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.butBangzhuEvaluate).getVisibility());
        newUser();
        BangZhuDetialActivity home = start(BangZhuDetialActivity.class, new Intent().putExtra("user_id", owner));
        click(home, R.id.butBangzhuEvaluate);
        EvaluateActivity eva = next(home);
        ((RatingBar) eva.findViewById(R.id.ratingBar)).setRating(4);
        // A rating of 4 sets the label "很靠谱"; the backend must then store kaopu 4.
        assertEquals("很靠谱", ((TextView) eva.findViewById(R.id.tvEvaluateRB)).getText().toString());
        type(eva, R.id.etEvaluate, "准时又细心");
        click(eva, R.id.baseTvRight);
        assertEquals("评价成功", toast());
        assertTrue(eva.isFinishing());
        String evas = post("/api/index/userIssue", "token", token(), "user_id", owner, "type", "5");
        assertTrue(evas, evas.contains("准时又细心") && evas.contains("\"kaopu\":4"));
    }

    @Test
    public void aServiceDetailOpensTheOrderScreen() {
        here();
        newUser();
        // The service has both a price and a pay_price.
        String id = issue("/api/service/issue", 3, "家电清洗", 1, "price", "120", "pay_price", "100");
        newUser();
        ServiceDetailActivity service = start(ServiceDetailActivity.class, new Intent().putExtra("id", id));
        assertTrue(texts(list(service.getWindow().getDecorView())).contains("家电清洗"));
        click(service, R.id.butServiceApply);
        Intent order = shadowOf(service).getNextStartedActivity();
        // The apply button passes the service's id and title to the order screen.
        assertEquals(OrderPlaceActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(id, order.getStringExtra("id"));
        assertEquals("家电清洗", order.getStringExtra("title"));
    }

    @Test
    public void pickThePlaceOfAPost() {
        newUser();
        lat = 39.9087;
        lng = 116.3975;
        located();
        // Clearing the address takes away the default location that publishing would otherwise
        // use.
        BaseApplication.address = null;
        PublishActivity publish = start(PublishActivity.class, new Intent().putExtra("title", "").putExtra("video", ""));
        click(publish, R.id.baseTvRight);
        // The location prompt appears even with empty content.
        assertEquals("请选择所在位置", toast());
        View decor = publish.getWindow().getDecorView();
        list(decor);
        decor.findViewById(R.id.linPublishLocation).performClick();
        PoiActivity poi = next(publish);
        // The place list lays out nearby names for the fixed position; typing a name and tapping
        // its row returns that place as the activity result.
        assertTrue(texts(list(poi.getWindow().getDecorView())).contains("天安门"));
        type(poi, R.id.etPoi, "外滩");
        settle();
        row(poi.getWindow().getDecorView(), "外滩").performClick();
        back(poi, publish);
        assertEquals("外滩", ((TextView) decor.findViewById(R.id.tvPublishAds)).getText().toString());
        type(publish, R.id.etPublishContent, "在外滩散步");
        click(publish, R.id.baseTvRight);
        assertEquals("发布成功", toast());
        JsonObject p = JsonParser.parseString(post("/api/index/userIssue", "token", token(), "user_id", me(), "type", "2"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("外滩", p.get("address").getAsString());
        // The post is stored at the picked place's latitude (about 31.24), not at the app position
        // of 39.9087, so the coordinates come from the pick.
        assertEquals(31.24, p.get("lat").getAsDouble(), 0.001);
    }

    @Test
    public void aGuestSeesTheFeedButLogsInToCollectOrLike() {
        here();
        newUser();
        newPost("给游客看的帖子", 1);
        // Clearing the saved user info logs the user out, so the feed is seen as a guest.
        BaseApplication.getInstance().saveUserInfoStr(null);
        MainActivity main = nearTab();
        tap(row(page(main, NearDiaryFragment.class).getView(), "给游客看的帖子"), R.id.linItemCircleCollect);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Both collect and like send a guest to the login screen, not to the backend.
        tap(row(page(main, NearDiaryFragment.class).getView(), "给游客看的帖子"), R.id.linItemCircleZan);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
