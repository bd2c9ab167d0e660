/*
 * Declares an empty public class in app.email.dao with no members.
 */
package app.email.dao;

public class DaoPlaceholder {
}
