#!/bin/bash
# android-resources.sh: compiles the app's resources with every AAR's resources through Debian's aapt (v1),
# writes resources.ap_, R.txt, the R classes (app package, EXTRA_APP_PACKAGES, each library's package)
# and Robolectric's test_config.properties.
# Environment: AAR_DIR WORK MANIFEST RES ASSETS GEN TEST_CONFIG_DIR EXTRA_APP_PACKAGES MIN_SDK TARGET_SDK
set -euo pipefail
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$WORK" "$GEN"
mkdir -p "$WORK/aar" "$WORK/assets" "$WORK/r-aapt" "$GEN" "$TEST_CONFIG_DIR/com/android/tools"

# 1. unpack each AAR's res, assets, manifest and R.txt
libres=()
for aar in "$AAR_DIR"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$WORK/aar/$name"
  mkdir -p "$d"
  unzip -qo "$aar" 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$WORK/assets/"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # 2. aapt2-only syntax that aapt v1 rejects (AAR copies only)
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr format="[^"]*" name="(android:[^"]*)"\s*/>}{<attr name="$1"/>}g;
      s{<attr name="(android:[^"]*)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      s{<dimen name="([^"]*)">([0-9.]+%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;'
    find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
    libres+=(-S "$d/res")
  fi
done
if [ -n "${ASSETS:-}" ] && [ -d "$ASSETS" ]; then cp -r "$ASSETS/." "$WORK/assets/"; fi

# 3. the app's manifest, with <uses-sdk> when it has none
if grep -q '<uses-sdk' "$MANIFEST"; then cp "$MANIFEST" "$WORK/AndroidManifest.xml"; else
  perl -0pe "s{(<manifest\b[^>]*>)}{\$1\n    <uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\"/>}" \
    "$MANIFEST" > "$WORK/AndroidManifest.xml"
fi
package=$(perl -ne 'print $1 if /\bpackage="([^"]+)"/' "$WORK/AndroidManifest.xml")

# 4. aapt, app res first
aapt package -f --auto-add-overlay --no-version-vectors -0 arsc \
  -M "$WORK/AndroidManifest.xml" -S "$RES" "${libres[@]}" \
  -A "$WORK/assets" -I "$FRAMEWORK" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -J "$WORK/r-aapt" --output-text-symbols "$WORK" -F "$WORK/resources.ap_"

# 5. R classes from R.txt: the app's packages get every symbol, each library only its own
write_r() { # package, symbols file (R.txt of the library, or empty for all)
  perl -e '
    my ($pkg, $all, $only, $gen) = @ARGV;
    my (%val, %keep, %types);
    open my $a, "<", $all or die; while (<$a>) { chomp; my ($t, $type, $name, $v) = split / /, $_, 4; $val{"$type $name"} = [$t, $v]; }
    if ($only ne "") { open my $o, "<", $only or die; while (<$o>) { my (undef, $type, $name) = split / /; $keep{"$type $name"} = 1; } }
    my %out;
    for my $k (sort keys %val) {
      next if $only ne "" && !$keep{$k};
      my ($type, $name) = split / /, $k; my ($t, $v) = @{$val{$k}};
      $out{$type} .= $t eq "int[]" ? "    public static final int[] $name = $v;\n" : "    public static final int $name = $v;\n";
    }
    (my $dir = $pkg) =~ s{\.}{/}g; system("mkdir", "-p", "$gen/$dir");
    open my $f, ">", "$gen/$dir/R.java" or die;
    print $f "package $pkg;\n\npublic final class R {\n";
    print $f "  public static final class $_ {\n$out{$_}  }\n" for sort keys %out;
    print $f "}\n";' "$1" "$WORK/R.txt" "$2" "$GEN"
}
declare -A done_pkgs
for p in "$package" ${EXTRA_APP_PACKAGES//:/ }; do
  [ -n "${done_pkgs[$p]:-}" ] && continue; done_pkgs[$p]=1; write_r "$p" ""
done
for d in "$WORK"/aar/*; do
  [ -f "$d/AndroidManifest.xml" ] && [ -f "$d/R.txt" ] || continue
  p=$(perl -ne 'if (/\bpackage="([^"]+)"/) { print $1; exit }' "$d/AndroidManifest.xml")
  [ -n "$p" ] && [ -z "${done_pkgs[$p]:-}" ] || continue
  done_pkgs[$p]=1; write_r "$p" "$d/R.txt"
done

# 6. where Robolectric finds the manifest and binary resources
cat > "$TEST_CONFIG_DIR/com/android/tools/test_config.properties" <<P
android_merged_manifest=$WORK/AndroidManifest.xml
android_merged_assets=$WORK/assets
android_resource_apk=$WORK/resources.ap_
android_custom_package=$package
P
