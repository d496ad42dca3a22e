#!/usr/bin/env bash
# Gathers the sources that are in the build (src/main/java and stubs/, less build/excluded.txt) into
# target/src, unzips each AAR's classes.jar into target/classes and builds R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/src; mkdir -p $T/src $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for root in src/main/java stubs; do
  (cd $root && find . -name '*.kt' -o -name '*.java') | while read -r f; do
    if ! grep -qxF "${f#./}" build/excluded.txt 2>/dev/null; then
      mkdir -p "$T/src/$(dirname "$f")"; ln -sf "$PWD/$root/${f#./}" "$T/src/$f"
    fi
  done
done
# the older aapt wants an id declared (@+id) before other lines use it (@id): the app's res is read from a copy
rm -rf $T/res; cp -r src/main/res $T/res
find $T/res -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
res=(-S $T/res)
pkgs=(com.tools.app.base com.tools.pay com.mobile.auth com.jywell.phonelogin)
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes 2>/dev/null || true
    if [ -d "$d/res" ]; then
      # aapt reads the older resource syntax: ids as items, and no format on android: attributes
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      # ...and ids used before the line that declares them
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# build/check sets SCANNER_DEV: while resources are being written, an aapt error keeps the last R and goes on
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_ || [ -n "${SCANNER_DEV:-}" ]
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.hnmg.scanner.dog
P
