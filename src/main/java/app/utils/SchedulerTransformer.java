/*
 * Provides one reusable RxJava transformer that runs upstream work on the io scheduler and
 * delivers results on the Android main thread.
 */
package app.utils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class SchedulerTransformer  {
    public static final ObservableTransformer SCHEDULERS = new ObservableTransformer() {
        @Override
        public io.reactivex.ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> schedulers() {
        // The raw transformer is cast to the caller's type; this works because it only changes
        // threads and leaves the items unchanged.
        return (ObservableTransformer<T, T>) SCHEDULERS;
    }
}
