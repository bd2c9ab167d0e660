/*
 * Binds the four snooze option views of a PickTimeToSnoozeDialogFragment. For each id it finds the
 * required view, casts it to ItemSnoozedTimePicker into the matching fragment field, and keeps its
 * own reference. Clicks on every option go to the fragment's single onViewClicked through a
 * debouncing listener, and the fragment tells the options apart by the clicked view's id. unbind
 * clears the fragment fields and detaches all four listeners, and it throws if called twice.
 */
package com.zalvevo.emailapp.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvevo.emailapp.ui.customview.ItemSnoozedTimePicker;
import com.emailapp.email.client.mail.R;

public class PickTimeToSnoozeDialogFragment_ViewBinding implements Unbinder {
  private PickTimeToSnoozeDialogFragment target;

  /**
   * These references let unbind detach the listeners even after the fragment's fields have been
   * nulled.
   */
  private View laterTodayView;
  private View tomorrowView;
  private View nextWeekView;
  private View pickDateView;

  public PickTimeToSnoozeDialogFragment_ViewBinding(final PickTimeToSnoozeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.item_late_today, "field 'itemLaterToday' and method 'onViewClicked'");
    // castView throws if the view is not an ItemSnoozedTimePicker, so a type change in the layout
    // fails at bind time.
    target.itemLaterToday = Utils.castView(view, R.id.item_late_today, "field 'itemLaterToday'", ItemSnoozedTimePicker.class);
    laterTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked switch on its id to pick the matching snooze time.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_tomorrow, "field 'itemTomorrow' and method 'onViewClicked'");
    target.itemTomorrow = Utils.castView(view, R.id.item_tomorrow, "field 'itemTomorrow'", ItemSnoozedTimePicker.class);
    tomorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_next_week, "field 'itemNextWeek' and method 'onViewClicked'");
    target.itemNextWeek = Utils.castView(view, R.id.item_next_week, "field 'itemNextWeek'", ItemSnoozedTimePicker.class);
    nextWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_pick_date, "field 'itemPickDate' and method 'onViewClicked'");
    target.itemPickDate = Utils.castView(view, R.id.item_pick_date, "field 'itemPickDate'", ItemSnoozedTimePicker.class);
    pickDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PickTimeToSnoozeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before anything else, a repeated unbind fails at the check above.
    this.target = null;

    target.itemLaterToday = null;
    target.itemTomorrow = null;
    target.itemNextWeek = null;
    target.itemPickDate = null;

    // Detaching the listeners releases the anonymous listeners' hold on the fragment.
    laterTodayView.setOnClickListener(null);
    laterTodayView = null;
    tomorrowView.setOnClickListener(null);
    tomorrowView = null;
    nextWeekView.setOnClickListener(null);
    nextWeekView = null;
    pickDateView.setOnClickListener(null);
    pickDateView = null;
  }
}
