package com.fendaria.emailtotal.ui.base;

import static org.junit.Assert.assertEquals;

import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a paged mail list: a loading row while the next page loads, a retry row once it
 * failed, and a footer on the last mail of a short (last) page.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailPagingAdapterTest {

    private static final int ITEM = 0, LOADING = 1, FOOTER = 2, RETRY = 3;

    @Test
    public void statusRowAndFooterFollowTheLoad() {
        List<Email> mails = new ArrayList<>();
        for (int i = 0; i < 16; i++) mails.add(new Email("id" + i));
        MailAdapter adapter = new MailAdapter(mails, null);
        assertEquals(16, adapter.getItemCount());
        assertEquals(FOOTER, adapter.getItemViewType(15));

        adapter.onLoadError();
        assertEquals("an error with no load running is ignored", 16, adapter.getItemCount());

        adapter.showLoading();
        assertEquals(17, adapter.getItemCount());
        assertEquals(ITEM, adapter.getItemViewType(15));
        assertEquals(LOADING, adapter.getItemViewType(16));

        adapter.onLoadError();
        assertEquals(RETRY, adapter.getItemViewType(16));

        adapter.showLoading();
        adapter.onLoadFinished();
        assertEquals(16, adapter.getItemCount());
    }
}
