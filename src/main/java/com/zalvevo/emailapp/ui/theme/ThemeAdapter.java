/*
 * Shows a list of themes in a RecyclerView, one inflated item per theme. Each item shows the
 * theme's thumbnail, plus a selection cover only when the theme is marked selected. The adapter
 * keeps the caller's list reference rather than a copy, so flag changes the caller makes to those
 * Theme objects appear after a notify call. Each holder remembers the theme last bound to it, and
 * a click on its container hands that theme to the registered listener, if any.
 */
package com.zalvevo.emailapp.ui.theme;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.data.model.Theme;
import com.emailapp.email.client.mail.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "ThemeAdapter";

    private Context context;
    private ArrayList<Theme> themes;

    public ThemeAdapter(Context context, ArrayList<Theme> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baz_item_theme, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.bindTheme(themes.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return themes != null ? themes.size() : 0;
    }

    public void setOnThemeSelectedListener(OnThemeSelectedListener listener) {
        this.listener = listener;
    }

    private OnThemeSelectedListener listener;

    public interface OnThemeSelectedListener {
        void onThemeSelected(Theme selectedTheme);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_theme)
        ImageView imvTheme;

        @BindView(R.id.imv_cover_select)
        ImageView imvCoverSelect;

        private Theme theme;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cv_container)
        void onClick(View v) {
            if (v.getId() == R.id.cv_container) {
                // Clicks made before a listener is set are ignored.
                if (listener != null) {
                    listener.onThemeSelected(theme);
                }
            }
        }

        private void bindTheme(Theme theme) {
            // Stored so onClick reports the theme this recycled holder currently shows.
            this.theme = theme;
            imvTheme.setImageDrawable(ContextCompat.getDrawable(context, this.theme.getThumbResId()));
            imvCoverSelect.setVisibility(theme.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

}
