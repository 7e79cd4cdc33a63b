#!/usr/bin/env bash
# Usage: aapt.sh <app-package> <AndroidManifest.xml> <app-res-dir> <target-dir> <framework-res.apk>
# 1. explodes each <target>/aar{,-test}/*.aar into <target>/aar{,-test}/<name>/
# 2. compiles app + AAR resources with aapt (v1) into
#      <target>/generated-sources/r/**/R.java  (app R + one R per library package)
#      <target>/android-resources.apk         (read by Robolectric via test_config.properties)
set -euo pipefail
pkg=$1 manifest=$2 appres=$3 target=$4 fw=$5
JAR=${JAR:-jar}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }
shopt -s nullglob

for aar in "$target"/aar/*.aar "$target"/aar-test/*.aar "$target"/aar-classes/*.aar; do
  dir=${aar%.aar}
  [ "$aar" -nt "$dir/.stamp" ] || continue
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && "$JAR" xf "$aar")
  # make AAR res digestible for aapt v1 + the API 29 framework-res:
  #  - android:lStar (API 31) is unknown: drop it
  #  - aapt2-only shorthand <id name="x"/> becomes <item type="id" name="x"/>
  if [ -d "$dir/res" ]; then
    { grep -rlZ -e 'android:lStar' -e '<id name=' "$dir/res" || true; } | xargs -0r sed -i \
      -e '/<attr name="android:lStar"/d' -e 's/ *android:lStar="[^"]*"//g' \
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g'
  fi
  touch "$dir/.stamp"
done

resargs=(); extra=()
[ -d "$appres" ] && resargs+=(-S "$appres")
for dir in "$target"/aar/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resargs+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
    if [ -n "$p" ] && [ "$p" != "$pkg" ]; then extra+=("$p"); fi
  fi
done
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
extras=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${resargs[@]}" -I "$fw" \
  ${extras:+--extra-packages "$extras"} \
  -J "$gen" -F "$target/android-resources.apk"
echo "aapt: $(( ${#resargs[@]} / 2 )) res dirs, extra packages: $extras"
