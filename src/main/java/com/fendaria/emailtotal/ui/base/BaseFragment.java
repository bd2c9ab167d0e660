/*
 * Fragment base that attaches with a locale-adjusted context and marks the session unlocked before
 * starting activities from a BaseActivity host.
 */
package com.fendaria.emailtotal.ui.base;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.utility.SharedPreference;

import app.emailclient.ActivityUtils;
import utils.LocaleHelper;

public class BaseFragment extends Fragment {
    public final String className = getClass().getSimpleName();
    public Context context;

    protected void trackEvent(String eventName) {
        ActivityUtils.logEvent(context, eventName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(LocaleHelper.applyLocale(context));
        // Stored separately so trackEvent and subclasses use the localized context.
        this.context = LocaleHelper.applyLocale(context);
    }

    @Override
    public void startActivity(Intent intent) {
        FragmentActivity activity = getActivity();
        // The unlocked key is set first so the started screen skips the passcode prompt; with any
        // other host, nothing is started.
        if (activity instanceof BaseActivity) {
            SharedPreference.put((BaseActivity) activity, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
            ((BaseActivity) activity).startActivity(intent);
        }
    }
}
