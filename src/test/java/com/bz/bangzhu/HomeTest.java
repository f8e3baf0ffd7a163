/*
 * Runs the Home tab against the in-process backend. Each test first builds other users, services,
 * red packets, coupons and ads through direct HTTP posts. It then usually logs in a fresh user
 * through the login screen and opens MainActivity. The test's point reaches the app as the
 * amap.lat and amap.lng system properties, set before each test. The static filter fields on
 * BaseMapFragment are nulled after each test; otherwise one test's filter would carry into the
 * next in the same JVM. Dialogs and started activities are found through Robolectric shadows, and
 * each started activity is launched by hand with next or start.
 */
package com.bz.bangzhu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseMapFragment;
import com.bz.bangzhu.test.TestActivity;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.ui.fragment.HomeFragment;
import com.bz.bangzhu.ui.home.activity.CityListActivity;
import com.bz.bangzhu.ui.home.activity.LandActivity;
import com.bz.bangzhu.ui.home.activity.NewsActivity;
import com.bz.bangzhu.ui.home.activity.NewsDetailActivity;
import com.bz.bangzhu.ui.home.activity.RedInfoActivity;
import com.bz.bangzhu.ui.home.activity.RedInfoBangzhuActivity;
import com.bz.bangzhu.ui.home.activity.SearchActivity;
import com.bz.bangzhu.ui.home.activity.SearchResultActivity;
import com.bz.bangzhu.ui.me.activity.HbMyDetailActivity;
import com.bz.bangzhu.ui.me.activity.JoinActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab through its screens: map markers, filters, city, search, red packets, coupons, bulletin, splash, join. */
public class HomeTest extends AppTest {
    /**
     * A generator separate from AppTest's; it places each test's point and makes the random
     * keywords and titles.
     */
    private static final Random RANDOM = new Random();
    /** Each test works around its own point near Guangzhou (adcode 440100), away from other tests' users. */
    private double lat, lng;

    @Before
    public void place() {
        // Jitter of up to a quarter degree: latitude lands in [23.0, 23.25) and longitude in
        // [113.2, 113.45), so two tests rarely share a neighbourhood.
        lat = 23.0 + RANDOM.nextDouble() / 4;
        lng = 113.2 + RANDOM.nextDouble() / 4;
        System.setProperty("amap.lat", String.valueOf(lat));
        System.setProperty("amap.lng", String.valueOf(lng));
        // Location and storage permissions are granted beforehand, so the app is not left waiting
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void unplace() {
        System.clearProperty("amap.lat");
        System.clearProperty("amap.lng");
        // A chained assignment sets all five static filter fields to null in one statement.
        BaseMapFragment.hangye = BaseMapFragment.zhiye = BaseMapFragment.sex = BaseMapFragment.min_age = BaseMapFragment.max_age = null;
    }

    /**
     * Unwraps a backend reply. It asserts code 1, using the whole reply as the failure message,
     * and returns the data element, which callers read as an object, an array or a string.
     */
    private static JsonElement data(String reply) {
        JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
        assertEquals(reply, 1, o.get("code").getAsInt());
        return o.get("data");
    }

    /** Another user, known to the backend only, placed at (dLat, dLng) from this test's point; returns token and id. */
    private String[] other(String nick, String zhiye, double dLat, double dLng) {
        // The other user's token stays in this test. The plain-HTTP login never touches the app,
        // so the app's session stays with the user made by newUser.
        String phone = newAccount("secret1");
        JsonObject u = data(post("/api/index/login", "account", phone, "password", "secret1")).getAsJsonObject();
        String token = u.get("token").getAsString();
        // The nick_name and zhiye set here are what the map card shows and what the search and
        // occupation filters match against.
        data(post("/api/user/changInfo", "token", token, "nick_name", nick, "zhiye", zhiye));
        move(token, dLat, dLng);
        return new String[]{token, u.get("id").getAsString()};
    }

    private void move(String token, double dLat, double dLng) {
        // Posts the position lat + dLat, lng + dLng; for example, dLat 0.004 puts the user about
        // 0.004 degrees north of this test's point.
        data(post("/api/index/nearby", "token", token, "type", "4", "city", "440100", "lat", String.valueOf(lat + dLat),
                "lng", String.valueOf(lng + dLng)));
    }

    private static double balance(String token) {
        // Reads the balance fresh from the backend on every call, so it reflects grabs made just
        // before.
        return data(post("/api/user/getUserInfo", "token", token)).getAsJsonObject().get("balance").getAsDouble();
    }

    /** Grabs the platform's red packets until the balance covers {@code yuan}. */
    private static void fund(String token, double yuan) {
        // Walks the index's red list once and checks the balance before each entry, so it stops as
        // soon as enough is held. It grabs only entries whose nick_name is 平台红包.
        for (JsonElement r : data(post("/api/index/index", "token", token)).getAsJsonObject().getAsJsonArray("red")) {
            if (balance(token) >= yuan) return;
            if (r.getAsJsonObject().get("nick_name").getAsString().equals("平台红包"))
                data(post("/api/red/getRed", "token", token, "id", r.getAsJsonObject().get("id").getAsString()));
        }
        // If the list runs out first, the test fails here, not later when the packet is issued.
        assertTrue(balance(token) >= yuan);
    }

    /** Issues a red packet of {@code num} x 0.01 paid from the balance; returns its id. */
    private static String red(String[] u, int num, String jump, String target) {
        // num packets of 0.01 each cost num / 100.0; for example, num 2 needs a balance of 0.02.
        fund(u[0], num / 100.0);
        data(post("/api/red/issue", "token", u[0], "num", String.valueOf(num), "price", String.valueOf(num / 100.0), "jump", jump,
                "foreign_key", target, "pay_type", "0"));
        // myRed type 1 returns entries grouped by day; the first entry of the first day is taken
        // as the packet just issued.
        JsonArray days = data(post("/api/red/myRed", "token", u[0], "type", "1")).getAsJsonArray();
        return days.get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("red_id").getAsString();
    }

    private static String service(String[] u, String title) {
        // The first entry of myIssue type 3 is taken as the service just issued.
        data(post("/api/service/issue", "token", u[0], "title", title, "price", "50"));
        return data(post("/api/user/myIssue", "token", u[0], "type", "3")).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
    }

    private static void pass(long ms) {
        // Advances the main looper's clock by ms so delayed posts run, then waits for the requests
        // they start and for their callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The started app on its Home tab, once it has located and loaded the index around the point. */
    private static HomeFragment open() {
        MainActivity main = start(MainActivity.class);
        // This is split in two steps. Delayed work posted by replies that arrive during the first
        // settle gets another second of looper time. A single pass of 3000 would only idle once
        // those replies arrived.
        pass(2000);
        pass(1000);
        // The Home tab is picked by type from the fragments the activity's manager holds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
        throw new AssertionError("no home tab");
    }

    private static List<String> ids(HomeFragment home, String type) {
        List<String> l = new ArrayList<>();
        // Only markers on screen count. The marker title holds its kind and its period holds the
        // backend id, turned into a string to compare with JSON ids.
        for (Marker m : home.aMap.getMapScreenMarkers()) if (m.getTitle().equals(type)) l.add(String.valueOf(m.getPeriod()));
        return l;
    }

    /** Waits until the map shows the markers of this type with these ids (some come after a delay, all after image loads). */
    private static void shows(HomeFragment home, String type, String... ids) {
        // Polls in steps of 100 ms of looper time for up to 20 s of wall time. containsAll allows
        // extra markers, so tests check that a marker is gone separately, with assertFalse.
        for (long end = System.currentTimeMillis() + 20000; !ids(home, type).containsAll(Arrays.asList(ids)); pass(100)) {
            assertTrue("no markers " + type + Arrays.asList(ids) + " in " + home.aMap.getMapScreenMarkers().size(), System.currentTimeMillis() < end);
        }
    }

    /** Taps the map where the marker of this type ("2" red packet, "3" coupon, "4" user) and id is drawn. */
    private static void tap(HomeFragment home, String type, String id) {
        for (Marker m : home.aMap.getMapScreenMarkers()) {
            if (!m.getTitle().equals(type) || !String.valueOf(m.getPeriod()).equals(id)) continue;
            // Projects the marker's map position to screen pixels so the touch lands on it.
            Point p = home.aMap.getProjection().toScreenLocation(m.getPosition());
            // A down and then an up at the same pixel, 10 ms apart, form a tap on the map view.
            home.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
            home.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, p.y, 0));
            settle();
            return;
        }
        throw new AssertionError("no marker " + type + "/" + id);
    }

    private static View root(Object o) {
        // Activities and dialogs both expose their view tree through their window's decor view.
        return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : ((Dialog) o).getWindow().getDecorView();
    }

    private static View find(View v, String text) {
        // Depth-first search; returns the first TextView whose whole text equals the given text,
        // or null if there is none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks what shows this text: the view itself when it listens, else the list row holding it. */
    private static void click(Object screen, String text) {
        View v = find(root(screen), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !v.isClickable() && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    private static void click(Object screen, int id) {
        root(screen).findViewById(id).performClick();
        settle();
    }

    private static List<String> texts(Object screen) {
        return AppTest.texts(root(screen));
    }

    /** The last dialog shown that holds this view (request progress dialogs come and go between). */
    private static Dialog dialog(int id) {
        List<Dialog> l = ShadowDialog.getShownDialogs();
        // Scans from newest to oldest, so a dialog shown later wins over an earlier one that holds
        // the same id.
        for (int i = l.size() - 1; i >= 0; i--) if (l.get(i).findViewById(id) != null) return l.get(i);
        throw new AssertionError("no dialog");
    }

    private static Intent started(Activity a, Class<?> cls) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Asserts only the target class; callers read extras from the returned intent.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Leaving Home just after its index arrives: the coupon and red-packet markers due 500 ms later are not drawn for a gone screen. */
    @Test
    public void leavingJustAfterTheIndexArrivesIsNoCrash() {
        // A coupon issued near the point gives the index reply something to draw after its delay.
        String[] b = other("乙师傅", "101", 0.004, 0);
        data(post("/api/coupon/issue", "token", b[0], "type", "2", "i_num", "1", "z_num", "8", "jump", "3", "foreign_key", b[1]));
        newUser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Tears the activity down right after the first settle. pass then runs the delayed marker
        // work with no screen left, and any exception thrown there fails the test.
        main.pause().stop().destroy();
        pass(1000);
    }

    @Test
    public void mapShowsUsersRedPacketsAndCouponsNearbyAndOpensAUserCard() {
        String[] b = other("乙师傅", "101", 0.004, 0);
        // Two packets of 0.01 each, which is why the bulletin text below reads 0.02.
        String red = red(b, 2, "3", b[1]);
        // b is moved between issues, so each item is issued from a different position, and b
        // itself ends at (-0.004, 0).
        move(b[0], 0, 0.004);
        data(post("/api/coupon/issue", "token", b[0], "type", "2", "i_num", "1", "z_num", "8", "jump", "3", "foreign_key", b[1]));
        String coupon = data(post("/api/coupon/myIssue", "token", b[0])).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        move(b[0], -0.004, 0);
        newUser();
        HomeFragment home = open();
        shows(home, "4", b[1]);
        shows(home, "2", red);
        shows(home, "3", coupon);
        // The marquee announces the packet with the sender's nickname and its total amount.
        assertNotNull(find(home.marqueeView, "乙师傅用户在发布了0.02元红包，快去领取吧！"));

        tap(home, "4", b[1]);
        // The user card is the newest shown dialog that holds relDialog.
        Dialog card = dialog(R.id.relDialog);
        assertTrue(texts(card).containsAll(Arrays.asList("乙师傅·", "保洁", "关注")));
        // Following changes the button text in place and leaves the card open.
        click(card, "关注");
        assertEquals("已关注", ((TextView) card.findViewById(R.id.tvNeedCare)).getText().toString());
        // Clicking the card body opens that user's detail page, passing the user's id as user_id.
        click(card, R.id.relDialog);
        assertEquals(b[1], started(home.getActivity(), BangZhuDetialActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void needServiceToggleOccupationSearchIndustryAndSexFilterNarrowTheMap() {
        // b sits 0.01 north with zhiye 101 and c sits 0.01 south with 201. Only b gets sex 2 and a
        // need, so each filter below keeps one of them but not both.
        String[] b = other("保洁阿姨", "101", 0.01, 0), c = other("电工师傅", "201", -0.01, 0);
        data(post("/api/user/changInfo", "token", b[0], "sex", "2"));
        data(post("/api/need/issue", "token", b[0], "title", "找人修水管"));
        service(b, "家庭保洁");
        service(c, "电路维修");
        newUser();
        HomeFragment home = open();
        shows(home, "4", b[1], c[1]);
        // With the need toggle on, only b, who issued a need, stays on the map.
        click(home.getActivity(), R.id.butHomeNeed);
        shows(home, "4", b[1]);
        assertFalse(ids(home, "4").contains(c[1]));
        click(home.getActivity(), R.id.butHomeService);
        shows(home, "4", b[1], c[1]);

        click(home.getActivity(), R.id.ivHomeSearch);
        ((EditText) dialog(R.id.etDialogMapSearch).findViewById(R.id.etDialogMapSearch)).setText("保洁");
        click(dialog(R.id.etDialogMapSearch), "搜索");
        shows(home, "4", b[1]);
        assertFalse(ids(home, "4").contains(c[1]));
        // An active keyword shows the clear control, and clearing it brings both users back.
        assertEquals(View.VISIBLE, home.getActivity().findViewById(R.id.tvHomeClear).getVisibility());
        click(home.getActivity(), R.id.tvHomeClear);
        shows(home, "4", b[1], c[1]);

        click(home.getActivity(), R.id.ivHomeSearch);
        ((RecyclerView) dialog(R.id.etDialogMapSearch).findViewById(R.id.lRecyclerView)).scrollToPosition(3);
        pass(100);
        click(dialog(R.id.etDialogMapSearch), "维修安装");
        // The dialog is dismissed, and the choice is applied by the OK button on the Home screen.
        dialog(R.id.etDialogMapSearch).dismiss();
        click(home.getActivity(), R.id.butScreebOk);
        shows(home, "4", c[1]);
        assertFalse(ids(home, "4").contains(b[1]));

        // Reset drops the industry choice before the sex option is picked, so only the sex filter
        // is in force.
        click(home.getActivity(), R.id.butScreenReset);
        click(home.getActivity(), R.id.ivHomeSearch);
        click(dialog(R.id.etDialogMapSearch), R.id.butScreenSex2);
        dialog(R.id.etDialogMapSearch).dismiss();
        click(home.getActivity(), R.id.butScreebOk);
        shows(home, "4", b[1]);
        assertFalse(ids(home, "4").contains(c[1]));
        click(home.getActivity(), R.id.butHomeScreen);
        // The screen button opens the result list with an empty keyword.
        assertEquals("", started(home.getActivity(), SearchResultActivity.class).getStringExtra("keywords"));
    }

    @Test
    public void filterResetAndOkBeforeTheSearchDialogKeepTheMap() {
        // Pressing reset and OK while no filter was ever chosen has to leave b's marker on the
        // map.
        String[] b = other("保洁阿姨", "101", 0.01, 0);
        service(b, "家庭保洁");
        newUser();
        HomeFragment home = open();
        shows(home, "4", b[1]);
        click(home.getActivity(), R.id.butScreenReset);
        click(home.getActivity(), R.id.butScreebOk);
        shows(home, "4", b[1]);
    }

    @Test
    public void switchingCityMovesTheMap() {
        HomeFragment home = open();
        assertEquals("广州市", ((TextView) home.getActivity().findViewById(R.id.tvHomeCity)).getText().toString());
        click(home.getActivity(), R.id.linHomeCity);
        // Robolectric only records the start-for-result. The city list is therefore started by
        // hand with the same intent, and its result is fed back with receiveResult.
        Intent request = shadowOf(home.getActivity()).getNextStartedActivityForResult().intent;
        CityListActivity cities = start(CityListActivity.class, request);
        assertTrue(texts(cities).contains("北京市"));
        ((EditText) cities.findViewById(R.id.etCity)).setText("上海");
        // Typing filters the list; settle lets the filtering and the redraw run.
        settle();
        assertFalse(texts(cities).contains("北京市"));
        click(cities, "上海市");
        assertTrue(cities.isFinishing());
        shadowOf(home.getActivity()).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // Gives the map time to move and the index for the new city time to load.
        pass(2000);
        assertEquals("上海市", ((TextView) home.getActivity().findViewById(R.id.tvHomeCity)).getText().toString());
        LatLng target = home.aMap.getCameraPosition().target;
        // The camera has to sit within 0.05 degrees of central Shanghai, at 31.23 N, 121.47 E.
        assertEquals(31.23, target.latitude, 0.05);
        assertEquals(121.47, target.longitude, 0.05);
    }

    @Test
    public void searchListsMatchingServicesAndNeedsAndKeepsTheKeyword() {
        // A random keyword limits matches to this test's own service and need.
        String key = "K" + RANDOM.nextInt(100000);
        String[] b = other("丙", "301", 0.01, 0);
        service(b, "上门家教" + key);
        data(post("/api/need/issue", "token", b[0], "title", "找家教" + key));
        newUser();
        HomeFragment home = open();
        click(home.getActivity(), R.id.linHomeSearch);
        SearchActivity search = next(home.getActivity());
        EditText et = search.findViewById(R.id.etSearch);
        // Text of spaces only counts as empty: it shows a toast and starts nothing.
        et.setText("  ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", toast());
        assertNull(shadowOf(search).getNextStartedActivity());
        et.setText(key);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        SearchResultActivity result = next(search);
        assertTrue(texts(result).contains("上门家教" + key));
        // The needs tab of the results lists the need carrying the keyword.
        click(result, "需求");
        assertTrue(texts(result).contains("找家教" + key));

        // A new search screen lists the keyword in its history, and clicking it searches with it
        // again.
        search = start(SearchActivity.class);
        assertTrue(texts(search).contains(key));
        click(search, key);
        assertEquals(key, started(search, SearchResultActivity.class).getStringExtra("keywords"));
    }

    @Test
    public void grabbingARedPacketCreditsOnceAndOpensItsDetail() {
        String[] b = other("丁老板", "201", 0.01, 0);
        String s = service(b, "空调清洗");
        // The packet is issued with jump 1 and service s as its target, which is why its detail
        // page below shows that service's title.
        String red = red(b, 1, "1", s);
        move(b[0], -0.01, 0);
        newUser();
        String token = BaseApplication.getInstance().getUserToken();
        HomeFragment home = open();
        shows(home, "2", red);
        tap(home, "2", red);
        assertTrue(texts(dialog(R.id.linHomeHb)).containsAll(Arrays.asList("丁老板", "送您一个红包")));
        // Grabbing opens the packet detail and a dialog with the amount, and credits 0.01 to the
        // new user.
        click(dialog(R.id.linHomeHb), R.id.linHomeHb);
        HbMyDetailActivity detail = next(home.getActivity());
        assertTrue(texts(dialog(R.id.tvDialogPrice)).containsAll(Arrays.asList("用户丁老板送给你一个红包", "0.01")));
        // One packet of 0.01 gives 1 of 1 grabbed and 0.01 of 0.01 yuan.
        assertTrue(texts(detail).contains("已领取1/1个，共0.01/0.01元"));
        assertEquals(0.01, balance(token), 0.001);
        click(detail, R.id.butHbDetail);
        RedInfoActivity info = next(detail);
        assertTrue(texts(info).containsAll(Arrays.asList("红包详情", "空调清洗", "0.01")));

        // A second grab of the same packet opens the detail again. No new amount dialog appears
        // and the balance stays at 0.01, so nothing is credited twice.
        tap(home, "2", red);
        click(dialog(R.id.linHomeHb), R.id.linHomeHb);
        Dialog shown = dialog(R.id.tvDialogPrice);
        next(home.getActivity());
        assertEquals(shown, dialog(R.id.tvDialogPrice));
        assertEquals(0.01, balance(token), 0.001);
    }

    @Test
    public void grabbingAnExhaustedRedPacketIsRefusedAndLoggedOutOpensLogin() {
        String[] b = other("戊", "101", 0.01, 0);
        String red = red(b, 1, "3", b[1]);
        move(b[0], -0.01, 0);
        // No user is logged in yet, so grabbing leads to the login screen instead.
        HomeFragment home = open();
        shows(home, "2", red);
        tap(home, "2", red);
        click(dialog(R.id.linHomeHb), R.id.linHomeHb);
        started(home.getActivity(), LoginActivity.class);

        newUser();
        home = open();
        shows(home, "2", red);
        // c takes the single packet directly through the backend, so the marker stays on the map
        // but nothing is left to grab.
        String[] c = other("己", "101", 0.02, 0);
        data(post("/api/red/getRed", "token", c[0], "id", red));
        tap(home, "2", red);
        click(dialog(R.id.linHomeHb), R.id.linHomeHb);
        assertEquals("红包已被抢完", toast());
        // A refused grab starts no screen.
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
    }

    @Test
    public void splashShowsARedPacketAndThenAnAd() {
        String[] b = other("庚商家", "101", 0.01, 0);
        String red = red(b, 1, "3", b[1]);
        newUser();
        HomeFragment home = open();
        // The opening dialog offers the packet b issued, and clicking it grabs the packet and
        // opens its detail.
        click(dialog(R.id.tvDialogKp), R.id.tvDialogKp);
        HbMyDetailActivity detail = next(home.getActivity());
        assertEquals(red, detail.getIntent().getStringExtra("id"));
        assertEquals(0.01, balance(BaseApplication.getInstance().getUserToken()), 0.001);
        click(detail, R.id.butHbDetail);
        // The packet was issued with jump 3 and b's id, so the detail button opens a card for b.
        RedInfoBangzhuActivity card = next(detail);
        assertTrue(texts(card).containsAll(Arrays.asList("庚商家", "0.01", "关注")));

        // By now b's single packet is gone, so the next fresh user is shown the paid ad dialog.
        fund(b[0], 0.2);
        String ad = data(post("/api/ad/addOrder", "token", b[0], "foreign_key", "1", "buy_num", "1", "title", "开业大酬宾",
                "content", "全场八折", "show_city", "440100")).getAsString();
        data(post("/api/ad/pay", "token", b[0], "id", ad, "pay_type", "0"));
        newUser();
        home = open();
        assertTrue(texts(dialog(R.id.linDialogGo)).containsAll(Arrays.asList("开业大酬宾", "全场八折")));
        click(dialog(R.id.linDialogGo), "去看看");
        assertEquals(b[1], started(home.getActivity(), BangZhuDetialActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void grabbingACouponAddsItToMyCouponsAndOpensItsTarget() {
        // c's coupon sits 0.01 east of the point; b is moved 0.01 south after issuing. The dialog
        // for b's coupon must not show c's name.
        String[] b = other("辛", "201", 0.01, 0), c = other("癸", "201", 0, 0.01);
        String s = service(b, "管道疏通");
        data(post("/api/coupon/issue", "token", b[0], "type", "2", "i_num", "1", "z_num", "8", "jump", "1", "foreign_key", s));
        String coupon = data(post("/api/coupon/myIssue", "token", b[0])).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        data(post("/api/coupon/issue", "token", c[0], "type", "2", "i_num", "1", "z_num", "9", "jump", "3", "foreign_key", c[1]));
        move(b[0], -0.01, 0);
        newUser();
        HomeFragment home = open();
        shows(home, "3", coupon);
        tap(home, "3", coupon);
        assertTrue(texts(dialog(R.id.linHomeHb)).containsAll(Arrays.asList("辛", "送您一张折扣券")));
        assertFalse(texts(dialog(R.id.linHomeHb)).contains("癸"));
        click(dialog(R.id.linHomeHb), R.id.linHomeHb);
        assertEquals(s, started(home.getActivity(), ServiceDetailActivity.class).getStringExtra("id"));
        // myCoupon type 2 lists what the user holds; its first entry has to be b's coupon, with
        // z_num 8 as issued.
        JsonObject mine = data(post("/api/coupon/myCoupon", "token", BaseApplication.getInstance().getUserToken(), "type", "2"))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(coupon, mine.get("id").getAsString());
        assertEquals("8", mine.get("z_num").getAsString());
    }

    @Test
    public void bulletinListOpensAnItem() {
        String[] b = other("壬", "101", 0.01, 0);
        fund(b[0], 0.5);
        // A random title lets the marquee and the news list be checked for this test's item alone.
        String title = "快报" + RANDOM.nextInt(100000);
        String ad = data(post("/api/ad/addOrder", "token", b[0], "foreign_key", "2", "buy_num", "5", "title", title,
                "content", "新店开张", "show_city", "")).getAsString();
        data(post("/api/ad/pay", "token", b[0], "id", ad, "pay_type", "0"));
        newUser();
        HomeFragment home = open();
        // The marquee shows the bulletin title as its text.
        assertEquals(title, home.marqueeTextView.getText().toString());
        click(home.getActivity(), R.id.linHomeNews);
        NewsActivity news = next(home.getActivity());
        assertTrue(texts(news).contains("今日快报"));
        click(news, title);
        NewsDetailActivity detail = next(news);
        assertTrue(texts(detail).containsAll(Arrays.asList(title, "新店开张", "壬·")));
    }

    @Test
    public void landingPageLeadsToJoinAndTheWebButtonToTheTestPage() {
        HomeFragment home = open();
        click(home.getActivity(), R.id.ivHomeLand);
        LandActivity land = next(home.getActivity());
        click(land, R.id.butLand);
        // Joining needs consent in the agreement dialog first.
        click(dialog(R.id.butLandAgree), R.id.butLandAgree);
        JoinActivity join = next(land);
        assertTrue(texts(join).contains("申请加盟"));
        // The web button is clicked on the Home activity, which stays behind the landing and join
        // screens.
        click(home.getActivity(), R.id.ivHomeWeb);
        TestActivity test = next(home.getActivity());
        assertTrue(texts(test).contains("测试"));
    }
}
