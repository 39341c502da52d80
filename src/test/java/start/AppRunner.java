package start;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric the way Android does (the application from the manifest, then the
 * launcher activity, then every activity that the app starts) and carries out a plain text file of user
 * actions, one a line (see {@link Driver}; after a line {@code follow} it waits for lines added to the file, until a
 * line {@code end}). After each action it prints the foreground screen and writes a picture of it.
 * Unless {@code fantas.api} names a running backend, the backend stand-in runs in the same JVM.
 * <pre>mvn test -Dtest=AppRunner [-Dactions=FILE] [-Dshots=DIR]</pre>
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppRunner {
    /**
     * Boots even without an action file, so a plain run still prints and pictures the launch
     * screens.
     */
    @Test
    public void run() throws Exception {
        Driver driver = new Driver();
        driver.boot();
        String actions = System.getProperty("actions");
        if (actions == null) return;
        boolean follow = false;
        // done counts the lines carried out. The file is read again each round, so lines added
        // while the run goes on are seen.
        for (int done = 0; ; done++) {
            List<String> lines = Files.readAllLines(Paths.get(actions));
            // after a line "follow", the run waits for lines added to the file (a code that the run prints) until "end"
            while (follow && done == lines.size()) {
                // Settling rather than sleeping keeps the app running while it waits.
                driver.settle(500);
                lines = Files.readAllLines(Paths.get(actions));
            }
            // Without "follow", the end of the file ends the run.
            if (done == lines.size()) break;
            String line = lines.get(done).trim();
            // Blank lines and lines starting with # are skipped without a picture.
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("end")) break;
            if (line.equals("follow")) {
                follow = true;
                System.out.println("(waiting for lines added to " + actions + ", until a line \"end\")");
                continue;
            }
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
