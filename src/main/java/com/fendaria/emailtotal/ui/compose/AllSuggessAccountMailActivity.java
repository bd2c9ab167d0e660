/*
 * Lists the saved contacts sorted by name and returns the tapped one to the caller as a recipient
 * name and address. Contacts arrive from EmailRepository through a callback that fills two lists:
 * allContacts keeps the full set, and contacts holds what the adapter shows. A search view that
 * takes the place of the toolbar feeds onQueryChanged. That method rebuilds contacts from
 * allContacts by matching lowercased, normalized display info or email, then sorts and refreshes.
 * refreshContacts only sorts, so each caller updates the adapter itself.
 */
package com.fendaria.emailtotal.ui.compose;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResultCallback;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.compose.adapter.AllSuggestAccountAdapter;
import com.fendaria.emailtotal.ui.compose.customview.SearchViewCustom;

import app.email.dao.EmailRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.StringUtils;

public class AllSuggessAccountMailActivity extends BaseActivity implements AllSuggestAccountAdapter.OnSuggestItemClickListener,
        SearchViewCustom.SearchListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.rv_all_account)
    RecyclerView rvAllAccounts;
    private AllSuggestAccountAdapter contactAdapter;
    /**
     * The list the adapter is built over; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<Contact> contacts;
    /**
     * The unfiltered source for every search, so a later query can bring back contacts an earlier
     * one hid.
     */
    private List<Contact> allContacts;
    private LinearLayoutManager layoutManager;
    /**
     * The last query applied, stored after lowercasing and normalizing, and compared to skip
     * repeat work.
     */
    private String currentQuery;
    /**
     * Reusable buffer for matches, created on the first query.
     */
    private List<Contact> filteredContacts;

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    @BindView(R.id.my_search_view)
    SearchViewCustom mySearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_all_suggess_account_mail);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.title_contacts));
        setupViews();
    }

    private void setupViews() {
        layoutManager = new LinearLayoutManager(this);
        rvAllAccounts.setLayoutManager(layoutManager);
        rvAllAccounts.setHasFixedSize(true);
        contacts = new ArrayList<>();
        allContacts = new ArrayList<>();
        // The callback copies the result into both lists and sorts. It builds a new adapter only
        // if none exists; otherwise it hands contacts to setContacts. The adapter is also created
        // just below, so which branch runs depends on when the callback fires.
        EmailRepository.getInstance().loadContacts(new ResultCallback<List<Contact>>() {
            @Override
            public void accept(List<Contact> contactList) {
                contacts.clear();
                contacts.addAll(contactList);
                allContacts.clear();
                allContacts.addAll(contactList);
                refreshContacts();
                if (contactAdapter == null) {
                    contactAdapter = new AllSuggestAccountAdapter(AllSuggessAccountMailActivity.this, contacts);
                    contactAdapter.setListener(AllSuggessAccountMailActivity.this);
                } else {
                    contactAdapter.setContacts(contacts);
                }
            }
        });
        // Attached right away over the still-empty contacts list, so the RecyclerView has an
        // adapter before loading completes.
        contactAdapter = new AllSuggestAccountAdapter(this, contacts);
        contactAdapter.setListener(this);
        rvAllAccounts.setAdapter(contactAdapter);
        mySearchView.setItfMySearchViewListener(this);
        mySearchView.setHint(getString(R.string.hint_search));
        mySearchView.setIsDissmissDropdownListSuggess(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.baz_suggess_account_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter's listener so it no longer points at the destroyed activity.
        contactAdapter.setListener(null);
    }

    @Override
    protected ViewGroup getContainer() {
        return viewBannerAds;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            toggleSearch(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void toggleSearch(boolean b) {
        // Search mode makes the toolbar INVISIBLE, which keeps its space, while closing search
        // makes the search view GONE.
        mToolbar.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
        mySearchView.setVisibility(b ? View.VISIBLE : View.GONE);
        mySearchView.setSearchFocused(b);
    }

    @Override
    public void onItemClick(Contact item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // A blank name is sent as an empty string; the email is sent unchanged.
        String userName = "";
        if (!StringUtils.isBlank(item.name)) {
            userName = item.name;
        }
        bundle.putString("to_address_full_name", userName);
        bundle.putString("to_address", item.email);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClose(boolean dismiss) {
        toggleSearch(false);
    }

    @Override
    public void onQueryChanged(String newText) {
        // Stops early when isSameQuery judges the new text equal to the last applied query.
        if (StringUtils.isSameQuery(newText, currentQuery)) {
            return;
        }
        if(filteredContacts == null)
            filteredContacts = new ArrayList<>();
        filteredContacts.clear();
        // If either list is missing, the method returns after clearing filteredContacts and leaves
        // contacts unchanged.
        if(allContacts == null || contacts == null) {
            return;
        }
        // The query and both fields are lowercased and normalized, so the match is a
        // case-insensitive substring test; for example, the query an matches the display info
        // Dana.
        newText = StringUtils.normalize(newText.toLowerCase());
        for(int i = 0; i < allContacts.size(); i++) {
            String displayName = StringUtils.normalize(allContacts.get(i).getDisplayInfo().toLowerCase());
            String email = StringUtils.normalize(allContacts.get(i).email.toLowerCase());
            if(displayName.contains(newText) || email.contains(newText)) {
                filteredContacts.add(allContacts.get(i));
            }
        }
        // Refills contacts in place with the matches, then sorts them; resetAlphabet runs before
        // the full refresh.
        contacts.clear();
        contacts.addAll(filteredContacts);
        refreshContacts();
        contactAdapter.resetAlphabet();
        contactAdapter.notifyDataSetChanged();
        currentQuery = newText;
    }

    @Override
    public void onSubmit(int i) {

    }

    /**
     * Sorts contacts in place by display info, ignoring case, so bob comes before Carl; it does
     * not notify the adapter.
     */
    private void refreshContacts() {
        Collections.sort(contacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact c1, Contact c2) {
                String displayName1 = c1.getDisplayInfo();
                String displayName2 = c2.getDisplayInfo();
                return displayName1.compareToIgnoreCase(displayName2);
            }
        });
    }
}
