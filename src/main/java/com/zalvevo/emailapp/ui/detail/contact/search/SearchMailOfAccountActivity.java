/*
 * Hosts SearchMailFragment and exposes the address to search and the bottom banner container as
 * public fields.
 */
package com.zalvevo.emailapp.ui.detail.contact.search;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.emailapp.email.client.mail.R;

public class SearchMailOfAccountActivity extends BaseActivity {

    public String emailToSearch;
    public FrameLayout bannerAdsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_search_mail_of_account);
        // Looked up before the fragment is shown, and returned by getBannerContainer so the base
        // class can fill it.
        bannerAdsView = (FrameLayout) findViewById(R.id.view_banner_ads_bottom);
        showFragment(R.id.fl_fragment_container, new SearchMailFragment());
        // Null when the launching intent carries no such extra; it is set only after showFragment
        // has been called.
        emailToSearch = getIntent().getStringExtra("EXTRA_EMAIL_TO_SEARCH_MAILS_OF_ACCOUNT");
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return bannerAdsView;
    }
}
