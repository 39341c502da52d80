package app.ui;

import app.rx.Observable;
import app.rx.ObservableSource;
import app.rx.ObservableTransformer;
import app.rxandroid.AndroidSchedulers;
import app.schedulers.SchedulerProvider;

public class RxSchedulers {
    /**
     * Does upstream work on the IO scheduler and delivers results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Both subscription and delivery happen on the main thread.
     */
    public static <T> ObservableTransformer<T, T> mainToMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
