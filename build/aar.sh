#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes into
# target/classes (androidx.test ones, which only tests need, into target/test-aars/classes),
# compiles the resources of the app and of every AAR with aapt into R.java and
# target/resources.ap_, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-aars/classes" "$target/generated-sources/r" "$target/aar"

if [ ! -f "$target/aar/.done" ] || [ pom.xml -nt "$target/aar/.done" ]; then
    rm -rf "$target/aar"/*
    for aar in "$target"/aars/*.aar; do
        name=$(basename "$aar" .aar)
        dir="$target/aar/$name"
        unzip -qo "$aar" -d "$dir"
        out="$target/classes"
        case "$name" in androidx.test.*) out="$target/test-aars/classes" ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
    done
    touch "$target/aar/.done"
fi

res_args=(-S src/main/res)
packages=()
for dir in "$target"/aar/*/; do
    case "$dir" in */androidx.test.*) continue ;; esac
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.norberen.wlgmall
EOF
