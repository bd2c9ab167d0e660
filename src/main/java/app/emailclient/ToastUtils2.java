/*
 * Short toasts from anywhere, with the application context. A call off the main thread is posted
 * to it, since a toast needs a looper.
 */
package app.emailclient;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fendaria.emailtotal.BaseApplication;

public class ToastUtils2 {

    public static void show(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
        }
    }

    public static void show(int textRes) {
        show(BaseApplication.getAppContext().getText(textRes));
    }

    public static void showToast(int textRes) {
        show(textRes);
    }

    public static void showMessage(int textRes) {
        show(textRes);
    }

    public static void showText(CharSequence text) {
        show(text);
    }
}
