/*
 * Edits the automatic BCC settings: three switches (auto BCC, BCC to the current account, BCC to
 * other addresses) and an address list that InputMoreMailsView fills by typing or from
 * ContactActivity. onCreate loads the stored values into the switches before attaching listeners,
 * so only later changes are written back through SettingsManager. The listeners keep one rule:
 * auto BCC on needs at least one target. Enabling it while "other" is off turns "me" on, and
 * turning both targets off turns auto BCC off. Leaving the screen validates and saves the address
 * list when auto BCC and "other" are both on.
 */
package com.fendaria.emailtotal.ui.setting.autobcc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.email.dao.AccountManager;
import app.emailclient.ActivityUtils;
import app.emailclient.SettingsManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.compose.contact.ContactActivity;
import com.fendaria.emailtotal.ui.compose.customview.InputMoreMailsView;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class AutoBccActivity extends BaseActivity implements InputMoreMailsView.InputMoreMailsListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.amazing_view)
    View amazingView;
    @BindView(R.id.switch_bcc_me)
    SwitchCompat swBccMe;
    @BindView(R.id.switch_bcc_other)
    SwitchCompat swBccOther;
    @BindView(R.id.sw_auto_bcc)
    SwitchCompat swAutoBcc;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;
    @BindView(R.id.input_bcc_mails_view)
    InputMoreMailsView inputBccMailsView;
    @BindView(R.id.my_mail)
    TextView tvMyMail;
    @BindView(R.id.title_bbc_me)
    TextView tvBccTitle;
    @BindView(R.id.title_bbc_other)
    TextView tvBccOtherTitle;
    @BindView(R.id.btn_auto_bcc)
    Button btnAutoBcc;
    @BindView(R.id.btn_bbc_me)
    View viewBbcMe;
    @BindView(R.id.btn_bbc_other)
    View viewBbcOthers;
    /**
     * Request code for the contact picker; onActivityResult compares against this field explicitly
     * because its own parameter shadows the name.
     */
    private final int requestCode = 105;

    /**
     * With enable false, both rows are disabled, the texts greyed and the two switches hidden with
     * INVISIBLE so the layout keeps their space; amazingView is then always shown. With enable
     * true, amazingView is shown only while "other" is unchecked, matching the swBccOther
     * listener.
     */
    public void updateBccViews(boolean enable) {
        viewBbcMe.setEnabled(enable);
        viewBbcOthers.setEnabled(enable);
        if (enable) {
            int color = ContextCompat.getColor(this, R.color.dark_text_3);
            int color1 = ContextCompat.getColor(this, R.color.dark_text_2);
            tvMyMail.setTextColor(color);
            tvBccTitle.setTextColor(color1);
            tvBccOtherTitle.setTextColor(color1);
            swBccOther.setVisibility(View.VISIBLE);
            swBccMe.setVisibility(View.VISIBLE);
            if (swBccOther.isChecked()) {
                amazingView.setVisibility(View.GONE);
            } else {
                amazingView.setVisibility(View.VISIBLE);
            }
        } else {
            int color = ContextCompat.getColor(this, R.color.gray_text_2);
            int color1 = ContextCompat.getColor(this, R.color.gray_text);
            tvMyMail.setTextColor(color1);
            tvBccTitle.setTextColor(color);
            tvBccOtherTitle.setTextColor(color);
            swBccOther.setVisibility(View.INVISIBLE);
            swBccMe.setVisibility(View.INVISIBLE);
            amazingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The request code is passed through unchanged; onActivityResult handles only the one equal to
     * the requestCode field.
     */
    public void launchContactPicker(int requestCode) {
        // Keep the app marked as unlocked while the contact picker is shown
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(this, ContactActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onFocusChanged(InputMoreMailsView view, boolean isFocused) {

    }

    @Override
    public void onAddClicked(InputMoreMailsView view) {
        // Only the BCC input view opens the picker, so any other InputMoreMailsView reporting to
        // this listener is ignored.
        if (view.getId() == R.id.input_bcc_mails_view) {
            launchContactPicker(requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every result, including cancelled ones and other request codes.
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        // A result is used only when it answers this screen's picker with RESULT_OK and extras.
        // The picked address and name are read from the "to_address" and "to_address_full_name"
        // extras and appended to the list as a new Contact.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data.getExtras() != null) {
            String name = data.getExtras().getString("to_address_full_name");
            String email = data.getExtras().getString("to_address");
            Contact contact = new Contact(email);
            contact.name = name;
            inputBccMailsView.addContact(contact);
        }
    }

    /**
     * Leaving is blocked only when auto BCC and "other" are both on. With an empty list and blank
     * typed text, the message is shown and the user stays. Otherwise commitInput processes the
     * pending text, and when it returns false the user also stays.
     */
    @Override
    public void onBackPressed() {
        if (swAutoBcc.isChecked()) {
            if (swBccOther.isChecked()) {
                if (inputBccMailsView.isListEmpty() && TextUtils.isEmpty(inputBccMailsView.getInputText().trim())) {
                    ActivityUtils.showMessage(this, getString(R.string.msg_bbc_invalid));
                } else {
                    boolean isListContacValid = inputBccMailsView.commitInput(getString(R.string.msg_bbc_invalid));
                    if (isListContacValid) {
                        List<Contact> listContactInvalid = new ArrayList<>();
                        List<Contact> listContact = inputBccMailsView.getListContact();
                        // An empty list is not saved, so any contacts stored earlier remain in
                        // SettingsManager.
                        if (listContact != null && listContact.size() > 0) {
                            SettingsManager.getInstance().setBccContacts(listContact);
                        }
                        super.onBackPressed();
                    }
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A row tap toggles its switch, which fires that switch's change listener, so row taps and
     * direct switch taps share the same persistence and cascade logic.
     */
    @OnClick({R.id.btn_bbc_me, R.id.btn_bbc_other, R.id.btn_auto_bcc})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bbc_me:
                swBccMe.setChecked(!swBccMe.isChecked());
                break;
            case R.id.btn_bbc_other:
                swBccOther.setChecked(!swBccOther.isChecked());
                break;
            case R.id.btn_auto_bcc:
                swAutoBcc.setChecked(!swAutoBcc.isChecked());
                break;
        }
    }

    @Override
    protected ViewGroup getContainer() {
        return viewBannerAds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_auto_bcc);
        // Binding must come before any use of the annotated fields below, and setSupportActionBar
        // before getSupportActionBar.
        ButterKnife.bind(this);
        this.setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(R.string.auto_bcc);

        inputBccMailsView.setItfInputMoreMailsViewListener(this);
        String account = AccountManager.getCurrentAccountEmail();
        tvMyMail.setText(account);
        // The initial states are set before any listener exists, so loading them neither persists
        // anything nor starts cascades.
        swBccMe.setChecked(SettingsManager.getInstance().isBccMeEnabled());
        swBccOther.setChecked(SettingsManager.getInstance().isBccOtherEnabled());
        swAutoBcc.setChecked(SettingsManager.getInstance().isAutoBccEnabled());
        swBccMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsManager.getInstance().setBccMeEnabled(isChecked);
                // Example: "other" is already off and the user turns "me" off, so auto BCC is
                // switched off; that listener then persists false and disables the rows.
                if (!isChecked && !swBccOther.isChecked()) {
                    swAutoBcc.setChecked(false);
                }
            }
        });
        swBccOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    inputBccMailsView.requestFocus();
                    amazingView.setVisibility(View.GONE);
                } else {
                    amazingView.setVisibility(View.VISIBLE);
                }
                if (!isChecked && !swBccMe.isChecked()) {
                    swAutoBcc.setChecked(false);
                }
                SettingsManager.getInstance().setBccOtherEnabled(isChecked);
            }
        });
        swAutoBcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnAutoBcc.setText(isChecked ? R.string.noti_on : R.string.noti_off);
                if (isChecked) {
                    // setChecked(true) on swBccMe fires its listener only if it was unchecked, and
                    // that listener then persists bccMe as enabled.
                    if (!swBccOther.isChecked()) {
                        swBccMe.setChecked(true);
                    }
                }
                SettingsManager.getInstance().setAutoBccEnabled(isChecked);
                updateBccViews(isChecked);
            }
        });
        // The setChecked(false) below runs after the listeners are attached, so a stored "other"
        // with no stored contacts is switched off and persisted. When "me" is also off, this
        // cascades to turn auto BCC off. Example: stored auto on, me off, other on, no contacts
        // gives other off, auto off and the rows disabled.
        List<Contact> listContacts = SettingsManager.getInstance().getBccContacts();
        if (listContacts != null && listContacts.size() > 0) {
            inputBccMailsView.addContacts(listContacts);
        } else {
            swBccOther.setChecked(false);
        }
        // Runs after any cascade above and rereads the auto BCC setting. The button text is set
        // here because the auto listener may not have fired for the initial state.
        updateBccViews(SettingsManager.getInstance().isAutoBccEnabled());
        btnAutoBcc.setText(SettingsManager.getInstance().isAutoBccEnabled() ? R.string.noti_on : R.string.noti_off);
    }
}
