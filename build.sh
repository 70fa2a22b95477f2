#!/bin/sh
# Run by Maven in generate-sources, with the JDK's home as $1: puts the support library's AAR
# classes on the class path, makes R and the resource APK with aapt, and compiles the native library.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/lib $t/test-classes/com/android/tools
res= pkgs=
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar)
  mkdir -p $d && unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} \
  -J $t/generated-sources/r -F $t/resources.ap_
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -o $t/lib/libimage-generator.so \
  src/main/cpp/image-generator.c -lz -lm
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" com.intel.realsenseviewer17613 \
  > $t/test-classes/com/android/tools/test_config.properties
