#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to target/aar by maven-dependency-plugin) into
# target/classes and compiles the app's resources with Debian's aapt into R.java sources and
# the resource package that Robolectric loads (target/nypay.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
res_args=()
pkgs="com.weldefen.commons:com.weldefen.model:butterknife"
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar-x/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/nypay.ap_"
