#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources. Turns the AAR dependencies into
#   - class files in target/classes (main AARs) or target/test-classes (test-only AARs),
#   - R.java for the app package and for every library package (target/generated-sources/r),
#   - a binary resource APK (target/resources.apk) that Robolectric loads.
# usage: aapt-link.sh <main-aar-list> <all-aar-list> <AndroidManifest.xml> <app res dir> <framework-res.apk> <target dir>
set -euo pipefail
main_list=$1 all_list=$2 manifest=$3 app_res=$4 framework=$5 target=$6
aar_dir=$target/aar gen=$target/generated-sources/r flat=$target/aapt2
rm -rf "$aar_dir" "$gen" "$flat"
mkdir -p "$aar_dir" "$gen" "$flat" "$target/classes" "$target/test-classes"

# The lists come from dependency:build-classpath: one line, ':'-separated, in class path order.
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t main_aars < <(read_list "$main_list")
mapfile -t all_aars < <(read_list "$all_list")
is_main() { local m; for m in "${main_aars[@]}"; do [ "$m" = "$1" ] && return 0; done; return 1; }

overlays=() pkgs=() assets=()
n=0
for aar in "${all_aars[@]}"; do
  n=$((n+1))
  d=$aar_dir/$(printf '%03d' $n)-$(basename "$aar" .aar)
  mkdir -p "$d"
  # exit code 11 = "some pattern matched nothing" (e.g. an AAR without res/)
  unzip -qqo "$aar" -d "$d" classes.jar 'libs/*.jar' 'res/*' 'assets/*' AndroidManifest.xml 2>/dev/null || [ $? = 11 ]
  out=$target/test-classes
  is_main "$aar" && out=$target/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qqo "$j" -d "$out" -x META-INF/MANIFEST.MF module-info.class 'META-INF/versions/*' 2>/dev/null || [ $? = 11 ]
  done
  [ "$out" = "$target/classes" ] || continue   # test-only AARs (androidx.test ...): classes only
  if [ -d "$d/res" ] && grep -rqs '<macro name=' "$d"/res/values*; then
    # Debian's aapt2 2.19 predates <macro> resources (material >= 1.9). A macro is a compile-time text
    # substitution, so do it here: @macro/NAME -> its text (twice, for macros that use macros), then
    # drop the definitions (AGP writes one per line).
    grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d"/res/values* |
      awk -F'[<>"]' '{ v = $5; gsub(/[\\&#]/, "\\\\&", v); printf "s#@macro/%s([^A-Za-z0-9_]|$)#%s\\1#g\n", $3, v }' > "$d/macros.sed"
    for _ in 1 2; do { grep -rlE '@macro/' "$d/res" || true; } | xargs -r sed -i -E -f "$d/macros.sed"; done
    { grep -rlE '<macro name=' "$d"/res/values* || true; } | xargs -r sed -i -E '/<macro name=/d'
  fi
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$flat/$(basename "$d").zip"
    overlays=(-R "$flat/$(basename "$d").zip" "${overlays[@]}")   # reversed: dependents override dependencies
  fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

aapt2 compile --dir "$app_res" -o "$flat/app.zip"
[ -d "$(dirname "$app_res")/assets" ] && assets=(-A "$(dirname "$app_res")/assets" "${assets[@]}")
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
link=(aapt2 link -I "$framework" --manifest "$manifest" --auto-add-overlay
  "${overlays[@]}" -R "$flat/app.zip" "${assets[@]}"
  --java "$gen" -o "$target/resources.apk")
printf '%q ' "${link[@]}" > "$target/aapt2-link.cmd"   # for debugging
"${link[@]}"

# Library code reads its own R class (androidx.appcompat.R$attr.colorPrimary ...) with getstatic.
# Instead of a full copy of R.java per library package (what --extra-packages writes: ~2 MB each),
# each library R$xxx extends the app's R$xxx: the JVM resolves static fields through superclasses.
app_r=$gen/${app_pkg//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
kinds=$(grep -o 'public static class [a-z_]*' "$app_r" | awk '{print $4}')
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = "$app_pkg" ] && continue
  mkdir -p "$gen/${pkg//.//}"
  { echo "package $pkg;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app_pkg.R.$k {}"; done
    echo "}"; } > "$gen/${pkg//.//}/R.java"
done
