/*
 * Shows one contact's details and offers two follow-up actions: composing a mail to it, or
 * searching mails of its address. onCreate inflates the layout, binds the views, then builds the
 * model and presenter in onSetup and hands the presenter the launching Intent. The presenter talks
 * back through showContact, which stores the Account that both click paths read. Until showContact
 * has run, account is null, so a click before then throws. onDestroy detaches the presenter
 * attached in onSetup.
 */
package com.fendaria.emailtotal.ui.detail.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import contactmodel.ContactDataSource;
import contactpresenter.DetailContactPresenter;
import contactview.DetailContactView;
import app.emailclient.ImageLoader;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.compose.ComposeMailActivity;
import com.fendaria.emailtotal.ui.detail.contact.search.SearchMailOfAccountActivity;
import com.utility.SharedPreference;

public class DetailContactActivity extends BaseActivity implements DetailContactView{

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

    private DetailContactPresenter presenter;
    private ContactDataSource model;
    private Account account;

    private void initToolbar() {
        // Binding happens here, so every @BindView field, mToolbar included, is filled before the
        // next line uses it.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }
    
    /**
     * The thumbnail and the address text both open the composer, and the search button opens the
     * account search. The same flag is written true before either launch.
     */
    @OnClick({R.id.imv_thumbnail, R.id.tv_address_mail, R.id.btn_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_thumbnail:
            case R.id.tv_address_mail:
                SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
                // Builds the recipient from the stored account's email and display info, which
                // showContact must have set.
                ComposeMailActivity.start(this, new Contact(account.getAccountEmail(), account.getDisplayInfo()));
                break;

            case R.id.btn_search:
                SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
                Intent intent = new Intent(this, SearchMailOfAccountActivity.class);
                // This extra key must match the one SearchMailOfAccountActivity reads in its
                // onCreate.
                intent.putExtra("EXTRA_EMAIL_TO_SEARCH_MAILS_OF_ACCOUNT", account.getAccountEmail());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_detail_contact);
        initToolbar();
        // onSetup must come before the next line, because it creates the presenter that
        // loadContact runs on.
        onSetup();
        presenter.loadContact(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected ViewGroup getContainer() {
        // Gives BaseActivity the bottom banner frame as this screen's container.
        return viewBannerAds;
    }

    @Override
    public void onSetup() {
        super.onSetup();
        model = new ContactDataSource();
        presenter = new DetailContactPresenter(model);
        presenter.attachView(this);
    }

    @Override
    public void showContact(Account acc) {
        // Kept in a field because onClick reads it later to build the compose contact or the
        // search extra.
        account = acc;
        tvDisplayName.setText(account.getDisplayInfo());
        ImageLoader.setThumbnailLetter(imvThumbnail, account.getDisplayInfo());
        tvAddressMail.setText(account.getAccountEmail());
    }
}
