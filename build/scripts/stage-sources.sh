#!/usr/bin/env bash
# Copies the sources that the build compiles into <out>: src/main/java less the paths listed in
# build/not-compiled.txt (not compiled yet; the list only shrinks) and build/kept-out.txt (never
# compiled, with the reason in the README), and every stand-in under stubs/ but the backend server.
# With a third argument "true" (mvn -Dstage.all=true) build/not-compiled.txt is passed over: the whole tree
# is compiled, to see every error at once.
# Usage: stage-sources.sh <project root> <out dir> [all]
set -euo pipefail
root=$1
out=$2
all=${3:-false}
rm -rf "$out"
mkdir -p "$out/java" "$out/stubs"
cp -r "$root/src/main/java/." "$out/java/"
for list in "$root/build/not-compiled.txt" "$root/build/kept-out.txt"; do
  [ -f "$list" ] || continue
  [ "$all" = true ] && [ "$list" = "$root/build/not-compiled.txt" ] && continue
  while IFS= read -r path; do
    path=${path%%#*}
    path=$(echo "$path" | xargs)
    [ -n "$path" ] || continue
    rm -rf "$out/java/$path"
  done < "$list"
done
for dir in "$root"/stubs/*/; do
  name=$(basename "$dir")
  [ "$name" = server ] && continue
  cp -r "$dir." "$out/stubs/"
done
echo "stage-sources: $(find "$out" -name '*.kt' -o -name '*.java' | wc -l) source files -> $out"
