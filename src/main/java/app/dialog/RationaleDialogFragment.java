/*
 * Builds a permission rationale dialog on the framework DialogFragment. newInstance packs the
 * labels, message, theme, request code and permissions into the fragment arguments through
 * DialogParams. onAttach collects the grant and rationale callbacks from the parent fragment or
 * the host context. onCreateDialog rebuilds the params from the arguments and hands them, with
 * those callbacks, to a PermissionDialogListener. showSafely refuses to show the dialog once state
 * has been saved, checking both the manager (API 26 and up) and this instance's own flag.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * {@link android.app.DialogFragment} that builds its dialog from the
 * properties specified in {@link DialogParams}.
 */
public class RationaleDialogFragment extends DialogFragment {
    /**
     * Receives onPermissionsDenied when the user declines. It stays null when neither the parent
     * fragment nor the context implements the interface, and the listener then skips the call.
     */
    private EasyPermissions.PermissionCallbacks callback;
    /**
     * Receives onRationaleAccepted or onRationaleDenied, and stays null when no host implements
     * RationaleCallbacks.
     */
    private EasyPermissions.RationaleCallbacks denyCallback;
    /**
     * Set in onSaveInstanceState; once true, showSafely no longer shows this instance.
     */
    private boolean stateSaved = false;

    /**
     * The values travel in the arguments Bundle so a recreated fragment can rebuild the same
     * dialog in onCreateDialog. A theme of 0 or less makes DialogParams use the builder's default
     * theme.
     */
    public static RationaleDialogFragment newInstance(String positiveButton,
                                                      String negativeButton,
                                                      String rationaleMsg,
                                                      int theme,
                                                      int requestCode,
                                                      String[] permissions) {

        DialogParams params = new DialogParams(positiveButton, negativeButton,
                rationaleMsg, theme, requestCode, permissions);

        RationaleDialogFragment dialogFragment = new RationaleDialogFragment();
        dialogFragment.setArguments(params.toBundle());

        return dialogFragment;
    }

    public void showSafely(FragmentManager manager, String tag) {
        // Showing after the state has been saved would fail
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isStateSaved()) return;
        // The instance's own flag is checked on every API level, including those below O where the
        // manager check is skipped.
        if (stateSaved) return;
        show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment is checked first and the context second, so when both implement an
        // interface, the context's callback wins.
        if (getParentFragment() != null) {
            if (RationaleDialogFragment.this.getParentFragment() instanceof EasyPermissions.PermissionCallbacks) {
                callback = (EasyPermissions.PermissionCallbacks) getParentFragment();
            }
            if (RationaleDialogFragment.this.getParentFragment() instanceof EasyPermissions.RationaleCallbacks) {
                denyCallback = (EasyPermissions.RationaleCallbacks) getParentFragment();
            }
        }

        if (context instanceof EasyPermissions.PermissionCallbacks) {
            callback = (EasyPermissions.PermissionCallbacks) context;
        }

        if (context instanceof EasyPermissions.RationaleCallbacks) {
            denyCallback = (EasyPermissions.RationaleCallbacks) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        // The params are read back from the arguments rather than kept in fields, so they survive
        // recreation; the listener built from this fragment uses its activity as the host for the
        // permission request.
        DialogParams params = new DialogParams(getArguments());
        DialogInterface.OnClickListener listener = new PermissionDialogListener(RationaleDialogFragment.this,
                params, callback, denyCallback);
        // The fragment and the dialog are both non-cancelable, so the dialog only closes through
        // its positive or negative button.
        return params.createAlertDialog(getActivity(), listener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the grant callback reference when detached; onAttach assigns it again on the next
        // attach.
        callback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks this instance before saving, so later showSafely calls return without showing.
        this.stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
