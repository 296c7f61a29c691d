#!/usr/bin/env bash
# Unpacks the AARs and the viewpagerindicator apklib that Maven copied to target/aars, puts their
# classes on the class path, and runs aapt over the app's and the libraries' resources to make R
# and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
rm -rf "$T/aar-x" "$T/generated-sources/r" "$T/generated-sources/apklib"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/generated-sources/apklib"
res_args=() packages=()
for f in "$T"/aars/*; do
  name=$(basename "$f"); dir="$T/aar-x/$name"
  unzip -q -o "$f" -d "$dir"
  case "$name" in
    # The app uses only CirclePageIndicator; IcsLinearLayout (which the tab and icon indicators
    # need) does not compile against the current platform, so only these two sources are taken.
    *.apklib) mkdir -p "$T/generated-sources/apklib/com/viewpagerindicator"
      cp "$dir"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java "$T/generated-sources/apklib/com/viewpagerindicator/" ;;
    androidx.test.*) unzip -q -o "$dir/classes.jar" -d "$T/test-classes" ;;
    *) [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" ;;
  esac
  case "$name" in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mivolio.android.puthukkad
PROPS
