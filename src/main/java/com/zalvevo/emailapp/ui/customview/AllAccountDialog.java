/*
 * Dialog that lists the stored accounts, switches the current account when one is picked, deletes
 * accounts after a confirmation, and offers an add-account action, all reported through an
 * AccountSwitchListener. setAccounts must be called before the view is created, because bindViews
 * hands that list itself to AccountMailAdapter, and deletions later edit the same list in place.
 * Each f_() call resizes the window and refreshes the list. Switching authenticates the picked
 * account, but success, error and a ten-second timeout all end by making it current and calling
 * onAccountSwitched when a listener is set.
 */
package com.zalvevo.emailapp.ui.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.source.callback.DataCallback;
import com.zalvevo.emailapp.ui.base.BaseDialogFragment;
import com.zalvevo.emailapp.util.Logger2;
import com.zalvevo.emailapp.util.TimeUtils;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.emailapp.email.client.mail.R;

import java.util.ArrayList;
import java.util.List;

public class AllAccountDialog extends BaseDialogFragment implements
        AccountMailAdapter.AccountActionListener {

    private AccountMailAdapter adapter;
    /**
     * Taken from the attached context when it implements AccountSwitchListener, or from
     * setListener; cleared in i() after onDismiss is sent.
     */
    private AccountSwitchListener listener;
    @BindView(R.id.rv_accounts)
    RecyclerView rvAllAccounts;
    private LinearLayoutManager layoutManager;
    /**
     * Null until setAccounts is called; the adapter shares this reference, so it reports 0 items
     * if the view is built first.
     */
    private ArrayList<Account> accounts;
    /**
     * Stays empty when no arguments are present; onAccountSelected compares against it to skip
     * switching to the account that is already current.
     */
    private String currentEmail = "";
    private Unbinder unbinder;
    /**
     * Only one timer runs at a time: picking another account cancels the previous timer before
     * creating a new one.
     */
    private CountDownTimer timer;

    public static AllAccountDialog newInstance(String currentEmail) {
        AllAccountDialog fragment = new AllAccountDialog();
        Bundle args = new Bundle();
        args.putString("CURRENT_EMAIL_ACCOUNT", currentEmail);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (m() != null) {
            currentEmail = m().getString("CURRENT_EMAIL_ACCOUNT");
        }
    }

    @Override
    public void f_() {
        // A NullPointerException anywhere in the block is only logged, so a failed step leaves the
        // list unrefreshed instead of crashing.
        super.f_();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            q().getWindowManager().getDefaultDisplay().getMetrics(dm);
            g().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            reloadAccounts();
        } catch (NullPointerException e) {
            Log.d("AllAccountDialog", "onResume NullPointerException");
        }
    }

    public void reloadAccounts() {
        refreshList();
    }

    @Override
    public void onAccountSelected(final Account account) {
        // Picking the account that is already current calls f() without authenticating or
        // notifying the listener.
        if (currentEmail.equals(account.getEmail())) {
            f();
            return;
        }
        // timer
        if (timer != null) {
            timer.cancel();
        }
        // Ten seconds in total with one-second ticks; onTick does nothing, so only onFinish
        // matters.
        timer = new CountDownTimer(TimeUtils.secondsToMillis(10), TimeUtils.secondsToMillis(1)) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            // Timeout path: the account becomes current without an authenticated result, so
            // onAccountAuthenticated is not sent.
            @Override
            public void onFinish() {
                Logger2.e("TungDT", "Switch Account TimeOut !!!!!!!!!!!!!");
                AccountLocalStore.setCurrentAccount(account);
                if (listener != null) {
                    listener.onAccountSwitched(account);
                }
                ToastUtils2.hide();
                f();
            }
        };
        timer.start();
        ToastUtils2.show(o(), b(R.string.status_authenticating));
        // Whichever of the timer and this callback comes first performs the switch; both callback
        // branches cancel the timer, so a finished authentication is not followed by the timeout
        // path.
        AccountLocalStore.authenticate(account, new DataCallback<Account>() {
            @Override
            public void onSuccess(Account result) {
                timer.cancel();
                // The authenticated result is reported before the switch, while the account stored
                // as current is the originally picked object, not result.
                if (listener != null) {
                    listener.onAccountAuthenticated(result);
                }
                AccountLocalStore.setCurrentAccount(account);
                if (listener != null) {
                    listener.onAccountSwitched(account);
                }
                ToastUtils2.hide();
                f();
            }

            // Failure still switches to the account, like the timeout path, and only skips
            // onAccountAuthenticated.
            @Override
            public void onError(String message) {
                timer.cancel();
                AccountLocalStore.setCurrentAccount(account);
                if (listener != null) {
                    listener.onAccountSwitched(account);
                }
                ToastUtils2.hide();
                f();
            }
        });
    }

    @Override
    public void onDeleteRequested(final int position) {
        new AlertDialog.Builder(new ContextThemeWrapper(o(),
                R.style.AlertDialogDanger))
                .a(b(R.string.title_warning))
                .b(b(R.string.msg_delete_this_account))
                .a(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The account is deleted from the store and then removed from the shared
                        // list, so the adapter refresh below shows it gone.
                        AccountLocalStore.deleteAccount(accounts.get(position));
                        accounts.remove(position);
                        if (listener != null) {
                            if (accounts.isEmpty()) {
                                listener.onNoAccountsLeft();
                            } else {
                                // The replacement is the account that moved into the deleted slot,
                                // or the first one when the last item was deleted: deleting index
                                // 2 of 3 leaves 2 accounts, 2 is not below 2, so index 0 is used.
                                Account newAccount = position < accounts.size() ? accounts.get(position)
                                        : accounts.get(0);
                                // The switch below does not wait for authentication;
                                // onAccountAuthenticated follows later, and only if authentication
                                // succeeds.
                                AccountLocalStore.authenticate(newAccount, new DataCallback<Account>() {
                                    @Override
                                    public void onSuccess(Account result) {
                                        if (listener != null) {
                                            listener.onAccountAuthenticated(result);
                                        }
                                    }
                                });
                                AccountLocalStore.setCurrentAccount(newAccount);
                                listener.onAccountSwitched(newAccount);
                            }
                        }
                        // Runs whether or not a listener is set, so the list view and the store
                        // stay in step even without one.
                        adapter.e();
                        f();
                    }
                })
                .b(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .a(false)
                .c();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        g().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        g().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.baz_all_account_dialog, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof AccountSwitchListener) {
            listener = (AccountSwitchListener) context;
        }
    }

    @Override
    public void i() {
        super.i();
        if (listener != null) {
            // onDismiss goes out before the reference is dropped, so the listener hears it once
            // per i() call.
            listener.onDismiss();
        }
        listener = null;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void k() {
        super.k();
        // unbinder comes from bindViews, so the view must have been created before this runs.
        unbinder.unbind();
    }

    @OnClick
    void onClick(View v) {
        int id = v.getId();
        // f() is called only when a listener is present; without one, the tap does nothing.
        if (id == R.id.lnl_add_account) {
            if (listener != null) {
                listener.onAddAccountClicked();
                f();
            }
        }
    }

    public void setListener(AccountSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter receives the current accounts reference, not a copy, which is why setAccounts
     * must come first.
     */
    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(o());
        rvAllAccounts.setLayoutManager(layoutManager);
        adapter = new AccountMailAdapter(o(), accounts);
        adapter.setActionListener(this);
        rvAllAccounts.setAdapter(adapter);
    }

    public void refreshList() {
        // adapter is created in bindViews, so this needs the view to exist; when it does not, the
        // NullPointerException is caught in f_().
        adapter.e();
        updateListHeight();
    }

    private void updateListHeight() {
        ViewGroup.LayoutParams lp = rvAllAccounts.getLayoutParams();
        if (adapter != null) {
            // More than three accounts switch to the fixed max-height dimension, so the list
            // scrolls inside it: 4 accounts use it, while 3 wrap their content.
            if (adapter.a() > 3) {
                lp.height = (int) r().getDimension(R.dimen.max_height_rv_account_dialog);
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rvAllAccounts.setLayoutParams(lp);
    }

    public void setAccounts(List<Account> accounts) {
        // Copies into a new list, so deletions in this dialog do not alter the caller's list.
        this.accounts = new ArrayList<>();
        this.accounts.addAll(accounts);
    }

    public interface AccountSwitchListener {
        void onDismiss();

        void onAccountSwitched(Account account);

        void onNoAccountsLeft();

        void onAccountAuthenticated(Account account);

        void onAddAccountClicked();
    }
}
