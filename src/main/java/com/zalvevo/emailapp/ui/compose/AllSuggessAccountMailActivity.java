/*
 * A contact picker for the compose screen. It loads contacts from ContactRepository and shows them
 * sorted by sort key. Searching filters them by name or address, ignoring case and diacritics.
 * Choosing one returns its name and address with RESULT_OK. allAccountsCopy holds the full list,
 * while allAccounts is what the adapter shows and is rewritten in place on each query.
 */
package com.zalvevo.emailapp.ui.compose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvevo.emailapp.data.local.ContactRepository;
import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.ui.compose.adapter.AllSuggestAccountAdapter;
import com.zalvevo.emailapp.ui.compose.customview.SearchViewCustom;
import com.emailapp.email.client.mail.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllSuggessAccountMailActivity extends BaseActivity implements AllSuggestAccountAdapter.OnSuggestionClickListener, SearchViewCustom.SearchListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.rv_all_suggess)
    RecyclerView rvAllAccounts;

    @BindView(R.id.mySearchView)
    SearchViewCustom mySearchView;

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    private LinearLayoutManager layoutManager;

    /**
     * The displayed list, passed to the adapter and filtered in place.
     */
    private List<EmailRecipient> allAccounts;

    /**
     * The unfiltered list. Every search starts from it, so a query can both narrow and widen the
     * results.
     */
    private List<EmailRecipient> allAccountsCopy;

    private List<EmailRecipient> matchedAccounts;

    /**
     * Stored in normalized form after a search runs, and compared with the next query to skip
     * repeats.
     */
    private String lastQuery;

    private AllSuggestAccountAdapter accountAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_all_suggess_account_mail);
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
        setupViews();
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return viewBannerAds;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        accountAdapter.setOnSuggestionClickListener(null);
    }

    @Override
    public void onAccountSelected(EmailRecipient result) {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        // An empty string is sent instead of null or an empty name when the contact has none.
        bundle.putString("to_address_full_name", !StringUtils.isEmpty(result.name) ? result.name : "");
        bundle.putString("to_address", result.address);
        returnIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void setSearchMode(boolean active) {
        // INVISIBLE keeps the toolbar's layout space, while the search view uses GONE when it is
        // hidden.
        mToolbar.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
        mySearchView.setVisibility(active ? View.VISIBLE : View.GONE);
        mySearchView.setKeyboardVisible(active);
    }

    private void setupViews() {
        layoutManager = new LinearLayoutManager(this);
        rvAllAccounts.setLayoutManager(layoutManager);
        rvAllAccounts.setHasFixedSize(true);
        allAccounts = new ArrayList<>();
        allAccountsCopy = new ArrayList<>();
        // If this callback runs before the adapter is created below, the adapter it builds is
        // replaced on the next lines over the same filled list. If it runs later, it takes the
        // else branch. Either order ends with a populated adapter.
        ContactRepository.getInstance().getContacts(new Consumer<List<EmailRecipient>>() {
            @Override
            public void accept(List<EmailRecipient> localContacts) {
                allAccounts.clear();
                allAccounts.addAll(localContacts);
                allAccountsCopy.clear();
                allAccountsCopy.addAll(localContacts);
                sortAccounts();
                if (accountAdapter == null) {
                    accountAdapter = new AllSuggestAccountAdapter(AllSuggessAccountMailActivity.this, allAccounts);
                    accountAdapter.setOnSuggestionClickListener(AllSuggessAccountMailActivity.this);
                } else {
                    accountAdapter.setSuggestions(allAccounts);
                }
            }

        });
        accountAdapter = new AllSuggestAccountAdapter(this, allAccounts);
        accountAdapter.setOnSuggestionClickListener(this);
        rvAllAccounts.setAdapter(accountAdapter);
        mySearchView.setItfMySearchViewListener(this);
        mySearchView.setHint(getString(R.string.hint_search));
        mySearchView.setIsDissmissDropdownListSuggess(true);
    }

    private void sortAccounts() {
        Collections.sort(allAccounts, new Comparator<EmailRecipient>() {

            @Override
            public int compare(EmailRecipient d1, EmailRecipient d2) {
                // The comparison ignores case, so "alice" sorts before "Bob".
                return d1.getSortKey().compareToIgnoreCase(d2.getSortKey());
            }
        });
    }

    @Override
    public void onQueryChanged(String query) {
        // A query equal to the previous one skips the rebuild.
        if (StringUtils.isSameQuery(query, lastQuery)) {
            return;
        }
        if (matchedAccounts == null) {
            matchedAccounts = new ArrayList<>();
        }
        matchedAccounts.clear();
        if (allAccountsCopy == null || allAccounts == null) {
            return;
        }
        // The query is lowercased and then normalized, matching how names and addresses are
        // prepared below, so the substring tests compare like with like.
        String queryNoDiacritic = StringUtils.normalize(query.toLowerCase());
        for (int i = 0; i < allAccountsCopy.size(); i++) {
            String fullName = StringUtils.normalize(allAccountsCopy.get(i).getSortKey().toLowerCase());
            String address = StringUtils.normalize(allAccountsCopy.get(i).address.toLowerCase());
            // An empty query is contained in every string, so clearing the search restores the
            // whole list.
            if (fullName.contains(queryNoDiacritic) || address.contains(queryNoDiacritic)) {
                matchedAccounts.add(allAccountsCopy.get(i));
            }
        }
        allAccounts.clear();
        allAccounts.addAll(matchedAccounts);
        sortAccounts();
        accountAdapter.clearLastLetter();
        // A full refresh is needed because the list was rebuilt and re-sorted.
        accountAdapter.notifyDataSetChanged();
        lastQuery = queryNoDiacritic;
    }

    @Override
    public void onCloseSearch(boolean zeroResultsFound) {
        setSearchMode(false);
    }

    @Override
    public void onSearchAction(int id) {

    }
}
