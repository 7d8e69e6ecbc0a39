#!/bin/bash
# aar-classes.sh AAR_DIR OUT_DIR: unpacks the classes (classes.jar and libs/*.jar) of every AAR into OUT_DIR.
set -euo pipefail
aars=$1 out=$2
mkdir -p "$out"
[ -d "$aars" ] || exit 0
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  rm -rf "$tmp"/x && mkdir "$tmp"/x
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp"/x >/dev/null 2>&1 || true
  for jar in "$tmp"/x/classes.jar "$tmp"/x/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' -d "$out" >/dev/null 2>&1
  done
done
