/*
 * Shows a list of local videos as rows with a thumbnail, duration, title and date, and lets the
 * user play, delete or share each one. Each bind fills the row's views, sets a tap handler that
 * opens the video's path in VideoPlayActivity, and installs a fresh toolbar menu whose listener
 * keeps the bound VideoData. Menu actions find that item's current index in the shared list at
 * click time. A confirmed delete removes the entry from the list, deletes its file and tells the
 * RecyclerView the row is gone. Sharing sends the file URI to a system chooser.
 */
package com.garlarel.recipetube.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlarel.recipetube.Model.VideoData;
import com.garlarel.recipetube.MyApplication;
import com.garlarel.recipetube.R;
import com.garlarel.recipetube.VideoPlayActivity;
import com.garlarel.recipetube.utils.FileUtils;
import com.garlarel.recipetube.utils.UriUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.Holder> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter change together when a
     * row is deleted.
     */
    private ArrayList<VideoData> mVideoDatas;
    private Context mContext;

    public VideoAlbumAdapter(Context context, ArrayList<VideoData> videoDatas) {
        this.mVideoDatas = videoDatas;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mVideoDatas.size();
    }

    @Override
    public void onBindViewHolder(VideoAlbumAdapter.Holder holder, final int position) {
        holder.tvDuration.setText(FileUtils.getDuration(mVideoDatas.get(position).videoDuration));
        Glide.with(mContext)
                .load(mVideoDatas.get(position).videoFullPath)
                .into(holder.ivPreview);
        holder.tvFileName.setText(mVideoDatas.get(position).videoName);
        // dateTaken is boxed as a Long and formatted as a date in the default locale's date style.
        holder.tvVideoDate.setText(DateFormat.getDateInstance().format(Long.valueOf(mVideoDatas.get(position).dateTaken)));

        // Keep the bound item itself so later removals don't shift which video is played
        final VideoData boundVideo = mVideoDatas.get(position);
        holder.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                // NEW_TASK is needed when mContext is not an Activity, since starting an activity
                // from another context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(Intent.EXTRA_TEXT, boundVideo.videoFullPath);
                mContext.startActivity(intent);
            }
        });
        // The listener gets the VideoData rather than the position, so it still points at the
        // right video after earlier rows are removed.
        menu(holder.toolbar, R.menu.home_item_exported_video_local_menu,
                new MenuItemClickListener(mVideoDatas.get(position))
        );
    }
    @Override
    public VideoAlbumAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(
                LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.list_item_published_video,
                                parent,
                                false));
    }

    public class Holder extends RecyclerView.ViewHolder {

        private View clickable;
        private ImageView ivPreview;
        private TextView tvDuration, tvFileName, tvVideoDate;
        private Toolbar toolbar;

        public Holder(View itemView) {
            super(itemView);

            clickable = itemView.findViewById(R.id.list_item_video_clicker);
            ivPreview = itemView.findViewById(R.id.list_item_video_thumb);
            tvDuration = itemView.findViewById(R.id.list_item_video_duration);
            tvFileName = itemView.findViewById(R.id.list_item_video_title);
            tvVideoDate = itemView.findViewById(R.id.list_item_video_date);

            toolbar = itemView.findViewById(R.id.list_item_video_toolbar);
        }
    }

    /**
     * The menu is cleared before inflating because holders are recycled, and re-inflating into a
     * used toolbar would add duplicate items.
     */
    public synchronized void menu(Toolbar toolbar, int menuId, Toolbar.OnMenuItemClickListener listener) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menuId);
        toolbar.setOnMenuItemClickListener(listener);
    }

    private class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

        VideoData videoData;

        public MenuItemClickListener(VideoData data) {
            videoData = data;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The index is looked up on each click because deletions since binding may have
            // shifted this item's position.
            final int position = mVideoDatas.indexOf(videoData);

            switch (item.getItemId()) {
                case R.id.action_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Delete Video !");
                    builder.setMessage("Are you sure to delete " +
                            mVideoDatas.get(position).videoName + " ?");

                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // remove() returns the removed entry, so its path is read and the list
                            // updated in one step before the file is deleted.
                            FileUtils.deleteFile(
                                    new File(
                                    mVideoDatas.remove(position).videoFullPath));
                            // The list is changed before this call so the adapter's count already
                            // matches when the RecyclerView removes and shifts rows.
                            notifyItemRemoved(position);
                        }
                    });
                    // A null listener makes Cancel just close the dialog and leave the list and
                    // file untouched.
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    break;
                case R.id.action_share_native:
                    // The file is sent as an EXTRA_STREAM URI built by UriUtils from the
                    // application instance, not as a raw path.
                    File shareFile = new File(mVideoDatas.get(position).videoFullPath);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, mVideoDatas.get(position).videoName);
                    intent.putExtra(Intent.EXTRA_TITLE, mVideoDatas.get(position).videoName);
                    intent.putExtra(Intent.EXTRA_STREAM,
                            UriUtils.fromFile(MyApplication.getInstance(),
                                    shareFile));

                    // On API 24 and above the grant flags let the receiving app open the shared
                    // URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }

                    // The chooser lets the user pick the target app and is started with the same
                    // context as playback.
                    mContext.startActivity(Intent.createChooser(intent, "Share Video"));
                    break;
            }

            return false;
        }
    }
}
