/*
 * Full-screen activity that draws intent-supplied text as a CODE_128 barcode or a QR code and
 * raises screen brightness while it is shown. onCreate reads the extras once and renders the image
 * through encodeAsBitmap. onResume pushes the system brightness to 255, first saving the original
 * level and mode; without write-settings permission it opens the system permission screen instead,
 * once. onDestroy writes the saved values back, and a saved brightness of zero means nothing has
 * been captured yet.
 */
package com.fenriria.energysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.fenriria.energysdk.R;
import com.fenriria.energysdk.service.MEAEnergy;

import java.util.EnumMap;
import java.util.Map;

public class ShowQrCodeActivity extends AppCompatActivity {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * Intent extra keys: a boolean choosing barcode over QR (absent means QR), the text to encode,
     * and one hint per mode; only the hint for the chosen mode is shown.
     */
    public static final String BUNDLE_IS_BAR_CODE = "BUNDLE_IS_BAR_CODE";
    public static final String BUNDLE_CONTENT = "BUNDLE_CONTENT";
    public static final String BUNDLE_QR_CODE_HINT = "BUNDLE_QR_CODE_HINT";
    public static final String BUNDLE_BAR_CODE_HINT = "BUNDLE_BAR_CODE_HINT";

    private ImageView imgQr;
    private ImageView imgClose;
    private TextView tvCode;
    private TextView tvHint;

    /**
     * Brightness and mode read before this screen changed them; 0 means not yet captured, so the
     * first capture survives repeated onResume calls.
     */
    private int currentBrightness = 0;
    private int currentBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    /**
     * Set once the permission screen has been opened, so returning from it without granting does
     * not reopen it on every resume.
     */
    private Boolean hasOpenSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_qr_code);

        imgQr = findViewById(R.id.img_qr);
        imgClose = findViewById(R.id.img_close);
        tvCode = findViewById(R.id.tv_code);
        tvHint = findViewById(R.id.tv_hint);

        boolean isBarCode = getIntent().getBooleanExtra(BUNDLE_IS_BAR_CODE, false);
        String content = getIntent().getStringExtra(BUNDLE_CONTENT);
        String qrCodeHint = getIntent().getStringExtra(BUNDLE_QR_CODE_HINT);
        String barCodeHint = getIntent().getStringExtra(BUNDLE_BAR_CODE_HINT);

        try {
            Bitmap bitmap;
            if (isBarCode) {
                tvCode.setText(content);
                // The raw text is also shown under the barcode; null content makes encodeAsBitmap
                // return null, which leaves the image empty.
                bitmap = encodeAsBitmap(content, BarcodeFormat.CODE_128, 900, 450);
                imgQr.setImageBitmap(bitmap);
                tvHint.setText(barCodeHint);
            } else {
                // INVISIBLE rather than GONE keeps the text view's space in the layout.
                tvCode.setVisibility(View.INVISIBLE);
                bitmap = encodeAsBitmap(content, BarcodeFormat.QR_CODE, 600, 600);
                imgQr.setImageBitmap(bitmap);
                tvHint.setText(qrCodeHint);
            }
        } catch (WriterException e) {
            // An encoding failure skips the rest of the block, so neither the image nor the hint
            // is set.
            e.printStackTrace();
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the permission screen, so a grant made
        // there takes effect at once.
        if (hasWriteSettingsPermission(getApplicationContext())) {
            checkEnableScreenBrightnessToMax();
        } else {
            if (!hasOpenSetting) {
                changeWriteSettingsPermission();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores only if onResume captured values; without permission at this point nothing is
        // written back.
        if (currentBrightness != 0) {
            if (hasWriteSettingsPermission(getApplicationContext())) {
                changeScreenBrightness(currentBrightness);
                // The mode is restored after the level because changeScreenBrightness forces
                // manual mode.
                Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, currentBrightnessMode);
            }
        }
    }

    /**
     * Encodes contents with ZXing at the requested size and copies the matrix into an ARGB bitmap,
     * black for set modules and white otherwise. It returns null for null contents or when the
     * writer throws IllegalArgumentException, and WriterException propagates to onCreate.
     */
    private Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        if (contents == null) {
            return null;
        }
        // Hints stay null, leaving the writer's default character set, unless some character needs
        // UTF-8.
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contents, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }

        // The bitmap takes the matrix's own dimensions rather than the requested ones.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            // Row-major layout: pixel x=5, y=2 in a 600-wide matrix lands at index 2*600+5=1205,
            // matching the stride passed to setPixels.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns UTF-8 at the first character above 0xFF, the top of the one-byte Latin-1 range (for
     * example U+0E01), and null when every character fits, including for empty text.
     */
    private String guessAppropriateEncoding(CharSequence contents) {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    private void checkEnableScreenBrightnessToMax() {
        // Captures the originals only once, so a later onResume does not save 255 as the original.
        if (currentBrightness == 0) {
            currentBrightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            try {
                currentBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                // Fallback level used when the system has no stored brightness value.
                currentBrightness = 125;
            }
        }
        // 255 is the top of the system brightness scale.
        changeScreenBrightness(255);
    }

    private boolean hasWriteSettingsPermission(Context context) {
        return Settings.System.canWrite(context);
    }

    /**
     * Opens the system screen where the user lets this app modify system settings; the package URI
     * comes from MEAEnergy, so setInitializeApp must have run or the URI names an empty package.
     */
    private void changeWriteSettingsPermission() {
        hasOpenSetting = true;
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + MEAEnergy.getInstance().getPackageName()));
        startActivity(intent);
    }

    private void changeScreenBrightness(int value) {
        // Switches to manual mode first so the explicit level is used instead of adaptive
        // brightness.
        Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }
}
