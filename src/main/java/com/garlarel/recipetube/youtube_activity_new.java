/*
 * Plays a video with the androidyoutubeplayer view, lists related videos under it, and offers
 * download links for the video that is playing. The current id lives in the videoId field, seeded
 * from AppPrefs. Tapping a related video or pressing back changes that field, then reloads the
 * player and the download links; a tap also fetches a new related list. Each finished related-list
 * fetch is pushed onto history, which back pops to return to the earlier video and its list.
 * Download links come from a Retrofit call parsed into videoItemArrayList, which VideoLinkAdapter
 * reads directly, and a tapped link saves a file through DownloadTask after a storage permission
 * check.
 */
package com.garlarel.recipetube;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garlarel.recipetube.Adapter.PlaylistAdapter;
import com.garlarel.recipetube.Remote.DownloadTask;
import com.garlarel.recipetube.Remote.RetrofitClient;
import com.garlarel.recipetube.Remote.RetrofitInterface;
import com.garlarel.recipetube.Remote.VideoItem;
import com.garlarel.recipetube.playlist.NextListVideoAdapter;
import com.garlarel.recipetube.playlist.PlaylistVideos;
import com.garlarel.recipetube.utils.Utils;
import com.garlarel.recipetube.views.EmptyRecyclerView;
import com.garlarel.recipetube.views.FoodTextView;
import com.google.api.services.youtube.model.Video;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class youtube_activity_new extends AppCompatActivity {

    public static final String KEY = "YOUR_YOUTUBE_API_KEY";
    private static final int RECOVERY_REQUEST = 1;
    AppPrefs appPrefs;
    DbHelper dbHelper;
    FloatingActionButton fab_wishlist;
    View layoutMoreVideo;
    private EmptyRecyclerView mRecyclerView;
    private RecyclerView mLinkRecyclerView;
    NextListVideoAdapter nextListVideoAdapter;
    YouTubePlayer youTubePlayer;
    YouTubePlayerView youtubePlayerView;
    private FullScreenHelper fullScreenHelper = new FullScreenHelper(this);
    PlaylistVideos playlistVideos = new PlaylistVideos("");
   /**
    * This is a stack of pairs of video id and related list, with one entry per finished
    * related-list fetch; the last entry is what is on screen, and back steps down one.
    */
   ArrayList<Pair<String,PlaylistVideos>> history = new ArrayList<>();
   /**
    * This holds the current video's download links; it is cleared at the start of each
    * getDownloadLinks call and filled by that call's response.
    */
   ArrayList<VideoItem> videoItemArrayList = new ArrayList<>();
    /**
     * This is the id of the video being played; getDownloadLinks, loadNextVideoList, videoName and
     * the favourite button all read this field, so callers set it before calling them.
     */
    String videoId = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oyutube_new);
        this.appPrefs = new AppPrefs(this);
        this.dbHelper = new DbHelper(this);
        this.fab_wishlist = findViewById(R.id.fab_favourite);
        this.layoutMoreVideo = findViewById(R.id.layoutMoreVideo);
        this.mRecyclerView = findViewById(R.id.recyclerview);
        // llEmptylayout is registered as the related list's empty view.
        mRecyclerView.setEmptyView(findViewById(R.id.llEmptylayout));
        this.mLinkRecyclerView = findViewById(R.id.recyclerviewLinks);
        mLinkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // IMG1 holds the id that the opening list screen stored before starting this activity.
        videoId = appPrefs.getIMG1();

        nextListVideoAdapter = new NextListVideoAdapter(playlistVideos, new PlaylistAdapter.PostItemListener() {
            @Override
            public void onPostClick(String videoId) {
                // The tapped video becomes the current one; the player is reused once it has
                // started.
                youtube_activity_new.this.videoId = videoId;
                // youTubePlayer stays null until initialization succeeds, so a tap that comes
                // before that goes through loadPlayer instead.
                if (youTubePlayer != null) {
                    youTubePlayer.loadVideo(videoId,0);
                    getDownloadLinks();
                }else {
                    loadPlayer(videoId);
                }

                // The next list is fetched for the field videoId, the tapped video.
                loadNextVideoList();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(youtube_activity_new.this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(nextListVideoAdapter);
        this.fab_wishlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The title comes from videoName, so a video reached through the related list is
                // saved under its own title rather than the opening one.
                dbHelper.insertdata(videoId, videoName());
                Toast.makeText(getApplicationContext(), "Song Added to the Favourite Collection", Toast.LENGTH_SHORT).show();
            }
        });

        // The player will automatically release itself when the activity is destroyed.
// The player will automatically pause when the activity is stopped
// If you don't add YouTubePlayerView as a lifecycle observer, you will have to release it manually.
        youtubePlayerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(youtubePlayerView);

        // Player setup, the first download-link request and the first related-list fetch all start
        // here, and none waits for the others.
        loadPlayer(videoId);
        loadNextVideoList();


    } void  loadPlayer(final String videoId){
        // This initializes the player view; when it succeeds, the player is kept for reuse, a
        // ready listener is attached, and the full-screen listener is registered.
        youtubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull final YouTubePlayer initializedYouTubePlayer) {
                // The player is stored so that later taps and back presses call loadVideo on it
                // instead of initializing again.
                youTubePlayer = initializedYouTubePlayer;
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // Loading waits for onReady and starts at second 0; this videoId is the
                        // parameter captured when loadPlayer was called.
                        initializedYouTubePlayer.loadVideo(videoId, 0);
                    }
                });

                addFullScreenListenerToPlayer(initializedYouTubePlayer);

            }
        }, true);

        // This runs as soon as initialization is requested, using the field videoId, which every
        // caller sets to the same id as the parameter beforehand.
        getDownloadLinks();


    }
    void loadNextVideoList(){
        // The task runs with the application's shared YouTube client; result.first names the new
        // PlaylistVideos and result.second fills it.
        new YoutubeGetNextVideo(MyApplication.getInstance().getYoutube()) {
            @Override
            protected void onPostExecute(android.support.v4.util.Pair<String, List<Video>> result) {
                super.onPostExecute(result);
                playlistVideos = new PlaylistVideos(result.first);
                playlistVideos.addAll(result.second);

                // The entry is keyed by the videoId field as it is when the result arrives, and it
                // is pushed even when that id is already in history.
                history.add(new Pair<String, PlaylistVideos>(videoId, playlistVideos));

                nextListVideoAdapter.updatePlaylistVideos(playlistVideos);
            }
        }.execute(videoId);
    }

    @Override
    public void onBackPressed() {
        // Full screen is left first, so a back press in full screen does nothing else.
        if (youtubePlayerView.isFullScreen()) {

            youtubePlayerView.exitFullScreen();
        }

      else  if (history.size() > 1){
            // For example, with history [A, B] after a tap on B, back removes B and restores A
            // with its list without a new fetch; with only one entry, back falls through to the
            // default and closes the screen.
            history.remove(history.size() - 1);
            Pair<String, PlaylistVideos> pair = history.get(history.size() - 1);
            this.videoId = pair.first;
            this.playlistVideos = pair.second;

            if (youTubePlayer!=null){
                youTubePlayer.loadVideo(videoId,0);
                getDownloadLinks();
            }else {
                loadPlayer(videoId);
            }


            nextListVideoAdapter.updatePlaylistVideos(playlistVideos);
        }

        else {
            super.onBackPressed();
        }
    }

    private void addFullScreenListenerToPlayer(YouTubePlayer youTubePlayer) {
        youtubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // Entering full screen requests landscape and leaving it requests portrait, so
                // portrait stays requested after the first exit.
                youtube_activity_new.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenHelper.enterFullScreen();
                // The pause button is set as custom action 1 on each entry into full screen and
                // hidden again on exit.
                addCustomActionToPlayer(youTubePlayer);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                youtube_activity_new.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullScreenHelper.exitFullScreen();
                removeCustomActionFromPlayer();
            }
        });
    }
    private void addCustomActionToPlayer(YouTubePlayer youTubePlayer) {
        Drawable drawable = ContextCompat.getDrawable(youtube_activity_new.this, R.drawable.ic_pause_36dp);
        youtubePlayerView.getPlayerUIController().setCustomAction1(drawable, view -> {
            if(youTubePlayer != null) {
                youTubePlayer.pause();
            }
        });
    }

    // removes the custom action from the player
    private void removeCustomActionFromPlayer() {
        youtubePlayerView.getPlayerUIController().showCustomAction1(false);
    }


    /**
     * The title of the video playing: found in the related list it was tapped in, else the title
     * of the video this screen was opened with.
     */
    String videoName() {
        // Lists are searched from the oldest history entry, and the first match wins; if the id is
        // in no list, the name stored in AppPrefs by the opening screen is used.
        for (Pair<String, PlaylistVideos> entry : history) {
            for (Video video : entry.second) {
                if (video.getId().equals(videoId)) {
                    return video.getSnippet().getTitle();
                }
            }
        }
        return appPrefs.getNAME();
    }

    private void getDownloadLinks() {
        // The previous video's links go before this video's are asked for.
        videoItemArrayList.clear();
        // Detaching the adapter removes the old rows while the request is pending.
        mLinkRecyclerView.setAdapter(null);

        // The request is made for the field videoId as it is at call time.
        RetrofitClient.getRetrofitYoutubeClient().create(RetrofitInterface.class)
                .getVideolist(videoId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        try {
                            // A response that is not successful leaves the list empty and the link
                            // list detached, with no message.
                            if (response.isSuccessful()) {
                                String data = response.body().string();

                                // Each value of the top-level object is one link and the keys are
                                // used only to reach them; for example, an object with two keys
                                // yields two VideoItems in key iteration order.
                                JSONObject jsonObject = new JSONObject(data);
                                Gson gson = new Gson();
                                Iterator<String> iterator = jsonObject.keys();
                                while (iterator.hasNext()){
                                    String videoTag = iterator.next();
                                    // Each entry is parsed on its own, so a malformed entry is
                                    // skipped while the rest are kept.
                                    try {
                                        VideoItem videoItem = gson.fromJson(jsonObject.getJSONObject(videoTag).toString(), VideoItem.class);
                                        // Items are appended to the list that was cleared when
                                        // the request was made.
                                        videoItemArrayList.add(videoItem);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }


                                // The links have a list of their own, so the next-video list stays.
                                mLinkRecyclerView.setAdapter(new VideoLinkAdapter());
                                mLinkRecyclerView.setVisibility(View.VISIBLE);
                                // Once links are shown, layoutMoreVideo is hidden.
                                layoutMoreVideo.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any failure while reading or parsing the body is shown as a short
                            // toast with its message.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // Network failures show their message too, and the list stays cleared.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                });
    }



    class VideoLinkAdapter extends RecyclerView.Adapter<VideoLinkAdapter.LinkViewHolder> {
        private VideoLinkAdapter() {
        }

        @Override
        public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LinkViewHolder(LayoutInflater.from(youtube_activity_new.this)
                    .inflate(R.layout.item_download, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoLinkAdapter.LinkViewHolder holder, int position) {
            // Binding is passed to the holder, which reads videoItemArrayList by position.
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list, which holds the current video's links.
            return videoItemArrayList.size();
        }

        class LinkViewHolder extends RecyclerView.ViewHolder {
            FoodTextView txtDownload;


            public LinkViewHolder(View itemView) {
                super(itemView);
                txtDownload = itemView.findViewById(R.id.txtDownload);

            }

            void bind(final int pos) {

                final VideoItem videoItem = videoItemArrayList.get(pos);
                // The row shows only the link's format.
                txtDownload.setText(videoItem.format);
                itemView.setOnClickListener(view -> {

                    // Without write permission, a tap only asks for it with request code 101 and
                    // returns, so the user must tap again after granting it.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(youtube_activity_new.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        return;
                    }
                    // The file name is built from the playing video's title and the format, so a
                    // file that already exists stops the download.
                    final File file = Utils.getVideoFileName(videoName(),videoItem.format);

                    if (file.exists()) {
                        return;
                    }
                    // create a DownloadTask object
                    DownloadTask task = new DownloadTask(youtube_activity_new.this, file);
                    // set the listener object
                    task.SetListner(new DownloadTask.DownloadTaskListner() {
                        @Override
                        public void onCompleted(File file) {
                            // Only completion is reported to the user; cancel, dismiss and error
                            // do nothing here.
                            Toast.makeText(getApplicationContext(), "Video saved success fully", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void oncancel() {
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    // execute the task
                    task.execute(videoItem.url);


                });
            }
        }
    }


}
