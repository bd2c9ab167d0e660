/*
 * Screen that shows the available themes in a three-column grid and saves the choice only when the
 * done menu item is pressed. Tapping a theme clears every other theme's flag and toggles the
 * tapped one, so at most one theme in the list is marked. Done saves that theme's index, or -1 if
 * the last tap deselected it, and sets RESULT_OK only when some theme was tapped. It then sets the
 * unlock flag and finishes. The bottom banner frame is given as the container.
 */
package com.fendaria.emailtotal.ui.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.ThemeObj;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.utility.SharedPreference;

import theme.ThemeRepository;

import java.util.ArrayList;

public class ThemeStoreActivity extends BaseActivity implements ThemeAdapter.ThemeSelectListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.rv_theme)
    RecyclerView rvTheme;

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;
    private ThemeAdapter themeAdapter;
    private ArrayList<ThemeObj> themes;
    private ThemeObj selectedTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_theme);
        // This must run after setContentView, otherwise the bound views cannot be found.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // setSupportActionBar was called just above, so the action bar is present here.
        getSupportActionBar().setTitle(getString(R.string.title_themes));
        setupRecyclerView();
        initExtras();
    }

    @Override
    protected ViewGroup getContainer() {
        return viewBannerAds;
    }

    private void initExtras() {

    }

    private void setupRecyclerView() {
        rvTheme.setNestedScrollingEnabled(true);
        // The adapter receives this same list, so setSelect calls in onThemeSelected show up in
        // the grid.
        themes = ThemeRepository.getThemes();
        themeAdapter = new ThemeAdapter(this, themes);
        themeAdapter.setListener(this);
        rvTheme.setAdapter(themeAdapter);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvTheme.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.baz_theme_store_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done) {
            Intent replyIntent = new Intent();
            if (selectedTheme != null) {
                // Example: tapping the third theme once saves 2. Tapping it again deselects it and
                // saves -1.
                ThemeRepository.saveSelectedThemeIndex(selectedTheme.isSelect() ? themes.indexOf(selectedTheme) : -1);
                // If no theme was ever tapped, no result is set and the caller gets the default
                // cancelled result.
                setResult(RESULT_OK, replyIntent);

            }
            SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", true);
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onThemeSelected(ThemeObj theme) {
        selectedTheme = theme;

        // The other flags are cleared first, so the toggle below decides the final state. With A
        // marked, tapping B clears A and sets B, and tapping B again leaves nothing marked.
        for (ThemeObj themeObj : themes) {
            if (themeObj != selectedTheme) {
                themeObj.setSelect(false);
            }
        }
        selectedTheme.setSelect(!selectedTheme.isSelect());
        // A full refresh is used because up to two rows change: the one cleared and the one
        // toggled.
        themeAdapter.notifyDataSetChanged();
    }
}
