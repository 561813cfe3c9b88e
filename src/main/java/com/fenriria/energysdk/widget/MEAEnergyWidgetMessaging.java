/*
 * Shows a customer's messages as a horizontal carousel, or an empty-state layout when there are
 * none, and opens a bottom-sheet dialog with message details. Each constructor inflates the layout
 * and, outside edit mode, binds views, creates the service clients and adapter, then applies the
 * theme. No request is sent until initCA stores the ca and callback and fetches the list. Cancel
 * requests all go through MEAEnergyNotify with the stored ca, and once the user closes the result
 * dialog the carousel is reloaded, either at once or when the sheet is dismissed, as recorded in
 * hasRefreshAll. A non-null messageDetailAdapter marks that a sheet is currently showing.
 */
package com.fenriria.energysdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenriria.energysdk.R;
import com.fenriria.energysdk.common.MEAEnergyHandleRespone;
import com.fenriria.energysdk.common.MEAEnergyTheme;
import com.fenriria.energysdk.common.MEAEnergyWidgetCallback;
import com.fenriria.energysdk.model.MessageModel;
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

/**
 * Themed widget that fetches messages for one ca, reports the first load or any failure to a
 * MEAEnergyWidgetCallback, and lets the user view or cancel messages in a carousel or a bottom
 * sheet.
 */
public class MEAEnergyWidgetMessaging extends FrameLayout {

    private LinearLayout layoutBg;
    private ConstraintLayout layoutContentTop, layoutContentCenter, layoutContentBottom;
    private ImageView imgBg, imgLogo;
    private View line2;
    private TextView tvTitle, tvPoweredBy, tvAlertReport, tvReportAll;
    private LinearLayout layoutNoMessaging;
    private RecyclerView recyclerView;

    /**
     * Two separate instances: callMessage uses the first and callMessageAll the second, and
     * cancel() stops each of them.
     */
    private MEAEnergyMessaging meaEnergyMessaging, meaEnergyMessagingAll;
    private MEAEnergyNotify meaEnergyNotify;
    private int theme = MEAEnergyTheme.MEA;
    /**
     * Stays empty until initCA; every fetch and cancel request passes this value.
     */
    private String ca = "";
    private MEAEnergyWidgetCallback callback;
    private MessageMainAdapter adapter;
    private MessageDetailAdapter messageDetailAdapter;
    /**
     * Replaced on each successful fetch and passed to the adapter again by refresh, so a theme
     * change keeps the current messages.
     */
    private ArrayList<MessageModel> listMessage = new ArrayList<>();
    /**
     * Makes callback.onDone fire once, on the first successfully parsed fetch, and not on later
     * reloads after a cancel.
     */
    private boolean isLoaded = false;
    /**
     * Set when a cancel made inside the sheet has been acknowledged, read on dismissal to decide
     * whether to reload the carousel, and cleared whenever a new sheet is built.
     */
    private boolean hasRefreshAll = false;

    /**
     * All four constructors run the same steps in the same order: bindView must precede setupView,
     * which uses tvReportAll and recyclerView, and setupView must precede refresh, which calls
     * adapter.setList. In edit mode only the layout is inflated.
     */
    public MEAEnergyWidgetMessaging(Context context) {
        super(context);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    public MEAEnergyWidgetMessaging(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    public MEAEnergyWidgetMessaging(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    public MEAEnergyWidgetMessaging(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate();
        if (!isInEditMode()) {
            bindView();
            setupView();
            refresh();
        }
    }

    /**
     * Inflates with this widget as the root, so the findViewById calls in bindView search the
     * inflated children.
     */
    private void inflate() {
        inflate(getContext(), R.layout.layout_widget_messaging, this);
    }

    private void bindView() {
        layoutBg = findViewById(R.id.layout_bg);
        layoutContentTop = findViewById(R.id.layout_content_top);
        layoutContentCenter = findViewById(R.id.layout_content_center);
        layoutContentBottom = findViewById(R.id.layout_content_bottom);
        imgBg = findViewById(R.id.img_bg);
        imgLogo = findViewById(R.id.img_logo);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        line2 = findViewById(R.id.view_line_2);
        tvPoweredBy = findViewById(R.id.tv_powered_by);
        tvAlertReport = findViewById(R.id.tv_alert_report);
        tvReportAll = findViewById(R.id.tv_report_all);
        layoutNoMessaging = findViewById(R.id.layout_no_messaging);
    }


    /**
     * Recolours the widget and the carousel at once; an already open sheet keeps the dialog style
     * it was created with.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        refresh();
    }


    /**
     * The null checks cover edit mode, where setupView never runs and the clients are not created.
     */
    public void cancel() {
        if (meaEnergyMessaging != null) {
            meaEnergyMessaging.cancel();
        }
        if (meaEnergyMessagingAll != null) {
            meaEnergyMessagingAll.cancel();
        }
        if (meaEnergyNotify != null) {
            meaEnergyNotify.cancel();
        }
    }

    /**
     * Starts the first fetch; callback should be non-null because callMessage calls it without a
     * check.
     */
    public void initCA(String ca, MEAEnergyWidgetCallback callback) {
        this.ca = ca;
        this.callback = callback;
        callMessage();
    }

    private void setupView() {
        this.meaEnergyMessaging = new MEAEnergyMessaging();
        this.meaEnergyMessagingAll = new MEAEnergyMessaging();
        this.meaEnergyNotify = new MEAEnergyNotify();
        // The see-all link fetches the full list and shows it in the bottom sheet.
        tvReportAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callMessageAll();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(ContextCompat.getColor(getContext(), R.color.color_gray), ContextCompat.getColor(getContext(), R.color.color_gallery)));
        // A tapped card is wrapped in a one-item list, so the sheet uses its single-message title
        // and small padding and takes the single-item cancel path.
        adapter = new MessageMainAdapter(new MessageMainAdapter.MessageListener() {
            @Override
            public void onClickItem(MessageModel messageModel) {
                ArrayList<MessageModel> list = new ArrayList<>();
                list.add(messageModel);
                setUpBottomSheet(list, theme);
            }

            @Override
            public void onClickCancel(MessageModel messageModel) {
                // After confirmation the cancel request is sent with only the stored ca; the
                // tapped messageModel is not passed on.
                MEAEnergyViewUtil.showDialogConfirm(getContext(), new MEAEnergyViewUtil.DialogListener() {
                    @Override
                    public void onConfirm() {
                        callCancel();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each theme branch sets every themed view; a theme value that matches no branch leaves the
     * previous colours in place.
     */
    private void refresh() {
        if (theme == MEAEnergyTheme.MEA) {
            layoutBg.setBackgroundResource(R.drawable.bg_gradient_common);
            layoutContentTop.setBackground(null);
            layoutContentCenter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_alabaster));
            imgBg.setBackgroundResource(R.drawable.bg_common);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_white);
            line2.setBackgroundResource(R.drawable.bg_gradient_line_common);
            tvTitle.setTextColor(Color.WHITE);
            tvPoweredBy.setTextColor(Color.WHITE);
            tvAlertReport.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mine_shaft));
            tvReportAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
        } else if (theme == MEAEnergyTheme.LIGHT) {
            layoutBg.setBackgroundColor(Color.WHITE);
            layoutContentTop.setBackground(null);
            layoutContentCenter.setBackground(null);
            imgBg.setBackgroundResource(R.drawable.bg_light);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_black);
            line2.setBackgroundResource(R.drawable.bg_gradient_line_light);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray));
            tvPoweredBy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_scorpion));
            tvAlertReport.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mine_shaft));
            tvReportAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
        } else if (theme == MEAEnergyTheme.DARK) {
            layoutBg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_limed_spruce));
            layoutContentTop.setBackground(null);
            layoutContentCenter.setBackground(null);
            imgBg.setBackgroundResource(R.drawable.bg_dark);
            imgLogo.setImageResource(R.drawable.ic_logo_footer_org_white);
            line2.setBackgroundResource(R.drawable.bg_gradient_line_dark);
            tvTitle.setTextColor(Color.WHITE);
            tvPoweredBy.setTextColor(Color.WHITE);
            tvAlertReport.setTextColor(Color.WHITE);
            tvReportAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neon_carrot));
        }
        // Removes every decoration before adding one, so repeated refresh calls never stack page
        // indicators; this also drops the one setupView added.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        if (theme == MEAEnergyTheme.DARK) {
            recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(ContextCompat.getColor(getContext(), R.color.color_river_bed), ContextCompat.getColor(getContext(), R.color.color_ebony_clay)));
        } else {
            recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(ContextCompat.getColor(getContext(), R.color.color_gray), ContextCompat.getColor(getContext(), R.color.color_gallery)));
        }
        // Before the first fetch this hands the adapter the initial empty list.
        adapter.setList(listMessage, theme);
    }

    /**
     * Fetches messages for ca, replaces listMessage, and switches between the carousel and the
     * empty-state layout.
     */
    private void callMessage() {
        meaEnergyMessaging.getMessaging(ca, new MEAEnergyArrayCallback() {
            @Override
            public void onSuccess(JSONArray data) {
                try {
                    listMessage = MEAEnergyUtils.convertMessageJsonToArrayList(data);
                    // An empty result hides the see-all link and the carousel and shows the
                    // empty-state layout.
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
                    if (!isLoaded) {
                        isLoaded = true;
                        callback.onDone();
                    }
                } catch (JSONException e) {
                    // A parse failure is reported as a client error built from the exception
                    // message, and the views are left as they were.
                    callback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                }
            }

            @Override
            public void onFail(JSONArray data) {
                // Only the see-all link is hidden; the carousel keeps showing the previous list.
                hideButtonAll();
                callback.onFail(data);
            }
        });
    }

    /**
     * Fetches the full list (the extra argument is passed as 0) and converts it with the current
     * theme before showing it.
     */
    private void callMessageAll() {
        meaEnergyMessagingAll.getMessaging(ca, 0, new MEAEnergyArrayCallback() {
            @Override
            public void onSuccess(JSONArray data) {
                // If a sheet is already showing, as after a cancel inside it, setUpBottomSheet
                // just swaps the new list into it.
                setUpBottomSheet(MEAEnergyViewUtil.convertJsonToListMessageModel(data, theme), theme);
            }

            @Override
            public void onFail(JSONArray data) {
                if (callback != null) {
                    callback.onFail(data);
                }
            }
        });
    }

    /**
     * Cancel started from the carousel; once the user closes the result dialog the carousel is
     * fetched again.
     */
    private void callCancel() {
        meaEnergyNotify.getCancel(ca, new MEAEnergyCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // The response needs a "message" string; if the key is missing, the
                    // JSONException is sent to the callback and no dialog is shown.
                    MEAEnergyViewUtil.showDialogMessage(getContext(), data.getString("message"), new MEAEnergyViewUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            callMessage();
                        }
                    });
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFail(JSONArray data) {
                if (callback != null) {
                    callback.onFail(data);
                }
            }
        });
    }

    /**
     * Cancel started from a sheet showing several messages; after acknowledgement it marks
     * hasRefreshAll and fetches the full list again, which updates the open sheet, while the
     * carousel reload waits for the sheet to be dismissed.
     */
    private void callCancelFromBottomSheet() {
        meaEnergyNotify.getCancel(ca, new MEAEnergyCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    MEAEnergyViewUtil.showDialogMessage(getContext(), data.getString("message"), new MEAEnergyViewUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            hasRefreshAll = true;
                            callMessageAll();
                        }
                    });
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFail(JSONArray data) {
                if (callback != null) {
                    callback.onFail(data);
                }
            }
        });
    }


    /**
     * A non-null messageDetailAdapter means a sheet is showing, so only its list is replaced; the
     * theme parameter hides the field and sets the dialog style only when a new sheet is built.
     */
    public void setUpBottomSheet(ArrayList<MessageModel> list, int theme) {
        if (messageDetailAdapter == null) {
            hasRefreshAll = false;
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_messaging, null);
            BottomSheetDialog dialog;
            if (theme == MEAEnergyTheme.DARK) {
                dialog = new BottomSheetDialog(getContext(), R.style.AppBottomSheetDialogDarkTheme);
            } else {
                dialog = new BottomSheetDialog(getContext(), R.style.AppBottomSheetDialogTheme);
            }
            dialog.setContentView(view);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the adapter lets the next call build a new sheet; the carousel is
                    // reloaded only if a cancel in this sheet was acknowledged.
                    messageDetailAdapter = null;
                    if (hasRefreshAll) {
                        callMessage();
                    }
                }
            });
            RecyclerView recyclerViewDetail = view.findViewById(R.id.recyclerView);
            recyclerViewDetail.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            messageDetailAdapter = new MessageDetailAdapter(new MessageDetailAdapter.MessageDetailListener() {
                @Override
                public void onClickCancel(MessageModel messageModel) {
                    MEAEnergyViewUtil.showDialogConfirm(getContext(), new MEAEnergyViewUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            // The list captured here is the one the sheet was built with, and
                            // later list swaps do not change it: with one item the cancel closes
                            // the sheet after acknowledgement, and with more it refreshes the
                            // sheet in place.
                            if (list.size() == 1) {
                                meaEnergyNotify.getCancel(ca, new MEAEnergyCallback() {
                                    @Override
                                    public void onSuccess(JSONObject data) {
                                        try {
                                            MEAEnergyViewUtil.showDialogMessage(getContext(), data.getString("message"), new MEAEnergyViewUtil.DialogListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Setting the flag before dismiss makes the dismiss
                                                    // listener reload the carousel.
                                                    hasRefreshAll = true;
                                                    dialog.dismiss();
                                                }
                                            });
                                        } catch (JSONException e) {
                                            if (callback != null) {
                                                callback.onFail(MEAEnergyHandleRespone.getJsonClientError(e.getMessage()));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(JSONArray data) {
                                        if (callback != null) {
                                            callback.onFail(data);
                                        }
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
            messageDetailAdapter.setList(list, theme);
            TextView txTitle = view.findViewById(R.id.text_title);
            // Converts dp to pixels, with +0.5 for rounding: at density 2.0 this gives 32, 72 and
            // 192 px; at 1.5, 24.5, 54.5 and 144.5 truncate to 24, 54 and 144.
            int topPadding = (int) (16 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            int smallBottomPadding = (int) (36 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            int largeBottomPadding = (int) (96 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            // An empty list also takes this branch and gets the single-message title and the small
            // bottom padding.
            if (list.size() <= 1) {
                txTitle.setText("แจ้งเตือน");
                recyclerViewDetail.setPadding(0, topPadding, 0, smallBottomPadding);
            } else {
                txTitle.setText("รายการแจ้งเตือน");
                recyclerViewDetail.setPadding(0, topPadding, 0, largeBottomPadding);
            }
            ImageView imgClose = view.findViewById(R.id.imageView_close);
            if (theme == MEAEnergyTheme.DARK) {
                txTitle.setTextColor(Color.WHITE);
            } else {
                txTitle.setTextColor(Color.BLACK);
            }
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Must come after setContentView, because the view's parent is the container the
            // dialog puts it in; expanding it before show makes the sheet open at full height.
            BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
            dialog.show();
        } else {
            messageDetailAdapter.setList(list, theme);
        }
    }

    /**
     * Hidden when the fetch fails or returns nothing, and shown again after a non-empty fetch.
     */
    private void hideButtonAll() {
        tvReportAll.setVisibility(View.GONE);
    }

    private void showButtonAll() {
        tvReportAll.setVisibility(View.VISIBLE);
    }

    /**
     * The empty-state layout is shown only when a fetch succeeds with no messages.
     */
    private void showNoMessaging() {
        layoutNoMessaging.setVisibility(View.VISIBLE);
    }

    private void hideNoMessaging() {
        layoutNoMessaging.setVisibility(View.GONE);
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void hideList() {
        recyclerView.setVisibility(View.GONE);
    }

}
