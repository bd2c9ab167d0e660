/*
 * Adds no members, so instances behave exactly as BaseComponent's do.
 */
package base;

import u4.BaseComponent;

public class AppBase extends BaseComponent {
}
