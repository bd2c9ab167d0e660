/*
 * Hosts a SearchMailFragment for one account. It exposes the account address from the launching
 * Intent and the banner frame as public fields.
 */
package com.fendaria.emailtotal.ui.detail.contact.search;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.BaseActivity;

import searchmail.SearchMailFragment;

public class SearchMailOfAccountActivity extends BaseActivity {

    public String accountEmail;
    public FrameLayout bannerAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_search_mail_of_account);
        bannerAds = findViewById(R.id.view_banner_ads_bottom);
        addFragment(R.id.fl_fragment_container, new SearchMailFragment());
        // This is read after the fragment is added, and it is null if the launcher gave no extra
        // under this key.
        accountEmail = getIntent().getStringExtra("EXTRA_EMAIL_TO_SEARCH_MAILS_OF_ACCOUNT");
    }

    @Override
    protected ViewGroup getContainer() {
        // The banner frame found in onCreate is returned as BaseActivity's container.
        return bannerAds;
    }
}
