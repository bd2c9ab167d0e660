package app.email.dao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.fendaria.emailtotal.data.local.EmailDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * Opens EmailDatabase as the app does (getInstance, "email.db") on a fresh file, and runs DAO
 * calls off the main thread, where Room allows them.
 */
public final class Db {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private Db() {
    }

    public static EmailDatabase fresh() throws Exception {
        reset();
        return EmailDatabase.getInstance();
    }

    /** Closes and forgets the app's database instance and deletes its file. */
    public static void reset() throws Exception {
        Field field = EmailDatabase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        EmailDatabase old = (EmailDatabase) field.get(null);
        if (old != null) {
            old.close();
        }
        field.set(null, null);
        RuntimeEnvironment.getApplication().deleteDatabase("email.db");
    }

    public static <T> T io(Callable<T> call) throws Exception {
        return IO.submit(call).get(10, TimeUnit.SECONDS);
    }

    /** The first value handed to the callback that start registers, run on the main thread. */
    public static <T> T callback(java.util.function.Consumer<io.reactivex.functions.Consumer<T>> start) throws Exception {
        MutableLiveData<T> live = new MutableLiveData<>();
        start.accept(live::setValue);
        return first(live);
    }

    /** The first value a LiveData delivers on the main thread. */
    public static <T> T first(LiveData<T> live) throws Exception {
        Object[] box = new Object[1];
        boolean[] got = new boolean[1];
        Observer<T> observer = value -> {
            box[0] = value;
            got[0] = true;
        };
        live.observeForever(observer);
        for (int i = 0; i < 500 && !got[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        live.removeObserver(observer);
        if (!got[0]) throw new AssertionError("no value");
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }
}
