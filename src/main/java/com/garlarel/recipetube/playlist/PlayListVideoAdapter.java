/*
 * RecyclerView adapter that shows a playlist's videos as cards with title, thumbnail and formatted
 * duration, and drives paging. Tapping a card saves the video id and title in AppPrefs and opens
 * youtube_activity_new with the id. When the last row binds and the list holds a next page token,
 * it calls a LastItemReachedListener, whose fetch appends to the same PlaylistVideos object this
 * adapter reads.
 */
package com.garlarel.recipetube.playlist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlarel.recipetube.AppPrefs;
import com.garlarel.recipetube.MyApplication;
import com.garlarel.recipetube.R;
import com.garlarel.recipetube.youtube_activity_new;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.squareup.picasso.Picasso;

public class PlayListVideoAdapter extends RecyclerView.Adapter<PlayListVideoAdapter.ViewHolder> {
    /**
     * Final and shared with the fragment that loads pages; new videos are added to this object and
     * then reported with notify calls, not swapped in.
     */
    private final PlaylistVideos mPlaylistVideos;



    /**
     * May be null, which turns paging off.
     */
    private final LastItemReachedListener mListener;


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

    public PlayListVideoAdapter(PlaylistVideos playlistVideos, LastItemReachedListener listener) {
        mPlaylistVideos = playlistVideos;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_video_card, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mPlaylistVideos.size() == 0) {
            return;
        }
       final Video video = mPlaylistVideos.get(position);
        VideoSnippet videoSnippet = video.getSnippet();
        VideoContentDetails videoContentDetails = video.getContentDetails();
        video.getStatistics();

        holder.mTitleText.setText(videoSnippet.getTitle());
        Picasso.with(holder.mContext)
                .load(videoSnippet.getThumbnails().getHigh().getUrl())
                .placeholder(R.drawable.video_placeholder)
                .into(holder.mThumbnailImage);
        // Set again on each bind, so a recycled card always opens the video it now shows.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and title are written to AppPrefs before the activity starts, in addition
                // to the id extra on the intent.
                new AppPrefs(MyApplication.getInstance()).setIMG1(video.getId());
                new AppPrefs(MyApplication.getInstance()).setNAME(video.getSnippet().getTitle());
                Intent intent=new Intent(holder.mContext,youtube_activity_new.class);
                intent.putExtra("id",video.getId());
                holder.mContext.startActivity(intent);


            }
        });
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "Watch \""+videoSnippet.getTitle()+"\" on YouTube");
                share.putExtra(Intent.EXTRA_TEXT, "http://www.youtube.com/watch?v=" + video.getId());
                share.setType("text/plain");
                holder.mContext.startActivity(share);



            }

        };

        // PT3M9S shows as 3:09: the seconds text "3M9" splits into 3 and 9, and the 9 is padded.
        holder.mDurationText.setText(parseDuration(videoContentDetails.getDuration()));

        // Paging is requested only from the last row and only while a token exists: with 50 videos
        // and a token, binding position 49 fires; once the final page leaves the token empty, no
        // call is made.
        if (mListener != null) {
            final String nextPageToken = mPlaylistVideos.getNextPageToken();
            if (!isEmpty(nextPageToken) && position == mPlaylistVideos.size() - 1) {
                // The listener is posted to run after this bind pass, because its fetch ends in
                // notifyItemRangeInserted and RecyclerView throws if it is told of changes while
                // computing a layout.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onLastItem(position, nextPageToken);
                    }
                });
            }
        }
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
        // Hours are cut out first and time is rebuilt with a PT prefix, so PT2H5M becomes hours
        // "2:" and time "PT5M".
        if (time.indexOf('H') > 0) {
            hours = time.substring(time.indexOf('T') + 1, time.indexOf('H')) + ":";
            time = "PT" + time.substring(time.indexOf('H') + 1);
        }
        boolean hasSeconds = time.indexOf('S') > 0;
        boolean hasMinutes = time.indexOf('M') > 0;
        String seconds;
        if (hasSeconds) {
            // Strips PT and any trailing S, leaving for example "5M" or "3M9".
            seconds = time.substring(2, time.length() - 1);
        } else {
            seconds = time.substring(2, time.length());
        }
        String minutes = "0";
        // With only minutes, seconds become 00, so PT5M is 5:00; with neither, as after PT2H,
        // minutes stay 0 and seconds become 00.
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
        // Minutes get a leading zero only after hours, so PT2H5M gives 2:05:00 while PT5M stays
        // 5:00.
        if (!hours.isEmpty() && minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        return hours + minutes + ":" + (seconds.length() == 1 ? "0" + seconds : seconds);
    }
}
