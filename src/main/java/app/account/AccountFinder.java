/*
 * Looks up accounts of type "com.google" on the device through an AccountManager, either the one
 * given or the one obtained from a Context, and finds one by exact name.
 */
package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.api.client.util.Preconditions;

public final class AccountFinder {
    private final AccountManager accountManager;

    public AccountFinder(AccountManager accountManager) {
        this.accountManager = Preconditions.checkNotNull(accountManager);
    }

    public AccountFinder(Context context) {
        this(AccountManager.get(context));
    }

    public Account[] getGoogleAccounts() {
        return this.accountManager.getAccountsByType("com.google");
    }

    /**
     * Returns the first account whose name equals accountName exactly, case included; a null name
     * or no match yields null.
     */
    public Account findAccount(String accountName) {
        if (accountName != null) {
            Account[] accounts = this.getGoogleAccounts();
            int count = accounts.length;

            for(int index = 0; index < count; ++index) {
                Account account = accounts[index];
                if (accountName.equals(account.name)) {
                    return account;
                }
            }
        }

        return null;
    }
}
