/*
 * Ties an Rx subscription to a lifecycle. On ON_DESTROY it disposes the subscription and removes
 * itself as an observer, so no later event reaches it.
 */
package com.zalronor.fantas.imageviewer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes the subscription when the observed activity is destroyed.
 */
class LifecycleDisposable(private val disposable: Disposable) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposable.dispose()
            source.lifecycle.removeObserver(this)
        }
    }
}
