#!/bin/bash
# copy-sources.sh SRC DEST LIST: copies the source tree SRC to DEST without the paths LIST names
# (one path under SRC per line, a file or a folder; '#' starts a comment). Both compilers read DEST.
set -euo pipefail
src=$1 dest=$2 list=$3
rm -rf "$dest"
mkdir -p "$(dirname "$dest")"
cp -r "$src" "$dest"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | while read -r path; do
  [ -n "$path" ] || continue
  rm -rf "${dest:?}/$path"
done
