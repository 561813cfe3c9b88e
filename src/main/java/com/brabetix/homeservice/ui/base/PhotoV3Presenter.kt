/*
 * Turns named byte arrays into download URLs. For each pair, a subclass-created file record is
 * fetched by name. The bytes are sent to that record's uploadUrl, and its downloadUrl is emitted.
 */
package com.brabetix.homeservice.ui.base

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import io.reactivex.Observable
import vc.siriventures.hsa.admin.model.api.FileResponse

abstract class PhotoV3Presenter<V : PhotoV3Contract.View> : BasePresenterImpl<V>() {

    abstract fun apiCreateFileToUpload(fileName: String): Observable<FileResponse>

    /**
     * flatMap merges the uploads, so the list follows completion order, not input order. Any
     * failed upload errors the whole result. A null URL becomes an empty string.
     */
    open fun uploadImage(images: List<Pair<String, ByteArray>>): Observable<List<String>> {
        return Observable.fromIterable(images)
            .flatMap { p ->
                apiCreateFileToUpload(p.first)
                    .map {
                        Pair(it, p.second)
                    }
                    .switchMap {
                        // switchMap drops an upload still in flight if apiCreateFileToUpload emits
                        // a newer record for the same file.
                        ApiRepositoryProvider.provideApiUnAuthRepository()
                            .uploadFile(it.first.uploadUrl ?: "", it.second)
                            .map { _ ->
                                it.first.downloadUrl ?: ""
                            }
                    }
            }
            .toList()
            .toObservable()
    }

}
