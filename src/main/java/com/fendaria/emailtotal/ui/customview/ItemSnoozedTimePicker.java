/*
 * Shows a snooze choice row: an icon, a title and an optional time line, all configured from XML
 * attributes. onReadAttributes copies the attributes into fields, and onInitViews applies those
 * fields to the bound views, so the reading has to come first for the XML values to appear.
 */
package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.emailapp.email.client.mail.R;

public class ItemSnoozedTimePicker extends BaseCustomView {

    private String title = "";
    private String timeText = "";
    public long timeMillis = 0L;
    /**
     * -1 means no icon was given, and onInitViews then leaves the image view as it is.
     */
    private int iconRes = -1;
    private int lineCount = 1;

    @BindView(R.id.img_item_snoozed_icon)
    ImageView imgItemSnoozedIcon;

    @BindView(R.id.tv_item_snoozed_title)
    TextView tvItemSnoozedTitle;

    @BindView(R.id.tv_item_snoozed_time)
    TextView tvItemSnoozedTime;

    public ItemSnoozedTimePicker(Context context, AttributeSet attrs) { super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.baz_item_snoozed_time_picker;
    }

    @Override
    protected void onReadAttributes(AttributeSet attributeSet) {

        TypedArray array = getContext().obtainStyledAttributes(
                attributeSet,
                R.styleable.ItemSnoozedTimePicker, 0, 0
        );

        try {
            // Indices follow R.styleable.ItemSnoozedTimePicker: 0 is the icon, 1 the line count, 2
            // the time text and 3 the title. An icon of -1 means none was set.
            iconRes = array.getResourceId(0, -1);
            // getString returns null for an unset attribute. The title view then shows empty text.
            title = array.getString(3);
            timeText = array.getString(2);
            lineCount = array.getInteger(1, 1);

        } finally {
            array.recycle();
        }
    }

    @Override
    protected void onInitViews() {
        // The drawable is set only for a real resource id.
        if (iconRes != -1) {
            imgItemSnoozedIcon.setImageDrawable(getResources().getDrawable(iconRes));
        }

        tvItemSnoozedTitle.setText(title);

        // A null or empty time text hides the time line entirely, instead of leaving a blank row.
        if (!TextUtils.isEmpty(timeText)) {
            tvItemSnoozedTime.setText(timeText);
            tvItemSnoozedTime.setVisibility(VISIBLE);
        } else {
            tvItemSnoozedTime.setVisibility(GONE);
        }
        // Uses the line-count attribute, or 1 when it is absent.
        tvItemSnoozedTitle.setLines(lineCount);

    }

    /**
     * Only stores the text. The time view changes when onInitViews next reads timeText.
     */
    public void setTimeString(String time) {
        this.timeText = time;
    }

}
