/*
 * Theme picker screen that loads the theme list, shows it in a three-column grid and acts as the
 * adapter's selection listener. Tapping a theme clears every other theme's flag and toggles the
 * tapped one, so at most one theme is selected. Tapping the selected theme again deselects it. The
 * done action saves the choice and closes the screen.
 */
package com.zalvevo.emailapp.ui.theme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvevo.emailapp.data.model.Theme;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.emailapp.email.client.mail.R;
import com.prefs.Prefs;

import java.util.ArrayList;

public class ThemeStoreActivity extends BaseActivity implements ThemeAdapter.OnThemeSelectedListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.rv_theme)
    RecyclerView rvTheme;

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    private ThemeAdapter adapter;
    private ArrayList<Theme> themes;
    private Theme selectedTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_theme);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.title_themes));
        setupRecyclerView();

        setupBannerAds();
    }

    private void setupBannerAds() {
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return viewBannerAds;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.baz_theme_store_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            Intent resultData = new Intent();
            if (selectedTheme != null){
                // Saves the chosen theme's position, or -1 when the last tapped theme was toggled
                // off. For example, tapping the third theme once saves 2, and tapping it twice
                // saves -1. RESULT_OK is set only after some theme was tapped.
                ThemeManager.saveSelectedIndex((selectedTheme.isSelected()) ? themes.indexOf(selectedTheme) : -1);
                setResult(RESULT_OK, resultData);
            }
            // Written whenever done is pressed, whether or not a theme was chosen.
            Prefs.put(this, "KEY_APP_IS_UNLOCKED", Boolean.valueOf(true));

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onThemeSelected(Theme selectedTheme) {
        this.selectedTheme = selectedTheme;
        for (Theme theme : themes) {
            // This is an identity comparison: only the tapped object keeps its flag, so the toggle
            // below reads its previous state.
            if (theme != this.selectedTheme) {
                theme.setSelected(false);
            }
        }
        this.selectedTheme.setSelected(!this.selectedTheme.isSelected());
        // Full refresh because both the previously selected item and the newly selected item may
        // change.
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        rvTheme.setNestedScrollingEnabled(true);
        themes = ThemeManager.loadThemes();
        adapter = new ThemeAdapter(this, themes);
        adapter.setOnThemeSelectedListener(this);
        rvTheme.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvTheme.setLayoutManager(layoutManager);
    }
}
