#!/usr/bin/env bash
# Packages the app's resources with its libraries' (AARs) through Debian's aapt, as the Android
# build does, and puts the AARs' classes in the build's output. Run by Maven (pom.xml) after it
# copied the AARs to <target>/aar; the argument is Maven's build directory.
set -euo pipefail
target=$1
gen=$target/generated-sources/r
rm -rf "$target/aar/unpacked" "$gen"
mkdir -p "$target/aar/unpacked" "$gen" "$target/classes"
res=() packages=()
for aar in "$target"/aar/*.aar; do
  dir=$target/aar/unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 does not read aapt2's shorthand <id name="x"/>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R is src/main/java/db/apps/com/screenmerge1/R.java; res/values/public.xml pins it.
rm -r "$gen/db"
