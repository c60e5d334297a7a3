#!/usr/bin/env bash
# Puts the AARs' classes on the class path and compiles src/main/res with Debian's aapt into the
# R classes and the resource APK that Robolectric reads (maven runs this in generate-sources).
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=watch.richface.shared
unpack() {  # aar, class folder
  local d="$t/aar-x/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || return 0
  pkgs+=":$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  # These androidx parts repeat the support library's resources under the same names: their R
  # classes come from the support library's resources.
  case "$(basename "$d")" in androidx.core.core-*|androidx.coordinatorlayout.*) return 0;; esac
  res+=(-S "$d/res")
}
for a in "$t"/aar/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" "$t/test-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=watch.richface.androidwear.fury
PROPS
