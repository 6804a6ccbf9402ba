/*
 * Fragment that shows one playlist's videos and loads them page by page through
 * YoutubeGetPlaylist. The playlist id comes from the "playlistid" argument or saved state;
 * onActivityCreated then either reuses videos already loaded or creates an empty PlaylistVideos
 * and fetches the first page. PlayListVideoAdapter and the fetch tasks share that one
 * PlaylistVideos object: each result is appended by handleGetPlaylistResult and the adapter is
 * told of the new range, and reaching the last row starts the next fetch.
 */
package com.garlarel.recipetube.playlist;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlarel.recipetube.MainActivity;
import com.garlarel.recipetube.MyApplication;
import com.garlarel.recipetube.R;
import com.garlarel.recipetube.YoutubeGetPlaylist;
import com.garlarel.recipetube.views.EmptyRecyclerView;
import com.google.api.services.youtube.model.Video;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PlayListVideosFragment extends Fragment {


    private EmptyRecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private PlayListVideoAdapter mPlaylistCardAdapter;
    private ArrayList<String> mPlaylistTitles;
    private PlaylistVideos mPlaylistVideos;
    private ProgressBar progressBar;
    private TextView tvMessage;

    /**
     * Fallback playlist id, used only if neither arguments nor saved state supply one.
     */
    private String playlistid="PLWz5rJ2EKKc-riD21lnOjVYBqSkNII3_k";

    /**
     * Stores the id in this instance's arguments and returns it, so callers write new
     * PlayListVideosFragment().newInstance(id).
     */
    public PlayListVideosFragment newInstance(String id) {
        Bundle arg = new Bundle();
        arg.putString("playlistid", id);
        setArguments(arg);
        return this;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        Picasso.with(getActivity()).
                setIndicatorsEnabled(false);

        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.llEmptylayout));


        mRecyclerView.setHasFixedSize(true);

        progressBar=rootView.findViewById(R.id.progressBar);
        tvMessage=rootView.findViewById(R.id.tvMessage);
        progressBar.setVisibility(View.VISIBLE);

        Resources res = getResources();
        // Tablet resources switch to a vertical staggered grid with the column count from
        // resources; phones get a single vertical list.
        if (res.getBoolean(R.bool.isTablet)) {
            mLayoutManager = new StaggeredGridLayoutManager(res.getInteger(R.integer.columns),
                    StaggeredGridLayoutManager.VERTICAL);
        } else {


            mLayoutManager = new LinearLayoutManager(getActivity());
        }

        mRecyclerView.setLayoutManager(mLayoutManager);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null)
            playlistid=getArguments().getString("playlistid");
        if (MainActivity.mInterstitialAd != null &&MainActivity.mInterstitialAd.isLoaded()) {
            MainActivity.mInterstitialAd.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the id so a recreated fragment reloads the same playlist even without arguments.
        outState.putString("playlistid",playlistid);
        super.onSaveInstanceState(outState);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

      if (this.getArguments() != null)
            playlistid = this.getArguments().getString("playlistid");
       // Saved state is checked last, so its id wins over the arguments.
       if (savedInstanceState != null && savedInstanceState.containsKey("playlistid"))
            playlistid =  savedInstanceState.getString("playlistid");

        // mPlaylistVideos is non-null when this same instance gets its view built again; the
        // loaded videos are then shown without a new fetch.
        if (mPlaylistVideos != null) {
           reloadUi(mPlaylistVideos, false /* not initializing */);
        } else {
            mPlaylistVideos = new PlaylistVideos(playlistid);
                      reloadUi(mPlaylistVideos, true /* initializing */);
        }
    }

    /**
     * Always installs a new adapter over playlistVideos, and starts a fetch only when doFetch is
     * true.
     */
    private void reloadUi(final PlaylistVideos playlistVideos, boolean doFetch) {
        initCardAdapter(playlistVideos);
        if (doFetch) {
            YoutubeGetPlaylist task = new YoutubeGetPlaylist(MyApplication.getInstance().getYoutube()) {
                @Override
                public void onPostExecute(Pair<String, List<Video>> resultPair) {
                    // Emptiness is checked before the result is added, so the first page also gets
                    // a full notifyDataSetChanged on top of the range insert.
                    final boolean wasEmpty = mPlaylistCardAdapter != null && mPlaylistCardAdapter.getItemCount() == 0;
                    handleGetPlaylistResult(playlistVideos, resultPair);
                    if (wasEmpty) {
                        mPlaylistCardAdapter.notifyDataSetChanged();
                    }
                }
            };
            // Passes the playlist id and the token now stored in the list; the result pair carries
            // the next token first and the videos second.
            task.execute(playlistVideos.playlistId, playlistVideos.getNextPageToken());
        }
    }

    private void initCardAdapter(final PlaylistVideos playlistVideos) {
        mPlaylistCardAdapter = new PlayListVideoAdapter(playlistVideos, new LastItemReachedListener() {
            @Override
            public void onLastItem(int position, String nextPageToken) {
                YoutubeGetPlaylist task = new YoutubeGetPlaylist(MyApplication.getInstance().getYoutube()) {
                    @Override
                    public void onPostExecute(Pair<String, List<Video>> resultPair) {
                        final boolean wasEmpty = mPlaylistCardAdapter != null && mPlaylistCardAdapter.getItemCount() == 0;
                        handleGetPlaylistResult(playlistVideos, resultPair);
                        if (wasEmpty) {
                            mPlaylistCardAdapter.notifyDataSetChanged();
                        }
                    }
                };
                // Uses the token stored in playlistVideos, the same object the adapter read
                // nextPageToken from.
                task.execute(playlistVideos.playlistId, playlistVideos.getNextPageToken());
            }
        });
        mRecyclerView.setAdapter(mPlaylistCardAdapter);

    }


    /**
     * A null pair leaves the list and adapter as they were. The old size is taken before addAll so
     * the inserted range starts at the first new row: 50 old and 50 new videos report positions 50
     * to 99.
     */
    private void handleGetPlaylistResult(PlaylistVideos playlistVideos, Pair<String, List<Video>> resultPair) {
        if (resultPair == null) {
            return;
        }

        int oldPlaylistSize = playlistVideos.size();
        // Stores the next token first; the adapter checks it when the last row binds, and an empty
        // token ends paging.
        playlistVideos.setNextPageToken(resultPair.first);
        playlistVideos.addAll(resultPair.second);

        if (mPlaylistCardAdapter != null) {
            mPlaylistCardAdapter.notifyItemRangeInserted(oldPlaylistSize, resultPair.second.size());
        }
    }

}
