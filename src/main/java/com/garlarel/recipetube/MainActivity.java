/*
 * Starts the shared interstitial's load and, on a first start only, shows the channel list in the
 * frame container. Its toolbar search starts Main2Activity with the submitted text, and its menu
 * items place the favourites or downloaded videos over the current screen. DownloadsFragment lists
 * the download folder's files in name order, reading each one's length from its media metadata.
 */
package com.garlarel.recipetube;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garlarel.recipetube.Adapter.VideoAlbumAdapter;
import com.garlarel.recipetube.Model.VideoData;
import com.garlarel.recipetube.utils.Utils;
import com.garlarel.recipetube.views.EmptyRecyclerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: shows the channel list, and from its toolbar opens search, the favourites and the
 * downloaded videos.
 */
public class MainActivity extends AppCompatActivity {

    /** The shared interstitial; the other screens show it once it has loaded. */
    public static InterstitialAd mInterstitialAd;
    /** The least time, in milliseconds, between two interstitials. */
    public static final long FORTEEN_SECONG = 14000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Each creation of the activity replaces the static ad with a fresh one and starts its
        // load; other screens read whichever one is current.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // On recreation the fragment manager restores the fragment it showed, so replacing only on
        // a first start keeps that screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new FragmentChannelList())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // SearchView passes on no empty or blank query, so an empty keyword starts nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The submitted text travels to Main2Activity as its "keyword" extra.
                startActivity(new Intent(MainActivity.this, Main2Activity.class).putExtra("keyword", query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's own handling.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favourites:
                DbHelper dbHelper = new DbHelper(this);
                // Both DbHelper lists become arrays in the order each list returns them, with a
                // new helper made on each tap.
                show(new fragment_new_video_song(dbHelper.getName().toArray(new String[0]),
                        dbHelper.getImageName().toArray(new String[0])));
                return true;
            case R.id.action_downloads:
                show(new DownloadsFragment());
                return true;
        }
        // Items other than these two go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adding to the back stack lets Back return to the screen shown before.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Lists the videos saved in the download folder through VideoAlbumAdapter.
     */
    public static class DownloadsFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
            // Files are read synchronously below, so the progress bar has nothing to wait for.
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            EmptyRecyclerView recyclerView = view.findViewById(R.id.recyclerview);
            // With no saved files the adapter has no rows and the empty layout shows in the list's
            // place.
            recyclerView.setEmptyView(view.findViewById(R.id.llEmptylayout));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new VideoAlbumAdapter(getActivity(), savedVideos()));
            return view;
        }

        private static ArrayList<VideoData> savedVideos() {
            File[] files = Utils.getDownloadFolder().listFiles();
            ArrayList<VideoData> videos = new ArrayList<>();
            if (files == null) {
                // listFiles gives null when the folder can't be listed, which yields an empty list
                // instead of an error.
                return videos;
            }
            // Sorted by path name, so "a.mp4" is listed before "b.mp4".
            Arrays.sort(files);
            for (File file : files) {
                VideoData video = new VideoData();
                video.videoName = file.getName();
                video.videoFullPath = file.getAbsolutePath();
                video.videoDuration = duration(file);
                // lastModified gives 0 when the date can't be read, stored as the text "0".
                video.dateTaken = String.valueOf(file.lastModified());
                videos.add(video);
            }
            return videos;
        }

        /** The video's length in milliseconds, 0 where the file can't tell it. */
        private static long duration(File file) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                // A missing duration tag gives 0, and any failure above, such as an unreadable
                // file or non-numeric text, gives 0 as well.
                return millis == null ? 0 : Long.parseLong(millis);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
