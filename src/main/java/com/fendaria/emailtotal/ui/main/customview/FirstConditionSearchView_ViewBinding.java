/*
 * Binds a FirstConditionSearchView to five buttons in a source view hierarchy. The constructor
 * looks up each button, stores it in the matching target field, and sends every click from those
 * buttons to the target's one onViewClicked handler. unbind reverses this by clearing the target's
 * fields, the click listeners and its own references. A binding can be cleared only once.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class FirstConditionSearchView_ViewBinding implements Unbinder {
  private FirstConditionSearchView target;

  /**
   * Each button is also kept here, apart from the target's field, so unbind can still remove its
   * listener after those fields are set to null.
   */
  private View viewAll;

  private View viewFrom;

  private View viewTo;

  private View viewSubject;

  private View viewMoreCondition;

  @UiThread
  public FirstConditionSearchView_ViewBinding(final FirstConditionSearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
    viewAll = view;
    // Every button passes the view that was clicked, so the shared onViewClicked can tell the five
    // buttons apart by id. The debouncing listener drops a rapid second click before it reaches
    // the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_from, "field 'btnFrom' and method 'onViewClicked'");
    target.btnFrom = Utils.castView(view, R.id.btn_from, "field 'btnFrom'", Button.class);
    viewFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to, "field 'btnTo' and method 'onViewClicked'");
    target.btnTo = Utils.castView(view, R.id.btn_to, "field 'btnTo'", Button.class);
    viewTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subject, "field 'btnSubject' and method 'onViewClicked'");
    target.btnSubject = Utils.castView(view, R.id.btn_subject, "field 'btnSubject'", Button.class);
    viewSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_condition, "field 'btnMoreCondition' and method 'onViewClicked'");
    // This is the only one of the five that is cast to ImageButton rather than Button.
    target.btnMoreCondition = Utils.castView(view, R.id.btn_more_condition, "field 'btnMoreCondition'", ImageButton.class);
    viewMoreCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstConditionSearchView target = this.target;
    // Because target is cleared just below, a second call to unbind fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAll = null;
    target.btnFrom = null;
    target.btnTo = null;
    target.btnSubject = null;
    target.btnMoreCondition = null;

    viewAll.setOnClickListener(null);
    viewAll = null;
    viewFrom.setOnClickListener(null);
    viewFrom = null;
    viewTo.setOnClickListener(null);
    viewTo = null;
    viewSubject.setOnClickListener(null);
    viewSubject = null;
    viewMoreCondition.setOnClickListener(null);
    viewMoreCondition = null;
  }
}
