/*
 * Binds a MoveToFolderDialog to its inflated layout. The five folder buttons are found by id, cast
 * to Button and stored on the dialog, each with a listener that calls target.onClick. The five
 * divider views are stored as plain Views. The button views are also kept here so that unbind can
 * remove their listeners. unbind clears every field it set on the target, and a second call throws
 * IllegalStateException.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class MoveToFolderDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null value means the binding was already cleared.
   */
  private MoveToFolderDialog target;

  /**
   * These separate references are needed because unbind nulls target.btnInbox and the other button
   * fields before it detaches the listeners.
   */
  private View viewInbox;

  private View viewSent;

  private View viewDraft;

  private View viewSpam;

  private View viewTrash;

  public MoveToFolderDialog_ViewBinding(final MoveToFolderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_inbox, "field 'btnInbox' and method 'onClick'");
    target.btnInbox = Utils.castView(view, R.id.btn_inbox, "field 'btnInbox'", Button.class);
    viewInbox = view;
    // All five buttons call the same onClick, and the dialog tells them apart by the clicked
    // view's id. This debouncing listener filters rapid repeat clicks before the dialog's own
    // ViewUtils.isFastClick check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sent, "field 'btnSent' and method 'onClick'");
    target.btnSent = Utils.castView(view, R.id.btn_sent, "field 'btnSent'", Button.class);
    viewSent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_draft, "field 'btnDraft' and method 'onClick'");
    target.btnDraft = Utils.castView(view, R.id.btn_draft, "field 'btnDraft'", Button.class);
    viewDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spam, "field 'btnSpam' and method 'onClick'");
    target.btnSpam = Utils.castView(view, R.id.btn_spam, "field 'btnSpam'", Button.class);
    viewSpam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trash, "field 'btnTrash' and method 'onClick'");
    target.btnTrash = Utils.castView(view, R.id.btn_trash, "field 'btnTrash'", Button.class);
    viewTrash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider fields are typed View, so no cast is needed; findRequiredView still throws if
    // the id is missing from the layout.
    target.divInbox = Utils.findRequiredView(source, R.id.div_inbox, "field 'divInbox'");
    target.divSent = Utils.findRequiredView(source, R.id.div_sent, "field 'divSent'");
    target.divDraft = Utils.findRequiredView(source, R.id.div_draft, "field 'divDraft'");
    target.divSpam = Utils.findRequiredView(source, R.id.div_spam, "field 'divSpam'");
    target.divTrash = Utils.findRequiredView(source, R.id.div_trash, "field 'divTrash'");
  }

  @Override
  public void unbind() {
    MoveToFolderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInbox = null;
    target.btnSent = null;
    target.btnDraft = null;
    target.btnSpam = null;
    target.btnTrash = null;
    target.divInbox = null;
    target.divSent = null;
    target.divDraft = null;
    target.divSpam = null;
    target.divTrash = null;

    // The listeners capture the dialog, so detaching them stops the button views from keeping it
    // reachable after unbind.
    viewInbox.setOnClickListener(null);
    viewInbox = null;
    viewSent.setOnClickListener(null);
    viewSent = null;
    viewDraft.setOnClickListener(null);
    viewDraft = null;
    viewSpam.setOnClickListener(null);
    viewSpam = null;
    viewTrash.setOnClickListener(null);
    viewTrash = null;
  }
}
