/*
 * No-op PresenterLifecycle for presenters that need no start or destroy work.
 */
package app.mvp;

public class EmptyPresenterLifecycle implements PresenterLifecycle {
    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
