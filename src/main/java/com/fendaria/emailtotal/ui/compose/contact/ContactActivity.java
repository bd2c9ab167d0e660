/*
 * Lets the user pick a contact as an email recipient. Each onResume loads the contacts from
 * EmailRepository into two lists. allContacts backs the full list with its letter sidebar.
 * displayedContacts backs the search list, and any earlier query is applied again. The toolbar
 * search item switches to search mode. There, onQueryChanged keeps the contacts whose name or
 * email contains the query and sorts them. Tapping a row in either list returns the name and
 * address as RESULT_OK extras and closes the screen. isEmptyShown makes showEmptyView and
 * showContactList act only when the state changes.
 */
package com.fendaria.emailtotal.ui.compose.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.compose.contact.core.view.SideBarView;
import com.fendaria.emailtotal.ui.compose.customview.SearchViewCustom;

import adapters.ContactAdapter;
import adapters.SearchAdapter;

import io.reactivex.functions.Consumer;

import views.ViewFactory;

import app.email.dao.EmailRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.StringUtils;

public class ContactActivity extends BaseActivity implements SearchViewCustom.SearchListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.lst_search)
    ListView lst_search;
    @BindView(R.id.my_search_view)
    SearchViewCustom mySearchView;
    @BindView(R.id.contactlistView)
    ListView contactListView;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;
    @BindView(R.id.ll_empty_view_container)
    View viewEmpty;
    @BindView(R.id.fl_ads_container)
    FrameLayout emptyAds;

    private ContactAdapter contactAdapter;
    private SearchAdapter searchAdapter;
    /**
     * SearchAdapter is built on this same list object, so it is filled and sorted in place and
     * never replaced.
     */
    private List<Contact> displayedContacts;
    /**
     * The full, unfiltered load result, used by ContactAdapter and as the source for every search.
     */
    private List<Contact> allContacts;
    /**
     * A scratch list for one search pass, created the first time it is needed.
     */
    private List<Contact> matchedContacts;
    /**
     * Stores the normalized, lowercased query. It is used to skip repeated queries and to apply
     * the search again after a reload.
     */
    private String lastQuery;
    /**
     * Starts false, matching onCreate, which hides viewEmpty.
     */
    private boolean isEmptyShown = false;

    @Override
    public void onSubmit(int position) {

    }

    /**
     * Closing the search view always returns to the normal contact list.
     */
    @Override
    public void onClose(boolean isOpen) {

        setSearchMode(false);
    }

    @Override
    public void onQueryChanged(String text) {

        // If the text equals the last applied query, nothing has changed and the filter is not run
        // again.
        if (StringUtils.isSame(text, lastQuery)) {
            return;
        }

        // Before the first load there is no search adapter. The query is dropped and lastQuery
        // stays unchanged.
        if (searchAdapter == null) {
            return;
        }
        if (matchedContacts == null) {
            matchedContacts = new ArrayList<>();
        }

        // Cleared before the null check, so matches from an earlier query are never reused.
        matchedContacts.clear();

        if (allContacts == null || displayedContacts == null) {
            return;
        }

        // The query and both fields get the same lowercasing and normalizing, so the match is a
        // case-insensitive substring test. For example, the query "ann" matches a display name
        // "Joanne". An empty query matches every contact, because contains("") is always true.
        String query = StringUtils.normalize(text.toLowerCase());

        for (int i = 0; i < allContacts.size(); i++) {

            String name = StringUtils.normalize(allContacts.get(i).getDisplayInfo().toLowerCase());
            String email = StringUtils.normalize(allContacts.get(i).email.toLowerCase());

            if (name.contains(query) || email.contains(query)) {
                matchedContacts.add(allContacts.get(i));
            }
        }

        // Copied into the list the search adapter already holds, instead of pointing the adapter
        // at a new list.
        displayedContacts.clear();
        displayedContacts.addAll(matchedContacts);

        sortContacts();

        searchAdapter.updateData(displayedContacts);

        // The normalized form is what gets stored, not the raw text that was typed.
        lastQuery = query;

        if (displayedContacts.size() == 0) {
            showEmptyView();
        } else {
            showContactList();
        }
    }

    /**
     * Gives BaseActivity the bottom banner frame as this screen's container.
     */
    @Override
    protected ViewGroup getContainer() {
        return viewBannerAds;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_contact);
        // Must run before any bound view field is used below.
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

        // Looks up the same view that ButterKnife already bound to this field.
        contactListView = (ListView) findViewById(R.id.contactlistView);
        SideBarView sidebar = (SideBarView) findViewById(R.id.letterSideBarView);

        // The overlay text view starts hidden. It is handed to the sidebar together with the
        // contact list it belongs to.
        TextView tvDialog = (TextView) ViewFactory.createOverlayTextView(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                (WindowManager) getSystemService(Context.WINDOW_SERVICE));
        tvDialog.setVisibility(View.INVISIBLE);
        sidebar.setListView(contactListView);
        sidebar.setTextView(tvDialog);

        mySearchView.setItfMySearchViewListener(this);
        mySearchView.setHint(getString(R.string.hint_search));
        mySearchView.setIsDissmissDropdownListSuggess(true);

        // Created empty here so setSearchMode and onQueryChanged can read them before the first
        // load fills them.
        displayedContacts = new ArrayList<>();
        allContacts = new ArrayList<>();

        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The empty string stands in for a missing name, and the address key always
                // carries the contact's email. The caller reads both keys from the result bundle.
                Contact contact = (Contact) adapterView.getItemAtPosition(position);

                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("to_address_full_name", !StringUtils.isEmpty(contact.name) ? contact.name : "");
                bundle.putString("to_address", contact.email);
                returnIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        // Search results return exactly the same extras as the full list.
        lst_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Contact contact = (Contact) adapterView.getItemAtPosition(position);

                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("to_address_full_name", !StringUtils.isEmpty(contact.name) ? contact.name : "");
                bundle.putString("to_address", contact.email);
                returnIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        // Hidden at start, in line with isEmptyShown being false.
        viewEmpty.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.baz_suggess_account_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            setSearchMode(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps the toolbar and the full list for the search view and the search list. In search mode,
     * emptiness is judged on displayedContacts. Otherwise it is judged on allContacts.
     */
    private void setSearchMode(boolean active) {
        mToolbar.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
        mySearchView.setVisibility(active ? View.VISIBLE : View.GONE);
        mySearchView.setSearchFocused(active);
        rlContact.setVisibility(active ? View.GONE : View.VISIBLE);
        lst_search.setVisibility(active ? View.VISIBLE : View.GONE);

        if (active) {
            if (displayedContacts.size() == 0) {
                showEmptyView();
            } else {
                showContactList();
            }
        } else {
            if (allContacts.size() == 0) {
                showEmptyView();
            } else {
                showContactList();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so both lists and both adapters are rebuilt each time the screen
        // comes back.
        EmailRepository.getInstance().loadContacts(new Consumer<List<Contact>>() {
            @Override
            public void accept(List<Contact> contacts) {
                // Both lists start as the same unfiltered result. The search list narrows only
                // when a query is applied.
                displayedContacts.clear();
                displayedContacts.addAll(contacts);

                allContacts.clear();
                allContacts.addAll(contacts);

                contactAdapter = new ContactAdapter(ContactActivity.this, allContacts);
                contactListView.setAdapter(contactAdapter);

                searchAdapter = new SearchAdapter(ContactActivity.this, displayedContacts);
                lst_search.setAdapter(searchAdapter);

                // A reload keeps the active search applied to the refreshed contacts.
                String query = lastQuery;
                // lastQuery is cleared first. Otherwise onQueryChanged would see the same text and
                // skip applying it again.
                lastQuery = null;
                if (query != null) {
                    onQueryChanged(query);
                }

                // Runs after the query is applied again, so an empty filtered result shows the
                // empty view.
                if (displayedContacts.size() == 0) {
                    showEmptyView();
                } else {
                    showContactList();
                }
            }
        });
    }

    /**
     * Sorts in place by display info, ignoring case. For example, "bob" comes before "Carl" even
     * though 'C' is less than 'b' in plain character order.
     */
    private void sortContacts() {
        Collections.sort(displayedContacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact lhs, Contact rhs) {
                return lhs.getDisplayInfo().compareToIgnoreCase(rhs.getDisplayInfo());
            }
        });
    }

    public void showContactList() {

        // Nothing to do if the empty view is already hidden.
        if (!isEmptyShown) {
            return;
        }

        isEmptyShown = false;
        viewEmpty.setVisibility(View.GONE);

    }

    public void showEmptyView() {

        if (isEmptyShown) {
            return;
        }

        isEmptyShown = true;

        viewEmpty.setVisibility(View.VISIBLE);

        // The empty-state ad frame is refreshed only when the empty view changes from hidden to
        // shown, not on every call.
        updateBanner(emptyAds);

    }
}
