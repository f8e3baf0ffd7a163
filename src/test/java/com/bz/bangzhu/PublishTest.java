/*
 * Drives the publishing forms for needs, services, saved addresses, red packets, coupons and ads,
 * then checks the server's records through direct API calls. Uploads are checked by downloading
 * the stored files. Screens the tests don't run for real are answered by hand: pickPictures feeds
 * files into the album's result callback, while pickPlace and back deliver activity results with
 * receiveResult. row forces a list to lay out so that any row has a view holder. fund() tops up
 * the logged-in user from platform red packets near LAT/LNG, so tests that pay from balance call
 * it first and compare balances before and after.
 */
package com.bz.bangzhu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.ui.me.activity.AdActivity;
import com.bz.bangzhu.ui.me.activity.ManageLocationActivity;
import com.bz.bangzhu.ui.me.activity.ManageNeedActivity;
import com.bz.bangzhu.ui.me.activity.ManageServiceActivity;
import com.bz.bangzhu.ui.me.activity.PublishNeedActivity;
import com.bz.bangzhu.ui.me.activity.PublishServiceActivity;
import com.bz.bangzhu.ui.packet.PublishHbActivity;
import com.bz.bangzhu.ui.packet.PublishYhqActivity;
import com.bz.bangzhu.ui.packet.activity.JumpActivity;
import com.bz.bangzhu.ui.packet.fragment.JumpNeedFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing needs, services, addresses, red packets, coupons and ads through the red-packet tab and the Me screens. */
public class PublishTest extends AppTest {
    /**
     * These coordinates are used for every index query and every picked place, so published items
     * and packets fall within the area the tests query.
     */
    private static final String LAT = "39.9087", LNG = "116.3975";

    private static JsonObject call(String path, String... keyValues) {
        // Fails unless "code" is 1; the parsed object is the assertion message, so a refusal shows
        // the server's reply.
        JsonObject o = JsonParser.parseString(post(path, keyValues)).getAsJsonObject();
        assertEquals(o.toString(), 1, o.get("code").getAsInt());
        return o;
    }

    private static String token() {
        return BaseApplication.getInstance().getUserToken();
    }

    private static double balance() {
        // Reads the balance from the server as a double; callers compare it with a tolerance of
        // 0.001.
        return call("/api/user/getUserInfo", "token", token()).getAsJsonObject("data").get("balance").getAsDouble();
    }

    /** Money for the logged-in user, the way the server's rules give it: grabbing the platform's red packets. */
    private static void fund() {
        // The index is queried without a token and every platform packet is tried; the replies go
        // through post rather than call, so one refused grab does not fail the test.
        for (JsonElement e : call("/api/index/index", "lat", LAT, "lng", LNG).getAsJsonObject("data").getAsJsonArray("red")) {
            if (e.getAsJsonObject().get("nick_name").getAsString().equals("平台红包")) {
                post("/api/red/getRed", "token", token(), "id", e.getAsJsonObject().get("id").getAsString());
            }
        }
        // At least 0.2 is required, which covers the 0.2 ad order, the largest payment made after
        // fund().
        assertTrue(balance() >= 0.2);
    }

    /** The row of a list at a data position, after laying the list out tall enough to hold every row. */
    private static View row(View root, int position) {
        RecyclerView rv = root.findViewById(R.id.lRecyclerView);
        // A 1080×20000 layout binds every row of these short lists; without it
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // The LRecyclerViewAdapter wraps the data with extra header rows, so
        // getAdapterPosition(false, position) turns a data position into the wrapped adapter's
        // position.
        return rv.findViewHolderForAdapterPosition(((LRecyclerViewAdapter) rv.getAdapter()).getAdapterPosition(false, position)).itemView;
    }

    private static void tap(View v) {
        v.performClick();
        settle();
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void back(Activity from, Activity to) {
        // The source screen must already be finishing; its result code and data then reach the
        // target's onActivityResult, with the source's launch intent as the request.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /** The user picks new pictures in the album screen that was just opened. */
    private static void pickPictures(String... contents) throws Exception {
        ArrayList<AlbumFile> picked = new ArrayList<>();
        for (String content : contents) {
            // Each content string becomes a temporary .jpg in the app's cache directory, so the
            // upload later sends exactly those bytes.
            File photo = File.createTempFile("pic", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
            Files.write(photo.toPath(), content.getBytes());
            AlbumFile file = new AlbumFile();
            file.setPath(photo.getPath());
            picked.add(file);
        }
        // sResult is the album's static result callback; invoking it delivers the files to
        // whichever screen opened the album.
        AlbumActivity.sResult.onAction(picked);
    }

    /** A stored file as its URL serves it. */
    private static byte[] get(String url) throws Exception {
        // A plain GET; try-with-resources closes the response once the body's bytes are read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** What PoiActivity hands back for a picked place. */
    private static void pickPlace(Activity a, String address) {
        // Answers the activity's most recently started intent with result code 9 and the extras
        // lat, lng, address and cityName.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 9, new Intent().putExtra("lat", LAT).putExtra("lng", LNG)
                .putExtra("address", address).putExtra("cityName", "北京市"));
        settle();
    }

    /** Picks a jump target in JumpActivity: tab 1 = my newest need, tab 2 = my home page. */
    private static void jump(Activity form, int tab) {
        click(form, R.id.linPacketJump);
        JumpActivity jump = next(form);
        ((ViewPager) jump.findViewById(R.id.noScrollViewPage)).setCurrentItem(tab);
        settle();
        // On tab 2, the user's own entry (the name followed by "·") must be laid out and visible
        // before it is tapped.
        if (tab == 2) {
            View mine = jump.findViewById(R.id.linJumpBangzhu);
            assertTrue(mine.getHeight() > 0 && texts(mine).contains(BaseApplication.getInstance().getUserName() + "·"));
            click(jump, R.id.linJumpBangzhu);
        }
        // On tab 1, only the JumpNeedFragment's list is used, and its row 0 (the newest need) is
        // tapped.
        for (Fragment f : jump.getSupportFragmentManager().getFragments()) if (tab == 1 && f instanceof JumpNeedFragment) tap(row(f.getView(), 0));
        // The right button confirms the choice; back() then delivers it to the form that opened
        // the jump screen.
        click(jump, R.id.baseTvRight);
        back(jump, form);
    }

    /** The red-packet tab of the started app. */
    private static MainActivity packetTab() {
        MainActivity main = start(MainActivity.class);
        // tvMainPacket switches the main screen to its red-packet tab.
        click(main, R.id.tvMainPacket);
        return main;
    }

    /** Red packet tab → type → form: one packet of 0.01 yuan opening my home page. */
    private static PublishHbActivity hbForm(int typeRow) {
        MainActivity main = packetTab();
        click(main, R.id.ivPacketHb);
        Activity kinds = next(main);
        // typeRow chooses the kind of packet; the tests use linHbType2 for a splash packet and
        // linHbType0 for the WeChat case.
        click(kinds, typeRow);
        PublishHbActivity hb = next(kinds);
        type(hb, R.id.etHbNum, "1");
        type(hb, R.id.etHbPrice, "0.01");
        // Submitting before a jump target is chosen is refused, which every caller checks once
        // here.
        click(hb, R.id.butPublishHb);
        assertEquals("请选择跳转类型", toast());
        jump(hb, 2);
        assertEquals("个人主页", ((TextView) hb.findViewById(R.id.tvPacketJump)).getText().toString());
        return hb;
    }

    /** Publishes, paying by the chosen item: 0 balance, 1 WeChat, 2 Alipay. */
    private static void pay(PublishHbActivity hb, int item) {
        // Publishing opens a list dialog of payment methods; the item index is passed as both
        // position and id.
        click(hb, R.id.butPublishHb);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        settle();
    }

    /** Me → manage needs → publish: the need form once two pictures are picked and uploaded. */
    private static PublishNeedActivity needFormWithTwoPictures() throws Exception {
        ManageNeedActivity manage = start(ManageNeedActivity.class);
        click(manage, R.id.baseTvRight);
        PublishNeedActivity need = next(manage);
        View list = need.findViewById(R.id.lRecyclerView);
        // Tapping row 0 of the picture list opens the album, which pickPictures then answers.
        tap(row(list, 0));
        pickPictures("a picture of a leaking pipe", "a picture of the sink");
        RecyclerView rv = (RecyclerView) list;
        // Waits until the list holds six items and the progress dialog is gone, which is where
        // this list ends up once both pictures are uploaded.
        waitUntil(() -> rv.getAdapter().getItemCount() == 6 && !ShadowDialog.getLatestDialog().isShowing());
        return need;
    }

    /** Fills in a leaking-pipe need with its place and publishes it. */
    private static void publishLeakNeed(PublishNeedActivity need) {
        type(need, R.id.etPublishNeedTitle, "厨房水管漏水，求修");
        type(need, R.id.etPublishNeedBudget, "80");
        click(need, R.id.linPublishNeedAds);
        pickPlace(need, "北京市东城区东华门街道");
        // With a title and a picked place, the right button publishes; the budget of 80 is sent as
        // well.
        click(need, R.id.baseTvRight);
        assertEquals("发布成功", toast());
    }

    @Test
    public void publishNeedWithPictureAndPlace() throws Exception {
        newUser();
        String me = BaseApplication.getInstance().getUserId_2();
        PublishNeedActivity need = needFormWithTwoPictures();
        publishLeakNeed(need);
        assertTrue(need.isFinishing());

        JsonObject mine = call("/api/user/myIssue", "token", token(), "type", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("厨房水管漏水，求修", mine.get("title").getAsString());
        assertEquals("80", mine.get("budget").getAsString());
        assertEquals("北京市东城区东华门街道", mine.get("address").getAsString());
        JsonArray images = mine.getAsJsonArray("image");
        assertEquals(2, images.size());
        // Compared as sets, so the order in which the server lists the image URLs doesn't matter;
        // each URL must serve back exactly one of the picked contents.
        assertEquals(new HashSet<>(Arrays.asList("a picture of a leaking pipe", "a picture of the sink")),
                new HashSet<>(Arrays.asList(new String(get(images.get(0).getAsString())), new String(get(images.get(1).getAsString())))));
        // The manage-needs list shows the new need in its first row.
        assertTrue(texts(row(start(ManageNeedActivity.class).findViewById(android.R.id.content), 0)).contains("厨房水管漏水，求修"));
        // The home map's need button lists the users with open needs near the viewer.
        call("/api/index/index", "token", token(), "lat", LAT, "lng", LNG);
        // The trailing comma makes the match exact: user_id 12 won't match inside "user_id":123.
        assertTrue(call("/api/index/index", "lat", LAT, "lng", LNG, "is_need", "2").getAsJsonObject("data").get("user").toString()
                .contains("\"user_id\":" + me + ","));
    }

    @Test
    public void aPictureTakenOffBeforePublishingIsNotSent() throws Exception {
        newUser();
        PublishNeedActivity need = needFormWithTwoPictures();
        // child_delete on the first picture asks for confirmation; once confirmed, only the other
        // picture is published.
        tap(row(need.findViewById(R.id.lRecyclerView), 0).findViewById(R.id.child_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        publishLeakNeed(need);
        JsonObject mine = call("/api/user/myIssue", "token", token(), "type", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, mine.getAsJsonArray("image").size());
    }

    @Test
    public void emptyRequiredFieldsAreRefused() {
        newUser();
        PublishNeedActivity need = start(PublishNeedActivity.class);
        click(need, R.id.baseTvRight);
        // The need form checks the title before the address, so each toast appears in turn as
        // fields are filled.
        assertEquals("请填写需求内容", toast());
        type(need, R.id.etPublishNeedTitle, "遛狗");
        click(need, R.id.baseTvRight);
        assertEquals("请选择所在地址", toast());
        assertFalse(need.isFinishing());
        PublishYhqActivity yhq = start(PublishYhqActivity.class);
        type(yhq, R.id.etCouponI_num, "3");
        click(yhq, R.id.butCoupon);
        // A coupon with a count but no discount is refused.
        assertEquals("请输入折扣额度", toast());
        // None of the refused forms reached the server: the user's need list is still empty.
        assertEquals(0, call("/api/user/myIssue", "token", token(), "type", "1").getAsJsonArray("data").size());
    }

    @Test
    public void manageAddresses() {
        newUser();
        ManageLocationActivity places = start(ManageLocationActivity.class);
        click(places, R.id.tvLocationBuy);
        pickPlace(places, "朝阳区建国路88号");
        // The first picked place is saved right away.
        assertEquals("保存成功", toast());
        click(places, R.id.tvLocationBuy);
        pickPlace(places, "海淀区中关村大街1号");
        // The second saved address is in row 1; tapping it makes it the default.
        View second = row(places.findViewById(android.R.id.content), 1);
        assertTrue(texts(second).contains("海淀区中关村大街1号"));
        tap(second);
        assertEquals("设置成功", toast());
        // The server now marks that address with is_default 1.
        assertTrue(post("/api/user_position/positions", "token", token()).contains("\"address\":\"海淀区中关村大街1号\",\"is_default\":1"));
        tap(row(places.findViewById(android.R.id.content), 0).findViewById(R.id.butItemAdsDel));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", toast());
        // After row 0 is deleted and the deletion confirmed, the default address moves up to row 0
        // and is the only one left on the server.
        assertTrue(texts(row(places.findViewById(android.R.id.content), 0)).contains("海淀区中关村大街1号"));
        JsonElement left = call("/api/user_position/positions", "token", token()).getAsJsonArray("data");
        assertEquals(1, left.getAsJsonArray().size());
        assertEquals("海淀区中关村大街1号", left.getAsJsonArray().get(0).getAsJsonObject().get("address").getAsString());
    }

    @Test
    public void publishServiceWithTagsAndAddress() {
        newUser();
        ManageServiceActivity manage = start(ManageServiceActivity.class);
        click(manage, R.id.baseTvRight);
        // Built through a controller from the intent ManageServiceActivity started, so the test
        // can pause and resume the form.
        ActivityController<PublishServiceActivity> c = Robolectric.buildActivity(PublishServiceActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup();
        PublishServiceActivity service = c.get();
        click(service, R.id.linPublishServiceLocation);
        ManageLocationActivity places = next(service);
        click(places, R.id.tvLocationBuy);
        pickPlace(places, "东城区王府井大街1号");
        // The form shows the chosen address only after a pause and resume, so its lifecycle is
        // cycled instead of a result being passed back.
        c.pause().resume();
        settle();
        assertEquals("东城区王府井大街1号", ((TextView) service.findViewById(R.id.tvPublishServiceLocation)).getText().toString());

        click(service, R.id.linPublishServiceTag);
        Activity tags = next(service);
        // Rows 0 and 2 of the tag list are toggled; the form joins them with a comma and the
        // server stores them as an array.
        tap(row(tags.findViewById(android.R.id.content), 0).findViewById(R.id.butItemHy));
        tap(row(tags.findViewById(android.R.id.content), 2).findViewById(R.id.butItemHy));
        click(tags, R.id.baseTvRight);
        back(tags, service);
        assertEquals("上门服务,经验丰富", ((TextView) service.findViewById(R.id.tvPublishServiceTag)).getText().toString());

        click(service, R.id.linPublishServiceType);
        // Each type field opens a dialog, and one option in it is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPublishType1));
        type(service, R.id.etPublishServiceTitle, "上门开锁");
        click(service, R.id.linPublishServiceService_type);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPublishType2));
        type(service, R.id.etPublishServiceService_time, "每天9点到18点");
        type(service, R.id.etPublishServicePrice, "50");
        click(service, R.id.baseTvRight);
        assertEquals("发布成功", toast());

        JsonObject s = call("/api/user/myIssue", "token", token(), "type", "3").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("上门开锁", s.get("title").getAsString());
        assertEquals("[\"上门服务\",\"经验丰富\"]", s.get("tag").toString());
        assertEquals("东城区王府井大街1号", s.get("address").getAsString());
        assertEquals("50", s.get("price").getAsString());
    }

    @Test
    public void splashRedPacketPaidFromBalanceIsGrabbable() throws Exception {
        newUser();
        String me = BaseApplication.getInstance().getUserId_2();
        fund();
        double before = balance();
        PublishHbActivity hb = hbForm(R.id.linHbType2);
        // A splash packet is refused until a splash picture is uploaded.
        click(hb, R.id.butPublishHb);
        assertEquals("请上传开屏图片", toast());
        View picture = hb.findViewById(R.id.ivHbOss);
        tap(picture);
        pickPictures("a splash picture");
        // The picture view gets a tag once its upload is done, which is when paying may start.
        waitUntil(() -> picture.getTag() != null);
        pay(hb, 0);
        assertEquals("红包发布成功", toast());
        assertTrue(hb.isFinishing());
        // Paying from balance takes exactly the packet's 0.01.
        assertEquals(before - 0.01, balance(), 0.001);

        String red = null;
        // Takes this user's packet from the nearby list; if there are several, the last one wins.
        for (JsonElement e : call("/api/index/index", "lat", LAT, "lng", LNG).getAsJsonObject("data").getAsJsonArray("red")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(me)) red = e.getAsJsonObject().get("id").getAsString();
        }
        // A second account, logged in through the API, grabs the packet so that the publisher
        // isn't the taker.
        String other = JsonParser.parseString(post("/api/index/login", "account", newAccount("secret2"), "password", "secret2"))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        JsonObject got = call("/api/red/getRed", "token", other, "id", red).getAsJsonObject("data");
        assertEquals(0.01, got.get("price").getAsDouble(), 0.001);
        // Jump type 3 with the publisher's id as jump is the home-page target chosen in hbForm.
        assertEquals(3, got.get("jump_type").getAsInt());
        assertEquals(me, got.get("jump").getAsString());
        // redInfo's oss_url serves exactly the bytes that were picked as the splash picture.
        assertArrayEquals("a splash picture".getBytes(), get(call("/api/red_pub/redInfo", "id", red).getAsJsonObject("data").get("oss_url").getAsString()));
    }

    @Test
    public void weChatRedPacketStaysUnpublished() {
        newUser();
        PublishHbActivity hb = hbForm(R.id.linHbType0);
        pay(hb, 1);
        // Choosing WeChat fails on the test device, the form stays open and nothing is published.
        assertEquals("您的手机尚未安装微信", toast());
        assertFalse(hb.isFinishing());
        assertEquals(0, call("/api/red/myRed", "token", token(), "type", "1", "p", "1").getAsJsonArray("data").size());
        assertFalse(call("/api/index/index", "lat", LAT, "lng", LNG).getAsJsonObject("data").get("red").toString()
                .contains("\"user_id\":" + BaseApplication.getInstance().getUserId_2() + ","));
    }

    @Test
    public void publishCouponWithJumpTarget() {
        newUser();
        // The need is created through the API so the jump screen's need tab has a first row to
        // pick.
        call("/api/need/issue", "token", token(), "title", "帮忙搬家", "lat", LAT, "lng", LNG);
        String need = call("/api/user/myIssue", "token", token(), "type", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        MainActivity main = packetTab();
        click(main, R.id.ivPacketYhq);
        PublishYhqActivity yhq = next(main);
        type(yhq, R.id.etCouponI_num, "5");
        type(yhq, R.id.etCouponZ_num, "8");
        type(yhq, R.id.etCouponUse, "满100可用");
        jump(yhq, 1);
        assertEquals("需求", ((TextView) yhq.findViewById(R.id.tvPacketJump)).getText().toString());
        click(yhq, R.id.butCoupon);
        assertEquals("发布成功", toast());
        assertTrue(yhq.isFinishing());

        JsonObject mine = call("/api/coupon/myIssue", "token", token(), "p", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("8", mine.get("z_num").getAsString());
        assertEquals(5, mine.get("i_num").getAsInt());
        String other = JsonParser.parseString(post("/api/index/login", "account", newAccount("secret2"), "password", "secret2"))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        JsonObject got = call("/api/coupon/getCoupon", "token", other, "id", mine.get("id").getAsString()).getAsJsonObject("data");
        // Jump type 2 with the need's id is the need target chosen through tab 1.
        assertEquals(2, got.get("jump_type").getAsInt());
        assertEquals(need, got.get("jump").getAsString());
    }

    @Test
    public void nearCircleAdFormTakesIndustryAndCity() {
        newUser();
        MainActivity main = packetTab();
        click(main, R.id.ivPacketAd);
        AdActivity ads = next(main);
        // Row 3 of the ad list opens the near-circle ad form.
        tap(row(ads.findViewById(android.R.id.content), 3));
        Activity form = next(ads);
        // Called only for its layout pass, so the industry and city rows measured below have real
        // heights.
        row(form.findViewById(android.R.id.content), 0);
        View industry = form.findViewById(R.id.linAdHangye), city = form.findViewById(R.id.linAdCity);
        assertTrue(industry.getHeight() > 0 && texts(industry).contains("行业"));
        assertTrue(city.getHeight() > 0 && texts(city).contains("城市"));
        tap(industry);
        // Answers the industry picker with result code 1, id 101 and name 保洁.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1, new Intent().putExtra("id", "101").putExtra("name", "保洁"));
        settle();
        tap(city);
        // Confirming the city dialog without changes gives 北京市 北京市 东城区.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAddressConfirm));
        assertTrue(texts(industry).contains("保洁"));
        assertTrue(texts(city).contains("北京市 北京市 东城区"));
        type(form, R.id.etAdTitle, "附近圈开业");
        // 10000000000 is larger than Integer.MAX_VALUE (2147483647), and the form refuses it with
        // the same toast it gives for an empty count.
        type(form, R.id.etAdBuy_num, "10000000000");
        click(form, R.id.butAd);
        assertEquals("请输入可见人数", toast());
        type(form, R.id.etAdBuy_num, "3");
        click(form, R.id.butAd);
        Activity order = next(form);
        // The order screen's intent carries the new ad order's id, which the server resolves to
        // the title and count just entered.
        JsonObject info = call("/api/ad_pub/orderInfo", "id", order.getIntent().getStringExtra("id")).getAsJsonObject("data");
        assertEquals("附近圈开业", info.get("title").getAsString());
        assertEquals(3, info.get("buy_num").getAsInt());
        assertEquals("保洁", ((TextView) order.findViewById(R.id.tvAdHangye)).getText().toString());
    }

    @Test
    public void adSlotPaidFromBalanceShowsInRecords() {
        newUser();
        fund();
        double before = balance();
        MainActivity main = packetTab();
        click(main, R.id.ivPacketAd);
        AdActivity ads = next(main);
        // Row 1 of the ad list opens the paid ad slot.
        tap(row(ads.findViewById(android.R.id.content), 1));
        Activity buy = next(ads);
        type(buy, R.id.etAdTitle, "新店开业八折");
        type(buy, R.id.etAdContent, "本周全场八折");
        type(buy, R.id.etAdBuy_num, "2");
        click(buy, R.id.butAd);
        Activity order = next(buy);
        // Two slots come to ￥0.20 on the order screen, which prints the full-width yuan sign.
        assertEquals("￥0.20", ((TextView) order.findViewById(R.id.tvAdPrice)).getText().toString());
        click(order, R.id.butAd);
        Activity pay = next(order);
        click(pay, R.id.linPay3);
        click(pay, R.id.butPay);
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        // The balance drops by the 0.20 shown on the order screen.
        assertEquals(before - 0.2, balance(), 0.001);

        // The ad screen's right button opens its records, where the paid ad is listed first.
        click(ads, R.id.baseTvRight);
        Activity records = next(ads);
        assertTrue(texts(row(records.findViewById(android.R.id.content), 0)).contains("新店开业八折"));
    }
}
