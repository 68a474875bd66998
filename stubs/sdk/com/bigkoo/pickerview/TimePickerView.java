// Stand-in for Android-PickerView (outside code that no registry serves), written from its caller
// PropagandaActivity. A small date picker: an android DatePicker in a dialog; "确定" hands the
// chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private AlertDialog dialog;
    private DatePicker datePicker;

    private TimePickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    /**
     * 打开日期选择框，初始为今天
     */
    public void show() {
        if (dialog == null) {
            datePicker = new DatePicker(context);
            Calendar today = Calendar.getInstance();
            datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), null);
            dialog = new AlertDialog.Builder(context)
                    .setView(datePicker)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            Calendar chosen = Calendar.getInstance();
                            chosen.clear();
                            // The Date is midnight local time of the chosen day, since clear()
                            // zeroes the time fields; the library instead reads the date from its
                            // wheels, whose types, range and start date its Builder can set, none
                            // of which this stub offers.
                            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            if (listener != null) listener.onTimeSelect(chosen.getTime(), datePicker);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
