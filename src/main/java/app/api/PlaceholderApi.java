/*
 * Adds nothing to EmptyPresenterLifecycle and implements no callback interface.
 */
package app.api;

import app.mvp.EmptyPresenterLifecycle;

public class PlaceholderApi extends EmptyPresenterLifecycle {
}
