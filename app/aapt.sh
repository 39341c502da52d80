#!/usr/bin/env bash
# Compiles src/main/res (with the AARs' res from the androidx module) with Debian's aapt: R.java for the app
# and every AAR package into target/gen-r, the resource table into target/resources.ap_, and the
# test_config.properties through which Robolectric reads them. Ids that the code uses under a second name
# (src/main/r-aliases.txt: "<type> <alias> <name>") get alias fields with the same value in the app's R.
set -euo pipefail
APP=$(cd "$(dirname "$0")" && pwd); ROOT=$(dirname "$APP"); T=$APP/target
AAR=$ROOT/androidx/target/aar; MANIFEST=$ROOT/src/main/AndroidManifest.xml
rm -rf "$T/gen-r" && mkdir -p "$T/gen-r" "$T/test-classes/com/android/tools"
RES=(); for d in "$AAR"/*/res; do [ -d "$d" ] && RES+=(-S "$d"); done
PKGS=$( (cat "$ROOT/androidx/target/aar-packages.txt"; cat "$APP/extra-r-packages.txt" 2>/dev/null || true) | sort -u | paste -sd: )
ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$T/gen-r" -M "$MANIFEST" -S "$ROOT/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" -F "$T/resources.ap_"
R=$T/gen-r/com/zalronor/fantaslite/R.java
if [ -f "$ROOT/src/main/r-aliases.txt" ]; then
  awk -v AL="$ROOT/src/main/r-aliases.txt" '
    BEGIN { while ((getline l < AL) > 0) { n = split(l, a, " "); if (n == 3) alias[a[1] " " a[3]] = alias[a[1] " " a[3]] " " a[2] } }
    / class [a-z]+ \{/ { type = $5 }
    { print }
    match($0, /int [A-Za-z0-9_]+=0x[0-9a-f]+;/) {
      split(substr($0, RSTART + 4, RLENGTH - 5), f, "=")
      k = type " " f[1]
      if (k in alias) { m = split(alias[k], names, " "); for (i = 1; i <= m; i++) print "        public static final int " names[i] "=" f[2] ";" }
    }' "$R" > "$R.tmp" && mv "$R.tmp" "$R"
fi
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" "$MANIFEST" \
  > "$T/test-classes/com/android/tools/test_config.properties"
