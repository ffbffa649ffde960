#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each aar that Maven copied to target/aar and
# puts its classes in target/classes (the test aars' in target/test-classes), then compiles the app's
# resources with the aars' through aapt into R sources and target/resources.ap_ for Robolectric.
set -eu
cd "$(dirname "$0")"
top=$PWD
mkdir -p target/classes target/test-classes target/generated-sources/r
res=() packages=()
for aar in "$top"/target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd target/classes && jar xf "$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$top"/target/test-aar/*.aar; do
  (cd target/test-classes && jar xf "$aar" classes.jar && jar xf classes.jar && rm classes.jar)
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_ -A src/main/assets
