/*
 * ResetPresenter calls this once the typed code matches the one it sent.
 */
package reset;

import com.fendaria.emailtotal.ui.base.MvpView;

public interface ResetView extends MvpView {

    void onCodeVerified();
}
