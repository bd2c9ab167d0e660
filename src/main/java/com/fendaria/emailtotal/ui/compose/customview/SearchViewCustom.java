/*
 * A search bar that inflates its own layout into itself and forwards input to an optional
 * SearchListener. Every text change reports the full query through onQueryChanged. The keyboard's
 * search action and the left button both hide the keyboard and call onSubmit(1). The close button
 * works in two steps: a tap on a non-empty field only clears it, and a tap on an empty field hides
 * the keyboard and calls onClose(true). When no listener is set, these callbacks are skipped, and
 * submitSearch also leaves the keyboard open.
 */
package com.fendaria.emailtotal.ui.compose.customview;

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

import com.emailapp.email.client.mail.R;

import app.emailclient.ImageLoader;
import utils.StringUtils;

public class SearchViewCustom extends RelativeLayout implements View.OnClickListener {

  private Context context;
  private ImageButton closeButton;
  private EditText searchInput;
  private LayoutInflater inflater;
  private SearchListener listener;
  private ImageButton leftButton;
  private View rootView;
  private boolean initialized = true;

  public SearchViewCustom(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflater = LayoutInflater.from(context);
    this.context = context;
    initViews();
  }

  public void hideKeyboard() {
    ImageLoader.hideKeyboardFromView(context,searchInput);
  }

  public void initViews() {
    initialized = true;
    // With attachToRoot true, inflate returns this layout itself, so rootView is this view with
    // the inflated children added to it.
    rootView = inflater.inflate(R.layout.baz_search_view_layout, this, true);
    searchInput = (EditText) rootView.findViewById(R.id.edt_search);
    closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
    leftButton = (ImageButton) rootView.findViewById(R.id.img_left);
    closeButton.setOnClickListener(this);
    leftButton.setOnClickListener(this);
    rootView.setOnClickListener(this);
    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          submitSearch();
          // Only the search action is consumed. Returning false for other actions leaves them to
          // the default editor handling.
          return true;
        }
        return false;
      }
    });
    searchInput.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {

      }

      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        if (listener != null) {
          // This also fires for programmatic clears, such as setText("") in setHint, clearIfEmpty
          // and the close button.
          listener.onQueryChanged(s.toString());
        }
      }
    });
    // An empty hook called after all wiring is done, which a subclass can override.
    onViewsReady();
  }

  public void onViewsReady() {

  }

  public void clearIfEmpty() {
    // The field is cleared only when it holds text, so an empty field gets no setText call.
    if (!StringUtils.isEmpty(searchInput.getText().toString())) {
      searchInput.setText("");
    }
  }

  public void submitSearch() {
    if (listener != null) {
      hideKeyboard();
      listener.onSubmit(1);
    }
  }

  public void setSearchFocused(boolean hasFocus) {
    if (hasFocus) {
      searchInput.requestFocus();
      ImageLoader.requestFocusAndShowKeyboard(context, searchInput);
    } else {
      ImageLoader.hideKeyboard(context);
    }
  }

  public String getQuerySearch() {
    return searchInput.getText().toString();
  }

  public EditText getSearchView() {
    return searchInput;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_close:
        final String query = searchInput.getText().toString();
        // For a query such as "abc", the first tap clears the field. The listener then receives ""
        // twice, once from the text watcher and once here. onClose is not called because query
        // still holds "abc".
        if (!query.isEmpty()) {
          searchInput.setText("");
          if (listener != null) {
            listener.onQueryChanged("");
          }
        }
        if (StringUtils.isEmpty(query)) {
          if (listener != null) {
            ImageLoader.hideKeyboardFromView(context,searchInput);
            listener.onClose(true);
          }
        }
        break;

      case R.id.img_left:
        // Rapid repeated taps on the left button are ignored, so one burst submits only once.
        if (ImageLoader.isFastDoubleClick()) {
          return;
        }
        submitSearch();
        break;
    }
  }

  public void setHint(String query) {
    // Clearing the text fires onQueryChanged(""), and the field takes focus without showing the
    // keyboard.
    searchInput.setText("");
    searchInput.setHint(query);
    searchInput.requestFocus();
  }

  public void setItfMySearchViewListener(SearchListener listener1) {
    listener = listener1;
  }

  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Every visibility change, whether showing or hiding, also empties the search field.
    clearIfEmpty();
  }

  public void setIsDissmissDropdownListSuggess(boolean isDissmissDropdownListSuggess) {
  }

  public interface SearchListener {
    void onQueryChanged(String query);

    void onSubmit(int action);

    void onClose(boolean hasline);
  }
}
