/*
 * Opens the SDK's web-page screens and checks which address each WebView loads: the agreement and
 * privacy tabs, agreement subpages, cancel-account and help service. Each test calls the SDK, then
 * open() takes the intent the game started and builds that activity with Robolectric. Views are
 * found by resource name, so a renamed layout id breaks only at run time. The expected addresses
 * come from sdk.settings, so every test waits for it first.
 */
package com.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;

import com.xy.mid_common.XYSDKInterface;
import com.xy.mid_common.config.ColorConfig;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.XYCancelAccountActivity;
import com.xy.mid_common.ui.XYNewCancelAccountActivity;
import com.xy.mid_common.ui.XYServiceNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ScreensTest extends SdkTestBase {
    String agreementUrl;

    @Before
    public void loadSettings() {
        // Settings load asynchronously at app start, and agreementUrl is captured only once they
        // are present.
        await(() -> sdk.settings != null);
        agreementUrl = sdk.settings.agreementUrl;
    }

    /** Opens the screen the game just started, as the system would. */
    Activity open(Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the intent, so each open() takes one start. The class
        // check fails early if the SDK launched a different screen.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup drives the screen through create, start and resume with the SDK's own intent, so
        // its extras reach the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    <T extends android.view.View> T view(Activity screen, String name) {
        // getIdentifier returns 0 for an unknown name, and findViewById then gives null.
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    String loaded(Activity screen) {
        return shadowOf((WebView) view(screen, "xyyou_useragreementprivacy_webview")).getLastLoadedUrl();
    }

    @Test
    public void agreementTabsSwitchAddressAndColours() {
        sdk.showUserAgrement(game);
        Activity screen = open(com.xy.mid_common.ui.XYUserNewAgreementPrivacyActivity.class);
        assertEquals(agreementUrl, loaded(screen));
        Button left = view(screen, "xy_lefttitle_head");
        Button right = view(screen, "xy_righttitle_head");
        // The right tab switches the page to the privacy address.
        right.performClick();
        assertEquals(sdk.settings.privacyUrl, loaded(screen));
        // The selected tab takes the main colour as background and the button colour as text. The
        // unselected one takes the button colour as background.
        assertEquals(Color.parseColor(ColorConfig.mainColor), ((ColorDrawable) right.getBackground()).getColor());
        assertEquals(Color.parseColor(ColorConfig.buttonColor), right.getCurrentTextColor());
        assertEquals(Color.parseColor(ColorConfig.buttonColor), ((ColorDrawable) left.getBackground()).getColor());
        left.performClick();
        assertEquals(agreementUrl, loaded(screen));
        WebView page = view(screen, "xyyou_useragreementprivacy_webview");
        // Two history entries give the WebView a page to go back to.
        shadowOf(page).pushEntryToHistory(agreementUrl);
        shadowOf(page).pushEntryToHistory(agreementUrl + "#link");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Back with history goes back one page instead of closing, so the screen is not finishing.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(agreementUrl, page.getUrl());
        assertFalse(screen.isFinishing());

        ((android.widget.ImageView) view(screen, "xyyou_iv_useragreementprivacy_back")).performClick();
        // The back image closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listCodesLoadAgreementSubpages() {
        XYSDKInterface.showUserAgreementPrivac(game, "5");
        // Code 5 maps to subpage 8 and code 6 to subpage 4, each appended to the agreement
        // address.
        assertEquals(agreementUrl + "/8", loaded(open(com.xy.mid_common.ui.XYUserNewAgreementPrivacyActivity.class)));
        sdk.showUserAgrement(game, "6");
        assertEquals(agreementUrl + "/4", loaded(open(com.xy.mid_common.ui.XYUserNewAgreementPrivacyActivity.class)));
    }

    @Test
    public void fileChooserResultReachesPendingCallback() {
        sdk.showUserAgrement(game, "2");
        Activity screen = open(com.xy.mid_common.ui.XYUserNewAgreementPrivacyActivity.class);
        WebView webView = view(screen, "xyyou_useragreementprivacy_webview");
        List<Object> got = new ArrayList<>();
        Uri image = Uri.parse("content://images/1");
        // Runs the chooser twice. OK hands the picked image to the pending callback, and cancel
        // hands it null.
        for (int resultCode : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, got::add, null);
            // The chooser is started for a result, and that result is fed back to the same screen.
            Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(chooser, resultCode, new Intent().setData(image));
        }
        assertEquals(image, ((Uri[]) got.get(0))[0]);
        assertNull(got.get(1));
    }

    @Test
    public void cancelAccountScreenFollowsSettingAndServiceScreenCarriesRole() {
        login("carol");
        sdk.loadGameInfo(game, XYSdkTest.role());
        // The flag is read during the call, so it is reset right after; with it on, the plain
        // cancel screen opens.
        XyConfig.isShowCancelAccount = true;
        sdk.SDKShowCancelAccount(game);
        XyConfig.isShowCancelAccount = false;
        assertEquals(sdk.settings.cancelAccountUrl, loaded(open(XYCancelAccountActivity.class)));

        sdk.SDKShowCancelAccount(game);
        // With the flag off, the newer screen opens, and its address carries the user, token and
        // role as query parameters.
        Uri page = Uri.parse(loaded(open(XYNewCancelAccountActivity.class)));
        assertEquals(sdk.settings.cancelAccountUrl, page.buildUpon().clearQuery().toString());
        assertEquals("carol", page.getQueryParameter("xyUid"));
        assertEquals(user.token, page.getQueryParameter("xyToken"));
        assertEquals("勇者", page.getQueryParameter("roleName"));

        sdk.showHelpService("", "s1", "勇者", "r1", game);
        page = Uri.parse(loaded(open(XYServiceNewActivity.class)));
        // The service address keeps the given order of xyUid, roleName, sid and roleId, with the
        // role name percent-encoded as UTF-8.
        assertEquals(sdk.settings.serviceUrl + "?xyUid=carol&roleName=%E5%8B%87%E8%80%85&sid=s1&roleId=r1", page.toString());
    }
}
