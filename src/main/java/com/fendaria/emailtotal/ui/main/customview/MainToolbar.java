/*
 * A toolbar view for the main screen. It shows a title, an optional second title, and back, filter
 * and search buttons. It casts its hosting Context to MainActivity when its views are set up, and
 * it sends back taps to that activity. Filter and search taps go to a ToolBarListener, which the
 * owner provides through setToolBarListener. The second title is shown or hidden by either
 * setFilterType or setSecondTitle; whichever runs last wins.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.common.FilterType;
import com.fendaria.emailtotal.ui.customview.BaseCustomView;
import com.fendaria.emailtotal.ui.main.MainActivity;

public class MainToolbar extends BaseCustomView {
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
    @BindView(R.id.tool_bar_container)
    Toolbar toolBar;

    /**
     * Null until setToolBarListener is called; onViewClicked uses it without a check.
     */
    private ToolBarListener toolBarListener;
    private MainActivity activity;

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.baz_tool_bar_main;
    }

    @Override
    protected void onInitViews() {
        // Precondition: the view must be inflated inside a MainActivity, or this cast throws
        // ClassCastException.
        activity = (MainActivity) getContext();
    }

    public Toolbar getToolBar() {
        return toolBar;
    }

    /**
     * Back passes the tap to the activity's back handling. Filter and search need
     * setToolBarListener first, or the call throws NullPointerException.
     */
    @OnClick({R.id.btn_back, R.id.btn_filter, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                break;
            case R.id.btn_filter:
                toolBarListener.onFilterClick();
                break;
            case R.id.btn_search:
                toolBarListener.onSearchClick();
                break;
        }
    }

    public void setFilterType(FilterType filterType) {
        // ALL hides the second title. Any other value shows it, for example UN_READ shows the
        // unread_mail string under the main title.
        tvTitle2.setVisibility(filterType == FilterType.ALL ? GONE : VISIBLE);
        // A value that no case below matches leaves tvTitle2 visible with whatever text it had
        // before.
        switch (filterType) {
            case UN_READ:
                tvTitle2.setText(R.string.unread_mail);
                break;
            case FLAGGED:
                tvTitle2.setText(R.string.flagged_mail);
                break;
            case WITH_ATTACHMENTS:
                tvTitle2.setText(R.string.attach_mail);
                break;
        }
    }

    public void setSecondTitle(String title) {
        tvTitle2.setText(title);
        // Null or "" hides the line, so passing an empty title clears the second title completely.
        tvTitle2.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setToolBarListener(ToolBarListener toolBarListener) {
        this.toolBarListener = toolBarListener;
    }

    /**
     * The owner implements this to react to the filter and search buttons.
     */
    public interface ToolBarListener {
        void onFilterClick();

        void onSearchClick();
    }
}
