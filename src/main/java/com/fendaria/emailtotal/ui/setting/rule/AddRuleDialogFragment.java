/*
 * Shows a dialog for creating or editing a mail rule that moves matching messages into a user
 * folder. newInstance puts a type flag and an optional Rule into the arguments, and onCreateView
 * reads them back, creating a fresh Rule when none was passed. It then binds the views and calls
 * setupViews, which fills the form from that Rule and loads the target folders. On the add button,
 * onClickView checks the input, writes the form back into the same Rule object, hands it to the
 * SaveRuleListener and dismisses. If no listener was set, the Rule is filled in but passed to no
 * one.
 */
package com.fendaria.emailtotal.ui.setting.rule;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.EmailFolder;
import com.fendaria.emailtotal.data.entity.Rule;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

import java.util.ArrayList;
import java.util.List;

import app.email.dao.AccountManager;
import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import app.emailclient.ToastUtils2;

public class AddRuleDialogFragment extends DelayedDismissDialog {
    @BindView(R.id.tv_title_dialog)
    TextView titleDialog;

    @BindView(R.id.sp_type_rule)
    AppCompatSpinner typeRuleSpinner;

    @BindView(R.id.cb_compare_is)
    AppCompatCheckBox cbCompareIs;

    @BindView(R.id.cb_compare_contain)
    AppCompatCheckBox cbCompareContain;

    @BindView(R.id.et_data_rule)
    AppCompatEditText dataRuleEditText;

    @BindView(R.id.sp_target_rule)
    AppCompatSpinner targetRuleSpinner;

    @BindView(R.id.cb_status_rule)
    AppCompatCheckBox cbStatusRule;

    /**
     * Rebuilt on every loadTargetFolders call, so its items always come from the account's folder
     * list at that moment.
     */
    ArrayAdapter<String> targetFolderAdapter;
    private SaveRuleListener listener;
    /**
     * Holds "Is" or "Contain"; updateCompareRule writes it and onClickView copies it into the rule
     * on save.
     */
    private String compareRule = "";
    /**
     * 0 selects the add title; any other value selects the edit title. It changes nothing else.
     */
    private int ruleType;
    /**
     * The object the form edits in place and passes to the listener; onCreateView guarantees it is
     * non-null before setupViews runs.
     */
    private Rule rule;
    Unbinder unbinder;

    /**
     * A null rule is simply left out of the arguments, and onCreateView then substitutes a new
     * Rule. Rule must be Serializable to go through putSerializable.
     */
    public static AddRuleDialogFragment newInstance(int type, Rule rule) {
        AddRuleDialogFragment f = new AddRuleDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        if (rule != null) {
            args.putSerializable("rule", rule);
        }
        f.setArguments(args);

        return f;
    }

    private void loadTargetFolders() {
        List<String> foldersTarget = new ArrayList<>();
        for (EmailFolder folder : AccountManager.getCurrentAccount().listAnotherFolder) {
            // Keeps only folders of type 8 whose apiName is not reserved; FolderManagerActivity
            // uses the same filter, so both screens offer the same folders.
            if (folder.folderType == 8 && !ActivityUtils.isReservedFolderName(folder.apiName)) {
                foldersTarget.add(folder.apiName);
            }
        }
        targetFolderAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, foldersTarget);
        targetRuleSpinner.setAdapter(targetFolderAdapter);
        targetRuleSpinner.setSelection(0);

        // Preselects the rule's saved target by name. For folders [A, B, C] and
        // mailActionFolderName "B", the selection becomes 1; with no match, including a new rule,
        // it stays at 0. An empty list leaves no selected item, which onClickView catches.
        for (int index = 0; index < foldersTarget.size(); index++) {
            if (TextUtils.equals(foldersTarget.get(index), rule.mailActionFolderName)) {
                targetRuleSpinner.setSelection(index);
                break;
            }
        }
    }

    private void setupViews() {
        titleDialog.setText(ruleType == 0 ? R.string.action_add_rule : R.string.action_edit_rule);

        String[] type = new String[]{getString(R.string.title_email), getString(R.string.title_subject_rule)};
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, type);
        typeRuleSpinner.setAdapter(typeAdapter);
        typeRuleSpinner.setSelection(0);

        // Only a saved rule (ruleId above 0) has its data text restored; a new rule starts with an
        // empty field.
        if (rule.ruleId > 0) {
            dataRuleEditText.setText(rule.dataRule);
        }
        // enabled is stored as an int, and any nonzero value counts as checked.
        cbStatusRule.setChecked(rule.enabled != 0);
        // The type spinner has index 0 for Email and index 1 for Subject; only the exact string
        // "Subject" moves it off 0.
        if (TextUtils.equals(rule.typeRule, "Subject")) {
            typeRuleSpinner.setSelection(1);
        }

        // Any compareRule other than "Contain", including null or "" on a new rule, starts as
        // "Is". Both boxes route through updateCompareRule, so they behave like a pair of radio
        // buttons.
        updateCompareRule("Contain".equals(rule.compareRule) ? cbCompareContain : cbCompareIs);
        cbCompareIs.setOnClickListener(this::updateCompareRule);
        cbCompareContain.setOnClickListener(this::updateCompareRule);
        // Must run after rule is set, because the preselection reads rule.mailActionFolderName.
        loadTargetFolders();
    }

    private void updateCompareRule(View view) {
        // Any view other than the Is box counts as Contain.
        compareRule = view.getId() == R.id.cb_compare_is ? "Is" : "Contain";
        AppLogger.debugAll("DevLog", "compare rule : " + compareRule);
        // Setting both boxes again reverses the default checkbox toggle. Clicking the box that is
        // already checked therefore leaves it checked, and exactly one box is checked at all
        // times.
        cbCompareIs.setChecked(compareRule.equals("Is"));
        cbCompareContain.setChecked(compareRule.equals("Contain"));
    }

    public void setListener(SaveRuleListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_add_rule, R.id.btn_cancel})
    public void onClickView(View view) {
        if (view.getId() == R.id.btn_add_rule) {
            // An empty field does not save; the message goes into the hint, which is visible only
            // while the field is empty.
            if (dataRuleEditText.getText() == null || dataRuleEditText.getText().toString().isEmpty()) {
                dataRuleEditText.setHint(R.string.message_can_not_empty);
                return;
            } else if (targetRuleSpinner.getSelectedItem() == null) {
                ToastUtils2.show(R.string.alert_empty_folder_add_rule);
                return;
            }
            // Stored as the strings "Email" or "Subject", which are the values setupViews checks
            // when it reopens a rule.
            rule.typeRule = typeRuleSpinner.getSelectedItemPosition() == 0 ? "Email" : "Subject";
            rule.compareRule = compareRule;
            rule.dataRule = dataRuleEditText.getText().toString();
            rule.actionRule = "Move";
            rule.mailActionFolderName = targetRuleSpinner.getSelectedItem().toString();
            // Reset on every save, so editing a rule also replaces its creation time.
            rule.timeCreated = System.currentTimeMillis();
            rule.enabled = cbStatusRule.isChecked() ? 1 : 0;

            AppLogger.debugMessage("DevLog", "Add rule : \n" + rule.toString());
            if (listener != null) {
                listener.onRuleSaved(rule);
            }
            dismiss();
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to come before any content is added to the window, so it runs before
        // the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);

        // Without arguments the dialog falls back to add mode with a new Rule.
        if (getArguments() != null) {
            ruleType = getArguments().getInt("type", 0);
            rule = (Rule) getArguments().getSerializable("rule");
            if (rule == null)
                rule = new Rule();
        } else {
            ruleType = 0;
            rule = new Rule();
        }

        View view = inflater.inflate(R.layout.baz_dialog_add_rule, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; a second unbind on the same binding
        // throws.
        unbinder.unbind();
    }

    public interface SaveRuleListener {
        void onRuleSaved(Rule newRule);
    }
}
