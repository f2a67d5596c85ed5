/*
 * Checks OAID lookup under Robolectric. It also checks that clicking an a built from an address
 * starts a VIEW intent for that address, and that updateDrawState on an a turns underlining off.
 */
package com.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextPaint;
import android.widget.TextView;

import com.tencent.ysdk.shell.libware.ui.view.a;
import com.xy.mid_common.utils.oaid.OaidManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class OaidAndLinkTest extends SdkTestBase {

    @Test
    public void oaidTakesTheV24PathAndWithoutCertificateIsEmpty() {
        List<String> oaid = new ArrayList<>();
        OaidManager.getOaid(game, oaid::add);
        // The lookup answers exactly once, with an empty string. The XYSDK log must show the
        // Oaid240Util path was taken.
        assertEquals(List.of(""), oaid);
        assertTrue(ShadowLog.getLogsForTag("XYSDK").stream().anyMatch(log -> log.msg.equals("Oaid240Util")));
    }

    @Test
    public void linkSpanOpensAddressWithoutUnderline() {
        new a("http://example.test/agreement").onClick(new TextView(game));
        // await runs the main looper until a started activity is queued, which also covers a start
        // posted to the looper.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.test/agreement", view.getDataString());
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        // The paint starts underlined, so the assertion shows updateDrawState cleared it.
        new a("x").updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }
}
