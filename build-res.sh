#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after dependency:copy-dependencies).
set -euo pipefail
B=$PWD
T=${1:-$B/target}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# 0) explode the .aar files copied by dependency:copy-dependencies
for s in main all; do
  for a in "$T"/aars/$s/*.aar; do
    d="$T/aars/x-$s/$(basename "$a" .aar)"
    [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # aapt(1) dialect fixes for AAPT2-era AAR resources:
    #  <id name="x"/>  -> <item type="id" name="x"/>   ("Found tag id where item is expected")
    #  <attr format=".." name="android:foo"/> in styleables -> no format ("Attribute android:foo has already been defined")
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g'
    fi
  done
done

# 1) AAR classes.jar (+libs/*.jar) onto the classpath by extraction
for d in "$T"/aars/x-main/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ ! -f "$j" ] || unzip -qqo "$j" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || exit 1; done
done
for d in "$T"/aars/x-all/*/; do
  n=$(basename "$d"); [ -d "$T/aars/x-main/$n" ] && continue   # test-scope-only AARs
  for j in "$d"classes.jar "$d"libs/*.jar; do [ ! -f "$j" ] || unzip -qqo "$j" -x 'META-INF/*' -d "$T/test-classes" 2>/dev/null || exit 1; done
done

# 2) aapt: app res first (highest precedence), then each AAR's res; R for app + every library package
RES=(-S "$B/src/main/res")
[ -d "$B/stubs/res" ] && RES+=(-S "$B/stubs/res")      # resources of the stand-ins in stubs/
PKGS=(com.solneto.xbqcore com.wuhenzhizao.titlebar)   # the core library and the title bar stand-in keep their R in their own package
for d in "$T"/aars/x-main/*/; do
  p=$(pkg_of "$d/AndroidManifest.xml")
  case "$p" in android.support.*) continue;; esac       # support-compat: classes only
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then PKGS+=("$p"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -f "$T/resources.ap_"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" -A "$B/src/main/assets" \
  -I "$FW" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
echo "aapt: $(find "$T/generated-sources/r" -name R.java | wc -l) R.java files, $(stat -c %s "$T/resources.ap_") bytes resources.ap_"

# 3) Robolectric build-system config (read from classpath com/android/tools/test_config.properties)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg_of "$B/src/main/AndroidManifest.xml")
P
