/*
 * Reads an invite QR code, either live from the back camera or from one picked image, and hands
 * the invite code to the presenter. Both paths end in codeVerify, which expects Base64 text of
 * UTF-8 JSON and checks its AppName against the app's verify string before sending InviteCode to
 * the presenter. Any mismatch or parse failure shows an error dialog. The presenter's view
 * callbacks pass the outcome to the host activity through Fragment_QRListener. The camera preview
 * runs between onResume and onPause, and the incorrect-code dialog holds scanning off until it is
 * dismissed.
 */
package com.brabetix.homeservice.ui.auth.invitecode

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.LuminanceSource
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Reader
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.microsoft.appcenter.utils.HandlerUtils
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.photo_chooser.ImagePicker
import com.brabetix.homeservice.ui.base.ActivityDialog
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import java.io.ByteArrayOutputStream

import org.json.JSONObject

import okio.ByteString.Companion.decodeBase64

class Fragment_QR : BaseV2Fragment<InviteCodeContract.View, InviteCodeContract.Presenter>(), InviteCodeContract.View, ImagePicker.Listener {

    override var mPresenter: InviteCodeContract.Presenter = InviteCodePresenter()
    /**
     * Set in onAttach and cleared in onDetach; the launch callbacks use a safe call, so after
     * detach they do nothing.
     */
    private var listener: Fragment_QRListener? = null
    lateinit var imagePicker: ImagePicker

    /**
     * Assigned in onViewCreated; onResume, onPause, the permission result and the dialog handlers
     * all call it, so they rely on the view having been created.
     */
    lateinit var codeScanner: CodeScanner

    companion object {
        /**
         * Matched against requestCode in onRequestPermissionsResult to tell the camera request
         * apart from others.
         */
        private const val CAMERA_PERMISSION_CODE = 100
        @JvmStatic
        fun newInstance() = Fragment_QR().apply {
            arguments = Bundle()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Fragment_QRListener, or attaching fails with a
        // RuntimeException.
        if (context is Fragment_QRListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement FragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePicker = ImagePicker(this)
        imagePicker.setMultiple(false)

        // Asks for the camera only when it is not yet granted; once granted, onResume starts the
        // preview directly.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_q_r, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scanner is bound to this view's scanner widget, so it is rebuilt each time the view
        // is created.
        codeScanner = CodeScanner(requireContext(), requireView().findViewById<CodeScannerView>(R.id.scanner_code))

        codeScanner.apply {
            camera = CodeScanner.CAMERA_BACK
            formats = listOf(BarcodeFormat.QR_CODE)
            autoFocusMode = AutoFocusMode.SAFE
            // In SINGLE mode the preview stops after one decode, so the scanner stays idle until
            // something calls startPreview again.
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            isFlashEnabled = false
            // The decode callback runs off the main thread, and codeVerify opens dialogs, so the
            // text is posted to the UI thread.
            decodeCallback = DecodeCallback {
                HandlerUtils.runOnUiThread {
                    codeVerify(it.text)
                }
            }
            // Every scanner error, whatever its cause, is reported with the same toast text as a
            // denied permission.
            errorCallback = ErrorCallback {
                HandlerUtils.runOnUiThread {
                    Toast.makeText(requireContext(), "Camera permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Gallery path: ImagePicker was set to single selection, and the chosen image comes back
        // through returnImageFromDialog.
        requireView().findViewById<ImageView>(R.id.qr_photo).setOnClickListener {
            imagePicker.pickFromStorage()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == CAMERA_PERMISSION_CODE) {
            // An empty grantResults, as when the request is cancelled, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                codeScanner.startPreview()
            } else {
                Toast.makeText(requireContext(), "Camera permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onPause() {
        super.onPause()
        // Frees the camera while the fragment is not visible; onResume starts it again.
        codeScanner.releaseResources()
    }

    /**
     * Only the first bitmap is used, and an empty list does nothing. A null from detectCode means
     * it has already shown the error dialog, so no second dialog appears.
     */
    override fun returnImageFromDialog(bitmaps: ArrayList<Bitmap>) {

        HandlerUtils.runOnUiThread {
            if(bitmaps.size > 0){
                val result = detectCode(bitmaps.first())
                if (result != null) {
                    codeVerify(result)
                }
            }
        }
    }

    fun showDialogIncorrectCode(){
        // Scanning and the photo button stay disabled while the dialog is up. OK restarts the
        // preview, and the dismiss listener then calls setEnableScan.
        val dialog = ActivityDialog(requireActivity(),false,false, getString(R.string.incorrect_code),getString(R.string.verification_failed_title), getString(R.string.ok)).show()
        setDisableScan()
        dialog.findViewById<AppCompatButton>(R.id.buttonConfirm)?.setOnClickListener {
            codeScanner.startPreview()
            dialog.dismiss()
        }

        dialog.setOnDismissListener {
            setEnableScan()
        }
    }
    /**
     * Example: the scanned text Base64-decodes to {"AppName":X,"InviteCode":"ABC"}; if X equals
     * app_name_verify, sendVerify("ABC") runs. Invalid Base64 gives null, so the !! throws. A
     * missing key makes JSONObject.get throw. Both are caught and show the dialog.
     */
    fun codeVerify(inviteCode: String) {

        try {
            val base64 = inviteCode.decodeBase64()
            val utf8 = base64!!.utf8()
            val jsonObject =  JSONObject(utf8)

            if ( jsonObject.get("AppName") == getString(R.string.app_name_verify) ) {
                // toString lets a numeric value through as text, so 1234 is sent as "1234".
                sendVerify(jsonObject.get("InviteCode").toString())
            } else {
                showDialogIncorrectCode()
            }
        }catch (e:Exception){
            showDialogIncorrectCode()
        }


    }


    fun sendVerify(inviteCode: String) {
        mPresenter.verifyInviteCode(inviteCode)
    }

    /**
     * Converts the bitmap's ARGB pixels to luminance, binarizes them with HybridBinarizer and
     * decodes a QR code. It returns the text, or null after showing the incorrect-code dialog.
     */
    fun detectCode(bitmap: Bitmap): String? {
        var rawResult: String? = null

        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)

        // convert bitmap to binary bitmap
        val width = bitmap.width
        val height = bitmap.height
        // One int per pixel, read with a row stride equal to the width, e.g. 640x480 gives 307200
        // entries.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        var source: LuminanceSource? = null
        source = RGBLuminanceSource(width, height, pixels)
        val bBitmap = BinaryBitmap(HybridBinarizer(source))


        // decode the barcode using zxing
        val reader: Reader = QRCodeReader()

        try {
            // QRCodeReader only finds QR symbols, so other barcode types end in NotFoundException.
            rawResult = reader.decode(bBitmap).text
        } catch (e: NotFoundException) {
            e.printStackTrace()
            showDialogIncorrectCode()
        } catch (e: ChecksumException) {
            e.printStackTrace()
            showDialogIncorrectCode()
        } catch (e: FormatException) {
            e.printStackTrace()
            showDialogIncorrectCode()
        }

        return rawResult
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    override fun launchRegisterScreen(customerId: String) {
        // false marks the registration path; the data passed is the customer id.
        listener?.onFragment_QRInteraction(false, customerId)
    }

    override fun launchLoginScreen(provider: String?, registeredWithEmailOrName: String?) {
        // With a null provider nothing reaches the host, and registeredWithEmailOrName is never
        // used.
        if(provider != null){
            listener?.onFragment_QRInteraction(true, provider)
        }
    }

    /**
     * Stops the camera and disables the photo button so that no second code is handled while a
     * dialog is open; setEnableScan undoes both.
     */
    fun setDisableScan(){
        codeScanner.releaseResources()
        val qrPhoto : ImageView = requireView().findViewById<ImageView>(R.id.qr_photo)
        qrPhoto.isEnabled = false
    }

    fun setEnableScan(){
        codeScanner.startPreview()
        val qrPhoto : ImageView = requireView().findViewById<ImageView>(R.id.qr_photo)
        qrPhoto.isEnabled = true
    }

    /**
     * Looks up the title and message for the API code. Unlike the incorrect-code dialog, it does
     * not disable scanning, and only the OK button restarts the preview.
     */
    override fun showError(code_api: String) {

        val messagePrefer = getAppMessagePreferences(code_api,true)
        val message: Any = messagePrefer.get("message")
        val title: Any = messagePrefer.get("title")

        val dialog = ActivityDialog(requireActivity(),false,false, message.toString(),title.toString(), getString(R.string.ok)).show()

        dialog.findViewById<AppCompatButton>(R.id.buttonConfirm)?.setOnClickListener {
            codeScanner.startPreview()
            dialog.dismiss()
        }

    }
}
