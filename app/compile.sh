#!/usr/bin/env bash
# Compiles the app: every .kt and .java file under src/main/java (and stubs/src/with-app/java) except those listed
# in excluded-sources.txt, with the R sources from aapt.sh. Kotlin 1.7.21 (the last that runs kotlin-android-extensions, which makes the
# kotlinx.android.synthetic views) compiles the Kotlin files against the Java sources, then javac the Java files.
# Robolectric's android-all keeps the platform's @android.annotation nullability, which the SDK's android.jar hides
# from Kotlin; it is ignored as Android builds do.
set -euo pipefail
APP=$(cd "$(dirname "$0")" && pwd); ROOT=$(dirname "$APP"); T=$APP/target; SRC=$ROOT/src/main/java
CP=$(cat "$T/classpath.txt")
(cd "$SRC" && find . -name '*.kt' -o -name '*.java' | sed 's#^\./##' | sort) > "$T/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$ROOT/excluded-sources.txt" | sort -u > "$T/excluded.txt"
comm -23 "$T/all-sources.txt" "$T/excluded.txt" | sed "s#^#$SRC/#" > "$T/sources.txt"
# stand-ins that are built on the app's own classes (the country picker on country/*) compile with the app
WITH=$ROOT/stubs/src/with-app/java
[ -d "$WITH" ] && (cd "$WITH" && find . -name '*.java' | sed 's#^\./##' | sort) | comm -23 - "$T/excluded.txt" | sed "s#^#$WITH/#" >> "$T/sources.txt"
find "$T/gen-r" -name '*.java' >> "$T/sources.txt"
grep '\.java$' "$T/sources.txt" > "$T/java-sources.txt" || true
rm -rf "$T/classes" && mkdir -p "$T/classes"
if grep -q '\.kt$' "$T/sources.txt"; then
  java -Xss8m -Xmx3g -cp "$(ls "$T"/kotlinc/*.jar | grep -v android-extensions | paste -sd:)" \
    org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$T/classes" -cp "$CP" -no-stdlib -no-reflect -jvm-target 17 \
    -language-version 1.8 -opt-in=kotlin.ExperimentalStdlibApi -Xskip-metadata-version-check -nowarn \
    -Xnullability-annotations=@android.annotation:ignore \
    -Xplugin="$(ls "$T"/kotlinc/kotlin-android-extensions-*.jar)" \
    -P plugin:org.jetbrains.kotlin.android:package=com.zalronor.fantaslite \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res" \
    @"$T/sources.txt"
fi
javac -d "$T/classes" -cp "$T/classes:$CP" -encoding UTF-8 -nowarn -Xmaxerrs 100000 -proc:none @"$T/java-sources.txt"
