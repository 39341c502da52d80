/*
 * wrap first applies the locale for the index to the given context's resources, then returns a
 * wrapper around that same context.
 */
package locale;

import android.content.Context;
import android.content.ContextWrapper;

public class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, int languageIndex) {
        LocaleHelper.setLanguageByIndex(context, languageIndex);
        context = new LocaleContextWrapper(context);
        return (ContextWrapper) context;
    }
}
