/*
 * Lets the user add a Google mail account. It builds a Google sign-in client that asks for the
 * email and a mail access scope, launches the Google sign-in screen, and turns the returned
 * account into an app Account. It then asks TokenProvider for a token for that email and passes
 * it, with the Account, to JavaMailHelper.signInByToken. On success the account becomes current
 * and the activity finishes with RESULT_OK; on failure it signs out of Google. The sign-in button
 * stays disabled until GET_ACCOUNTS is held, and the full-screen splash shown while loading also
 * blocks the back button.
 */
package com.fendaria.emailtotal.ui.signin;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emailapp.email.client.mail.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.signin.customview.SplashScreenView;

import app.email.dao.AccountManager;
import app.mail.JavaMailHelper;

import callback.ResultCallback;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;
import java.util.Objects;

import config.AppConfig;

import app.emailclient.AppLogger;

import token.TokenProvider;

import pub.devrel.easypermissions.AppSettingsDialog;

public class SignInGoogleActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.splash_screen_view)
    SplashScreenView splashScreenView;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.fr_bottom_banner)
    ViewGroup frBottomBanner;
    @BindView(R.id.sign_in_button)
    SignInButton signInButton;
    @BindView(R.id.btn_disclosure)
    View disclosureButton;
    /**
     * Created in onCreate, before any click can reach startSignIn and before onStart can call
     * signOut, so those calls never see null.
     */
    private GoogleSignInClient signInClient;
    /**
     * Read from AppConfig at the end of onCreate; getContainer hands out the banner group only
     * when this is true.
     */
    private boolean showBottomBanner;


    private void initGoogleClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://mail.google.com/"))
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = GoogleSignIn.getClient(this, gso);
    }


    /**
     * getResult throws ApiException when the sign-in task failed, so only a successful account
     * reaches handleGoogleAccount and a failure is just logged.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            onSignedIn(account);
            handleGoogleAccount(account);
        } catch (ApiException e) {
            AppLogger.log("SignInGoogleActivity sign-in failed: " + e.getMessage());
            onSignedIn(null);
        }
    }

    private void setupViews() {
        // The splash starts hidden; setLoading shows it only while an account is being registered.
        splashScreenView.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(this::onBackClicked);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.title_add_your_mail));
        signInButton.setOnClickListener(this::onSignInClicked);
        // Stays disabled until requestPermission finds GET_ACCOUNTS granted, so startSignIn cannot
        // run before that.
        signInButton.setEnabled(false);
        signInButton.setSize(SignInButton.SIZE_WIDE);
        disclosureButton.setOnClickListener(this::onDisclosureClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onSignInClicked(View view) {
        startSignIn();
    }

    private void onDisclosureClicked(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appmaker.example")));
    }

    /**
     * Both callbacks hide the loading view; failure also signs out of Google, while success stores
     * the account as current and returns RESULT_OK to the caller.
     */
    private void registerAccount(Account account, String code) {
        JavaMailHelper.getInstance().signInByToken(account.getAccountEmail(), code, account.getAccountType(), account, new ResultCallback<Account>() {
            @Override
            public void onFailure(String s) {
                setLoading(false);
                signOut();
            }

            @Override
            public void onSuccess(Account account) {
                AccountManager.setCurrentAccount(account);
                setResult(RESULT_OK);
                setLoading(false);
                finish();
            }
        });
    }


    private void startSignIn() {
        Intent signInIntent = signInClient.getSignInIntent();
        // 9001 is the same request code that onActivityResult checks to recognise this result.
        startActivityForResult(signInIntent, 9001);
    }


    private void signOut() {
        signInClient.signOut();
        onSignedIn(null);
    }

    private void onSignedIn(GoogleSignInAccount account) {

    }

    private void handleGoogleAccount(GoogleSignInAccount googleAccount) {
        // Loading is switched on before the asynchronous token request, and only the
        // registerAccount callbacks switch it off again.
        setLoading(true);
        String email = googleAccount.getEmail();
        Account account = new Account();
        // The app Account gets account type 1 and an empty password; the credential passed on to
        // signInByToken is the token from TokenProvider.
        account.setAccountType(1);
        account.setAccountEmail(email);
        account.setPassword("");
        // When the account has no profile photo, getPhotoUrl returns null and String.valueOf
        // stores the text "null".
        account.setThumbnailUrl(String.valueOf(googleAccount.getPhotoUrl()));
        account.setFirstName(googleAccount.getGivenName());
        account.setFullName(googleAccount.getDisplayName());
        account.setLastName(googleAccount.getFamilyName());
        TokenProvider.getInstance().requestToken(googleAccount.getEmail(), code -> registerAccount(account, code));
    }

    /**
     * Once the permission is granted, EasyPermissions calls methods annotated with the same
     * request code (124) again. This method then runs a second time and takes the branch that
     * enables the button, which is why onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(124)
    private void requestPermission() {
        String[] perms = new String[]{Manifest.permission.GET_ACCOUNTS};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.request_permission_to_sign_in_google_reason) + "\n",
                    124,
                    perms);
        } else {
            this.signInButton.setEnabled(true);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void setLoading(boolean loading) {
        // The same flag goes to startCountdown, which keeps the countdown in step with the splash
        // visibility.
        splashScreenView.setVisibility(loading ? View.VISIBLE : View.GONE);
        splashScreenView.startCountdown(loading);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        AppLogger.log("SignInGoogleActivity onPermissionsDenied");
        // Once the user has blocked further prompts, the system dialog cannot appear, so the app
        // settings screen is offered instead; the activity finishes in either case.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored, which leaves the user on this screen with the button
        // still usable.
        if (requestCode == 9001 && resultCode == RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @Override
    public void onBackPressed() {
        if (splashScreenView.getVisibility() == View.VISIBLE) {
            // do not allow to turn back when Loading
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_google_signin);
        // Views must be bound before setupViews and requestPermission use them. requestPermission
        // runs after setupViews because setupViews disables the button that requestPermission may
        // enable.
        ButterKnife.bind(this);
        initGoogleClient();
        setupViews();
        requestPermission();
        showBottomBanner = AppConfig.getInstance().isBannerEnabled();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // A Google session left from before is signed out whenever the activity starts, so each
        // sign-in here begins without a remembered account.
        if (account != null) signOut();
    }

    @Override
    protected ViewGroup getContainer() {
        // Returns null when the banner is disabled in AppConfig.
        return showBottomBanner ? frBottomBanner : null;
    }


}
