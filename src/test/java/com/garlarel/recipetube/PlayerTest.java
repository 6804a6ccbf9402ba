/*
 * Drives youtube_activity_new against the local stub server. The video chosen through AppPrefs
 * plays, its related videos fill one list and its download formats fill another. Tapping a related
 * row switches the video and refreshes both lists; back returns to the earlier video and then
 * leaves. The full-screen control and back switch the orientation. Every read of server-fed state
 * polls through TestServer.waitUntil, which keeps the main looper running while the data arrives.
 */
package com.garlarel.recipetube;

import android.Manifest;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlarel.recipetube.Remote.DownloadTask;
import com.garlarel.recipetube.utils.Utils;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Set by open; every helper reads the current screen from it, so open must come first in each
     * test.
     */
    private youtube_activity_new activity;

    @Before
    public void startServer() throws Exception {
        // Runs before open, so the activity's first requests already go to the stub server.
        TestServer.start();
    }

    /** Opens the player as a list does: the chosen video's id and title go through AppPrefs. */
    private void open(String videoId, String title) throws Exception {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setIMG1(videoId);
        prefs.setNAME(title);
        activity = Robolectric.setupActivity(youtube_activity_new.class);
        // Waits for both the player text and a non-empty related list, since the assertions that
        // follow read both.
        TestServer.waitUntil(() -> playing().equals("Playing " + videoId) && list().getAdapter().getItemCount() > 0);
    }

    private String playing() {
        YouTubePlayerView player = activity.findViewById(R.id.youtube_player_view);
        // The player's first child is a TextView whose text reports the state, such as "Playing
        // v03" or "Paused v03"; its second child holds the controls read by playerControl.
        return ((TextView) player.getChildAt(0)).getText().toString();
    }

    private View playerControl(int index) {
        YouTubePlayerView player = activity.findViewById(R.id.youtube_player_view);
        return ((ViewGroup) player.getChildAt(1)).getChildAt(index);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerview);
    }

    private RecyclerView links() {
        return activity.findViewById(R.id.recyclerviewLinks);
    }

    private View row(int position) throws Exception {
        return row(list(), position);
    }

    private View row(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the list lay out a row that may be off screen, so its holder can
        // appear while the looper is polled.
        list.scrollToPosition(position);
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The formats the links list shows, once it shows the given number of them. */
    private String formats(int count) throws Exception {
        // The count must match exactly, so a list still showing the previous video's formats is
        // not read by mistake.
        TestServer.waitUntil(() -> links().getAdapter() != null && links().getAdapter().getItemCount() == count);
        StringBuilder formats = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each link row is itself a TextView holding one format. For example, rows 360p and
            // 720p give "360p 720p" once the trailing space is trimmed.
            formats.append(((TextView) row(links(), i)).getText()).append(' ');
        }
        return formats.toString().trim();
    }

    private String title(int position) throws Exception {
        return ((TextView) row(position).findViewById(R.id.video_title)).getText().toString();
    }

    /** Taps related row 1 of v02's list, Dal Tadka (v03), and waits for its own related list. */
    private void tapDalTadka() throws Exception {
        assertEquals("Dal Tadka", title(1));
        row(1).performClick();
        // title(1) changing from Dal Tadka to Chana Masala shows that v03's related list has
        // replaced v02's.
        TestServer.waitUntil(() -> playing().equals("Playing v03") && title(1).equals("Chana Masala"));
    }

    @Test
    public void playsTheChosenVideoListsRelatedOnesAndGoesFullScreen() throws Exception {
        open("v02", "Chana Masala");
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("Paneer Butter Masala", title(0));
        // v02 has no download links, so the placeholder stays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMoreVideo).getVisibility());
        tapDalTadka();

        // Taken before full screen so its visibility can be followed in and out of it; control 0
        // is the full-screen toggle.
        View customAction = playerControl(1);
        playerControl(0).performClick();
        // Full screen requests landscape and shows the custom action, which then pauses the video
        // playing.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, customAction.getVisibility());
        customAction.performClick();
        assertEquals("Paused v03", playing());

        // Back in full screen only leaves full screen: portrait returns, the action hides and the
        // activity stays open.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.GONE, customAction.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backReturnsToThePreviousVideoThenLeaves() throws Exception {
        open("v02", "Chana Masala");
        tapDalTadka();
        // The first back replays v02 with its related list. Only a second back, with no earlier
        // video left, finishes the activity.
        activity.onBackPressed();
        TestServer.waitUntil(() -> playing().equals("Playing v02"));
        assertEquals("Dal Tadka", title(1));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteStoresTheVideoPlaying() throws Exception {
        open("v02", "Chana Masala");
        tapDalTadka();
        // The favourite stores the video now playing, v03 after the tap, not the one first put in
        // AppPrefs.
        activity.findViewById(R.id.fab_favourite).performClick();
        DbHelper db = new DbHelper(activity);
        assertEquals(Arrays.asList("v03"), db.getImageName());
        assertEquals(Arrays.asList("Dal Tadka"), db.getName());
        assertEquals("Song Added to the Favourite Collection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadLinkAsksForStoragePermissionFirst() throws Exception {
        open("v01", "Paneer Butter Masala");
        formats(2);
        // Without WRITE_EXTERNAL_STORAGE the tap only requests it and writes nothing.
        row(links(), 0).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Utils.getVideoFileName("Paneer Butter Masala", "360p").exists());
    }

    @Test
    public void downloadLinkSavesTheVideoOnceAndLinksFollowTheVideoPlaying() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted up front, the tap goes straight to downloading.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("v01", "Paneer Butter Masala");
        assertEquals("360p 720p", formats(2));
        // Once links exist the placeholder hides, unlike for v02, which has none.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutMoreVideo).getVisibility());
        // The links have a list of their own: the related videos stay.
        assertEquals(10, list().getAdapter().getItemCount());

        row(links(), 1).performClick();
        // A progress dialog shows during the download, and the saved file must be 64 * 1024 bytes
        // long.
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        File file = Utils.getVideoFileName("Paneer Butter Masala", "720p");
        TestServer.waitUntil(() -> "Video saved success fully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(64 * 1024, file.length());

        // The file is there, so a second tap downloads nothing.
        ShadowDialog.reset();
        row(links(), 1).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Dal Tadka has one link; the list shows it alone and saves it under Dal Tadka's title.
        row(1).performClick();
        // Row 1 was Dal Tadka. title(0) reading Paneer Butter Masala confirms that v03's related
        // list is shown before its links are read.
        TestServer.waitUntil(() -> playing().equals("Playing v03") && title(0).equals("Paneer Butter Masala"));
        assertEquals("360p", formats(1));
        row(links(), 0).performClick();
        // The file takes the title of the video now playing, so it is saved under Dal Tadka, not
        // under the title first put in AppPrefs.
        TestServer.waitUntil(() -> Utils.getVideoFileName("Dal Tadka", "360p").length() == 64 * 1024);
    }

    @Test
    public void downloadServerErrorReachesTheListener() throws Exception {
        open("v02", "Chana Masala");
        // A one-element array lets the anonymous listener set a flag that the lambda passed to
        // waitUntil can read, since captured locals must be effectively final.
        boolean[] failed = new boolean[1];
        DownloadTask task = new DownloadTask(activity, Utils.getVideoFileName("Chana Masala", "360p"));
        task.SetListner(new DownloadTask.DownloadTaskListner() {
            public void onCompleted(File filePath) { }
            public void onError() { failed[0] = true; }
            public void onDismiss() { }
            public void oncancel() { }
        });
        // The task is pointed at v02's 360p file on the links server, and the test passes only
        // once onError has been called.
        task.execute(System.getProperty("recipetube.links.url") + "files/v02/360p.mp4");
        TestServer.waitUntil(() -> failed[0]);
    }
}
