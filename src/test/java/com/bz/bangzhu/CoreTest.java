/*
 * Drives DialogCallback through real requests sent from a started LoginActivity, and checks the
 * session store on BaseApplication. The first test sends one request the backend answers with code
 * 1 and one it refuses. It then feeds a hand-built code -1 response straight into convertResponse.
 * The second test gets a token and user info over plain HTTP, saves the info string, reads its
 * fields back, and clears it with null.
 */
package com.bz.bangzhu;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.MyException;
import com.bz.bangzhu.bean.HyData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

/** The rules every screen rests on: reply codes through DialogCallback, and the stored session. */
public class CoreTest extends AppTest {

    /** Records the outcome; made as an anonymous subclass with a concrete type, as the screens make theirs. */
    static class Rec<T> extends DialogCallback<T> {
        /**
         * Filled from the parsed reply on success; stays null when the request ends in onError.
         */
        T body;
        /**
         * Set by the two overrides below, so waitUntil can stop on either outcome.
         */
        boolean success, error;

        Rec(LoginActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<T> response) {
            success = true;
            body = response.body();
        }

        @Override
        public void onError(Response<T> response) {
            error = true;
            // Calling super keeps the base class's own error handling running, as it does for the
            // screens.
            super.onError(response);
        }
    }

    @Test
    public void dialogCallbackHandsOnCodeOneMinusOneAndErrors() throws Throwable {
        LoginActivity activity = start(LoginActivity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("", "");
        // The trailing braces make a subclass whose generic superclass names
        // ResponseBean<ArrayList<HyData>>, and reflection can read that type at run time.
        Rec<ResponseBean<ArrayList<HyData>>> ok = new Rec<ResponseBean<ArrayList<HyData>>>(activity) {};
        activity.postDataNoLogin("/api/index/hy", params, ok);
        // waitUntil also needs no call in flight, so by the time it returns the reply's callback
        // has run.
        waitUntil(() -> ok.success || ok.error);
        assertTrue(ok.success);
        // Code 1 counts as success, and the hy list has to come back with at least one entry.
        assertEquals(1, ok.body.code);
        assertFalse(ok.body.data.isEmpty());

        HashMap<String, String> wrong = new HashMap<>();
        // A random phone almost surely has no account, so this login is refused and has to end in
        // onError, not onSuccess.
        wrong.put("account", randomPhone());
        wrong.put("password", "nope");
        Rec<ResponseBean<Object>> refused = new Rec<ResponseBean<Object>>(activity) {};
        activity.postDataNoLogin("/api/index/login", wrong, refused);
        waitUntil(() -> refused.success || refused.error);
        assertTrue(refused.error);
        // The refusal message sent by the backend has to reach the user as the latest toast.
        assertEquals("账号或密码错误", toast());

        // The response is built in memory and never sent, so convertResponse can be called
        // directly with a code -1 body.
        okhttp3.Response minusOne = new okhttp3.Response.Builder().request(new Request.Builder().url("http://api.example/api/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":-1,\"msg\":\"x\",\"data\":null}")).build();
        try {
            // Code -1 must throw MyException carrying the parsed error bean, not return a body;
            // reaching fail means it was taken as a success.
            new Rec<ResponseBean<ArrayList<HyData>>>(activity) {}.convertResponse(minusOne);
            fail("code -1 was taken as a success");
        } catch (MyException e) {
            assertEquals(-1, e.getErrorBean().getCode());
        }
    }

    @Test
    public void sessionIsStoredReadAndCleared() throws Exception {
        String phone = newAccount("secret1");
        // Logs in over plain HTTP rather than through the login screen, only to obtain a token for
        // the next call.
        String token = new JSONObject(post("/api/index/login", "account", phone, "password", "secret1")).getJSONObject("data").getString("token");
        String info = post("/api/user/getUserInfo", "token", token);
        BaseApplication app = BaseApplication.getInstance();
        // The raw getUserInfo reply string is stored as is, and the getters below read the token,
        // id and phone from it.
        app.saveUserInfoStr(info);
        assertEquals(token, app.getUserToken());
        // getUserId_2 returns the id as a string, so it is parsed before it is compared with the
        // JSON integer.
        assertEquals(new JSONObject(info).getJSONObject("data").getInt("id"), Integer.parseInt(app.getUserId_2()));
        assertEquals(phone, app.getUserPhone());
        // Saving null clears the session: the token then reads as an empty string and the stored
        // info as null.
        app.saveUserInfoStr(null);
        assertEquals("", app.getUserToken());
        assertNull(app.getUserInfo());
    }
}
