/*
 * Fragment that lists a channel's playlists and pages through them with Retrofit. The channel id
 * comes from the "id" argument; getPlaylistData fetches the first page into a fresh PlaylistArray.
 * When PlaylistAdapter reports the last row with a next page token, the next page is fetched and
 * appended through handleGetPlaylistResult. Tapping a playlist replaces this fragment with a
 * PlayListVideosFragment for that playlist id and puts the change on the back stack.
 */
package com.garlarel.recipetube.playlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlarel.recipetube.Adapter.PlaylistAdapter;
import com.garlarel.recipetube.MainActivity;
import com.garlarel.recipetube.Mode.Playlist;
import com.garlarel.recipetube.MyApplication;
import com.garlarel.recipetube.R;
import com.garlarel.recipetube.Remote.RetrofitClient;
import com.garlarel.recipetube.Remote.RetrofitInterface;
import com.garlarel.recipetube.channels.CHANNELS;
import com.garlarel.recipetube.views.EmptyRecyclerView;
import com.garlarel.recipetube.views.ErrorMessageLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayListFragment extends Fragment {

    PlaylistAdapter playlistAdapter;
    /**
     * Starts as an empty list so PlaylistAdapter has data before the first page arrives;
     * getPlaylistData later replaces it, and later pages are appended to whichever list the field
     * then holds.
     */
    PlaylistArray playlistArrayList = new PlaylistArray("");
    RetrofitInterface retrofitInterface;
    EmptyRecyclerView recyclerView;
    String id = CHANNELS.GUJARATI_VIDEO.id;
    private ProgressBar progressBar;
    private ErrorMessageLayout errorMessageLayout;
    private TextView tvMessage;

    /**
     * Sets the arguments on this instance and returns it, so callers write new
     * PlayListFragment().newInstance(id); onViewCreated reads the "id" argument and needs it to be
     * set.
     */
    public PlayListFragment newInstance(String id) {
        Bundle arg = new Bundle();
        arg.putString("id", id);
        setArguments(arg);
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows MainActivity's interstitial ad if one has finished loading, each time this view is
        // created.
        if (MainActivity.mInterstitialAd != null && MainActivity.mInterstitialAd.isLoaded()) {
            MainActivity.mInterstitialAd.show();
        }
        progressBar=view.findViewById(R.id.progressBar);
        errorMessageLayout=view.findViewById(R.id.errorView);
        tvMessage=view.findViewById(R.id.tvMessage);
        progressBar.setVisibility(View.VISIBLE);

        // getArguments() is null unless newInstance was called, and this line then throws.
        id = getArguments().getString("id");
        // Runs before playlistAdapter is built; enqueue returns at once and the callback comes
        // later, by which time the adapter below exists.
        getPlaylistData();


        playlistAdapter = new PlaylistAdapter(view.getContext(), playlistArrayList, new PlaylistAdapter.PostItemListener() {
            @Override
            public void onPostClick(String id) {
                // Here id is the tapped item's id, not the channel id field; it becomes
                // PlayListVideosFragment's playlist id, and addToBackStack lets Back return to
                // this list.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_up, android.R.anim.fade_out)
                        .replace(R.id.frame_container, new PlayListVideosFragment().newInstance(id))
                        .addToBackStack(null)
                        .commit();
            }
        }, new LastItemReachedListener() {
            @Override
            public void onLastItem(int position, String nextPageToken) {
                // An empty or null token means there are no more pages, so paging stops here.
                if (TextUtils.isEmpty(nextPageToken)) {
                    return;
                }

                retrofitInterface = RetrofitClient.getRetrofitClient().create(RetrofitInterface.class);
                // Asks for the same channel again, this time for the page after nextPageToken.
                Call<Playlist> call = retrofitInterface.getPlaylist2(id, "YOUR_API_KEY", nextPageToken);
                call.enqueue(new Callback<Playlist>() {
                    @Override
                    public void onResponse(@NonNull Call<Playlist> call, @NonNull Response<Playlist> response) {
                        handleGetPlaylistResult(response);
                    }

                    @Override
                    public void onFailure(@NonNull Call<Playlist> call, @NonNull Throwable t) {
                        Toast.makeText(MyApplication.getInstance(), t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });


            }
        });
        recyclerView = getView().findViewById(R.id.recyclerview);
        recyclerView.setEmptyView(getView().findViewById(R.id.llEmptylayout));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(playlistAdapter);


    }

    /**
     * Appends one page: the old size is read before addAll so the insert range starts where the
     * new rows go, e.g. 20 old and 20 new items report positions 20 to 39. Unsuccessful responses
     * leave the list untouched.
     */
    private void handleGetPlaylistResult(Response<Playlist> response) {

        try {

            if (response.isSuccessful()) {
                // Populate the RecyclerView with the result
                int oldPlaylistSize = playlistArrayList.size();

                // Stores the page's token so the adapter can request the page after this one; a
                // null token ends paging.
                playlistArrayList.setNextPageToken(response.body().getNextPageToken());
                playlistArrayList.addAll(response.body().getItems());

                if (playlistAdapter != null) {
                    playlistAdapter.notifyItemRangeInserted(oldPlaylistSize, response.body().getItems().size());
                }
            }
        } catch (Exception e) {

        }
    }

    private void getPlaylistData() {
        retrofitInterface = RetrofitClient.getRetrofitClient().create(RetrofitInterface.class);
        Call<Playlist> call = retrofitInterface.getPlaylist2(id, "YOUR_API_KEY");
        call.enqueue(new Callback<Playlist>() {
            @Override
            public void onResponse(@NonNull Call<Playlist> call, @NonNull Response<Playlist> response) {

                try {
                    // Builds a new list for the first page instead of reusing the placeholder, and
                    // hands it to the adapter with updatePlaylist.
                    playlistArrayList = new PlaylistArray(id);
                    playlistArrayList.setNextPageToken(response.body().getNextPageToken());
                    playlistArrayList.addAll(response.body().getItems());
                    playlistAdapter.updatePlaylist(playlistArrayList);
                    tvMessage.setText("No Result Found");

                    // The progress bar is hidden on success, on an exception and on failure alike.
                    progressBar.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                    tvMessage.setText("No Result Found");
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Playlist> call, @NonNull Throwable t) {
                Toast.makeText(MyApplication.getInstance(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                tvMessage.setText("No Result Found");
            }
        });
    }


}
