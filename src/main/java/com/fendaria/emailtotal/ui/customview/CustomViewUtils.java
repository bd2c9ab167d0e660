/*
 * Declares an empty final class with no members.
 */
package com.fendaria.emailtotal.ui.customview;

public final class CustomViewUtils {
}
