/*
 * Hosts a pager of DownloadAttachmentFragment pages over the attachment list of the mail passed in
 * the intent, and keeps the toolbar title on the current file's name. The opening attachment is
 * found by id, or appended when the list does not hold it. Fragments report finished downloads
 * through onAttachmentDownloaded and can show, hide or toggle the toolbar. All of this works on
 * the attachments list built in onCreate.
 */
package com.fendaria.emailtotal.ui.detail.attachment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the attachments of one mail (extra SELECTED_EMAIL), starting at CURR_ATTACH_FILE.
 * Each page downloads its file into the download folder when it comes into view.
 */
public class DownloadAttachmentActivity extends BaseActivity {

    private Toolbar toolbar;
    private FrameLayout bannerContainer;
    /**
     * The same list object as email.attachFiles when that is non-null, so the append in onCreate
     * and the stored paths also change the mail handed to each fragment.
     */
    private List<EmailAttachmentFile> attachments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_download_attachment);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        bannerContainer = findViewById(R.id.view_banner_ads_bottom);

        final Email email = getIntent().getParcelableExtra("SELECTED_EMAIL");
        EmailAttachmentFile current = getIntent().getParcelableExtra("CURR_ATTACH_FILE");
        attachments = email.attachFiles != null ? email.attachFiles : new ArrayList<>();
        // Matches by id. With ids a, b and c and current b, the position is 1.
        int position = indexOf(current);
        if (position < 0) {
            // An attachment that is not found becomes the last page so it can still be shown.
            attachments.add(current);
            position = attachments.size() - 1;
        }

        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int index) {
                return DownloadAttachmentFragment.newInstance(attachments.get(index), email);
            }

            @Override
            public int getCount() {
                return attachments.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                setTitle(attachments.get(index).getName());
            }
        });
        pager.setCurrentItem(position, false);
        // Sets the first title directly instead of relying on the page listener for the opening
        // page.
        setTitle(attachments.get(position).getName());
    }

    private int indexOf(EmailAttachmentFile attachment) {
        for (int i = 0; i < attachments.size(); i++) {
            // Entries with a null id never match. An attachment whose own id is null is never
            // found, so onCreate appends it and its downloaded path is never stored.
            if (attachments.get(i).id != null && attachments.get(i).id.equals(attachment.id)) {
                return i;
            }
        }
        return -1;
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void toggleToolbar() {
        if (toolbar.getVisibility() == View.VISIBLE) {
            hideToolbar();
        } else {
            showToolbar();
        }
    }

    /**
     * Keeps the saved path on this screen's copy of the attachment, so paging back to it shows
     * the file.
     */
    public void onAttachmentDownloaded(EmailAttachmentFile attachment, String filePath) {
        int index = indexOf(attachment);
        if (index >= 0) {
            attachments.get(index).setPathDownloaded(filePath);
        }
    }

    @Override
    protected ViewGroup getContainer() {
        return bannerContainer;
    }
}
