/*
 * Navigation row showing an icon and a label, set from XML attributes or setters, whose colors
 * follow its selected state. readAttributes stores the icon, title and tint resource ids, and
 * initView applies them to the bound views. invalidate recolors the row: a selected row uses the
 * current theme's primary color, and an unselected one clears the icon filter and shows dark gray
 * text.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvevo.emailapp.data.model.Theme;
import com.zalvevo.emailapp.ui.customview.BaseConditionView;
import com.zalvevo.emailapp.ui.theme.ThemeManager;
import com.emailapp.email.client.mail.R;

public class NavigationItem extends BaseConditionView {

    @BindView(R.id.nav_icon)
    ImageView navIcon;
    @BindView(R.id.nav_text)
    TextView navText;

    /**
     * -1 means no resource was given; it is the default passed to getResourceId and is checked
     * before anything is applied.
     */
    private int iconRes = -1;
    private String title = "";
    private int tintRes = -1;

    public NavigationItem(Context context) {
        super(context);
    }

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.zalvevo.emailapp.R.styleable.NavigationItem, 0, 0);
        try {
            // attribute indexes: 0 = icon, 1 = title, 2 = tint
            iconRes = typedArray.getResourceId(0, -1);
            // getString returns null when the attribute is absent, which replaces the "" default;
            // setText then shows empty text.
            title = typedArray.getString(1);
            tintRes = typedArray.getResourceId(2, -1);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void initView() {
        try {
            // The icon and the tint are each skipped while their id is still -1, that is, when the
            // attribute was not set.
            if (iconRes != -1) {
                navIcon.setImageDrawable(getResources().getDrawable(iconRes));
            }
            if (tintRes != -1) {
                navIcon.setColorFilter(getResources().getColor(tintRes));
            }
            navText.setText(title);
        } catch (Exception e) {
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The recolor happens through the overridden invalidate, so a change in selection shows at
        // once.
        invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Runs on every invalidate, so a tint set from XML is replaced when the row is selected
        // and cleared when it is not. Example: selected gives the icon and text the theme's
        // primary color; unselected removes the icon filter and makes the text darker_gray.
        Theme currentTheme = ThemeManager.getCurrentTheme();
        if (isSelected()) {
            final int color = ContextCompat.getColor(getContext(), currentTheme.getPrimaryColor());
            navIcon.setColorFilter(color);
            navText.setTextColor(color);
        } else {
            navIcon.clearColorFilter();
            navText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.baz_item_navigation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        this.navText.setText(title);
    }

    public void setNavIcon(int iconId) {
        // Ignores -1, the same no-resource value that readAttributes uses.
        if (iconId != -1) {
            this.navIcon.setImageResource(iconId);
        }
    }

    public void setTint(int tintId) {
        if (tintId != -1) {
            this.navIcon.setColorFilter(getResources().getColor(tintId));
        }
    }
}
