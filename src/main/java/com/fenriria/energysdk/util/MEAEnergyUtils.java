/*
 * Static helpers that turn raw values into display text: QR payloads into a nine-character code,
 * date strings into day/month/shifted-year text, amounts into grouped two-decimal strings, and
 * month indices into fixed labels. They also map a JSON array of messages into MessageModel
 * objects, which MEAEnergyViewUtil uses to fill its bottom sheet. The methods share no state.
 */
package com.fenriria.energysdk.util;

import android.content.Context;

import com.fenriria.energysdk.R;
import com.fenriria.energysdk.model.MessageModel;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MEAEnergyUtils {

    /**
     * Only a payload of exactly four newline-separated lines yields a result, the first nine
     * characters of its second line; any other line count gives an empty string, and a second line
     * shorter than nine characters throws StringIndexOutOfBoundsException.
     */
    public static String getCAFromQRCode(String data) {
        String[] dataArr = data.split("\n");
        String counterText = "";
        if (dataArr.length == 4) {
            counterText = dataArr[1].substring(0, 9);
        }
        return counterText;
    }

    public static String convertDate(Context context, String dateStr) {
        String convertDate;
        try {
            SimpleDateFormat inputFormatSlash = new SimpleDateFormat("yyyy-MM-dd", new Locale("th"));
            // SimpleDateFormat parses a leading prefix, so text after the date is ignored; input
            // that does not start with a date raises ParseException and is returned as is.
            Date d = inputFormatSlash.parse(dateStr);

            SimpleDateFormat outputFormatSlash = new SimpleDateFormat("dd/MM/yy", new Locale("th"));
            String output = outputFormatSlash.format(d);
            String[] outputArr = output.split("/");
            try {
                // The two-digit year is shifted by 43, so 2024-05-01 formats as 01/05/24 and
                // becomes 01/05/67 before the text_due_date string is prefixed.
                int year = Integer.valueOf(outputArr[2]) + 43;
                String date = String.format(new Locale("th"), "%s/%s/%s", outputArr[0], outputArr[1], year);
                convertDate = String.format(new Locale("th"), "%s %s", context.getString(R.string.text_due_date), date);
            } catch (Exception e) {
                convertDate = "-";
            }
        } catch (ParseException pe) {
            convertDate = dateStr;
        }
        return convertDate;
    }

    public static String convertDateWihHour(Context context, String dateStr) {
        String convertDate;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            // Only the input is read in Bangkok time; the output format keeps the device's default
            // zone, so the shown hour differs on devices set to another zone.
            inputFormat.setTimeZone(TimeZone.getTimeZone("Asia/Bangkok"));
            Date d = inputFormat.parse(dateStr);

            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yy HH:mm", new Locale("th"));
            String output = outputFormat.format(d);

            String[] outputArr = output.split(" ");
            String time = outputArr[1];
            String[] dateArr = outputArr[0].split("/");

            try {
                // Same year shift as convertDate: 2024-05-01T14:30 becomes 01/05/67 14:30 when the
                // device zone is Bangkok.
                int year = Integer.valueOf(dateArr[2]) + 43;
                String date = String.format(new Locale("th"), "%s/%s/%s", dateArr[0], dateArr[1], year);
                convertDate = String.format(new Locale("th"), "%s %s", date, time);
            } catch (Exception e) {
                convertDate = "-";
            }
        } catch (ParseException pe) {
            convertDate = dateStr;
        }
        return convertDate;
    }

    public static String addCommaAnd2Decimal(Context context, double amount) {
        // Digits are grouped in threes and two decimals are always shown, so 1234567.891 gives
        // 1,234,567.89 and 0.5 gives 0.50 in a locale using these separators.
        DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
        return formatter.format(amount);
    }

    /**
     * A missing required key throws JSONException and aborts the whole list; only workStatus is
     * optional, falling back to 999 when absent or not an integer.
     */
    public static ArrayList<MessageModel> convertMessageJsonToArrayList(JSONArray jsonArray) throws JSONException {
        ArrayList<MessageModel> listData = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            MessageModel messageModel=new MessageModel();
            messageModel.setCa(obj.getString("ca"));
            messageModel.setTitle(obj.getString("title"));
            messageModel.setDetail(obj.getString("detail"));
            messageModel.setType(obj.getString("messageType"));
            messageModel.setDate(obj.getString("messageDate"));
            try {
                messageModel.setWorkStatus(obj.getInt("workStatus"));
            } catch (JSONException e) {
                messageModel.setWorkStatus(999);
            }
            listData.add(messageModel);
        }
        return listData;
    }

    /**
     * Indices 0 to 11 each map to one fixed label in order; any other value is skipped, so the
     * result can be shorter than the input.
     */
    public static ArrayList<String> getMonths(ArrayList<Integer> monthArr) {
        ArrayList<String> monthArrStr = new ArrayList<>();
        for (Integer month : monthArr) {
            if(month==0){
                monthArrStr.add("ม.ค.");
            } else if(month==1){
                monthArrStr.add("ก.พ.");
            } else if(month==2){
                monthArrStr.add("มี.ค.");
            } else if(month==3){
                monthArrStr.add("เม.ย.");
            } else if(month==4){
                monthArrStr.add("พ.ค.");
            } else if(month==5){
                monthArrStr.add("มิ.ย.");
            } else if(month==6){
                monthArrStr.add("ก.ค.");
            } else if(month==7){
                monthArrStr.add("ส.ค.");
            } else if(month==8){
                monthArrStr.add("ก.ย.");
            } else if(month==9){
                monthArrStr.add("ต.ค.");
            } else if(month==10){
                monthArrStr.add("พ.ย.");
            } else if(month==11){
                monthArrStr.add("ธ.ค.");
            }
        }
        return monthArrStr;
    }
}
