/*
 * Mail list fragment that reports folder type 8 and otherwise inherits everything.
 */
package app.folders;

import com.fendaria.emailtotal.ui.main.MailFragment;

public class ArchiveMailFragment extends MailFragment {

    @Override
    protected int getFolderType() {
        return 8;
    }
}
