package com.fendaria.emailtotal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command's host (run by LaunchApp, not a test): a local mail server with an account
 * and a few mails, the app signed in to it (unless -Dlaunch.account=none), then the manifest's
 * launcher activity and the activities it starts; prints the shown activity with its view tree
 * and saves a screenshot under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        boolean signedIn = !"none".equals(System.getProperty("launch.account"));
        // Counts the app's background tasks, so the start waits for the fetches (mails, then bodies).
        LocalMailAccount.freshApp();
        LocalMailAccount server = signedIn ? new LocalMailAccount(5) : null;
        if (signedIn) {
            server.signIn();
            System.out.println("Local mail server: IMAP 127.0.0.1:" + server.greenMail.getImap().getPort()
                    + ", SMTP 127.0.0.1:" + server.greenMail.getSmtp().getPort() + ", account " + LocalMailAccount.EMAIL);
        }
        Activity shown = startLauncher();
        // The mail list fills from the server on the engine's threads.
        LocalMailAccount.waitFor(() -> !signedIn || shownRows(shown) > 0);
        System.out.println("Shown activity: " + shown.getClass().getName());
        printTree(shown.getWindow().getDecorView(), "");
        System.out.println("Screenshot: " + screenshot(shown));
        if (server != null) server.stop();
    }

    /**
     * Starts the launcher activity and then each activity it starts, as the system would, and
     * waits until the app is still.
     */
    public static Activity startLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Intent next = main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Activity activity = null;
        while (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            // Intents for other apps (system settings, permission requests) have no class here.
            while (next != null && next.getComponent() == null) {
                System.out.println("Started outside the app: " + next.getAction());
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        LocalMailAccount.settle();
        return activity;
    }

    public static int shownRows(Activity activity) {
        RecyclerView list = findList(activity.getWindow().getDecorView());
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void printTree(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id made in code
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTree(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static File screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("user.dir"), "target/screenshots/launch.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
