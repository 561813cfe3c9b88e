/*
 * Downloads a PDF into the cache on an IO thread, then on the main thread opens it with the
 * platform PdfRenderer and lists one rendered bitmap per page. The renderer and the download
 * subscription are the only shared state: both are created in onCreate and released in onDestroy.
 * A failed download hides the spinner and shows an alert with the exception's message.
 */
package com.brabetix.homeservice.ui.pdf

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** Shows the PDF document at a URL, page under page, under the given title. */
class PdfActivity : AppCompatActivity() {

    companion object {
        const val URL = "URL"
        const val TITLE = "TITLE"

        /**
         * Both extras are read in onCreate, where a missing one becomes an empty string.
         */
        fun start(activity: Activity, url: String, title: String) {
            activity.startActivity(Intent(activity, PdfActivity::class.java).apply {
                putExtra(URL, url)
                putExtra(TITLE, title)
            })
        }
    }

    private var renderer: PdfRenderer? = null
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        setBackToolbar(intent.getStringExtra(TITLE) ?: "")
        val list: RecyclerView = requireViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        val url = intent.getStringExtra(URL) ?: ""
        disposable = Observable.fromCallable { download(url) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->
                hide(findViewById(R.id.progressBar))
                // Opened read-only on the main thread once the file is complete; the renderer is
                // kept so that onDestroy can close it.
                val pdf = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
                renderer = pdf
                list.adapter = PageAdapter(pdf)
            }, {
                hide(findViewById(R.id.progressBar))
                // An exception without a message falls back to the platform's bad-URL string.
                alertError(it.message ?: getString(android.R.string.httpErrorBadUrl))
            })
    }

    private fun download(url: String): File {
        val response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        // A non-2xx response fails the Observable, so the error branch in onCreate runs with a
        // message such as "HTTP 404".
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        // Always the same cache file, so each document overwrites the one before.
        val file = File(cacheDir, "document.pdf")
        response.body?.byteStream()?.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Disposing first stops a still-running download from setting a renderer after this one is
        // closed.
        disposable?.dispose()
        renderer?.close()
        super.onDestroy()
    }

    /** One row a page, drawn at the list's width. */
    private class PageAdapter(private val pdf: PdfRenderer) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = pdf.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val width = holder.itemView.resources.displayMetrics.widthPixels
            // PdfRenderer allows only one open page at a time; use closes it before the next bind
            // opens another.
            pdf.openPage(position).use { page ->
                val bitmap = Bitmap.createBitmap(width, maxOf(1, width * page.height / page.width), Bitmap.Config.ARGB_8888)
                // A new ARGB_8888 bitmap is transparent, so it is filled white before the page is
                // drawn onto it.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                (holder.itemView as ImageView).setImageBitmap(bitmap)
            }
        }
    }
}
