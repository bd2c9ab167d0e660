/*
 * Row view that shows an icon, a title and an optional time line. Values come from XML attributes
 * in readAttributes and are applied to the bound views in bindViews; both methods override
 * BaseConditionView methods.
 */
package com.zalvevo.emailapp.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvevo.emailapp.AppAttrs;
import com.emailapp.email.client.mail.R;

public class ItemSnoozedTimePicker extends BaseConditionView {
    @BindView(R.id.img_item_snoozed_icon)
    ImageView imgItemSnoozedIcon;
    @BindView(R.id.tv_item_snoozed_title)
    TextView tvItemSnoozedTitle;
    @BindView(R.id.tv_item_snoozed_time)
    TextView tvItemSnoozedTime;

    private String title = "";
    private String timeText = "";
    public long snoozedTimeMillis = 0;
    /**
     * The value -1 means no icon, and bindViews then keeps whatever drawable the layout supplies.
     */
    private int iconResId = -1;
    private int titleLines = 1;

    public ItemSnoozedTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.ItemSnoozedTimePicker, 0, 0);
        try {
            // Attribute indexes follow AppAttrs.StyleableAttrs.ItemSnoozedTimePicker. title and
            // timeText become null when their attributes are absent.
            iconResId = a.getResourceId(0, -1);
            title = a.getString(3);
            timeText = a.getString(2);
            titleLines = a.getInteger(1, 1);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void bindViews() {
        if (iconResId != -1) {
            imgItemSnoozedIcon.setImageDrawable(getResources().getDrawable(iconResId));
        }
        tvItemSnoozedTitle.setText(title);
        // A null or empty timeText hides the time line with GONE instead of leaving blank space.
        if (!TextUtils.isEmpty(timeText)) {
            tvItemSnoozedTime.setText(timeText);
            tvItemSnoozedTime.setVisibility(VISIBLE);
        } else {
            tvItemSnoozedTime.setVisibility(GONE);
        }
        tvItemSnoozedTitle.setLines(titleLines);
    }

    /**
     * Only stores the text; it appears in the view only after bindViews runs again.
     */
    public void setTimeString(String timeString) {
        this.timeText = timeString;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.baz_item_snoozed_time_picker;
    }
}
