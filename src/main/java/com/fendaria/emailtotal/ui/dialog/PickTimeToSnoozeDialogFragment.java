/*
 * Offers snooze times in a dialog and reports the chosen moment, in epoch milliseconds, to an
 * OnSnoozeTimeListener. onCreateView binds the four option views, and initTimeOptions precomputes
 * a fixed time into each preset item's timeMillis. A click on a preset passes that stored value
 * straight to the listener. The custom option instead chains a DatePickerDialog into a
 * TimePickerDialog and builds the time from both pickers in onTimeSet. setSnoozeListener must be
 * called before the user picks an option, because every path calls the listener directly.
 */
package com.fendaria.emailtotal.ui.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;
import com.fendaria.emailtotal.ui.customview.ItemSnoozedTimePicker;

import java.util.Calendar;

public class PickTimeToSnoozeDialogFragment extends DelayedDismissDialog {

    @BindView(R.id.item_late_today)
    ItemSnoozedTimePicker itemLaterToday;
    @BindView(R.id.item_tomorrow)
    ItemSnoozedTimePicker itemTomorrow;
    @BindView(R.id.item_next_week)
    ItemSnoozedTimePicker itemNextWeek;
    @BindView(R.id.item_pick_date)
    ItemSnoozedTimePicker itemPickDate;

    Unbinder unbinder;

    public OnSnoozeTimeListener listener;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public PickTimeToSnoozeDialogFragment() {

    }

    private void initTimeOptions() {
        // "Later today" is 18:00 and only offered before that hour
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);

        // At 17:59 the item is shown with today's 18:00. From 18:00 onward it is hidden and its
        // timeMillis is left untouched.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 18) {
            itemLaterToday.setVisibility(View.VISIBLE);
            itemLaterToday.timeMillis = calendar.getTimeInMillis();
        } else {
            itemLaterToday.setVisibility(View.GONE);
        }

        calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year ends, so the last day of a month moves
        // to the first of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        itemTomorrow.timeMillis = calendar.getTimeInMillis();

        // Monday of next week at 08:00
        calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        itemNextWeek.timeMillis = calendar.getTimeInMillis();
    }

    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        final Context context = getContext();

        // The calendar captured here only seeds the pickers' initial values with the current date
        // and time. The final time is rebuilt in onTimeSet.
        DatePickerDialog.OnDateSetListener datePicker = (view, year, monthOfYear, dayOfMonth) -> showTimePicker(context, calendar, view, year, monthOfYear, dayOfMonth);
        DatePickerDialog dateDialog = new DatePickerDialog(context, datePicker, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    private void showTimePicker(Context context, Calendar calendar, final DatePicker view, int year, int month, int day) {
        TimePickerDialog.OnTimeSetListener mTimeSet = (timePicker, hourOfDay, minute) -> onTimeSet(view, timePicker, hourOfDay, minute);
        // The last argument selects a 24-hour clock, and the picker opens on the current hour and
        // minute.
        TimePickerDialog timeDialog = new TimePickerDialog(context, mTimeSet, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timeDialog.show();
    }

    private void onTimeSet(DatePicker view, TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Takes the date from the DatePicker and the time from the TimePicker widget, with seconds
        // fixed at 0. DatePicker months are zero-based like Calendar.MONTH, so a picker showing
        // March yields 2 and needs no adjustment.
        calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        listener.onTimeSnoozed(calendar.getTimeInMillis());
    }

    public void setSnoozeListener(OnSnoozeTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.baz_dialog_pick_time_to_snooze, container, false);
        unbinder = ButterKnife.bind(this, view);
        initTimeOptions();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves all four items, and the view id picks which precomputed time is sent.
     * Every branch ends with dismiss, including the custom-date branch, which first opens the date
     * picker as a separate dialog.
     */
    @OnClick({R.id.item_late_today, R.id.item_tomorrow, R.id.item_next_week, R.id.item_pick_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_late_today:
                listener.onTimeSnoozed(itemLaterToday.timeMillis);
                break;
            case R.id.item_tomorrow:
                listener.onTimeSnoozed(itemTomorrow.timeMillis);
                break;
            case R.id.item_next_week:
                listener.onTimeSnoozed(itemNextWeek.timeMillis);
                break;
            case R.id.item_pick_date:
                showDatePicker();
                break;
        }
        dismiss();
    }

    public interface OnSnoozeTimeListener {
        void onTimeSnoozed(long timeMillis);
    }
}
