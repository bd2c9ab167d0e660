/*
 * Search bar built from an inflated layout holding a text field, a left button and a close button,
 * which reports to a SearchListener. Each text change is forwarded as onQueryChanged. The keyboard
 * search action and the left button both submit through submitQuery. The close button first
 * empties the field; once the field is already empty, it hides the keyboard and asks the listener
 * to close the search. Every setVisibility call also clears the text.
 */
package com.zalvevo.emailapp.ui.compose.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;

public class SearchViewCustom extends RelativeLayout implements View.OnClickListener {

    private ImageButton leftButton;
    private ImageButton closeButton;
    private EditText searchInput;
    private LayoutInflater inflater;
    private View rootView;

    /**
     * Null until setItfMySearchViewListener is called; every callback path checks it, so events
     * before then are dropped.
     */
    private SearchListener listener;

    private Context context;
    private boolean initialized = true;

    public SearchViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initView();
    }

    /**
     * Setting text only when it is non-empty avoids firing the text watcher, and with it
     * onQueryChanged, when there is nothing to clear.
     */
    public void clearInput() {
        String queryInput = searchInput.getText().toString();
        if (!StringUtils.isEmpty(queryInput)) {
            searchInput.setText("");
        }
    }

    /**
     * Clearing the text here fires onQueryChanged with an empty string if the field held text.
     */
    public void setHint(String hint) {
        searchInput.setText("");
        searchInput.setHint(hint);
        searchInput.requestFocus();
    }

    public void setKeyboardVisible(boolean visible) {
        if (visible) {
            searchInput.requestFocus();
            ViewUtils.showKeyboard(context, searchInput);
        } else {
            ViewUtils.hideKeyboard(context);
        }
    }

    public String getQuerySearch() {
        return searchInput.getText().toString();
    }

    public EditText getSearchView() {
        return searchInput;
    }

    /**
     * Any show or hide clears the query through clearInput.
     */
    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        clearInput();
    }

    public void initView() {
        initialized = true;
        // Because attachToRoot is true, rootView is this view itself, so its click listener covers
        // the whole bar; taps on it reach onClick, whose switch acts only on the two button ids.
        rootView = inflater.inflate(R.layout.baz_search_view_layout, this, true);
        // init view
        searchInput = (EditText) rootView.findViewById(R.id.edt_search);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        leftButton = (ImageButton) rootView.findViewById(R.id.img_left);
        // register event
        closeButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes only the search action; other editor actions go on to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitQuery();
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        onViewReady();
    }

    /**
     * The keyboard is hidden only when a listener is present, and onSearchAction is called with
     * the mode 1.
     */
    public void submitQuery() {
        if (listener != null) {
            hideKeyboard();
            listener.onSearchAction(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // queryInput keeps the text from before clearing, so the second check sees the old
                // value: with text "abc" the first tap only clears, and the next tap, on an empty
                // field, closes the search.
                String queryInput = searchInput.getText().toString();
                if (!queryInput.isEmpty()) {
                    // setText also fires the text watcher, so the listener can get
                    // onQueryChanged("") from there as well as from the call below.
                    searchInput.setText("");
                    if (listener != null) {
                        listener.onQueryChanged("");
                    }
                }
                if (StringUtils.isEmpty(queryInput)) {
                    if (listener != null) {
                        ViewUtils.hideKeyboardFrom(context, searchInput);
                        listener.onCloseSearch(true);
                    }
                }
                break;
            case R.id.img_left:
                // A tap that ViewUtils.isDoubleClick reports as a double click is ignored.
                if (ViewUtils.isDoubleClick()) {
                    return;
                }
                submitQuery();
                break;
        }
    }

    public void hideKeyboard() {
        ViewUtils.hideKeyboardFrom(context, searchInput);
    }

    public void setItfMySearchViewListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Empty hook run as the last step of initView; an override sees all views and listeners
     * already set up.
     */
    public void onViewReady() {
    }

    public void setIsDissmissDropdownListSuggess(boolean onDismiss) {
    }

    public interface SearchListener {

        abstract void onSearchAction(int mode);

        abstract void onQueryChanged(String query);

        void onCloseSearch(boolean isCloseSearchView);
    }
}
