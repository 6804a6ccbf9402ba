/*
 * Callback for when the last row binds, carrying the next page token.
 */
package com.garlarel.recipetube.playlist;

public interface LastItemReachedListener {
    void onLastItem(int position, String nextPageToken);
}
