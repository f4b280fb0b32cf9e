#!/usr/bin/env bash
# Unpacks the AAR dependencies into the class folders and runs Debian's aapt 1 over the app's and the
# libraries' resources: R.java for every package, the resource package and Robolectric's test config.
set -euo pipefail
T=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
resargs=()
pkgs=()
for scope in main test; do
  if [ $scope = main ]; then dir=$T/aar-files; out=$T/classes; else dir=$T/aar-files-test; out=$T/test-classes; fi
  for f in "$dir"/*.aar; do
    [ -f "$f" ] || continue
    name=$(basename "$f" .aar)
    if [ $scope = test ] && [ -f "$T/aar-files/$name.aar" ]; then continue; fi
    d=$T/aar/$name
    if [ ! -f "$d/.unpacked-$scope" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      # classes and Kotlin's module files (top-level functions need them); no other META-INF entry
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true
        unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true
      done
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
          -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
          -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
        find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
      fi
      touch "$d/.unpacked-$scope"
    fi
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      resargs+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${resargs[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --custom-package com.minovia.app --extra-packages "$extra" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.minovia.app
PROPS
