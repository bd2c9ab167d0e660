/*
 * Maps the current account's type to an attachment size ceiling. It gives both the text to display
 * and an inclusive byte check. Type 2 allows 34 MB. Type 1 and every other type allow 25 MB.
 */
package app.files;

import utils.FileUtils;

import app.email.dao.AccountManager;

public class AccountStorageLimit {
    public static String getAccountLimitText() {
        int mailAccountType = AccountManager.getCurrentAccount().getAccountType();

        if (1 == mailAccountType) {
            return "25 MB";
        }
        if (2 == mailAccountType) {
            return "34 MB";
        }
        return "25 MB";
    }

    /**
     * The comparison uses <=, so a total exactly equal to the converted megabyte limit still
     * passes.
     */
    public static boolean isWithinLimit(long sizeOfAttachFiles) {
        int mailAccountType = AccountManager.getCurrentAccount().getAccountType();

        if (1 == mailAccountType) {
            return (sizeOfAttachFiles <= FileUtils.megabytesToBytes(25));
        }
        if (2 == mailAccountType) {
            return (sizeOfAttachFiles <= FileUtils.megabytesToBytes(34));
        }
        return (sizeOfAttachFiles <= FileUtils.megabytesToBytes(25));
    }
}
