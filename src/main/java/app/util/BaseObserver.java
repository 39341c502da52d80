package app.util;

import app.disposable.Disposable;

import app.observer.Observer2;

/**
 * Empty defaults, so subclasses override only the callbacks they need.
 */
public abstract class BaseObserver<T> implements Observer2<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

}
