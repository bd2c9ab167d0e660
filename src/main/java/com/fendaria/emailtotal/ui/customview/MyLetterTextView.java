/*
 * A single recipient chip: a letter thumbnail next to the display text, plus bottom and right
 * spacer views that start hidden. setText(Account) keeps the account, so a tap on either the image
 * or the text opens that contact in MailDetailActivity. MultiLetterMailsView records the chip's
 * width once through cacheWidth and then reads it through getSize to pack chips into rows.
 */
package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.emailclient.ImageLoader;
import utils.StringUtils;
import app.emailclient.TransformationMethods;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.ui.detail.MailDetailActivity;

public class MyLetterTextView extends RelativeLayout implements View.OnClickListener{
    private ImageView letterImage;
    private LayoutInflater inflater;
    private TextView contentText;
    private View rootView;
    private View bottomMargin;
    private View rightMargin;
    /**
     * Holds the width captured by cacheWidth; it stays 0 until then, so an unmeasured chip reports
     * size 0.
     */
    private int cachedWidth;
    private Account account;

    public MyLetterTextView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * initViews hides both spacers; MultiLetterMailsView turns them on for every chip it creates.
     */
    public void setMarginsVisible(boolean visible) {
        ImageLoader.setVisibilityAll(visible ? View.VISIBLE : GONE, bottomMargin, rightMargin);
    }

    public MyLetterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public void initViews() {
        rootView = inflater.inflate(R.layout.baz_letter_text_view, this, true);
        letterImage = rootView.findViewById(R.id.imv_letter);
        contentText = rootView.findViewById(R.id.tv_content);
        // A transformation method changes only how the text is drawn, so getText still returns the
        // text that was set.
        contentText.setTransformationMethod(TransformationMethods.getDisplayTransformation());
        bottomMargin = rootView.findViewById(R.id.margin_bottom);
        rightMargin = rootView.findViewById(R.id.margin_right);
        setMarginsVisible(false);
        letterImage.setOnClickListener(this);
        contentText.setOnClickListener(this);
    }

    public void cacheWidth() {
        cachedWidth = getWidth();
    }

    public int getSize() {
        return cachedWidth;
    }

    public String getText() {
        return contentText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // account is null until setText(Account) runs, so earlier taps do nothing; the context
        // must be the MailDetailActivity itself.
        if (getContext() instanceof MailDetailActivity && account != null)
            ((MailDetailActivity) getContext()).openContacts(account.getDisplayInfo(), account.getAccountEmail());
    }

    public void setText(final Account account){
        this.account = account;
        setText(account.getDisplayInfo());
    }

    /**
     * If StringUtils.isEmpty reports the text empty, the letter image is hidden; otherwise
     * ImageLoader draws a thumbnail from the text.
     */
    private void setText(final String text) {
        contentText.setText(text);
        if (!StringUtils.isEmpty(text)) {
            ImageLoader.setThumbnailLetter(letterImage, text);
        } else {
            letterImage.setVisibility(GONE);
        }
    }
}
