package com.td.c8hd;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * Date picker dialogs. Months are 1-based on both sides: the month passed in and the month given
 * to onConfirm run from 1 to 12.
 */
public class BasisTimesUtils {
    public static final int THEME_HOLO_DARK = AlertDialog.THEME_HOLO_DARK;

    private DatePickerDialog dialog;

    private BasisTimesUtils(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Spinner picker, shown at once. isAllowCancel: whether back or a touch outside closes it.
     */
    public static BasisTimesUtils showDatePickerDialog(Context context, boolean isAllowCancel, String title,
                                                       int year, int month, int day, OnDatePickerListener onDatePickerListener) {
        BasisTimesUtils utils = create(context, AlertDialog.THEME_HOLO_LIGHT, title, year, month, day, onDatePickerListener);
        utils.dialog.setCancelable(isAllowCancel);
        utils.dialog.show();
        return utils;
    }

    /**
     * Picker in the given dialog theme, shown at once.
     */
    public static BasisTimesUtils showDatePickerDialog(Context context, int themeId, String title,
                                                       int year, int month, int day, OnDatePickerListener onDatePickerListener) {
        BasisTimesUtils utils = create(context, themeId, title, year, month, day, onDatePickerListener);
        utils.dialog.show();
        return utils;
    }

    private static BasisTimesUtils create(Context context, int themeId, String title, int year, int month, int day,
                                          final OnDatePickerListener listener) {
        // A day below 1 (the caller keeps -1 after a month-only pick) starts on the 1st, so the
        // month shown stays the one passed in.
        DatePickerDialog dialog = new DatePickerDialog(context, themeId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) listener.onConfirm(year, month + 1, dayOfMonth);
            }
        }, year, month - 1, day < 1 ? 1 : day);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) listener.onCancel();
            }
        });
        dialog.setTitle(title);
        return new BasisTimesUtils(dialog);
    }

    /**
     * Hides the day column, so only year and month are picked.
     */
    public void setDayGone() {
        DatePicker picker = dialog.getDatePicker();
        picker.setCalendarViewShown(false);
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View dayView = dayId == 0 ? null : picker.findViewById(dayId);
        if (dayView != null) dayView.setVisibility(View.GONE);
    }

    public interface OnDatePickerListener {
        void onConfirm(int year, int month, int day);

        void onCancel();
    }
}
