#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and target/test-aars: their classes go on the
# main or the tests' class path, and the main ones' resources are packaged with the app's by
# Debian's aapt into target/resources.apk, which Robolectric loads.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"

# unpack AAR CLASSES_DIR: unzips the AAR beside itself and its jars into CLASSES_DIR.
unpack() {
  rm -rf "${1%.aar}"
  unzip -qo "$1" -d "${1%.aar}"
  for jar in "${1%.aar}"/classes.jar "${1%.aar}"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
  done
}

for aar in "$t"/test-aars/*.aar; do unpack "$aar" "$t/test-classes"; done
res=(-S src/main/res)
packages=()
for aar in "$t"/aars/*.aar; do
  unpack "$aar" "$t/classes"
  dir=${aar%.aar}
  if [ -d "$dir/res" ]; then
    # aapt v1 takes ids in values only as <item type="id" .../>.
    find "$dir/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$dir/res")
  fi
  # androidx.fragment's R is the one in src/main/java.
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ "$package" != androidx.fragment ]; then packages+=("$package"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$t/resources.apk"
# The app's R is the one in src/main/java; its ids are pinned in res/values/public.xml.
rm -f "$t/generated-sources/r/com/ellezo/student/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_merged_assets=$t/assets
android_custom_package=com.ellezo.student
CONFIG
