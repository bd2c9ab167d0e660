/*
 * RecyclerView adapter that shows each ThemeObj as a preview image with a selection marker. It
 * keeps the caller's list by reference, so selection flags changed on that list appear after a
 * notifyDataSetChanged call. Each holder remembers the theme it last bound and passes it to the
 * single registered ThemeSelectListener when its container is clicked.
 */
package com.fendaria.emailtotal.ui.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.ThemeObj;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String logTag = "ThemeAdapter";

    private Context context;
    private ArrayList<ThemeObj> themes;
    private ThemeSelectListener listener;

    public ThemeAdapter(Context context, ArrayList<ThemeObj> themes) {
        this.context = context;
        this.themes = themes;
    }

    public void setListener(ThemeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return themes != null ? themes.size() : 0;
    }

    /**
     * The cast works because onCreateViewHolder only ever creates MyViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).bindTheme(themes.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the right layout params. attachToRoot is false
        // because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baz_item_theme, parent, false);
        return new MyViewHolder(view);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Updated on every bind, so a recycled holder reports the theme it currently shows, not
         * the first one it held.
         */
        private ThemeObj theme;

        @BindView(R.id.imv_cover_select)
        ImageView imvCoverSelect;

        @BindView(R.id.img_theme)
        ImageView imvTheme;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindTheme(ThemeObj theme) {
            this.theme = theme;
            // getIdPreview is used as a drawable resource id and is resolved with the adapter's
            // context.
            imvTheme.setImageDrawable(ContextCompat.getDrawable(context, this.theme.getIdPreview()));
            // GONE also removes the marker from layout when the theme is not selected.
            imvCoverSelect.setVisibility(theme.isSelect() ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.cv_container)
        void onClick(View v) {
            // Clicks before setListener is called are ignored.
            if(v.getId() == R.id.cv_container && listener !=null) {
                listener.onThemeSelected(theme);
            }
        }
        
    }

    public interface ThemeSelectListener {
        void onThemeSelected(ThemeObj theme);
    }
}
