/*
 * Inflates the search layout into this vertical LinearLayout and wires its controls to one
 * SearchViewListener. The text field, the search button and the keyboard search action each send
 * the text together with the search type from FirstConditionSearchView, the two toggles and the
 * folder. The toggles and the folder picker also send events of their own. This view implements
 * the FirstConditionSearchView callbacks, which pass on type changes and open or close the
 * more-conditions panel.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.emailapp.email.client.mail.R;

import app.emailclient.ImageLoader;

/**
 * The search bar of the mail list: the text, where to look for it (FirstConditionSearchView:
 * all, from, to, subject) and, under "more", unread only, flagged only and the folder searched.
 * Every change is told to the listener with the whole search state.
 */
public class SearchView extends LinearLayout implements FirstConditionSearchView.FirstConditionSearchListener {

    /**
     * The final view fields are found once in the constructor, after the inflate has put them
     * under this view.
     */
    private final EditText edtSearch;
    private final FirstConditionSearchView firstCondition;
    private final View moreConditionView;
    private final Button btnUnread;
    private final Button btnFlagged;
    private final Button btnFolder;

    /**
     * Null until setFolder is called, and while it is null the folder button does nothing.
     */
    private String folder;
    /**
     * Flipped by the unread button and read back through isSensitiveCase.
     */
    private boolean unreadOnly;
    /**
     * Flipped by the flagged button and read back through isMatchWholeWords.
     */
    private boolean flaggedOnly;
    private SearchViewListener listener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views directly under this view, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.baz_search_view, this, true);
        edtSearch = findViewById(R.id.edt_search);
        firstCondition = findViewById(R.id.first_condition_search_view);
        moreConditionView = findViewById(R.id.lnl_more_condition);
        btnUnread = findViewById(R.id.btn_unread);
        btnFlagged = findViewById(R.id.btn_flagged);
        btnFolder = findViewById(R.id.btn_folder);

        // Makes this view the receiver of the first-condition row's type selections and
        // more-condition clicks.
        firstCondition.setFirstConditionSearchListener(this);
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            if (listener != null) listener.onCancelSearch();
        });
        findViewById(R.id.btn_search).setOnClickListener(v -> {
            // Every listener call is guarded because the listener may be set after construction or
            // never set at all.
            if (listener != null) listener.onSearchRequested(getSearchString(), getSearchType(),
                    isSensitiveCase(), isMatchWholeWords(), folder);
        });
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is consumed. Other actions, and any action while there is
            // no listener, return false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                listener.onSearchFromKeyboard(getSearchString(), getSearchType(), isSensitiveCase(),
                        isMatchWholeWords(), folder);
                return true;
            }
            return false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the raw text rather than the trimmed getSearchString. For example, " foo "
                // arrives here with its spaces, but arrives as "foo" from the button or the
                // keyboard action.
                if (listener != null) listener.onSearchTextChanged(s.toString(), getSearchType(),
                        isSensitiveCase(), isMatchWholeWords(), folder);
            }
        });
        btnUnread.setOnClickListener(v -> {
            // Flips the value, then recolours the button, then notifies, so the listener sees the
            // new value.
            unreadOnly = !unreadOnly;
            showSelected(btnUnread, unreadOnly);
            if (listener != null) listener.onSearchEnabledChanged(unreadOnly);
        });
        btnFlagged.setOnClickListener(v -> {
            flaggedOnly = !flaggedOnly;
            showSelected(btnFlagged, flaggedOnly);
            if (listener != null) listener.onSwipeRefreshChanged(flaggedOnly);
        });
        btnFolder.setOnClickListener(v -> chooseFolder());
        // Starts both toggles in the unselected colour to match their false fields.
        showSelected(btnUnread, false);
        showSelected(btnFlagged, false);
    }

    private void showSelected(Button button, boolean selected) {
        button.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.blue : R.color.black_tex_3));
    }

    private void chooseFolder() {
        // Needs a folder already set and a FragmentActivity host whose fragment manager can show
        // the picker.
        if (folder == null || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        // The picker opens on the current folder. A pick updates the button text before the
        // listener hears of it.
        FolderSelector selector = FolderSelector.newInstance(folder);
        selector.setOnFolderSelectedListener(folderName -> {
            setFolder(folderName);
            if (listener != null) listener.onSearchTextUpdated(folderName);
        });
        selector.show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
    }

    @Override
    public void onSearchTypeSelected(int searchType) {
        if (listener != null) listener.onSearchTypeChanged(searchType);
    }

    @Override
    public void onMoreConditionClicked() {
        // Decides from the panel's current visibility, so GONE or INVISIBLE becomes VISIBLE with
        // the up arrow, and VISIBLE becomes GONE with the down arrow.
        boolean show = moreConditionView.getVisibility() != VISIBLE;
        moreConditionView.setVisibility(show ? VISIBLE : GONE);
        firstCondition.setArrowButtonDrawable(show ? R.drawable.baz_arrow_up_white : R.drawable.baz_arrow_down_white);
    }

    public void setListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public void clearInputFocus() {
        // Clears focus first and then hides the keyboard for the same field.
        edtSearch.clearFocus();
        ImageLoader.hideKeyboardFromView(getContext(), edtSearch);
    }

    public void setText(String text) {
        // setText triggers afterTextChanged, so text set from code also reaches the listener as
        // onSearchTextChanged.
        edtSearch.setText(text);
    }

    public String getSearchString() {
        return edtSearch.getText().toString().trim();
    }

    public int getSearchType() {
        return firstCondition.getSearchType();
    }

    /** Unread mails only. */
    public boolean isSensitiveCase() {
        return unreadOnly;
    }

    /** Flagged mails only. */
    public boolean isMatchWholeWords() {
        return flaggedOnly;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
        btnFolder.setText(folder);
    }

    public interface SearchViewListener {
        void onCancelSearch();

        void onSearchTextChanged(String key, int searchType, boolean sensitiveCase, boolean matchWholeWords, String folder);

        void onSearchFromKeyboard(String key, int searchType, boolean sensitiveCase, boolean matchWholeWords, String folder);

        void onSearchRequested(String key, int searchType, boolean sensitiveCase, boolean matchWholeWords, String folder);

        /** Unread only switched. */
        void onSearchEnabledChanged(boolean enable);

        /** Flagged only switched. */
        void onSwipeRefreshChanged(boolean enable);

        /** Another folder chosen. */
        void onSearchTextUpdated(String folder);

        void onSearchTypeChanged(int searchType);
    }
}
