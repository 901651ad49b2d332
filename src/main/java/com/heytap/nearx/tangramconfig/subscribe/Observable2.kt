/*
 * A small push-based observable that keeps subscribers in a copy-on-write list, sends each value
 * from onNext to all of them, and sends each error from onError to all of them. Subscribing
 * registers the observer, hands it to the OnSubscribe source, and returns a Disposable that
 * unregisters it and runs onTerminate once the list is empty. map, observeOn and subscribeOn build
 * a new Observable2 whose source subscribes a wrapper callback to this one, so each level of a
 * chain holds its own subscriber, and clearing a derived observable clears its upstream. A
 * scheduler can be set only once per observable, and map and subscribeOn copy it forward.
 */
package com.heytap.nearx.tangramconfig.subscribe

import java.util.concurrent.CopyOnWriteArrayList

class Observable2<T> private constructor(source: OnSubscribe<T>, onTerminate: (() -> Unit)?) {

    /**
     * Copy-on-write lets onNext and onError keep iterating while a subscriber removes itself
     * during delivery.
     */
    private val subscribers: MutableList<Observer<T>> = CopyOnWriteArrayList()
    private val onTerminate: (() -> Unit)?
    private val source: OnSubscribe<T>
    /**
     * Set only through observeOn, either directly or on observables built by map and subscribeOn;
     * ObserveOnNext reads it for every value.
     */
    private var scheduler: Scheduler? = null

    companion object {

        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onTerminate: (() -> Unit)?): Observable2<T> {
            return Observable2(onSubscribe, onTerminate)
        }

        /**
         * Null values and a missing callback are skipped silently, and because the throw is
         * caught, one failing subscriber does not stop the others in onNext's loop.
         */
        private fun <T> emit(function: ((T) -> Unit)?, o: T?) {
            if (o != null && function != null) {
                try {
                    function.invoke(o)
                } catch (e: Throwable) {
                    // exceptions thrown by the subscriber are ignored
                }
            }
        }
    }

    init {
        this.source = source
        this.onTerminate = onTerminate
    }

    fun subscribeObserver(subscriber: Observer<T>, lambdaSubscriber: Boolean = false): Disposable {
        this.let {
            // The same observer instance is registered only once, but the source below still runs
            // on every call.
            if (!it.subscribers.contains(subscriber)) {
                subscribers.add(subscriber)
            }
        }

        try {
            // The source receives the subscriber itself and runs on the calling thread; any
            // Exception it throws goes through onError to every current subscriber, including this
            // one.
            source.subscribe(subscriber)
        } catch (e: Exception) {
            onError(e)
        }

        val subsription = object : Disposable {
            override fun clear() {
                synchronized(subscribers) {
                    if (subscribers.contains(subscriber)) {
                        subscribers.remove(subscriber)
                    }
                }
                // The check runs after removal. For example, with two subscribers, disposing the
                // first does nothing more, disposing the second runs onTerminate, and disposing
                // either again runs it again because the list stays empty.
                if (subscribers.isEmpty()) {
                    onTerminate?.invoke()
                }
            }
        }
        // Only with lambdaSubscriber set does a LambdaObserver receive this Disposable, which
        // makes it remove itself after its first value or error.
        if (lambdaSubscriber) {
            if (subscriber is LambdaObserver<*>) {
                (subscriber as LambdaObserver<*>).setDisposable(subsription)
            } else {
                subsription.clear()
            }
        }
        return subsription
    }

    fun subscribe(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)?): Disposable {
        return subscribeObserver(LambdaObserver(onNext, onError))
    }

    fun subscribeNext(onNext: (T) -> Unit): Disposable {
        return subscribe(onNext, null)
    }

    fun <R> map(transformer: (T) -> R): Observable2<R> {
        val observable = create(object : OnSubscribe<R> {
            override fun subscribe(subscriber: (R) -> Unit) {
                // Each downstream subscription registers a new LambdaObserver on this upstream
                // that transforms and forwards values; the derived observable's onTerminate clears
                // this one.
                this@Observable2.subscribe(MapOnNext(subscriber, transformer), MapOnError(subscriber))
            }
        }) { clear() }

        // Records the scheduler on the derived observable so that later operators on it keep it;
        // calling observeOn on that result then throws.
        if (scheduler != null) {
            observable.observeOn(scheduler!!)
        }
        return observable
    }

    /**
     * Drops every subscriber and runs onTerminate unconditionally, which carries the teardown
     * upstream through operator chains.
     */
    fun clear() {
        subscribers.clear()
        onTerminate?.invoke()
    }

    /**
     * Unlike onNext, this loop has no catch, so an exception from one subscriber's onError ends
     * delivery to the rest.
     */
    fun onError(error: Throwable) {
        for (subscriber in this.subscribers) {
            subscriber.onError(error)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onNext(result: Any): Boolean {
        for (subscriber in this.subscribers) {
            emit(subscriber, result as T)
        }
        return !subscribers.isEmpty()
    }

    fun observeOn(scheduler: Scheduler): Observable2<T> {
        // Because map and subscribeOn copy the scheduler onto the observables they build, a second
        // observeOn further down the chain also throws.
        if (this.scheduler != null) {
            throw IllegalArgumentException("you already had set target scheduler for subscriber!!")
        }
        this.scheduler = scheduler
        return create(object : OnSubscribe<T> {
            override fun subscribe(subscriber: (T) -> Unit) {
                // The scheduler is stored on this upstream, not on the returned observable.
                this@Observable2.subscribe(ObserveOnNext<T>(this@Observable2, subscriber), ObserveOnError<T>(subscriber))
            }
        }) { clear() }
    }

    fun subscribeOn(scheduler: Scheduler): Observable2<T> {
        val observable = create(object : OnSubscribe<T> {
            override fun subscribe(subscriber: (T) -> Unit) {
                // Only value delivery goes to the scheduler's worker; source.subscribe and errors
                // still run on the calling thread.
                this@Observable2.subscribe(SubscribeOnNext<T>(scheduler, subscriber), SubscribeOnError(subscriber))
            }
        }) { clear() }

        if (this.scheduler != null) {
            observable.observeOn(this.scheduler!!)
        }

        return observable
    }

    private class SubscribeOnNext<T>(private val scheduler: Scheduler, private val subscriber: (T) -> Unit) : (T) -> Unit {

        override fun invoke(prameter: T) {
            onNext(prameter)
        }

        private fun deliver(subscriber: (T) -> Unit, o: T) {
            emit(subscriber, o)
        }

        fun onNext(o: T) {
            scheduler.worker().schedule { deliver(subscriber, o) }
        }
    }

    private class SubscribeOnError<T>(private val subscriber: (T) -> Unit) : (Throwable) -> Unit {

        override fun invoke(prameter: Throwable) {
            onError(prameter)
        }

        fun onError(error: Throwable) {
            // Errors reach the downstream only when it is an ErrorConsumer, such as any Observer;
            // a plain lambda receives nothing.
            if (subscriber is ErrorConsumer) {
                (subscriber as ErrorConsumer).onError(error)
            }
        }
    }

    private class ObserveOnNext<T>(private val observable: Observable2<T>, private val subscriber: (T) -> Unit) : (T) -> Unit {
        override fun invoke(prameter: T) {
            onNext(prameter)
        }

        private fun deliver(sub: (T) -> Unit, o: T) {
            emit(sub, o)
        }

        fun onNext(o: T) {
            // The !! relies on observeOn assigning the scheduler before it builds this wrapper; a
            // worker is requested for every value.
            observable.scheduler!!.worker().schedule { deliver(subscriber, o) }
        }
    }

    private class ObserveOnError<T>(private val subscriber: (T) -> Unit) : (Throwable) -> Unit {

        override fun invoke(prameter: Throwable) {
            onError(prameter)
        }

        fun onError(error: Throwable) {
            if (subscriber is ErrorConsumer) {
                (subscriber as ErrorConsumer).onError(error)
            }
        }
    }

    private class MapOnNext<T, R>(private val subscriber: (R) -> Unit, private val transformer: (T) -> R) : (T) -> Unit {
        override fun invoke(p1: T) {
            onNext(p1)
        }

        fun onNext(o: T) {
            // A null result is dropped by emit, and an exception from the transformer is caught by
            // the upstream emit that called this, so that value is lost without reaching onError.
            Observable2.emit(subscriber, transformer.invoke(o))
        }
    }

    private class MapOnError<R>(private val subscriber: (R) -> Unit) : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            onError(p1)
        }

        fun onError(error: Throwable) {
            if (subscriber is ErrorConsumer) {
                (subscriber as ErrorConsumer).onError(error)
            }
        }
    }
}
