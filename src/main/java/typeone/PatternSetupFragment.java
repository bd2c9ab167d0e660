/*
 * Builds the passcode keypad with its status line and listens to it, keeping the first entry in
 * firstPasscode, the fragment's only state, where an empty string means no first entry yet.
 * onTextReceived compares each later entry with it; on a match it stores lock type 1 and the
 * passcode through LockManager and moves SetupPasswordActivity to step 2. The first entry is
 * written to the saved state, so a recreated screen still asks for the confirmation. The host must
 * be SetupPasswordActivity, because onResume and a match both cast the activity to it.
 */
package typeone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvelio.lock.app.custom.passcode.PasscodeStatusView;
import com.cyvelio.lock.app.custom.passcode.PasscodeView;
import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.passcode.setup.SetupPasswordActivity;

import app.callback.BackPressListener;
import lock.BackPressHandler;
import lock.LockManager;

/**
 * Lock type 1 of the setup: the passcode is typed, then typed again, and saved only if both match.
 */
public class PatternSetupFragment extends Fragment implements BackPressListener, BackPressHandler {

    private PasscodeView passcodeView;
    private PasscodeStatusView statusView;
    /**
     * Empty until the first entry arrives; onTextReceived and the prompt choice both test isEmpty,
     * so a typed passcode can never be the empty string here.
     */
    private String firstPasscode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.baz_fragment_setup_passcode, container, false);
        passcodeView = rootView.findViewById(R.id.pv_passcode_view);
        statusView = rootView.findViewById(R.id.tv_state_setup_passcode);
        statusView.setIsSettingUpPassword(true);
        statusView.setupWithPassCodeView(passcodeView);
        passcodeView.setConfirmButtonVisible(true);
        passcodeView.setCancelButtonVisibility(true);
        passcodeView.addListener(this);
        if (savedInstanceState != null) {
            // The key must stay the same as in onSaveInstanceState, or a recreated screen drops
            // the first entry and asks for a new passcode.
            firstPasscode = savedInstanceState.getString("typed_passcode", "");
        }
        // A restored first entry skips straight to the confirmation prompt.
        statusView.setText(getString(firstPasscode.isEmpty() ? R.string.enter_passcode : R.string.enter_passcode_again));
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the lock type chooser is shown again and this fragment is back
        // as the back-press handler after another screen replaced it.
        super.onResume();
        ((SetupPasswordActivity) getActivity()).getLockTypeLayout().setVisibility(View.VISIBLE);
        ((SetupPasswordActivity) getActivity()).setBackPressHandler(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("typed_passcode", firstPasscode);
    }

    @Override
    public void onTextReceived(String passcode) {
        // Cleared before the check, so every attempt, including a retry after a mismatch, starts
        // from an empty keypad.
        passcodeView.clearEntered();
        if (firstPasscode.isEmpty()) {
            firstPasscode = passcode;
            statusView.setText(getString(R.string.enter_passcode_again));
        } else if (firstPasscode.equals(passcode)) {
            LockManager lockManager = new LockManager(getContext());
            // Type 1 is the lock type this fragment sets up, as opposed to the others offered by
            // the lock type chooser.
            lockManager.setType(1);
            lockManager.setPassword(passcode);
            ((SetupPasswordActivity) getActivity()).setStep(2, false);
        } else {
            // A mismatch keeps the first passcode, so the user retries the confirmation.
            statusView.setText(getString(R.string.passcode_not_matched));
        }
    }

    @Override
    public void onProgress(int length) {
    }

    @Override
    public void onComplete() {
        statusView.clear();
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }
}
