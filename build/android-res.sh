#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that dependency:copy put in
# target/aar, puts their classes on the class path (target/classes), rewrites the few resource
# forms that Debian's aapt 1 cannot read, links the app's and the libraries' resources with aapt,
# and writes R.java for com.activity and every library, plus Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${ANDROID_RES_OUT:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=() packages=()
for aar in "${AAR_DIR:-$t/aar}"/*.aar; do
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  mkdir -p "$x"
  unzip -q -o "$aar" -d "$x"
  [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
  for jar in "$x"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    for v in "$x"/res/values*/values*.xml; do
      [ -f "$v" ] || continue
      # aapt 1: no format on android: attrs inside styleables, ids as items
      perl -0pi -e 's{(<attr\b[^>]*name="android:[^>]*>)}{(my $a = $1) =~ s/\s*format="[^"]*"//; $a}ge; s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g' "$v"
      # vico redefines appcompat's title and showTitle with another format: take appcompat's
      case $name in *vico*) perl -0pi -e 's{<attr format="[^"]*" name="(title|showTitle)"/>}{<attr name="$1"/>}g' "$v";; esac
    done
    # aapt 1 rejects forward references to ids in layouts
    for l in "$x"/res/layout*/*.xml; do [ -f "$l" ] && sed -i 's/"@id\//"@+id\//g' "$l"; done
    res_args+=(-S "$x/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.activity
PROPS
