/*
 * Assigns the icon, title and time views of an ItemSnoozedTimePicker from its layout, each as a
 * required lookup that fails on a missing id, and sets them back to null in unbind.
 */
package com.zalvevo.emailapp.ui.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class ItemSnoozedTimePicker_ViewBinding implements Unbinder {

	private ItemSnoozedTimePicker target;


	public ItemSnoozedTimePicker_ViewBinding(ItemSnoozedTimePicker target, View source) {
		this.target = target;

		target.imgItemSnoozedIcon = Utils.findRequiredViewAsType(source, R.id.img_item_snoozed_icon, "field 'imgItemSnoozedIcon'", ImageView.class);
		target.tvItemSnoozedTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_snoozed_title, "field 'tvItemSnoozedTitle'", TextView.class);
		target.tvItemSnoozedTime = Utils.findRequiredViewAsType(source, R.id.tv_item_snoozed_time, "field 'tvItemSnoozedTime'", TextView.class);
	}

	@Override
	public void unbind() {
		ItemSnoozedTimePicker target = this.target;
		if (target == null) {
			// A second unbind ends here, since the first one cleared target.
			throw new IllegalStateException("Bindings already cleared.");
		}
		// target is cleared before the fields so that the guard above catches any later call.
		this.target = null;

		target.imgItemSnoozedIcon = null;
		target.tvItemSnoozedTitle = null;
		target.tvItemSnoozedTime = null;

	}
}
