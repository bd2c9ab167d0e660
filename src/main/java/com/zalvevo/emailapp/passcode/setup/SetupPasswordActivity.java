/*
 * Hosts the steps of setting up a lock. Steps 0 and 1 show a setup fragment for the current lock
 * type in fr_container_setup, and step 2 either shows GrandAccessFragment or finishes with
 * RESULT_OK, depending on isReplacingPassword. The lock type and step index are saved in
 * onSaveInstanceState and read back in restoreState. After a restore, only the switch button is
 * refreshed and no new fragment is shown. Back presses go first to the SetupStep given through
 * setCurrentStep.
 */
package com.zalvevo.emailapp.passcode.setup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.t;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvevo.emailapp.passcode.grandaccess.GrandAccessFragment;
import com.zalvevo.emailapp.passcode.setup.pattern.PatternSetupFragment;
import com.zalvevo.emailapp.passcode.setup.passcode.PasscodeSetupFragment;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.emailapp.email.client.mail.R;
import com.common.Logger;
import com.common.Prefs;

public class SetupPasswordActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout container;
    private LinearLayout changeTypeLayout;
    private TextView changeTypeText;
    private ImageView changeTypeIcon;
    private SetupStep currentStep;

    private int currentStepIndex;
    private int lockType;

    private Context context;

    /**
     * restoreState overwrites both values in every onCreate, so these defaults hold only until
     * then.
     */
    public SetupPasswordActivity() {
        currentStepIndex = 0;
        lockType = 1;
    }

    /**
     * onBackPressed calls handleBackPress on this step, so one must be set before the first back
     * press.
     */
    public void setCurrentStep(SetupStep currentStep) {
        this.currentStep = currentStep;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_setup);
        context = getActivityContext();

        restoreState(savedInstanceState);
    }

    public String getAction2() {
        return getIntent().getAction();
    }

    /**
     * True unless the intent action is action_replace_password and a restore email is stored; for
     * example, ForgotPasswordActivity's intent with EMAIL_RESTORE set gives false, so step 2
     * finishes with RESULT_OK.
     */
    public boolean isReplacingPassword() {
        String email = Prefs.getString(getActivityContext(), "EMAIL_RESTORE", "");
        return !"action_replace_password".equals(getAction2())
                || email.isEmpty();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones that restoreState reads.
        outState.putInt("current_lock_type", lockType);
        outState.putInt("current_step", currentStepIndex);

        super.onSaveInstanceState(outState);
        Logger.log("");
    }

    public LinearLayout getChangeTypeLayout() {
        return changeTypeLayout;
    }

    private void restoreState(Bundle savedInstanceState) {
        Logger.log("");

        // A fresh start always begins at lock type 0 and step 0; on a restore, a missing key also
        // falls back to 0.
        if (savedInstanceState == null) {
            lockType = 0;
            currentStepIndex = 0;
        } else {
            lockType = savedInstanceState.getInt("current_lock_type", 0);
            currentStepIndex = savedInstanceState.getInt("current_step", 0);
        }

        container = findViewById(R.id.fr_container_setup);
        changeTypeLayout = findViewById(R.id.layout_change_pass_type);
        changeTypeText = findViewById(R.id.tv_change_pass_type);
        changeTypeIcon = findViewById(R.id.img_change_pass_type);

        // The button starts with the passcode label and icon, and goToStep then sets them for the
        // actual lock type.
        changeTypeText.setText(getText(R.string.passcode));
        changeTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baz_ic_change_to_passcode));
        changeTypeLayout.setOnClickListener(this);

        changeTypeText.setText(getText(R.string.passcode));
        changeTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baz_ic_change_to_passcode));

        // Passing true on a restore refreshes only the button and does not show a new fragment.
        goToStep(currentStepIndex, savedInstanceState != null);
    }

    public void switchLockType(int newLockType, boolean justUpdateUI) {
        lockType = newLockType;

        // Lock type 1 shows PatternSetupFragment with the pattern label, and any other value shows
        // PasscodeSetupFragment; for example, a type of 0 gives the passcode fragment and label.
        if (lockType == 1) {
            changeTypeText.setText(getText(R.string.pattern));
            changeTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baz_ic_pattern));
            if (!justUpdateUI)
                showFragment(new PatternSetupFragment(), false);
        }
        else {
            changeTypeText.setText(getText(R.string.passcode));
            changeTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baz_ic_change_to_passcode));
            if (!justUpdateUI)
                showFragment(new PasscodeSetupFragment(), false);
        }
    }

    public void goToStep(int step, boolean justUpdateUI) {
        currentStepIndex = step;
        // A step outside 0 to 2 matches no case, so only the stored index changes.
        switch (currentStepIndex) {
            case 0:
            case 1: {
                switchLockType(lockType, justUpdateUI);
                break;
            }
            case 2: {
                if (isReplacingPassword()) {
                    // The switch button is hidden at step 2, so the lock type can no longer change
                    // there.
                    getChangeTypeLayout().setVisibility(View.GONE);
                    if (!justUpdateUI)
                        showFragment(new GrandAccessFragment(), false);
                }
                else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_change_pass_type) {
            // Flips between the two types; 0 becomes 1, and any other value, such as 1, becomes 0.
            int newLockType = lockType == 0 ? 1 : 0;
            switchLockType(newLockType, false);
        }
    }

    /**
     * With withBackStack false, popBackStack runs before ft.d(); every call in this class passes
     * false.
     */
    public void showFragment(i fragment, boolean withBackStack) {
        t ft = g().a();
        ft.b(R.id.fr_container_setup, fragment);
        if (withBackStack)
            ft.a((String)null);
        else
            this.popBackStack();
        ft.d();
    }

    // pops every entry up to and including the first one on the back stack
    private void popBackStack() {
        n fragmentManager = g();
        int count = fragmentManager.c();
        if (count > 0)
            fragmentManager.a(fragmentManager.b(0).a(), 1);
    }

    @Override
    protected void onStart() {
        Logger.log("");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.log("");
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when the current step reports that it did not handle
        // the press.
        if (!currentStep.handleBackPress())
            super.onBackPressed();
    }

    @Override
    protected ViewGroup getContainerView() {
        return null;
    }
}
