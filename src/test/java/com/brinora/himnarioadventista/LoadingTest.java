/*
 * Checks the start-up timing with the main looper paused: once the interstitial's load failure has
 * run, Loading must not start Himnos by 1.9 seconds, must have started it by 2.1 seconds, and must
 * be finishing itself by then.
 */
package com.brinora.himnarioadventista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app's start: Loading, no ad, then the list screen after two seconds. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Test
    public void startsHimnosTwoSecondsAfterTheAdFails() {
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        // idleFor moves the paused main looper's clock ahead and runs only the tasks due by then,
        // so 1900 ms and a further 200 ms bracket the two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(loading).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(loading).getNextStartedActivity();
        assertEquals(Himnos.class.getName(), started.getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }
}
