package com.bz.bangzhu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.view.LoadingDialog;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend replacement in-process, the app's screens under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    private static final Random RANDOM = new Random();

    @BeforeClass
    public static void startBackend() {
        backend.Server.ensureStarted();
    }

    /** The app's shared loading dialog belongs to the app that made it; each test starts the app afresh. */
    @Before
    public void freshLoadingDialog() {
        ReflectionHelpers.setStaticField(LoadingDialog.class, "loadingDialog", null);
    }

    /** Runs the main looper until the condition holds and no request is in flight (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 && condition.call()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /** Lets pending requests finish and their callbacks run. */
    public static void settle() {
        waitUntil(() -> true);
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        ComponentName c = intent.getComponent();
        try {
            return (T) start((Class<Activity>) Class.forName(c.getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static String randomPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Posts to the backend as the app does (multipart isn't needed: the server takes form posts too). */
    public static String post(String path, String... keyValues) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) body.add(keyValues[i], keyValues[i + 1]);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url("http://api.example" + path).post(body.build()).build()).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The last SMS code the backend sent to this phone, read from its log as a phone would receive it. */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS to " + phone + " type \\d+: (\\d+)").matcher(backend.Server.smsLog());
        String code = null;
        while (m.find()) code = m.group(1);
        assertNotNull("no SMS for " + phone, code);
        return code;
    }

    /** A new account made through the backend's register call (the register screens have their own test). */
    public static String newAccount(String password) {
        String phone = randomPhone();
        post("/api/index/aliSend", "account", phone, "type", "1");
        String reply = post("/api/index/androidRegister", "account", phone, "password", password, "code", smsCode(phone), "sex", "1");
        assertTrue(reply, reply.contains("\"code\":1"));
        return phone;
    }

    /** Logs in through the login screen; the session is stored by the app. */
    public static String login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etLoginPhone, phone);
        type(login, R.id.etLoginPwd, password);
        click(login, R.id.butLogin);
        waitUntil(() -> !BaseApplication.getInstance().getUserToken().isEmpty());
        return BaseApplication.getInstance().getUserToken();
    }

    /** A new user, logged in. Returns the phone number. */
    public static String newUser() {
        String phone = newAccount("secret1");
        login(phone, "secret1");
        assertEquals(phone, BaseApplication.getInstance().getUserPhone());
        return phone;
    }
}
