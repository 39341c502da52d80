// Stand-in for an outside library that MyApplication.initServices switches on with DateUtils.setEnabled(true);
// which library it is can't be told from the app's sources, and nothing in the app reads the switch back.
package dates;

public class DateUtils {
    public static void setEnabled(boolean enabled) {
    }
}
