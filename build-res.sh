#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes into target/classes, res beside
# them), then has aapt make R and the resource package that Robolectric reads.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "target/aar/$name" && mkdir -p "target/aar/$name"
  unzip -q -o "$aar" -d "target/aar/$name"
  [ -f "target/aar/$name/classes.jar" ] && unzip -q -o "target/aar/$name/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "target/aar/$name/res" ] && res+=(-S "target/aar/$name/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages androidx.recyclerview:androidx.core:androidx.media \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
