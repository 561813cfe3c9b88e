/*
 * Moves RxJava 2 streams of all five kinds onto the io scheduler for their work and the Android
 * main thread for their results, with Java-callable twins, and posts plain blocks to the main
 * thread after a delay.
 */
package com.brabetix.homeservice.util

import android.os.Handler
import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Network streams run on the io scheduler and deliver on the main thread.
 */
fun <T> Observable<T>.observe(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * observeOn applies downstream, so operators chained after observe() also run on the main thread.
 */
fun <T> Single<T>.observe(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.observe(): Maybe<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.observe(): Flowable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.observe(): Completable = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * All five Java forms share the name observeOf and differ by parameter type.
 */
@JvmName("observeOf")
fun <T> observe(observable: Observable<T>): Observable<T> = observable.observe()

@JvmName("observeOf")
fun <T> observe(single: Single<T>): Single<T> = single.observe()

@JvmName("observeOf")
fun <T> observe(maybe: Maybe<T>): Maybe<T> = maybe.observe()

@JvmName("observeOf")
fun <T> observe(flowable: Flowable<T>): Flowable<T> = flowable.observe()

@JvmName("observeOf")
fun observe(completable: Completable): Completable = completable.observe()

/**
 * Runs the block on the main thread after the delay.
 */
fun withDelay(block: () -> Unit, millis: Long = 0L) {
    // A delay of 0 still posts, so the block runs after the current main-thread work rather than
    // inline.
    Handler(Looper.getMainLooper()).postDelayed({ block() }, millis)
}

@JvmName("withDelayOf")
fun (() -> Unit).withDelay(millis: Long) = withDelay(this, millis)
