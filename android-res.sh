#!/bin/bash
# Called by exec-maven-plugin in generate-sources with $1 = ${project.build.directory}, $2 = ${project.basedir}.
# Expects the AAR files copied to $1/aar/ by maven-dependency-plugin (copy-dependencies).
set -euo pipefail
T=$1; B=$2
FW=/usr/share/android-framework-res/framework-res.apk   # apt-get install aapt android-framework-res

# what Robolectric reads in binary-resources mode
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.welronia
PROPS

# up to date? (nothing newer than the last resources.ap_)
if [ -f "$T/resources.ap_" ] && [ -z "$(find "$B/src/main/res" "$B/src/main/AndroidManifest.xml" "$B/pom.xml" "$T"/aar/*.aar "$0" -newer "$T/resources.ap_" | head -1)" ]; then
  exit 0
fi

mkdir -p "$T/classes" "$T/generated-sources/r"
res=(-S "$B/src/main/res"); pkgs=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  # the AAR's classes go straight into target/classes (on the compile and test class path)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then
    # aapt2-only syntax that Debian's aapt (aapt1) rejects
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "$d/res")
  fi
  # libraries with resources get their own R class (same ids as the app's R)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx.cardview.R is one of the project's own sources (aapt1 can't give attr its type id)
    [ "$p" = androidx.cardview ] || pkgs+=("$p")
  fi
done
# aapt1 can't resolve forward @id/ references inside one layout: declare every @+id up front
mkdir -p "$T/ids/values"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$B/src/main/res" "$T"/aar/*/res | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/ids/values/ids.xml"
res+=(-S "$T/ids")
extra=$(IFS=:; echo "${pkgs[*]}")
# first -S wins (app res), the AARs' res are overlays
aapt package -f --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${res[@]}" -I "$FW" \
  -m -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
