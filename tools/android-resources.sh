#!/usr/bin/env bash
# Puts the AndroidX AARs' classes on the class path and compiles the app's resources with Debian's aapt
# into R.java and target/resources.ap_ (read by Robolectric through test_config.properties).
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes $t/aar-x $t/generated-sources/r
res_args=() packages=()
for aar in $t/aars/*.aar; do
  x=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$x" ]; then
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    # Debian's aapt (v1) does not take the <id name=".."/> shorthand
    find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d $t/classes -x 'META-INF/*'
  [ -d "$x/res" ] && res_args+=(-S "$x/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done
for aar in $t/test-aars/*.aar; do
  [ -f "$t/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > $t/aar-x/test.jar 2>/dev/null && unzip -qo $t/aar-x/test.jar -d $t/test-classes -x 'META-INF/*' || true
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $fw -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
