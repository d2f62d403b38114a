#!/usr/bin/env bash
# Android "build steps" that Maven cannot do by itself. Called by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin:build-classpath wrote target/cp-main.txt (compile+runtime scope) and
# target/cp-test.txt (all scopes).
#  1. unpack every AAR on those class paths into target/aars/<artifact-version>/
#  2. extract each AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs) or target/test-classes
#     (test-only AARs such as androidx.test:monitor) -> they are then on the class path of javac,
#     kotlin-maven-plugin, surefire and exec:java without any further configuration
#  3. copy each AAR's res/ to target/aar-res/<artifact-version>/ and rewrite it for aapt v1 (tools/fix_res_for_aapt1.py)
#  4. aapt package: app res + all AAR res -> target/resources.ap_ and target/R.txt (all symbols, final ids)
#  5. tools/gen_r.py: R.java for the app (all symbols) and for each library package (the symbols of its R.txt);
#     android attributes that framework-res.apk (API 29) lacks go back into the styleables (android:lStar)
#  6. write target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail

BASE="${1:?usage: android-prep.sh BASEDIR}"
cd "$BASE"
T="$BASE/target"
TOOLS="$BASE/tools"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_RES="$BASE/src/main/res"
APP_ASSETS="$BASE/src/main/assets"

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

aars_of() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
mapfile -t MAIN_AARS < <(aars_of "$T/cp-main.txt")
mapfile -t ALL_AARS < <(aars_of "$T/cp-test.txt")

rm -rf "$T/aars" "$T/aar-res" "$T/aapt-r" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

is_main() { local a; for a in "${MAIN_AARS[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

RES_ARGS=()
LIB_RS=()
for aar in "${ALL_AARS[@]}"; do
  name="$(basename "$aar" .aar)"
  dir="$T/aars/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if is_main "$aar"; then dest="$T/classes"; else dest="$T/test-classes"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' >/dev/null 2>&1
  done
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  # a library gets an R class when its R.txt lists symbols (its code reads <pkg>.R.*)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then LIB_RS+=("$pkg=$dir/R.txt"); fi
  if [ -d "$dir/res" ] && is_main "$aar"; then
    cp -r "$dir/res" "$T/aar-res/$name"
    RES_ARGS+=(-S "$T/aar-res/$name")
  fi
done

python3 "$TOOLS/fix_preverify.py" "$T/classes" "$T/test-classes"
python3 "$TOOLS/fix_res_for_aapt1.py" --dropped-attrs "$T/aapt1-dropped-attrs.json" "$T"/aar-res/*

APP_PKG="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)"
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

# first -S has the highest priority: app res, then the AARs in Maven's class path order
# (R.java is written by gen_r.py from aapt's R.txt: app = all symbols, each library = the symbols of its own R.txt)
# aapt 1 (framework-res of API 29) doesn't know API 34's foregroundServiceType="specialUse" nor <property>:
# it reads a copy without them; Robolectric reads the manifest itself
AAPT_MANIFEST="$T/aapt-manifest/AndroidManifest.xml"; mkdir -p "$T/aapt-manifest"
sed -e 's/ android:foregroundServiceType="specialUse"//' -e '/<property /d' "$MANIFEST" > "$AAPT_MANIFEST"
mkdir -p "$T/aapt-r"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$AAPT_MANIFEST" -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$T/aapt-r" --output-text-symbols "$T" -F "$T/resources.ap_"

# the project's own library module (com.common.android.library_common) reads its R from the same resources
LIB_RS+=("com.common.android.library_common=$T/R.txt")
python3 "$TOOLS/gen_r.py" "$T/R.txt" "$APP_PKG" "$T/aapt1-dropped-attrs.json" "$T/generated-sources/r" "${LIB_RS[@]}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_merged_resources=$APP_RES
android_merged_assets=$APP_ASSETS
android_custom_package=$APP_PKG
EOF
echo "android-prep: ${#ALL_AARS[@]} AARs (${#MAIN_AARS[@]} main, $(( ${#RES_ARGS[@]} / 2 )) with res), $(du -k "$T/resources.ap_" | cut -f1) KiB resources.ap_"
