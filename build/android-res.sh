#!/bin/bash
# Runs in the project folder (Maven's basedir), after maven-dependency-plugin copied every AAR
# into target/aar-files/<groupId>.<artifactId>-<version>.aar; unzips each into target/aars/<name>/. Does what the Android Gradle plugin would do for resources:
#  1. aapt-links src/main/res + every AAR's res/ against framework-res.apk (API 29)
#     -> target/generated-sources/r/**/R.java (app package + one per library package)
#     -> target/resources.ap_ (compiled resources + manifest + assets, read by Robolectric)
#  2. copies the sources (src/main/java, stubs/) that compile into target/src-main: every file but those
#     listed in build/excluded.txt (files that wait on classes not written yet)
#  3. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into
#     target/classes (main AARs) or target/test-classes (androidx.test AARs).
set -euo pipefail
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
AARS=$T/aars
GEN=$T/generated-sources/r
EXTRA_PKGS=(com.veldevan.portalapiclient com.veldevan.heritage com.veldevan.lizy)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$AARS"; mkdir -p "$AARS"
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$AARS/$n"
done
# Rewrite what aapt 1 rejects but aapt2 (which built these AARs) accepts:
#   <attr format="dimension" name="android:translationZ"/>  ->  <attr name="android:translationZ"/>
#   <id name="x"/>                                            ->  <item type="id" name="x"/>
find "$AARS" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
  -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
  -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g'
#   android:x="@id/later_in_file" (a forward reference)      ->  "@+id/later_in_file"
find "$AARS" -path '*/res/*/*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i -e 's/"@id\//"@+id\//g'


res_args=()
[ -d src/main/res ] && res_args+=(-S src/main/res)
pkgs=("${EXTRA_PKGS[@]}")
for d in "$AARS"/*/; do
  d=${d%/}
  name=$(basename "$d")
  case "$name" in androidx.test*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  mkdir -p "$dest"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # a library needs its own R class when it has resources (R.txt not empty)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
rm -rf "$GEN"; mkdir -p "$GEN"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -m -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"
echo "aapt: $(ls -d "$AARS"/*/ | wc -l) AARs, ${#res_args[@]} res args, R for: $extra"

# the sources to compile: everything but the files that build/excluded.txt lists
rm -rf $T/src-main; mkdir -p $T/src-main
for root in src/main/java stubs/java stubs/portal-server/src/main/java; do
  if [ -d "$root" ]; then
    (cd "$root" && find . \( -name '*.java' -o -name '*.kt' \) -print0 | xargs -0 -r cp --parents -t "$OLDPWD/$T/src-main")
  fi
done
{ grep -v '^#' build/excluded.txt || true; } | sed -e 's|^src/main/java/||' -e 's|^stubs/java/||' -e 's|^stubs/portal-server/src/main/java/||' | while read -r f; do
  [ -n "$f" ] && rm -f "$T/src-main/$f"
done
echo "sources: $(find $T/src-main -type f | wc -l) files, $(grep -vc '^#' build/excluded.txt) excluded"
