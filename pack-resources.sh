#!/usr/bin/env bash
# Packs the app's manifest and res/ into target/resources.ap_ with Debian's aapt, each resource pinned to
# the id that R.java gives it (R.java is the one source of the ids). aapt refuses file names longer than
# 100 characters: those files, which share one prefix, are left out of its scan, declared by their path in
# the package, as aapt itself declares a file, and added to the package after it.
set -euo pipefail
cd "$(dirname "$0")"
long=node_modules_pnpm
out=target/res
rm -rf "$out" && mkdir -p target && cp -r src/main/res "$out"
{
  echo '<resources>'
  awk '/static final class/ { type = $5 }
    /public static int/ { name = $4; id = $6; sub(/;/, "", id); if (type == "style") gsub(/_/, ".", name)
      printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, id }' src/main/java/com/dorlavel/mobile/R.java
  for f in "$out"/*/"$long"*; do
    type=$(basename "$(dirname "$f")") file=$(basename "$f")
    echo "  <item type=\"$type\" name=\"${file%.*}\" format=\"string\">res/$type/$file</item>"
  done
  echo '</resources>'
} > "$out/values/public.xml"
aapt package -f -M src/main/AndroidManifest.xml -S "$out" -I /usr/share/android-framework-res/framework-res.apk \
  --ignore-assets "$long*" -F target/resources.ap_
cd target && aapt add resources.ap_ res/*/"$long"* > /dev/null
