/*
 * Holds the documents root title's string resource id for Java code.
 */
package calrenia;

public abstract class StringRes {

    public static int ROOT_TITLE = R.string.documents_root_title;
}
