/*
 * Fetches a QR payload through the auth API repository and turns it into a bitmap for the attached
 * view. fetchData shows loading first. On success, the data string goes to renderQR; on failure,
 * loading is only hidden.
 */
package com.brabetix.homeservice.ui.lounge

import com.google.zxing.MultiFormatWriter
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.generateQR
import com.brabetix.homeservice.util.observe
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class QRPresenter: BasePresenterImpl<QRContract.View>(), QRContract.Presenter {

    override fun start() {
        fetchData()
    }

    override fun destroy() {
    }

    override fun fetchData() {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository {
            it?.let {
                it.getQR().observe()
                        .subscribe({
                            renderQR(it.data)
                        }, {
                            mView?.hideLoading()
                        })
            }
        }
    }

    fun renderQR(data: String) {
        // The bitmap is built off the main thread, and view calls are posted back with uiThread;
        // mView may be null by then, so they are skipped.
        doAsync {
            val writer = MultiFormatWriter()
            val bitmap = writer.generateQR(data)

            uiThread {
                mView?.hideLoading()
                mView?.bindQR(bitmap)
            }
        }
    }
}
