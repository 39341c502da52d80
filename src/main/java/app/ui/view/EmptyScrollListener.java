package app.ui.view;

import scroll.ScrollListener;

/**
 * Scroll listener with every callback empty and every content edge reported as 0, for use where a
 * listener is required but nothing should react.
 */
public class EmptyScrollListener implements ScrollListener {
    @Override public int getContentBottom() { return 0; }

    @Override public int getContentLeft() { return 0; }

    @Override public int getContentRight() { return 0; }

    @Override public int getContentTop() { return 0; }

    @Override public void onScrollStarted(int totalScrolledX, int totalScrolledY) {}

    @Override public void onScrolled(int dx, int dy, float velocityX, boolean isWebBounce) {}

    @Override public void onScrollEnded(int dx, int dy, float velocityX, boolean isWebBounce) {}
}
