/*
 * Drives the account screens under Robolectric, clicking and typing through real activities and
 * checking toasts, started screens and server responses. back replays a finished screen's result
 * into the screen that started it, and pickFirst chooses list rows. Registration tests use a fresh
 * number from randomPhone. Stored state is checked through BaseApplication's token and user info,
 * and through direct calls to the login and user-info endpoints.
 */
package com.bz.bangzhu;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.UserInfo;
import com.bz.bangzhu.ui.activity.ForgetPwdActivity;
import com.bz.bangzhu.ui.activity.HangYeActivity;
import com.bz.bangzhu.ui.activity.LauncherActivity;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.ui.activity.ResActivity;
import com.bz.bangzhu.ui.activity.UpdateUserInfoActivity;
import com.bz.bangzhu.ui.activity.WebActivity;
import com.bz.bangzhu.ui.activity.ZhiYeActivity;
import com.bz.bangzhu.ui.me.activity.SettingActivity;
import com.bz.bangzhu.ui.me.activity.UserSetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, register, log in, reset the password, settings and log out, through the screens. */
public class AccountsTest extends AppTest {

    /** Hands a finished screen's result to the screen that started it, as the system would. */
    private static void back(Activity from, Activity to) {
        // Robolectric does not deliver activity results on its own, so the finished screen's
        // starting intent, result code and result data are handed to the starter's shadow.
        // Asserting isFinishing first makes the test fail if the screen did not close.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /** Clicks the first row of the first group in an industry/occupation list; returns its name. */
    private static String pickFirst(Activity a) {
        // The first laid-out child of the list is clicked directly, the same way a user tap would
        // reach it.
        View row = ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0);
        row.performClick();
        settle();
        // The name is read from the clicked row so the test can compare it with what the starting
        // screen shows later.
        return ((TextView) row.findViewById(R.id.tvItemHangYe)).getText().toString();
    }

    @Test
    public void launchLandsOnTabs() {
        // The permission is granted before the launcher starts, so the run does not depend on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LauncherActivity launcher = start(LauncherActivity.class);
        MainActivity main = next(launcher);
        assertTrue(launcher.isFinishing());
        // The five tab titles are searched among all texts under the decor view, so their order is
        // not checked.
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "附近圈", "红包", "消息", "我的")));
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvLoginRes);
        ResActivity res = next(login);
        String phone = randomPhone();
        type(res, R.id.etResPhone, phone);
        // Requesting a code must show the sent-code toast. smsCode then supplies that code for the
        // same phone.
        click(res, R.id.tvResVerify);
        assertEquals("验证码已发送", toast());
        type(res, R.id.etResVerify, smsCode(phone));
        type(res, R.id.etResPwd, "pass123");
        click(res, R.id.butResNext);
        UpdateUserInfoActivity info = next(res);
        type(info, R.id.etUIName, "小明");
        click(info, R.id.linUISex);
        // Picks the dialog's second option for sex, which the last assertion expects as value 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.but2).performClick();
        click(info, R.id.linUIJob);
        HangYeActivity hangYe = next(info);
        pickFirst(hangYe);
        ZhiYeActivity zhiYe = next(hangYe);
        String job = pickFirst(zhiYe);
        // Results travel back in reverse order: occupation to industry, then industry to the
        // user-info screen, which must then show the picked occupation.
        back(zhiYe, hangYe);
        back(hangYe, info);
        assertEquals(job, ((TextView) info.findViewById(R.id.tvUIJob)).getText().toString());
        click(info, R.id.butUI);
        assertEquals("注册成功", toast());
        // When the user-info screen finishes successfully, the registration screen must also
        // finish on receiving its result.
        back(info, res);
        assertTrue(res.isFinishing());

        // A non-empty result from login shows that the new credentials work. The stored user info
        // must then hold the name and sex entered during registration.
        assertFalse(login(phone, "pass123").isEmpty());
        UserInfo.DataBean user = BaseApplication.getInstance().getUserInfo().getData();
        assertEquals("小明", user.getNick_name());
        assertEquals(2, user.getSex());
    }

    @Test
    public void registerNeedsTheTermsAndTheRightCode() {
        ResActivity res = start(ResActivity.class);
        String phone = randomPhone();
        type(res, R.id.etResPhone, phone);
        type(res, R.id.etResVerify, "000000");
        type(res, R.id.etResPwd, "pass123");
        // The terms box starts checked, so this click unchecks it. Submitting is then refused with
        // the terms toast and no screen is started. The second click checks it again.
        click(res, R.id.cb_res);
        click(res, R.id.butResNext);
        assertEquals("请同意用户协议与隐私说明", toast());
        assertNull(shadowOf(res).getNextStartedActivity());
        click(res, R.id.cb_res);
        click(res, R.id.butResNext);
        // The wrong code does not stop this step. It is only rejected at the final submit on the
        // next screen.
        UpdateUserInfoActivity info = next(res);
        type(info, R.id.etUIName, "小红");
        click(info, R.id.linUIJob);
        // The industry and occupation screens are skipped by feeding a result with code 1 and an
        // id and name straight into the screen.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), 1, new Intent().putExtra("id", "101").putExtra("name", "保洁"));
        click(info, R.id.butUI);
        // Submitting with the wrong code 000000 fails and leaves the screen open.
        assertEquals("验证码错误", toast());
        assertFalse(info.isFinishing());
        // A response carrying code 0 is how these tests recognise a refused login. Here it shows
        // no account was created for the phone.
        assertTrue(post("/api/index/login", "account", phone, "password", "pass123").contains("\"code\":0"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        String phone = newAccount("right1");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etLoginPhone, phone);
        type(login, R.id.etLoginPwd, "wrong1");
        click(login, R.id.butLogin);
        assertEquals("账号或密码错误", toast());
        // A refused login leaves the stored token empty and the login screen open.
        assertEquals("", BaseApplication.getInstance().getUserToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetPasswordThenLogIn() {
        // The argument is the account's password. After the reset, logging in with it must be
        // refused and the new password accepted.
        String phone = newAccount("old111");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvLoginForget);
        ForgetPwdActivity forget = next(login);
        type(forget, R.id.etResPhone, phone);
        click(forget, R.id.tvResVerify);
        type(forget, R.id.etResVerify, smsCode(phone));
        type(forget, R.id.etResPwd, "new222");
        click(forget, R.id.butResNext);
        assertEquals("密码已重置", toast());
        assertTrue(forget.isFinishing());
        assertTrue(post("/api/index/login", "account", phone, "password", "old111").contains("\"code\":0"));
        assertFalse(login(phone, "new222").isEmpty());
    }

    @Test
    public void settingsShowTermsAndLogOut() {
        newUser();
        // newUser must also leave the IM client logged in, so that the logout further down can be
        // seen clearing it.
        assertNotNull(JMessageClient.getMyInfo());
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.tvSettingAgreement);
        WebActivity web = next(setting);
        assertTrue(((TextView) web.findViewById(R.id.tvWebContent)).getText().toString().contains("欢迎使用本应用"));

        click(setting, R.id.tvSettingOut);
        // Confirms the logout dialog through its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", BaseApplication.getInstance().getUserToken());
        assertNull(JMessageClient.getMyInfo());
        // After logout the token and IM user are cleared, and the next screen started is the login
        // screen.
        assertTrue(next(setting) instanceof LoginActivity);
    }

    @Test
    public void changePasswordAndContactPhoneInSettings() {
        String phone = newUser(), tel = randomPhone();
        SettingActivity setting = start(SettingActivity.class);
        assertEquals(phone, ((TextView) setting.findViewById(R.id.tvSettingPhone)).getText().toString());
        click(setting, R.id.linSettingPwd);
        UserSetActivity set = next(setting);
        // One UserSetActivity handles both edits, and its title shows which mode it is in.
        assertEquals("修改密码", ((TextView) set.findViewById(R.id.baseTvTitle)).getText().toString());
        type(set, R.id.editText, "new333");
        click(set, R.id.button);
        assertEquals("修改成功", toast());
        assertTrue(set.isFinishing());

        click(setting, R.id.linSettingPhone);
        set = next(setting);
        // In phone mode the edit box starts filled with the account's phone number.
        assertEquals(phone, ((TextView) set.findViewById(R.id.editText)).getText().toString());
        type(set, R.id.editText, tel);
        click(set, R.id.button);
        assertTrue(set.isFinishing());
        // The new contact number appears as tel in the server's user info, while the login account
        // stays the original phone.
        assertTrue(post("/api/user/getUserInfo", "token", BaseApplication.getInstance().getUserToken()).contains("\"tel\":\"" + tel + "\""));
        // The previous password is refused and new333 is accepted.
        assertTrue(post("/api/index/login", "account", phone, "password", "secret1").contains("\"code\":0"));
        assertFalse(login(phone, "new333").isEmpty());
    }
}
