/*
 * Starts MainActivity and checks what it sets up at launch: the toolbar titled with the app name,
 * the meter fragment as the nav host's primary fragment, and the ads setup. The ad classes here
 * record what they are given, so the test reads the app id and the test device back from them.
 */
package net.valletec.noisemeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import app.calibrate.Ids;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensToolbarMeterAndAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Toolbar toolbar = activity.findViewById(Ids.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof Fragment_Sound);
        // MobileAds keeps the last id passed to initialize, so this shows the activity initialised
        // ads with the ads string.
        assertEquals(activity.getString(R.string.ads), MobileAds.appId);
        AdView adView = activity.findViewById(Ids.adView);
        // The AdView keeps the request it was asked to load, and its first test device must be the
        // device string.
        assertEquals(activity.getString(R.string.mydevice), adView.request.testDevices.get(0));
    }
}
