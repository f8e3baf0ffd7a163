/*
 * Drives the app's order, payment, wallet, red-packet and coupon screens under Robolectric, then
 * checks both what the screens show and what the server's API returns afterwards. Each test builds
 * its own users. service() logs in a fresh seller, publishes a 0.01 service and leaves a fresh
 * buyer logged in. grabRed() funds whoever is logged in, and order() with payByBalance() carries
 * the buyer from the order form through the pay screen. The fields seller, sellerToken and title
 * are only set by service(), so service() or paidOrder() must run before any step that reads them.
 */
package com.bz.bangzhu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.ui.home.activity.SearchResultActivity;
import com.bz.bangzhu.ui.me.activity.CollectActivity;
import com.bz.bangzhu.ui.me.activity.CouponActivity;
import com.bz.bangzhu.ui.me.activity.CouponDetailActivity;
import com.bz.bangzhu.ui.me.activity.CouponHexiaoActivity;
import com.bz.bangzhu.ui.me.activity.EvaActivity;
import com.bz.bangzhu.ui.me.activity.HbActivity;
import com.bz.bangzhu.ui.me.activity.MxActivity;
import com.bz.bangzhu.ui.me.activity.TxActivity;
import com.bz.bangzhu.ui.me.activity.TxRecordActivity;
import com.bz.bangzhu.ui.me.activity.VisitorActivity;
import com.bz.bangzhu.ui.me.activity.WalletActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.order.OrderActivity;
import com.bz.bangzhu.ui.order.OrderDetailActivity;
import com.bz.bangzhu.ui.order.OrderMyActivity;
import com.bz.bangzhu.ui.order.OrderPlaceActivity;
import com.bz.bangzhu.ui.order.PayActivity;
import com.bz.bangzhu.ui.order.ServiceCommentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Orders and payment, wallet and withdrawals, red-packet records and coupons, through the screens. */
public class OrdersTest extends AppTest {
    /**
     * Set by service(): the seller's account, the seller's token captured before the buyer logs
     * in, and a title with a random suffix so this test's rows can be found by text among other
     * data.
     */
    private String seller, sellerToken, title;

    private static String token() {
        // Reads whoever is logged in at the moment of the call, so the value changes after every
        // newUser or login; service() therefore copies the seller's token into a field before
        // switching users.
        return BaseApplication.getInstance().getUserToken();
    }

    private static JsonObject json(String reply) {
        // Fails the test unless the reply's "code" is 1, using the raw reply as the assertion
        // message so a refused call shows the server's own text; callers then dig into "data".
        JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
        assertEquals(reply, 1, o.get("code").getAsInt());
        return o;
    }

    private static List<String> screen(Activity a) {
        // Collects the texts of the whole window, title bar included, not just one fragment.
        return texts(a.getWindow().getDecorView());
    }

    /** Opens tab i of a tabbed screen; returns the tab's view. */
    private static View tab(FragmentActivity a, int i) {
        ((ViewPager) a.findViewById(R.id.noScrollViewPage)).setCurrentItem(i);
        // settle() lets the pager attach the page first; "android:switcher:<pager id>:<i>" is the
        // tag FragmentPagerAdapter gives its pages, and getView() throws if that tab was never
        // created.
        settle();
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.noScrollViewPage + ":" + i).getView();
    }

    /** Taps the list row holding the view with this id. */
    private static void clickRow(View root, int id) {
        View v = root.findViewById(id);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** A new seller with a 0.01 service; leaves a new buyer logged in. Returns the service id. */
    private String service() {
        seller = newUser();
        sellerToken = token();
        // The random part keeps titles unique, so a contains(title) check can only match this
        // test's order.
        title = "上门维修" + randomPhone();
        // Price and pay_price are both 0.01, so a single grabbed red packet is enough to pay.
        json(post("/api/service/issue", "token", sellerToken, "title", title, "price", "0.01", "pay_price", "0.01"));
        // Type 3 lists the seller's services; because the seller is brand new, item 0 is the
        // service just published.
        String id = json(post("/api/user/myIssue", "token", sellerToken, "type", "3")).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // A second new user becomes the buyer and stays logged in for the rest of the test.
        newUser();
        return id;
    }

    /** The logged-in user grabs a red packet the platform issued (the only way in to a wallet); returns the sum got. */
    private static BigDecimal grabRed() {
        // The home index near fixed coordinates lists red packets; only those nicknamed 平台红包 are
        // tried.
        JsonArray reds = json(post("/api/index/index", "token", token(), "lat", "39.9", "lng", "116.4")).getAsJsonObject("data").getAsJsonArray("red");
        for (JsonElement e : reds) {
            if (!e.getAsJsonObject().get("nick_name").getAsString().equals("平台红包")) continue;
            JsonObject got = json(post("/api/red/getRed", "token", token(), "id", e.getAsJsonObject().get("id").getAsString())).getAsJsonObject("data");
            // A geted of 0 counts as a successful grab and its price is returned; any other value
            // moves on to the next packet, and the test fails once the list runs out.
            if (got.get("geted").getAsInt() == 0) return got.get("price").getAsBigDecimal();
        }
        throw new AssertionError("no red packet left");
    }

    private static String balance() {
        // Gives the balance exactly as the wallet screen prints it, with two decimals such as
        // "0.50", which callers match against setScale(2) output.
        return ((TextView) start(WalletActivity.class).findViewById(R.id.tvWalletBalance)).getText().toString();
    }

    /** Orders the service with the extras its detail page passes; lands on the pay screen. */
    private PayActivity order(String id) {
        // These extras are what the service detail page hands over, and the form shows title and
        // "¥0.01" from them.
        OrderPlaceActivity place = start(OrderPlaceActivity.class, new Intent().putExtra("id", id).putExtra("title", title)
                .putExtra("price", "0.01").putExtra("pay_price", "0.01"));
        assertTrue(screen(place).containsAll(Arrays.asList(title, "¥0.01")));
        click(place, R.id.butOrderPlace);
        // Submitting finishes the form and opens the pay screen, which next() returns.
        assertTrue(place.isFinishing());
        return next(place);
    }

    private static void payByBalance(PayActivity pay) {
        // linPay3 selects paying from balance; it must be tapped before butPay.
        click(pay, R.id.linPay3);
        click(pay, R.id.butPay);
    }

    /** A new buyer with a paid order of a new seller's service. */
    private void paidOrder() {
        String id = service();
        // The grabbed packet supplies the balance the 0.01 payment draws on.
        grabRed();
        payByBalance(order(id));
        assertEquals("支付成功", toast());
    }

    private static View orders(int i) {
        // Tests use tab 1 for unpaid, 2 for paid, 3 for completed and 0 for all orders.
        return tab(start(OrderActivity.class), i);
    }

    @Test
    public void orderAndPayFromBalance() {
        String id = service();
        BigDecimal got = grabRed();
        assertEquals(got.setScale(2).toPlainString(), balance());
        PayActivity pay = order(id);
        payByBalance(pay);
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        // Worked case: a grab of 0.50 leaves the wallet showing "0.49" after the 0.01 payment.
        assertEquals(got.subtract(new BigDecimal("0.01")).setScale(2).toPlainString(), balance());
        List<String> inProgress = texts(orders(2));
        assertTrue(inProgress.toString(), inProgress.contains(title) && inProgress.contains("已支付"));

        // Back as the seller, the sale shows under tab 2 of OrderMyActivity, and the 0.01 paid has
        // reached the seller's wallet.
        login(seller, "secret1");
        List<String> sales = texts(tab(start(OrderMyActivity.class), 2));
        assertTrue(sales.toString(), sales.contains(title) && sales.contains("已支付"));
        assertEquals("0.01", balance());
    }

    @Test
    public void tooSmallBalanceIsRefused() {
        // This buyer never grabbed a red packet, so the balance cannot cover 0.01; the pay screen
        // stays open and the order stays in the unpaid tab.
        PayActivity pay = order(service());
        payByBalance(pay);
        assertEquals("余额不足", toast());
        assertFalse(pay.isFinishing());
        List<String> unpaid = texts(orders(1));
        assertTrue(unpaid.toString(), unpaid.contains(title) && unpaid.contains("未支付"));
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() {
        PayActivity pay = order(service());
        // Without tapping a payment row first, butPay ends in the WeChat-not-installed toast.
        click(pay, R.id.butPay);
        assertEquals("您的手机尚未安装微信", toast());
        // linPay2 is the Alipay row; its failure toast arrives later, so the test polls for a
        // toast starting with 支付失败.
        click(pay, R.id.linPay2);
        click(pay, R.id.butPay);
        waitUntil(() -> toast().startsWith("支付失败"));
        assertFalse(pay.isFinishing());
        assertTrue(texts(orders(1)).contains(title));
    }

    @Test
    public void confirmDoneAndRate() {
        paidOrder();
        // tvItemOrderEdit1 on the paid order's row opens a confirmation dialog; its positive
        // button completes the order.
        orders(2).findViewById(R.id.tvItemOrderEdit1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("订单已完成", toast());

        // A freshly started OrderActivity makes the completed tab load the new state.
        OrderActivity a = start(OrderActivity.class);
        View done = tab(a, 3);
        assertTrue(texts(done).contains("已完成"));
        // tvItemOrderEdit2 on a completed row opens the rating screen.
        done.findViewById(R.id.tvItemOrderEdit2).performClick();
        ServiceCommentActivity c = next(a);
        ((RatingBar) c.findViewById(R.id.ratingBar)).setRating(4);
        c.findViewById(R.id.butItemHy).performClick();
        type(c, R.id.etServiceCommentContent, "准时又认真");
        click(c, R.id.baseTvRight);
        assertEquals("评价成功", toast());
        assertTrue(c.isFinishing());

        // The seller's evaluations come back from userIssue with type 5: kaopu holds the stars and
        // tag holds a JSON array of the chosen tags.
        String id = json(post("/api/user/getUserInfo", "token", sellerToken)).getAsJsonObject("data").get("id").getAsString();
        JsonObject eva = json(post("/api/index/userIssue", "token", sellerToken, "user_id", id, "type", "5")).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(4, eva.get("kaopu").getAsInt());
        assertEquals("准时又认真", eva.get("content").getAsString());
        assertEquals("[\"礼貌热情\"]", eva.get("tag").toString());
        assertTrue(texts(orders(0)).contains("已评价"));
    }

    /** Eleven unpaid orders: 待支付 shows ten, and scrolling to the end adds the eleventh below them. */
    @Test
    public void moreOrdersAreAddedBelowTheFirstPage() {
        String id = service();
        // The eleven unpaid orders are created straight through the API, so only the list's paging
        // is exercised.
        for (int i = 0; i < 11; i++) json(post("/api/service/addOrder", "token", token(), "id", id));
        RecyclerView list = orders(1).findViewById(R.id.lRecyclerView);
        // Item counts include one header row, so ten rows give 11.
        assertEquals(1 + 10, list.getAdapter().getItemCount()); // the refresh header and ten rows
        // Scrolling to the last row and then reporting an idle scroll state loads the next page;
        // each settle lets the scroll or the load finish.
        list.scrollToPosition(10);
        settle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals(1 + 11, list.getAdapter().getItemCount());
    }

    /** The system re-creates tabbed screens (a rotation, a restored process): each tab comes back with its own list. */
    @Test
    public void tabbedScreensComeBackWhenTheSystemRecreatesThem() {
        paidOrder();
        // A controller is used instead of start() so the same activity can be recreated.
        ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class).setup();
        settle();
        orders.recreate();
        settle();
        // After recreation the paid order is in tab 2 and not in tab 1, which shows each tab was
        // restored with its own list.
        assertTrue(texts(tab(orders.get(), 2)).contains(title));
        assertFalse(texts(tab(orders.get(), 1)).contains(title));
        // One Intent with url, type, user_id and keywords is handed to every host below.
        Intent extras = new Intent().putExtra("url", "/api/user/collectList").putExtra("type", "1")
                .putExtra("user_id", BaseApplication.getInstance().getUserId_2()).putExtra("keywords", title);
        for (Class<? extends Activity> host : Arrays.asList(OrderMyActivity.class, VisitorActivity.class, CollectActivity.class,
                CouponActivity.class, EvaActivity.class, HbActivity.class, BangZhuDetialActivity.class, SearchResultActivity.class, MainActivity.class)) {
            // For these hosts the test only requires that setup, recreate and settle finish
            // without throwing.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(host, extras).setup();
            settle();
            screen.recreate();
            settle();
        }
    }

    @Test
    public void tipAnOrder() {
        paidOrder();
        // paidOrder spent the first grab, so a second grab funds the tip.
        grabRed();
        OrderActivity a = start(OrderActivity.class);
        View all = tab(a, 0);
        // tvItemOrderEdit3 opens a dialog for the tip amount; its button opens a pay screen, which
        // is paid from balance.
        all.findViewById(R.id.tvItemOrderEdit3).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etDialogOrderPrice)).setText("0.01");
        d.findViewById(R.id.butDialogOrder).performClick();
        payByBalance(next(a));
        assertEquals("打赏成功", toast());
        clickRow(all, R.id.tvItemOrderTitle);
        OrderDetailActivity detail = next(a);
        // ¥0.02 is the 0.01 order plus the 0.01 tip.
        assertEquals("¥0.02", ((TextView) detail.findViewById(R.id.tvOrderPrice)).getText().toString());
        assertTrue(post("/api/user/bill", "token", sellerToken).contains("收到打赏"));
    }

    @Test
    public void withdrawToBankCard() {
        newUser();
        grabRed();
        WalletActivity w = start(WalletActivity.class);
        click(w, R.id.butWalletTx);
        TxActivity tx = next(w);
        type(tx, R.id.etWithdrawBank, "工商银行");
        type(tx, R.id.etWithdrawName, "张三");
        type(tx, R.id.etWithdrawPrice, "0.01");
        click(tx, R.id.butWithdraw);
        // Without a card number the withdrawal is refused and the form stays open.
        assertEquals("请输入银行卡号", toast());
        type(tx, R.id.etWithdrawCard_no, "6222020000000000");
        click(tx, R.id.butWithdraw);
        // Success opens the withdrawal records, whose row shows the bank, the amount and a time
        // beginning yyyy-MM-dd.
        List<String> records = screen(next(tx));
        assertTrue(records.toString(), records.contains("工商银行") && records.contains("0.01")
                && records.stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d .*")));
        // Back on the wallet screen, the detail list shows both the -0.01 withdrawal and the
        // red-packet grab.
        click(w, R.id.relWalletMx);
        List<String> bill = screen(next(w));
        assertTrue(bill.toString(), bill.contains("提现") && bill.contains("-0.01") && bill.contains("领取红包"));
    }

    @Test
    public void redPacketsGrabbedAndSent() {
        newUser();
        BigDecimal got = grabRed();
        String me = BaseApplication.getInstance().getUserId_2();
        // The packet has one share of 0.01, with jump type 3 pointing at the user's own id.
        json(post("/api/red/issue", "token", token(), "num", "1", "price", "0.01", "jump", "3", "foreign_key", me, "pay_type", "0"));
        HbActivity hb = start(HbActivity.class);
        List<String> grabbed = texts(tab(hb, 0));
        // The grabbed tab prints the amount as a double, so a grab of 0.50 shows as "0.5", not
        // "0.50".
        assertTrue(grabbed.toString(), grabbed.contains(String.valueOf(got.doubleValue())) && grabbed.contains("平台红包"));
        List<String> sent = texts(tab(hb, 1));
        // In the sent tab, the second text is the packet's amount.
        assertEquals(sent.toString(), "0.01", sent.get(1));
    }

    @Test
    public void couponsHeldIssuedAndWrittenOff() {
        newUser();
        String issuer = BaseApplication.getInstance().getUserId_2(), nick = BaseApplication.getInstance().getUserName();
        // z_num 8 shows as 8折优惠券 and use_validate 100 as 满100可用.
        json(post("/api/coupon/issue", "token", token(), "type", "2", "i_num", "5", "z_num", "8", "use_validate", "100",
                "start_use", "2020-01-01", "end_use", "2099-12-31", "jump", "3", "foreign_key", issuer));
        // These extras set up CouponActivity for discount coupons: screen title, right-button
        // label, both tab titles and type 2.
        Intent zkq = new Intent().putExtra("title", "折扣券记录").putExtra("right", "核销折扣券").putExtra("title1", "抢到的折扣券")
                .putExtra("title2", "发出的折扣券").putExtra("type", "2");
        assertTrue(texts(tab(start(CouponActivity.class, zkq), 1)).contains("8折优惠券"));
        String id = json(post("/api/coupon/myIssue", "token", token())).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();

        // A second new user grabs the coupon; the server answers with the coupon's code.
        newUser();
        String code = json(post("/api/coupon/getCoupon", "token", token(), "id", id)).getAsJsonObject("data").get("coupon_code").getAsString();
        CouponActivity c = start(CouponActivity.class, zkq);
        View mine = tab(c, 0);
        List<String> held = texts(mine);
        // The held tab shows the discount, the spending threshold and the issuer's nickname.
        assertTrue(held.toString(), held.contains("8折优惠券") && held.contains("满100可用") && held.contains(nick));
        clickRow(mine, R.id.tvItemCouponZ_num);
        CouponDetailActivity detail = next(c);
        assertEquals(code, ((TextView) detail.findViewById(R.id.tvCouponCode)).getText().toString());

        // The right button (核销折扣券) opens the write-off screen.
        click(c, R.id.baseTvRight);
        CouponHexiaoActivity off = next(c);
        // A wrong code is refused with 核销码错误; the real code then succeeds.
        type(off, R.id.etOffZkq, "12345");
        click(off, R.id.tvZykjSign);
        assertEquals("核销码错误", toast());
        type(off, R.id.etOffZkq, code);
        click(off, R.id.tvZykjSign);
        assertEquals("核销成功", toast());
        // Afterwards the logged-in holder's coupon list contains status 2.
        assertTrue(post("/api/coupon/myCoupon", "token", token()).contains("\"status\":2"));
    }
}
