package start;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric the way Android does (the application from the manifest, then the
 * launcher activity, then every activity that the app starts) and carries out a plain text file of user
 * actions, one a line (see {@link Driver}). After each action it prints the foreground screen and writes a picture of it.
 * Unless {@code fantas.api} names a running backend, the backend stand-in runs in the same JVM.
 * <pre>mvn test -Dtest=AppRunner [-Dactions=FILE] [-Dshots=DIR]</pre>
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppRunner {
    @Test
    public void run() throws Exception {
        Driver driver = new Driver();
        driver.boot();
        String actions = System.getProperty("actions");
        if (actions == null) return;
        for (String line : Files.readAllLines(Paths.get(actions))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                driver.act(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            driver.show(line);
        }
    }
}
