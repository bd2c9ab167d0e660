/*
 * Last step of Microsoft sign-in. It reaches the fragment through the AccountAuthCallback it holds
 * and either hands the signed-in account to the host activity or shows a generic error.
 */
package com.fendaria.emailtotal.ui.signin;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;

import app.emailclient.ToastUtils2;

import callback.ResultCallback;

class AccountSaveCallback extends ResultCallback<Account> {

    final AccountAuthCallback authCallback;

    AccountSaveCallback(AccountAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void onSuccess(Account result) {
        // Both results do nothing once the fragment has no activity; on success the host must be
        // SignInHomeActivity for the cast to work.
        if (authCallback.fragment.getActivity() != null) {
            authCallback.fragment.setSplashVisible(false);
            ((SignInHomeActivity) authCallback.fragment.getActivity()).saveAccountAndFinish(result);
        }
    }

    @Override
    public void onError(String errorMessage) {
        if (authCallback.fragment.getActivity() != null) {
            authCallback.fragment.setSplashVisible(false);
            ToastUtils2.showToast(R.string.msg_error_common);
        }
    }

}
