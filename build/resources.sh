#!/usr/bin/env bash
# Unpacks the AARs Maven copied into target/aar (classes onto the class path), then links the resources with
# Debian's aapt: R classes for the app and for each AAR that has resources, and the resource package Robolectric reads.
set -euo pipefail
base=$1; target=$2; aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
extra=(); res=()
for f in "$aar"/*.aar; do
    d=${f%.aar}
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
    out=$target/classes
    case $(basename "$d") in androidx.test.*) out=$target/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    "${assets[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.bz.bangzhu
PROPS
