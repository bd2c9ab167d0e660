/*
 * Shows the current account's email and its stored signature, and lets the user edit the signature
 * in a dialog. Tapping the signature row opens ChangeSignatureDialog, filled with the cached text.
 * Saving writes the new value through AccountManager and then reloads both labels from
 * AccountManager, so the screen shows what the store returns rather than the raw dialog text.
 */
package com.fendaria.emailtotal.ui.setting.signature;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.BaseActivity;

import app.email.dao.AccountManager;
import app.emailclient.ImageLoader;

/*

Màn Thêm chữ ký
 */
public class SignatureActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.tv_your_mail)
    TextView tvYourMail;
    @BindView(R.id.tv_your_signature)
    TextView tvYourSignature;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    /**
     * Last signature read by loadAccountInfo; it becomes the dialog's starting text.
     */
    private String signature;

    static void refreshSignatureView(SignatureActivity activity) {
        activity.loadAccountInfo();
    }

    @Nullable
    @Override
    protected ViewGroup getContainer() {
        // Supplies the bottom banner frame to BaseActivity.
        return viewBannerAds;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_signature);
        // Binding must come before setSupportActionBar and loadAccountInfo, since both use bound
        // views.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.action_add_your_signature));
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        tvYourMail.setText(AccountManager.getCurrentAccount().getAccountEmail());

        signature = AccountManager.getCurrentSignature();

        // getCurrentSignature must return non-null here; an empty string shows the no-signature
        // message instead of blank text.
        if (!signature.isEmpty()) {
            tvYourSignature.setText(signature);
        } else {
            tvYourSignature.setText(getString(R.string.msg_no_signature));
        }
    }

    //Show dialog change signature
    private void showChangeSignatureDialog() {
        ChangeSignatureDialog changeSignatureDialog = ChangeSignatureDialog.newInstance(signature);
        changeSignatureDialog.setSaveListener(new ChangeSignatureDialog.SaveListener() {
            @Override
            public void onSave(String newSignature) {
                // The value is stored first and the view refreshed second, so loadAccountInfo
                // reads the new value back.
                AccountManager.setSignature(newSignature);
                refreshSignatureView(SignatureActivity.this);
            }
        });
        ImageLoader.showFragmentDialog(this, changeSignatureDialog, "ChangeSignatureDialog");
    }

    @OnClick(R.id.lnl_signature)
    void onClick(View view) {
        // Only the signature row is wired to this handler.
        switch (view.getId()) {
            case R.id.lnl_signature:
                showChangeSignatureDialog();
                break;
        }
    }

}
