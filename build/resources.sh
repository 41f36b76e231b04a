#!/usr/bin/env bash
# Compiles res/ of the app and of its AAR dependencies with aapt2: R.java for every package,
# the resource APK and the config that Robolectric reads; puts the AARs' classes on the class path.
# aapt2, not aapt: aapt requires attr to be type 0x01, while res/values/public.xml pins the ids the
# hand-written R classes of com.huawei.hms hold (attr is 0x04 there).
set -euo pipefail
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/res-flat
args=() pkgs=()
for a in $T/aars/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
  fi
  if [ -d "$d/res" ]; then
    # the AARs are pinned: each one's res is compiled once
    zip="$T/res-flat/$(basename "$d").zip"
    [ -f "$zip" ] || aapt2 compile --dir "$d/res" -o "$zip"
    args+=(-R "$zip")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
for a in $T/test-aars/*.aar; do
  if [ ! -d "${a%.aar}" ]; then
    unzip -qo "$a" classes.jar -d "${a%.aar}" && unzip -qo "${a%.aar}/classes.jar" -d $T/test-classes
  fi
done
pkgs+=(com.prinerix.foodiet com.yolanda.health.qnbaselibrary)
extra=$(IFS=:; echo "${pkgs[*]}")
# the merged assets: src/main/assets plus the H5 bundle zipped from src/main/h5
rm -rf $T/assets && mkdir -p $T/assets && cp -r src/main/assets/. $T/assets/
jar --create --no-manifest --file $T/assets/dist.zip -C src/main/h5 .
# overlays: a later -R wins, so the app's own res comes last
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
aapt2 link --auto-add-overlay --no-version-vectors \
  --manifest src/main/AndroidManifest.xml "${args[@]}" -R $T/res-flat/app.zip \
  -I /usr/share/android-framework-res/framework-res.apk -A $T/assets \
  --extra-packages "$extra" --java $T/generated-sources/r -o $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.yolanda.kitchen
P
