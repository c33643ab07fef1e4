#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class paths, links the resources with Debian's aapt (R classes and the
# resource package) and writes the configuration Robolectric reads.
set -euo pipefail
base=$1 target=$2
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/tmp"
res=() pkgs=()
for kind in main test; do
  for aar in "$target/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$kind" = test ] && [ -e "$target/aars/main/$name.aar" ] && continue
    dir="$target/aars/unpacked/$name"
    out="$target/classes"; [ "$kind" = test ] && out="$target/test-classes"
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$j" ] && (cd "$out" && jar xf "$j")
    done
    [ "$kind" = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --custom-package com.garberen.game_hy_yw \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.garberen.game_hy_yw
CONF
