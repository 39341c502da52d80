/*
 * Checks how LocaleHelper.setLanguageByIndex sets the locale of the application's resources,
 * running under the app's Robolectric runner.
 */
package locale;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LocaleHelperTest {

    @Test
    public void languageIndexSetsTheResourcesLocaleAndNegativeResetsToSystem() {
        Context context = RuntimeEnvironment.getApplication();
        // The three calls share one application context, so each assertion also shows that the
        // call replaced the locale set before it.
        LocaleHelper.setLanguageByIndex(context, 2);
        assertEquals(new Locale("pt", "PT"), context.getResources().getConfiguration().locale);
        // 99 is past the known indexes; the expected result is English rather than the previous
        // Portuguese locale.
        LocaleHelper.setLanguageByIndex(context, 99);
        assertEquals(Locale.ENGLISH, context.getResources().getConfiguration().locale);
        // A negative index is expected to return to the JVM's default locale.
        LocaleHelper.setLanguageByIndex(context, -1);
        assertEquals(Locale.getDefault(), context.getResources().getConfiguration().locale);
    }
}
