/*
 * Joins list elements into one string. joinToStringWithDefaults fills unset arguments from a bit
 * mask, and joinToString supplies a new StringBuilder. joinTo writes the prefix, then the elements
 * with separators, an optional truncation marker and the postfix. appendElement turns each element
 * into characters.
 */
package collections;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class CollectionJoiner {
    /**
     * A non-null transform is used for every element, including null ones, and its result is cast
     * to CharSequence. Without a transform, a null element goes through append(CharSequence),
     * which appends "null".
     */
    private static final void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(element));
            return;
        }
        if (element == null || element instanceof CharSequence) {
            appendable.append((CharSequence) element);
            return;
        }
        if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
            return;
        }
        appendable.append(String.valueOf(element));
    }

    private static final Appendable joinTo(List list, Appendable appendable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform) {
        try {
            appendable.append(prefix);
            int size = list.size();
            int count = 0;
            for (int index = 0; index < size; index++) {
                Object element = list.get(index);
                // count rises before the limit check, so the separator is already written when the
                // limit is hit. For example, [a, b, c] with limit 2 and ", " gives "a, b, ..."
                // before the postfix.
                if (++count > 1) {
                    appendable.append(separator);
                }
                // A negative limit means no limit. A limit of 0 on a non-empty list writes only
                // the prefix, the truncated text and the postfix.
                if (limit >= 0 && count > limit) {
                    break;
                }
                appendElement(appendable, element, transform);
            }
            if (limit >= 0 && count > limit) {
                appendable.append(truncated);
            }
            appendable.append(postfix);
            return appendable;
        } catch (Throwable thrown) {
            // Runtime errors from the transform are rethrown as they are, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static final String joinToString(List list, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1 transform) {
        return ((StringBuilder) joinTo(list, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform))
                .toString();
    }

    public static String joinToStringWithDefaults(List list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Each set bit discards the argument passed for that position. For example, mask 63 gives
        // ", ", an empty prefix and postfix, no limit, "..." and no transform.
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }

        return joinToString(list, separator, prefix, postfix, limit, truncated, transform);
    }

    public static final void throwUnsupportedOperation(String str) {
        // This always throws and never returns normally.
        throw new UnsupportedOperationException(str);
    }

    // Rethrows the IOException of Appendable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
