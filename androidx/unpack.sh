#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aar-files: classes.jar (and libs/*.jar)
# into target/classes, res/ and AndroidManifest.xml into target/aar/<name>/; lists the AAR packages for aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
: > aar-packages.txt
for f in aar-files/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*'
  done
  # aapt 1 wants <item type="id" name="x"/> where aapt2-era values files write <id name="x"/>
  [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" \(name="android:\)#<attr \1#g' {} +
  # some layouts refer to @id/x before x is declared, which aapt 1 rejects
  [ -d "$d/res" ] && find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1 >> aar-packages.txt
done
# SmartRefreshLayout's kernel is built on the old support library: point it at AndroidX (Jetify.java)
java -cp "$(ls jetify/*.jar | paste -sd:)" ../Jetify.java classes/com/scwang
