/*
 * Shows a vertical list of video cards built from two parallel arrays, names and image ids, that
 * are passed to the constructor, and shows the shared interstitial ad once the view exists.
 * CardAdapter pairs the arrays into ListIetem rows. Each bound card loads a thumbnail for its id.
 * When a card is tapped, it stores that id and name in AppPrefs and starts youtube_activity_new,
 * which reads them back as the video to play.
 */
package com.garlarel.recipetube;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlarel.recipetube.views.EmptyRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's fragment-constructor check is silenced because the data arrives through a constructor
 * with arguments.
 */
@SuppressLint("ValidFragment")
public class fragment_new_video_song extends Fragment {

    private EmptyRecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    AppPrefs appPrefs;
    /**
     * These arrays are empty until the constructor replaces them; the adapter and the click
     * handlers both index them by position.
     */
    String[] name = new String[0];
    String[] image = new String[0];

    @SuppressLint("ValidFragment")
    public fragment_new_video_song(String[] n, String[] img) {
        this.name = n;
        this.image = img;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_song, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // AppPrefs is created here, so the card click handlers, which write to it, depend on the
        // view having been created first.
        this.appPrefs = new AppPrefs(getActivity());

        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // specify an adapter
        adapter = new CardAdapter(name, image);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad object is static on MainActivity and may be null; it is shown only once it
        // reports loaded, each time this view is created.
        if (MainActivity.mInterstitialAd != null) {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
            }
        }
    }

    class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
        List<ListIetem> items = new ArrayList<>();

        /**
         * Rows are counted from n, so img needs at least n.length entries or this throws
         * ArrayIndexOutOfBoundsException; with n of length 3, items gets three rows pairing n[0]
         * with img[0], n[1] with img[1], and n[2] with img[2].
         */
        public CardAdapter(String[] n, String[] img) {
            for (int i = 0; i < n.length; i++) {
                ListIetem item = new ListIetem();
                item.setName(n[i]);
                item.setImagePath(img[i]);
                this.items.add(item);
            }
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_view, parent, false));
        }

        public void onBindViewHolder(final ViewHolder holder, final int position) {
            ListIetem item = this.items.get(position);
            // The tag carries the fragment's image entry at this position, which the click handler
            // and the thumbnail load read back as a video id.
            holder.textViewName.setTag(image[position]);
            holder.textViewName.setText(item.getName());
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    appPrefs.setIMG1(holder.textViewName.getTag().toString());
                    appPrefs.setNAME(name[position]);
                    startActivity(new Intent(getActivity(), youtube_activity_new.class));
                }
            });
            // The thumbnail address is the YouTube image host path plus the trimmed tag, so an id
            // with surrounding spaces still resolves.
            Picasso.with(getActivity()).load("https://i.ytimg.com/vi/" + holder.textViewName.getTag().toString().trim() + "/0.jpg").into(holder.youTubeThumbnailView);
        }

        public int getItemCount() {
            return this.items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            public TextView textViewName;
            public ImageView youTubeThumbnailView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.textViewName = itemView.findViewById(R.id.textViewName);
                this.youTubeThumbnailView = itemView.findViewById(R.id.thumbnailview);
                this.cardView = itemView.findViewById(R.id.card_list);
            }
        }
    }
}
