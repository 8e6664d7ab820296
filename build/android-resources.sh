#!/usr/bin/env bash
# Run by the build (generate-sources) with the target folder as its argument, after the AARs were
# copied to <target>/aar: unpacks each AAR, puts its classes.jar and libs/*.jar into
# <target>/classes (test-classes for the test AARs) where javac and the tests see them, and makes R and the resource apk with aapt.
# Robolectric finds the manifest and that apk through test_config.properties.
set -euo pipefail
target=$1
root=$(pwd)
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=classes
    case "$aar" in */androidx.test.*) classes=test-classes ;; esac   # Robolectric's own AARs
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/$classes" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=de.blinkt.openvpn
EOF
