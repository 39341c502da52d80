/*
 * Null check whose failure message is built by format, a minimal %s substitution.
 */
package app.util;

public final class Preconditions {

    // 不为空就返回了本身
    public static <T> T checkNotNull(T reference, String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference == null) {
            // The message is built only when the check fails.
            throw new NullPointerException(format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }


    public static String format(String template, Object... args) {
        // A null template becomes the text "null".
        template = String.valueOf(template);

        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            // Each %s takes the next argument in order, and the literal text between placeholders
            // is copied unchanged; a %s left with no argument stays literal.
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template.substring(templateStart));

        // Arguments left over once the placeholders run out are appended in brackets: format("a
        // %s", 1, 2, 3) gives "a 1 [2, 3]".
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
