#!/usr/bin/env bash
# Prepares what Maven cannot do for an Android app: fetches the AndroidX / Material / ZXing libraries
# (android/libraries.txt, group:artifact:version:type, no transitives), unpacks the AARs into one class jar,
# links the app's and the libraries' resources with Debian's aapt into R classes and a resource apk,
# and writes Robolectric's test_config.properties. Everything goes to android/out/.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$here")
out=$here/out
mkdir -p "$out"
exec 9>"$out/.lock"
flock 9

if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  (apt-get update -qq && apt-get install -y -qq aapt android-framework-res) >/dev/null
fi

stamp=$(sha1sum "$here/libraries.txt" "$0" "$here/rewrite-res.py" | sha1sum | cut -c1-40)
if [ "$(cat "$out/libs.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$out/artifacts" "$out/aar" "$out/classes" "$out/android-libs.jar"
  mkdir -p "$out/artifacts" "$out/aar" "$out/classes"
  {
    echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    echo '<groupId>local</groupId><artifactId>android-fetch</artifactId><version>1</version><dependencies>'
    grep -v '^\s*\(#\|$\)' "$here/libraries.txt" | while IFS=: read -r g a v t; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>"
      echo "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'
  } > "$out/fetch-pom.xml"
  mvn -q -B -f "$out/fetch-pom.xml" dependency:copy-dependencies -DoutputDirectory="$out/artifacts" -Dmdep.prependGroupId=true
  for f in "$out"/artifacts/*; do
    n=$(basename "$f")
    case "$n" in
      *.aar)
        d=$out/aar/${n%.aar}
        mkdir -p "$d" && (cd "$d" && unzip -qo "$f")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then (cd "$out/classes" && unzip -qo "$j"); fi; done
        ;;
      *.jar) (cd "$out/classes" && unzip -qo "$f") ;;
    esac
  done
  rm -rf "$out/classes/META-INF"
  (cd "$out/classes" && jar cf "$out/android-libs.jar" .)
  rm -rf "$out/classes"
  python3 "$here/rewrite-res.py" "$out/aar"
  echo "$stamp" > "$out/libs.stamp"
fi

# Link the resources: R.java for the app and for every library package, and the resource apk.
rm -rf "$out/gen" && mkdir -p "$out/gen"
args=() pkgs=()
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/gen" -F "$out/resources.apk" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

mkdir -p "$out/test-config/com/android/tools"
cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=de.galrimex.ecm
EOF
