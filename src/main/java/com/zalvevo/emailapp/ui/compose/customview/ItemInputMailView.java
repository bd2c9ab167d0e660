/*
 * Chip view for one EmailRecipient, showing a letter avatar, the display name and the address,
 * with optional bottom and right margin views. Clicks on the avatar or the name, and being set
 * selected, all report the stored recipient to the Listener.
 */
package com.zalvevo.emailapp.ui.compose.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.TextTransforms;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;

public class ItemInputMailView extends RelativeLayout implements View.OnClickListener {
    //Variables
    private int size;
    private View rootView;
    private LayoutInflater inflater;
    // Views
    private LinearLayout topLayout;
    private ImageView letterImage;
    private TextView contentView;
    private TextView detailView;
    private View bottomMargin;
    private View rightMargin;
    //Data
    private EmailRecipient accountMail;
    // Listener
    private Listener listener;

    public ItemInputMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public void initViews(){
        rootView = inflater.inflate(R.layout.baz_letter_more_text_view, this, true);
        topLayout = rootView.findViewById(R.id.lnl_top);
        letterImage = rootView.findViewById(R.id.imv_letter);
        contentView =  rootView.findViewById(R.id.tv_content);
        // The transformation changes only how the name is displayed; getText still returns the
        // text as it was set.
        contentView.setTransformationMethod(TextTransforms.getInstance());
        detailView = rootView.findViewById(R.id.tv_detail);
        bottomMargin = rootView.findViewById(R.id.margin_bottom);
        rightMargin = rootView.findViewById(R.id.margin_right);
        // Margins start hidden; setMarginsVisible shows or hides both together.
        setMarginsVisible(false);
        // Only the avatar and the name react to clicks; the address line does not.
        letterImage.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // accountMail stays null until setText(EmailRecipient) runs, so a click before then
        // reports null.
        if(listener != null){
            listener.onItemClicked(accountMail);
        }
    }

    public void setText(EmailRecipient accountMail) {
        this.accountMail = accountMail;
        // The display name goes to the main line and the avatar, and the address always goes to
        // the detail line.
        setText(accountMail.getDisplayName());
        detailView.setText(accountMail.address);
    }

    private void setText(String text) {
        contentView.setText(text);
        // An empty name hides the avatar instead of drawing a letter from nothing.
        if (!StringUtils.isEmpty(text)) {
            ViewUtils.setLetterAvatar(letterImage, text);
        } else {
            letterImage.setVisibility(GONE);
        }
    }

    public String getText() {
        return contentView.getText().toString();
    }

    public EmailRecipient getAccountMail(){
        return accountMail;
    }

    public void setMarginsVisible(boolean visible){
        ViewUtils.setVisibility(visible?View.VISIBLE:View.GONE, bottomMargin, rightMargin);
    }

    public void setItfInputMailViewListener(Listener l){
        this.listener = l;
    }

    public int getSize() {
        return size;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Selection works as a one-shot click: the listener is told, then the view deselects
        // itself. The inner call passes false, so it skips this branch and does not recurse
        // further.
        if (selected && listener != null)
        {
            listener.onItemClicked(accountMail);
            setSelected(false);
        }
    }

    public interface Listener {
        void onItemClicked(EmailRecipient name);
    }
}
