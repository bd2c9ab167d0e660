/*
 * Binds SelectAccountToSignInFragment's buttons and dividers from its layout and sends taps on
 * seven buttons to the fragment's single onClick, which branches on the view id. Three buttons and
 * three dividers go into fragment fields. The back, other-mail, Outlook and Hotmail buttons only
 * get listeners, so their views are kept in this class. unbind clears the fragment fields and then
 * removes every listener; it may run once, because a second call throws.
 */
package com.zalvevo.emailapp.ui.signin;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

/**
 * Unbinder implementation for {@link SelectAccountToSignInFragment}
 * @see butterknife.ButterKnife
 */
public class SelectAccountToSignInFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private SelectAccountToSignInFragment target;

    /**
     * One field for each button with a listener, kept so that unbind can remove it; the fragment
     * has no fields for four of these buttons.
     */
    private View googleButtonView;
    private View office365ButtonView;
    private View yandexButtonView;
    private View backButtonView;
    private View otherMailButtonView;
    private View outlookButtonView;
    private View hotmailButtonView;


    public SelectAccountToSignInFragment_ViewBinding(final SelectAccountToSignInFragment target, View source) {
        this.target = target;


        // findRequiredView throws if the id is missing, and castView then checks the type before
        // the fragment field is set.
        View btnGoogle = Utils.findRequiredView(source, R.id.btn_google, "field 'btnGoogle' and method 'onClick'");
        target.btnGoogle = Utils.castView(btnGoogle, R.id.btn_google, "field 'btnGoogle'", ImageButton.class);
        this.googleButtonView = btnGoogle;
        // Every listener forwards to the same onClick, so the branch taken depends only on
        // v.getId(); the debouncing listener drops a repeat tap that comes too quickly.
        btnGoogle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
        // Dividers are stored as plain View objects with no listener, so only a missing id can
        // fail here.
        target.div1 = Utils.findRequiredView(source, R.id.div_1, "field 'div1'");
        
        View btnOffice365 = Utils.findRequiredView(source, R.id.btn_office365, "field 'btnOffice365' and method 'onClick'");
        target.btnOffice365 = Utils.castView(btnOffice365, R.id.btn_office365, "field 'btnOffice365'", ImageButton.class);
        this.office365ButtonView = btnOffice365;
        btnOffice365.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
        target.div23 = Utils.findRequiredView(source, R.id.div_2_3, "field 'div23'");
        
        View btnYandex = Utils.findRequiredView(source, R.id.btn_yandex, "field 'btnYandex' and method 'onClick'");
        target.btnYandex = Utils.castView(btnYandex, R.id.btn_yandex, "field 'btnYandex'", ImageButton.class);
        this.yandexButtonView = btnYandex;
        btnYandex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
        target.div22 = Utils.findRequiredView(source, R.id.div_2_2, "field 'div22'");
        
        // From here on the buttons have no fragment field, so the description names only the
        // method and the view is kept just for unbind.
        View btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        this.backButtonView = btnBack;
        btnBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
        View btnOtherMail = Utils.findRequiredView(source, R.id.btn_other_mail, "method 'onClick'");
        this.otherMailButtonView = btnOtherMail;
        btnOtherMail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
        View btnOutlook = Utils.findRequiredView(source, R.id.btn_outlook, "method 'onClick'");
        this.outlookButtonView = btnOutlook;
        btnOutlook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
        // The Hotmail button is bound even though the fragment has no field for it, so its case in
        // onClick still receives taps.
        View btnHotmail = Utils.findRequiredView(source, R.id.btn_hotmail, "method 'onClick'");
        this.hotmailButtonView = btnHotmail;
        btnHotmail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
    }

    @Override
    public void unbind() {
        SelectAccountToSignInFragment target = this.target;
        // Stops a second unbind before it calls setOnClickListener on views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first, so the fragment holds no views after unbind.
        target.btnGoogle = null;
        target.div1 = null;

        target.btnOffice365 = null;
        target.div23 = null;

        target.btnYandex = null;
        target.div22 = null;


        // Detaching every listener stops late taps from calling onClick on a fragment whose fields
        // are now null.
        this.googleButtonView.setOnClickListener(null);
        this.googleButtonView = null;
        this.office365ButtonView.setOnClickListener(null);
        this.office365ButtonView = null;
        this.yandexButtonView.setOnClickListener(null);
        this.yandexButtonView = null;
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
        this.otherMailButtonView.setOnClickListener(null);
        this.otherMailButtonView = null;
        this.outlookButtonView.setOnClickListener(null);
        this.outlookButtonView = null;
        this.hotmailButtonView.setOnClickListener(null);
        this.hotmailButtonView = null;
    }
}
