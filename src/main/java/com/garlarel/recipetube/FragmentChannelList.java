/*
 * Shows every CHANNELS enum constant as a vertical list of cards, each with its label and an image
 * loaded by Glide, and opens that channel's playlist when a card is tapped. onCreateView inflates
 * the layout, hooks the EmptyRecyclerView to its empty-state view and attaches CardMenuAdapter
 * over the enum's values array. The adapter reads each constant's name, id and image fields
 * directly. A tap swaps the activity's frame_container content for a PlayListFragment built from
 * that channel's id. The transaction is pushed on the back stack, so Back returns to this list.
 */
package com.garlarel.recipetube;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlarel.recipetube.channels.CHANNELS;
import com.garlarel.recipetube.playlist.PlayListFragment;
import com.garlarel.recipetube.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentChannelList  extends Fragment {


    /**
     * values() returns a new array in declaration order, so cards appear in the order the enum
     * declares its constants and the adapter indexes straight into this array by position.
     */
    CHANNELS[] menuList = CHANNELS.values();
    ProgressBar progressBar;
    LinearLayout lloutDashboard;
    private Handler handler;
    private RecyclerView.LayoutManager lloutmanagerMenu, Sliderlloutmanager;
    private RecyclerView.Adapter adaper_Menu;
    private EmptyRecyclerView recyclerview;
    List<CHANNELS> newList;

    AppPrefs appPrefs;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        progressBar = view.findViewById(R.id.recyclerView);

        lloutDashboard = view.findViewById(R.id.frame_layout_main);
        handler = new Handler();
        newList = new ArrayList<>();


        appPrefs = new AppPrefs(getActivity());

        Sliderlloutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview = view.findViewById(R.id.recyclerview);

        // The item set never changes after creation, so a fixed size lets RecyclerView skip
        // re-measuring itself on adapter updates.
        recyclerview.setHasFixedSize(true);
        recyclerview.setEmptyView(view.findViewById(R.id.llEmptylayout));

        lloutmanagerMenu = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(lloutmanagerMenu);

        // The adapter keeps this array reference, so the fragment and the adapter share one
        // CHANNELS array.
        adaper_Menu = new CardMenuAdapter(menuList);

        recyclerview.setAdapter(adaper_Menu);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    public class CardMenuAdapter extends RecyclerView.Adapter<CardMenuAdapter.ViewHolder> {

        CHANNELS[] items;

        public CardMenuAdapter(CHANNELS[] items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_channel_item, viewGroup, false));
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            // Uses the constant's own name field, not Enum.name(), so the label is whatever text
            // the enum stores for it.
            viewHolder.txtLabel.setText(items[position].name);

            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // replace removes whatever fragment is in frame_container at the time.
                    // addToBackStack(null) records the change without a name, so Back pops it and
                    // restores this list.
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, android.R.anim.fade_out)
                            .replace(R.id.frame_container, new PlayListFragment().newInstance(items[position].id))
                            .addToBackStack(null)
                            .commit();
                }
            });
            // Glide ties the load to the image view's context and shows default_profile_image both
            // while the image loads and if loading fails.
            Glide.with(viewHolder.ivChannel.getContext())
                    .load(items[position].image)
                    .placeholder(R.drawable.default_profile_image)
                    .error(R.drawable.default_profile_image)
                    .into(viewHolder.ivChannel);

        }

        @Override
        public int getItemCount() {
            // One row per enum constant; the count never changes.
            return items.length;
        }

        /**
         * Holds the three child views of list_channel_item so binding does not repeat
         * findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtLabel;
            CardView cardView;
            AppCompatImageView ivChannel;

            public ViewHolder(View itemView) {
                super(itemView);
                txtLabel = itemView.findViewById(R.id.txtLabel);
                cardView = itemView.findViewById(R.id.card_menu);
                ivChannel = itemView.findViewById(R.id.ivChannel);

            }

        }

    }
}
