#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, jetifies the two old-support-library ones, puts their classes
# into the class output, and runs Debian's aapt over the app's and the AARs' resources to write R
# (and R2, the same class under another name) for the app's three packages.
set -euo pipefail
T=${1:-target}
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"
[ -f "$T/aar/.done" ] && [ "$T/aar/.done" -nt pom.xml ] || {
  rm -rf "$T/aar"; mkdir -p "$T/aar"
  for f in "$T"/aars/*.aar; do
    n=$(basename "$f" .aar)
    case "$n" in core-0.9*|library-1.4*)
      java -cp "$T/jetifier/*" tools/Jetify.java "$f" "$T/aar/$n-jetified.aar"; f="$T/aar/$n-jetified.aar";;
    esac
    mkdir -p "$T/aar/$n" && unzip -qo "$f" -d "$T/aar/$n"
    [ -f "$T/aar/$n/classes.jar" ] && unzip -qo "$T/aar/$n/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for j in "$T/aar/$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
  done
  touch "$T/aar/.done"
}
res=(); pkgs=()
# dependents before dependencies: material and appcompat first, core last
for n in $(cd "$T/aar" && ls -d */ | tr -d / | awk '/^(material|appcompat-resources|appcompat|flexbox|zxing)/{print "0 "$0; next} /^core-1/{print "9 "$0; next} {print "5 "$0}' | sort | cut -d' ' -f2); do
  if [ -d "$T/aar/$n/res" ] && [ -n "$(ls -A "$T/aar/$n/res")" ]; then
    res+=(-S "$T/aar/$n/res")
    p=$(grep -o 'package="[^"]*"' "$T/aar/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "cn.com.jalrero.zyt.ui:cn.brimetec.chat.kit:${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --min-sdk-version 21 --target-sdk-version 29 \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
for p in cn/com/jalrero/zyt/app cn/com/jalrero/zyt/ui cn/brimetec/chat/kit; do
  sed 's/public final class R {/public final class R2 {/' "$T/generated-sources/r/$p/R.java" > "$T/generated-sources/r/$p/R2.java"
done
