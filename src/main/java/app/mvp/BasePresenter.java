/*
 * Holds a lifecycle object, a view and a lazily created set of RxJava disposables, and ties them
 * to start and destroy calls. Both constructors call initialize last, so in the two-argument form
 * a subclass hook already sees presenter and view set. destroy clears the disposables, forwards
 * onDestroy, then drops every reference; an addDisposable after destroy simply creates a fresh
 * CompositeDisposable.
 */
package app.mvp;

import app.util.Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<P extends PresenterLifecycle, V extends LoadingView> {

    public P presenter;

    public V view;

    /**
     * Null until the first addDisposable, which is why clearDisposables checks for null before
     * clearing.
     */
    public CompositeDisposable disposables;

    public BasePresenter() {
        initialize();
    }

    public BasePresenter(P p, V v) {
        // Fails fast with a NullPointerException naming the interface, before any field is
        // assigned.
        Preconditions.checkNotNull(p, "%s cannot be null", PresenterLifecycle.class.getName());
        Preconditions.checkNotNull(v, "%s cannot be null", LoadingView.class.getName());
        this.presenter = p;
        this.view = v;
        initialize();
    }

    /**
     * Empty hook run at the end of each constructor; subclasses override it for their own setup.
     */
    public void initialize() {

    }


    public void onCreate() {

    }


    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void start() {
        if (presenter != null) {
            presenter.onStart();
        }
        // Runs after presenter.onStart, so disposables added during onStart are cleared straight away.
        clearDisposables();
    }

    public void destroy() {
        clearDisposables();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Dropping presenter and view after onDestroy means a later start() does nothing.
        presenter = null;
        view = null;
        disposables = null;

    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
