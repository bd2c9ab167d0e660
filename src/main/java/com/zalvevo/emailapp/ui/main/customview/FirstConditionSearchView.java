/*
 * Shows a row of search-scope buttons (all, from, to, subject) plus a more-conditions button, and
 * keeps the chosen scope as an int in searchType. A tap on a scope button stores its code, reports
 * it through the listener and restyles the row. The more-conditions button only notifies the
 * listener. setSearchType changes the scope from code without notifying anyone, and refreshButtons
 * derives every button's style from searchType.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvevo.emailapp.BaseApplication;
import com.zalvevo.emailapp.ui.customview.BaseConditionView;
import com.emailapp.email.client.mail.R;

/**
 * Custom view for first condition search.
 */

public class FirstConditionSearchView extends BaseConditionView {

    public interface SearchConditionListener {
        void onSearchTypeChanged(int type);

        void onMoreConditionClicked();
    }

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

    /**
     * Set through setFirstConditionSearchListener; only the more-conditions branch checks it for
     * null.
     */
    SearchConditionListener listener;

    // 0 = all, 1 = from, 2 = to, 3 = subject
    private int searchType = 0;

    public FirstConditionSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a drawable resource id and loads it from this view's resources.
     */
    public void setArrowButtonDrawable(int resId){
        btnMoreCondition.setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * Styles the row from the starting searchType of 0, so All appears selected.
     */
    @Override
    protected void onInit() {
        refreshButtons();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.baz_first_condition_search_view;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * Updates the highlight without calling the listener; a value outside 0 to 3 leaves every
     * button unselected.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
        refreshButtons();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Example: tapping btn_to sets searchType to 2 and reports 2, and refreshButtons then
            // highlights only btnTo.
            case R.id.btn_all:
                searchType = 0;
                listener.onSearchTypeChanged(searchType);
                break;
            case R.id.btn_to:
                searchType = 2;
                listener.onSearchTypeChanged(searchType);
                break;
            case R.id.btn_from:
                searchType = 1;
                listener.onSearchTypeChanged(searchType);
                break;
            case R.id.btn_subject:
                searchType = 3;
                listener.onSearchTypeChanged(searchType);
                break;

            // Leaves searchType unchanged; refreshButtons still runs below, but the styling stays
            // the same.
            case R.id.btn_more_condition:
                if (listener != null) {
                    listener.onMoreConditionClicked();
                }
                break;

            default:
                break;
        }
        refreshButtons();
    }

    private void refreshButtons() {
        // Each button is compared with searchType on its own, so exactly one is highlighted when
        // the value is 0 to 3.
        styleButton(btnAll, searchType == 0);

        styleButton(btnTo, searchType == 2);
        styleButton(btnFrom, searchType == 1);
        styleButton(btnSubject, searchType == 3);
    }

    private void styleButton(Button button, boolean selected) {
        // Resources come from the application instance rather than the view's context. Selected
        // buttons get the blue border and blue text; the others get the transparent selector and
        // dark text.
        Resources resources = BaseApplication.getInstance().getResources();
        if (selected) {
            button.setBackground(resources.getDrawable(R.drawable.baz_retangle_blue_border_selector));
            button.setTextColor(resources.getColor(R.color.blue));
        } else {
            button.setBackground(resources.getDrawable(R.drawable.baz_retangle_transparent_light_selector));
            button.setTextColor(resources.getColor(R.color.dark));
        }
    }


    public void setFirstConditionSearchListener(SearchConditionListener listener) {
        this.listener = listener;
    }
}
