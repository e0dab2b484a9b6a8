#!/bin/bash
# Android build steps Maven has no plugin for: puts the classes of the AAR dependencies on the
# class path, makes R with Debian's aapt and writes the resource APK and the settings that
# Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
FRAMEWORK_RES="${1:-/usr/share/android-framework-res/framework-res.apk}"
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools

# R packages the code imports, besides the manifest's own.
APP_PACKAGES=$(grep -v '^#' build/r-packages.txt | tr '\n' ':' | sed 's/:$//')

RES_ARGS=()
AAR_PACKAGES=""
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  done_mark=$T/classes/.aar-$name
  if [ ! -e "$done_mark" ] || [ "$aar" -nt "$done_mark" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x "META-INF/MANIFEST.MF" 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d $T/classes -x "META-INF/MANIFEST.MF" 2>/dev/null || true; done
    if [ -f "$dir/res/values/values.xml" ]; then
      sed -i -e '/lStar/d' -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
    fi
    touch "$done_mark"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    AAR_PACKAGES="$AAR_PACKAGES:$pkg"
  fi
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
MAIN_RES=()
[ -d src/main/res ] && MAIN_RES=(-S src/main/res)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${MAIN_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$APP_PACKAGES$AAR_PACKAGES" \
  -J $T/generated-sources/r -F $T/resources.ap_

APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS

# The engine's native library: an empty stand-in (stubs/native/RMS.c) built for this machine's
# architecture; the tests and the console run with target/native as java.library.path.
mkdir -p $T/native
gcc -shared -fPIC -o $T/native/libRMS.so stubs/native/RMS.c
