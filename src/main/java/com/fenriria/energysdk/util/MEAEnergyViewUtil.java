/*
 * Builds the SDK's Android dialogs: a bottom sheet listing MessageModel entries, a one-button
 * message dialog and a two-button confirm dialog. JSON from the messaging API is turned into
 * models through MEAEnergyUtils, then handed to MessageDetailAdapter inside the sheet. Theme
 * values are compared with MEAEnergyTheme.DARK, and any other value gets the light styling. The
 * alert dialogs are shown first and restyled afterwards, because their message and button views
 * exist only once show() has built them.
 */
package com.fenriria.energysdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenriria.energysdk.R;
import com.fenriria.energysdk.common.MEAEnergyTheme;
import com.fenriria.energysdk.model.MessageModel;
import com.fenriria.energysdk.widget.view.MessageDetailAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MEAEnergyViewUtil {

    /**
     * Called after the dialog has already been dismissed by its confirming button.
     */
    public interface DialogListener {
        void onConfirm();
    }

    /**
     * Reads the data array and shows the sheet; a missing key or any malformed entry empties the
     * list, so an empty sheet still opens.
     */
    public static void setUpBottomSheet(Context context, JSONObject json, int theme) {
        ArrayList<MessageModel> listData = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray("data");
            listData = MEAEnergyUtils.convertMessageJsonToArrayList(jsonArray);
        } catch (JSONException e) {
            listData.clear();
        }
        setUpBottomSheet(context, listData, theme);
    }

    /**
     * A single bad entry makes this return an empty list rather than the entries read so far.
     */
    public static ArrayList<MessageModel> convertJsonToListMessageModel(JSONArray json, int theme) {
        ArrayList<MessageModel> listData = new ArrayList<>();
        try {
            listData = MEAEnergyUtils.convertMessageJsonToArrayList(json);
        } catch (JSONException e) {
            listData.clear();
        }
        return listData;
    }

    public static void setUpBottomSheet(Context context, ArrayList<MessageModel> listData, int theme) {
        // Inflated without a parent; the dialog supplies one in setContentView below.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_messaging, null);
        final BottomSheetDialog bottomSheetDialog;
        if (theme == MEAEnergyTheme.DARK) {
            bottomSheetDialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogDarkTheme);
        } else {
            bottomSheetDialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
        }
        // The sheet wraps the view in its own container here, and that container is what
        // view.getParent() returns further down.
        bottomSheetDialog.setContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        MessageDetailAdapter adapter = new MessageDetailAdapter(new MessageDetailAdapter.MessageDetailListener() {

            @Override
            public void onClickCancel(MessageModel messageModel) {

            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setList(listData, theme);

        // setup title
        TextView xtitle = view.findViewById(R.id.text_title);

        // setup recyclerView
        final float scale = context.getResources().getDisplayMetrics().density;
        // An empty list takes this single-item branch too. Paddings convert dp to pixels with
        // rounding: at density 2.0, 16 becomes 32.5 cast to 32, and the bottom 36 becomes 72 here,
        // or 96 becomes 192 below.
        if (listData.size() <= 1) {
            xtitle.setText("แจ้งเตือน");
            recyclerView.setPadding(0, (int) (16 * scale + 0.5f), 0, (int) (36 * scale + 0.5f));
        } else {
            xtitle.setText("รายการแจ้งเตือน");
            recyclerView.setPadding(0, (int) (16 * scale + 0.5f), 0, (int) (96 * scale + 0.5f));
        }

        // setup close
        ImageView close = view.findViewById(R.id.imageView_close);

        // setup theme
        if (theme == MEAEnergyTheme.DARK) {
            xtitle.setTextColor(Color.WHITE);
        } else {
            xtitle.setTextColor(Color.BLACK);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        // Opens the sheet at full height instead of its collapsed peek height; this must follow
        // setContentView, since the parent exists only after it.
        BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.show();
    }

    public static void showDialogMessage(Context context, String message, DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // The listener runs after dismissal and must not be null, or the click throws
        // NullPointerException.
        builder.setPositiveButton("ปิด", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
        });
        dialog.show();
        // android.R.id.button1 and button2 are the platform ids of the positive and negative
        // buttons, so the size and font below reach the same buttons recoloured on show.
        TextView messageText = dialog.getWindow().findViewById(android.R.id.message);
        Button positiveButton = dialog.getWindow().findViewById(android.R.id.button1);
        Button negativeButton = dialog.getWindow().findViewById(android.R.id.button2);
        // getDimension returns pixels, so the size is applied in pixel units.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_tiny));
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_tiny));
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_tiny));
        Typeface typeface = ResourcesCompat.getFont(context, R.font.db_ozone_x);
        messageText.setTypeface(typeface);
        positiveButton.setTypeface(typeface);
        negativeButton.setTypeface(typeface);
    }

    /**
     * Uses fixed texts; only the positive button forwards to the listener, while the negative one
     * just closes the dialog.
     */
    public static void showDialogConfirm(Context context, DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("ยืนยันการยกเลิกแจ้งไฟฟ้าดับ");
        builder.setPositiveButton("ยืนยัน", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        builder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
        });
        // Styling after show() mirrors showDialogMessage: the same pixel text size and font for
        // the message and both buttons.
        dialog.show();
        TextView messageText = dialog.getWindow().findViewById(android.R.id.message);
        Button positiveButton = dialog.getWindow().findViewById(android.R.id.button1);
        Button negativeButton = dialog.getWindow().findViewById(android.R.id.button2);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_tiny));
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_tiny));
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_tiny));
        Typeface typeface = ResourcesCompat.getFont(context, R.font.db_ozone_x);
        messageText.setTypeface(typeface);
        positiveButton.setTypeface(typeface);
        negativeButton.setTypeface(typeface);
    }
}
