/*
 * The batch screen's string resource ids, kept as constants. The private constructor means the
 * class is never instantiated.
 */
package calrenia;

/** The batch screen's texts. */
public final class Strings {
    public static final int waiting = R.string.batch_waiting;
    public static final int inProgress = R.string.batch_in_progress;
    public static final int completed = R.string.batch_completed;
    public static final int statusPrefix = R.string.batch_status_prefix;
    public static final int transitioning = R.string.batch_transitioning;
    public static final int downloading = R.string.batch_downloading;
    public static final int checking = R.string.batch_checking;
    public static final int upgrading = R.string.batch_upgrading;
    /**
     * The batch screen's title comes from the batch back string.
     */
    public static final int title = R.string.batch_back;

    private Strings() {
    }
}
