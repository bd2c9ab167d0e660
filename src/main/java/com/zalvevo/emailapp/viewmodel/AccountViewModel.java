/*
 * Empty view model that passes a null application to its superclass.
 */
package com.zalvevo.emailapp.viewmodel;

import android.arch.lifecycle.AndroidViewModel;

public class AccountViewModel extends AndroidViewModel {

    protected AccountViewModel() {
        super(null);
    }
}
