/*
 * A themed card view that fetches monthly electricity history for a given ca string through
 * MEAEnergyHistory and draws it as bars with a matching curved line on one CombinedChart. Each
 * constructor inflates the layout, binds the views, attaches the toggle listeners, styles the
 * chart and applies the current theme, but no data is loaded until initCA is called. A successful
 * response is parsed into four parallel lists, and then the second toggle is clicked in code so
 * the amount chart appears first. A failed request or a parse error reports to the callback and
 * hides the toggle row. The theme field and isClickChart1 are shared by refresh and
 * refreshLayoutMode, which decide how the toggles look.
 */
package com.fenriria.energysdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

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
import com.fenriria.energysdk.R;
import com.fenriria.energysdk.common.CustomValue2DecimalFormat;
import com.fenriria.energysdk.common.CustomValueFormat;
import com.fenriria.energysdk.common.MEAEnergyHandleRespone;
import com.fenriria.energysdk.common.MEAEnergyTheme;
import com.fenriria.energysdk.common.MEAEnergyWidgetCallback;
import com.fenriria.energysdk.service.MEAEnergyHistory;
import com.fenriria.energysdk.service.MEAEnergyHistory.MEAEnergyHistoryType;
import com.fenriria.energysdk.service.common.MEAEnergyArrayCallback;
import com.fenriria.energysdk.util.MEAEnergyUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing is fetched on construction, so the chart stays empty until the host calls initCA with a
 * ca string and a callback.
 */
public class MEAEnergyWidgetHistory extends FrameLayout {
    /**
     * Stays null until initCA runs, which is why every use checks for null first.
     */
    private MEAEnergyWidgetCallback callback;
    /**
     * Created in setupView, so it stays null in a layout-editor preview; cancel and both cancelApi
     * methods check for that.
     */
    private MEAEnergyHistory meaEnergyHistory;

    private LinearLayout layoutBg;
    private ConstraintLayout layoutContentTop;
    private ConstraintLayout layoutContentCenter;
    private ImageView imgBg;
    private ImageView imgLogo;
    private TextView tvTitleHistoryElec;
    private LinearLayout layoutChartMode;
    private Button btnChart1;
    private Button btnChart2;
    private CombinedChart chart;
    private View line2;
    private TextView tvPoweredBy;
    private FrameLayout layoutContentMode;

    /**
     * setTheme accepts any int. A value matching none of the three constants leaves the
     * backgrounds as they were in refresh, and refreshLayoutMode then takes its non-dark branch.
     */
    private int theme = MEAEnergyTheme.MEA; //0: common,  1: light,  2: dark
    /**
     * True means the unit chart (btnChart1) is selected. It starts false, which matches the
     * second-button click made after a response arrives.
     */
    private boolean isClickChart1 = false;

    /**
     * These four lists are parallel: index i in a value list pairs with index i in its month list.
     * Both month lists are filled from the same entries, so their contents are identical.
     */
    private ArrayList<Double> listUnit = new ArrayList<>();
    private ArrayList<Double> listAmount = new ArrayList<>();
    private ArrayList<Integer> monthsUnit = new ArrayList<>();
    private ArrayList<Integer> monthsAmount = new ArrayList<>();

    /**
     * Keeps the last successful response, which handleResponse reads instead of taking a
     * parameter.
     */
    private JSONArray responseHistory = null;

    public MEAEnergyWidgetHistory(Context context) {
        super(context);
        inflate();
        // In a layout-editor preview only the inflated layout is shown, and binding, listeners,
        // chart setup and theming are skipped.
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    public MEAEnergyWidgetHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    public MEAEnergyWidgetHistory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    public MEAEnergyWidgetHistory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    private void inflate() {
        // The layout is attached with this view as its parent, so findViewById in bindView finds
        // its children.
        inflate(getContext(), R.layout.layout_widget_history, this);
    }

    private void bindView() {
        layoutBg = findViewById(R.id.layout_bg);
        layoutContentTop = findViewById(R.id.layout_content_top);
        layoutContentCenter = findViewById(R.id.layout_content_center);
        imgBg = findViewById(R.id.img_bg);
        imgLogo = findViewById(R.id.img_logo);
        tvTitleHistoryElec = findViewById(R.id.tv_title_history_elec);
        layoutChartMode = findViewById(R.id.layout_chart_mode);
        btnChart1 = findViewById(R.id.btn_chart_1);
        btnChart2 = findViewById(R.id.btn_chart_2);
        chart = findViewById(R.id.chart);
        line2 = findViewById(R.id.view_line_2);
        tvPoweredBy = findViewById(R.id.tv_powered_by);
        layoutContentMode = findViewById(R.id.layout_content_mode);
    }

    /**
     * @param mode
     * 0:     gradiant (default)
     * 1:     light
     * 2:     dark
     */
    public void setTheme(int mode) {
        theme = mode;
        refresh();
    }

    /**
     * Stores the callback before the request starts so both success and failure can reach it. A
     * second call replaces the callback and refills the lists from the new response.
     */
    public void initCA(String ca, MEAEnergyWidgetCallback callback) {
        this.callback = callback;
        callHistory(ca);
    }

    private void setupView() {
        meaEnergyHistory = new MEAEnergyHistory();
        // Selects units: the flag is set before refreshLayoutMode so the right button is
        // highlighted. If no data has arrived yet, the chart is cleared instead of drawn.
        btnChart1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickChart1 = true;
                refreshLayoutMode();
                if (listUnit.isEmpty())
                    chart.clear();
                else
                    showChart(listUnit, monthsUnit, MEAEnergyHistory.MEAEnergyHistoryType.UNIT);
            }
        });
        // Selects amounts the same way. handleResponse also triggers this listener in code after
        // parsing.
        btnChart2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickChart1 = false;
                refreshLayoutMode();
                if (listAmount.isEmpty())
                    chart.clear();
                else
                    showChart(listAmount, monthsAmount, MEAEnergyHistory.MEAEnergyHistoryType.AMOUNT);
            }
        });

        setupChart();
    }

    /**
     * The chart is styled once here; showChart only replaces the data, axis range and labels.
     */
    private void setupChart() {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        // Touch is disabled, so the chart is display-only and cannot be dragged, zoomed or
        // highlighted.
        chart.setTouchEnabled(false);

        chart.getLegend().setEnabled(false);
        // The top offset of 75 leaves room for the month labels, since the X axis is drawn above
        // the bars, and for the line's value labels.
        chart.setViewPortOffsets(50f, 75f, 50f, 0f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextColor(Color.WHITE);
        // The X axis text color set here is overwritten by refreshLayoutMode, which sets it per
        // theme.
        xAxis.setTypeface(ResourcesCompat.getFont(getContext(), R.font.db_ozone_x));
        xAxis.setTextSize(16f);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawLabels(false);
        // Adds 20 percent headroom above the highest value so the top line point and its value
        // label are not clipped.
        yAxisLeft.setSpaceTop(20);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawLabels(false);

        // Bars are drawn first so the line and its circles sit on top of them.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        });
    }

    /**
     * Sets only colors and backgrounds for the three known themes and does not touch chart data.
     * It ends with refreshLayoutMode so the toggles and axis text follow the new theme.
     */
    private void refresh() {
        // Background
        if (theme == MEAEnergyTheme.MEA) {
            layoutBg.setBackgroundResource(R.drawable.bg_gradient_common);
            layoutContentTop.setBackground(null);
            layoutContentCenter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_alabaster));
            imgBg.setBackgroundResource(R.drawable.bg_common);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_white);
            line2.setBackgroundResource(R.drawable.bg_gradient_line_common);
            tvTitleHistoryElec.setTextColor(Color.WHITE);
            tvPoweredBy.setTextColor(Color.WHITE);
            layoutContentMode.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_alabaster));
        } else if (theme == MEAEnergyTheme.LIGHT) {
            layoutBg.setBackgroundColor(Color.WHITE);
            layoutContentTop.setBackground(null);
            layoutContentCenter.setBackground(null);
            imgBg.setBackgroundResource(R.drawable.bg_light);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_black);
            line2.setBackgroundResource(R.drawable.bg_gradient_line_light);
            tvTitleHistoryElec.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray));
            tvPoweredBy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_scorpion));
            layoutContentMode.setBackground(null);
        } else if (theme == MEAEnergyTheme.DARK) {
            layoutBg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_limed_spruce));
            layoutContentTop.setBackground(null);
            layoutContentCenter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ebony_clay));
            imgBg.setBackgroundResource(R.drawable.bg_dark);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_white);
            line2.setBackgroundResource(R.drawable.bg_gradient_line_dark);
            tvTitleHistoryElec.setTextColor(Color.WHITE);
            tvPoweredBy.setTextColor(Color.WHITE);
            layoutContentMode.setBackground(null);
        }
        refreshLayoutMode();
    }

    /**
     * The selected button gets a white rounded background with accent text, and the other gets
     * white text and no background. Dark uses a clay row and accent; the other themes use orange,
     * with gray axis labels.
     */
    private void refreshLayoutMode() {
        // LayoutMode
        if (theme == MEAEnergyTheme.DARK) {
            chart.getXAxis().setTextColor(Color.WHITE);
            layoutChartMode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_clay));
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
        } else {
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
    }

    /**
     * Plots the same values twice, as bars and as a line, at x positions 0 to size minus 1. The
     * month labels come from MEAEnergyUtils.getMonths(listMonth) and are matched to those
     * positions by IndexAxisValueFormatter.
     */
    private void showChart(ArrayList<Double> listData, ArrayList<Integer> listMonth, MEAEnergyHistoryType type) {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();

        for (int i = 0; i < listData.size(); i++) {
            barEntries.add(new BarEntry(i, listData.get(i).floatValue()));
            lineEntries.add(new Entry(i, listData.get(i).floatValue()));
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setGradientColor(ContextCompat.getColor(getContext(), R.color.color_crusta_2), ContextCompat.getColor(getContext(), R.color.color_koromiko));

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(MEAEnergyUtils.getMonths(listMonth)));
        // For example, with three values the x range is -0.45 to 2.45. Each bar of width 0.7
        // extends 0.35 either side of its index, which leaves a 0.1 margin beyond the outer bars.
        xAxis.setAxisMinimum(barDataSet.getXMin() - 0.45f);
        xAxis.setAxisMaximum(barDataSet.getXMax() + 0.45f);

        CombinedData data = new CombinedData();

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.7f);
        data.setData(barData);

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
        lineDataSet.setColor(ContextCompat.getColor(getContext(), R.color.color_roman));
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setLineWidth(2f);

        lineDataSet.setCircleRadius(5f);
        lineDataSet.setCircleHoleRadius(2.5f);
        lineDataSet.setFillAlpha(100);
        lineDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.color_roman));
        lineDataSet.setCircleHoleColor(Color.WHITE);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawValues(true);
        lineDataSet.setHighlightEnabled(false);

        lineDataSet.setValueTextSize(11f);
        lineDataSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.color_roman));

        // Amounts use the two-decimal value formatter, while units use CustomValueFormat.
        if (type == MEAEnergyHistoryType.AMOUNT) {
            lineDataSet.setValueFormatter(new CustomValue2DecimalFormat());
        } else {
            lineDataSet.setValueFormatter(new CustomValueFormat());
        }

        LineData lineData = new LineData(lineDataSet);
        data.setData(lineData);

        // Clearing first drops the previous data set, so switching toggles never mixes the two
        // series.
        chart.clear();
        chart.setData(data);
    }

    private void callHistory(String ca) {
        // Requests ALL so one response carries both amount and unit for each month, feeding both
        // toggles without a second call.
        meaEnergyHistory.getHistory(ca, MEAEnergyHistoryType.ALL, new MEAEnergyArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                responseHistory = response;
                handleResponse();
            }

            @Override
            public void onFail(JSONArray response) {
                cancelApi(response);
            }
        });
    }

    /**
     * Passes the service's error array through unchanged. It stops any outstanding request and
     * hides the toggle row so a half-loaded widget cannot be switched.
     */
    private void cancelApi(JSONArray jsonArray) {
        if (meaEnergyHistory != null)
            meaEnergyHistory.cancel();
        if (callback != null) {
            callback.onFail(jsonArray);
        }
        setDisableWidget();
    }

    /**
     * Used for local parse errors: the message is wrapped with getJsonClientError so the callback
     * receives a JSONArray just as it does for service failures.
     */
    private void cancelApi(String mess) {
        if (meaEnergyHistory != null)
            meaEnergyHistory.cancel();
        if (callback != null) {
            callback.onFail(MEAEnergyHandleRespone.getJsonClientError(mess));
        }
        setDisableWidget();
    }

    private void handleResponse() {
        try {
            // Clears all four lists first so a repeated response replaces the old data instead of
            // appending to it.
            listAmount.clear();
            monthsAmount.clear();
            listUnit.clear();
            monthsUnit.clear();

            // For example, [{"amount":512.5,"unit":130,"month":1}] gives listAmount [512.5],
            // listUnit [130.0] and [1] in both month lists. A missing key or non-numeric value
            // throws, and the rows read before it stay in the lists.
            for (int i = 0; i < responseHistory.length(); i++) {
                JSONObject object = responseHistory.getJSONObject(i);
                double amount = object.getDouble("amount");
                double unit = object.getDouble("unit");
                int month = object.getInt("month");

                listAmount.add(amount);
                monthsAmount.add(month);

                listUnit.add(unit);
                monthsUnit.add(month);
            }

            // Runs btnChart2's listener directly: it resets isClickChart1, restyles the toggles
            // and draws the amount chart. This happens before onDone so the chart is already drawn
            // when the host is told.
            btnChart2.callOnClick();

            if(callback != null) {
                callback.onDone();
            }
        } catch (JSONException e) {
            cancelApi(e.getMessage());
        }
    }

    /**
     * Only the toggle row is hidden, and it is never made visible again in this class. The chart
     * and the rest of the card stay as they were.
     */
    private void setDisableWidget() {
        layoutChartMode.setVisibility(INVISIBLE);
    }

    /**
     * Stops the request quietly, with no callback and no change to the toggle row, unlike
     * cancelApi.
     */
    public void cancel() {
        if (meaEnergyHistory != null)
            meaEnergyHistory.cancel();
    }
}
