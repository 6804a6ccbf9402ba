/*
 * Searches YouTube for the keyword passed in the launching intent and lists the results as
 * tappable cards. onCreate sets up the toolbar with the keyword as title and may show
 * MainActivity's shared interstitial ad. It then calls searchOnYoutube, which runs
 * YoutubeConnector.search on a background thread and posts back through the Handler to install
 * CardAdapter. A tap stores the video's id and title in AppPrefs and starts youtube_activity_new
 * with an intent that has no extras, so the selection is left only in preferences.
 */
package com.garlarel.recipetube;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlarel.recipetube.views.EmptyRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Main2Activity extends AppCompatActivity {
 String title = null;
    private EmptyRecyclerView recyclerView;

    private RecyclerView.Adapter adapter;
    private StaggeredGridLayoutManager lLayout;
  ProgressBar progressBar;

    AppPrefs appPrefs;
    private List<VideoItem> searchMainResults;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        handler = new Handler();
        progressBar=findViewById(R.id.progressBar) ;
        // The keyword is both the toolbar title and the search query; when the extra is absent the
        // default title stays and no search is started.
        title = getIntent().getStringExtra("keyword");

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (title != null) {
            toolbar.setTitle(title);
        }
        // Toolbar draws its title in a child TextView, so the font is changed by walking the
        // children and restyling each TextView. This runs after setTitle so the title view already
        // exists when a keyword was given.
        for(int i=0;i<toolbar.getChildCount();i++){
            View view = toolbar.getChildAt(i);

            if(view instanceof TextView){
                TextView txtView = (TextView)view;

                txtView.setTypeface(Typeface.create("sans-serif-black",Typeface.BOLD));
            }
        }

        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so the Up arrow is enabled only once
        // setSupportActionBar has installed the toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        appPrefs = new AppPrefs(getApplicationContext());

        lLayout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(rvLayoutManager);

        // The ad shows only when more than MainActivity.FORTEEN_SECONG milliseconds have passed
        // since the stored timestamp and the shared ad exists and is loaded. With no stored
        // timestamp, getTIMESTAMP returns -1, so the difference is currentTimeMillis + 1 and the
        // time check passes.
        if ((System.currentTimeMillis() - appPrefs.getTIMESTAMP()) > MainActivity.FORTEEN_SECONG) {
            if (MainActivity.mInterstitialAd != null) {
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                }
            }

        }
        if (title != null) {

            searchOnYoutube(title);
        }

    }

    private void searchOnYoutube(final String keywords) {
         progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        // The network search runs off the main thread. Only the view changes are posted through
        // handler, which was created on the main thread in onCreate, so its runnables run there.
        new Thread() {
            public void run() {
                YoutubeConnector yc = new YoutubeConnector(getApplicationContext());
                searchMainResults = yc.search(keywords);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result leaves the progress bar visible and the list hidden. An
                        // empty list is still installed, so the adapter must cope with a size of
                        // zero.
                        if (searchMainResults != null) {
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter = new CardAdapter(searchMainResults);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
            }
        }.start();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow arrives as android.R.id.home, and finishing returns to whichever
        // activity launched this search.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Adapter over the search results; it holds the same list object that searchOnYoutube
     * received.
     */
    class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        List<VideoItem> items;

        public CardAdapter(List<VideoItem> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_card_view, viewGroup, false));
        }


        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

            // The video id is also stored as the title view's tag.
            viewHolder.textViewName.setTag(items.get(position).getId());
            viewHolder.textViewName.setText(items.get(position).getTitle());

            viewHolder.cardSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both values are committed before startActivity is called, so they are
                    // already saved when the next activity is launched.
                    appPrefs.setIMG1(items.get(position).getId());
                    appPrefs.setNAME(items.get(position).getTitle());



                    startActivity(new Intent(getApplicationContext(), youtube_activity_new.class));
                }
            });
            // Picasso fetches the thumbnail URL into the card's image view.
            Picasso.with(getApplicationContext()).load(items.get(position).getThumbnailURL()).into(viewHolder.youTubeThumbnailView);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public TextView textViewName;
            public ImageView youTubeThumbnailView;
            public CardView cardSearchView;

            public ViewHolder(View itemView) {
                super(itemView);
                textViewName = itemView.findViewById(R.id.textViewName);
                youTubeThumbnailView = itemView.findViewById(R.id.thumbnailview);
                cardSearchView = itemView.findViewById(R.id.card_list);
            }

        }

    }
}
