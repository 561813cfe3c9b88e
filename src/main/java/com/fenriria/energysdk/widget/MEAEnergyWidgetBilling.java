/*
 * Shows a bill as a self-styled Android view: the number passed to initCA, the amount due, the due
 * date, and two buttons that open ShowQrCodeActivity with either a bar code or a QR code. Each
 * constructor inflates layout_widget_billing into this frame; outside the layout editor it then
 * binds the child views, attaches the button listeners and applies the theme, in that order,
 * because setupView and refresh use the bound fields. initCA asks MEAEnergyBilling for the bill.
 * On success it fills the text views and stores the strings the click listeners read later; on
 * failure it blanks the widget. setTheme restyles the view at any time through refresh.
 */
package com.fenriria.energysdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fenriria.energysdk.R;
import com.fenriria.energysdk.activity.ShowQrCodeActivity;
import com.fenriria.energysdk.common.MEAEnergyHandleRespone;
import com.fenriria.energysdk.common.MEAEnergyTheme;
import com.fenriria.energysdk.common.MEAEnergyWidgetCallback;
import com.fenriria.energysdk.service.MEAEnergyBilling;
import com.fenriria.energysdk.service.common.MEAEnergyCallback;
import com.fenriria.energysdk.util.MEAEnergyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MEAEnergyWidgetBilling extends FrameLayout {
    //0 : common, 1 : light, 2 : dark
    private int theme = MEAEnergyTheme.MEA;
    /**
     * Set once by bindView; they stay null in the layout editor preview, where bindView is
     * skipped.
     */
    private LinearLayout layoutBg;
    private ConstraintLayout layoutContentTop;
    private ConstraintLayout layoutContentCenter;
    private ConstraintLayout layoutContentBottom;
    private ImageView imgBg, imgLogo;
    private TextView tvTitleNumberMeter, tvNumberMeter, tvPrice, tvDeadLine, tvScan, tvPoweredBy, tvUnitPrice;
    private ImageButton btnBarCode, btnQrCode;
    private View line1, line2;
    private MEAEnergyBilling meaEnergyBilling;
    /**
     * caString keeps the ca value from the last successful initCA and is the content the bar code
     * button sends, while qrCodeString feeds the QR button. These and both hints are empty until a
     * success, and a failure does not clear them.
     */
    private String caString = "";
    private String qrCodeString = "";
    private String qrCodeHint = "";
    private String barCodeHint = "";

    /**
     * In the layout editor's preview only the layout is inflated. Binding, listeners and theme
     * styling run only in a real app, and the other constructors follow the same order.
     */
    public MEAEnergyWidgetBilling(Context context) {
        super(context);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    public MEAEnergyWidgetBilling(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    public MEAEnergyWidgetBilling(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    public MEAEnergyWidgetBilling(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    /**
     * Inflating with this frame as the parent attaches the layout as its children, so the
     * findViewById calls in bindView search it.
     */
    private void inflate() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.layout_widget_billing, this);
    }

    /**
     * Each id must exist in layout_widget_billing, because findViewById returns null for a missing
     * id and the first use of that field then throws.
     */
    private void bindView() {
        layoutBg = findViewById(R.id.layout_bg);
        layoutContentTop = findViewById(R.id.layout_content_top);
        layoutContentCenter = findViewById(R.id.layout_content_center);
        layoutContentBottom = findViewById(R.id.layout_content_bottom);
        imgBg = findViewById(R.id.img_bg);
        imgLogo = findViewById(R.id.img_logo);
        tvTitleNumberMeter = findViewById(R.id.tv_title_number_meter);
        tvNumberMeter = findViewById(R.id.tv_number_meter);
        tvPrice = findViewById(R.id.tv_price);
        tvDeadLine = findViewById(R.id.tv_dead_line);
        tvScan = findViewById(R.id.tv_scan);
        tvPoweredBy = findViewById(R.id.tv_powered_by);
        btnBarCode = findViewById(R.id.btn_bar_code);
        btnQrCode = findViewById(R.id.btn_qr_code);
        line1 = findViewById(R.id.view_line_1);
        line2 = findViewById(R.id.view_line_2);
        tvUnitPrice = findViewById(R.id.tv_unit_price);
    }

    /**
     * Expects one of the MEAEnergyTheme constants and restyles at once. A value that matches none
     * of the branches in refresh is stored but leaves the current colors in place.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        refresh();
    }

    /**
     * Each call makes a new MEAEnergyBilling, so cancel afterwards reaches only the latest
     * request. The caller hears onDone after the views are filled, or onFail with either the
     * service's error array or a client error built from a JSON failure.
     */
    public void initCA(String ca, final MEAEnergyWidgetCallback meaEnergyWidgetCallback) {
        meaEnergyBilling = new MEAEnergyBilling();
        meaEnergyBilling.getBilling(ca, true, true, true, new MEAEnergyCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // All five keys are read before any view changes, so a missing or mistyped key
                    // jumps to the catch and leaves the number, price and date views as they were.
                    // The two hint fields are assigned as they are read, so if "barcodeHint" is
                    // missing, qrCodeHint already holds the new value.
                    String dueDate = jsonObject.getString("dueDate");
                    double amount = jsonObject.getDouble("amount");
                    String qrCodeString = jsonObject.getString("qrCodeString");
                    qrCodeHint = jsonObject.getString("qrCodeHint");
                    barCodeHint = jsonObject.getString("barcodeHint");
                    // A zero amount means there is nothing to pay, so both code buttons are turned
                    // off and the due date shows "-" instead of a formatted date. A later non-zero
                    // result on the same view turns them back on.
                    if(amount == 0){
                        btnBarCode.setEnabled(false);
                        btnQrCode.setEnabled(false);
                        tvDeadLine.setText("-");
                    }
                    else {
                        btnBarCode.setEnabled(true);
                        btnQrCode.setEnabled(true);
                        tvDeadLine.setText(MEAEnergyUtils.convertDate(getContext(),dueDate));
                    }

                    // The number shown is the ca argument itself, not a value taken from the
                    // response.
                    tvNumberMeter.setText(ca);
                    tvPrice.setText(MEAEnergyUtils.addCommaAnd2Decimal(getContext(),amount));
                    caString = ca;
                    // The local qrCodeString hides the field of the same name, so the outer
                    // instance is named to store it. Each "<CR>" marker becomes a line break, so
                    // "AB<CR>CD" is stored as "AB\nCD".
                    MEAEnergyWidgetBilling.this.qrCodeString = qrCodeString.replace("<CR>","\n");
                    // onDone runs only after every view and field above is updated, so the widget
                    // already shows the new bill when the caller is told.
                    meaEnergyWidgetCallback.onDone();
                } catch (JSONException e) {
                    // Only the exception message reaches the caller, wrapped by
                    // MEAEnergyHandleRespone into the same array shape that service failures use.
                    meaEnergyWidgetCallback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                }
            }

            @Override
            public void onFail(JSONArray jsonArray) {
                // The widget is blanked before the caller hears of the failure. The service's
                // error array is passed on unchanged.
                setDisableWidget();
                meaEnergyWidgetCallback.onFail(jsonArray);
            }
        });
    }

    /**
     * The null check covers a widget whose setupView never ran, as in the layout editor preview,
     * and on which initCA was never called.
     */
    public void cancel(){
        if(meaEnergyBilling != null)
            meaEnergyBilling.cancel();
    }
    /**
     * Puts "-" in the three data fields and disables both code buttons. In this class it is called
     * only from a service failure.
     */
    private void setDisableWidget(){
        tvNumberMeter.setText("-");
        tvPrice.setText("-");
        tvDeadLine.setText("-");
        btnBarCode.setEnabled(false);
        btnQrCode.setEnabled(false);
    }

    private void setupView(){
        meaEnergyBilling = new MEAEnergyBilling();
        // The listeners read the fields when clicked, so they send the values from the latest
        // successful initCA, or empty strings if there has been none.
        btnBarCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShowQrCodeActivity.class);
                // The bar code button sends caString as the content with BUNDLE_IS_BAR_CODE true,
                // while the QR button below sends qrCodeString with false. Both pass both hints.
                intent.putExtra("BUNDLE_CONTENT", caString);
                intent.putExtra("BUNDLE_QR_CODE_HINT", qrCodeHint);
                intent.putExtra("BUNDLE_BAR_CODE_HINT", barCodeHint);
                intent.putExtra("BUNDLE_IS_BAR_CODE", true);
                getContext().startActivity(intent);
            }
        });
        btnQrCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShowQrCodeActivity.class);
                intent.putExtra("BUNDLE_CONTENT", qrCodeString);
                intent.putExtra("BUNDLE_QR_CODE_HINT", qrCodeHint);
                intent.putExtra("BUNDLE_BAR_CODE_HINT", barCodeHint);
                intent.putExtra("BUNDLE_IS_BAR_CODE", false);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Each branch styles the same views: the outer background, the three content areas, the
     * background image, the logo, seven text colors, each button's background and icon, and both
     * lines. Switching themes therefore overwrites all earlier styling, but a view styled in only
     * one branch would keep the colors of whichever theme ran before.
     */
    private void refresh(){
        //common
        if(theme == MEAEnergyTheme.MEA){
            layoutBg.setBackgroundResource(R.drawable.bg_gradient_common);
            // setBackground(null) clears any background an earlier theme set, because restyling
            // happens on the same view objects.
            layoutContentTop.setBackground(null);
            layoutContentCenter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_alabaster));
            layoutContentBottom.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_alabaster));
            imgBg.setBackgroundResource(R.drawable.bg_common);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_black);
            tvTitleNumberMeter.setTextColor(Color.WHITE);
            tvNumberMeter.setTextColor(Color.WHITE);
            tvUnitPrice.setTextColor(Color.WHITE);
            tvPrice.setTextColor(Color.WHITE);
            tvDeadLine.setTextColor(Color.WHITE);
            tvScan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mine_shaft));
            tvPoweredBy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_scorpion));
            btnBarCode.setBackgroundResource(R.drawable.bg_circle_white);
            btnBarCode.setImageResource(R.drawable.ic_barcode_black);
            btnQrCode.setBackgroundResource(R.drawable.bg_circle_white);
            btnQrCode.setImageResource(R.drawable.ic_qrcode_black);
            line1.setBackgroundResource(R.drawable.bg_gradient_line_common);
            line2.setBackgroundResource(R.drawable.bg_gradient_line_common);
        }
        else if(theme == MEAEnergyTheme.LIGHT){
            layoutBg.setBackgroundColor(Color.WHITE);
            layoutContentTop.setBackground(null);
            // In the light theme all three content areas lose their own background.
            layoutContentCenter.setBackground(null);
            layoutContentBottom.setBackground(null);
            imgBg.setBackgroundResource(R.drawable.bg_light);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_black);
            tvTitleNumberMeter.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mine_shaft));
            tvNumberMeter.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
            tvUnitPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
            tvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
            tvDeadLine.setTextColor(ContextCompat.getColor(getContext(), R.color.color_scorpion));
            tvScan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mine_shaft));
            tvPoweredBy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_scorpion));
            btnBarCode.setBackgroundResource(R.drawable.bg_circle_orange);
            btnBarCode.setImageResource(R.drawable.ic_barcode_white);
            btnQrCode.setBackgroundResource(R.drawable.bg_circle_orange);
            btnQrCode.setImageResource(R.drawable.ic_qrcode_white);
            line1.setBackgroundResource(R.drawable.bg_gradient_line_light);
            line2.setBackgroundResource(R.drawable.bg_gradient_line_light);
        }
        else if(theme == MEAEnergyTheme.DARK){
            layoutBg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_limed_spruce));
            layoutContentTop.setBackground(null);
            // In the dark theme only the center content area gets its own color, while the top and
            // bottom areas are cleared.
            layoutContentCenter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ebony_clay));
            layoutContentBottom.setBackground(null);
            imgBg.setBackgroundResource(R.drawable.bg_dark);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_white);
            tvTitleNumberMeter.setTextColor(Color.WHITE);
            tvNumberMeter.setTextColor(Color.WHITE);
            tvUnitPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_crusta));
            tvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_crusta));
            tvDeadLine.setTextColor(Color.WHITE);
            tvScan.setTextColor(Color.WHITE);
            tvPoweredBy.setTextColor(Color.WHITE);
            btnBarCode.setBackgroundResource(R.drawable.bg_circle_orange);
            btnBarCode.setImageResource(R.drawable.ic_barcode_white);
            btnQrCode.setBackgroundResource(R.drawable.bg_circle_orange);
            btnQrCode.setImageResource(R.drawable.ic_qrcode_white);
            line1.setBackgroundResource(R.drawable.bg_gradient_line_dark);
            line2.setBackgroundResource(R.drawable.bg_gradient_line_dark);
        }
    }

}
