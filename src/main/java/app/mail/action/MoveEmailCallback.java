/*
 * Receives the result of a local move started by ActionWithMailHelper.moveEmailsToFolderWithUndo.
 * On success it tells the listener and shows an undo snackbar, and its MoveEmailSnackListener
 * either reverts or commits the move. If the snackbar can't be shown, the server move runs at
 * once. onFailure does nothing.
 */
package app.mail.action;

import android.view.View;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAction;
import com.fendaria.emailtotal.ui.customview.RefreshChecker;

import app.mail.JavaMailHelper;

import callback.ResultCallback;

import java.util.List;

import app.emailclient.AppLogger;

class MoveEmailCallback extends ResultCallback<List<EmailAction>> {
    final ActionWithMailHelper.ActionResultListener listener;
    final List emails;
    final String folderName;
    final View view;
    /**
     * The clones taken before the action. The first clone's folderName is the source folder for
     * the server move, and undo saves these clones back.
     */
    final List originalEmails;

    MoveEmailCallback(ActionWithMailHelper.ActionResultListener resultListener, List selectedEmails, String newFolder, View v, List selectedEmailsClones) {
        listener = resultListener;
        emails = selectedEmails;
        folderName = newFolder;
        view = v;
        originalEmails = selectedEmailsClones;
    }

    @Override
    public void onFailure(List<EmailAction> result, String msg) {

    }

    @Override
    public void onSuccess(List<EmailAction> moveActions) {
        // The listener is told before the snackbar appears, so the list changes whether or not the
        // user later undoes.
        listener.onEmailsMoved(emails);

        String message = BaseApplication.getInstance().getString(R.string.snack_message_email_has_been_moved_to) + " " + folderName;
        try {
            RefreshChecker.show(view, message, new MoveEmailSnackListener(this, moveActions));
        } catch (IllegalArgumentException e) {
            // Without a snackbar there is no undo, so the move is committed straight away with the
            // same arguments the dismiss path uses.
            AppLogger.log("ActionWithMailHelper", "moveEmailToFolder onDismiss : ");
            JavaMailHelper.getInstance().moveEmailsAsync(emails, moveActions, folderName, ((Email) originalEmails.get(0)).folderName, ActionWithMailHelper.getMoveCallback());
        }
    }
}
