/*
 * Builds the settings screen, which shows stored preferences, writes toggle changes back, and
 * sends the user to sub-screens, store pages, email composers and share sheets. onCreate inflates
 * and binds the views and calls initViews for one-time setup; onResume re-reads the stored flags
 * each time the screen returns and re-wires the switch listeners. The annotated onClick routes row
 * taps to helper methods. The static storeTarget caches the store path fetched by openMoreApps.
 * Before most hand-offs to another app, the shared KEY_APP_IS_UNLOCKED flag is set to false.
 */
package com.fendaria.emailtotal.ui.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.ads.ConsentManager;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.passcode.setup.SetupPasswordActivity;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.setting.autobcc.AutoBccActivity;
import com.fendaria.emailtotal.ui.setting.noti.NotificationActivity;
import com.fendaria.emailtotal.ui.setting.rule.RulesManagerActivity;
import com.fendaria.emailtotal.ui.setting.signature.SignatureActivity;
import com.utility.CommonUtils;
import com.utility.SharedPreference;

import api.ApiClient;
import api.MoreAppsApi;
import api.MoreAppsResponse;

import config.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.emailclient.ActivityUtils;
import app.emailclient.ImageLoader;
import app.emailclient.PackageUtils;
import app.emailclient.SettingsManager;
import utils.StringUtils;
import app.emailclient.ToastUtils2;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvCurrVersion;
    @BindView(R.id.tv_periodic_check_new_mail)
    TextView tvPeriodicNewMail;
    @BindView(R.id.switch_enable_notify)
    SwitchCompat switchNotifyNewMail;
    @BindView(R.id.switch_enable_sercu)
    SwitchCompat switchSecuPassword;
    @BindView(R.id.switch_enable_avatar)
    SwitchCompat switch_enable_avatar;
    @BindView(R.id.switch_enable_resize)
    SwitchCompat switch_enable_resize;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.btn_sercu_password)
    View btn_sercu_password;
    @BindView(R.id.btn_enable_avatar)
    View btn_enable_avatar;
    @BindView(R.id.tvState_Notification)
    TextView tvState_Notification;
    @BindView(R.id.tvState_auto_bcc)
    TextView tvState_autoBcc;
    @BindView(R.id.email_recover)
    TextView txtEmailRecover;
    @BindView(R.id.recover_email_layout)
    View recoverEmailLayout;
    @BindView(R.id.btn_enable_resize)
    View btn_enable_resize;
    @BindView(R.id.promo_ads_view)
    View promoAdsView;
    @BindView(R.id.divider_1)
    View recoverEmailDivider;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.imgPro)
    ImageView imgPro;
    @BindView(R.id.btn_pro_app)
    Button btnPro;
    @BindView(R.id.divider_10)
    View dividerPro;
    /**
     * Created on the first openMoreApps call and reused afterwards, so at most one loading dialog
     * exists per activity instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Static, so the fetched store path outlives this activity and is shared by every later
     * instance in the process; openMoreApps skips the network call once it is non-empty.
     */
    private static String storeTarget;
    /**
     * Built lazily by showRecoverEmailDialog and reused, so text typed but not saved stays in its
     * EditText until a cancel resets it.
     */
    private Dialog recoverEmailDialog;

    /**
     * Runs once from onCreate, after the layout is set, because it uses the bound views.
     */
    private void initViews() {
        ButterKnife.bind(this);
        showNativeAd(promoAdsView);

        // The version label always shows the fixed text "3.9" placed into the format resource,
        // whatever the installed build is.
        tvCurrVersion.setText(StringUtils.format(getString(R.string.mgs_version_app), "3.9"));
        recoverEmailLayout.setOnClickListener(v -> showRecoverEmailDialog());

        // The pro promotion is hidden when any one check holds: the user is already pro, the pro
        // package is installed, or remote config turns the promotion off. The button, icon and
        // divider are only shown when all three checks fail.
        if (ActivityUtils.isProUser()
                || PackageUtils.isAppInstalled(getContext(), "com.emailapp.email.client.mail.pro")
                || !AppConfig.getInstance().isShowProApp()) {
            btnPro.setVisibility(View.GONE);
            imgPro.setVisibility(View.GONE);
            dividerPro.setVisibility(View.GONE);
        } else {
            btnPro.setVisibility(View.VISIBLE);
            imgPro.setVisibility(View.VISIBLE);
            dividerPro.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Static so the rating dialog's dislike path can call it with an explicit context. The subject
     * is the resource title, then ": ", then appName. The body starts with four blank lines for
     * the user's message, followed by a device-info block.
     */
    public static void sendFeedbackEmail(Context context, String address, String appName) {
        Resources resources = context.getResources();
        String subject = resources.getString(R.string.title_fb_mail3) + ": " + appName;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/email");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TITLE, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n" + "---- Device Info ----\n" + CommonUtils.getDeviceInfo(context));
        try {
            // The flag is written before the chooser opens, so it is already false if the launch
            // throws.
            SharedPreference.setBoolean(context, "KEY_APP_IS_UNLOCKED", false);
            context.startActivity(Intent.createChooser(sendIntent, resources.getString(R.string.rate_dislike3)));
        } catch (android.content.ActivityNotFoundException ex) {
            ToastUtils2.show(R.string.no_email_client_toast3);
        }
    }

    /**
     * The views are looked up and the listeners rebound on every call, so each showing starts from
     * the currently stored recovery address and not from an old capture.
     */
    private void showRecoverEmailDialog() {
        if (recoverEmailDialog == null) {
            recoverEmailDialog = new Dialog(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.baz_dialog_recover_email, null);
            recoverEmailDialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature has to run before setContentView. Android throws if a window feature
            // is requested after content is set, so this order can't be swapped.
            recoverEmailDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            recoverEmailDialog.setContentView(view);
        }
        Button btnCancel = recoverEmailDialog.findViewById(R.id.btn_cancel_recover);
        Button btnChange = recoverEmailDialog.findViewById(R.id.btn_change_recover);
        EditText editText = recoverEmailDialog.findViewById(R.id.et_content);
        String subString = SharedPreference.getString(this, "EMAIL_RESTORE", "");
        editText.setText(subString);
        // Puts the cursor at the end of the prefilled address.
        editText.setSelection(subString.length());
        // Cancel puts back the stored value, so edits that were not saved don't reappear when the
        // reused dialog is next shown.
        btnCancel.setOnClickListener(v -> {
            editText.setText(subString);
            recoverEmailDialog.dismiss();
        });
        // The trimmed input is checked in order: empty gives the enter-email toast, a bad format
        // gives the format toast, and either keeps the dialog open. Only a valid address is stored
        // under EMAIL_RESTORE and mirrored into the settings row.
        btnChange.setOnClickListener(v -> {
            String s = editText.getText().toString().trim();
            if (s.isEmpty()) {
                CommonUtils.showToast(this, getString(R.string.msg_enter_email));
                return;
            }
            if (!CommonUtils.isValidEmail(s)) {
                CommonUtils.showToast(this, getString(R.string.msg_email_incorrect_format));
                return;
            }
            SharedPreference.setString(this, "EMAIL_RESTORE", s);
            txtEmailRecover.setText(s);
            recoverEmailDialog.dismiss();
        });
        recoverEmailDialog.show();
    }

    private void openAutoBcc() {
        launchUnlockedActivity(AutoBccActivity.class);
    }

    /**
     * Runs the ad-consent request again, so that the user can change the choices made at the
     * first start.
     */
    private void openAdsOptions() {
        new ConsentManager(this, result -> {
        });
    }

    private void openRulesManager() {
        launchUnlockedActivity(RulesManagerActivity.class);
    }

    /**
     * This only flips the switch. The listener installed in onResume reacts to the change, either
     * starting password setup or turning the password off, so this needs onResume to have run
     * first.
     */
    public void toggleSecuPassword() {
        if (switchSecuPassword != null) {
            switchSecuPassword.setChecked(!switchSecuPassword.isChecked());
        }
    }

    public void openSignature() {
        launchUnlockedActivity(SignatureActivity.class);
    }

    /**
     * Only proceeds when isNetworkAvailable is true; otherwise it shows a connection toast. When
     * no store path is cached, it fetches one and opens the market in the callback. When one is
     * cached, it opens the market right away.
     */
    public void openMoreApps() {
        if (isNetworkAvailable()) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, null,
                        getString(R.string.msg_loading),
                        false, false);
            } else {
                // The dialog was dismissed after the last use, so it is shown again here.
                progressDialog.show();
            }
            if (TextUtils.isEmpty(storeTarget)) {
                ApiClient.getRetrofit().create(MoreAppsApi.class)
                        .getMoreApps("com.emailapp.email.client.mail")
                        .enqueue(new Callback<MoreAppsResponse>() {
                            @Override
                            public void onResponse(Call<MoreAppsResponse> call, Response<MoreAppsResponse> response) {
                                // The loading dialog is dismissed first on every outcome of the
                                // request.
                                progressDialog.dismiss();
                                if (response.isSuccessful()) {
                                    MoreAppsResponse appInfo = response.body();
                                    SharedPreference.setBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                                    // A successful response with no body only closes the dialog:
                                    // nothing is cached and no store page opens.
                                    if (appInfo != null) {
                                        storeTarget = appInfo.link;
                                        openMarket(storeTarget);
                                    }
                                } else
                                    ToastUtils2.show(R.string.load_moreapp_error);
                            }

                            @Override
                            public void onFailure(Call<MoreAppsResponse> call, Throwable t) {
                                progressDialog.dismiss();
                                // On a network failure, a fixed developer-page path is cached and
                                // opened, so later taps no longer make the request.
                                storeTarget = "developer?id=Example+Studio";
                                openMarket(storeTarget);
                            }
                        });
            } else {
                // In the cached branch the dialog shown just above is dismissed at once, so it
                // only flashes.
                progressDialog.dismiss();
                SharedPreference.setBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                openMarket(storeTarget);
            }

        } else {
            ToastUtils2.show(R.string.check_connection_alert);
        }
    }

    public void openNotificationSettings() {
        launchUnlockedActivity(NotificationActivity.class);
    }

    /**
     * Returns true only if an active network exists and reports itself connected; no active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public void openMarket(String target) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + target)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + target)));
        }
    }

    /**
     * The URL comes from remote config. Any exception, including a failed parse or no handler, is
     * swallowed, so a bad value just makes the tap do nothing.
     */
    public void openProApp() {
        try {
            String url = AppConfig.getInstance().getProAppUrl();
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        } catch (Exception e) {

        }
    }


    /**
     * The dialog reports the user's choice. A like opens this app's store listing, trying the
     * market scheme first and then the web URL. A dislike opens the feedback email with the app
     * name as the subject suffix.
     */
    public void rateApp() {
        RatingDialogFragment rateDialog = new RatingDialogFragment();
        rateDialog.setListener(new RatingDialogFragment.RatingListener() {
            @Override
            public void onRateClick() {
                SharedPreference.setBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.emailapp.email.client.mail")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.emailapp.email.client.mail")));
                }
            }

            @Override
            public void onCancelClick() {
                SharedPreference.setBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                sendFeedbackEmail(SettingsActivity.this,
                        "support@studio.example", getResources().getString(R.string.app_name));
            }
        });
        rateDialog.show(getSupportFragmentManager(), null);
    }

    public void reportProblem() {
        // The subject joins the app name with a fixed "_v3.9" suffix, giving "Report problem for
        // <app name>_v3.9".
        String subject = "Report problem for " + getString(R.string.app_name) + "_v3.9";
        Intent reportIntent = new Intent(Intent.ACTION_SEND);
        reportIntent.setType("text/email");
        reportIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"support@studio.example"});
        reportIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        reportIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n" + "---- Device Info ----\n" + CommonUtils.getDeviceInfo(this));
        try {
            SharedPreference.setBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
            startActivity(Intent.createChooser(reportIntent,
                    BaseApplication.a().getString(R.string.action_report)));
        } catch (android.content.ActivityNotFoundException ex) {
            ToastUtils2.show(R.string.no_email_client_toast3);
        }
    }

    public void shareApp() {
        // The tap is ignored while ImageLoader reports itself busy.
        if (ImageLoader.isBusy()) {
            return;
        }
        try {
            SharedPreference.setBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "\n" + getString(R.string.msg_share_app) + "\n\n" + "https://play.google.com/store/apps/details?id=" + "com.emailapp.email.client.mail" + "\n\n");
            startActivity(Intent.createChooser(shareIntent,
                    getString(R.string.title_choose_one)));
        } catch (Exception ignore) {
        }
    }

    @OnClick({2131296427, 2131296475, 2131296432, 2131296470, 2131296463, 2131296477, 2131296407, 2131296452,
            2131297293, 2131296461, 2131296431, 2131296414, 2131296433, 2131296422, 2131296412, 2131296460, 2131296449})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more_apps:
                openMoreApps();
                break;
            case R.id.btn_pro_app:
                openProApp();
                break;
            case R.id.btn_rate_app:
                rateApp();
                break;
            case R.id.btn_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://studio.example/privacy.html")));
                break;
            case R.id.btn_legal:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://studio.example//legal.html")));
                break;
            case R.id.btn_create_your_signature:
                openSignature();
                break;
            case R.id.btn_enable_notification:
                openNotificationSettings();
                break;
            case R.id.btn_sercu_password:
                toggleSecuPassword();
                break;
            case R.id.btn_bcc:
                openAutoBcc();
                break;
            case R.id.btn_report:
                reportProblem();
                break;
            case R.id.btn_share_app:
                shareApp();
                break;
            case R.id.btn_enable_avatar:
                // The avatar and resize rows only flip their switches. The listeners set in
                // onResume then persist the new value through SettingsManager.
                if (switch_enable_avatar != null) {
                    switch_enable_avatar.setChecked(!switch_enable_avatar.isChecked());
                }
                break;
            case R.id.btn_enable_resize:
                if (switch_enable_resize != null) {
                    switch_enable_resize.setChecked(!switch_enable_resize.isChecked());
                }
                break;
            case R.id.btn_add_rules:
                openRulesManager();
                break;
            case R.id.btn_ads:
                openAdsOptions();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife binds. setSupportActionBar must run before
        // getSupportActionBar, or the title call would have no action bar to use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_settings);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.title_settings));

        initViews();
    }

    /** A more-apps request still running when the screen goes takes its loading dialog down with it. */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected ViewGroup getContainer() {
        return viewBannerAds;
    }

    /**
     * Runs on every return to the screen, including after password setup or a sub-screen, so the
     * summary labels and switches always reflect the stored values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean notifyNewMail = SettingsManager.getInstance().isNotifyNewMail();

        tvState_Notification.setText(notifyNewMail ? R.string.noti_on : R.string.noti_off);
        tvState_autoBcc.setText(SettingsManager.getInstance().isAutoBccEnabled() ? R.string.noti_on : R.string.noti_off);
        final boolean enablePassword = SharedPreference.getBoolean(this, "ENABLE_PASSWORD", false);
        // The listener is removed before setChecked so that showing the stored state doesn't run
        // the handler. With the listener attached, restoring "on" would relaunch password setup
        // every time the screen resumed. The listener is put back right after.
        switchSecuPassword.setOnCheckedChangeListener(null);
        switchSecuPassword.setChecked(enablePassword);
        switchSecuPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking the switch sets the unlock flag to true and starts password setup
                    // with the new-password action under request code 1025. ENABLE_PASSWORD is not
                    // written on this path.
                    SharedPreference.setBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", true);
                    Intent intent = new Intent(SettingsActivity.this, SetupPasswordActivity.class);
                    intent.setAction("action_new_password");
                    startActivityForResult(intent, 1025);
                } else {
                    // Unchecking hides the recovery-email row and its divider at once and stores
                    // ENABLE_PASSWORD as false.
                    recoverEmailDivider.setVisibility(View.GONE);
                    recoverEmailLayout.setVisibility(View.GONE);
                    SharedPreference.setBoolean(getContext(), "ENABLE_PASSWORD", false);
                }
            }
        });
        boolean enableAvatar = SettingsManager.getInstance().isShowAvatar();

        // Uses the same detach, set, reattach sequence, so restoring the stored value doesn't
        // write it straight back.
        switch_enable_avatar.setOnCheckedChangeListener(null);
        switch_enable_avatar.setChecked(enableAvatar);
        switch_enable_avatar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsManager.getInstance().setShowAvatar(isChecked);
            }
        });

        boolean enableResize = SettingsManager.getInstance().isAutoResizeImage();
        switch_enable_resize.setOnCheckedChangeListener(null);
        switch_enable_resize.setChecked(enableResize);
        switch_enable_resize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsManager.getInstance().setAutoResizeImage(isChecked);
            }
        });
        // The recovery row is visible only while the stored password flag is on. When it is
        // visible, the label is refilled from EMAIL_RESTORE, which defaults to empty.
        String subString = SharedPreference.getString(this, "EMAIL_RESTORE", "");
        if (!enablePassword) {
            recoverEmailDivider.setVisibility(View.GONE);
            recoverEmailLayout.setVisibility(View.GONE);
        } else {
            recoverEmailDivider.setVisibility(View.VISIBLE);
            recoverEmailLayout.setVisibility(View.VISIBLE);
            if (subString != null) {
                txtEmailRecover.setText(subString);
            }
        }
    }
}
