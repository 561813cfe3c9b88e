#!/usr/bin/env bash
# Explodes the .aar files that maven-dependency-plugin copied into <aar dir>:
#   each AAR's classes.jar and libs/*.jar  -> <classes dir> (the module's target/classes)
#   each AAR's res/, AndroidManifest.xml, R.txt -> <unpack dir>/<groupId.artifactId-version>/ (for aapt)
#   [jar entries to leave out] e.g. 'META-INF/*.kotlin_module'
# Usage: explode-aars.sh <aar dir> <classes dir> <unpack dir> [jar entries to leave out...]
set -euo pipefail
from=$1
classes=$2
unpack=$3
shift 3
leave_out=('META-INF/MANIFEST.MF' "$@")
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
mkdir -p "$classes" "$unpack"

count=0
for aar in "$from"/*.aar; do
  [ -e "$aar" ] || continue
  count=$((count + 1))
  name=$(basename "$aar" .aar)
  dir="$unpack/$name"
  if [ -f "$dir/.done" ] && [ ! "$aar" -nt "$dir/.done" ] && [ -f "$classes/.aars-exploded" ]; then continue; fi
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 'jni/*' -d "$dir" 2>/dev/null || true
  # AARs are made for aapt2; forms that aapt v1 rejects are rewritten
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    # aapt2 takes an @id/ that the file declares further down; aapt v1 wants @+id/
    find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x "${leave_out[@]}" -d "$classes" 2>/dev/null || { echo "explode-aars: unzip $jar failed" >&2; exit 1; }
  done
  touch "$dir/.done"
done
touch "$classes/.aars-exploded"
echo "explode-aars: $count AARs from $from -> $classes"
