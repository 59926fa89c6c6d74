#!/usr/bin/env bash
# Android steps of the Maven build: unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes, writes R with Debian's aapt and tells Robolectric where the packaged
# resources are. Run by the pom in generate-sources.
set -euo pipefail
out="$PWD/target"
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=() pkgs=(com.wang.avi)
for aar in "$out"/aar/*.aar; do
    dir="$out/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' > /dev/null
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.socialproof.channelinfo
PROPS
