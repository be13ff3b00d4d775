#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of every AAR on the class path
# (test-only AARs on the test class path), generates R for the app, the library and each AAR's
# package with aapt, packs the resources apk and writes the config through which Robolectric
# finds it.
set -e
cd "$(dirname "$0")/.."
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for file in "$target"/test-aars/*.aar; do
    [ -f "$target/aars/$(basename "$file")" ] && continue
    unzip -qo -p "$file" classes.jar > "$target/test-aars/classes.jar"
    unzip -qo "$target/test-aars/classes.jar" -d "$target/test-classes"
done
res_args=()
packages=in.kaka.lib
for file in "$target"/aars/*.aar; do
    aar=${file%.aar}
    [ "$file" -nt "$aar" ] && rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=in.kaka.student
PROPS
