/*
 * Shows the user's accounts in a list dialog and lets the host pick one, add one or remove one.
 * newInstance puts the current email in the arguments bundle and onCreate reads it back.
 * setAccounts should run before the view is created, because setupRecyclerView hands the list it
 * holds to the adapter. Row taps come back through onAccountClick and onRemoveClick, which sign in
 * to an account, report to AccountDialogListener and close the dialog. A result that arrives while
 * the host activity is not resumed sets dismissPending, and the next onResume does the dismiss.
 */
package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

import app.email.dao.AccountManager;
import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import app.emailclient.TimeUtils;
import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class AllAccountDialog extends DelayedDismissDialog implements AccountMailAdapter.AccountActionListener {

    /**
     * Email of the account already in use. Tapping that account's row only closes the dialog and
     * starts no sign-in.
     */
    private String currentEmail = "";
    private Unbinder unbinder;

    @BindView(R.id.rv_accounts)
    RecyclerView rvAllAccounts;

    private ArrayList<Account> accounts;
    private LinearLayoutManager layoutManager;
    private AccountMailAdapter adapter;
    private AccountDialogListener listener;
    /**
     * Fallback timer for the latest account click. It is kept in a field so that a later click, or
     * either sign-in callback, can cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set when a sign-in result or timeout arrives while the activity is not RESUMED, because the
     * dismiss is then put off until onResume.
     */
    private Boolean dismissPending = false;

    private void setupRecyclerView(View view) {
        // The returned Unbinder is released in onDestroyView. The binding fills rvAllAccounts and
        // wires the add-account row to onClick.
        unbinder = ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(getContext());
        rvAllAccounts.setLayoutManager(layoutManager);
        // The adapter shares this same list object. Rows removed in onRemoveClick therefore show
        // up once notifyDataSetChanged runs.
        adapter = new AccountMailAdapter(getContext(), accounts);
        adapter.setListener(this);
        rvAllAccounts.setAdapter(adapter);
    }

    /**
     * The email travels in the arguments bundle, not in a field, and onCreate reads it back under
     * the same key.
     */
    public static AllAccountDialog newInstance(String currentEmail) {
        AllAccountDialog allAccounts = new AllAccountDialog();
        Bundle args = new Bundle();
        args.putString("CURRENT_EMAIL_ACCOUNT", currentEmail);
        allAccounts.setArguments(args);
        return allAccounts;
    }

    /**
     * When adapter.getItemCount() exceeds 3, the list is capped at max_height_rv_account_dialog and scrolls.
     * Otherwise, or with no adapter, it wraps its content.
     */
    private void updateListHeight() {
        ViewGroup.LayoutParams layoutParams = rvAllAccounts.getLayoutParams();
        if (adapter != null && adapter.getItemCount() > 3) {
            layoutParams.height = (int) getResources().getDimension(R.dimen.max_height_rv_account_dialog);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rvAllAccounts.setLayoutParams(layoutParams);
    }

    public void refreshAccounts() {
        refreshAdapter();
    }

    /**
     * Needs setupRecyclerView to have run, since adapter is null before it. It redraws the rows
     * and then resizes the list; with 4 accounts, for example, the height is capped.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
        updateListHeight();
    }

    public void setListener(AccountDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into a fresh list, so removals made here leave the caller's list alone. Calling this
     * after the view exists does not reach the adapter, which keeps the earlier list.
     */
    public void setAccounts(List<Account> accounts) {
        this.accounts = new ArrayList<>();
        this.accounts.addAll(accounts);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that implements the interface becomes the listener, replacing any
        // listener given earlier through setListener.
        if (context instanceof AccountDialogListener) {
            listener = (AccountDialogListener) context;
        }
    }


    @OnClick(R.id.lnl_add_account)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_add_account:
                // The dialog closes only when a listener exists. Without one, the tap does
                // nothing.
                if (listener != null) {
                    listener.onAddAccount();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentEmail = getArguments().getString("CURRENT_EMAIL_ACCOUNT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this runs before
        // the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.baz_all_account_dialog, container, false);
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, rvAllAccounts is null, so refreshAdapter must not be called once the
        // view is gone.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host is told, then the listener is cleared. Sign-in callbacks from onAccountClick
        // that finish later check for null and skip the host.
        if (listener != null) {
            listener.onDismiss();
        }
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Carries out a dismiss that was put off while the activity was not resumed.
        if (dismissPending) {
            dismiss();
        }
        // If the activity or the dialog is gone, the NullPointerException is logged and the
        // refresh is skipped.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            refreshAccounts();
        } catch (NullPointerException e) {
            Log.d("AllAccountDialog", "onResume NullPointerException");
        }
    }

    @Override
    public void onAccountClick(final Account account) {
        // Selecting the account already in use just closes the dialog.
        if (currentEmail.equals(account.getAccountEmail())) {
            dismiss();
            return;
        }

        // Falls back to switching the account if sign-in does not answer in time; the timer of an
        // earlier click is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Fires once after 10 seconds. The 1-second ticks do nothing.
        countDownTimer = new CountDownTimer(TimeUtils.secondsToMillis(10), TimeUtils.secondsToMillis(1)) {
            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                AppLogger.debugMessage("DevUser", "Switch Account TimeOut !!!!!!!!!!!!!");
                // On timeout, the account is made current without any sign-in result, so the
                // switch still happens.
                AccountManager.setCurrentAccount(account);
                if (listener != null) {
                    listener.onAccountSelected(account);
                }
                ActivityUtils.hideProgressDialog();
                // With no activity, nothing is dismissed. If the activity exists but is not
                // resumed, the dismiss waits for onResume.
                if (getActivity() != null) {
                    if (getActivity().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        dismissPending = true;
                    } else {
                        dismiss();
                    }
                }
            }
        }.start();

        // The progress dialog stays up until one of the sign-in callbacks or the timer hides it.
        ActivityUtils.showProgressDialog(getContext(), getString(R.string.status_authenticating));
        AccountManager.signIn(account, new ResultCallback<Account>() {
            @Override
            public void onError(String errorMessage) {
                // The fallback timer is cancelled so it cannot repeat the switch. A failed sign-in
                // still makes the account current.
                countDownTimer.cancel();
                AccountManager.setCurrentAccount(account);
                if (listener != null) {
                    listener.onAccountSelected(account);
                }
                ActivityUtils.hideProgressDialog();
                if (getActivity() != null) {
                    if (getActivity().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        dismissPending = true;
                    } else {
                        dismiss();
                    }
                }
            }

            @Override
            public void onSuccess(Account simpleResult) {
                // On success the host first gets the signed-in result through onAccountChanged,
                // then the clicked account through onAccountSelected.
                countDownTimer.cancel();
                if (listener != null) {
                    listener.onAccountChanged(simpleResult);
                }
                AccountManager.setCurrentAccount(account);
                if (listener != null) {
                    listener.onAccountSelected(account);
                }
                ActivityUtils.hideProgressDialog();
                if (getActivity() != null) {
                    if (getActivity().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        dismissPending = true;
                    } else {
                        dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onRemoveClick(final int position) {
        // Asks for confirmation. Because setCancelable is false, only the two buttons can close
        // the alert.
        new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(getContext(), R.style.AlertDialogDanger))
                .setTitle(getString(R.string.title_warning))
                .setMessage(getString(R.string.msg_delete_this_account))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The account is signed out before it is removed, while position still
                        // points at it.
                        AccountManager.signOut(accounts.get(position));
                        accounts.remove(position);
                        if (listener != null) {
                            if (accounts.isEmpty()) {
                                listener.onAccountsEmpty();
                            } else {
                                final Account account;
                                // Picks the account that took the removed one's place, or the
                                // first one. Example: with 3 accounts, removing index 2 leaves
                                // size 2; 2 is not below 2, so index 0 is used. Removing index 1
                                // instead picks the account that followed it.
                                if (position < accounts.size()) {
                                    account = accounts.get(position);
                                } else {
                                    account = accounts.get(0);
                                }

                                // The account becomes current once its sign-in ends, when the
                                // mail connection is its own and no longer the removed account's,
                                // or when its sign-in fails.
                                final AccountDialogListener host = listener;
                                // The listener is captured as host because onDetach clears the
                                // field, while this sign-in can finish after the dialog is
                                // dismissed.
                                AccountManager.signIn(account, new ResultCallback<Account>() {
                                    @Override
                                    public void onError(String errorMessage) {
                                        AccountManager.setCurrentAccount(account);
                                        host.onAccountSelected(account);
                                    }

                                    @Override
                                    public void onSuccess(Account result) {
                                        host.onAccountChanged(result);
                                        AccountManager.setCurrentAccount(account);
                                        host.onAccountSelected(account);
                                    }
                                });
                            }
                        }
                        // The list is refreshed and the dialog closed right away, without waiting
                        // for the new account's sign-in.
                        adapter.notifyDataSetChanged();
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * onAccountSelected follows every switch, onAccountChanged follows only a successful sign-in,
     * onAccountsEmpty follows removal of the last account, and onDismiss is sent on detach.
     */
    public interface AccountDialogListener {
        // Account đăng nhập thay đổi (xóa account, đổi account)
        void onAccountChanged(Account account);

        void onDismiss();

        void onAccountsEmpty();

        void onAddAccount();

        void onAccountSelected(Account account);
    }
}
