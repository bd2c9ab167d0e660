/*
 * Connects AccountMailAdapter.MyViewHolder's annotated fields to views found by id in the item
 * layout. It routes taps on both cv_container and btn_remove to the holder's onClick, which tells
 * them apart by view id. unbind clears the fields and both listeners and may be called only once.
 */
package com.zalvevo.emailapp.ui.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountMailAdapter$MyViewHolder_ViewBinding implements Unbinder {

    private AccountMailAdapter.MyViewHolder target;
    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View containerView;
    private View removeView;

    public AccountMailAdapter$MyViewHolder_ViewBinding(final AccountMailAdapter.MyViewHolder target,
            View source) {
        this.target = target;

        // Unlike the lookups below, no class argument is passed here; rltContainer is declared as
        // a plain View.
        target.rltContainer = Utils.a(source, R.id.rlt_container, "field 'rltContainer'");
        target.tvFullName = Utils.a(source, R.id.tv_full_name, "field 'tvFullName'",
                TextView.class);
        target.tvEmailAddress = Utils.a(source, R.id.tv_email_address, "field 'tvEmailAddress'",
                TextView.class);
        target.imgAvatar = Utils.a(source, R.id.img_avatar, "field 'imgAvatar'",
                CircleImageView.class);
        target.imvAvatarLetter = Utils.a(source, R.id.imv_avatar_letter, "field 'imvAvatarLetter'",
                ImageView.class);
        View view;
        // The click target is cv_container, not the bound rlt_container, so both ids must stay
        // present in the item layout.
        view = Utils.a(source, R.id.cv_container, "method 'onClick'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        // Both listeners call the same onClick, so a new clickable view also needs its id added to
        // that method's switch.
        view = Utils.a(source, R.id.btn_remove, "method 'onClick'");
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountMailAdapter.MyViewHolder target = this.target;
        if (target == null) {
            // Reached when unbind is called a second time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rltContainer = null;
        target.tvFullName = null;
        target.tvEmailAddress = null;
        target.imgAvatar = null;
        target.imvAvatarLetter = null;
        containerView.setOnClickListener(null);
        containerView = null;
        removeView.setOnClickListener(null);
        removeView = null;
    }
}
