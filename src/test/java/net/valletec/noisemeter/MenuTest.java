/*
 * Opens the toolbar menu of MainActivity and checks that each of the two menu actions starts the
 * expected intent. Rate opens the store page directly. Share wraps a plain-text send intent in a
 * chooser, and the shared text is built from the app name and the same store link.
 */
package net.valletec.noisemeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import app.calibrate.Ids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void rateAndShareStartTheirIntents() {
        // Granting the microphone first keeps the permission request from being the activity's
        // first started intent, so only menu intents are collected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the menu be built and filled before its items are looked up.
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) activity.findViewById(Ids.toolbar)).getMenu();
        assertEquals(activity.getString(R.string.rate_app), menu.findItem(Ids.action_rateapp).getTitle().toString());
        assertEquals(activity.getString(R.string.share_app), menu.findItem(Ids.action_shareapp).getTitle().toString());
        // Both intents are checked against this one link: rate uses it as data, and share puts it
        // into the message text.
        String link = "https://play.google.com/store/apps/details?id=net.valletec.noisemeter";

        shadowOf(activity).clickMenuItem(Ids.action_rateapp);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());

        shadowOf(activity).clickMenuItem(Ids.action_shareapp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent travels inside the chooser as an extra, so its type, subject and text
        // are read from there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.sharetext, activity.getString(R.string.app_name), link),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // An id that the menu handler does not act on starts no activity.
        shadowOf(activity).clickMenuItem(Ids.fab);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
