/*
 * Shows a customer's bill summary, a monthly history chart and a swipeable message list for one CA
 * value, and offers actions on that data. The constructors inflate the layout, bind views, wire
 * listeners and apply the theme. initCA then starts three requests (billing, history and
 * messaging). Each success stores its response in a field and calls checkAllFinishDownloaded,
 * which fills the views only when all three fields are non-null. A failure in any of the three
 * goes through cancelApi, which cancels all three, reports to the callback and disables the
 * widget. Later actions such as power-failure notify, cancel and view-all each make their own
 * request and refresh only the message list or the bottom sheet.
 */
package com.fenriria.energysdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenriria.energysdk.R;
import com.fenriria.energysdk.activity.ShowQrCodeActivity;
import com.fenriria.energysdk.common.CustomValue2DecimalFormat;
import com.fenriria.energysdk.common.CustomValueFormat;
import com.fenriria.energysdk.common.MEAEnergyHandleRespone;
import com.fenriria.energysdk.common.MEAEnergyTheme;
import com.fenriria.energysdk.common.MEAEnergyWidgetCallback;
import com.fenriria.energysdk.model.MessageModel;
import com.fenriria.energysdk.service.MEAEnergy;
import com.fenriria.energysdk.service.MEAEnergyBilling;
import com.fenriria.energysdk.service.MEAEnergyHistory;
import com.fenriria.energysdk.service.MEAEnergyHistory.MEAEnergyHistoryType;
import com.fenriria.energysdk.service.MEAEnergyMessaging;
import com.fenriria.energysdk.service.MEAEnergyNotify;
import com.fenriria.energysdk.service.common.MEAEnergyArrayCallback;
import com.fenriria.energysdk.service.common.MEAEnergyCallback;
import com.fenriria.energysdk.util.MEAEnergyUtils;
import com.fenriria.energysdk.util.MEAEnergyViewUtil;
import com.fenriria.energysdk.widget.view.CirclePagerIndicatorDecoration;
import com.fenriria.energysdk.widget.view.MessageDetailAdapter;
import com.fenriria.energysdk.widget.view.MessageMainAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MEAEnergyWidget extends FrameLayout {

    /**
     * View references filled by bindView from the children that inflate adds. They stay null in
     * the layout editor, because the constructors return before bindView there, so no method that
     * touches them may run in edit mode.
     */
    private ConstraintLayout layoutEnergy;
    private ConstraintLayout layoutEnergyContentBottom;
    private TextView tvTitleNumberMeter, tvNumberMeter, tvPrice, tvUnitPrice, tvDeadLine, tvScan, tvPoweredBy, tvAlertReport, tvReportAll;
    private ImageButton btnBarCode, btnQrCode;
    private Button btnPowerFailure;
    private ConstraintLayout layoutHistory;
    private CombinedChart chart;
    private LinearLayout layoutChartMode;
    private Button btnChart1, btnChart2;
    private ConstraintLayout layoutReport;
    private View line;
    private ImageView imgLogo;
    private RecyclerView recyclerView;

    private MEAEnergyWidgetCallback callback;
    /**
     * Service objects created in setupView. meaEnergyBilling, meaEnergyHistory and
     * meaEnergyMessaging serve the initial load and are the only ones cancelApi stops.
     * meaEnergyMessaging is reused by refreshMessage.
     */
    private MEAEnergyBilling meaEnergyBilling;
    private MEAEnergyHistory meaEnergyHistory;
    private MEAEnergyNotify meaEnergyNotify;
    private MEAEnergyMessaging meaEnergyMessaging;
    /**
     * A separate messaging instance kept for the view-all request, so that request has its own
     * object and cancelApi never cancels it.
     */
    private MEAEnergyMessaging meaEnergyMessagingAll;
    private MessageMainAdapter adapter;
    private MessageDetailAdapter messageDetailAdapter;
    private LinearLayout layoutNoMessaging;

    /**
     * Content handed to ShowQrCodeActivity: caString for the barcode, qrCodeString for the QR
     * code. Both stay empty until checkAllFinishDownloaded has applied a billing response.
     */
    private String caString = "";
    private String qrCodeString = "";

    /**
     * Parallel lists filled together from the history response. Index i of listUnit pairs with
     * index i of monthsUnit, and the same holds for the amount pair. showChart uses that index as
     * the x position, so the lists must keep the same length and order.
     */
    private ArrayList<Double> listUnit = new ArrayList<>();
    private ArrayList<Double> listAmount = new ArrayList<>();
    private ArrayList<Integer> monthsUnit = new ArrayList<>();
    private ArrayList<Integer> monthsAmount = new ArrayList<>();
    /**
     * Messages currently shown in the main carousel. It is replaced on each load or refresh and
     * handed back to the adapter by refresh so a theme change recolours the same items.
     */
    private ArrayList<MessageModel> listMessage = new ArrayList<>();

    /**
     * Current theme, compared against the MEAEnergyTheme constants. A value matching none of MEA,
     * LIGHT or DARK leaves all colours unchanged in refresh and refreshLayoutMode.
     */
    private int theme = MEAEnergyTheme.MEA;
    /**
     * Selected chart tab: true means the unit tab (btnChart1), false means the amount tab
     * (btnChart2). refreshLayoutMode reads it to style the two buttons.
     */
    private boolean isClickChart1 = false;
    private String qrCodeHint = "";
    private String barCodeHint = "";
    private String ca = "";

    /**
     * Raw responses of the three initial requests. Each is null until its own request succeeds,
     * and initCA resets all three to null so completion is judged on the new responses only.
     */
    private JSONObject responseBilling = null;
    private JSONArray responseHistory = null;
    private JSONArray responseMessage = null;

    /**
     * Set when a cancel made from the bottom sheet has been confirmed. The sheet's dismiss
     * listener then reloads the main message list so it reflects the cancellation.
     */
    private boolean hasRefreshAll = false;

    /**
     * View.inflate with this as root attaches layout_widget_full as children of this FrameLayout.
     * The constructors call it before the edit-mode check, so the layout editor still renders the
     * layout.
     */
    private void inflate() {
        inflate(getContext(), R.layout.layout_widget_full, this);
    }

    /**
     * findViewById searches the children added by inflate, so this must run after inflate or every
     * field stays null.
     */
    private void bindView() {
        layoutEnergy = findViewById(R.id.layout_energy);
        layoutEnergyContentBottom = findViewById(R.id.layout_energy_content_bottom);
        tvTitleNumberMeter = findViewById(R.id.tv_title_number_meter);
        tvNumberMeter = findViewById(R.id.tv_number_meter);
        tvPrice = findViewById(R.id.tv_price);
        tvUnitPrice = findViewById(R.id.tv_unit_price);
        tvDeadLine = findViewById(R.id.tv_dead_line);
        tvScan = findViewById(R.id.tv_scan);
        btnBarCode = findViewById(R.id.btn_bar_code);
        btnQrCode = findViewById(R.id.btn_qr_code);
        btnPowerFailure = findViewById(R.id.btn_power_failure);
        layoutHistory = findViewById(R.id.layout_history);
        chart = findViewById(R.id.chart);
        layoutChartMode = findViewById(R.id.layout_chart_mode);
        btnChart1 = findViewById(R.id.btn_chart_1);
        btnChart2 = findViewById(R.id.btn_chart_2);
        layoutReport = findViewById(R.id.layout_report);
        recyclerView = findViewById(R.id.recyclerView);
        line = findViewById(R.id.view_line);
        tvPoweredBy = findViewById(R.id.tv_powered_by);
        imgLogo = findViewById(R.id.img_logo);
        tvAlertReport = findViewById(R.id.tv_alert_report);
        tvReportAll = findViewById(R.id.tv_report_all);
        layoutNoMessaging = findViewById(R.id.layout_no_messaging);
    }

    /**
     * Creates the services, attaches every click listener, prepares the message carousel and
     * configures the chart once. It dereferences the bound views, so it must follow bindView.
     */
    private void setupView() {
        meaEnergyBilling = new MEAEnergyBilling();
        meaEnergyHistory = new MEAEnergyHistory();
        meaEnergyNotify = new MEAEnergyNotify();
        meaEnergyMessaging = new MEAEnergyMessaging();
        meaEnergyMessagingAll = new MEAEnergyMessaging();

        // Opens the code screen in barcode mode with the CA number as content. Both hints are
        // passed in each mode, and the activity picks the mode by BUNDLE_IS_BAR_CODE.
        btnBarCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ShowQrCodeActivity.class);
                intent.putExtra("BUNDLE_CONTENT", caString);
                intent.putExtra("BUNDLE_QR_CODE_HINT", qrCodeHint);
                intent.putExtra("BUNDLE_BAR_CODE_HINT", barCodeHint);
                intent.putExtra("BUNDLE_IS_BAR_CODE", true);
                getContext().startActivity(intent);
            }
        });
        // Same screen in QR mode, with the QR payload prepared in checkAllFinishDownloaded as
        // content.
        btnQrCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ShowQrCodeActivity.class);
                intent.putExtra("BUNDLE_CONTENT", qrCodeString);
                intent.putExtra("BUNDLE_QR_CODE_HINT", qrCodeHint);
                intent.putExtra("BUNDLE_BAR_CODE_HINT", barCodeHint);
                intent.putExtra("BUNDLE_IS_BAR_CODE", false);
                getContext().startActivity(intent);
            }
        });
        // Unit tab. The flag is set before refreshLayoutMode so the highlight moves to this
        // button. With no history the chart is cleared instead of drawn, so no bars from the other
        // tab remain.
        btnChart1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickChart1 = true;
                refreshLayoutMode();
                if (listUnit.isEmpty()) {
                    chart.clear();
                } else {
                    showChart(listUnit, monthsUnit, MEAEnergyHistoryType.UNIT);
                }
            }
        });
        // Amount tab, mirroring the unit tab. checkAllFinishDownloaded also triggers it through
        // callOnClick, which makes amount the tab shown after every load.
        btnChart2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickChart1 = false;
                refreshLayoutMode();
                if (listAmount.isEmpty()) {
                    chart.clear();
                } else {
                    showChart(listAmount, monthsAmount, MEAEnergyHistoryType.AMOUNT);
                }
            }
        });

        // Power-failure report. It builds a dialog with a phone-number field from
        // user_input_dialog_box and prefills the field from the MEAEnergy singleton, which
        // callNotify updates after a successful report.
        btnPowerFailure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final View customLayout = LayoutInflater.from(getContext()).inflate(R.layout.user_input_dialog_box, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(customLayout);
                final EditText userInputDialogEditText = customLayout.findViewById(R.id.userInputDialog);
                userInputDialogEditText.setText(MEAEnergy.getInstance().getTellNo());
                builder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // The dialog is dismissed before validation. Trimmed input such as "  0812 "
                // becomes "0812" and is sent to callNotify. A blank field instead shows a prompt
                // whose confirm reloads the message list, and sends nothing.
                builder.setPositiveButton("ยืนยัน", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (userInputDialogEditText.getText().toString().trim().isEmpty()) {
                            MEAEnergyViewUtil.showDialogMessage(getContext(), "กรุณากรอกหมายเลขโทรศัพท์", new MEAEnergyViewUtil.DialogListener() {
                                @Override
                                public void onConfirm() {
                                    refreshMessage();
                                }
                            });
                        } else {
                            callNotify(userInputDialogEditText.getText().toString().trim());
                        }
                    }
                });

                AlertDialog dialog = builder.create();

                // Colours both buttons black once the dialog is showing, through getButton on the
                // created dialog.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        negativeButton.setTextColor(Color.BLACK);
                        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        positiveButton.setTextColor(Color.BLACK);
                    }
                });
                dialog.show();

                // Done after show() because the dialog creates its button views only when shown.
                // button1 is the positive button and button2 the negative. Both get the tiny text
                // size in raw pixels and the db_ozone_x font.
                Button btnDialogPositive = dialog.getWindow().findViewById(android.R.id.button1);
                Button btnDialogNegative = dialog.getWindow().findViewById(android.R.id.button2);
                btnDialogPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_tiny));
                btnDialogNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_tiny));
                Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.db_ozone_x);
                btnDialogPositive.setTypeface(typeface);
                btnDialogNegative.setTypeface(typeface);
            }
        });

        tvReportAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callMessageAll();
            }
        });

        // Horizontal carousel of message cards. The dot indicator added here is replaced when the
        // constructor's refresh removes all decorations and adds the themed one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // page indicator dots
        recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(ContextCompat.getColor(getContext(), R.color.color_gray), ContextCompat.getColor(getContext(), R.color.color_gallery)));

        // Tapping a card opens the bottom sheet with a one-item list, which setUpBottomSheet
        // treats as single-message mode. Cancel asks for confirmation, then callCancel reloads the
        // carousel on success.
        adapter = new MessageMainAdapter(new MessageMainAdapter.MessageListener() {
            @Override
            public void onClickItem(MessageModel model) {
                ArrayList<MessageModel> list = new ArrayList<>();
                list.add(model);
                setUpBottomSheet(list, theme);
            }

            @Override
            public void onClickCancel(MessageModel model) {
                MEAEnergyViewUtil.showDialogConfirm(getContext(), new MEAEnergyViewUtil.DialogListener() {
                    @Override
                    public void onConfirm() {
                        callCancel();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        setupChart();
    }

    /**
     * Runs after each of the three initial responses arrives and does nothing until all three are
     * non-null, so the last callback to arrive fills the widget. Buttons are enabled first. A
     * JSONException from any missing key, such as dueDate, amount, qrCodeString or either hint,
     * goes to cancelApi, which disables the widget again and reports the message.
     */
    private void checkAllFinishDownloaded() {
        if (responseBilling != null && responseHistory != null && responseMessage != null) {
            try {
                btnBarCode.setEnabled(true);
                btnQrCode.setEnabled(true);
                btnPowerFailure.setEnabled(true);
                layoutChartMode.setVisibility(View.VISIBLE);
                String dateStirng = responseBilling.getString("dueDate");
                double price = responseBilling.getDouble("amount");
                // This local shadows the qrCodeString field. It holds the QR payload from the
                // response, while the caString field below is set to the CA number, which becomes
                // the barcode content.
                String qrCodeString = responseBilling.getString("qrCodeString");
                qrCodeHint = responseBilling.getString("qrCodeHint");
                barCodeHint = responseBilling.getString("barcodeHint");
                // An amount of exactly zero disables both pay-code buttons and shows "-" as the
                // due date. Any other amount, 0.01 for example, shows the converted due date and
                // leaves the buttons enabled.
                if (price == 0) {
                    btnBarCode.setEnabled(false);
                    btnQrCode.setEnabled(false);
                    tvDeadLine.setText("-");
                } else {
                    tvDeadLine.setText(MEAEnergyUtils.convertDate(getContext(), dateStirng));
                }
                // The CA text comes from initCA, not from the billing response, and it also
                // becomes the barcode content below.
                tvNumberMeter.setText(ca);
                tvPrice.setText(MEAEnergyUtils.addCommaAnd2Decimal(getContext(), price));
                this.caString = ca;
                // Each "<CR>" marker in the payload becomes a newline, so "A<CR>B" turns into the
                // two lines "A" and "B" for the QR screen.
                this.qrCodeString = qrCodeString.replace("<CR>", "\n");
                // All four lists are cleared before refilling, so a second initCA replaces the
                // history instead of appending to it. Every history element must carry amount,
                // unit and month.
                listAmount.clear();
                monthsAmount.clear();
                listUnit.clear();
                monthsUnit.clear();
                for (int i = 0; i < responseHistory.length(); i++) {
                    JSONObject json = responseHistory.getJSONObject(i);
                    double currentAmount = json.getDouble("amount");
                    double currentUnit = json.getDouble("unit");
                    int month = json.getInt("month");
                    listAmount.add(currentAmount);
                    monthsAmount.add(month);
                    listUnit.add(currentUnit);
                    // The same month goes into both month lists, so the unit and amount charts
                    // show identical x labels.
                    monthsUnit.add(month);
                }

                // callOnClick runs btnChart2's listener synchronously: it selects the amount tab
                // and draws listAmount, whatever tab was active before the reload.
                btnChart2.callOnClick();

                // An empty message list hides the "all" link and the carousel and shows the
                // no-message view. Otherwise the adapter gets the list with the current theme and
                // the reverse visibility applies.
                listMessage = MEAEnergyUtils.convertMessageJsonToArrayList(responseMessage);
                if (listMessage.isEmpty()) {
                    hideButtonAll();
                    hideList();
                    showNoMessaging();
                } else {
                    adapter.setList(listMessage, theme);
                    showButtonAll();
                    showList();
                    hideNoMessaging();
                }
                // onDone is reported only after billing, history and messages have all been
                // applied without a JSON error.
                callback.onDone();
            } catch (JSONException e) {
                cancelApi(e.getMessage());
            }
        }
    }

    private void callBilling() {
        // A success stores the response and tries to finish the load. A failure goes through
        // cancelApi, which also stops the history and messaging requests and disables the widget.
        meaEnergyBilling.getBilling(ca, true, true, true, new MEAEnergyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                responseBilling = result;
                checkAllFinishDownloaded();
            }

            @Override
            public void onFail(JSONArray result) {
                cancelApi(result);
            }
        });
    }

    private void callHistory() {
        // Requests history of type ALL, because each element's amount and unit are both read to
        // fill both chart tabs.
        meaEnergyHistory.getHistory(ca, MEAEnergyHistoryType.ALL, new MEAEnergyArrayCallback() {
            @Override
            public void onSuccess(JSONArray result) {
                responseHistory = result;
                checkAllFinishDownloaded();
            }

            @Override
            public void onFail(JSONArray result) {
                cancelApi(result);
            }
        });
    }

    /**
     * Sends the power-failure report for this CA and phone number. On success it stores the number
     * in the MEAEnergy singleton so the next dialog is prefilled, shows the server's message, and
     * reloads the carousel on confirm. Failures only go to the callback and leave the widget
     * enabled.
     */
    private void callNotify(String tellNo) {
        meaEnergyNotify.getNotify(ca, tellNo, new MEAEnergyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    MEAEnergy.getInstance().setTellNo(tellNo);
                    MEAEnergyViewUtil.showDialogMessage(getContext(), result.getString("message"), new MEAEnergyViewUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            refreshMessage();
                        }
                    });
                } catch (JSONException e) {
                    if (callback != null)
                        callback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                }
            }

            @Override
            public void onFail(JSONArray result) {
                if (callback != null)
                    callback.onFail(result);
            }
        });
    }

    /**
     * Messaging request for the initial load. Unlike refreshMessage, its result is only stored and
     * applied by checkAllFinishDownloaded, and its failure disables the whole widget through
     * cancelApi.
     */
    private void callMessage() {
        meaEnergyMessaging.getMessaging(ca, new MEAEnergyArrayCallback() {
            @Override
            public void onSuccess(JSONArray result) {
                responseMessage = result;
                checkAllFinishDownloaded();
            }

            @Override
            public void onFail(JSONArray result) {
                cancelApi(result);
            }
        });
    }

    /**
     * Reloads only the message carousel after a notify or cancel. It uses the same empty and
     * non-empty visibility rules as the initial load, and its errors go to the callback without
     * disabling the widget.
     */
    private void refreshMessage() {
        meaEnergyMessaging.getMessaging(ca, new MEAEnergyArrayCallback() {
            @Override
            public void onSuccess(JSONArray result) {
                try {
                    listMessage = MEAEnergyUtils.convertMessageJsonToArrayList(result);
                    if (listMessage.isEmpty()) {
                        hideButtonAll();
                        hideList();
                        showNoMessaging();
                    } else {
                        adapter.setList(listMessage, theme);
                        showButtonAll();
                        showList();
                        hideNoMessaging();
                    }
                } catch (JSONException e) {
                    callback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                }
            }

            @Override
            public void onFail(JSONArray result) {
                if (callback != null)
                    callback.onFail(result);
            }
        });
    }

    /**
     * Fetches the full message list on the separate messaging instance and shows it in the bottom
     * sheet. If a sheet is already open, setUpBottomSheet only swaps its list, which is how a
     * cancel inside the sheet refreshes it in place.
     */
    private void callMessageAll() {
        meaEnergyMessagingAll.getMessaging(ca, 0, new MEAEnergyArrayCallback() {
            @Override
            public void onSuccess(JSONArray result) {
                setUpBottomSheet(MEAEnergyViewUtil.convertJsonToListMessageModel(result, theme), theme);
            }

            @Override
            public void onFail(JSONArray result) {
                if (callback != null)
                    callback.onFail(result);
            }
        });
    }

    /**
     * Stores the theme and restyles views, tabs, dots and cards at once without refetching data.
     * An open bottom sheet keeps the style it was built with.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        refresh();
    }

    /**
     * Failure path of the initial load for client-side errors. The text is wrapped by
     * MEAEnergyHandleRespone into the JSON error format the callback expects. Only the three
     * initial requests are cancelled, and the widget then shows placeholders.
     */
    private void cancelApi(String textErr) {
        if (meaEnergyBilling != null) {
            meaEnergyBilling.cancel();
        }
        if (meaEnergyHistory != null) {
            meaEnergyHistory.cancel();
        }
        if (meaEnergyMessaging != null) {
            meaEnergyMessaging.cancel();
        }
        if (callback != null)
            callback.onFail(MEAEnergyHandleRespone.getJsonClientError(textErr));
        setDisableWidget();
    }

    /**
     * Same as the String overload, except that the server's error array is passed to the callback
     * unchanged.
     */
    private void cancelApi(JSONArray result) {
        if (meaEnergyBilling != null) {
            meaEnergyBilling.cancel();
        }
        if (meaEnergyHistory != null) {
            meaEnergyHistory.cancel();
        }
        if (meaEnergyMessaging != null) {
            meaEnergyMessaging.cancel();
        }
        if (callback != null)
            callback.onFail(result);
        setDisableWidget();
    }

    /**
     * Plots each value twice at x index i, as a bar and as a line point of the same height. For
     * [120.5, 98.0, 110.0] the bars sit at x 0, 1 and 2, and the axis runs from -0.45 to 2.45.
     * With a bar width of 0.7, each outer bar's half-width of 0.35 leaves a 0.1 margin to the axis
     * edge.
     */
    private void showChart(ArrayList<Double> list, ArrayList<Integer> months, MEAEnergyHistoryType type) {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float value = list.get(i).floatValue();
            barEntries.add(new BarEntry(i, value));
            lineEntries.add(new Entry(i, value));
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setGradientColor(ContextCompat.getColor(getContext(), R.color.color_crusta_2), ContextCompat.getColor(getContext(), R.color.color_koromiko));

        XAxis xAxis = chart.getXAxis();
        // IndexAxisValueFormatter picks a label by x index, so the labels from getMonths must
        // follow the same order as the values.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(MEAEnergyUtils.getMonths(months)));
        xAxis.setAxisMinimum(barDataSet.getXMin() - 0.45f);
        xAxis.setAxisMaximum(barDataSet.getXMax() + 0.45f);

        CombinedData combinedData = new CombinedData();

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.7f);
        combinedData.setData(barData);

        String labelLine = "";
        LineDataSet lineDataSet = new LineDataSet(lineEntries, labelLine);

        int color = ContextCompat.getColor(getContext(), R.color.color_roman);
        lineDataSet.setColor(color);
        //Line
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setLineWidth(2.0f);
        //Circle
        lineDataSet.setCircleRadius(5.0f);
        lineDataSet.setCircleHoleRadius(2.5f);
        lineDataSet.setFillAlpha(100);
        lineDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.color_roman));
        lineDataSet.setCircleHoleColor(Color.WHITE);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawFilled(false);
        //Value
        lineDataSet.setDrawValues(true);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setValueTextSize(11f);
        lineDataSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.color_roman));
        // Amount labels use CustomValue2DecimalFormat and unit labels CustomValueFormat. Only the
        // line carries value labels, because bar values are switched off above.
        if (type == MEAEnergyHistoryType.AMOUNT) {
            lineDataSet.setValueFormatter(new CustomValue2DecimalFormat());
        } else {
            lineDataSet.setValueFormatter(new CustomValueFormat());
        }

        LineData lineData = new LineData(lineDataSet);
        combinedData.setData(lineData);

        // Clearing first drops the previous tab's data before the new combined data is set.
        chart.clear();
        chart.setData(combinedData);
    }

    /**
     * One-time chart configuration. The chart is display-only, with touch, zoom and scaling off.
     * Both y axes are hidden, and setSpaceTop(20) on the left axis adds 20% headroom above the
     * tallest value for the line's labels. The x labels sit on top, which the 75 px top offset
     * makes room for.
     */
    private void setupChart() {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);

        // hide legend
        chart.getLegend().setEnabled(false);

        chart.setViewPortOffsets(50, 75, 50, 0);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        // White here is overridden by refreshLayoutMode, which sets the x label colour per theme
        // and runs in the constructor's refresh.
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTypeface(ResourcesCompat.getFont(getContext(), R.font.db_ozone_x));
        xAxis.setTextSize(16f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceTop(20);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        // Bars are drawn first so the line and its value labels stay on top of them.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
    }

    /**
     * Applies the theme to every view. A theme outside the three constants skips the colour block
     * but still restyles the tabs, replaces the dot decoration and rebinds the list.
     */
    private void refresh() {

        if (theme == MEAEnergyTheme.MEA) {
            //Header
            layoutEnergy.setBackgroundResource(R.drawable.ic_home_header_bg_1mea);
            layoutEnergyContentBottom.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
            // Background alpha runs from 0 to 255: MEA is 255 (opaque), LIGHT is 200 (about 78%),
            // and DARK uses 18 (about 7% white). In the MEA theme the code buttons use alpha 100,
            // about 39%.
            layoutEnergyContentBottom.getBackground().setAlpha(255);
            layoutHistory.setBackgroundColor(Color.WHITE);
            layoutReport.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_alabaster));
            tvTitleNumberMeter.setTextColor(Color.WHITE);
            tvNumberMeter.setTextColor(Color.WHITE);
            tvPrice.setTextColor(Color.WHITE);
            tvUnitPrice.setTextColor(Color.WHITE);
            tvDeadLine.setTextColor(Color.WHITE);
            tvScan.setTextColor(Color.WHITE);
            tvPoweredBy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_scorpion));
            btnBarCode.setBackgroundResource(R.drawable.bg_circle_white);
            btnBarCode.getBackground().setAlpha(100);
            btnBarCode.setImageResource(R.drawable.ic_barcode_white);
            btnQrCode.setBackgroundResource(R.drawable.bg_circle_white);
            btnQrCode.getBackground().setAlpha(100);
            btnQrCode.setImageResource(R.drawable.ic_qrcode_white);
            btnPowerFailure.setTextColor(Color.WHITE);
            btnPowerFailure.setBackgroundResource(R.drawable.bg_corner_white);
            btnPowerFailure.getBackground().setAlpha(100);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_black);
            tvAlertReport.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mine_shaft));
            tvReportAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
        } else if (theme == MEAEnergyTheme.LIGHT) {
            //Header
            layoutEnergy.setBackgroundResource(R.drawable.ic_home_header_bg_2light);
            layoutEnergyContentBottom.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_pampas));
            layoutEnergyContentBottom.getBackground().setAlpha(200);
            layoutHistory.setBackgroundColor(Color.WHITE);
            layoutReport.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_alabaster));
            tvTitleNumberMeter.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mine_shaft));
            tvNumberMeter.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
            tvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_crusta));
            tvUnitPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_crusta));
            tvDeadLine.setTextColor(ContextCompat.getColor(getContext(), R.color.color_scorpion));
            tvScan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mine_shaft));
            tvPoweredBy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_scorpion));
            btnBarCode.setBackgroundResource(R.drawable.bg_circle_orange);
            btnBarCode.setImageResource(R.drawable.ic_barcode_white);
            btnQrCode.setBackgroundResource(R.drawable.bg_circle_orange);
            btnQrCode.setImageResource(R.drawable.ic_qrcode_white);
            btnPowerFailure.setTextColor(Color.WHITE);
            btnPowerFailure.setBackgroundResource(R.drawable.bg_corner_orange);
            btnPowerFailure.getBackground().setAlpha(255);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_black);
            tvAlertReport.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mine_shaft));
            tvReportAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
        } else if (theme == MEAEnergyTheme.DARK) {
            //Header
            layoutEnergy.setBackgroundResource(R.drawable.ic_home_header_bg_3dark);
            layoutEnergyContentBottom.setBackgroundColor(Color.WHITE);
            layoutEnergyContentBottom.getBackground().setAlpha(18);
            layoutHistory.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_mirage));
            layoutReport.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_mirage2));
            tvTitleNumberMeter.setTextColor(Color.WHITE);
            tvNumberMeter.setTextColor(Color.WHITE);
            tvPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_crusta));
            tvUnitPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_crusta));
            tvDeadLine.setTextColor(Color.WHITE);
            tvScan.setTextColor(Color.WHITE);
            tvPoweredBy.setTextColor(Color.WHITE);
            btnBarCode.setBackgroundResource(R.drawable.bg_circle_orange);
            btnBarCode.setImageResource(R.drawable.ic_barcode_white);
            btnQrCode.setBackgroundResource(R.drawable.bg_circle_orange);
            btnQrCode.setImageResource(R.drawable.ic_qrcode_white);
            btnPowerFailure.setTextColor(Color.WHITE);
            btnPowerFailure.setBackgroundResource(R.drawable.bg_corner_orange);
            btnPowerFailure.getBackground().setAlpha(255);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_white);
            tvAlertReport.setTextColor(Color.WHITE);
            tvReportAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
        }
        // Restyles the chart tabs for the new theme while keeping the selected tab.
        refreshLayoutMode();

        // All decorations are removed before one is added, so repeated setTheme calls never stack
        // several dot indicators on the carousel.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        if (theme == MEAEnergyTheme.DARK)
            recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(ContextCompat.getColor(getContext(), R.color.color_river_bed), ContextCompat.getColor(getContext(), R.color.color_ebony_clay)));
        else
            recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(ContextCompat.getColor(getContext(), R.color.color_gray), ContextCompat.getColor(getContext(), R.color.color_gallery)));
        // Rebinds the current messages so the cards redraw in the new theme.
        adapter.setList(listMessage, theme);
    }

    /**
     * MEA and LIGHT share the non-dark tab styling. It must be rerun whenever isClickChart1 or the
     * theme changes, because the button colours are derived from both.
     */
    private void refreshLayoutMode() {
        if (theme == MEAEnergyTheme.LIGHT) {
            setThemeChartNotDark();
        } else if (theme == MEAEnergyTheme.MEA) {
            setThemeChartNotDark();
        } else if (theme == MEAEnergyTheme.DARK) {
            setThemChartDark();
        }
    }

    /**
     * Dark styling: the selected tab gets a white rounded background and dark text, while the
     * other gets no background and white text on the mirage container. X labels are white.
     */
    private void setThemChartDark() {
        chart.getXAxis().setTextColor(Color.WHITE);
        layoutChartMode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_mirage2));
        if (isClickChart1) {
            btnChart1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ebony_clay_2));
            btnChart1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_white));
            btnChart2.setTextColor(Color.WHITE);
            btnChart2.setBackground(null);
        } else {
            btnChart2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ebony_clay_2));
            btnChart2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_white));
            btnChart1.setTextColor(Color.WHITE);
            btnChart1.setBackground(null);
        }
    }

    /**
     * Non-dark styling: the same pattern on an orange container, with crusta text on the selected
     * tab and gray x labels.
     */
    private void setThemeChartNotDark() {
        chart.getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray));
        layoutChartMode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_orange));
        if (isClickChart1) {
            btnChart1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_crusta));
            btnChart1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_white));
            btnChart2.setTextColor(Color.WHITE);
            btnChart2.setBackground(null);
        } else {
            btnChart2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_crusta));
            btnChart2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_white));
            btnChart1.setTextColor(Color.WHITE);
            btnChart1.setBackground(null);
        }
    }

    //////////////////////////////DISABLE
    private void setDisableWidget() {
        // Placeholder state after a failed load: "-" in the number, price and due date, all three
        // action buttons disabled, and the "all" link hidden. The carousel keeps whatever it last
        // showed.
        tvNumberMeter.setText("-");
        tvPrice.setText("-");
        tvDeadLine.setText("-");
        btnBarCode.setEnabled(false);
        btnQrCode.setEnabled(false);
        btnPowerFailure.setEnabled(false);
        // INVISIBLE, unlike GONE, keeps the tab bar's space so the layout does not shift.
        layoutChartMode.setVisibility(View.INVISIBLE);
        hideButtonAll();
    }

    /**
     * These show and hide helpers use GONE, so hidden views free their space in the layout.
     */
    private void hideButtonAll() {
        tvReportAll.setVisibility(GONE);
    }

    private void showButtonAll() {
        tvReportAll.setVisibility(VISIBLE);
    }

    private void showNoMessaging() {
        layoutNoMessaging.setVisibility(VISIBLE);
    }

    private void hideNoMessaging() {
        layoutNoMessaging.setVisibility(GONE);
    }

    private void showList() {
        recyclerView.setVisibility(VISIBLE);
    }

    private void hideList() {
        recyclerView.setVisibility(GONE);
    }

    ///////////////////////////////////////////////////////////////CONSTRUCT
    public MEAEnergyWidget(Context context) {
        // The steps are order-dependent: inflate, then bindView, then setupView, then refresh,
        // each using what the previous step created. In edit mode only the layout is inflated. The
        // other constructors repeat the same sequence.
        super(context);
        inflate();
        if (isInEditMode()) return;
        bindView();
        setupView();
        refresh();
    }

    public MEAEnergyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
        if (isInEditMode()) return;
        bindView();
        setupView();
        refresh();
    }

    public MEAEnergyWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate();
        if (isInEditMode()) return;
        bindView();
        setupView();
        refresh();
    }

    public MEAEnergyWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate();
        if (isInEditMode()) return;
        bindView();
        setupView();
        refresh();
    }

    /**
     * Public entry point. It loads data for a CA and reports onDone or onFail through the
     * callback. The callback is stored before any request starts so every failure can reach it.
     * Resetting the three responses makes completion wait for this call's results. The widget must
     * not be in edit mode, since the services exist only after setupView.
     */
    public void initCA(String ca, MEAEnergyWidgetCallback callback) {
        this.ca = ca;
        this.callback = callback;
        responseBilling = null;
        responseHistory = null;
        responseMessage = null;

        callBilling();
        callHistory();
        callMessage();
    }

    /**
     * Cancel started from a carousel card. On success it shows the server's message and reloads
     * the carousel once the user confirms.
     */
    private void callCancel() {
        meaEnergyNotify.getCancel(ca, new MEAEnergyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    MEAEnergyViewUtil.showDialogMessage(getContext(), result.getString("message"), new MEAEnergyViewUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            refreshMessage();
                        }
                    });
                } catch (JSONException e) {
                    if (callback != null)
                        callback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                }
            }

            @Override
            public void onFail(JSONArray result) {
                if (callback != null)
                    callback.onFail(result);
            }
        });
    }

    ///Bottom Sheet
    private void callCancelFromBottomSheet() {
        // Cancel started inside a multi-message bottom sheet. On confirm it flags hasRefreshAll
        // and reloads the full list, which updates the still-open sheet in place because
        // messageDetailAdapter is non-null. The flag makes the sheet's dismissal reload the
        // carousel too.
        meaEnergyNotify.getCancel(ca, new MEAEnergyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    MEAEnergyViewUtil.showDialogMessage(getContext(), result.getString("message"), new MEAEnergyViewUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            hasRefreshAll = true;
                            callMessageAll();
                        }
                    });
                } catch (JSONException e) {
                    if (callback != null)
                        callback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                }
            }

            @Override
            public void onFail(JSONArray result) {
                if (callback != null)
                    callback.onFail(result);
            }
        });
    }

    /**
     * Keeps at most one sheet open: a non-null messageDetailAdapter means a sheet is showing, so a
     * later call only replaces its list. The dismiss listener nulls the adapter so the next call
     * builds a new sheet, and reloads the carousel if a cancel happened while it was open.
     */
    public void setUpBottomSheet(ArrayList<MessageModel> list, int theme) {
        if (messageDetailAdapter == null) {
            // Each new sheet starts with no pending refresh.
            hasRefreshAll = false;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_messaging, null);

            final BottomSheetDialog bottomSheetDialog;

            // The dialog style is fixed at creation, so the sheet keeps this theme until it is
            // dismissed.
            if (theme == MEAEnergyTheme.DARK) {
                bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.AppBottomSheetDialogDarkTheme);
            } else {
                bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.AppBottomSheetDialogTheme);
            }

            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    messageDetailAdapter = null;
                    if (hasRefreshAll) {
                        refreshMessage();
                    }
                }
            });

            RecyclerView recyclerViewDetail = view.findViewById(R.id.recyclerView);
            recyclerViewDetail.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            messageDetailAdapter = new MessageDetailAdapter(new MessageDetailAdapter.MessageDetailListener() {
                @Override
                public void onClickCancel(MessageModel model) {
                    MEAEnergyViewUtil.showDialogConfirm(getContext(), new MEAEnergyViewUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            // A one-item sheet, opened from a single card, closes after a
                            // confirmed cancel. Because hasRefreshAll is set first, the dismiss
                            // listener then reloads the carousel. A multi-item sheet stays open
                            // and is refreshed through callCancelFromBottomSheet.
                            if (list.size() == 1) {
                                meaEnergyNotify.getCancel(ca, new MEAEnergyCallback() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        try {
                                            MEAEnergyViewUtil.showDialogMessage(getContext(), result.getString("message"), new MEAEnergyViewUtil.DialogListener() {
                                                @Override
                                                public void onConfirm() {
                                                    hasRefreshAll = true;
                                                    bottomSheetDialog.dismiss();
                                                }
                                            });
                                        } catch (JSONException e) {
                                            if (callback != null)
                                                callback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                                        }
                                    }

                                    @Override
                                    public void onFail(JSONArray result) {
                                        if (callback != null)
                                            callback.onFail(result);
                                    }
                                });
                            } else {
                                callCancelFromBottomSheet();
                            }
                        }
                    });
                }
            });
            recyclerViewDetail.setAdapter(messageDetailAdapter);
            // The list captured here is also the one whose size picks the cancel branch above,
            // even after later calls swap the adapter's list.
            messageDetailAdapter.setList(list, theme);

            TextView titleText = view.findViewById(R.id.text_title);

            // Converts dp to pixels, with +0.5 rounding to the nearest pixel. At density 2.0, 16
            // dp gives 32.5, truncated to 32 px. A single message gets 36 dp of bottom padding and
            // a list 96 dp, which is 108 px and 288 px at density 3.0.
            float scale = getContext().getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (16 * scale + 0.5f);
            // The title and bottom padding depend on whether the sheet shows one message or
            // several. An empty list takes the single-message branch.
            if (list.size() <= 1) {
                titleText.setText("แจ้งเตือน");
                recyclerViewDetail.setPadding(0, dpAsPixels, 0, (int) (36 * scale + 0.5f));
            } else {
                titleText.setText("รายการแจ้งเตือน");
                recyclerViewDetail.setPadding(0, dpAsPixels, 0, (int) (96 * scale + 0.5f));
            }

            ImageView closeImage = view.findViewById(R.id.imageView_close);

            // The title colour follows the theme passed in, matching the dark or light sheet style
            // chosen above.
            if (theme == MEAEnergyTheme.DARK) {
                titleText.setTextColor(Color.WHITE);
            } else {
                titleText.setTextColor(Color.BLACK);
            }

            closeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });

            // After setContentView the view's parent is the sheet container that carries the
            // behaviour. Expanding it shows the whole content instead of the collapsed peek
            // height.
            BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetDialog.show();
        } else {
            // A sheet is already open, so only its list and theme colours are replaced and no
            // second sheet is created.
            messageDetailAdapter.setList(list, theme);
        }
    }
}
