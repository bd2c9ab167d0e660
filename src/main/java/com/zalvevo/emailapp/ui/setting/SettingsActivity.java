/*
 * Backs the settings screen. It binds the layout's views, copies stored preferences into labels
 * and switches each time the screen resumes, and writes changes back through switch listeners. Row
 * clicks reach one id-based dispatcher, which toggles switches or opens sub-screens, store pages,
 * share choosers or email choosers. Banner ads load into a static holder picked by ProManager, and
 * the "more apps" store path is fetched once and kept in a static field that every instance
 * shares. Before most hand-offs to another app, the KEY_APP_IS_UNLOCKED preference is written
 * false; before password setup it is written true.
 */
package com.zalvevo.emailapp.ui.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.BaseApplication;
import com.zalvevo.emailapp.utils.AppSettings;
import com.zalvevo.emailapp.utils.AppInstallChecker;
import com.zalvevo.emailapp.utils.StringUtils;
import com.zalvevo.emailapp.utils.ViewUtils;
import com.zalvevo.emailapp.utils.ToastUtils;
import com.zalvevo.emailapp.utils.ToastUtils2;
import com.zalvevo.emailapp.utils.ads.facebook.AdmobAdHolder;
import com.zalvevo.emailapp.utils.ads.facebook.FacebookBannerAd;
import com.zalvevo.emailapp.utils.ads.admob.AdmobBannerAd;
import com.zalvevo.emailapp.utils.ads.admob.AdmobManager;
import com.zalvevo.emailapp.config.ProManager;
import com.zalvevo.emailapp.passcode.setup.SetupPasswordActivity;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.ui.setting.autobcc.AutoBccActivity;
import com.zalvevo.emailapp.ui.setting.noti.NotificationActivity;
import com.zalvevo.emailapp.ui.setting.signature.SignatureActivity;
import com.emailapp.email.client.mail.R;
import com.common.EmailUtils;
import com.common.Prefs;

/**
 * Every field marked BindView is filled by ButterKnife.bind in onCreate. Touching one before that
 * call finds it still null.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.txtEmailRecover)
    TextView txtEmailRecover;
    @BindView(R.id.recover_email_layout)
    View recoverEmailLayout;
    @BindView(R.id.recover_email_divider)
    View recoverEmailDivider;
    @BindView(R.id.tv_curr_version)
    TextView tvCurrVersion;
    @BindView(R.id.tv_state_autobcc)
    TextView tvState_autoBcc;
    @BindView(R.id.tv_state_notification)
    TextView tvState_Notification;
    @BindView(R.id.switch_notify_new_mail)
    SwitchCompat switchNotifyNewMail;
    @BindView(R.id.tv_periodic_new_mail)
    TextView tvPeriodicNewMail;
    @BindView(R.id.viewBannerAds)
    FrameLayout viewBannerAds;
    @BindView(R.id.promoAdsView)
    View promoAdsView;
    /**
     * The password row is a plain clickable view. Clicking it flips switchSecuPassword, and the
     * switch's listener, set in onResume, does the real work.
     */
    @BindView(R.id.btn_sercu_password)
    View btn_sercu_password;
    @BindView(R.id.switchSecuPassword)
    SwitchCompat switchSecuPassword;
    @BindView(R.id.btn_pro_app)
    Button btnPro;
    @BindView(R.id.imgPro)
    ImageView imgPro;
    @BindView(R.id.view_divider_pro)
    View dividerPro;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_enable_avatar)
    View btn_enable_avatar;
    @BindView(R.id.switch_enable_avatar)
    SwitchCompat switch_enable_avatar;
    @BindView(R.id.btn_enable_resize)
    View btn_enable_resize;
    @BindView(R.id.switch_enable_resize)
    SwitchCompat switch_enable_resize;
    /**
     * Built on first use by showRecoverEmailDialog and reused after that, so its layout is
     * inflated only once per activity instance.
     */
    private Dialog recoverEmailDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_settings);
        // The bind must come before the toolbar setup and initViews, because both use the bound
        // fields.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // This works only because setSupportActionBar ran just before. Without it
        // getSupportActionBar would return no bar to set a title on.
        getSupportActionBar().setTitle(getString(R.string.title_settings));

        initViews();
    }

    @OnClick({R.id.btn_ads, R.id.btn_bcc, R.id.btn_more_apps, R.id.btn_rate_app, R.id.btn_report,
            R.id.btn_pro_app, R.id.btn_enable_notification, R.id.btn_create_your_signature,
            R.id.btn_sercu_password, R.id.btn_enable_avatar, R.id.btn_enable_resize, R.id.btn_share_app})
    void onClick(View view) {

        // Clicks are routed by view id. The avatar and resize rows only flip their switches.
        // Saving happens in the checked listeners that onResume installs.
        switch (view.getId()) {
            case R.id.btn_ads:
                showInterstitialAd();
                break;
            case R.id.btn_bcc:
                openAutoBcc();
                break;
            case R.id.btn_more_apps:
                openMoreApps();
                break;
            case R.id.btn_rate_app:
                rateApp();
                break;
            case R.id.btn_report:
                reportProblem();
                break;
            case R.id.btn_pro_app:
                openProApp();
                break;
            case R.id.btn_enable_notification:
                openNotificationSettings();
                break;
            case R.id.btn_create_your_signature:
                openSignature();
                break;
            case R.id.btn_sercu_password:
                toggleSecuPassword();
                break;
            case R.id.btn_enable_avatar:
                if (switch_enable_avatar != null) {
                    switch_enable_avatar.setChecked(!switch_enable_avatar.isChecked());
                }
                break;
            case R.id.btn_enable_resize:
                if (switch_enable_resize != null) {
                    switch_enable_resize.setChecked(!switch_enable_resize.isChecked());
                }
                break;
            case R.id.btn_share_app:
                shareApp();
            default:
                break;
        }
    }

    private void showInterstitialAd() {
        // ProManager decides which holder to show, matching the provider showPromotionView used to
        // create and load the ad. A null holder means nothing was created yet, so nothing is
        // shown.
        if (ProManager.getInstance().useAdmob()) {
            if (AdmobManager.bannerAd != null) {
                AdmobManager.bannerAd.show();
            }
        } else {
            if (AdmobAdHolder.bannerAd != null) {
                AdmobAdHolder.bannerAd.show();
            }
        }
    }

    private void openAutoBcc() {
        openActivity(AutoBccActivity.class);
    }

    public void openSignature() {
        openActivity(SignatureActivity.class);
    }

    public void toggleSecuPassword() {
        if (switchSecuPassword != null) {
            switchSecuPassword.setChecked(!switchSecuPassword.isChecked());
        }
    }

    public void openNotificationSettings() { openActivity(NotificationActivity.class);}

    public void rateApp() {
        RateDialog rateDialog = new RateDialog();
        rateDialog.setListener(new RateDialog.RateListener() {
            @Override
            public void onRate() {
                // The flag is cleared before leaving for the store or the email chooser, the same
                // way the other hand-offs on this screen clear it.
                Prefs.putBoolean(SettingsActivity.this,"KEY_APP_IS_UNLOCKED",false);
                try {
                    // The market scheme is tried first. If no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the same page opens as a
                    // web URL.
                    final Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.emailapp.email.client.mail"));
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    final Intent rateIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.emailapp.email.client.mail"));
                    startActivity(rateIntent);
                }
            }

            @Override
            public void onFeedback() {
                Prefs.putBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                sendContactEmail(SettingsActivity.this,"support@developer.example",getResources().getString(R.string.app_name));
            }
        });
        rateDialog.show(getSupportFragmentManager(), null);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The labels are refreshed on every resume, not just in onCreate. The notification and
        // auto-BCC screens opened from here can change these settings before the user comes back.
        tvState_Notification.setText(AppSettings.getInstance().isNotificationEnabled() ? R.string.noti_on : R.string.noti_off);
        tvState_autoBcc.setText(!AppSettings.getInstance().isAutoBccEnabled() ? R.string.noti_off : R.string.noti_on);

        //secu
        final boolean isProtected = Prefs.getBoolean(this, "ENABLE_PASSWORD", false);
        // The listener is removed before setChecked and attached again after. Otherwise, restoring
        // a stored true value would fire the listener and start password setup on every resume.
        switchSecuPassword.setOnCheckedChangeListener(null);
        switchSecuPassword.setChecked(isProtected);
        switchSecuPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
                // Turning the switch on does not set ENABLE_PASSWORD here. It only starts the
                // setup screen with the "action_new_password" action and request code 1025.
                // Turning it off clears the preference and hides the recovery email row at once.
                if (enable) {
                    Prefs.putBoolean(SettingsActivity.this,"KEY_APP_IS_UNLOCKED",true);
                    final Intent intent = new Intent(SettingsActivity.this, SetupPasswordActivity.class);
                    intent.setAction("action_new_password");
                    startActivityForResult(intent, 1025);
                } else {
                    recoverEmailDivider.setVisibility(View.GONE);
                    recoverEmailLayout.setVisibility(View.GONE);
                    Prefs.putBoolean(getContext(), "ENABLE_PASSWORD", false);
                }
            }
        });

        //enable avatar
        boolean isShowAvatar = AppSettings.getInstance().isShowAvatar();
        // The same detach, set, reattach pattern applies, so showing the stored value does not
        // write it straight back through setShowAvatar.
        switch_enable_avatar.setOnCheckedChangeListener(null);
        switch_enable_avatar.setChecked(isShowAvatar);
        switch_enable_avatar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
                AppSettings.getInstance().setShowAvatar(enable);
            }
        });

        //enable resize
        boolean isEnableResize = AppSettings.getInstance().isEnableResize();
        // Same pattern for the resize switch: the stored value is shown without triggering
        // setEnableResize.
        switch_enable_resize.setOnCheckedChangeListener(null);
        switch_enable_resize.setChecked(isEnableResize);
        switch_enable_resize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
                AppSettings.getInstance().setEnableResize(enable);
            }
        });

        //Hien thi email khoi phuc
        final String emailRecovery = Prefs.getString(this, "EMAIL_RESTORE", "");
        // The recovery email row appears only while ENABLE_PASSWORD is true. It uses the value
        // read at the top of onResume, not the switch's state after later taps.
        if (!isProtected) {
            recoverEmailDivider.setVisibility(View.GONE);
            recoverEmailLayout.setVisibility(View.GONE);
        } else {
            recoverEmailDivider.setVisibility(View.VISIBLE);
            recoverEmailLayout.setVisibility(View.VISIBLE);
            if (emailRecovery != null) {
                txtEmailRecover.setText(emailRecovery);
            }
        }

    }


    /**
     * This supplies the banner frame to BaseActivity, which asks for a container through this
     * override.
     */
    @Override
    protected ViewGroup getAdsContainer() {
        return viewBannerAds;
    }

    public void shareApp() {
        // A fast repeated tap returns early, so only one chooser opens.
        if (ViewUtils.isFastClick())
            return;
        try {
            Prefs.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name));
            // The shared text is the localized message followed by the store URL, with blank lines
            // around it. Any exception while building or starting the chooser is caught, and the
            // method ends quietly.
            String sAux = "\n" + getString(R.string.msg_share_app) + "\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.emailapp.email.client.mail\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sendIntent,
                    getString(R.string.title_choose_one)));
        } catch (Exception e) {

        }
    }

    public void showPromotionView(View promoAdsView) {
        // Premium users get no ad. Otherwise the ad object is created only when its static holder
        // is empty, so it survives across activity instances. It is loaded with the application
        // context rather than this activity.
        if (!ToastUtils2.isPremium()) {
            if (ProManager.getInstance().useAdmob()) {
                if (AdmobManager.bannerAd == null) {
                    AdmobManager.bannerAd = new AdmobBannerAd();
                }
                AdmobManager.bannerAd.load(getApplicationContext(), promoAdsView);
            } else {
                if (AdmobAdHolder.bannerAd == null) {
                    AdmobAdHolder.bannerAd = new FacebookBannerAd();
                }
                AdmobAdHolder.bannerAd.load(getApplicationContext(), promoAdsView);
            }
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        // This runs once from onCreate. The promotional view is loaded a single time per activity
        // creation, not on each resume.
        showPromotionView(promoAdsView);

        //Hien thi version cua app
        final String app_verion = "1.7";
        // The version label joins the localized prefix with the fixed "1.7" string. The same
        // number shows up again in reportProblem's subject.
        tvCurrVersion.setText(StringUtils.join(new String[]{getString(R.string.mgs_version_app), app_verion}));
        recoverEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRecoverEmailDialog();
            }
        });

        if (ToastUtils2.isPremium() || AppInstallChecker.isInstalled(getContext(), "com.emailapp.email.client.mail.pro")) {
            btnPro.setVisibility(View.GONE);
            imgPro.setVisibility(View.GONE);
            dividerPro.setVisibility(View.GONE);
        } else {
            btnPro.setVisibility(View.GONE);
            imgPro.setVisibility(View.GONE);
            dividerPro.setVisibility(View.GONE);
        }
    }


    private void showRecoverEmailDialog() {
        // The window setup runs only on first creation. requestFeature has to come before
        // setContentView, because Android rejects feature requests once content is set.
        if (recoverEmailDialog == null) {
            recoverEmailDialog = new Dialog(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.baz_dialog_recover_email, null);
            recoverEmailDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            recoverEmailDialog.getWindow().requestFeature(
                    Window.FEATURE_NO_TITLE);
            recoverEmailDialog.setContentView(view);
        }
        // The buttons and the text field are looked up again and their listeners replaced on every
        // show. That way each listener holds the email that is stored at this moment, not the one
        // from the first opening.
        Button btnCancel = (Button) recoverEmailDialog.findViewById(R.id.btn_cancel_recover);
        Button btn_change = (Button) recoverEmailDialog.findViewById(R.id.btn_change_recover);
        final EditText et_content = (EditText) recoverEmailDialog.findViewById(R.id.et_content);
        final String emailRecovery = Prefs.getString(this, "EMAIL_RESTORE", "");
        et_content.setText(emailRecovery);
        // The cursor goes to the end of the prefilled address. This relies on emailRecovery not
        // being null.
        et_content.setSelection(emailRecovery.length());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel puts the stored address back in the field, so edits that were never saved
                // do not show up when the cached dialog opens again.
                et_content.setText(emailRecovery);
                recoverEmailDialog.dismiss();
            }
        });
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newEmail = et_content.getText().toString().trim();
                if (newEmail.isEmpty()) {
                    EmailUtils.showMessage(SettingsActivity.this, getString(R.string.msg_enter_email));
                } else if (!EmailUtils.isValidEmail(newEmail)) {
                    EmailUtils.showMessage(SettingsActivity.this, getString(R.string.msg_email_incorrect_format));
                } else {
                    Prefs.putString(SettingsActivity.this, "EMAIL_RESTORE", newEmail);
                    txtEmailRecover.setText(newEmail);
                    recoverEmailDialog.dismiss();
                }
            }
        });
        recoverEmailDialog.show();
    }


    /**
     * Created on the first call to openMoreApps and shown again on later calls. It can be neither
     * cancelled nor dismissed by touch, so each path below has to dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * This is static, so once a path is known every later SettingsActivity in the process skips
     * the network call and opens it directly.
     */
    private static String storeDetails;
    public void openMoreApps()
    {

        // With no active connection the user gets only a toast: no dialog, no request.
        if(isNetworkConnected()) {

            if(progressDialog == null) {
                progressDialog = ProgressDialog.show(this, null, getString(R.string.msg_loading), false, false);
            } else {
                progressDialog.show();
            }

            // Only the first successful lookup or failure fills the cache. A non-successful
            // response shows an error and leaves it empty, so the next tap tries again.
            if(TextUtils.isEmpty(storeDetails))
            {
                StoreService service = ApiClient.getInstance().create(StoreService.class);
                service.getAppDetails("com.emailapp.email.client.mail")
                        .enqueue(new retrofit2.Callback<StoreApp>() {
                            @Override
                            public void onResponse(retrofit2.Call<StoreApp> call, retrofit2.Response<StoreApp> response) {
                                progressDialog.dismiss();

                                if(response.isSuccessful()) {
                                    StoreApp app = response.body();
                                    Prefs.putBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);

                                    // If the response succeeds but has no body, the dialog still
                                    // closes, but no store page opens and nothing is cached.
                                    if(app != null)
                                    {
                                        storeDetails = app.path;
                                        openStoreLink(storeDetails);
                                    }
                                } else {
                                    ToastUtils.showToast(R.string.load_moreapp_error);
                                }
                            }

                            @Override
                            public void onFailure(retrofit2.Call<StoreApp> call, Throwable t) {
                                progressDialog.dismiss();
                                // On a network failure a fixed path is cached and opened. Because
                                // it is cached, later taps never retry the service.
                                storeDetails = "details?id=com.mail.emailforgmail";
                                openStoreLink(storeDetails);
                            }
                        });
            } else {
                progressDialog.dismiss();
                Prefs.putBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                openStoreLink(storeDetails);
            }


        } else {
            ToastUtils.showToast(R.string.check_connection_alert);
        }

    }

    public void openStoreLink(String link)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + link));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + link));
            startActivity(intent);
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and reports itself connected.
        // getActiveNetworkInfo is called twice, once for the null check and once for the state.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * This is static so it can be called with any Context. The subject is the localized feedback
     * title, then ": ", then appname.
     */
    public static void sendContactEmail(Context ct,String email,String appname)
    {
        String subject = ct.getResources().getString(R.string.title_fb_mail3) + ": " + appname;
        // ACTION_SENDTO with a mailto URI narrows the chooser to apps that handle mailto links.
        // When none exist, the ActivityNotFoundException branch shows a toast instead of crashing.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + email));
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        try {
            Prefs.putBoolean(ct, "KEY_APP_IS_UNLOCKED", false);
            ct.startActivity(Intent.createChooser(emailIntent,ct.getResources().getString(R.string.rate_dislike3)));
        } catch (ActivityNotFoundException ex1) {
            ToastUtils.showToast(R.string.no_email_client_toast3);
        }
    }

    public void reportProblem() {
        String to = "support@developer.example";
        // The subject has the form "Report problem for <app name>_v1.7". It repeats the same fixed
        // version shown in the settings label.
        String distName = "Report problem for " + getString(R.string.app_name) + "_v1.7";
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + to));
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                distName);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        try {
            Prefs.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
            // The chooser title comes from the application instance rather than this activity.
            // Otherwise the flow matches sendContactEmail: mailto only, and a toast if no email
            // app is installed.
            startActivity(Intent.createChooser(emailIntent,BaseApplication.getInstance().getString(R.string.action_report)));
        } catch (ActivityNotFoundException ex1) {
            ToastUtils.showToast(R.string.no_email_client_toast3);
        }
    }

    public void openProApp() {
        // The pro package id is added after "details?id=", and openStoreLink opens that page with
        // its usual fallback from the market scheme to the web URL.
        String db = "com.emailapp.email.client.mail.pro";
        openStoreLink("details?id=" + db);
    }

}
