/*
 * Keeps the attached view and one CompositeDisposable. detachView disposes the composite and
 * clears the view, so disposables added later are disposed immediately.
 */
package com.brabetix.homeservice.ui.base

import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenterImpl<V : BaseView> : BasePresenter<V> {

    override fun attachView(view: V) {
        mView = view
    }

    override fun detachView() {
        mCompositeDisposable.dispose()
        mView = null
    }

    /**
     * These JvmName overrides rename the property getters so they do not clash with getMView and
     * getMCompositeDisposable below.
     */
    @get:JvmName("mView")
    var mView: V? = null
        protected set
    @get:JvmName("mCompositeDisposable")
    val mCompositeDisposable = CompositeDisposable()

    /** The function form some presenters call. */
    fun getMView(): V? = mView

    fun getMCompositeDisposable(): CompositeDisposable = mCompositeDisposable
}
