#!/bin/bash
# clean-iso.sh: rebuilds src/main/assets/cleanengine/clean.iso (7z) from clean.sql beside it.
set -euo pipefail
dir=$(cd "$(dirname "$0")/../src/main/assets/cleanengine" && pwd)
tmp=$(mktemp -d)
sqlite3 "$tmp/clean.db" < "$dir/clean.sql"
rm -f "$dir/clean.iso"
(cd "$tmp" && 7z a -t7z "$dir/clean.iso" clean.db >/dev/null)
rm -rf "$tmp"
