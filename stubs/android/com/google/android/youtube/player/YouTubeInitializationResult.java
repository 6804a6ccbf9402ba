/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why a player could not
 * start, whether the user can mend it, and the dialog that tells how.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS(false, null),
    SERVICE_MISSING(true, "Install the YouTube app to play this video."),
    SERVICE_DISABLED(true, "Enable the YouTube app to play this video."),
    INTERNAL_ERROR(false, null);

    private final boolean recoverable;
    private final String help;

    YouTubeInitializationResult(boolean recoverable, String help) {
        this.recoverable = recoverable;
        this.help = help;
    }

    public boolean isUserRecoverableError() {
        return recoverable;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(help).setPositiveButton(android.R.string.ok, null).create();
    }
}
