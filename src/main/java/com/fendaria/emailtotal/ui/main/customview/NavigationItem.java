/*
 * A single row in the navigation menu, made of an icon and a text label. onReadAttributes takes
 * the icon, title and tint resources from the XML attributes, and onInitViews applies any that
 * were set. After that, selection drives the colours: setSelected calls invalidate, which gives a
 * selected row the current theme's colour and an unselected row gray text with no icon filter.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.ThemeObj;
import com.fendaria.emailtotal.ui.customview.BaseCustomView;

import theme.ThemeRepository;

public class NavigationItem extends BaseCustomView {
    @BindView(R.id.nav_icon)
    ImageView navIcon;
    @BindView(R.id.nav_text)
    TextView navText;
    /**
     * -1 means no icon was given; the same sentinel is used for tintRes.
     */
    private int iconRes;
    private String title;
    private int tintRes;

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRes = -1;
        title = "";
        tintRes = -1;
    }

    public NavigationItem(Context context) {
        super(context);
        iconRes = -1;
        title = "";
        tintRes = -1;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.baz_item_navigation;
    }

    @Override
    protected void onReadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationItem, 0, 0);
        try {
            // Indices 0, 1 and 2 must match the order of the entries in R.styleable.NavigationItem.
            // If that order changes, the wrong attributes are read.
            iconRes = typedArray.getResourceId(0, -1);
            // TypedArray.getString returns null when the attribute is missing. So title can become
            // null here despite the "" set in the constructors.
            title = typedArray.getString(1);
            tintRes = typedArray.getResourceId(2, -1);
        } finally {
            // The TypedArray is recycled even if a read throws, because it is a pooled resource.
            typedArray.recycle();
        }
    }

    @Override
    protected void onInitViews() {
        // If any step throws, for example because a resource id does not resolve, the steps after
        // it are skipped and the row keeps its default look.
        try {
            if (iconRes != -1) {
                navIcon.setImageDrawable(getResources().getDrawable(iconRes));
            }
            if (tintRes != -1) {
                navIcon.setColorFilter(getResources().getColor(tintRes));
            }
            navText.setText(title);
        } catch (Exception ex) {
            return;
        }
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        ThemeObj theme = ThemeRepository.getCurrentTheme();
        if (isSelected()) {
            final int color = ContextCompat.getColor(getContext(), theme.getIdColor());
            navIcon.setColorFilter(color);
            navText.setTextColor(color);
        } else {
            // An unselected row loses any tint set from XML or through setTint, because its colour
            // filter is cleared here.
            navIcon.clearColorFilter();
            navText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
        }
    }

    /**
     * -1 is ignored, so callers can pass the same "none" sentinel used for iconRes.
     */
    public void setNavIcon(int id) {
        if (id != -1) {
            navIcon.setImageResource(id);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Calling invalidate here applies the selected or unselected colours right away.
        invalidate();
    }

    public void setTint(int id) {
        if (id != -1) {
            navIcon.setColorFilter(getResources().getColor(id));
        }
    }

    public void setTitle(String title) {
        // Stored as well as displayed, so getTitle() returns the new value.
        this.title = title;
        navText.setText(title);
    }
}
