/*
 * Builds the contact from the opening Intent through ContactDataSource and hands it to the view;
 * loadContact does nothing while no view is attached, so it must run after the view is attached.
 */
package contactpresenter;

import android.content.Intent;

import com.fendaria.emailtotal.ui.base.BasePresenter;

import contactmodel.ContactDataSource;
import contactview.DetailContactView;

public class DetailContactPresenter extends BasePresenter<DetailContactView> {

    private final ContactDataSource dataSource;

    public DetailContactPresenter(ContactDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void loadContact(Intent intent) {
        if (getView() != null) {
            getView().showContact(dataSource.getContact(intent));
        }
    }
}
