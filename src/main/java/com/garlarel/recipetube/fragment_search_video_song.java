/*
 * Shows search results as a two-column staggered grid of video cards. The VideoItem list given to
 * the constructor is handed as is to CardAdapter, which fills each card with a title and a
 * thumbnail loaded from the item's own thumbnail URL. Tapping a card writes the item's id and
 * title into AppPrefs and starts youtube_activity_new, which takes that id as the first video to
 * play.
 */
package com.garlarel.recipetube;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlarel.recipetube.views.EmptyRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressLint("ValidFragment")
public class fragment_search_video_song extends Fragment {

    private EmptyRecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private StaggeredGridLayoutManager lLayout;
    /**
     * The list is held as given and read on every bind, count and click, so a null list makes
     * getItemCount throw.
     */
    private List<VideoItem> searchResults;
    AppPrefs appPrefs;

    @SuppressLint("ValidFragment")
    public fragment_search_video_song(List<VideoItem> searchResults) {
        this.searchResults = searchResults;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_song, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // AppPrefs is created here, so card clicks depend on the view having been created first.
        this.appPrefs = new AppPrefs(getActivity());

        // use a two-column staggered grid layout manager
        this.lLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(this.lLayout);
        // specify an adapter
        adapter = new CardAdapter(searchResults);
        recyclerView.setAdapter(adapter);
        return view;
    }

    class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
        List<VideoItem> items;

        class ViewHolder extends RecyclerView.ViewHolder {
            public CardView cardSearchView;
            public TextView textViewName;
            public ImageView youTubeThumbnailView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.textViewName = itemView.findViewById(R.id.textViewName);
                this.youTubeThumbnailView = itemView.findViewById(R.id.thumbnailview);
                this.cardSearchView = itemView.findViewById(R.id.card_list);
            }
        }

        public CardAdapter(List<VideoItem> items) {
            this.items = items;
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_view, parent, false));
        }

        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The tag holds the video id, but the click handler reads the id from the list again
            // rather than from the tag.
            holder.textViewName.setTag(this.items.get(position).getId());
            holder.textViewName.setText(this.items.get(position).getTitle());
            holder.cardSearchView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Id and title are looked up at click time with the position that was bound to
                    // this card.
                    appPrefs.setIMG1(CardAdapter.this.items.get(position).getId());
                    appPrefs.setNAME(CardAdapter.this.items.get(position).getTitle());
                    startActivity(new Intent(getActivity(), youtube_activity_new.class));
                }
            });
            // The thumbnail address comes straight from the item, not from a path built out of the
            // id.
            Picasso.with(getActivity()).load(this.items.get(position).getThumbnailURL()).into(holder.youTubeThumbnailView);
        }

        public int getItemCount() {
            return this.items.size();
        }
    }
}
