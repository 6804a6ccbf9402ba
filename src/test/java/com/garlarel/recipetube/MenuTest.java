/*
 * Exercises the MainActivity toolbar menu against the local stub server. Search hands the keyword
 * to Main2Activity, and its results open the player. Favourites lists rows stored through
 * DbHelper, and downloads lists saved video files and lets a row be played, shared or deleted.
 * Each test starts the server and a fresh activity in startApp, acts through choose or search, and
 * reaches rows through row once they are bound. A chosen video reaches youtube_activity_new
 * through AppPrefs, which the tests read back.
 */
package com.garlarel.recipetube;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.garlarel.recipetube.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // The URL properties are set before the activity is created, so anything it loads at
        // startup already points at the stub server.
        TestServer.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fires the menu item as a tap would, then idles the looper so the work it posts has run
     * before the test reads the screen.
     */
    private void choose(int menuItemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuItemId, 0);
        shadowOf(getMainLooper()).idle();
    }

    private void search(String keyword) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search item is expanded so its SearchView is active; setQuery with submit set to
        // true then sends the query as if search were pressed.
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(keyword, true);
    }

    private RecyclerView list() {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View view = shown.getView();
        View list = view.findViewById(R.id.recyclerview);
        // The screens use two ids for their lists, recyclerview and recyclerView, so the lowercase
        // one is tried first and the other is the fallback.
        return (RecyclerView) (list != null ? list : view.findViewById(R.id.recyclerView));
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // A holder appears only after the list has its data and has laid out that position, so
        // this polls through TestServer.waitUntil, which runs the looper and fails after about six
        // seconds.
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchFieldOpensResultsAndAResultOpensThePlayer() throws Exception {
        // An empty query must start no activity; only a non-empty keyword opens the results
        // screen.
        search("");
        assertNull(shadowOf(activity).getNextStartedActivity());

        search("paneer");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("paneer", started.getStringExtra("keyword"));

        // The captured intent is fed into a real Main2Activity, so the results screen sees exactly
        // the keyword extra the search produced.
        Main2Activity results = Robolectric.buildActivity(Main2Activity.class, started).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> list.getAdapter() != null);
        // For paneer the stub data gives three results, with Palak Paneer at position 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Palak Paneer", text(row(list, 1), R.id.textViewName));

        // Tapping the card writes the video id and title into AppPrefs before starting
        // youtube_activity_new; the asserts check both.
        row(list, 1).findViewById(R.id.card_list).performClick();
        assertEquals("v04", new AppPrefs(results).getIMG1());
        assertEquals("Palak Paneer", new AppPrefs(results).getNAME());
        assertEquals(youtube_activity_new.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesListsTheStoredVideosAndOpensThePlayer() throws Exception {
        // Rows go straight into the favourites table before the menu opens, and row 0 is expected
        // to be the first one inserted.
        DbHelper db = new DbHelper(activity);
        db.insertdata("v13", "Masala Omelette");
        db.insertdata("v18", "Gulab Jamun");
        choose(R.id.action_favourites);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof fragment_new_video_song);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Masala Omelette", text(row(list(), 0), R.id.textViewName));

        row(list(), 1).findViewById(R.id.card_list).performClick();
        assertEquals("v18", new AppPrefs(activity).getIMG1());
        assertEquals("Gulab Jamun", new AppPrefs(activity).getNAME());
        assertEquals(youtube_activity_new.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadsListsSavedVideosToPlayDeleteAndShare() throws Exception {
        // Each name is built from the title and format; writing 16 bytes makes it a real file for
        // the downloads list to find.
        File omelette = Utils.getVideoFileName("Masala Omelette", "360p");
        File naan = Utils.getVideoFileName("Butter Naan", "720p");
        for (File file : new File[]{naan, omelette}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[16]);
            }
        }
        choose(R.id.action_downloads);
        assertEquals(2, list().getAdapter().getItemCount());
        // Row 0 must be the naan file and row 1 the omelette; the play, share and delete steps
        // below rely on that order.
        assertEquals(naan.getName(), text(row(list(), 0), R.id.list_item_video_title));

        row(list(), 1).findViewById(R.id.list_item_video_clicker).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The play intent carries the absolute path in EXTRA_TEXT. VideoPlayActivity built from it
        // has a VideoView as the first child of its content frame, set to that path.
        assertEquals(omelette.getAbsolutePath(), play.getStringExtra(Intent.EXTRA_TEXT));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(omelette.getAbsolutePath(), shadowOf(video).getVideoPath());

        Toolbar rowMenu = row(list(), 1).findViewById(R.id.list_item_video_toolbar);
        rowMenu.getMenu().performIdentifierAction(R.id.action_share_native, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser whose wrapped intent carries the file as a content Uri
        // under the app's provider authority, not as a file path.
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.garlarel.recipetube.provider", shared.getAuthority());

        rowMenu.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deletion waits for the positive button. Only the chosen row's file goes, and the list
        // drops to one row.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(omelette.exists());
        assertTrue(naan.exists());
        assertEquals(1, list().getAdapter().getItemCount());
    }
}
