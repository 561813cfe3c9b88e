/*
 * Shows a list of image strings as a horizontally snapping pager, lets the user save the visible
 * image, and returns the last visible position to the caller. Extras written by getIntent are read
 * lazily and handed to the presenter in onCreate. The presenter answers through onMediaReceived to
 * fill the adapter and scroll. Both the close button and back go through the presenter, whose
 * onClosed callback sets the result and finishes.
 */
package com.brabetix.homeservice.ui.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.github.chrisbanes.photoview.PhotoView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.SaveUtil
import kotlinx.android.synthetic.main.activity_media.*
import org.koin.androidx.scope.currentScope

class MediaActivity : BaseV2Activity<MediaContract.View, MediaContract.Presenter>(), MediaContract.View {
  override val mPresenter: MediaContract.Presenter by lazy { currentScope.get<MediaContract.Presenter>() }
  /**
   * A missing intent or extra falls back to page 0.
   */
  private val initialPosition by lazy { intent?.getIntExtra(KEY_POSITION, 0) ?: 0 }
  /**
   * A missing extra yields an empty list, so the presenter is still initialised, with nothing to
   * show.
   */
  private val initialMedia by lazy { intent?.getStringArrayListExtra(KEY_EXTRA_DATA)?.toList() ?: emptyList<String>() }
  private val mediaAdapter: MediaAdapter by lazy { MediaAdapter() }

  companion object {
    const val KEY_POSITION = "KEY_POSITION"
    const val KEY_EXTRA_DATA = "KEY_EXTRA_DATA"
    const val REQUEST_CODE_UPDATE_POSITION = 12

    /**
     * The list is copied into an ArrayList because putStringArrayListExtra accepts only that type.
     */
    fun getIntent(context: Context, medias: List<String>, position: Int = 0): Intent {
      val intent = Intent(context, MediaActivity::class.java)
      intent.putStringArrayListExtra(KEY_EXTRA_DATA, ArrayList(medias))
      intent.putExtra(KEY_POSITION, position)
      return intent
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_media)
    initViews()

    // Views are set up first so the presenter's callbacks can use the recycler view, and init must
    // precede start.
    mPresenter.init(initialMedia, initialPosition)
    mPresenter.start()

  }

  private fun initViews() {
    // Snapping makes each fling settle on one page, so the first visible position is the page
    // being shown.
    val snapHelper = PagerSnapHelper()
    snapHelper.attachToRecyclerView(media_recyclerview)
    media_recyclerview.adapter = mediaAdapter
    media_recyclerview.addItemDecoration(DotIndicatorDecoration(this))
    imv_close.setOnClickListener { mPresenter.closed() }


    // Saves the image shown on the currently visible page
    buttonDownload.setOnClickListener {
        val layoutManager = media_recyclerview.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // The cast assumes every page is a ZoomableImageViewHolder; a position of NO_POSITION or
        // an unbound holder yields null and nothing is saved.
        val zoomableImageViewHolder  = media_recyclerview.findViewHolderForAdapterPosition(firstVisibleItemPosition) as? MediaAdapter.ZoomableImageViewHolder
        val photoView = zoomableImageViewHolder?.itemView?.findViewById<PhotoView>(com.plus.app.R.id.zoomable_imv_view)
        photoView?.let { view -> view.drawable?.let { SaveMediaToStorage(it.toBitmap()) } }
    }

  }

  override fun onMediaReceived(image: List<MediaAdapter.UIMediaModel.ZoomableImage>, position: Int) {
    mediaAdapter.submitList(image)
    media_recyclerview.scrollToPosition(position)
  }

  override fun onClosed() {
    val intent = Intent()
    val layoutManager = media_recyclerview.layoutManager as LinearLayoutManager
    // With an empty list this is RecyclerView.NO_POSITION (-1), which is passed back unchanged.
    intent.putExtra(KEY_POSITION, layoutManager.findFirstVisibleItemPosition())
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  override fun onBackPressed() {
    // super is not called, so the activity finishes only when the presenter calls onClosed.
    mPresenter.closed()
  }

  private fun SaveMediaToStorage(bitmap: Bitmap) {
    val saveUtil = SaveUtil()
    saveUtil.saveImage(this, bitmap)
  }

  override fun showError(message: String) {
  }
}
