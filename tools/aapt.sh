#!/bin/sh
# Build step run by Maven (generate-sources), from the project root, after the AARs are copied
# into target/aars: unpacks them, puts each AAR's classes on the class path (target/classes), and
# runs Debian's aapt once over the app's and the AARs' res/ to write R.java for the app and, with
# the same ids, for every AAR package, plus the resources package (and its test_config.properties)
# that Robolectric loads.
set -e
T="$PWD/target"
RES=""
PKGS=""
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for a in "$T"/aars/*.aar; do
    d="${a%.aar}"
    [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$a")
    [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "$d/classes.jar")
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    if [ -s "$d/R.txt" ]; then
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${PKGS#:}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=br.com.alvonia.ppcomptest
PROPS
