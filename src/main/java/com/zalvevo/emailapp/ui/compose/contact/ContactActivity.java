/*
 * Lets the user pick a contact and returns it to the calling screen. On every resume it loads
 * recipients from ContactRepository and rebuilds two lists: the main list, which has a letter side
 * bar, and a search results list. A tap in either list finishes the activity with RESULT_OK and
 * the extras to_address_full_name and to_address. The search bar swaps the toolbar and main list
 * for the search view and results list. Each query filters the full set into the results list and
 * sorts it by display name. The empty view follows whichever list is showing.
 */
package com.zalvevo.emailapp.ui.compose.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvevo.emailapp.data.local.ContactRepository;
import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.ui.compose.contact.core.adapter.ContactListAdapter;
import com.zalvevo.emailapp.ui.compose.contact.core.adapter.ContactSearchAdapter;
import com.zalvevo.emailapp.ui.compose.contact.core.view.SideBarOverlayFactory;
import com.zalvevo.emailapp.ui.compose.contact.core.view.SideBarView;
import com.zalvevo.emailapp.ui.compose.customview.SearchViewCustom;
import com.zalvevo.emailapp.util.StringUtils;
import com.emailapp.email.client.mail.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactActivity extends BaseActivity implements SearchViewCustom.SearchListener {

    // region // Variables
    private List<EmailRecipient> filteredContacts;

    /**
     * Holds the full loaded set. It backs the main list and is the source that every search
     * filters.
     */
    private List<EmailRecipient> contacts;
    /**
     * Backs the search adapter. After a load it equals the full set, but after a query it holds
     * only the sorted matches.
     */
    private List<EmailRecipient> allContacts;
    /**
     * Stores the query after lowercasing and normalizing, while the next call compares against the
     * raw text. So typing "Ann" twice runs the filter both times, because "Ann" differs from the
     * stored "ann".
     */
    private String lastQuery;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.lst_search)
    ListView lst_search;
    // endregion

    @BindView(R.id.my_search_view)
    SearchViewCustom mySearchView;

    @BindView(R.id.contactlistView)
    ListView contactListView;

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    // region/////////// View ///////////
    @BindView(R.id.ll_empty_view_container)
    View viewEmpty;
    @BindView(R.id.fl_ads_container)
    FrameLayout emptyAds;

    // endregion

    private ContactListAdapter contactListAdapter;
    /**
     * Stays null until the first load finishes, and onQueryChanged ignores input until then.
     */
    private ContactSearchAdapter searchAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.baz_activity_contact);

        initInstances(savedInstanceState);

    }

    @Override
    protected ViewGroup getBannerAdsContainer() {
        return viewBannerAds;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Contacts are reloaded on every resume. This replaces both adapters and resets the search
        // results to the full set.
        calculateTotalContactFromRequest();
    }

    private void calculateTotalContactFromRequest() {
        ContactRepository.getInstance().loadContacts(new Consumer<List<EmailRecipient>>() {
            @Override
            public void accept(List<EmailRecipient> list) {
                updateContacts(list);
            }
        });
    }

    private void updateContacts(List<EmailRecipient> objects) {
        // Both lists are cleared and refilled in place rather than replaced, so any other
        // reference to them sees the new data.
        allContacts.clear();
        allContacts.addAll(objects);

        contacts.clear();
        contacts.addAll(objects);

        // New adapters are built on each load rather than updating the old ones.
        contactListAdapter = new ContactListAdapter(this, contacts);
        contactListView.setAdapter(contactListAdapter);

        searchAdapter = new ContactSearchAdapter(this, allContacts);
        lst_search.setAdapter(searchAdapter);

        // The empty view is decided on the freshly loaded set, which at this point both lists
        // share.
        if (allContacts.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

    }




    /**
     * Must run before the first onResume, because it creates the lists that updateContacts clears.
     * onCreate calls it, so the lifecycle order guarantees this.
     */
    public void initInstances(Bundle savedInstanceState) {

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.title_contacts));

        contactListView = (ListView) findViewById(R.id.contactlistView);
        final SideBarView sideBarView = (SideBarView) findViewById(R.id.letterSideBarView);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay starts invisible and is handed to the side bar together with the list that
        // the side bar scrolls.
        TextView overlayTextView = (TextView) SideBarOverlayFactory.createOverlay(inflater, windowManager);

        overlayTextView.setVisibility(View.INVISIBLE);

        sideBarView.setListView(contactListView);
        sideBarView.setTextView(overlayTextView);


        //search view
        mySearchView.setItfMySearchViewListener(this);
        mySearchView.setHint(getString(R.string.hint_search));
        mySearchView.setIsDissmissDropdownListSuggess(true);

        // Created before any load, so callbacks that arrive later always find non-null lists.
        allContacts = new ArrayList<>();
        contacts = new ArrayList<>();
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // A blank or missing full name is sent as an empty string. The email is passed
                // through unchanged.
                EmailRecipient contact = (EmailRecipient) adapterView.getItemAtPosition(position);
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("to_address_full_name",
                        !StringUtils.isEmpty(contact.fullName) ? contact.fullName : "");
                data.putString("to_address", contact.email);
                intent.putExtras(data);
                ContactActivity.this.setResult(Activity.RESULT_OK, intent);
                ContactActivity.this.finish();
            }
        });

        lst_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Returns the same result shape as the main list, using the item taken from the
                // search adapter.
                EmailRecipient contact = (EmailRecipient) adapterView.getItemAtPosition(position);
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("to_address_full_name",
                        !StringUtils.isEmpty(contact.fullName) ? contact.fullName : "");
                data.putString("to_address", contact.email);
                intent.putExtras(data);
                ContactActivity.this.setResult(Activity.RESULT_OK, intent);
                ContactActivity.this.finish();
            }
        });

        //hide ll_empty_view_container
        viewEmpty.setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.baz_suggess_account_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search action only switches the screen into search mode. Filtering starts when the
        // query changes.
        if (id == R.id.action_search) {
            setSearchMode(true);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Search mode hides the toolbar and main list and shows the search view, keyboard and results
     * list. Passing false reverses each of these.
     */
    private void setSearchMode(boolean isSearchMode) {
        mToolbar.setVisibility(isSearchMode ? View.INVISIBLE : View.VISIBLE);
        mySearchView.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        mySearchView.setKeyboardVisible(isSearchMode);

        rlContact.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        lst_search.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);

        // The empty view follows the list that will be visible: the search results in search mode,
        // and the full set otherwise.
        if (isSearchMode) {
            if (allContacts.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        } else {
            if (contacts.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }


    }

    @Override
    public void onQueryChanged(String query) {

        // Skips the work when nothing has been loaded yet or the text matches the stored query.
        if (StringUtils.isEqual(query, lastQuery) || searchAdapter == null) {
            return;
        }

        if (filteredContacts == null) {
            filteredContacts = new ArrayList<>();
        }

        // The previous matches are dropped on every run, so the filter always starts from the full
        // set in contacts.
        filteredContacts.clear();

        if (contacts == null || allContacts == null) {
            return;
        }

        // search algorithm
        query = StringUtils.normalize(query.toLowerCase());
        // A contact matches if its normalized lowercase display name or email contains the query.
        // For example, "Ann" becomes "ann" and matches the name "Joanna". An empty query matches
        // every contact.
        for (int i = 0; i < contacts.size(); i++) {
            String name = StringUtils.normalize(
                    contacts.get(i).getDisplayName().toLowerCase());
            String email = StringUtils.normalize(
                    contacts.get(i).email.toLowerCase());
            if (name.contains(query) || email.contains(query)) {
                filteredContacts.add(contacts.get(i));
            }
        }
        // The matches replace the search results in place and are sorted before the adapter is
        // refreshed.
        allContacts.clear();
        allContacts.addAll(filteredContacts);
        sortContacts();
        searchAdapter.updateData(allContacts);
        lastQuery = query;

        if (allContacts.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

    }




    @Override
    public void onCloseSearch(boolean isHide) {
        setSearchMode(false);
    }

    @Override
    public void onSearchAction(int action) {

    }

    /**
     * Sorts only the search results, case-insensitively by display name. The main list keeps the
     * order the repository returned.
     */
    private void sortContacts() {
        Collections.sort(allContacts, new Comparator<EmailRecipient>() {
            @Override
            public int compare(EmailRecipient contact1, EmailRecipient contact2) {
                return compareContacts(contact1, contact2);
            }

            public int compareContacts(EmailRecipient contact1, EmailRecipient contact2) {
                return contact1.getDisplayName().compareToIgnoreCase(contact2.getDisplayName());
            }
        });
    }

    /**
     * Mirrors the empty view's visibility, so showEmptyView and hideEmptyView change the view only
     * on a real switch.
     */
    private boolean emptyShown = false;

    public void showEmptyView() {
        if (emptyShown) {
            return;
        }
        emptyShown = true;
        viewEmpty.setVisibility(View.VISIBLE);

    }

    public void hideEmptyView() {
        if (!emptyShown) {
            return;
        }
        emptyShown = false;
        viewEmpty.setVisibility(View.GONE);
    }


}
