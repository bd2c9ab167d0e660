/*
 * Collects an email and password, validates them and passes them to JavaMailHelper to sign in,
 * showing a loading overlay with a timeout while the request runs. newInstance stores the mail
 * type and Outlook variant as arguments. onCreate reads them back, and onCreateView binds the
 * views, picks the logo and resets the loading state. A sign-in click runs attemptSignIn, which
 * may append a default domain, checks the input, then calls setLoading(true) to stamp a requestId
 * and start the timeout. Each callback compares the requestId it captured at the start with the
 * current one, so a result that arrives after a timeout or a newer attempt is ignored. For mail
 * type 4, a failure opens ConfigServerLoginDialog, and the configs it returns go to the host
 * activity through ConfigListener.
 */
package com.fendaria.emailtotal.ui.signin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.emailapp.email.client.mail.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.SignInConfigs;
import com.fendaria.emailtotal.ui.main.customview.ConfigServerLoginDialog;
import com.fendaria.emailtotal.ui.signin.customview.SplashScreenView;

import app.mail.JavaMailHelper;
import callback.ResultCallback;
import config.AppConfig;
import app.emailclient.AppLogger;
import app.emailclient.ContactHelper;
import utils.EmailValidator;
import app.emailclient.ImageLoader;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * Sign in fragment
 */
public class SignInFragment extends Fragment implements ConfigServerLoginDialog.SignInListener {

  Unbinder unbinder;

  @BindView(R.id.img_logo)
  ImageView imgLogo;
  @BindView(R.id.tv_other_mail)
  TextView btnOtherMail;
  @BindView(R.id.edt_email)
  EditText edtEmail;
  @BindView(R.id.div_email)
  View divEmail;
  @BindView(R.id.edt_password)
  EditText edtPassword;
  @BindView(R.id.div_password)
  View divPassword;
  @BindView(R.id.tv_login_failed)
  TextView tvLoginFailed;
  @BindView(R.id.btn_manual_config)
  TextView tvManualConfig;
  @BindView(R.id.splash_screen_view)
  SplashScreenView splashScreenView;

  private int outlookType;

  private ConfigServerLoginDialog configDialog;
  /**
   * Token for the attempt in flight. While loading it holds the email plus the start time in
   * milliseconds; otherwise it is an empty string.
   */
  private String requestId;
  private String email;
  private String password;
  private ConfigListener listener;
  /**
   * Read from the ARG_TYPE_MAIL argument, and 0 when no arguments were set. Value 1 is Google, 2
   * the Outlook family, 3 Yandex and 4 other mail.
   */
  private int mailType;

  private FirebaseAnalytics analytics;

  /**
   * Handler() binds to the Looper of the thread that creates the fragment, which is the thread the
   * timeout runs on.
   */
  private final Handler handler = new Handler();
  /**
   * Runs when the login timeout passes without a callback. It shows the common error, and
   * setLoading(false) empties requestId so a late result is dropped.
   */
  private final Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      // The guard skips the message when the fragment is no longer attached or its text view is
      // gone.
      if (tvLoginFailed != null && getActivity() != null && isAdded()) {
        tvLoginFailed.setText(getActivity().getString(R.string.msg_error_common));
      }
      setLoading(false);
    }
  };

  /**
   * List.contains compares with equals, so the match is exact and case-sensitive on whatever
   * getDomain returns. For example, a domain of "gmail.com" returns true. The list is rebuilt on
   * every call.
   */
  public static boolean isKnownMailDomain(String mail) {
    String domain = ContactHelper.getDomain(mail);
    final List<String> allowedDomains = new ArrayList<>(Arrays.asList("gmail.com", "outlook.com", "yandex.com", "hotmail.com",  "yahoo.com" ));

    return allowedDomains.contains(domain);
  }

  /**
   * isOutLook is an int stored as outlookType, not a flag. Both keys must match the ones read in
   * onCreate.
   */
  public static SignInFragment newInstance(int mailType, int isOutLook) {
    SignInFragment fragment = new SignInFragment();
    Bundle args = new Bundle();
    args.putInt("ARG_TYPE_MAIL", mailType);
    args.putInt("OUT_LOOK_TYPE", isOutLook);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * show dialog to configure the mail server manually
   */
  private void showConfigDialog() {
    // Any exception while creating or showing the dialog is only logged, and the user stays on
    // this screen.
    try {
      String email = String.valueOf(edtEmail.getText());
      String password = String.valueOf(edtPassword.getText());
      configDialog = ConfigServerLoginDialog.newInstance(email, password);
      configDialog.show(getFragmentManager(), "");
      configDialog.setListener(this);
    } catch (Exception ex) {
      AppLogger.d("showConfigDialog", ex.getMessage());
    }
  }

  // --------------------- timeout ---------------------
  private void scheduleTimeout() {
    // Removing the pending callback first keeps at most one timeout queued, so a retry restarts
    // the full delay.
    handler.removeCallbacks(timeoutRunnable);
    handler.postDelayed(timeoutRunnable, AppConfig.getInstance().getLoginTimeout());
  }

  /**
   * validate sign in
   */
  private void attemptSignIn() {
    // Store values at the time of the login attempt.
    email = edtEmail.getText().toString().trim();
    // The password is trimmed too, so leading and trailing spaces are dropped before validation
    // and sign-in.
    password = edtPassword.getText().toString().trim();

    if (outlookType == 1 && !TextUtils.isEmpty(email) && !email.contains("@")) {
      email += "@hotmail.com";
      LogUtils.d("Append @hotmail.com", "mEmailSignIn: " + email);
    } else if (mailType == 2 && !TextUtils.isEmpty(email) && !email.contains("@")) {
      email += "@outlook.com";
      LogUtils.d("Append @outlook.com", "mEmailSignIn: " + email);
    }

    String errorMsg = validateInput(email, password);

    if (TextUtils.isEmpty(errorMsg)) {
      tvLoginFailed.setText("");
      edtEmail.clearFocus();
      edtPassword.clearFocus();

      // setLoading(true) creates the new requestId, so it must run before the capture on the next
      // line.
      setLoading(true);
      final String requestIdAtStart = requestId;

      if (analytics != null) {
        Bundle bundle = new Bundle();
        bundle.putString("login_type", getLoginTypeName(mailType));
        analytics.logEvent("event_login", bundle);
      }


      JavaMailHelper.getInstance()
          .signIn(email, password, mailType, new ResultCallback<Account>() {
            @Override
            public void onError(String message) {
              // A timeout or a newer attempt has changed requestId since this call started, so
              // this error is stale and is dropped.
              if (!TextUtils.equals(requestIdAtStart, requestId)) return;
              if (getActivity() != null && isAdded()) {
                tvLoginFailed.setText(getActivity().getString(R.string.msg_error_common));
                setLoading(false);
                // other mail server: offer manual configuration
                if (mailType == 4) {
                  // For other-mail accounts, a failed sign-in reveals the manual-configuration
                  // button and opens the dialog, prefilled with the current fields.
                  tvManualConfig.setVisibility(View.VISIBLE);
                  showConfigDialog();
                }
              }
            }

            @Override
            public void onSuccess(Account account) {
              // The same staleness check as onError, so a success that arrives after the timeout
              // message does not save the account.
              if (!TextUtils.equals(requestIdAtStart, requestId)) return;
              if (getActivity() != null && isAdded()) {
                ((SignInHomeActivity) getActivity()).saveAccountAndFinish(account);
                setLoading(false);
              }
            }
          });
    } else {
      tvLoginFailed.setText(errorMsg);
    }
  }

  /**
   * Returns the analytics label. For mailType 2, outlookType chooses among three labels; for
   * example, outlookType 2 gives "EXCHANGE OFFICE 365". Every type outside 1 to 3, including 0 and
   * 4, gives "OTHER".
   */
  public String getLoginTypeName(int mailType) {
    switch (mailType) {
      case 1:
        return "GOOGLE";
      case 2:
        if (outlookType == 1) {
          return "HOTMAIL";
        } else if (outlookType == 2) {
          return "EXCHANGE OFFICE 365";
        } else {
          return "OUTLOOK";
        }
      case 3:
        return "YANDEX";
      default:
        return "OTHER";
    }
  }

  //------------------------------------------------------------------------------------------
  //------------------------------------ Public methods --------------------------------------
  //------------------------------------------------------------------------------------------
  /**
   * update app logo
   *
   * @param logoRes drawable resource, or a negative value to show the other-mail label.
   */
  public void updateLogo(int logoRes) {
    // A negative value means other mail: the text label is shown and the logo is hidden but keeps
    // its space. A value of 0 shows the logo and leaves its current image unchanged.
    btnOtherMail.setVisibility(logoRes < 0 ? View.VISIBLE : View.GONE);
    imgLogo.setVisibility(logoRes < 0 ? View.INVISIBLE : View.VISIBLE);
    if (logoRes > 0) {
      imgLogo.setImageResource(logoRes);
    }
  }
  /**
   * Change the app logo depending on the mail service.
   */
  public void updateLogoForType(int mailType) {
    // For mail type 4, the manual-configuration button is visible from the start, not only after a
    // failure.
    switch (mailType) {
      case 2: {
        if (outlookType == 0) {
          updateLogo(R.drawable.baz_ic_outlook);
        } else if (outlookType == 1) {
          updateLogo(R.drawable.baz_ic_hotmail);
        } else {
          updateLogo(R.drawable.baz_logo_exchange);
        }

        break;
      }
      case 3:
        updateLogo(R.drawable.baz_ic_yandex);
        break;

      case 1:
        updateLogo(R.drawable.baz_ic_google);
        break;
      case 4:
        updateLogo(-1);
        tvManualConfig.setVisibility(View.VISIBLE);
        break;

      // The default also covers mailType 0, which is the value when no arguments were given.
      default:
        updateLogo(R.drawable.baz_ic_google);
    }
  }

  /**
   * Set loading state.
   */
  public void setLoading(boolean loading) {
    // true stamps a fresh requestId from the email and the current time, then restarts the
    // timeout. false empties requestId, so any pending callback fails its equality check, and
    // cancels the timeout.
    if (loading) {
      requestId = email + "_" + System.currentTimeMillis();
      scheduleTimeout();
    } else {
      requestId = "";
      handler.removeCallbacks(timeoutRunnable);
    }
    splashScreenView.setVisibility(loading ? View.VISIBLE : View.GONE);
    splashScreenView.startCountdown(loading);
  }

  /**
   * Validate the input data when the user press the sign in button.
   *
   * @param email email.
   * @param pass password.
   */
  public String validateInput(String email, String pass) {
    // Returns "" (no error) when the fragment is detached, because the messages need an activity
    // to load their strings.
    if (getActivity() == null || !isAdded()) return "";
    // The first failing check wins, in this order: empty email, bad format, empty password, a
    // password shorter than 4 characters, then the domain rule.
    if (StringUtils.isEmpty(email)) {
      return getActivity().getString(R.string.msg_email_signin_empty);
    } else if (!EmailValidator.isValidEmail(email)) {
      return getActivity().getString(R.string.msg_email_incorrect_format);
    } else if (StringUtils.isEmpty(pass)) {
      return getActivity().getString(R.string.msg_password_signin_empty);
    } else if (pass.length() < 4) {
      // The short-password message is two strings joined around the minimum length. For example, a
      // password "abc" of length 3 gets this message with 4 in the middle.
      return StringUtils.concat(getActivity().getString(R.string.msg_password_signin_short_1),
          4,
          getActivity().getString(R.string.msg_password_signin_short_2));
    } else if (mailType == 2
        && EmailValidator.isInvalidDomain(ContactHelper.getDomain(email))) {
      // For mail type 2 only, a domain that EmailValidator.isInvalidDomain rejects is reported as
      // a format error.
      return getActivity().getString(R.string.msg_email_incorrect_format);
    }

    return "";
  }

  //------------------------------------------------------------------------------------------
  //------------------------------- Implements for Listener ---------------------------------
  //------------------------------------------------------------------------------------------
  @Override
  public void onConfigsReady(SignInConfigs config) {
    // Forwards the dialog's server settings to the host activity. If the activity does not
    // implement ConfigListener, they are dropped.
    if (listener != null) listener.onSignInConfigs(config);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // attemptSignIn skips the login event while analytics is null, which is the case before the
    // fragment attaches.
    analytics = FirebaseAnalytics.getInstance(context);
    if (context instanceof ConfigListener) {
      listener = (ConfigListener) context;
    }
  }

  //------------------------------------------------------------------------------------------
  //-------------------------------------- Click events --------------------------------------
  //------------------------------------------------------------------------------------------
  @OnClick({R.id.btn_sign_in, R.id.btn_show_password, R.id.btn_manual_config })
  void onClick(View view) {
    // This check sits on top of the binding's debouncing listener and drops rapid repeat clicks
    // before any action runs.
    if (ImageLoader.isFastClick()) return;
    switch (view.getId()) {
      case R.id.btn_sign_in:
        attemptSignIn();
        break;
      case R.id.btn_manual_config:
        showConfigDialog();
        break;
      case R.id.btn_show_password:
        // Toggles between masked and plain text. The cursor is then moved to the end so typing
        // continues after the last character.
        if (edtPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
          edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        edtPassword.setSelection(edtPassword.length());
        break;
    }
  }

  //------------------------------------------------------------------------------------------
  //------------------------------------- Override method ------------------------------------
  //------------------------------------------------------------------------------------------

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getInt returns 0 for a missing key, which selects the default logo and the "OTHER" label.
      mailType = getArguments().getInt("ARG_TYPE_MAIL");
      outlookType = getArguments().getInt("OUT_LOOK_TYPE");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.baz_fragment_sign_in, container, false);
    // Binding must come before updateLogoForType and setLoading, because both touch bound views.
    unbinder = ButterKnife.bind(this, view);
    updateLogoForType(mailType);
    // Resets requestId to "" and hides the overlay, so a new view never starts in the loading
    // state.
    setLoading(false);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The timeout is cancelled so it cannot run against views that unbind has just set to null.
    unbinder.unbind();
    handler.removeCallbacks(timeoutRunnable);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Drops the activity reference so onConfigsReady does nothing after detach.
    listener = null;
  }

  /**
   * Implemented by the host activity to receive manual server settings taken from
   * ConfigServerLoginDialog.
   */
  public interface ConfigListener {
    void onSignInConfigs(SignInConfigs config);
  }
}
