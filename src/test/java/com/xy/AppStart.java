/*
 * Runs the game's start-up sequence against the stub server and prints each step's result. Its
 * only assertion is that login produced a user.
 */
package com.xy;

import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.os.Bundle;

import com.xy.mid_common.callback.MidCallback;

import org.junit.Test;

/**
 * The README's start: the game's part, from agreement to login, printing each result.
 */
public class AppStart extends SdkTestBase {

    @Test
    public void start() {
        sdk.onSplashShowUserAgreementNew(game, new MidCallback<Bundle>() {
            public void onSuccess(Bundle data) {
                System.out.println("agreement: agreed");
            }

            public void onFail(int code, String msg) {
                System.out.println("agreement: " + code + " " + msg);
            }
        });
        // Taps agree on the agreement dialog, so the callback above fires before onCreate and init
        // run.
        click(AlertDialog.BUTTON_POSITIVE);
        sdk.onCreate(game, null);
        sdk.init(game, null);
        // init loads the settings asynchronously, so agreementUrl and privacyUrl are read only
        // after settings appears.
        await(() -> sdk.settings != null);
        System.out.println("settings loaded: agreement " + sdk.settings.agreementUrl + ", privacy " + sdk.settings.privacyUrl);
        login("player1");
        assertNotNull(user);
        System.out.println("login success: channel uid " + user.id + ", xy uid " + sdk.newxyuid + ", token " + user.token);
    }
}
