/*
 * Connects PickTimeToSnoozeDialogFragment to its inflated layout. For each of the four snooze
 * items, the constructor finds the view by id in the given root, casts it to ItemSnoozedTimePicker
 * and stores it in the fragment's field. It then attaches a click listener that forwards the
 * clicked view to onViewClicked, so the fragment tells the options apart by view id. unbind
 * reverses every step and is valid once only.
 */
package com.fendaria.emailtotal.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.customview.ItemSnoozedTimePicker;

public class PickTimeToSnoozeDialogFragment_ViewBinding implements Unbinder {
    private PickTimeToSnoozeDialogFragment target;

    /**
     * Raw view references kept for unbind, separate from the fragment fields, which unbind nulls
     * first.
     */
    private View viewItemLateToday;
    private View viewItemTomorrow;
    private View viewItemNextWeek;
    private View viewItemPickDate;

    public PickTimeToSnoozeDialogFragment_ViewBinding(final PickTimeToSnoozeDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method from the description string, when
        // the layout lacks this id. castView fails the same way if the view is not an
        // ItemSnoozedTimePicker.
        view = Utils.findRequiredView(source, R.id.item_late_today, "field 'itemLaterToday' and method 'onViewClicked'");
        target.itemLaterToday = Utils.castView(view, R.id.item_late_today, "field 'itemLaterToday'", ItemSnoozedTimePicker.class);
        viewItemLateToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view rather than a fixed id keeps onViewClicked's switch as
                // the single place that maps items to times.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_tomorrow, "field 'itemTomorrow' and method 'onViewClicked'");
        target.itemTomorrow = Utils.castView(view, R.id.item_tomorrow, "field 'itemTomorrow'", ItemSnoozedTimePicker.class);
        viewItemTomorrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_next_week, "field 'itemNextWeek' and method 'onViewClicked'");
        target.itemNextWeek = Utils.castView(view, R.id.item_next_week, "field 'itemNextWeek'", ItemSnoozedTimePicker.class);
        viewItemNextWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_pick_date, "field 'itemPickDate' and method 'onViewClicked'");
        target.itemPickDate = Utils.castView(view, R.id.item_pick_date, "field 'itemPickDate'", ItemSnoozedTimePicker.class);
        viewItemPickDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PickTimeToSnoozeDialogFragment target = this.target;
        // target doubles as the bound flag: null means already unbound, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLaterToday = null;
        target.itemTomorrow = null;
        target.itemNextWeek = null;
        target.itemPickDate = null;

        // Listeners are removed because each anonymous handler holds the fragment. Leaving them
        // would keep it reachable from the views.
        viewItemLateToday.setOnClickListener(null);
        viewItemLateToday = null;
        viewItemTomorrow.setOnClickListener(null);
        viewItemTomorrow = null;
        viewItemNextWeek.setOnClickListener(null);
        viewItemNextWeek = null;
        viewItemPickDate.setOnClickListener(null);
        viewItemPickDate = null;
    }
}
