/*
 * Binds each Item of a PlaylistArray into a card that shows the snippet's title and standard
 * thumbnail, which Picasso loads. Tapping a card passes that item's id to PostItemListener.
 * Binding the final row hands its position and the array's next-page token to
 * LastItemReachedListener on a later main-thread turn. The caller swaps in another array through
 * updatePlaylist, which redraws the list.
 */
package com.garlarel.recipetube.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlarel.recipetube.Mode.Item;
import com.garlarel.recipetube.R;
import com.garlarel.recipetube.playlist.LastItemReachedListener;
import com.garlarel.recipetube.playlist.PlaylistArray;
import com.squareup.picasso.Picasso;

/**
 * Lists a channel's playlists (title and thumbnail), reports a tap by playlist id, and asks for the
 * next page when the last row is bound.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    private final Context mContext;
    private PlaylistArray mPlaylists;
    private final PostItemListener mListener;
    private final LastItemReachedListener mLastItemListener;

    public interface PostItemListener {
        void onPostClick(String id);
    }

    public PlaylistAdapter(Context context, PlaylistArray playlists, PostItemListener listener,
                           LastItemReachedListener lastItemListener) {
        mContext = context;
        // Held by reference, so each bind reads the caller's list as it stands then.
        mPlaylists = playlists;
        mListener = listener;
        mLastItemListener = lastItemListener;
    }

    public void updatePlaylist(PlaylistArray playlists) {
        mPlaylists = playlists;
        // Redraws every row, since no per-row change between the old and new arrays is worked out.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_card_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Item item = mPlaylists.get(position);
        holder.title.setText(item.getSnippet().getTitle());
        Picasso.with(mContext)
                .load(item.getSnippet().getThumbnails().getStandard().getUrl())
                .placeholder(R.drawable.video_placeholder)
                .into(holder.thumbnail);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured when the card is bound, so a recycled card reports the item
                // it shows now.
                mListener.onPostClick(item.getId());
            }
        });
        // With 5 rows, binding position 4 fires this, and it fires again whenever that row is
        // rebound, even when the token is null.
        if (position == mPlaylists.size() - 1) {
            // Read now, not when the runnable runs, so an array swapped in before then can't
            // change the token passed on.
            final String nextPageToken = mPlaylists.getNextPageToken();
            // Posted, because the listener changes the adapter's data, which a bind pass forbids.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    mLastItemListener.onLastItem(position, nextPageToken);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPlaylists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final ImageView thumbnail;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_list);
            thumbnail = itemView.findViewById(R.id.thumbnailview);
            title = itemView.findViewById(R.id.textViewName);
        }
    }
}
