package com.dj.mc.mine;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jiguang.share.weibo.a.AuthorizeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WeiboAuthorizeTest extends MineTestBase {

    /** Job 14: backing out of the Weibo authorisation reports the cancel to the SDK and closes the screen. */
    @Test
    public void backCancelsAuthorisation() {
        // Not created: its bar is built from coded strings that hold no text (left as they are).
        AuthorizeActivity a = Robolectric.buildActivity(AuthorizeActivity.class).get();
        final int[] cancels = {0};
        a.setAuthorizeHelper(() -> cancels[0]++);
        a.onBackPressed();
        assertEquals(1, cancels[0]);
        assertTrue(a.isFinishing());
    }
}
