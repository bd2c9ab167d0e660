/*
 * Shows one contact's name, avatar and address, and starts either mail composing or a mail search
 * for that address. onCreate inflates the layout, binds the views and toolbar, creates the model
 * and presenter, attaches this view, and only then passes the launching intent to the presenter.
 * The presenter reports back through showContact, which fills the views and keeps the contact that
 * later clicks read.
 */
package com.zalvevo.emailapp.ui.detail.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.ui.compose.ComposeMailActivity;
import com.zalvevo.emailapp.ui.detail.contact.model.DetailContactModel;
import com.zalvevo.emailapp.ui.detail.contact.presenter.DetailContactPresenter;
import com.zalvevo.emailapp.ui.detail.contact.view.DetailContactView;
import com.zalvevo.emailapp.ui.detail.contact.search.SearchMailOfAccountActivity;
import com.zalvevo.emailapp.utils.ViewUtils;
import com.prefs.Prefs;
import com.emailapp.email.client.mail.R;

public class DetailContactActivity extends BaseActivity implements DetailContactView {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.imv_thumbnail)
    ImageView imvThumbnail;
    @BindView(R.id.tv_display_name)
    TextView tvDisplayName;
    @BindView(R.id.tv_address_mail)
    TextView tvAddressMail;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    private DetailContactModel model;
    private DetailContactPresenter presenter;
    /**
     * Set only in showContact; the click handler reads its email and display name, so clicks
     * depend on showContact having run first.
     */
    private Account contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_detail_contact);

        setupToolbar();

        // The presenter must exist and have this view attached before handleIntent runs, because
        // the presenter answers through this view's methods.
        initPresenter();

        presenter.handleIntent(getIntent());
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return viewBannerAds;
    }

    private void setupToolbar() {
        // Binding has to happen before the toolbar is used below, because mToolbar stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        getSupportActionBar().a(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow behaves the same as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void showContact(Account contact) {
        this.contact = contact;
        tvDisplayName.setText(contact.getDisplayName());
        // The avatar is produced from the display name, not from an image stored for the contact.
        ViewUtils.loadAvatar(imvThumbnail, contact.getDisplayName());
        tvAddressMail.setText(contact.getEmail());
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        model = new DetailContactModel();
        presenter = new DetailContactPresenter(model);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this activity once the activity is destroyed.
        presenter.detachView();
    }

    @OnClick({R.id.imv_thumbnail, R.id.tv_address_mail, R.id.btn_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_thumbnail:
            case R.id.tv_address_mail:
                // Tapping the avatar or the address opens the composer with this contact as
                // recipient. The unlock flag is stored as true in Prefs before the screen starts,
                // the same as in the search branch.
                Prefs.put(this, "KEY_APP_IS_UNLOCKED", true);
                ComposeMailActivity.start(this, new EmailRecipient(contact.getEmail(), contact.getDisplayName()));
                break;
            case R.id.btn_search:
                Prefs.put(this, "KEY_APP_IS_UNLOCKED", true);
                Intent intent = new Intent(this, SearchMailOfAccountActivity.class);
                // The contact's address travels in an extra under this key, and
                // SearchMailOfAccountActivity reads it back in its onCreate.
                intent.putExtra("EXTRA_EMAIL_TO_SEARCH_MAILS_OF_ACCOUNT", contact.getEmail());
                startActivity(intent);
                break;
        }
    }
}
