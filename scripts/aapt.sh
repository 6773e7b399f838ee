#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars (main) and target/test-aars (tests),
# compiles src/main/res with Debian's aapt into R and a resource apk, and writes the
# test_config.properties through which Robolectric finds the manifest and that apk.
set -euo pipefail
target="$1"
base="$(cd "$target/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
unpacked="$target/aars-unpacked"
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

resdirs=()
packages=()
for aar in "$target"/test-aars/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$unpacked/$name"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$target/aars/$name.aar" ]; then
        classes="$target/classes"
        if [ -d "$dir/res" ]; then
            # aapt 10 rejects the <id name="x"/> shorthand.
            find "$dir/res" -path '*/values*' -name '*.xml' \
                -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            resdirs+=(-S "$dir/res")
            packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    else
        classes="$target/test-classes"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
done

extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${resdirs[@]}" -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ralvidor.vpnmaster.quickvpn
PROPS
