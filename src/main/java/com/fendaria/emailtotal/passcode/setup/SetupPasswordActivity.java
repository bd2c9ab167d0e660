/*
 * Runs the lock setup flow inside a single fragment container. It keeps a lock type (0 or 1) and a
 * step, and both survive recreation through onSaveInstanceState. setStep drives the flow: steps 0
 * and 1 show the setup fragment for the current type. Step 2 shows ConfirmFragment, or finishes
 * with RESULT_OK when the activity was started with "action_replace_password" and a restore email
 * is stored. The type row switches between the two types by replacing the fragment. Back presses
 * go first to the handler set through setBackPressHandler, so one must be set before back is
 * pressed.
 */
package com.fendaria.emailtotal.passcode.setup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.utility.ErrorLogger;
import com.utility.SharedPreference;

import app.setup.ConfirmFragment;
import lock.BackPressHandler;
import typeone.PatternSetupFragment;
import app.setuppattern.SetupPatternFragment;

public class SetupPasswordActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lockTypeLayout;
    private TextView lockTypeText;
    private ImageView lockTypeIcon;
    /**
     * These starting values are always overwritten in initViews; a fresh launch begins with type 0
     * at step 0.
     */
    private int currentLockType = 1, currentStep = 0;
    private FrameLayout container;
    private Context context;
    private BackPressHandler backPressHandler;

    /// Lifecycle ================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_setup);
        context = getContext();
        initViews(savedInstanceState);
    }

    @Override
    protected ViewGroup getContainer() {
        return null;
    }
    
    @Override
    protected void onStart() {
        ErrorLogger.log("");
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        ErrorLogger.log("");
        super.onStop();
    }
    
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys are read back in initViews when the activity is recreated.
        outState.putInt("current_lock_type", currentLockType);
        outState.putInt("current_step", currentStep);
        super.onSaveInstanceState(outState);
        ErrorLogger.log("");
    }
    /// Lifecycle ================================================================================

    /// Initializations ==========================================================================
    private void initViews(Bundle savedInstanceState) {
        ErrorLogger.log("");
        // A fresh launch starts from type 0, step 0; after recreation the saved pair is restored,
        // with 0 for any missing key.
        if (savedInstanceState == null) {
            currentLockType = 0;
            currentStep = 0;
        } else {
            currentLockType = savedInstanceState.getInt("current_lock_type", 0);
            currentStep = savedInstanceState.getInt("current_step", 0);
        }
        container = findViewById(R.id.fr_container_setup);
        lockTypeLayout = findViewById(R.id.layout_change_pass_type);
        lockTypeText = findViewById(R.id.tv_change_pass_type);
        lockTypeIcon = findViewById(R.id.img_change_pass_type);
        // The row starts with the passcode label and icon; setStep then sets them to match the
        // current type.
        lockTypeText.setText(getText(R.string.passcode));
        lockTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baz_ic_change_to_passcode));
        lockTypeLayout.setOnClickListener(this);
        lockTypeText.setText(getText(R.string.passcode));
        lockTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baz_ic_change_to_passcode));
        // After recreation onlyUIUpdate is true, so only the labels change and the fragments
        // restored by FragmentManager are not replaced again.
        setStep(currentStep, savedInstanceState != null);
    }
    /// Initializations ==========================================================================

    /// Logics or actions ========================================================================
    public void setBackPressHandler(BackPressHandler backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    public String getIntentAction() {
        return getIntent().getAction();
    }

    public LinearLayout getLockTypeLayout() {
        return lockTypeLayout;
    }

    /**
     * When the new fragment is not added to the back stack, every existing entry is popped first.
     * popBackStack is queued before this commit, so the pop runs before the replace.
     */
    public void replaceFragment(Fragment fragment, boolean isAddBacStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fr_container_setup, fragment);
        if (isAddBacStack) {
            transaction.addToBackStack(null);
        } else {
            popFragmentBackStack();
        }
        transaction.commit();
    }

    private void popFragmentBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Popping inclusively from the first entry's id removes every entry; for example,
            // three entries become zero.
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Returns false only when the action is "action_replace_password" and a restore email is
     * stored, for example when this activity is started from ForgotPasswordActivity after an
     * address was saved; otherwise it returns true.
     */
    public boolean isPasswordSetupComplete() {
        String email = SharedPreference.getString(getContext(), "EMAIL_RESTORE", "");
        return !"action_replace_password".equals(getIntentAction()) || email.isEmpty();
    }
    /// Logics or actions ========================================================================

    /// Getter or Setter =========================================================================
    public void setLockType(int lockType, boolean onlyUIUpdate) {
        currentLockType = lockType;
        // Type 1 sets the pattern label and PatternSetupFragment; any other value sets the
        // passcode label and SetupPatternFragment. With onlyUIUpdate set, only the label and icon
        // change.
        if (currentLockType == 1) {
            lockTypeText.setText(getText(R.string.pattern));
            lockTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baz_ic_pattern));
            if (!onlyUIUpdate) {
                replaceFragment(new PatternSetupFragment(), false);
            }
        } else {
            lockTypeText.setText(getText(R.string.passcode));
            lockTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baz_ic_change_to_passcode));
            if (!onlyUIUpdate) {
                replaceFragment(new SetupPatternFragment(), false);
            }
        }
    }

    public void setStep(int step, boolean onlyUIUpdate) {
        currentStep = step;
        // Steps 0 and 1 both just reapply the current type; any step above 2 is recorded but
        // changes nothing on screen.
        switch (step) {
            case 0:
            case 1:
                setLockType(currentLockType, onlyUIUpdate);
                break;
            case 2:
                if (isPasswordSetupComplete()) {
                    // The type row is hidden at step 2, so the type cannot change while
                    // confirming.
                    getLockTypeLayout().setVisibility(View.GONE);
                    if (!onlyUIUpdate) {
                        replaceFragment(new ConfirmFragment(), false);
                    }
                } else {
                    // When started from ForgotPasswordActivity, this OK result under request 1025
                    // makes that activity finish with OK as well.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    /// Getter or Setter =========================================================================

    /// Callback Overrides =======================================================================
    @Override
    public void onBackPressed() {
        // The registered handler decides first; only when it returns false does the default back
        // behaviour run.
        if (!backPressHandler.handleBackPress()) {
            super.onBackPressed();
        }
    }
    /// Callback Overrides =======================================================================

    /// Click Handlers ===========================================================================
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_change_pass_type) {
            // Toggles the type: 0 becomes 1, and 1 or any other value becomes 0. The fragment is
            // replaced as well as the label.
            setLockType(currentLockType == 0 ? 1 : 0, false);
        }
    }
    /// Click Handlers ===========================================================================
}
