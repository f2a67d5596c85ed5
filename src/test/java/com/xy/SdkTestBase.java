package com.xy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weldatra.paysdk.config.UrlConfig;
import com.xy.mid_common.XYSDKInterface;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.XyConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Starts the server stand-in and points the XY and channel settings at it before Robolectric
 * creates MyApp; each test gets a plain Activity as the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Activity game;
    protected XYSDKInterface sdk;
    /** What the game's UserListener heard, one line a call. */
    protected final List<String> heard = new ArrayList<>();
    protected XYUserInfo user;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        XyConfig.serverUrl = UrlConfig.baseUrl = StubServer.start();
    }

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = XYSdk.getInstance();
        sdk.setUserListener(new UserListener() {
            public void loginSuccess(XYUserInfo userInfo) {
                user = userInfo;
                heard.add("loginSuccess");
            }

            public void loginFail(int retCode, String reason) {
                heard.add("loginFail " + retCode);
            }

            public void logout() {
                heard.add("logout");
            }

            public void resume() {
            }
        });
        sdk.onCreate(game, null);
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the channel's sign-in dialog and signs in. */
    public static void signIn(String account, String birthday) {
        ViewGroup fields = (ViewGroup) shadowOf(dialog()).getView();
        ((EditText) fields.getChildAt(0)).setText(account);
        ((EditText) fields.getChildAt(1)).setText(birthday);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /** Logs in through the SDK as the game does and waits for the answer. */
    protected void login(String account) {
        sdk.login(game);
        signIn(account, "1990-01-01");
        await(() -> heard.contains("loginSuccess"));
    }
}
