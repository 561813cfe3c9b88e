/*
 * Contract the base screens call on their presenter: attachView in onCreate, detachView in
 * onDestroy.
 */
package com.brabetix.homeservice.ui.base

interface BasePresenter<in V : BaseView> {
    fun start()
    fun attachView(view: V)
    fun detachView()
    fun destroy()
}
