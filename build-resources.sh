#!/usr/bin/env bash
# Run by Maven before compiling. Unpacks the AARs that Maven copied to target/aars: each
# classes.jar into target/classes (so that javac and Robolectric find its classes), each res/ to
# aapt after the app's own, each manifest's package to --extra-packages so that it gets its R.
# aapt writes the R classes and target/resources.ap_, the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")"
rm -rf target/aars/unpacked target/generated-sources/r
mkdir -p target/classes target/generated-sources/r
res=()
packages=()
for aar in target/aars/*.aar; do
    dir=target/aars/unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
