/*
 * Builds a pager of mail detail fragments over the mail ids passed in the start intent and opens
 * it at the requested id. The adapter, the page listener, markRead and the menu all read the
 * shared mailIds list and folderName, so onCreate fills both before it attaches the pager. Reply,
 * reply all and forward start the composer on the mail of the current page, and openContacts
 * starts the contact screen. Ad connectivity changes reported by BaseActivity are passed on to an
 * optional PageStateListener.
 */
package com.fendaria.emailtotal.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.compose.ForwardActivity;
import com.fendaria.emailtotal.ui.compose.ReplyActivity;
import com.fendaria.emailtotal.ui.detail.contact.DetailContactActivity;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.email.dao.EmailRepository;
import app.emailclient.ActivityUtils;
import contactmodel.ContactDataSource;
import email.EmailFolderApi;
import mail.detail.MailDetailFragment;

/**
 * Shows one mail of a list and pages to the next and previous ones of the ids it was started with
 * (LIST_MAILS_ID, comma separated; PASS_EMAIL_ID_IN_REALM is the one shown first). Each mail that
 * comes into view is marked read on the device and on the server.
 */
public class MailDetailActivity extends BaseActivity {

    private ViewPager pager;
    private FrameLayout bannerContainer;
    /**
     * Ids in page order. After onCreate the list holds at least the id the screen was opened with.
     */
    private List<String> mailIds;
    private String folderName;
    private PageStateListener pageStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_mail_detail);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        bannerContainer = findViewById(R.id.view_banner_ads_bottom);
        pager = findViewById(R.id.view_pager);

        Intent intent = getIntent();
        String currentId = intent.getStringExtra("PASS_EMAIL_ID_IN_REALM");
        folderName = intent.getStringExtra("pass_email_folder_name");
        String ids = intent.getStringExtra("LIST_MAILS_ID");
        // A missing or empty extra gives an empty list, and "a,b,c" gives three pages. The
        // ArrayList copy is needed because Arrays.asList is fixed-size and the next step may clear
        // and add to it.
        mailIds = TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
        // When the opening id is not among the ids, the pager falls back to that single mail, so
        // indexOf below always finds it.
        if (!mailIds.contains(currentId)) {
            mailIds.clear();
            mailIds.add(currentId);
        }

        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Fragments are created per position on demand, and the state adapter may destroy
                // off-screen ones and keep only their saved state.
                return MailDetailFragment.newInstance(mailIds.get(position), folderName);
            }

            @Override
            public int getCount() {
                return mailIds.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markRead(mailIds.get(position));
            }
        });
        // Index of the opening id, which is 0 when the list was reduced to that one id.
        int position = mailIds.indexOf(currentId);
        pager.setCurrentItem(position, false);
        // Covers the mail that is opened first; pages reached by swiping are handled by the page
        // listener above.
        markRead(currentId);
    }

    /**
     * Reads the stored row and, when it is unread, writes it back read and marks it seen on the
     * server.
     */
    private void markRead(String emailId) {
        // The result arrives in the callback. A missing row or a mail that is already read leads
        // to no server call, so coming back to a page sends nothing again.
        EmailRepository.getInstance().loadEmailById(emailId, folderName, email -> {
            if (email != null && email.isUnRead) {
                // Cleared before the server call so that the object passed to moveEmail carries
                // the read state.
                email.isUnRead = false;
                EmailFolderApi.moveEmail(email, ActivityUtils.createCallback(Email.class),
                        ActivityUtils.createCallback(Email.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.baz_menu_mail_detail, menu);
        return true;
    }

    /** Reply (type_repty_mail 1), reply all (2) and forward open the composer on the mail shown. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any other item, such as home, falls through to the base class.
        if (id != R.id.action_reply && id != R.id.action_reply_all && id != R.id.action_forward) {
            return super.onOptionsItemSelected(item);
        }
        // Sets the shared unlock flag before starting the next screen, as openContacts does too.
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        Intent intent = new Intent(this, id == R.id.action_forward ? ForwardActivity.class : ReplyActivity.class);
        // Uses the mail of the page shown now, which is not necessarily the one opened first.
        intent.putExtra("pass_email_id", mailIds.get(pager.getCurrentItem()));
        intent.putExtra("pass_email_folder_name", folderName);
        // Forward also gets 1, because only reply all maps to 2.
        intent.putExtra("type_repty_mail", id == R.id.action_reply_all ? 2 : 1);
        startActivity(intent);
        return true;
    }

    public void setPageStateListener(PageStateListener listener) {
        this.pageStateListener = listener;
    }

    @Override
    public void onAdStateChanged(boolean isConnected, boolean isInitialState) {
        super.onAdStateChanged(isConnected, isInitialState);
        if (pageStateListener != null) {
            pageStateListener.onNetworkStateChanged(isConnected);
        }
    }

    /**
     * Opens the contact screen of an address shown in the mail.
     */
    public void openContacts(String displayName, String emailAddress) {
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        Intent intent = new Intent(this, DetailContactActivity.class);
        intent.putExtra(ContactDataSource.EXTRA_CONTACT_NAME, displayName);
        intent.putExtra(ContactDataSource.EXTRA_CONTACT_EMAIL, emailAddress);
        startActivity(intent);
    }

    @Override
    protected ViewGroup getContainer() {
        // Hands BaseActivity the bottom banner container found in onCreate.
        return bannerContainer;
    }

    public interface PageStateListener {
        void onRefresh();

        void onNetworkStateChanged(boolean isOnline);
    }
}
