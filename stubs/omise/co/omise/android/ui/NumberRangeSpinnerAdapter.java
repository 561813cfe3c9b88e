/*
 * Stand-in for Omise Android (co.omise:omise-android 2.x), which no registry here serves. It is billing: a spinner adapter over
 * the numbers start..end (both included), whose items are those Integers; subclasses choose the
 * labels shown closed and in the open list.
 */
package co.omise.android.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class NumberRangeSpinnerAdapter extends BaseAdapter {
    private final int start;
    private final int end;

    public NumberRangeSpinnerAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getCount() {
        return Math.max(0, end - start + 1);
    }

    @Override
    public Integer getItem(int position) {
        return start + position;
    }

    @Override
    public long getItemId(int position) {
        return start + position;
    }

    public String getItemLabel(int number) {
        return Integer.toString(number);
    }

    public String getItemDropDownLabel(int number) {
        return Integer.toString(number);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false));
        view.setText(getItemLabel(getItem(position)));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        view.setText(getItemDropDownLabel(getItem(position)));
        return view;
    }
}
