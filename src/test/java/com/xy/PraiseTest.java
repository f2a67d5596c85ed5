/*
 * Exercises the SDK's praise calls against the stub server, reducing each answer to one string so
 * a whole sequence can be checked. Link answers give FLAG_CHANNEL_LINK. Other answers give the
 * submit and gift flags, the status and any gift code, joined by spaces.
 */
package com.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.xy.mid_common.callback.XYCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PraiseTest extends SdkTestBase {
    final List<String> answers = new ArrayList<>();
    final XYCallback callback = new XYCallback() {
        public void onSuccess(Bundle bundle) {
            // A missing FLAG_STATUS prints as "null", and gift_code defaults to empty, which is
            // why the expected strings end in a space.
            answers.add(bundle.containsKey("FLAG_CHANNEL_LINK") ? bundle.getString("FLAG_CHANNEL_LINK")
                    : bundle.getBoolean("FLAG_IS_SUBMIT_IMAGE") + " " + bundle.getBoolean("FLAG_IS_GET_GIFT")
                    + " " + bundle.getString("FLAG_STATUS") + " " + bundle.getString("gift_code", ""));
        }

        public void onFail(int code, String msg) {
            answers.add("fail " + code + " " + msg);
        }
    };

    /** Runs one praise call and gives its answer. */
    String answer(Runnable call) {
        // Cleared first so the await waits for this call's answer and not an earlier one.
        answers.clear();
        call.run();
        await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void submittedImageShowsInStatusThenGiftCanBeClaimedOnce() {
        login("fan");
        assertEquals("false false 0 ", answer(() -> sdk.getPraiseStatus(game, "", callback)));
        // Claiming a gift before any screenshot is submitted is refused with 405.
        assertEquals("fail 405 请先提交好评截图", answer(() -> gift()));
        assertEquals("false false null ", answer(() -> sdk.submitPraiseImage(game, "", "t", "http://img/1.png",
                "s1", "一区", "r1", "勇者", "1", callback)));
        // After the submission, the status shows the image as submitted, with status 1.
        assertEquals("true false 1 ", answer(() -> sdk.getPraiseStatus(game, "", callback)));
        // The gift answer carries an eight-character hex gift_code, and a second claim is refused
        // with 406.
        assertTrue(answer(() -> gift()).matches("false false null [0-9a-f]{8}"));
        assertEquals("fail 406 礼包已领取", answer(() -> gift()));
        // After both steps, both flags are true and the status reads 2.
        assertEquals("true true 2 ", answer(() -> sdk.getPraiseStatus(game, "", callback)));
    }

    void gift() {
        sdk.getPraiseGift(game, "", "t", "http://img/1.png", "s1", "一区", "r1", "勇者", "1", callback);
    }

    @Test
    public void linkReachesGameOrIsEmpty() {
        String link = answer(() -> sdk.getPraiseLinkUrl(game, "1", callback));
        // Type 1 links to the game's praise page under serverUrl, while type 9 answers with an
        // empty link.
        assertEquals(com.xy.mid_common.config.XyConfig.serverUrl + "/praise/1293/1", link);
        assertEquals("", answer(() -> sdk.getPraiseLinkUrl(game, "9", callback)));
    }
}
