/*
 * Rewrites class files in place so that their references to old support library types name the
 * AndroidX replacements. main walks the directory given as the first argument. Each .class file
 * goes through an ASM ClassRemapper driven by the prefix table MAP and is written back over
 * itself.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Points the classes of an AAR built on the old support library (SmartRefreshLayout's kernel) at the AndroidX classes
 * that replaced them, as Android's jetifier does: java Jetify.java DIR rewrites every class file below DIR.
 */
public class Jetify {
    /**
     * Old and new internal-name prefixes, tried in order. The first match wins, so the ViewPager
     * pair must stay above the broader v4/view pair.
     */
    private static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : MAP) {
                    // Only the prefix is swapped: android/support/v4/view/ViewCompat becomes
                    // androidx/core/view/ViewCompat.
                    if (name.startsWith(pair[0])) return pair[1] + name.substring(pair[0].length());
                }
                return name;
            }
        };
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            // Looping over the stream's iterator, unlike forEach with a lambda, lets the
            // IOException from reading and writing propagate out of main.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, remapper), 0);
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
