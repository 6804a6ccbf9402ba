package com.garlarel.recipetube.Remote;

import com.garlarel.recipetube.Mode.Playlist;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitInterface {

    /** First page of a channel's playlists. */
    @GET("playlists?part=snippet&maxResults=5")
    Call<Playlist> getPlaylist2(@Query("channelId") String channelId, @Query("key") String key);

    /** The page of a channel's playlists that pageToken names. */
    @GET("playlists?part=snippet&maxResults=5")
    Call<Playlist> getPlaylist2(@Query("channelId") String channelId, @Query("key") String key,
                                @Query("pageToken") String pageToken);

    /** The download links of a video: a JSON object of {format, url} entries. */
    @GET("links/{videoId}")
    Call<ResponseBody> getVideolist(@Path("videoId") String videoId);
}
