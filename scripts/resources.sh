#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes onto the class path, res/ into aapt),
# runs Debian's aapt to make R for the app and each library package with resources, and tells
# Robolectric where the resource apk and manifest are.
set -euo pipefail
mkdir -p target/generated-sources/r target/classes target/test-classes/com/android/tools
S=() P=
for a in target/aar/*.aar; do
  n=$(basename "$a" .aar); d=target/aar/$n
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -q -o "../$n.aar")
  (cd target/classes && jar xf "../aar/$n/classes.jar" && for j in ../aar/$n/libs/*.jar; do [ -f "$j" ] && jar xf "$j"; done; true)
  if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then
    S+=(-S "$d/res"); P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
for a in target/aar-test/*.aar; do
  unzip -p "$a" classes.jar > target/aar-test/tmp.jar && (cd target/test-classes && jar xf ../aar-test/tmp.jar)
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay ${P:+--extra-packages ${P#:}} -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > target/test-classes/com/android/tools/test_config.properties
