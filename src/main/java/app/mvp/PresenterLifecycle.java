/*
 * The two callbacks that BasePresenter forwards from its start and destroy methods.
 */
package app.mvp;

public interface PresenterLifecycle {
    void onStart();

    void onDestroy();
}
