/*
 * Shows a visitor access code as a QR image and lets the user save it, share the image, or share a
 * registration link. start packs the home and code into the intent, and onCreate hands the code to
 * the presenter, whose start calls back generateQRBitmap. That method loads the home icon through
 * Glide, then on a background thread encodes the code, centres the icon over it and adds a label
 * strip. Back on the UI thread it stores the result in mQRBitmap and displays it. Saving and image
 * sharing both need mQRBitmap set, and both run through the storage permission callback.
 */
package com.brabetix.homeservice.ui.visitor.teohong.qr

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessCode
import com.brabetix.homeservice.ui.base.PermissionActivity
import com.brabetix.homeservice.ui.base.requestPermissionReadWriteWithPermissionCheck
import com.brabetix.homeservice.ui.epayment.CodeEngine
import com.brabetix.homeservice.util.SaveUtil
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.shareBitmap

import java.util.EnumMap

import kotlinx.android.synthetic.main.activity_visitor_access_qr.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class VisitorAccessQRActivity : PermissionActivity<VisitorAccessQRContract.View, VisitorAccessQRContract.Presenter>(), VisitorAccessQRContract.View{

    /**
     * init must be called before start, because the presenter reads its lateinit code in start.
     */
    override var mPresenter: VisitorAccessQRContract.Presenter = VisitorAccessQRPresenter()
    /**
     * Read only for its icon URL when the logo is drawn on the QR.
     */
    private var mHome: Hut? = null
    /**
     * Stays null until generation finishes on the UI thread; save and shareQR show an error if
     * they run before then.
     */
    private var mQRBitmap: Bitmap? = null

    companion object {
        private const val HOME = "HOME"
        private const val CODE = "CODE"

        /**
         * home may be null; Glide then treats the null model as a failed load, so the QR is drawn
         * without a logo.
         */
        fun start(activity: Activity, home: Hut?, code: VisitorAccessCode){
            val intent = Intent(activity, VisitorAccessQRActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(CODE, code)
            activity.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_visitor_access_qr)
        setBackToolbar(getString(R.string.visitor_qr))

        val code = intent.getParcelableExtra<VisitorAccessCode>(CODE)
        mHome = intent.getParcelableExtra(HOME)

        // Throws if the CODE extra is missing, before any view setup that depends on it.
        mPresenter.init(code!!)
        mPresenter.start()

        // A sharingType of 1 hides the link button and 2 hides the QR button; null or any other
        // value keeps both buttons.
        if(code.sharingType != null && code.sharingType == 1){
            buttonLinkShare.visibility = View.GONE
        }
        else if(code.sharingType != null && code.sharingType == 2){
            buttonQRShare.visibility = View.GONE
        }

        buttonQRShare.setOnClickListener { shareQR() }
        buttonLinkShare.setOnClickListener { shareLink() }

    }

    override fun onResume() {
        super.onResume()
        sendScreenView("VISITOR_ACCESS_QR")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        else if(item.itemId == R.id.action_download) {
            save()
        }
        // The home case is also passed on to super, and super's result is what gets returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        // Returning true is what makes the inflated download menu appear.
        return true
    }

    override fun generateQRBitmap(code: VisitorAccessCode) {
        // Glide delivers the logo on the main thread, so the heavy encoding is moved into doAsync.
        getLogoBitmap { bitmapLogo ->
            doAsync {
                val hintMap = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                // A margin of 2 modules keeps a quiet zone, and level H tolerates roughly 30%
                // damage, which lets the centre logo cover modules while the code stays scannable.
                hintMap[EncodeHintType.MARGIN] = 2
                hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H

                val barcodeEncoder = BarcodeEncoder()
                // The presenter only calls this when code.code is non-null; the output is 800 by
                // 800 pixels.
                var bitmapQR = barcodeEncoder.encodeBitmap(code.code, BarcodeFormat.QR_CODE, 800, 800, hintMap)
                bitmapQR = if(bitmapLogo != null) drawLogoOnQR(bitmapQR, bitmapLogo) else bitmapQR
                // A null label becomes an empty string, so the white strip is still added.
                bitmapQR = drawCodeUnderQR(bitmapQR, code.label ?: "")

                // The field and the ImageView are only touched on the UI thread.
                uiThread {
                    mQRBitmap = bitmapQR
                    imageQR.setImageBitmap(bitmapQR)
                }
            }
        }
    }

    /**
     * For each load, the callback receives either the bitmap or null on failure, so generation
     * still continues when the icon cannot be fetched.
     */
    private fun getLogoBitmap(onSucces: (Bitmap?) -> Unit) {
        Glide.with(this)
                .asBitmap()
                .load(mHome?.icon)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onSucces(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onSucces(null)
                    }
                })
    }

    private fun drawLogoOnQR(bitmapQR: Bitmap, bitmapLogo: Bitmap): Bitmap {
        val bitmap = Bitmap.createBitmap(bitmapQR.width, bitmapQR.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // The width is a quarter of the QR width, and the height keeps the aspect ratio. For
        // example, an 800 px QR with a 300×120 logo gives 200 wide and 120*800/300/4 = 80 high.
        // Multiplying before dividing limits integer truncation.
        val resizeLogo = Bitmap.createScaledBitmap(bitmapLogo, bitmapQR.width/4,
                bitmapLogo.height * bitmapQR.width / bitmapLogo.width/4, false)

        // Centres the logo; with an 800 px QR and a 200 px logo, logoX = 400 - 100 = 300.
        val logoX = (bitmapQR.width / 2f) - (resizeLogo.width / 2f)
        val logoY = (bitmapQR.height / 2f) - (resizeLogo.height / 2f)

        // The QR is drawn first and the canvas is then translated, so the logo is painted on top
        // at the centre offset.
        canvas.drawBitmap(bitmapQR, null, RectF(0f, 0F, bitmapQR.width.toFloat(), bitmapQR.height.toFloat()), null)
        canvas.translate(logoX, logoY)
        canvas.drawBitmap(resizeLogo, null, RectF(0F, 0F, resizeLogo.width.toFloat(), resizeLogo.height.toFloat()), null)

        return bitmap
    }

    private fun drawCodeUnderQR(bitmapQR: Bitmap, label: String): Bitmap {
        // The strip height is CodeEngine.newlineMargin plus 50 px, in whole pixels.
        val textHeight = CodeEngine.newlineMargin.toInt() + 50
        val textBitmap = Bitmap.createBitmap(bitmapQR.width, textHeight, Bitmap.Config.ARGB_8888)

        val paint = TextPaint().apply {
            color = Color.BLACK
            typeface = Typeface.create(ResourcesCompat.getFont(this@VisitorAccessQRActivity, R.font.font_semibold), Typeface.NORMAL)
            textSize = 48f
            isAntiAlias = true
        }
        val canvas = Canvas(textBitmap)
        val bgPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        // A new ARGB_8888 bitmap starts transparent, so it is filled white to give dark text a
        // background.
        canvas.drawRect(0f, 0f, textBitmap.width.toFloat(), textBitmap.height.toFloat(), bgPaint)

        // Wraps the label to the strip width and centres it; any lines taller than textHeight fall
        // outside the bitmap and are clipped.
        val textLayout = StaticLayout(label, paint, canvas.width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        textLayout.draw(canvas)

        // The returned image is whatever CodeEngine.extendBitmap builds from the QR and the text
        // strip.
        return CodeEngine(this).extendBitmap(bitmapQR, textBitmap)
    }

    private fun save(){
        // The event is logged even when there is no bitmap to save.
        sendEvent("VISITOR_ACCESS", "SAVE", "QR")
        if(mQRBitmap != null) {
            // The callback is set before the request so the grant result reaches it; only
            // WRITE_EXTERNAL_STORAGE triggers the save.
            setCallback(object : Callback {
                override fun onPermissionAllowed(permission: String) {
                    if (permission == WRITE_EXTERNAL_STORAGE) {
                        val saveUtil = SaveUtil()
                        saveUtil.saveImage(this@VisitorAccessQRActivity, mQRBitmap!!)
                    }
                }
            })
            requestPermissionReadWriteWithPermissionCheck()
        }
        else{
            showError("Please try to reopen app again.")
        }
    }

    private fun shareQR(){
        sendEvent("VISITOR_ACCESS", "SHARE", "QR")
        if(mQRBitmap != null) {
            setCallback(object : Callback {
                override fun onPermissionAllowed(permission: String) {
                    if (permission == WRITE_EXTERNAL_STORAGE) {
                        // Same permission flow as save, but it hands the bitmap to shareBitmap
                        // instead of writing it to storage.
                        shareBitmap(this@VisitorAccessQRActivity, mQRBitmap!!)
                    }
                }
            })
            requestPermissionReadWriteWithPermissionCheck()
        }
        else{
            showError("Please try to reopen app again.")
        }
    }

    private fun shareLink(){
        sendEvent("VISITOR_ACCESS", "SHARE", "LINK")
        val intent = Intent(Intent.ACTION_SEND)
        // The link comes from the presenter's code and may be null.
        intent.putExtra(Intent.EXTRA_TEXT, mPresenter.getRegistrationLink())
        intent.type = "text/plain"
        // A null chooser title leaves the system's default title.
        startActivity(Intent.createChooser(intent,null))
    }

    /**
     * Used both by the presenter and by save and shareQR when no bitmap is ready.
     */
    override fun showError(message: String) {
        alertError(message)
    }
}
