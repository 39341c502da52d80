package app.mvp;

import app.util.Preconditions;

import app.disposable.CompositeDisposable;
import app.disposable.Disposable;

/**
 * Base presenter holding a lifecycle delegate, a view and the disposables tied to them.
 */
public class BasePresenter<P extends PresenterLifecycle, V extends LoadingView> {

    public P p;

    public V v;

    public CompositeDisposable disposables;

    /**
     * Leaves p and v null; start and destroy check p before calling it.
     */
    public BasePresenter() {
        initialize();
    }

    public BasePresenter(P p, V v) {
        // Both checks run before any field is set, so a null argument leaves the fields
        // unassigned.
        Preconditions.checkNotNull(p, "%s cannot be null", PresenterLifecycle.class.getName());
        Preconditions.checkNotNull(v, "%s cannot be null", LoadingView.class.getName());
        this.p = p;
        this.v = v;
        initialize();
    }

    public void initialize() {

    }


    public void onCreate() {

    }


    /**
     * The composite is created lazily, and again after destroy has nulled it.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void start() {
        if (p != null) {
            p.onStart();
        }
        // Runs after p.onStart, so disposables added during onStart are cleared straight away.
        clearDisposables();
    }

    public void destroy() {
        clearDisposables();
        if (p != null) {
            p.onDestroy();
        }
        // Dropping p and v after onDestroy means a later start() does nothing.
        p = null;
        v = null;
        disposables = null;

    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
