/*
 * Switches an activity between immersive full screen and normal display, hiding or showing a
 * chosen set of views together with the system bars. The views given to the constructor are stored
 * once and used by both enterFullScreen and exitFullScreen, so the views that were hidden are the
 * same ones shown again. The two calls may be made in any order and repeated.
 */
package com.garlarel.recipetube;

import android.app.Activity;
import android.view.View;

public class FullScreenHelper {

    private Activity context;
    private View[] views;

    /**
     * The views are varargs; with none given, only the system bars are toggled.
     */
    public FullScreenHelper(Activity activity, View... views) {
        this.views = views;
        this.context = activity;
    }

    public void enterFullScreen() {

        // 配置全屏模式
        hideSystemUI(context.getWindow().getDecorView());

        // GONE removes the views from layout as well as from sight, so the remaining content can
        // take over their space.
        for (View view : views) {
            // Hide the view
            view.setVisibility(View.GONE);
            // Request a redraw
            view.invalidate();
        }
    }

    public void exitFullScreen() {

        // 恢复系统UI
        showSystemUI(context.getWindow().getDecorView());

        for (View view : views) {
            // Show the view
            view.setVisibility(View.VISIBLE);
            // Request a redraw
            view.invalidate();
        }
    }

    private void hideSystemUI(View decorView) {
        // Enables sticky immersive mode.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide navigation bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // Hide status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Sticky immersive mode lets a swipe from the edge show the bars for a moment; they hide
        // again without the app handling the event.
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void showSystemUI(View decorView) {
        // Shows the system bars by clearing all flags
        // except SYSTEM_UI_FLAG_LAYOUT_STABLE.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
    }


}
