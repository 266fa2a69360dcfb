#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes), runs Debian's aapt over the app's and
# their resources (writes every R class and target/resources.ap_), writes BuildConfig from the
# build's settings and builds the stand-in native library of stubs/native.
# Arguments: the base URL of the backend, the version name.
set -e
cd "$(dirname "$0")/.."
URL_BASE="$1"; VERSION_NAME="$2"
mkdir -p target/classes target/aar-x target/generated-sources/r target/native
res=(-S src/main/res); pk=()
for a in target/aar/*.aar; do
  n=$(basename "$a" .aar); d=target/aar-x/$n
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "../../../$a")
  [ -f "$d/classes.jar" ] && (cd target/classes && unzip -qo "../aar-x/$n/classes.jar" -x "META-INF/*" || true)
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd target/classes && unzip -qo "../../$j" -x "META-INF/*" || true); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
# AARs that only the tests use (Robolectric's): their classes go to the test classes.
mkdir -p target/test-classes
for a in target/aar-test/*.aar; do
  [ -f "$a" ] || continue; [ -f "target/aar/$(basename "$a")" ] && continue
  rm -rf target/aar-t; mkdir -p target/aar-t; (cd target/aar-t && unzip -qo "../../$a" classes.jar || true)
  [ -f target/aar-t/classes.jar ] && (cd target/test-classes && unzip -qo ../aar-t/classes.jar -x "META-INF/*" || true)
done
rm -rf target/aar-t
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f --auto-add-overlay -m -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
cat > target/generated-sources/r/com/telronor/app_s/BuildConfig.java <<JAVA
package com.telronor.app_s;

/** Written by build/aapt.sh from the build's settings (pom.xml). */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.telronor.app_s";
    public static final String GP_APP_ID = "com.telronor.app_s";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "$VERSION_NAME";
    public static final String URL_BASE = "$URL_BASE";
}
JAVA
mkdir -p target/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.telronor.app_s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
if [ -f stubs/native/my-secure.c ]; then
  jh=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o target/native/libmy-secure.so stubs/native/my-secure.c
fi
