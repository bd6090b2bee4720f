#!/bin/bash
# usage: aapt.sh <basedir> <build-dir>
# 1) explodes every AAR copied to target/aars, 2) puts their classes.jar (+libs/*.jar) into target/classes,
# 3) packages src/main/res + all AAR res into target/resources.ap_ and generates R (app + library packages),
# 4) writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$1; OUT=$2; AARS=$OUT/aars; GEN=$OUT/generated-sources/r; TR=$OUT/generated-test-resources
mkdir -p "$GEN" "$TR/com/android/tools" "$OUT/classes"
S=(-S "$BASE/src/main/res"); PKGS=()
for aar in "$AARS"/*.aar; do
  d="${aar%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$OUT/classes" && jar xf "$j"); done
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
rm -rf "$OUT/classes/META-INF/MANIFEST.MF"
# framework resources for aapt -I: resources.arsc of android-all 13 (API 33; Debian's framework-res.apk is API 29
# and lacks android:lStar / system_* colours used by core>=1.7 and material; aapt 10 cannot parse API 34+ arsc)
FW=$OUT/fw/framework-res.apk
if [ ! -f "$FW" ]; then mkdir -p "$OUT/fw/x"; (cd "$OUT/fw/x" && unzip -q -o "$OUT"/fw/android-all-*.jar AndroidManifest.xml resources.arsc && zip -q -0 "$FW" AndroidManifest.xml resources.arsc); fi
python3 "$BASE/tools/aarres.py" $(printf "%s\n" "${S[@]:2}" | grep -v "^-S$")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -I "$FW" \
  -M "$BASE/src/main/AndroidManifest.xml" "${S[@]}" -A "$BASE/src/main/assets" \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$OUT/resources.ap_"
cat > "$TR/com/android/tools/test_config.properties" <<P
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
P
