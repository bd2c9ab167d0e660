/*
 * Sign-in chooser that starts a Microsoft login and turns its result into a saved mail account. A
 * Microsoft button shows the splash view and calls MicrosoftAuthManager.signIn. On success, the
 * access token fetches the Graph profile and an Account is built from it. A silent token request
 * with AccountAuthCallback then starts a callback chain that ends with the host activity saving
 * the account. Every failure or cancel hides the splash view, and most also show a generic error
 * toast.
 */
package com.fendaria.emailtotal.ui.signin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.emailapp.email.client.mail.R;
import com.google.gson.Gson;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;
import com.fendaria.emailtotal.data.api.response.GraphProfile;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.ui.signin.customview.SplashScreenView;
import com.utility.SharedPreference;

import app.emailclient.AppLogger;
import app.emailclient.ToastUtils2;

import app.mail2.GraphHelper;
import app.mail2.MicrosoftAuthManager;

import org.json.JSONObject;

/*

Màn chọn tài khoản đăng nhập
 */
public class SelectAccountToSignInFragment extends Fragment {

    @BindView(R.id.div_2_2)
    View div22;
    @BindView(R.id.div_2_3)
    View div23;
    @BindView(R.id.div_1)
    View div1;
    @BindView(R.id.btn_google)
    ImageButton btnGoogle;
    @BindView(R.id.btn_office365)
    ImageButton btnOffice365;
    @BindView(R.id.btn_livemsn)
    ImageButton btnLiveMSN;
    @BindView(R.id.splash_screen_view)
    SplashScreenView splashScreenView;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Set in onCreateView and released in onDestroyView, which also sets the bound views back to
     * null.
     */
    Unbinder unbinder;
    /**
     * Main-thread handler for delayed error toasts; its queue is emptied in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityResultLauncher<String> permissionLauncher;

    public SelectAccountToSignInFragment() {
        // Registering in the constructor satisfies the rule that result launchers are registered
        // before the fragment is created.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        // Permission granted
                    } else {
                        // Permission denied
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.baz_fragment_select_account_to_sign_in, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request; while it stays denied, it is asked again on every view creation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        setSplashVisible(false);
        showOfficeLoginButtons();
    }

    /**
     * Hides the Google button and its divider and shows the Office 365 and Live buttons with
     * theirs, so only Microsoft sign-in options appear.
     */
    private void showOfficeLoginButtons() {
        btnGoogle.setVisibility(View.GONE);
        div1.setVisibility(View.GONE);
        btnOffice365.setVisibility(View.VISIBLE);
        div23.setVisibility(View.VISIBLE);
        btnLiveMSN.setVisibility(View.VISIBLE);
        div22.setVisibility(View.VISIBLE);

    }

    private AuthenticationCallback createAuthCallback() {
        return new AuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                // The Graph request runs asynchronously, so loadAccounts starts before the profile
                // arrives.
                acquireGraphProfile(authenticationResult, authenticationResult.getAccount());
                MicrosoftAuthManager.getInstance().loadAccounts();
            }

            @Override
            public void onError(MsalException ex) {
                Runnable runnable = () -> showError(ex);
                // The error toast is held back 1.5 seconds; onDestroy drops it if the fragment
                // goes first, and showError also skips it when no activity is attached.
                handler.postDelayed(runnable, 1500);
                AppLogger.debugAll("MicrosoftMailHelper AuthenticationCallback error :" + ex.toString());
            }

            @Override
            public void onCancel() {
                setSplashVisible(false);
            }

            private void showError(MsalException ex) {
                if (getActivity() != null) {
                    setSplashVisible(false);
                    ToastUtils2.showToast(R.string.msg_error_common);
                }
            }
        };
    }

    /**
     * Requests the signed-in user's profile from Microsoft Graph
     **/
    private void acquireGraphProfile(IAuthenticationResult authenticationResult, IAccount account) {
        // With no context, the Graph call is skipped altogether.
        if (getContext() != null) {
            String accessToken = authenticationResult.getAccessToken();
            GraphHelper.requestProfile(getContext(), "https://graph.microsoft.com/v1.0/me", accessToken, jsonObject -> {
                saveAccountFromProfile(account, jsonObject);
            }, error -> {
                onGraphError(error);
            });
        }
    }

    private void saveAccountFromProfile(IAccount account, JSONObject jsonObject) {
        Gson gson = new Gson();
        // Gson maps the JSON profile onto GraphProfile, so the name and email fields follow that
        // class's mapping.
        GraphProfile graphProfile = gson.fromJson(jsonObject.toString(), GraphProfile.class);

        Account newAccount = new Account();
        newAccount.setAccountType(2);
        newAccount.setAccountEmail(graphProfile.getEmail());
        // The password slot holds the MSAL account id, not a typed password.
        newAccount.setPassword(account.getId());
        newAccount.setThumbnailUrl("");
        newAccount.setFirstName(graphProfile.getFirstName());
        newAccount.setFullName(graphProfile.getFullName());
        newAccount.setLastName(graphProfile.getLastName());

        // The silent request fetches a fresh token for the same account, and AccountAuthCallback
        // carries this fragment and the new Account to the next step.
        MicrosoftAuthManager.getInstance().acquireTokenSilently(account, new AccountAuthCallback(this, newAccount));
    }

    private void onGraphError(VolleyError error) {
        setSplashVisible(false);
        ToastUtils2.showToast(R.string.msg_error_common);
        AppLogger.debugAll("MicrosoftMailHelper callGraphAPI error :" + error.toString());
    }

    /**
     * Chuyển sang màn khác
     **/
    private void navigateToStep(int step) {
        ((SignInHomeActivity) getActivity()).showSignInFragment(step, 0);
    }

    public void setSplashVisible(boolean visible) {
        // The null check covers callbacks that arrive after onDestroyView, once unbinding has set
        // the field to null.
        if (splashScreenView != null) {
            splashScreenView.setVisibility(visible ? View.VISIBLE : View.GONE);
            splashScreenView.startCountdown(visible);
        }
    }

    @OnClick({R.id.btn_google, R.id.btn_livemsn, R.id.btn_outlook, R.id.btn_office365, R.id.btn_other_mail
            , R.id.btn_hotmail, R.id.btn_back, R.id.btn_privacy, R.id.btn_legal})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_google:
                SharedPreference.setValue(getActivity(), "KEY_APP_IS_UNLOCKED", Boolean.TRUE);//Unlock opening app now
                // The result returns to the activity under request code 4426, not to this
                // fragment, because the activity is the one that starts it.
                getActivity().startActivityForResult(new Intent(getActivity(), SignInGoogleActivity.class), 4426);
                SelectAccountToSignInFragment.this.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_outlook:
            case R.id.btn_office365:
            case R.id.btn_hotmail:
            case R.id.btn_livemsn:
                if (getActivity() != null) {
                    // The splash view stays up until one of the auth or save callbacks hides it.
                    setSplashVisible(true);
                    MicrosoftAuthManager.getInstance().signIn(getActivity(), createAuthCallback());
                }
                break;
            case R.id.btn_other_mail:
                // Step 4 goes to SignInHomeActivity.showSignInFragment; the host must be that
                // activity, or the cast fails.
                navigateToStep(4);
                break;
            case R.id.btn_back:
                SharedPreference.setValue(getActivity(), "KEY_APP_IS_UNLOCKED", Boolean.TRUE);//Unlock opening app now
                getActivity().onBackPressed();
                break;
            case R.id.btn_legal:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example//legal.html")));
                break;
            case R.id.btn_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/privacy.html")));
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed toast so it cannot fire after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
