package contactview;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.ui.base.MvpView;

/**
 * The contact screen as its presenter sees it.
 */
public interface DetailContactView extends MvpView {

    void showContact(Account account);
}
