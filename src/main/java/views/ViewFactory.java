package views;

import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.emailapp.email.client.mail.R;

/**
 * Views that are not part of a screen's layout.
 */
public class ViewFactory {

    /**
     * A large letter shown over the screen while the contact side bar is touched; it lets
     * touches through and is added to the window at once.
     */
    public static View createOverlayTextView(LayoutInflater inflater, WindowManager windowManager) {
        View view = inflater.inflate(R.layout.baz_contact_letter_overlay, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(view, params);
        return view;
    }
}
