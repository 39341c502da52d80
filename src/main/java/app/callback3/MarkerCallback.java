/*
 * Marker view contract adding nothing beyond LoadingView; implementing it only tags a view type.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface MarkerCallback extends LoadingView {
}
