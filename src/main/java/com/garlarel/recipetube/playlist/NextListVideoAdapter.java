/*
 * RecyclerView adapter that shows a PlaylistVideos list as cards with title, high-resolution
 * thumbnail and formatted duration. Tapping a card passes the video id to a
 * PlaylistAdapter.PostItemListener, so the host decides what happens next. The whole list can be
 * replaced through updatePlaylistVideos, which redraws every row; unlike PlayListVideoAdapter, it
 * never asks for further pages.
 */
package com.garlarel.recipetube.playlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlarel.recipetube.Adapter.PlaylistAdapter;
import com.garlarel.recipetube.R;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.squareup.picasso.Picasso;

public class NextListVideoAdapter extends RecyclerView.Adapter<NextListVideoAdapter.ViewHolder> {
    /**
     * Not final, so updatePlaylistVideos can swap it; getItemCount and onBindViewHolder always
     * read the list held now.
     */
    private PlaylistVideos mPlaylistVideos;
    private final PlaylistAdapter.PostItemListener mListener;

    /**
     * Looks up the card's views once per inflated row, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View content;
        public final Context mContext;
        public final TextView mTitleText;
        public final ImageView mThumbnailImage;
        public final TextView mDurationText;
        public final TextView mViewCountText;
        public ViewHolder(View content) {
            super(content);
            this.content = content;
            mContext = content.getContext();
            mTitleText = content.findViewById(R.id.video_title);
            mThumbnailImage = content.findViewById(R.id.video_thumbnail);
            mDurationText = content.findViewById(R.id.video_dutation_text);
            mViewCountText = content.findViewById(R.id.video_view_count);
        }
    }

    public NextListVideoAdapter(PlaylistVideos playlistVideos, PlaylistAdapter.PostItemListener listener) {
        mPlaylistVideos = playlistVideos;
        mListener = listener;
    }

    /**
     * A full refresh is reported because the new list may differ in size and order from the old
     * one, so no narrower change can be named.
     */
    public void updatePlaylistVideos(PlaylistVideos videos){
        mPlaylistVideos = videos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_next_video_card, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding when the list holds no videos.
        if (mPlaylistVideos.size() == 0) {
            return;
        }

        final Video video = mPlaylistVideos.get(position);
        VideoSnippet videoSnippet = video.getSnippet();
        VideoContentDetails videoContentDetails = video.getContentDetails();
        video.getStatistics();

        holder.mTitleText.setText(videoSnippet.getTitle());
        // Picasso loads the image asynchronously and shows video_placeholder until it arrives.
        Picasso.with(holder.mContext)
                .load(videoSnippet.getThumbnails().getHigh().getUrl())
                .placeholder(R.drawable.video_placeholder)
                .into(holder.mThumbnailImage);
        // A new listener is set on every bind, so a recycled row always reports the video it now
        // shows; a null listener makes taps do nothing.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onPostClick(video.getId());
                }
            }
        });

        // The raw duration from the content details is reformatted by parseDuration; PT12M5S shows
        // as 12:05 because "12M5" splits into 12 and 5 and the 5 is padded.
        holder.mDurationText.setText(parseDuration(videoContentDetails.getDuration()));
    }
    @Override
    public int getItemCount() {
        return mPlaylistVideos.size();
    }

    private boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    // Turns an ISO 8601 duration such as PT4M13S into m:ss, and PT1H2M3S into h:mm:ss
    private String parseDuration(String time) {
        String hours = "";
        // Hours are split off first and the rest is rebuilt with a PT prefix, so the code below
        // always sees a minutes-and-seconds string: PT1H30S gives hours "1:" and time "PT30S".
        if (time.indexOf('H') > 0) {
            hours = time.substring(time.indexOf('T') + 1, time.indexOf('H')) + ":";
            time = "PT" + time.substring(time.indexOf('H') + 1);
        }
        boolean hasSeconds = time.indexOf('S') > 0;
        boolean hasMinutes = time.indexOf('M') > 0;
        String seconds;
        if (hasSeconds) {
            // Drops the PT prefix and, if present, the trailing S: PT12M5S becomes "12M5".
            seconds = time.substring(2, time.length() - 1);
        } else {
            seconds = time.substring(2, time.length());
        }
        String minutes = "0";
        // Each branch picks minutes and seconds from what remains: PT45S gives 0:45, PT5M gives
        // 5:00, and the bare PT left after hours gives 00 seconds, so PT1H shows as 1:00:00.
        if (hasMinutes && hasSeconds) {
            String[] parts = seconds.split("M");
            minutes = parts[0];
            seconds = parts[1];
        } else if (hasMinutes) {
            minutes = seconds.substring(0, seconds.indexOf('M'));
            seconds = "00";
        } else if (!hasSeconds) {
            seconds = "00";
        }
        // Single-digit seconds are padded: "PT4M7S" gives "4:07". Minutes are padded only after
        // hours: "PT1H2M3S" gives "1:02:03".
        if (!hours.isEmpty() && minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        return hours + minutes + ":" + (seconds.length() == 1 ? "0" + seconds : seconds);
    }
}
