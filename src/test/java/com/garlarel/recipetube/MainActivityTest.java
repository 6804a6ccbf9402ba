/*
 * Drives MainActivity under Robolectric. One test checks that the first channel card is labelled
 * with the GUJARATI_VIDEO channel name and that tapping it puts a PlayListFragment in the frame
 * container. The other reads the static interstitial ad right after startup.
 */
package com.garlarel.recipetube;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlarel.recipetube.channels.CHANNELS;
import com.garlarel.recipetube.playlist.PlayListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsChannelCardAndTapOpensPlaylists() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A view holder exists only once the list has laid out that position, so the main looper
        // is idled first; otherwise card could be null.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        TextView label = card.itemView.findViewById(R.id.txtLabel);
        assertEquals(CHANNELS.GUJARATI_VIDEO.name, label.getText().toString());

        card.itemView.performClick();
        // Runs whatever work the click posted before the frame container is queried.
        shadowOf(getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof PlayListFragment);
    }

    @Test
    public void interstitialIsAskedToLoadAndNeverShown() {
        Robolectric.setupActivity(MainActivity.class);
        // The field is static and is read straight after setup: a load must be in progress and
        // none finished.
        assertTrue(MainActivity.mInterstitialAd.isLoading());
        assertFalse(MainActivity.mInterstitialAd.isLoaded());
    }
}
