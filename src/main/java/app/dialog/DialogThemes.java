package app.dialog;

/**
 * Available themes for the permissions rationale dialog
 */
public final class DialogThemes {

    /**
     * Used as DialogParams.theme; values above zero are passed to the dialog builder.
     */
    public static final int DIALOG_THEME_LIGHT = 2131821025;

    public static final int DIALOG_THEME_ALTERNATE = 2131821026;

    public static final int DIALOG_THEME_DARK = 2131821174;
}
