/*
 * Auto-BCC settings screen. Three switches (auto BCC, BCC to the account's own address, BCC to
 * others) are loaded from AppSettings and written back on every change. Changes cascade: clearing
 * the last target turns auto BCC off, and turning auto BCC on with no 'other' target turns the
 * 'me' target on. Auto BCC also enables or greys the two target rows through setBccSectionEnabled.
 * Other recipients are typed or picked from ContactActivity, and they are saved only when leaving
 * through onBackPressed with valid input.
 */
package com.zalvevo.emailapp.ui.setting.autobcc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.ui.compose.contact.ContactActivity;
import com.zalvevo.emailapp.ui.compose.customview.InputMoreMailsView;
import com.zalvevo.emailapp.util.AppSettings;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.emailapp.email.client.mail.R;
import com.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

public class AutoBccActivity extends BaseActivity implements InputMoreMailsView.Listener {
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
   * Request code for the contact picker; onActivityResult ignores any result carrying a different
   * code.
   */
  private final int contactRequestCode = 105;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.baz_activity_auto_bcc);
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    getSupportActionBar().setTitle(R.string.auto_bcc);
    inputBccMailsView.setItfInputMoreMailsViewListener(this);
    tvMyMail.setText(AccountLocalStore.getAccountEmail());
    // Initial states are set before the listeners are attached, so loading them neither writes
    // back to AppSettings nor starts the cascades below.
    swBccMe.setChecked(AppSettings.getInstance().isBccMe());
    swBccOther.setChecked(AppSettings.getInstance().isBccOther());
    swAutoBcc.setChecked(AppSettings.getInstance().isAutoBcc());
    swBccMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppSettings.getInstance().setBccMe(b);
        // With both targets off, auto BCC is switched off too. That runs the auto-BCC listener,
        // which persists false and greys the section.
        if (!b && !swBccOther.isChecked()) {
          swAutoBcc.setChecked(false);
        }
      }
    });
    swBccOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // amazingView is hidden exactly while the 'other' switch is on; setBccSectionEnabled
        // applies the same rule when the section is enabled.
        if (b) {
          inputBccMailsView.requestFocus();
          amazingView.setVisibility(View.GONE);
        } else {
          amazingView.setVisibility(View.VISIBLE);
        }
        if (!b && !swBccMe.isChecked()) {
          swAutoBcc.setChecked(false);
        }
        AppSettings.getInstance().setBccOther(b);
      }
    });
    swAutoBcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        btnAutoBcc.setText(b ? R.string.noti_on : R.string.noti_off);
        // Turning auto BCC on with no 'other' target forces the 'me' switch on, which fires the
        // 'me' listener and stores true.
        if (b && !swBccOther.isChecked()) {
          swBccMe.setChecked(true);
        }
        AppSettings.getInstance().setAutoBcc(b);
        setBccSectionEnabled(b);
      }
    });
    List<EmailRecipient> contacts = AppSettings.getInstance().getBccContacts();
    // With no saved contacts the 'other' switch is cleared, and the listeners now run. Example:
    // saved auto on, me off, other on and no contacts gives other off, then both off, then auto
    // off.
    if (contacts != null && contacts.size() > 0) {
      inputBccMailsView.addContacts(contacts);
    } else {
      swBccOther.setChecked(false);
    }
    // Runs after the contacts check, so it reads the auto-BCC setting after any cascade above. The
    // button text is set here because setChecked calls that change nothing do not invoke the
    // listener.
    setBccSectionEnabled(AppSettings.getInstance().isAutoBcc());
    btnAutoBcc.setText(AppSettings.getInstance().isAutoBcc() ? R.string.noti_on : R.string.noti_off);
  }

  @Override protected ViewGroup getAdsContainer() {
    return viewBannerAds;
  }

  @Override public void onBackPressed() {
    // Leaving is held back only when auto BCC and the 'other' target are both on. In every other
    // state the screen closes without saving contacts.
    if (swAutoBcc.isChecked()) {
      if (swBccOther.isChecked()) {
        // No contacts and only whitespace typed: the invalid-BCC toast is shown and the screen
        // stays open.
        if (inputBccMailsView.isContactListEmpty() && TextUtils.isEmpty(inputBccMailsView.getInputText().trim())) {
          ToastUtils2.showToast(this, getString(R.string.msg_bbc_invalid));
          return;
        }
        // If validateInput returns false the screen stays open; the invalid-BCC message is passed
        // in to it.
        if (inputBccMailsView.validateInput(getString(R.string.msg_bbc_invalid))) {
          List<EmailRecipient> contacts = new ArrayList<>();
          contacts = inputBccMailsView.getListContact();
          // An empty list leaves the stored contacts unchanged, since setBccContacts is called
          // only with at least one entry.
          if (contacts != null && contacts.size() > 0) {
            AppSettings.getInstance().setBccContacts(contacts);
          }
          super.onBackPressed();
        }
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The unlock flag is set for every result, before the request code is checked.
    Prefs.put(this, "KEY_APP_IS_UNLOCKED", true);
    if (requestCode == contactRequestCode) {
      if (resultCode == RESULT_OK) {
        // Only an OK result with extras adds a recipient, built from the to_address extra with
        // to_address_full_name as its name.
        if (data.getExtras() != null) {
          String name = data.getExtras().getString("to_address_full_name");
          String email = data.getExtras().getString("to_address");
          EmailRecipient contact = new EmailRecipient(email);
          contact.name = name;
          inputBccMailsView.addContact(contact);
        }
      }
    }
  }

  /**
   * Each row click flips its switch, running the same listener, cascades included, as tapping the
   * switch. The two target rows are disabled while auto BCC is off, so their clicks do not arrive
   * then.
   */
  @OnClick({ R.id.btn_bbc_me, R.id.btn_bbc_other, R.id.btn_auto_bcc }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_auto_bcc:
        swAutoBcc.setChecked(!swAutoBcc.isChecked());
        break;
      case R.id.btn_bbc_me:
        swBccMe.setChecked(!swBccMe.isChecked());
        break;
      case R.id.btn_bbc_other:
        swBccOther.setChecked(!swBccOther.isChecked());
        break;
      default:
        break;
    }
  }

  @Override public void onAddClicked(InputMoreMailsView view) {
    // Only the BCC input view opens the picker; any other InputMoreMailsView source is ignored.
    if (view.getId() == R.id.input_bcc_mails_view) {
      openContactPicker(contactRequestCode);
    }
  }

  @Override public void onFocusChanged(InputMoreMailsView view, boolean focused) {

  }

  /**
   * Disabled: both target switches become INVISIBLE (keeping their layout space), text is greyed
   * and amazingView is always shown. Enabled: colours and switches are restored and amazingView
   * follows the 'other' switch.
   */
  public void setBccSectionEnabled(boolean enabled) {
    viewBbcMe.setEnabled(enabled);
    viewBbcOthers.setEnabled(enabled);
    if (enabled) {
      int colorDarkText3 = ContextCompat.getColor(this, R.color.dark_text_3);
      int colorDarkText2 = ContextCompat.getColor(this, R.color.dark_text_2);
      tvMyMail.setTextColor(colorDarkText3);
      tvBccTitle.setTextColor(colorDarkText2);
      tvBccOtherTitle.setTextColor(colorDarkText2);
      swBccOther.setVisibility(View.VISIBLE);
      swBccMe.setVisibility(View.VISIBLE);
      if (swBccOther.isChecked()) {
        amazingView.setVisibility(View.GONE);
      } else {
        amazingView.setVisibility(View.VISIBLE);
      }
    } else {
      int colorGrayText2 = ContextCompat.getColor(this, R.color.gray_text_2);
      int colorGrayText = ContextCompat.getColor(this, R.color.gray_text);
      tvMyMail.setTextColor(colorGrayText);
      tvBccTitle.setTextColor(colorGrayText2);
      tvBccOtherTitle.setTextColor(colorGrayText2);
      swBccOther.setVisibility(View.INVISIBLE);
      swBccMe.setVisibility(View.INVISIBLE);
      amazingView.setVisibility(View.VISIBLE);
    }
  }

  public void openContactPicker(int requestCode) {
    // Sets the unlock flag before launching the picker, just as onActivityResult does on return.
    Prefs.put(this, "KEY_APP_IS_UNLOCKED", true);
    startActivityForResult(new Intent(this, ContactActivity.class),
        requestCode);
  }
}
