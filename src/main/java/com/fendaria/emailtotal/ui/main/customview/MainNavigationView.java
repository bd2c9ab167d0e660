/*
 * Provides the main screen's navigation drawer. It shows the current account's name, address and
 * avatar, and builds one clickable item for each folder of the account. It also handles the
 * settings, theme store, account switching and sign-out buttons. It must be inflated with a
 * MainActivity context. bindAccount rebuilds navigationItems each time, and selectFolder and
 * refreshTheme work on that list. A folder tap asks the activity to switch folders, and the drawer
 * then closes after 300 ms.
 */
package com.fendaria.emailtotal.ui.main.customview;

import ui.dialogs.SignOutConfirmDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ResultCallback;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.EmailFolder;
import com.fendaria.emailtotal.data.entity.ThemeObj;
import com.fendaria.emailtotal.ui.customview.AllAccountDialog;
import com.fendaria.emailtotal.ui.customview.BaseCustomView;
import com.fendaria.emailtotal.ui.main.MainActivity;
import com.fendaria.emailtotal.ui.setting.SettingsActivity;
import com.fendaria.emailtotal.ui.signin.SignInHomeActivity;
import com.utility.SharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import theme.ThemeRepository;

import java.util.ArrayList;
import java.util.List;

import app.emailclient.ImageLoader;
import utils.LocaleHelper;
import utils.StringUtils;

import app.email.dao.AccountManager;

public class MainNavigationView extends BaseCustomView {

  /**
   * The constructor casts the context to MainActivity, so any other context throws a
   * ClassCastException.
   */
  private final MainActivity activity;
  @BindView(R.id.tv_full_name) TextView tvFullName;
  @BindView(R.id.tv_mail_address) TextView tvMailAddress;
  @BindView(R.id.img_profile_letter) ImageView imgProfileLetter;
  @BindView(R.id.img_profile) CircleImageView imgProfile;
  @BindView(R.id.img_header_bg) ImageView imgBkgHeaderNav;
  @BindView(R.id.btn_setting) ImageButton btnSetting;
  @BindView(R.id.btn_theme_store) ImageButton btnThemeStore;
  @BindView(R.id.btn_sign_out) Button btnSignOut;
  @BindView(R.id.btn_all_account_mail) ImageButton btnAllAccountMail;
  @BindView(R.id.llFolder) LinearLayout llFolder;

  @BindView(R.id.menu_nav_inbox)NavigationItem menuNavInbox;
  @BindView(R.id.menu_nav_trash)NavigationItem menuNavTrash;
  @BindView(R.id.menu_nav_sent)NavigationItem menuNavSent;
  @BindView(R.id.menu_nav_spam)NavigationItem menuNavSpam;
  @BindView(R.id.menu_nav_draft)NavigationItem menuNavDraft;

  /**
   * This is the last account passed to bindAccount. While it is null, the account dialog does not
   * open.
   */
  private Account account;

  /**
   * Holds only the folder items that bindAccount built, in folder order. The five menu items bound
   * from the layout are not part of it.
   */
  private ArrayList<NavigationItem> navigationItems = new ArrayList<>();

  public MainNavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    activity = (MainActivity) context;
  }

  private void reloadDelayed() {
    // The close is posted to the calling thread's looper, so it runs 300 ms after the tap.
    new Handler().postDelayed(activity::closeDrawer, 300L);
  }

  /**
   * Returns the view model's LiveData value, which is null if no value has been set yet.
   */
  public List<Account> getListAccounts() {
    return activity.mailViewModel.accounts.getValue();
  }

  @OnClick(R.id.btn_setting) public void gotoSetting(View v) {
    // Stores true under KEY_APP_IS_UNLOCKED before SettingsActivity opens. The activity gets the
    // result under request code 45.
    SharedPreference.save(activity, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
    Intent i = new Intent(activity, SettingsActivity.class);
    activity.startActivityForResult(i, 45);
  }

  @Override protected void onInitViews() {

  }

  public void refreshTheme(){
    ThemeObj themeObj = ThemeRepository.getCurrentTheme();
    imgBkgHeaderNav.setImageDrawable(BaseApplication.getInstance().getResources().getDrawable(themeObj.getIdDrawable()));
    btnSignOut.setBackground(ContextCompat.getDrawable(getContext(),themeObj.getIdDrawableSignOutButton()));
    // Only items that are selected now are invalidated, so they redraw.
    for (int i = 0; navigationItems != null && i < navigationItems.size(); i++) {
      if(navigationItems.get(i).isSelected()) {
        navigationItems.get(i).invalidate();
      }
    }
  }

  private void onFolderClicked(View v) {
    EmailFolder folder = (EmailFolder) v.getTag();
    activity.switchMailFolder(folder);
    reloadDelayed();
  }


  /**
   * Matches apiName exactly, with TextUtils.equals, and deselects every other item that is
   * selected. For example, selectFolder("INBOX") selects the item whose folder apiName is "INBOX".
   * If two folders share that apiName, both items end up selected.
   */
  public void selectFolder(String folder) {
    for (int i = 0; i < navigationItems.size(); i++) {
      NavigationItem item = navigationItems.get(i);
      EmailFolder f = (EmailFolder) item.getTag();
      if (f != null && TextUtils.equals(f.apiName, folder)) {
        item.setSelected(true);
      } else if (item.isSelected()) {
        item.setSelected(false);
      }
    }
  }

  public void bindAccount(Account account) {
    // A null account is ignored, so the previous name, avatar and folders stay on screen.
    if (account == null) return;
    Context localeContext = LocaleHelper.applyLocale(getContext());
    this.account = account;
    tvFullName.setText(account.getFullName());
    tvFullName.setVisibility((StringUtils.isEmptyString(account.getFullName()))?GONE:VISIBLE);
    tvMailAddress.setText(account.getAccountEmail());

    final Drawable letterDrawable = ImageLoader.createLetterDrawable(account.getDisplayInfo());


    // When there is a thumbnail URL, the letter view is hidden and the letter drawable is handed
    // to the loader along with the image view. Otherwise the letter drawable is shown on its own.
    if (!StringUtils.isEmptyString(account.getThumbnailUrl())) {
      imgProfileLetter.setVisibility(View.GONE);
      ImageLoader.loadImage(activity, account.getThumbnailUrl(), imgProfile, letterDrawable);
    } else {
      imgProfileLetter.setVisibility(View.VISIBLE);
      imgProfileLetter.setImageDrawable(letterDrawable);
    }
    // The old items are dropped before the rebuild, and the list is replaced, so selection state
    // is not kept across rebinds.
    llFolder.removeAllViews();
    navigationItems = new ArrayList<>();

    if (account.listAnotherFolder != null && !account.listAnotherFolder.isEmpty()) {
      // The theme's selectable background is resolved once and given to every item.
      TypedValue outValue = new TypedValue();
      getContext().getTheme()
          .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
      for (EmailFolder folder : account.listAnotherFolder) {
        NavigationItem navigationItem = new NavigationItem(getContext());
        navigationItem.setTitle(folder.displayName);
        // Types 1 to 7 replace the server's displayName with a localized title. Any other type
        // keeps displayName and gets the generic folder icon.
        if (folder.folderType == 3) {
          navigationItem.setNavIcon(R.drawable.baz_ic_nav_spam);
          navigationItem.setTitle(localeContext.getString(R.string.menu_nav_spam));
        } else if (folder.folderType == 2) {
          navigationItem.setNavIcon(R.drawable.baz_ic_nav_sent);
          navigationItem.setTitle(localeContext.getString(R.string.menu_nav_sent));
        } else if (folder.folderType == 4) {
          navigationItem.setNavIcon(R.drawable.baz_ic_nav_draft);
          navigationItem.setTitle(localeContext.getString(R.string.menu_nav_draft));
        } else if (folder.folderType == 5) {
          navigationItem.setNavIcon(R.drawable.baz_ic_nav_trash);
          navigationItem.setTitle(localeContext.getString(R.string.menu_nav_trash));
        } else if (folder.folderType == 1) {
          navigationItem.setNavIcon(R.drawable.baz_ic_nav_mail);
          navigationItem.setTitle(localeContext.getString(R.string.menu_nav_inbox));
        } else if (folder.folderType == 6) {
          navigationItem.setNavIcon(R.drawable.ic_folder);
          navigationItem.setTitle(localeContext.getString(R.string.outbox));
        } else if (folder.folderType == 7) {
          navigationItem.setNavIcon(R.drawable.baz_ic_menu_snoozed);
          navigationItem.setTitle(localeContext.getString(R.string.snoozed));
        } else {
          navigationItem.setNavIcon(R.drawable.ic_folder);
        }
        navigationItem.setClickable(true);
        navigationItem.setBackgroundResource(outValue.resourceId);
        navigationItem.setTag(folder);
        navigationItem.setOnClickListener(v -> onFolderClicked(v));
        navigationItems.add(navigationItem);
        llFolder.addView(navigationItem);
      }
    }
  }

  public void updateAccount(Account account) {
    bindAccount(account);
  }

  @OnClick(R.id.btn_all_account_mail) public void onChangeAccount(View v) {
    showAccountDialog();
  }

  /**
   * The current account is removed only after the user confirms in the dialog.
   */
  @OnClick(R.id.btn_sign_out) public void onClickSignOut(View v) {
    SignOutConfirmDialog signOutConfirmDialog = SignOutConfirmDialog.newInstance();
    signOutConfirmDialog.setConfirmListener(() -> removeCurrentAccount());
    signOutConfirmDialog.show(activity.getSupportFragmentManager(), "");
  }

  @OnClick(R.id.btn_theme_store) public void showThemeStore(View v){
    activity.openThemeStore();
  }

  private void showAccountDialog() {
    if (account == null) {
      return;
    }
    // The arrow points up while the account dialog is open, and onDismiss turns it back down.
    btnAllAccountMail.setImageResource(R.drawable.baz_arrow_up_white);
    AllAccountDialog dialog = AllAccountDialog.newInstance(account.getAccountEmail());
    dialog.setAccounts(getListAccounts());
    dialog.setListener(new AllAccountDialog.AccountDialogListener() {
      @Override public void onAccountSelected(Account account) {
        refresh(MainNavigationView.this);
      }

      @Override public void onAccountChanged(Account newAccount) {
        getActivity(MainNavigationView.this).handleNewAccountSignedIn();
      }

      @Override public void onAccountsEmpty() {
        getActivity(MainNavigationView.this).goToSignIn();
      }

      @Override public void onAddAccount() {
        SharedPreference.save(getActivity(MainNavigationView.this), "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        Intent i = new Intent(getActivity(MainNavigationView.this), SignInHomeActivity.class);
        i.putExtra("ADD_NEW_ACCOUNT", true);
        getActivity(MainNavigationView.this).startActivityForResult(i, 1101);
      }

      @Override public void onDismiss() {
        btnAllAccountMail.setImageResource(R.drawable.baz_arrow_down_white);
      }
    });
    ImageLoader.showFragmentDialog(activity, dialog, "AllAccountDialog");
  }

  /**
   * Picks the account after the current one, wrapping around, then signs out the account held in
   * the view model. For example, with accounts a, b and c and c current, pos becomes 0 and a is
   * signed in next. With a single account, the list is empty after removal, so the user is sent to
   * sign-in.
   */
  private void removeCurrentAccount() {
    List<Account> accounts = getListAccounts();
    String nextEmailAddress = "";
    // the account after the current one (wrapping to the first) becomes current
    for (int i = 0; i < accounts.size(); i++) {
      if (accounts.get(i).getAccountEmail().equals(AccountManager.getCurrentAccountEmail())) {
        int pos = i + 1 < accounts.size() ? i + 1 : 0;
        nextEmailAddress = accounts.get(pos).getAccountEmail();
        break;
      }
    }


    Account accountRemove = (Account) activity.mailViewModel.getAccount().getValue();
    // Removal depends on Account equality matching the object held in the view model.
    accounts.remove(accountRemove);

    // The old account is signed out before the next one is signed in.
    AccountManager.signOut(accountRemove);
    if (!accounts.isEmpty()) {
      for (Account account : accounts) {
        if (account.getAccountEmail().equals(nextEmailAddress)) {
          // The account becomes current once its sign-in ends, when the mail connection is its
          // own and no longer the removed account's.
          AccountManager.signIn(account, new ResultCallback<Account>() {
            @Override public void onResult(Account result) {
              AccountManager.setCurrentAccount(account);
              activity.onAccountChanged(account);
              getActivity(MainNavigationView.this).handleNewAccountSignedIn();
            }
          });
          // The drawer closes right away, before the sign-in callback runs.
          activity.closeDrawer();
          break;
        }
      }
    } else {
      activity.goToSignIn();
    }
  }

  /**
   * The account dialog's listener calls this to close the drawer after the usual delay.
   */
  static void refresh(MainNavigationView mainNavigationView) {
    mainNavigationView.reloadDelayed();
  }

  @Override protected int getLayoutResource() {
    return R.layout.baz_layout_navigation_view;
  }

  static MainActivity getActivity(MainNavigationView mainNavigationView) {
    return mainNavigationView.activity;
  }
}
