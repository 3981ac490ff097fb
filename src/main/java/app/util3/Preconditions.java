package app.util3;

import javax.annotation.Nullable;

public final class Preconditions {
    /**
     * Despite the annotations, a null template or a null args array throws NullPointerException at
     * the capacity estimate.
     */
    public static String format(@Nullable String template, @Nullable Object... args) {

        // Reserves about 16 characters per argument to reduce regrowth.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            // Only a literal "%s" is recognised. Other specifiers, such as "%d", are copied
            // unchanged.
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            // A null argument prints as "null".
            builder.append(args[i++]);
            // Skips the two characters of the "%s" just replaced.
            templateStart = placeholderStart + 2;
        }
        // Placeholders left unused stay literal. For example, format("a %s b %s", 1) gives "a 1 b
        // %s".
        builder.append(template.substring(templateStart));

        // if arguments remain, append them in square brackets
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
    //region checkArgument

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }


    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @param errorMessage the exception message to use if the check fails; will be converted to a
     * string using {@link String#valueOf(Object)}
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(
            boolean expression,
            @Nullable Object errorMessage) {
        if (!expression) {
            // A null message becomes the text "null".
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
    //endregion
    //region checkState

    /**
     * Ensures the truth of an expression involving the state of the calling instance, but not
     * involving any parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalStateException if {@code expression} is false
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Ensures the truth of an expression involving the state of the calling instance, but not
     * involving any parameters to the calling method.
     *
     * @param expression a boolean expression
     * @param errorMessage the exception message to use if the check fails; will be converted to a
     * string using {@link String#valueOf(Object)}
     * @throws IllegalStateException if {@code expression} is false
     */
    public static void checkState(
            boolean expression,
            @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    //endregion
    //region checkNotNull

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        // The message object is always built by the caller, even when the check passes.
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
    //endregion

}
