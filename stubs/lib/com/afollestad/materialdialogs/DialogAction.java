// Stand-in for material-dialogs 0.9.x (its AAR needs the old support library): the button pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
