/*
 * Fills the navigation drawer of a MainActivity. bindAccount shows the account's name, email and
 * avatar and rebuilds one NavigationItem per folder. Tapping an item switches the activity's
 * folder and closes the drawer 300 ms later. Header buttons open the account switcher, the theme
 * store and settings, and sign-out removes the current account. The account list and current
 * account come from the activity's viewModel. navigationItems mirrors the drawer's folder rows and
 * is used by selectFolder and refreshTheme.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvevo.emailapp.BaseApplication;
import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.MailFolder;
import com.zalvevo.emailapp.data.model.Theme;
import com.zalvevo.emailapp.data.source.callback.DataCallback;
import com.zalvevo.emailapp.ui.customview.AllAccountDialog;
import com.zalvevo.emailapp.ui.customview.BaseConditionView;
import com.zalvevo.emailapp.ui.dialog.SignOutConfirmDialog;
import com.zalvevo.emailapp.ui.main.MainActivity;
import com.zalvevo.emailapp.ui.setting.SettingsActivity;
import com.zalvevo.emailapp.ui.signin.SignInHomeActivity;
import com.zalvevo.emailapp.ui.theme.ThemeManager;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;
import com.prefs.Prefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainNavigationView extends BaseConditionView {

  /**
   * The constructor casts the context, so the view can only be inflated with a MainActivity
   * context.
   */
  private final MainActivity activity;

  /**
   * Holds the last non-null account passed to bindAccount; showAccountDialog does nothing while it
   * is null.
   */
  private Account account;
  /**
   * Replaced with a new list on every bindAccount, in the same order as llFolder's children.
   */
  private ArrayList<NavigationItem> navigationItems = new ArrayList<>();

  @BindView(R.id.llFolder) LinearLayout llFolder;

  @BindView(R.id.menu_nav_inbox) NavigationItem menuNavInbox;

  @BindView(R.id.menu_nav_sent) NavigationItem menuNavSent;

  @BindView(R.id.menu_nav_draft) NavigationItem menuNavDraft;

  @BindView(R.id.menu_nav_trash) NavigationItem menuNavTrash;

  @BindView(R.id.menu_nav_spam) NavigationItem menuNavSpam;
  @BindView(R.id.img_bkg_header_nav) ImageView imgBkgHeaderNav;

  /**
   * Although its id says close, a click on this button runs gotoSetting.
   */
  @BindView(R.id.btn_close_navigation) ImageButton btnSetting;

  @BindView(R.id.btn_theme_store_mail) ImageButton btnThemeStore;

  @BindView(R.id.img_user_mail) CircleImageView imgProfile;

  @BindView(R.id.img_profile_letter)
  ImageView imgProfileLetter;

  @BindView(R.id.tv_full_name) TextView tvFullName;

  @BindView(R.id.tv_mail_address) TextView tvMailAddress;

  @BindView(R.id.btn_all_account_mail) ImageButton btnAllAccountMail;

  @BindView(R.id.btn_sign_out) Button btnSignOut;

  public MainNavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    activity = (MainActivity) context;
  }

  //region Init view
  @Override
  protected int getLayoutResource() {
    return R.layout.baz_layout_navigation_view;
  }

  @Override
  protected void initView() {

  }

  //endregion

  public void setAccount(Account account) {
    bindAccount(account);
  }

  public void bindAccount(Account account) {

    // A null account is ignored and the previous header and folder list stay shown.
    if (account == null) {
      return;
    }

    this.account = account;

    tvFullName.setText(account.getFullName());
    tvFullName.setVisibility(StringUtils.isEmpty(account.getFullName()) ? View.GONE : View.VISIBLE);
    tvMailAddress.setText(account.getEmail());

    // set profile picture
    Drawable drawable = ViewUtils.getLetterDrawable(account.getAvatarLetter());
    if (!StringUtils.isEmpty(account.getAvatarUrl())) {
      imgProfileLetter.setVisibility(View.GONE);
      ViewUtils.loadImage(activity, account.getAvatarUrl(), imgProfile, drawable);
    } else {
      imgProfileLetter.setVisibility(View.VISIBLE);
      imgProfileLetter.setImageDrawable(drawable);
    }
    // handle show folder mail
    llFolder.removeAllViews();
    navigationItems = new ArrayList<>();

    if (account.folders == null || account.folders.isEmpty()) {
      return;
    }
    // The selectable background is resolved once and reused for every folder row.
    TypedValue outValue = new TypedValue();
    getContext().getTheme()
        .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
    for (MailFolder mailFolder : account.folders) {
      NavigationItem navigationItem = new NavigationItem(getContext());
      navigationItem.setTitle(mailFolder.displayName);
      // icon by folder type
      if (mailFolder.folderType == 3) {
        navigationItem.setNavIcon(R.drawable.baz_ic_nav_spam);
      } else if (mailFolder.folderType == 2) {
        navigationItem.setNavIcon(R.drawable.baz_ic_nav_sent);
      } else if (mailFolder.folderType == 4) {
        navigationItem.setNavIcon(R.drawable.baz_ic_nav_draft);
      } else if (mailFolder.folderType == 5) {
        navigationItem.setNavIcon(R.drawable.baz_ic_nav_trash);
      } else if (mailFolder.folderType == 1) {
        navigationItem.setNavIcon(R.drawable.baz_ic_nav_mail);
      } else if (mailFolder.folderType == 7) {
        navigationItem.setNavIcon(R.drawable.baz_ic_menu_snoozed);
      } else {
        navigationItem.setNavIcon(R.drawable.baz_ic_folder);
      }
      navigationItem.setClickable(true);
      navigationItem.setBackgroundResource(outValue.resourceId);
      navigationItem.setTag(mailFolder);
      // onFolderClicked reads the MailFolder back from the tag set above.
      navigationItem.setOnClickListener(this::onFolderClicked);

      navigationItems.add(navigationItem);
      llFolder.addView(navigationItem);
    }
  }

  //region Handle click
  private void onFolderClicked(View v) {
    MailFolder mailFolder = (MailFolder)v.getTag();
    activity.switchMailFolder(mailFolder);
    closeDrawerDelayed();
  }

  @OnClick({ R.id.btn_all_account_mail }) public void onChangeAccount(View v) {
    showAccountDialog();
  }

  @OnClick({ R.id.btn_theme_store_mail }) public void showThemeStore(View v) {
    activity.openThemeStore();
  }

  @OnClick({ R.id.btn_sign_out }) public void onClickSignOut(View v) {
    SignOutConfirmDialog signOutDialog = SignOutConfirmDialog.newInstance();
    // The account is removed only after the user confirms in the dialog.
    signOutDialog.setOnConfirmListener(() -> removeCurrentAccount());
    signOutDialog.show(activity.getSupportFragmentManager(), "");
  }

  private void removeCurrentAccount() {
    String email = "";
    // This is the view model's own list, so the remove below changes its value in place.
    List<Account> accounts = getListAccounts();
    for (int i = 0; i < accounts.size(); i++) {
      Account account = accounts.get(i);
      if (account.getEmail().equals(AccountLocalStore.getCurrentEmail())) {
        // Picks the account after the current one, wrapping to the start. With three accounts and
        // the current one at index 2, index 3 is out of range, so index 0 is chosen. With a single
        // account it picks itself, that account is then removed, and the code goes to sign-in.
        email = accounts.get((i + 1) >= accounts.size() ? 0 : i + 1).getEmail();
        break;
      }
    }

    Account accountDelete = (Account) activity.viewModel.getCurrentAccount().getValue();
    accounts.remove(accountDelete);
    AccountLocalStore.deleteAccount(accountDelete);

    if (!accounts.isEmpty()) {
      for (Account account : accounts) {
        if (account.getEmail().equals(email)) {
          // onNewAccountSignedIn runs when the update reports back, while the three calls after it
          // run immediately without waiting.
          AccountLocalStore.updateAccount(account, new DataCallback<Account>() {
            @Override public void onResult(Account data) {
              activity.onNewAccountSignedIn();
            }
          });
          AccountLocalStore.setCurrentAccount(account);
          activity.onAccountChanged(account);
          activity.closeDrawer();
          break;
        }
      }
    } else {
      activity.navigateToSignIn();
    }
  }

  //endregion
  @OnClick({ R.id.btn_close_navigation }) public void gotoSetting(View view) {
    // Sets the unlocked flag before leaving for settings, as the add-account path does too; the
    // activity handles the result under request code 45.
    Prefs.put(activity, "KEY_APP_IS_UNLOCKED", true);
    Intent launchNextActivity;
    launchNextActivity = new Intent(activity, SettingsActivity.class);
    activity.startActivityForResult(launchNextActivity, 45);
  }

  private void showAccountDialog() {
    if (account == null) {
      return;
    }
    // The arrow points up while the dialog is open, and onDismiss sets it back to down.
    btnAllAccountMail.setImageResource(R.drawable.baz_arrow_up_white);
    AllAccountDialog fragment = AllAccountDialog.newInstance(account.getEmail());
    fragment.setAccounts(getListAccounts());
    fragment.setListener(new AllAccountDialog.AccountSwitchListener() {
      @Override public void onDismiss() {
        btnAllAccountMail.setImageResource(R.drawable.baz_arrow_down_white);
      }

      @Override public void onNoAccountsLeft() {
        activity.navigateToSignIn();
      }

      @Override public void onAccountSelected(Account account) {
        closeDrawerDelayed();
      }

      @Override public void onAccountUpdated(Account account) {
        activity.onNewAccountSignedIn();
      }

      @Override public void onAddAccountClicked() {
        // mark the app as unlocked before opening the sign-in screen
        Prefs.put(activity, "KEY_APP_IS_UNLOCKED", true);
        Intent launchNextActivity = new Intent(activity, SignInHomeActivity.class);
        launchNextActivity.putExtra("ADD_NEW_ACCOUNT", true);
        activity.startActivityForResult(launchNextActivity, 1101);
      }
    });
    ViewUtils.showDialog(activity, fragment, "AllAccountDialog");
  }

  private void closeDrawerDelayed() {
    // The Handler uses the looper of the calling thread, which is the main thread when this runs
    // from a click.
    new Handler().postDelayed(activity::closeDrawer, 300);
  }

  //region Util
  public List<Account> getListAccounts() {
    return activity.viewModel.accounts.getValue();
  }

  //endregion

  public void refreshTheme() {
    Theme theme = ThemeManager.getCurrentTheme();
    // Header Navigation view background
    imgBkgHeaderNav.setImageDrawable(
            BaseApplication.getInstance().getResources().getDrawable(theme.getHeaderBackground())
    );
    // Button Sign Out background
    btnSignOut.setBackground(ContextCompat.getDrawable(getContext(), theme.getButtonBackground()));
    // Only the selected rows are redrawn.
    for(int i = 0; navigationItems != null && i < navigationItems.size(); i++) {
      if (navigationItems.get(i).isSelected()) {
        navigationItems.get(i).invalidate();
      }
    }
  }

  /**
   * Compares folderName exactly, so case matters here. Every row with that name is selected, and
   * only rows that are already selected get cleared.
   */
  public void selectFolder(String name) {
    for (int i = 0; i < navigationItems.size(); i++) {
      NavigationItem item = navigationItems.get(i);
      if (((MailFolder)item.getTag()).folderName.equals(name)) {
        item.setSelected(true);
      } else if (item.isSelected()) {
        item.setSelected(false);
      }
    }
  }
}
