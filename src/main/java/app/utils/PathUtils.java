/*
 * Returns the text after the last slash: "a/b.jpg" gives "b.jpg", "a/" gives "", and a path with
 * no slash gives null.
 */
package app.utils;

public class PathUtils {

    public static String getLastPathSegment(String path) {
        int index = path.lastIndexOf("/");
        if (index != -1) {
            return path.substring(index + 1);
        }
        return null;
    }
}
