/*
 * Second step of Microsoft sign-in. Once a silent token arrives, it signs in to mail with that
 * token and the prebuilt Account, then hands off to AccountSaveCallback. Errors and cancels hide
 * the fragment's splash view.
 */
package com.fendaria.emailtotal.ui.signin;

import com.emailapp.email.client.mail.R;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;
import com.fendaria.emailtotal.data.entity.Account;

import app.emailclient.ToastUtils2;

import app.mail.JavaMailHelper;

class AccountAuthCallback implements AuthenticationCallback {

    final SelectAccountToSignInFragment fragment;
    final Account account;

    AccountAuthCallback(SelectAccountToSignInFragment selectAccountToSignInFragment, Account account) {
        this.fragment = selectAccountToSignInFragment;
        this.account = account;
    }

    @Override
    public void onSuccess(IAuthenticationResult authenticationResult) {
        // The account's email and type go with the fresh access token, and the Account itself is
        // passed on so the next step can save it.
        JavaMailHelper.getInstance()
                .signInByToken(account.getAccountEmail(),
                        authenticationResult.getAccessToken(),
                        account.getAccountType(), account, new AccountSaveCallback(this));
    }

    @Override
    public void onError(MsalException ex) {
        // Only an attached fragment shows the toast; onCancel skips this check because
        // setSplashVisible already handles unbound views.
        if (fragment.getActivity() != null) {
            fragment.setSplashVisible(false);
            ToastUtils2.showToast(R.string.msg_error_common);
        }
    }

    @Override
    public void onCancel() {
        fragment.setSplashVisible(false);
    }

}
