/*
 * RxJava Observer with empty onSubscribe, onNext and onError, so subclasses supply onComplete and
 * override only what they need.
 */
package app.util;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

public abstract class BaseObserver<T> implements Observer<T> {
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
