/*
 * A single recipient chip: a letter avatar, the contact's display text and its email address,
 * inflated into this layout. setText stores the Contact that every click or selection reports to
 * the optional ItemInputMailListener. A selection with a listener set is reported and cleared at
 * once, so the chip acts as a button instead of keeping a selected state.
 */
package com.fendaria.emailtotal.ui.compose.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;

import app.emailclient.TransformationMethods;
import app.emailclient.ImageLoader;
import utils.StringUtils;

public class ItemInputMailView extends RelativeLayout implements View.OnClickListener {
    private View rootView;
    private LayoutInflater inflater;
    private TextView contentText, detailText;
    private ImageView letter;
    private int size;
    private Contact contact;
    private View                 marginBottomView, marginRightView;
    private LinearLayout         contentLayout;

    public interface ItemInputMailListener {

        void onItemClicked(Contact contact);
    }

    private ItemInputMailListener listener;


    public ItemInputMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public void setMarginsVisible(boolean isShow) {
        // Both spacer views share one visibility, and they start hidden in initViews.
        ImageLoader.setViewsVisibility(isShow ? VISIBLE : GONE, marginBottomView, marginRightView);
    }

    public void initViews() {
        rootView = inflater.inflate(R.layout.baz_letter_more_text_view, this, true);
        contentLayout = rootView.findViewById(R.id.lnl_top);
        letter = rootView.findViewById(R.id.imv_letter);
        contentText = rootView.findViewById(R.id.tv_content);
        contentText.setTransformationMethod(TransformationMethods.getDisplayTransformation());
        detailText = rootView.findViewById(R.id.tv_detail);
        marginBottomView = rootView.findViewById(R.id.margin_bottom);
        marginRightView = rootView.findViewById(R.id.margin_right);
        setMarginsVisible(false);

        // The avatar and the main text report clicks, but the detail text and spacers do not.
        letter.setOnClickListener(this);
        contentText.setOnClickListener(this);
    }

    public Contact getAccountMail() {
        return contact;
    }

    public int getSize() {
        return size;
    }

    public String getText() {
        return contentText.getText().toString();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onItemClicked(contact);
    }

    public void setItfInputMailViewListener(ItemInputMailListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The inner setSelected(false) takes the non-selected branch, so it does not recurse. With
        // no listener, the chip stays selected.
        if (selected) {
            if (listener != null) {
                listener.onItemClicked(contact);
                setSelected(false);
            }
        }
    }

    public void setText(Contact contact) {
        this.contact = contact;
        // The main text shows the contact's display info and the detail line shows the raw email.
        setText(contact.getDisplayInfo());
        detailText.setText(contact.email);
    }

    private void setText(String text) {
        this.contentText.setText(text);
        // An empty display text hides the avatar instead of drawing a letter. The avatar is not
        // made visible again by a later non-empty call.
        if (!StringUtils.isEmpty(text)) ImageLoader.loadLetterAvatar(letter, text);
        else letter.setVisibility(GONE);
    }


}
