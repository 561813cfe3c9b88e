/*
 * Stand-in for code-scanner (com.budiyev.android:code-scanner), which no registry here serves: drives the camera
 * (android.hardware.Camera) for a CodeScannerView and decodes its preview frames with ZXing, telling
 * the DecodeCallback about each code found. Without the camera permission, or when the camera cannot
 * be opened, the ErrorCallback is told instead.
 */
package com.budiyev.android.codescanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("deprecation")
public class CodeScanner {
    /** The first back-facing camera. */
    public static final int CAMERA_BACK = -1;
    /** The first front-facing camera. */
    public static final int CAMERA_FRONT = -2;

    private final Context context;
    private final CodeScannerView scannerView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "code-scanner-decoder");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicBoolean decoding = new AtomicBoolean(false);

    private int camera = CAMERA_BACK;
    /**
     * This stub scans only QR codes by default, whereas the library's default is all the formats
     * it supports.
     */
    private List<BarcodeFormat> formats = new ArrayList<>(Collections.singletonList(BarcodeFormat.QR_CODE));
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;

    private Camera openCamera;
    private boolean previewing;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        this.context = context;
        this.scannerView = scannerView;
        scannerView.getPreviewView().getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (previewing) {
                    restartPreview();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public int getCamera() {
        return camera;
    }

    /** CAMERA_BACK, CAMERA_FRONT or a camera id; takes effect at the next startPreview. */
    public void setCamera(int camera) {
        // startPreview opens a camera only when none is open, so a new value takes effect only
        // after releaseResources. The library instead reopens the camera at once when this value
        // changes while the scanner is in use.
        this.camera = camera;
    }

    public List<BarcodeFormat> getFormats() {
        return formats;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = new ArrayList<>(formats);
    }

    public AutoFocusMode getAutoFocusMode() {
        return autoFocusMode;
    }

    public void setAutoFocusMode(AutoFocusMode mode) {
        // This setter and setAutoFocusEnabled only store the value, which reaches the camera when
        // the camera opens or the flash is set. The library applies such a change to a running
        // preview at once.
        autoFocusMode = mode;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setScanMode(ScanMode mode) {
        scanMode = mode;
    }

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
        if (openCamera != null) {
            applyParameters(openCamera);
        }
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    /** Opens the camera if needed and starts (or restarts) the preview and the decoding. */
    public void startPreview() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            reportError(new SecurityException("Camera permission is not granted"));
            return;
        }
        try {
            if (openCamera == null) {
                openCamera = Camera.open(resolveCameraId());
                applyParameters(openCamera);
            }
            previewing = true;
            restartPreview();
        } catch (RuntimeException e) {
            releaseResources();
            reportError(e);
        }
    }

    /** Stops the preview but keeps the camera. */
    public void stopPreview() {
        previewing = false;
        if (openCamera != null) {
            openCamera.setPreviewCallback(null);
            openCamera.stopPreview();
        }
    }

    /** Stops the preview and frees the camera. */
    public void releaseResources() {
        previewing = false;
        if (openCamera != null) {
            openCamera.setPreviewCallback(null);
            openCamera.stopPreview();
            openCamera.release();
            openCamera = null;
        }
    }

    private void restartPreview() {
        Camera cam = openCamera;
        if (cam == null) {
            return;
        }
        try {
            cam.setPreviewDisplay(scannerView.getPreviewView().getHolder());
        } catch (java.io.IOException e) {
            reportError(e);
            return;
        }
        cam.setPreviewCallback((data, c) -> onFrame(data, c));
        cam.startPreview();
        if (autoFocusEnabled && autoFocusMode == AutoFocusMode.SAFE) {
            cam.autoFocus((success, c) -> {
            });
        }
    }

    private int resolveCameraId() {
        if (camera >= 0) {
            return camera;
        }
        int facing = camera == CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return 0;
    }

    private void applyParameters(Camera cam) {
        Camera.Parameters params = cam.getParameters();
        List<String> focusModes = params.getSupportedFocusModes();
        if (autoFocusEnabled && focusModes != null) {
            String mode = autoFocusMode == AutoFocusMode.CONTINUOUS
                    ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO;
            if (focusModes.contains(mode)) {
                params.setFocusMode(mode);
            }
        }
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes != null) {
            String mode = flashEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (flashModes.contains(mode)) {
                params.setFlashMode(mode);
            }
        }
        cam.setParameters(params);
    }

    private void onFrame(byte[] data, Camera cam) {
        if (scanMode == ScanMode.PREVIEW || data == null || decodeCallback == null || !decoding.compareAndSet(false, true)) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (size == null) {
            decoding.set(false);
            return;
        }
        int width = size.width;
        int height = size.height;
        List<BarcodeFormat> wanted = new ArrayList<>(formats);
        decoder.execute(() -> {
            try {
                Result result = decode(data, width, height, wanted);
                DecodeCallback callback = decodeCallback;
                if (result != null && callback != null) {
                    if (scanMode == ScanMode.SINGLE) {
                        mainHandler.post(this::stopPreview);
                    }
                    callback.onDecoded(result);
                }
            } finally {
                decoding.set(false);
            }
        });
    }

    private static Result decode(byte[] yuv, int width, int height, List<BarcodeFormat> formats) {
        if (yuv.length < width * height) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        // The whole preview frame is decoded, whereas the library decodes only the area under the
        // view's frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void reportError(Throwable error) {
        ErrorCallback callback = errorCallback;
        if (callback != null) {
            callback.onError(error);
        }
    }
}
