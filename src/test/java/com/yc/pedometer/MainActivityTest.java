/*
 * Launches MainActivity under Robolectric and checks its first screen: the unbind layout and the
 * band row are visible, and the bind layout is gone.
 */
package com.yc.pedometer;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yc.ute.fitvigor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, so that no singleton still holds an earlier
        // test's context.
        TestApp.reset();
    }

    @Test
    public void startShowsTheUnboundDevicePage() {
        // setup() drives the activity through create, start and resume, so the visibility checks
        // see the state after resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_unbind).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_band).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bind).getVisibility());
    }
}
