#!/bin/bash
# Called by exec-maven-plugin in generate-sources.
#  $1 = project basedir, $2 = build directory, $3 = framework-res.apk
# - puts every unpacked AAR's classes.jar on the classpath
#     target/aar/*      (provided scope)  -> target/classes
#     target/aar-test/* (test scope)      -> target/test-classes
# - runs aapt over app res + all AAR res: R.java for the app package and every
#   AAR package, plus a binary resource apk for Robolectric.
set -euo pipefail
BASE=$1; T=$2; FW=$3
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$T/classes" "$T/test-classes"

# explode each copied .aar into a directory of the same name
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  rm -rf "${a%.aar}"; mkdir -p "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
done
# aapt1 predates the <id name="..."/> shorthand used by newer AARs
find "$T"/aar -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

unpack_classes() { # $1 = aar dir, $2 = destination
  if [ -f "$1/classes.jar" ]; then unzip -qo "$1/classes.jar" -d "$2"; fi
  for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}

RES=(-S "$BASE/src/main/res")
PKGS=()
for d in "$T"/aar/*/; do
  d=${d%/}
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
if [ -d "$T/aar-test" ]; then
  for d in "$T"/aar-test/*/; do unpack_classes "${d%/}" "$T/test-classes"; done
fi

PKGS+=(app.privacy.dialog)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES[@]}" \
  ${ASSETS[@]+"${ASSETS[@]}"} \
  -I "$FW" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$T/resources.ap_"
