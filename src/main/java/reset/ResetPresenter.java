/*
 * sendCode stores a fresh code in preferences before the request goes out, so verifyCode can
 * compare against it however the request ends. Each new sendCode replaces the earlier code. A
 * match clears the stored code, so each code is accepted once.
 */
package reset;

import android.content.Context;
import android.text.TextUtils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.api.response.ResetResponse;
import com.fendaria.emailtotal.ui.base.BasePresenter;
import com.utility.CommonUtils;
import com.utility.SharedPreference;

import java.security.SecureRandom;
import java.util.Locale;

import app.api.EmailResetService;
import callback.ResultCallback;

/**
 * Forgotten passcode: sends a new six-digit code to the recovery address (EMAIL_RESTORE) through
 * the reset API, and accepts the lock reset once the same code is typed back.
 */
public class ResetPresenter extends BasePresenter<ResetView> {

    private final Context context;

    public ResetPresenter(Context context) {
        this.context = context;
    }

    public void sendCode() {
        String email = SharedPreference.getString(context, "EMAIL_RESTORE", "");
        // The range is 0 to 999999, zero-padded to six digits; for example, 4217 becomes "004217".
        String code = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
        SharedPreference.putString(context, "RESET_CODE", code);
        new EmailResetService().requestPasswordReset(context.getString(R.string.app_name), email, code,
                new ResultCallback<ResetResponse>() {
                    @Override
                    public void onSuccess(ResetResponse response) {
                        // The request can go through and still be refused; only response.isSuccess
                        // decides between the sent message and the common error.
                        CommonUtils.showToast(context, response.isSuccess()
                                ? context.getString(R.string.msg_reset_code_sent, email)
                                : context.getString(R.string.msg_error_common));
                    }

                    @Override
                    public void onError(String message) {
                        CommonUtils.showToast(context, context.getString(R.string.msg_please_check_internet_connect));
                    }
                });
    }

    public void verifyCode(String code) {
        String sentCode = SharedPreference.getString(context, "RESET_CODE", "");
        // An empty stored code never matches, so before any sendCode or after a successful check,
        // all input is refused; input is trimmed, so " 004217 " matches "004217".
        if (!TextUtils.isEmpty(sentCode) && TextUtils.equals(sentCode, code.trim())) {
            SharedPreference.putString(context, "RESET_CODE", "");
            if (getView() != null) getView().onCodeVerified();
        } else {
            CommonUtils.showToast(context, context.getString(R.string.msg_reset_code_wrong));
        }
    }
}
