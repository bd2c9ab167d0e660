/*
 * The transformation method for text that must show as written: none, so a theme's all-caps
 * transformation does not change names and addresses.
 */
package app.emailclient;

import android.text.method.TransformationMethod;

public class TransformationMethods {

    public static TransformationMethod noTransformation() {
        return null;
    }

    public static TransformationMethod getDisplayTransformation() {
        return noTransformation();
    }
}
