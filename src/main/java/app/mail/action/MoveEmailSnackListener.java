/*
 * Ends the undo window of a folder move. Undo restores the clones locally through
 * ActionWithMailHelper.moveEmails. Dismissal sends the move to the server, taking the source
 * folder from the first clone. All the state it uses is read from the MoveEmailCallback that
 * created it.
 */
package app.mail.action;

import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.customview.RefreshChecker;

import app.mail.JavaMailHelper;

import java.util.List;

import app.emailclient.AppLogger;

class MoveEmailSnackListener implements RefreshChecker.SnackBarActionListener {
    final MoveEmailCallback outer;
    final List actions;

    MoveEmailSnackListener(MoveEmailCallback outer, List moveActions) {
        this.outer = outer;
        this.actions = moveActions;
    }

    @Override
    public void onUndo() {
        ActionWithMailHelper.moveEmails(outer.emails, actions, outer.folderName, outer.originalEmails, outer.listener);
    }

    @Override
    public void onDismiss() {
        AppLogger.log("ActionWithMailHelper", "moveEmailToFolder onDismiss : ");
        // The move callback is fetched at dismissal, so it is whichever one the latest onAction
        // call built.
        JavaMailHelper.getInstance().moveEmailsAsync(outer.emails, actions, outer.folderName, ((Email) outer.originalEmails.get(0)).folderName, ActionWithMailHelper.getMoveCallback());
    }
}
