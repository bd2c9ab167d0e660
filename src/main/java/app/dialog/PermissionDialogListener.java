package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Create permission positive and negative listener to PermissionHelper
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {

    private Object host;
    private EasyPermissions.PermissionCallbacks permissionCallback;
    private EasyPermissions.RationaleCallbacks denyCallback;
    private DialogParams params;

    /**
     * Listener for permission dialog
     * @param fragment the fragment which is show the dialog
     * @param params dialog params
     * @param permissionCallback basic grant callback for permission
     * @param denyCallback deny callback for permission
     */
    PermissionDialogListener(RationaleDialogFragmentCompat fragment, DialogParams params, EasyPermissions.PermissionCallbacks permissionCallback, EasyPermissions.RationaleCallbacks denyCallback) {
        // Nested dialogs send requests through the parent fragment, others through the activity.
        host = fragment.getParentFragment()!=null?fragment.getParentFragment():fragment.getActivity();
        this.params = params;
        this.permissionCallback = permissionCallback;
        this.denyCallback = denyCallback;
    }

    /**
     * instrument to permission when user click allow
     * @param dialogInterface the dialog which is show permission dialog
     * @param i this may be {@link DialogInterface#BUTTON_POSITIVE}
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The request code identifies this request in every callback below.
        int which = params.requestCode;
        if (i == DialogInterface.BUTTON_POSITIVE) {
            final String[] permissions = params.permissions;
            // denyCallback hears about acceptance before the permission request starts.
            if (denyCallback != null) denyCallback.onRationaleAccepted(which);
            if (host instanceof Fragment) PermissionHelper.newInstance((Fragment) host).directRequestPermissions(which, permissions);
            else if (host instanceof Activity) PermissionHelper.newInstance((Activity) host).directRequestPermissions(which, permissions);
            else throw new RuntimeException("Host must be an Activity or Fragment!");
        } else {
            // Any button other than positive counts as a denial. All requested permissions are
            // then reported as denied.
            if (denyCallback != null) denyCallback.onRationaleDenied(which);
            notifyPermissionsDenied();
        }
    }

    /**
     * callback to client if user cancel the permission dialog
     */
    private void notifyPermissionsDenied() {
        if (permissionCallback != null)
            permissionCallback.onPermissionsDenied(params.requestCode, Arrays.asList(params.permissions));
    }

    /**
     * Used for the platform dialog fragment. The host is always its activity and the parent
     * fragment is never consulted.
     */
    PermissionDialogListener(RationaleDialogFragment rationaleDialogFragment, DialogParams dialogParams, EasyPermissions.PermissionCallbacks callback, EasyPermissions.RationaleCallbacks permissionCallbacks) {
        host = rationaleDialogFragment.getActivity();
        params = dialogParams;
        permissionCallback = callback;
        denyCallback = permissionCallbacks;
    }
}
