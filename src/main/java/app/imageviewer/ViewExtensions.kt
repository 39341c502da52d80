/*
 * View and Context helpers: a throttled click handler tied to the host activity's lifecycle,
 * activity lookup through context wrappers, and non-attaching inflation.
 */
package app.imageviewer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.zalronor.fantas.imageviewer.LifecycleDisposable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

fun View.setOnClickCallback(callback: (View) -> Unit) {

    val throttleInterval = 500L  // 防抖间隔，单位为毫秒

    // Replaces any existing click listener. throttleFirst passes the first click and drops the
    // rest for 500 ms, so clicks at 0, 200 and 600 ms run the callback at 0 and 600.
    Observable.create<View> {
        this.setOnClickListener { view ->
            it.onNext(view)  // 将该事件发射到 Observable 的下游
        }
    }.throttleFirst(throttleInterval, TimeUnit.MILLISECONDS).doOnNext { view ->
        callback(view)

    }.subscribe()
        .bindToLifecycle(this)
}


/**
 * Bind to Lifecycle.
 */
fun Disposable.bindToLifecycle(view: View?): Disposable {
    val activity = view?.activity
    // Only an AppCompatActivity host gets a lifecycle observer; otherwise the disposable is
    // returned unbound.
    if (activity is AppCompatActivity) {
        activity.lifecycle.addObserver(LifecycleDisposable(this))
    }
    return this
}

val View.activity: Activity?
    get() = context.getActivity()

fun Context?.getActivity(): Activity? {
    if (this == null) return null
    if (this is Activity) return this
    // Unwraps nested ContextWrapper layers recursively until an Activity is found or the chain
    // ends.
    if (this is ContextWrapper) return baseContext.getActivity()
    return null
}

fun ViewGroup.inflate(resId: Int): View {
    // With attachToRoot false, the parent's layout params apply, but the caller must add the view.
    return LayoutInflater.from(context).inflate(resId, this, false)
}
