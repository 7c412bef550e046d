#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with theirs through aapt.
# Run by Maven (exec-maven-plugin, generate-sources) from the project folder.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/test-aar-classes $T/generated-sources/r

unpack() { # aar, folder its classes go to
    local aar=$1 out=$2 dir=$T/aars/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
                -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
                -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
            find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    return 0
}

RES=() PKGS=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
    unpack "$aar" $T/classes
    dir=$T/aars/$(basename "$aar" .aar)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    # only packages whose classes refer to their own R get one
    if [ -f "$dir/classes.jar" ] && grep -aq "${pkg//.//}/R\\$" <(unzip -p "$dir/classes.jar"); then
        PKGS+=("$pkg")
    fi
done
for aar in $(tr ':' ' ' < $T/test-aars.txt); do
    grep -q "$aar" $T/aars.txt || unpack "$aar" $T/test-aar-classes
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${RES[@]}" ${EXTRA:+--extra-packages "$EXTRA"} \
    -J $T/generated-sources/r -F $T/resources.ap_
