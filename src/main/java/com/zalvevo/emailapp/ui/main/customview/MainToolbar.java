/*
 * Toolbar view that shows a main title, an optional second title line and four buttons. It
 * forwards filter, search and gift-ads clicks to a ToolbarListener that the host supplies. The
 * layout comes from getLayoutResource. MainToolbar_ViewBinding fills the @BindView fields and
 * routes all four button clicks to onViewClicked.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvevo.emailapp.constant.FilterType;
import com.zalvevo.emailapp.ui.customview.BaseConditionView;
import com.zalvevo.emailapp.ui.main.MainActivity;
import com.emailapp.email.client.mail.R;

public class MainToolbar extends BaseConditionView {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.lnl_title)
    LinearLayout lnlTitle;
    @BindView(R.id.btn_filter)
    ImageButton btnFilter;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;
    @BindView(R.id.btn_gift_ads)
    ImageButton btnGiftAds;
    @BindView(R.id.tool_bar_container)
    Toolbar toolBar;

    /**
     * Set in initView by casting the view's context, so the toolbar must be created with a
     * MainActivity context or the cast throws ClassCastException.
     */
    private MainActivity activity;

    public interface ToolbarListener {

        void onSearchClicked();

        void onGiftAdsClicked();

        void onFilterClicked();
    }

    /**
     * Must be set through setToolBarListener before the filter, search or gift-ads buttons are
     * clicked, because onViewClicked calls it directly.
     */
    private ToolbarListener toolbarListener;

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.baz_tool_bar_main;
    }

    @Override
    protected void initView() {
        activity = (MainActivity) getContext();
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void setSecondTitle(String secondTitle) {
        this.tvTitle2.setText(secondTitle);
        // A null or empty secondTitle both sets the text and hides the line, so callers can clear
        // it with either value.
        this.tvTitle2.setVisibility(TextUtils.isEmpty(secondTitle)? View.GONE : View.VISIBLE);
    }

    public void setFilterType(FilterType filterType) {
        // Visibility is decided before the switch; for ALL the line is hidden and its earlier text
        // stays in place. Example: FLAGGED shows the line with the flagged_mail string.
        this.tvTitle2.setVisibility(filterType == FilterType.ALL ? View.GONE : View.VISIBLE);
        switch (filterType) {
            case UN_READ:
                this.tvTitle2.setText(R.string.unread_mail);
                break;
            case FLAGGED:
                this.tvTitle2.setText(R.string.flagged_mail);
                break;
            case WITH_ATTACHMENTS:
                this.tvTitle2.setText(R.string.attach_mail);
                break;
            case ALL:
                break;
        }
    }

    public Toolbar getToolBar() { return this.toolBar; }

    public ImageButton getBtnGiftAds() {
        return this.btnGiftAds;
    }

    @OnClick({R.id.btn_back, R.id.btn_search, R.id.btn_gift_ads, R.id.btn_filter})
    public void onViewClicked(View view) {
        // The clicked view's id picks which listener callback runs.
        switch (view.getId()) {
            case R.id.btn_back:
                break;
            case R.id.btn_filter:
                toolbarListener.onFilterClicked();
                break;
            case R.id.btn_search:
                toolbarListener.onSearchClicked();
                break;
            case R.id.btn_gift_ads:
                toolbarListener.onGiftAdsClicked();
                break;
        }
    }

    public void setToolBarListener(ToolbarListener listener) {
        toolbarListener = listener;
    }
}
