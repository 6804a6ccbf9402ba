/*
 * Robolectric tests that start TestServer and MainActivity before each test and browse as a user
 * would: open the first channel, page its playlists, open a playlist and page its videos, and
 * check the empty message. Helpers scroll a row into view, wait until it is bound, and read or tap
 * it. Waits go through TestServer.waitUntil because answers arrive asynchronously.
 */
package com.garlarel.recipetube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlarel.recipetube.channels.CHANNELS;
import com.garlarel.recipetube.playlist.PlayListFragment;
import com.garlarel.recipetube.playlist.PlayListVideosFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        TestServer.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the tasks already posted to the main looper, such as the first fragment commit.
        shadowOf(getMainLooper()).idle();
    }

    private RecyclerView list() {
        return shownFragment().getView().findViewById(R.id.recyclerview);
    }

    private Fragment shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private String text(int position, int id) throws Exception {
        list().scrollToPosition(position);
        // The row may only be laid out in a later pass, so this waits until a holder exists for
        // it.
        TestServer.waitUntil(() -> list().findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void tap(int position) throws Exception {
        // Reading the row's title first makes sure the row is bound before its card is clicked.
        text(position, R.id.textViewName);
        list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_list).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void openChannel() throws Exception {
        RecyclerView channels = activity.findViewById(R.id.recyclerview);
        // Row 0 of the channel list opens the first channel's playlists.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        TestServer.waitUntil(() -> list().getAdapter().getItemCount() > 0);
    }

    @Test
    public void channelShowsItsPlaylistsPageByPage() throws Exception {
        openChannel();
        // Five rows, the maxResults of one playlists page.
        assertEquals(5, list().getAdapter().getItemCount());
        assertEquals("Everyday Curries", text(0, R.id.textViewName));
        // Binding the last row of the first page loads the second, which is the last.
        text(4, R.id.textViewName);
        // 7 is the first page's 5 plus the second page's 2.
        TestServer.waitUntil(() -> list().getAdapter().getItemCount() == 7);
        assertEquals("Cool Drinks", text(6, R.id.textViewName));
        assertEquals(View.GONE, shownFragment().getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void playlistShowsItsVideosWithDurationsPageByPage() throws Exception {
        openChannel();
        tap(0);
        Fragment videos = shownFragment();
        assertEquals(PlayListVideosFragment.class, videos.getClass());
        // 10 is YoutubeGetPlaylist.MAX_RESULTS, one page of playlist items.
        TestServer.waitUntil(() -> list().getAdapter().getItemCount() == 10);
        assertEquals("Paneer Butter Masala", text(0, R.id.video_title));
        // parseDuration: minutes and seconds, minutes only, seconds only, one-digit seconds.
        assertEquals("4:13", text(0, R.id.video_dutation_text));
        assertEquals("5:00", text(1, R.id.video_dutation_text));
        assertEquals("0:45", text(2, R.id.video_dutation_text));
        assertEquals("3:07", text(3, R.id.video_dutation_text));
        // Binding row 9, the last of the first page, loads the next; 12 is 10 plus 2.
        text(9, R.id.video_title);
        TestServer.waitUntil(() -> list().getAdapter().getItemCount() == 12);
        assertEquals("Fish Curry", text(11, R.id.video_title));
    }

    @Test
    public void playlistVideosWithoutArgumentsUsesItsDefaultPlaylist() {
        // commitNow runs the transaction at once, so shownFragment finds the new fragment.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new PlayListVideosFragment())
                .commitNow();
        Bundle state = new Bundle();
        shownFragment().onSaveInstanceState(state);
        assertEquals("PLWz5rJ2EKKc-riD21lnOjVYBqSkNII3_k", state.getString("playlistid"));
    }

    @Test
    public void noResultFoundWhenTheChannelHasNoPlaylistsOrTheServerIsDown() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        for (String[] channelAndRoot : new String[][]{
                {"UCnoPlaylists", System.getProperty("recipetube.api.url")},
                {CHANNELS.GUJARATI_VIDEO.id, "http://127.0.0.1:" + closedPort + "/"}}) {
            // Set before the fragment is made, so clients built afterwards read this root; the
            // first case keeps the root already set.
            System.setProperty("recipetube.api.url", channelAndRoot[1]);
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new PlayListFragment().newInstance(channelAndRoot[0]))
                    .commitNow();
            View view = shownFragment().getView();
            // The progress bar going away marks that the load has finished, whether it found
            // nothing or failed.
            TestServer.waitUntil(() -> view.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals("No Result Found", ((TextView) view.findViewById(R.id.tvMessage)).getText().toString());
            assertEquals(View.VISIBLE, view.findViewById(R.id.llEmptylayout).getVisibility());
        }
    }
}
