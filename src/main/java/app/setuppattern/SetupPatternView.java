/*
 * Callbacks the setup presenter uses to report each outcome of a drawn pattern.
 */
package app.setuppattern;

import com.fendaria.emailtotal.ui.base.MvpView;

public interface SetupPatternView extends MvpView{

    void onPatternMatched(String pattern);

    void showNotAcceptable();

    void showDrawAgain();

    void showNotMatched();

}
