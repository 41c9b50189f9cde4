#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied, puts their classes into
# target/classes (the test-only ones into target/test-classes), and compiles the app's resources with the
# AARs' resources through aapt into target/resources.ap_ and the R classes into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/aar-ids"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes" "$T/aar-ids/values"

res=() assets=() packages=() ids=()
for f in "$T"/aar-files/all/*.aar; do
    name=$(basename "$f" .aar)
    d="$T/aar/$name"
    unzip -q -o "$f" -d "$d"
    if [ -f "$T/aar-files/main/$name.aar" ]; then out="$T/classes"; else out="$T/test-classes"; fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ "$out" = "$T/classes" ] || continue
    if [ -d "$d/res" ]; then
        # Three constructs that aapt 10 rejects, each rewritten to the same meaning.
        find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
            s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
            s{(<declare-styleable\b.*?</declare-styleable>)}{ my $s = $1; $s =~ s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")/$1$2/g; $s =~ s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; $s }gse;
        '
        if [ -d "$d/res/layout" ] || ls -d "$d"/res/layout-* >/dev/null 2>&1; then
            ids+=($(grep -rhoE '"@id/[A-Za-z0-9_]+"' "$d"/res/layout* | sed 's/"@id\/\(.*\)"/\1/' || true))
        fi
        res+=(-S "$d/res")
    fi
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# Ids that library layouts use before any layout declares them.
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    printf '%s\n' "${ids[@]}" | sort -u | grep -v '^$' | sed 's/.*/<item type="id" name="&"\/>/'
    echo '</resources>'
} > "$T/aar-ids/values/ids.xml"
# Packages of the stand-ins whose code reads its own R.
packages+=(com.androidadvance.topsnackbar)

app_assets=()
[ -d src/main/assets ] && app_assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res[@]}" -S "$T/aar-ids" \
    "${app_assets[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
# aapt writes megabytes of javadoc into every R.java.
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs'
