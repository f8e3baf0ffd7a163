/*
 * Starts a bare AppCompatActivity, which only inflates under an AppCompat theme, then checks that
 * AppUtils records a positive screen size from it and that stringToBase64 round-trips Chinese
 * text, a space and a plus sign.
 */
package com.bz.bangzhu;

import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.bz.bangzhu.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The resource package carries the AppCompat theme, and first-commit utilities run on it. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void appCompatActivityMeasuresTheScreen() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AppUtils.getWindowsDef(activity);
        assertTrue(AppUtils.width > 0 && AppUtils.height > 0);
        // The check undoes Base64 first and URL-encoding second, so stringToBase64 must URL-encode
        // before Base64; the plus sign has to come back as a plus, not a space.
        String encoded = AppUtils.stringToBase64("帮主 a+b");
        assertEquals("帮主 a+b", URLDecoder.decode(new String(Base64.decode(encoded, Base64.DEFAULT)), "UTF-8"));
    }
}
