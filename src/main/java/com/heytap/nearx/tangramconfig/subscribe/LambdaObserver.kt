/*
 * Adapts an onNext lambda and an optional onError lambda into an Observer; once setDisposable has
 * been called, it unregisters itself after its first value or error, so it acts as one-shot.
 */
package com.heytap.nearx.tangramconfig.subscribe

class LambdaObserver<T>(private val onNextFunction: (T) -> Unit, private val onErrorFunction: ((Throwable) -> Unit)?)
    : Observer<T> {
    override fun invoke(p1: T) {
        onNext(p1)
    }

    private var disposable: Disposable? = null

    fun setDisposable(disposable: Disposable) {
        this.disposable = disposable
    }

    fun onNext(t: T) {
        onNextFunction.invoke(t)
        disposable?.clear()
    }

    override fun onError(error: Throwable) {
        onErrorFunction?.invoke(error)
        disposable?.clear()
    }
}
