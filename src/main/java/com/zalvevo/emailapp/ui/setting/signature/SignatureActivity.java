/*
 * Shows the current account's email address and saved signature, with a row that opens
 * SignatureDialog to edit the signature. The signature is read from AccountLocalStore when the
 * screen is created. Each edit reported by the dialog is saved to the store first, and then the
 * screen reads the store again, so the text shown and the signatureText field match what was
 * stored.
 */
package com.zalvevo.emailapp.ui.setting.signature;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.tv_your_mail)
    TextView tvYourMail;
    @BindView(R.id.tv_your_signature)
    TextView tvYourSignature;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    private String signatureText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_signature);
        // Binding must follow setContentView, so that the toolbar and text views exist when the
        // fields are filled.
        ButterKnife.bind(this);
    
        a(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        // The toolbar's back arrow acts like the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        i().a(getString(R.string.action_add_your_signature));

        showSignatureInfo();
    }

    @Override
    protected ViewGroup getBannerAdsContainer() {
        // Gives the base activity the frame that holds the bottom banner ad.
        return viewBannerAds;
    }

    private void showSignatureInfo() {
        tvYourMail.setText(AccountLocalStore.getCurrentAccount().getEmail());
        // Cached so the dialog opens filled with the text last read from the store.
        signatureText = AccountLocalStore.getSignature();

        // An empty signature shows a placeholder message instead of blank text.
        if (!signatureText.isEmpty()) {
            tvYourSignature.setText(signatureText);
        } else {
            tvYourSignature.setText(getString(R.string.msg_no_signature));
        }
    }

    @OnClick
    void onClick(View view) {
        // The binding attaches this method only to the signature row, and the id check ignores
        // anything else.
        if (view.getId() == R.id.lnl_signature) {
            showSignatureDialog();
        }
    }

    private void showSignatureDialog() {
        SignatureDialog dialog = SignatureDialog.newInstance(signatureText);
        dialog.setSignatureChangeListener(new SignatureDialog.SignatureChangeListener() {
            @Override
            public void onSignatureChanged(String s) {
                // Saving first and then reloading makes the screen show what the store now holds,
                // not the raw value from the dialog.
                AccountLocalStore.saveSignature(s);
                showSignatureInfo();
            }
        });
        // The dialog is shown under the tag ChangeSignatureDialog.
        ViewUtils.showDialog(this, dialog, "ChangeSignatureDialog");
    }
}
