/*
 * Row of search-scope buttons (all, from, to, subject) plus a more-conditions button. It keeps the
 * chosen scope as an int code and restyles the four scope buttons so that only the chosen one has
 * the blue border and text. Selections and taps on the more-conditions button are reported to a
 * FirstConditionSearchListener. The layout comes from getLayoutResource, and onInitViews applies
 * the starting style.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.ui.customview.BaseCustomView;

public class FirstConditionSearchView extends BaseCustomView {
    @BindView(R.id.btn_all)
    Button btnAll;
    @BindView(R.id.btn_from)
    Button btnFrom;
    @BindView(R.id.btn_to)
    Button btnTo;
    @BindView(R.id.btn_subject)
    Button btnSubject;
    @BindView(R.id.btn_more_condition)
    ImageButton btnMoreCondition;

    // 0: all, 1: from, 2: to, 3: subject
    private int searchType = 0;
    /**
     * Must be set before any scope button is pressed, because those branches call it directly;
     * only the more-conditions branch checks for null.
     */
    FirstConditionSearchListener listener;

    public FirstConditionSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.baz_first_condition_search_view;
    }

    @Override
    protected void onInitViews() {

        updateButtonStates();
    }

    /**
     * Each button is checked against its own code, so code 2 highlights btnTo and resets the other
     * three.
     */
    private void updateButtonStates() {
        styleButton(btnAll, searchType == 0);
        styleButton(btnTo, searchType == 2);
        styleButton(btnFrom, searchType == 1);
        styleButton(btnSubject, searchType == 3);
    }

    private void styleButton(Button button, boolean selected) {
        // Resources come from the application instance, not from this view's context.
        Resources resources = BaseApplication.getInstance().getResources();
        if (selected) {
            button.setBackground(resources.getDrawable(R.drawable.baz_retangle_blue_border_selector));
            button.setTextColor(resources.getColor(R.color.blue));
        } else {
            button.setBackground(resources.getDrawable(R.drawable.baz_retangle_transparent_light_selector));
            button.setTextColor(resources.getColor(R.color.dark));
        }
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * res must be a drawable resource id.
     */
    public void setArrowButtonDrawable(int res) {
        btnMoreCondition.setImageDrawable(getResources().getDrawable(res));
    }

    @OnClick({R.id.btn_subject, R.id.btn_all, R.id.btn_from, R.id.btn_to, R.id.btn_more_condition})
    public void onViewClicked(View btn) {
        switch (btn.getId()) {
            case R.id.btn_all:
                searchType = 0;
                listener.onSearchTypeSelected(0);
                break;
            case R.id.btn_to:
                searchType = 2;
                listener.onSearchTypeSelected(2);
                break;
            case R.id.btn_from:
                searchType = 1;
                listener.onSearchTypeSelected(1);
                break;
            case R.id.btn_subject:
                searchType = 3;
                listener.onSearchTypeSelected(3);
                break;
            case R.id.btn_more_condition:
                if (listener != null) {
                    listener.onMoreConditionClicked();
                }
                break;
        }

        updateButtonStates();
    }

    public void setFirstConditionSearchListener(FirstConditionSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Restyles the buttons without notifying the listener. A code outside 0 to 3, such as 5,
     * leaves all four buttons unhighlighted.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
        updateButtonStates();
    }

    /**
     * Gets the scope code (0 all, 1 from, 2 to, 3 subject) and taps on the more-conditions button.
     */
    public interface FirstConditionSearchListener {
        void onSearchTypeSelected(int searchType);

        void onMoreConditionClicked();
    }
}
