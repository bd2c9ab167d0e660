/*
 * Offers snooze times in a dialog: later today at 18:00 (shown only before 18:00), tomorrow at
 * 08:00, Monday of next week at 08:00, or a custom date and time. onCreateView binds the four
 * option views and stamps each preset with its time in epoch milliseconds. A click on a preset
 * reports that time to SnoozeTimeListener and dismisses. The custom option chains a
 * DatePickerDialog into a TimePickerDialog and reports the combined moment once a time is set.
 */
package com.zalvevo.emailapp.ui.dialog;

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

import com.zalvevo.emailapp.ui.base.BaseDialogFragment;
import com.zalvevo.emailapp.ui.customview.ItemSnoozedTimePicker;
import com.emailapp.email.client.mail.R;

import java.util.Calendar;

public class PickTimeToSnoozeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.item_late_today)
    ItemSnoozedTimePicker itemLaterToday;
    @BindView(R.id.item_tomorrow)
    ItemSnoozedTimePicker itemTomorrow;
    @BindView(R.id.item_next_week)
    ItemSnoozedTimePicker itemNextWeek;
    @BindView(R.id.item_pick_date)
    ItemSnoozedTimePicker itemPickDate;
    Unbinder unbinder;
    /**
     * Receives the chosen time in epoch milliseconds. It is called without a null check, so it
     * must be set before the user picks an option.
     */
    public SnoozeTimeListener listener;

    public void setListener(SnoozeTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.baz_dialog_pick_time_to_snooze, container, false);
        unbinder = ButterKnife.bind(this, view);
        setDefaultSnoozeTimes();
        return view;
    }

    private void setDefaultSnoozeTimes() {
        // Only the hour and minute are set, so seconds and milliseconds keep their current values
        // and the stored times are not on an exact minute.
        Calendar endOfDayCal = Calendar.getInstance();
        endOfDayCal.set(Calendar.HOUR_OF_DAY, 18);
        endOfDayCal.set(Calendar.MINUTE, 0);

        // 18:00 today is only offered while it is still ahead: at 17:59 the item stays visible,
        // and at 18:00 or later it is hidden and keeps no new time.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hourOfDay < 18) {
            itemLaterToday.setVisibility(View.VISIBLE);
            itemLaterToday.snoozedTimeMillis = endOfDayCal.getTimeInMillis();
        } else {
            itemLaterToday.setVisibility(View.GONE);
        }

        Calendar tomorrowCal = Calendar.getInstance();
        // DATE rolls over month and year, so 31 Dec gives 1 Jan.
        tomorrowCal.add(Calendar.DATE, 1); // tomorrow
        tomorrowCal.set(Calendar.HOUR_OF_DAY, 8);
        tomorrowCal.set(Calendar.MINUTE, 0);
        itemTomorrow.snoozedTimeMillis = tomorrowCal.getTimeInMillis();

        Calendar nextWeekCal = Calendar.getInstance();
        // Jumps one week ahead, then DAY_OF_WEEK moves to the Monday of that week, whose bounds
        // follow the locale's first day of week. For example, with Sunday first, Saturday the 13th
        // becomes Saturday the 20th, then Monday the 15th.
        nextWeekCal.add(Calendar.WEEK_OF_MONTH, 1); // next week
        nextWeekCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        nextWeekCal.set(Calendar.HOUR_OF_DAY, 8);
        nextWeekCal.set(Calendar.MINUTE, 0);
        itemNextWeek.snoozedTimeMillis = nextWeekCal.getTimeInMillis();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each preset case passes the millis stamped in setDefaultSnoozeTimes.
            case R.id.item_late_today:
                listener.onSnoozedTimeSelected(itemLaterToday.snoozedTimeMillis);
                break;

            case R.id.item_tomorrow:
                listener.onSnoozedTimeSelected(itemTomorrow.snoozedTimeMillis);
                break;

            case R.id.item_next_week:
                listener.onSnoozedTimeSelected(itemNextWeek.snoozedTimeMillis);
                break;

            case R.id.item_pick_date:
                // This only starts the picker chain; the custom time arrives later through
                // handleDateTimeSelected.
                showDatePicker();
                break;

            default:
                break;
        }
        // Runs after every branch, so on the pick-date path this dialog closes once the separate
        // DatePickerDialog has been shown.
        dismiss();
    }

    private void showDatePicker() {
        // The current date and time seed the initial values of both pickers.
        final Calendar c = Calendar.getInstance();

        // The context is captured now so the time picker can still be built from the date callback
        // after this fragment is dismissed.
        final Context context = getContext();
        new DatePickerDialog(context, (view, year, month, dayOfMonth) -> showTimePicker(context, c, view, year, month, dayOfMonth), c.get(Calendar.YEAR), c
                .get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showTimePicker(Context context, Calendar c, DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The picker opens in 24-hour mode; the date itself is read again from the DatePicker once
        // the time is chosen.
        new TimePickerDialog(context, (view, hourOfDay, minute1) -> handleDateTimeSelected(datePicker, view, hourOfDay, minute1), c.get(Calendar.HOUR_OF_DAY), c
                .get(Calendar.MINUTE), true).show();
    }

    private void handleDateTimeSelected(DatePicker datePicker, TimePicker timePicker, int hourOfDay, int minute) {
        Calendar cal = Calendar.getInstance();
        // The values come from the picker views; DatePicker's zero-based month matches Calendar's.
        // Seconds are zeroed, but milliseconds keep the value from getInstance().
        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        listener.onSnoozedTimeSelected(cal.getTimeInMillis());
    }

    public interface SnoozeTimeListener {
        void onSnoozedTimeSelected(long time);
    }


}
