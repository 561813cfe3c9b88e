/*
 * Checks that detachView on BasePresenterImpl disposes the work already added to its composite and
 * drops the view. The composite stays disposed afterwards, so work added later is disposed at
 * once. View and Presenter are minimal subclasses with empty bodies.
 */
package com.brabetix.homeservice.ui.base

import io.reactivex.disposables.Disposables
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class BasePresenterImplTest {

    private class View : BaseView {
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String) {}
    }

    private class Presenter : BasePresenterImpl<View>() {
        override fun start() {}
        override fun destroy() {}
    }

    @Test
    fun detachDisposesRunningAndLaterWorkAndDropsTheView() {
        val presenter = Presenter()
        val view = View()
        presenter.attachView(view)
        assertSame(view, presenter.getMView())
        val running = Disposables.empty().also { presenter.getMCompositeDisposable().add(it) }

        presenter.detachView()

        assertTrue(running.isDisposed)
        assertNull(presenter.mView)
        // A disposed RxJava CompositeDisposable disposes anything added to it immediately, which
        // is what this last assertion relies on.
        val late = Disposables.empty().also { presenter.mCompositeDisposable.add(it) }
        assertTrue(late.isDisposed)
    }
}
