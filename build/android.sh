#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support-library AARs that maven-dependency-plugin
# copied to target/aars, puts their classes on the class path (target/classes, or target/test-classes
# for the test-only androidx.test ones), and runs Debian's aapt over the app's and the libraries'
# resources to make R for every package and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$aar")
  out=$t/classes
  case "$name" in androidx.test.*) out=$t/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then (cd "$out" && jar xf "$OLDPWD/$dir/classes.jar" && rm -rf META-INF); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case "$name" in androidx.test.*) ;; *) [ -n "$pkg" ] && packages+=("$pkg") ;; esac
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I $framework \
  -J $t/generated-sources/r -F $t/resources.ap_
