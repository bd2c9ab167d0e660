/*
 * Sign-in chooser screen. Its buttons either pass a pair of numbers to the hosting
 * SignInHomeActivity through showSignIn, start SignInGoogleActivity, or go back. Views are bound
 * when the view is created in a(LayoutInflater, ViewGroup, Bundle), and the Google button and its
 * divider are hidden once the view exists. The binding is released in k() through the stored
 * Unbinder. The host returned by q() must be a SignInHomeActivity, because the sign-in helpers
 * cast it.
 */
package com.zalvevo.emailapp.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.preferences.Prefs;

public class SelectAccountToSignInFragment extends i {

    /**
     * Kept from the bind call so that k() can release the views; it is null until the view has
     * been created.
     */
    Unbinder unbinder;

    @BindView(R.id.btn_google)
    ImageButton btnGoogle;
    @BindView(R.id.div_1)
    View div1;

    @BindView(R.id.btn_office365)
    ImageButton btnOffice365;
    @BindView(R.id.div_2_3)
    View div23;
    @BindView(R.id.btn_yandex)
    ImageButton btnYandex;
    @BindView(R.id.div_2_2)
    View div22;

    public SelectAccountToSignInFragment() {
        // Required empty public constructor
    }

    
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baz_fragment_select_account_to_sign_in, container, false);
        
        unbinder = ButterKnife.bind(this, view);
        
        return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // Hiding waits until the view exists and is bound, because it writes to the bound fields.
        hideUnusedViews();
    }

    private void hideUnusedViews() {
        btnGoogle.setVisibility(View.GONE);
        div1.setVisibility(View.GONE);
    }

    @OnClick
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The flag KEY_APP_IS_UNLOCKED is stored as true before leaving this screen, both
                // on the back route and on the Google route.
                Prefs.putValue(q(), "KEY_APP_IS_UNLOCKED", true);
                q().onBackPressed();
                break;
            case R.id.btn_google:
            {
                Prefs.putValue(q(), "KEY_APP_IS_UNLOCKED", true);
                Intent intent = new Intent(q(), SignInGoogleActivity.class);
                // The call is made on the host activity, so the result comes back to that activity
                // under request code 4426, not to this fragment.
                q().startActivityForResult(intent, 4426);
                q().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case R.id.btn_outlook:
                // The first argument goes to showSignIn with option 0, as startSignIn shows. The
                // Office 365, Yandex and Hotmail buttons all pass 2 as the first argument, with
                // options 2, 3 and 1.
                startSignIn(2);
                break;
            case R.id.btn_other_mail:
                startSignIn(4);
                break;
            case R.id.btn_office365:
                startSignInWithOption(2, 2);
                break;
            case R.id.btn_yandex:
                startSignInWithOption(2, 3);
                break;
            case R.id.btn_hotmail:
                startSignInWithOption(2, 1);
                break;
            default:
                break;
        }
    }

    private void startSignIn(int protocol) {
        // The cast throws ClassCastException if any other activity hosts the fragment.
        SignInHomeActivity parentActivity = (SignInHomeActivity) q();
        parentActivity.showSignIn(protocol, 0);
    }

    private void startSignInWithOption(int protocol, int option) {
        SignInHomeActivity parentActivity = (SignInHomeActivity) q();
        parentActivity.showSignIn(protocol, option);
    }

    @Override
    public void k() {
        super.k();
        // Runs after the superclass k() and clears the bound view fields and the button listeners.
        unbinder.unbind();
    }

}
