/*
 * Checks youtube_activity, the screen built on the YouTube player API. open seeds AppPrefs with a
 * video id and title before starting it, the same handoff the lists use. The tests then check the
 * cued video, the favourite button, and how initialisation failures are reported.
 */
package com.garlarel.recipetube;

import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldPlayerTest {

    private youtube_activity open() {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // Written before the activity is set up, because the assertions expect it to cue this id
        // under this title.
        prefs.setIMG1("v05");
        prefs.setNAME("Chicken Curry");
        youtube_activity activity = Robolectric.setupActivity(youtube_activity.class);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cuesTheChosenVideoMinimalAndStoresItAsFavourite() {
        youtube_activity activity = open();
        // The player must have cued v05 in the MINIMAL style.
        assertEquals("Cued v05 (MINIMAL)", ((TextView) activity.findViewById(R.id.youtube_view)).getText().toString());

        activity.findViewById(R.id.fab_favourite).performClick();
        assertEquals(Arrays.asList("v05"), new DbHelper(activity).getImageName());
        assertEquals("Song Added to the Favourite Collection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initialisationFailureShowsTheDialogWhenRecoverableElseTheToast() {
        youtube_activity activity = open();
        // INTERNAL_ERROR is not user-recoverable, so no dialog appears and the toast shows;
        // SERVICE_MISSING is recoverable, so its error dialog is shown.
        activity.onInitializationFailure(null, YouTubeInitializationResult.INTERNAL_ERROR);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Some thing went wrong", ShadowToast.getTextOfLatestToast());

        activity.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
