/*
 * Runs the two-pass pattern setup screen. The fragment registers itself as the PatternView
 * listener, so each finished drawing reaches onTextReceived and is handed to the presenter, which
 * answers through showNotAcceptable, showDrawAgain, showNotMatched or onPatternMatched. The
 * presenter is built in onCreateView from the saved bundle before bindViews, so a restored confirm
 * state brings the draw-again prompt back. On a match the pattern is saved and the host activity
 * moves to step 2. While a first pattern is held, back press opens a dialog whose OK stores the
 * unlocked flag and finishes the activity.
 */
package app.setuppattern;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvelio.lock.app.custom.pattern.PatternView;
import com.cyvelio.lock.app.custom.view.ScaledImageView;
import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.passcode.setup.SetupPasswordActivity;
import com.utility.SharedPreference;

import app.callback.BackPressListener;
import lock.BackPressHandler;

public class SetupPatternFragment extends Fragment implements BackPressListener, SetupPatternView, BackPressHandler {

    private View rootView;
    private PatternView patternView;
    private ScaledImageView defaultIcon;
    private TextView statusText;

    private Context context;

    private MaterialDialog dialog;

    private SetupPatternPresenter presenter;

    /**
     * Only showDrawAgain sets this, and nothing here clears it; true means a first pattern is
     * held, so back press asks for confirmation instead of leaving.
     */
    private boolean awaitingConfirm = false;

    private void bindListeners(){
        patternView.setOnPasswordListener(this);
    }

    private void bindViews(){
        patternView = (PatternView)rootView.findViewById(R.id.pv_setup_pattern);
        statusText = (TextView)rootView.findViewById(R.id.tv_state_setup_pattern);
        defaultIcon = (ScaledImageView)rootView.findViewById(R.id.img_setup_pattern_default_icon);
        defaultIcon.setVisibility(View.VISIBLE);
        // State 2 means the first drawing was already taken before recreation, so the prompt to
        // draw again is shown straight away; this depends on the presenter existing before
        // bindViews runs.
        if(presenter.state == 2){
            showDrawAgain();
        }
    }

    private void showConfirmDialog(){
        dialog = new MaterialDialog.Builder(context)
                .content(context.getString(R.string.msg_confirm_state_setup_pass))
                .negativeText(context.getString(R.string.cancel))
                .positiveText(context.getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        // Stores true under the unlocked key before finishing the host activity.
                        SharedPreference.putValue(getContext(), "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
                        getActivity().finish();
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public void onComplete(){
        statusText.setText("");
    }

    @Override
    public boolean handleBackPress() {
        // Returning true consumes the back press; false lets the host handle it as usual.
        if(awaitingConfirm){
            showConfirmDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onTextReceived(String pattern){
        presenter.handlePattern(pattern);
    }

    @Override
    public void onPatternMatched(String pattern){
        // The drawing is cleared first, then the matched string is saved and the host activity is
        // moved to step 2.
        patternView.clearPath();
        presenter.savePattern(pattern);
        ((SetupPasswordActivity)context).setStep(2, false);
    }

    @Override
    public void onProgress(int i){
    }

    @Override
    public void showNotAcceptable(){
        statusText.setText(getText(R.string.warning_pattern_not_acceptable));
        patternView.clearPath();
    }

    @Override
    public void showDrawAgain(){
        awaitingConfirm = true;
        statusText.setText(getText(R.string.draw_pattern_again));
        patternView.clearPath();
    }

    @Override
    public void showNotMatched(){
        statusText.setText(getText(R.string.pattern_not_matched));
        patternView.clearPath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.baz_fragment_setup_pattern, container, false);
        // Cached context is reused by the presenter, the dialog and every cast to the host
        // activity.
        context = getContext();

        // savedInstance is null on first creation, so the presenter starts in state 1 with an
        // empty stored pattern.
        presenter = new SetupPatternPresenter(context, savedInstance);
        presenter.attachView(this);

        ((SetupPasswordActivity)context).setBackPressHandler(this);
        // Must follow presenter creation, because bindViews reads the presenter state.
        bindViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // dialog stays null unless the confirm dialog was shown; it is dismissed so it does not
        // remain on screen after the fragment is destroyed.
        if(dialog != null){
            dialog.dismiss();
        }
        // Detaching leaves the presenter with no view to call once the fragment is gone.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Registers this fragment as back-press handler again when it returns to the foreground, in
     * addition to the registration made in onCreateView.
     */
    @Override
    public void onResume() {
        ((SetupPasswordActivity)context).getLockTypeLayout().setVisibility(View.VISIBLE);
        ((SetupPasswordActivity)context).setBackPressHandler(this);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outstate){
        super.onSaveInstanceState(outstate);
        // The presenter writes its state and first pattern into the bundle that its constructor
        // reads back.
        presenter.saveState(outstate);
    }
}
