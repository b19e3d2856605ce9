/*
 * Robolectric test that calls SignatureChecker.verifySignature twice and inspects the main
 * looper's queue, expecting no task with the default package info and a task delayed 2 to 6
 * seconds once a different signature is installed.
 */
package com.ralrazo.olzkk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {

    @Test
    public void exitIsPostedOnlyForAReadableDifferingCertificate() {
        Context context = RuntimeEnvironment.getApplication();
        SignatureChecker.verifySignature(context);
        // Duration.ZERO here means nothing is queued, so the default package info must not trigger
        // a task.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // Mutating the shadow's stored package info changes what the next signature lookup
        // returns.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("0102")};
        SignatureChecker.verifySignature(context);
        // The scheduled time is absolute uptime; for example, a task due at 7000 ms read at uptime
        // 3000 ms gives a 4000 ms delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue("delay " + delay, delay >= 2000 && delay <= 6000);
    }
}
