/*
 * Groups static UI helpers: Glide image loading, generated letter avatars, showing and hiding the
 * soft keyboard, background and visibility toggles over view varargs, dialog-fragment display and
 * a click debounce. The only shared state is lastClickTime, which isFastDoubleClick reads and
 * writes. Remote images go through loadImageLimited, which decodes the image once to measure it.
 * When the image is too large, it passes the fitted size to loadScaledImage and
 * loadImageWithCallback for a second, resized load. Letter avatars flow from setThumbnailLetter to
 * createLetterDrawable, which uses startsWithSpecialChar to skip one leading punctuation mark.
 */
package app.emailclient;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.detail.attachment.DownloadAttachmentFragment;

import java.io.File;

import utils.StringUtils;

public class ImageLoader {
    /**
     * Elapsed-realtime time of the last click that isFastDoubleClick accepted, starting at 0.
     */
    private static long lastClickTime;

    /**
     * Package-private entry point for the resized second load that loadImageLimited triggers.
     */
    static void loadScaledImage(Context context, String imageUrl, ImageView imageView, int targetWidth, int targetHeight, DownloadAttachmentFragment.ImageLoadListener listener) {
        loadImageWithCallback(context, imageUrl, imageView, targetWidth, targetHeight, listener);
    }

    public static void hideActivityKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hiding needs the window token of the currently focused view, so if there is no focused
        // view or no input manager, nothing happens.
        if (inputMethodManager != null && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context) {
        // Non-Activity contexts are ignored because there is no Activity focus to take a window
        // token from.
        if (context instanceof Activity) {
            hideActivityKeyboard((Activity) context);
        }
    }

    public static void hideKeyboardFromView(Context context, View view) {
        InputMethodManager inputMethodManager =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hideActivityKeyboard, this takes the token from the given view, so it works
        // without a focused view. The input manager is not null-checked here.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;

        // A click within 500 ms of the last accepted click is rejected and does not move
        // lastClickTime, so the window counts from the accepted click. For example, with a click
        // accepted at 1000, a click at 1300 is rejected and a click at 1600 is accepted because
        // the gap is 600. A gap of exactly 0 counts as a new click.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean startsWithSpecialChar(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }

        // True only when the first character is a double quote, single quote, period or comma;
        // null and empty give false.
        return s.startsWith("\"") || s.startsWith("'") || s.startsWith(".") || s.startsWith(",");
    }

    private static void loadImageWithCallback(Context context, String imageUrl, ImageView imageView, int targetWidth, int targetHeight, DownloadAttachmentFragment.ImageLoadListener listener) {
        // A missing context, URL or view turns the load into a silent no-op.
        if (context == null || StringUtils.isEmpty(imageUrl) || imageView == null) {
            return;
        }

        // override makes Glide decode at exactly targetWidth by targetHeight. The override below
        // sets the bitmap into the view first and then notifies the listener.
        com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(targetWidth, targetHeight))  // Set fixed width/height
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Set the scaled image into the ImageView
                            imageView.setImageBitmap(resource);

                            // Call the callback to inform the Fragment/Activity that image is ready
                            if (listener != null) {
                                listener.onImageLoaded();
                            }
                        }
                    });
    }

    public static void loadFileImage(Context context, String path, ImageView imageView) {
        if (context == null || StringUtils.isEmpty(path) || imageView == null) {
            return;
        }

        // The path is loaded as a local File.
        com.bumptech.glide.Glide.with(context).load(new File(path)).into(imageView);
    }

    public static void loadImageLimited(Context context,String imageUrl, final ImageView imageView,  DownloadAttachmentFragment.ImageLoadListener listener) {
        if (context == null || StringUtils.isEmpty(imageUrl) || imageView == null) {
            return;
        }

        // This first load decodes the whole image only to read its size.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()  // Load as Bitmap
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Get image dimensions
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();

                        // Check if the image dimensions exceed the maximum allowed size
                        if (imageWidth > 1500 || imageHeight > 1500) {
                            // Calculate the aspect ratio scale factor
                            float scaleX = 1500.0F / imageWidth;
                            float scaleY = 1500.0F / imageHeight;
                            // The smaller factor fits the image inside a 1500x1500 box. For
                            // 3000x2000, the factors are 0.5 and 0.75, so 0.5 is used and the
                            // image is loaded again at 1500x1000. Here the listener fires after
                            // the bitmap is set.
                            float scale = Math.min(scaleX, scaleY);  // Maintain aspect ratio

                            // Calculate the scaled width and height
                            int scaledWidth = Math.round(imageWidth * scale);
                            int scaledHeight = Math.round(imageHeight * scale);

                            // Call the scaled image loading method
                            loadScaledImage(context, imageUrl, imageView, scaledWidth, scaledHeight,listener);
                        } else {

                            // Image is within limits, set it to ImageView
                            if (listener != null) {
                                // In this within-limits branch, the listener fires before the
                                // bitmap is set.
                                listener.onImageLoaded();
                            }
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    public static void loadImage(Context context, String avatarLink, ImageView imageView, Drawable defaultImg) {
        // A missing link or view leaves the current image in place.
        if (context == null || StringUtils.isEmpty(avatarLink) || imageView == null) {
            return;
        }

        com.bumptech.glide.Glide.with(context).load(avatarLink).placeholder(defaultImg).error(defaultImg).into(imageView);
    }

    public static void setThumbnailLetter(ImageView imageView, String name) {
        // A null view or empty name is logged and skipped, and the view's visibility is left as it
        // was.
        if (imageView == null || StringUtils.isEmpty(name)) {
            AppLogger.debugAll("loadThumbnailLetter null ", String.valueOf(imageView), name);
            return;
        }

        imageView.setImageDrawable(createLetterDrawable(name));
        imageView.setVisibility(View.VISIBLE);
    }

    public static void setBackgroundByState(Context context, boolean isChecked, View... views) {
        if (context == null || views == null) {
            return;
        }

        // Checked views get white_light_card_view and unchecked views get white. Only the array
        // itself is null-checked, so every element must be non-null.
        for (View view : views) {
            view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,
                    isChecked ? R.color.white_light_card_view : R.color.white));
        }
    }

    public static void setBackgroundRes(int backgroundId, View... views) {
        if (views == null) {
            return;
        }

        for (View view : views) {
            // Each view resolves the drawable through its own context, so the resource is themed
            // per view.
            view.setBackground(androidx.core.content.ContextCompat.getDrawable(view.getContext(), backgroundId));
        }
    }

    public static void setNoTransformation(TextView... textViews) {
        // Neither the array nor its elements are null-checked here.
        for (TextView textView : textViews) {
            textView.setTransformationMethod(TransformationMethods.noTransformation());
        }
    }

    public static void setVisibilityAll(int visibility, View... views) {
        if (views == null) {
            return;
        }

        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setMenuItemsVisible(boolean visible, MenuItem... menuItems) {
        if (menuItems == null) {
            return;
        }

        // A null array and null entries are both skipped.
        for (MenuItem item : menuItems) {
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    public static void showDialogFragment(Context context, androidx.fragment.app.DialogFragment fragment, String s) {
        // Only an AppCompatActivity supplies the support fragment manager, so any other context
        // shows nothing.
        if (context instanceof androidx.appcompat.app.AppCompatActivity) {
            showFragmentDialog((androidx.appcompat.app.AppCompatActivity) context, fragment, s);
        }
    }

    public static void showFragmentDialog(androidx.appcompat.app.AppCompatActivity context, androidx.fragment.app.DialogFragment fragment, final String tag) {
        try {
            androidx.fragment.app.FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            // Remove any fragment already shown with the same tag
            Fragment prev = context.getSupportFragmentManager().findFragmentByTag(tag);
            // Removing a dialog that already shows under the same tag, in the same transaction,
            // keeps two copies from stacking.
            if (prev != null) {
                transaction.remove(prev);
            }
            // The back stack entry lets back reverse this whole transaction.
            transaction.addToBackStack(null);

            // show(transaction, tag) commits the transaction itself. Any exception is printed and
            // swallowed, so the dialog simply does not appear.
            fragment.show(transaction, tag);
        } catch (Exception _e) {
            _e.printStackTrace();
        }
    }

    public static void requestFocusAndShowKeyboard(Context context, View view) {
        // The keyboard is requested only if the view actually took focus. SHOW_IMPLICIT marks the
        // request as not explicitly made by the user.
        if (view.requestFocus()) {
            InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static Drawable createLetterDrawable(String text) {
        // Only one leading quote, period or comma is dropped, and only when something follows it.
        // "'Ann" becomes "Ann" and shows A, while a lone "'" stays and shows itself.
        if (startsWithSpecialChar(text) && text.length() > 1) {
            text = text.substring(1);
        }
        ColorGenerator colorHelper = ColorGenerator.MATERIAL;
        String firstLetter = text.substring(0, 1).toUpperCase();
        // The color is picked from the whole stripped text, not from the letter alone.
        int color = colorHelper.getColor(text);
        TextDrawable.IBuilder builder = TextDrawable.builder().round();
        AppLogger.verboseAll("loadThumbnailLetter firstLetter ", firstLetter);

        return builder.build(firstLetter, color);
    }

    /*
     * The names other screens use for the helpers above.
     */
    public static void setVisibility(int visibility, View... views) {
        setVisibilityAll(visibility, views);
    }

    public static void setViewsVisibility(int visibility, View... views) {
        setVisibilityAll(visibility, views);
    }

    public static void setVisible(boolean visible, MenuItem... menuItems) {
        setMenuItemsVisible(visible, menuItems);
    }

    public static void setBackgrounds(int backgroundId, View... views) {
        setBackgroundRes(backgroundId, views);
    }

    public static void loadLetterAvatar(ImageView imageView, String name) {
        setThumbnailLetter(imageView, name);
    }

    public static void loadAvatarLetter(ImageView imageView, String name) {
        setThumbnailLetter(imageView, name);
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }

    public static boolean isBusy() {
        return isFastDoubleClick();
    }

    public static void showDialog(Context context, androidx.fragment.app.DialogFragment fragment, String tag) {
        showDialogFragment(context, fragment, tag);
    }

    public static void load(Context context, String path, ImageView imageView) {
        loadFileImage(context, path, imageView);
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        loadFileImage(context, path, imageView);
    }

    public static void loadImage(Context context, String path, ImageView imageView, DownloadAttachmentFragment.ImageLoadListener listener) {
        loadImageLimited(context, path, imageView, listener);
    }

    public static void applyTextStyle(TextView... textViews) {
        setNoTransformation(textViews);
    }

    public static void clear(Activity activity) {
        hideActivityKeyboard(activity);
    }
}
