/*
 * Builds a list popup from title and icon pairs. addItem appends rows, show binds them to a fresh
 * ListPopupWindow anchored to a view, and dismiss closes whichever window show created last.
 */
package ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.emailapp.email.client.mail.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopupMenu {

    private final List<HashMap<String, Object>> items = new ArrayList<>();

    private ListPopupWindow popupWindow;

    public void addItem(String title, int icon) {
        HashMap<String, Object> item = new HashMap<>();
        // These keys must match the from-array in show, or SimpleAdapter binds nothing for that
        // column.
        item.put("title", title);
        item.put("icon", icon);

        items.add(item);
    }

    public void dismiss() {
        // The null check lets dismiss run before any show.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.clearListSelection();
        }
    }

    public void show(Context context, View anchorView, AdapterView.OnItemClickListener listener) {
        // No method here removes items, so rows accumulate across calls, and each show builds a
        // new window over the same list.
        popupWindow = new ListPopupWindow(context);

        SimpleAdapter adapter = new SimpleAdapter(context,
                items,
                R.layout.baz_item_popup_menu,
                new String[]{"title", "icon"},
                new int[]{R.id.tv_menu_title, R.id.iv_menu_icon});

        popupWindow.setAnchorView(anchorView);
        popupWindow.setModal(true);
        popupWindow.setAdapter(adapter);
        popupWindow.setContentWidth(SizeUtils.dp2px(180));
        popupWindow.setOnItemClickListener(listener);

        popupWindow.show();
    }
}
