package contract;

import com.fendaria.emailtotal.ui.base.MvpView;

/**
 * The mail detail page as its presenter sees it.
 */
public interface MailDetailView extends MvpView {

    void showMail(String emailId, String folderName);
}
