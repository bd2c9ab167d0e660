/*
 * Wires a FirstConditionSearchView to its layout using ButterKnife. The constructor looks up five
 * buttons in the source view, stores them in the target's fields and sends every click to the
 * target's single onViewClicked method. unbind undoes both steps and may be called only once.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class FirstConditionSearchView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind, which sets it to null so that a second unbind can be
   * detected.
   */
  private FirstConditionSearchView target;

  /**
   * Keeps its own reference to each button so unbind can still remove the listeners after it has
   * cleared the target's fields.
   */
  private View viewBtnAll;

  private View viewBtnFrom;

  private View viewBtnTo;

  private View viewBtnMoreCondition;

  private View viewBtnSubject;

  /**
   * Every id must exist in source, or findRequiredView throws with the quoted field and method
   * text as its message; castView fails the same way if the view has the wrong type.
   */
  public FirstConditionSearchView_ViewBinding(final FirstConditionSearchView target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
    viewBtnAll = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five buttons call this one handler, so the target must tell them apart by
        // clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_from, "field 'btnFrom' and method 'onViewClicked'");
    target.btnFrom = Utils.castView(view, R.id.btn_from, "field 'btnFrom'", Button.class);
    viewBtnFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to, "field 'btnTo' and method 'onViewClicked'");
    target.btnTo = Utils.castView(view, R.id.btn_to, "field 'btnTo'", Button.class);
    viewBtnTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subject, "field 'btnSubject' and method 'onViewClicked'");
    target.btnSubject = Utils.castView(view, R.id.btn_subject, "field 'btnSubject'", Button.class);
    viewBtnSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_condition, "field 'btnMoreCondition' and method 'onViewClicked'");
    target.btnMoreCondition = Utils.castView(view, R.id.btn_more_condition, "field 'btnMoreCondition'", ImageButton.class);
    viewBtnMoreCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FirstConditionSearchView target = this.target;
    // A second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAll = null;
    target.btnFrom = null;
    target.btnTo = null;
    target.btnSubject = null;
    target.btnMoreCondition = null;

    // The saved views are used here because the target's fields were already cleared above.
    viewBtnAll.setOnClickListener(null);
    viewBtnAll = null;
    viewBtnFrom.setOnClickListener(null);
    viewBtnFrom = null;
    viewBtnTo.setOnClickListener(null);
    viewBtnTo = null;
    viewBtnSubject.setOnClickListener(null);
    viewBtnSubject = null;
    viewBtnMoreCondition.setOnClickListener(null);
    viewBtnMoreCondition = null;
  }
}
