#!/bin/bash
# Unpacks the AARs onto the class path and runs Debian's aapt over the app's and the AARs' resources,
# making the R classes and the resource file that Robolectric loads (see README).
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir"; mkdir -p "$dir/x"
    (cd "$dir/x" && jar xf "$OLDPWD/$aar")
    case "$aar" in */test-aars/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for j in "$dir"/x/classes.jar "$dir"/x/libs/*.jar; do
      [ -f "$j" ] && (cd $out && jar xf "$OLDPWD/$j")
    done
    if [ -d "$dir/x/res" ] && [ -n "$(ls -A "$dir/x/res")" ]; then
      mv "$dir/x/res" "$dir/res"
      # aapt 10 (API 29) against newer library resources
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' -e 's# android:lStar="[^"]*"##g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g'
      find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -d "$dir/res" ] && echo "$pkg" > "$dir/package"
    rm -rf "$dir/x"
    touch "$dir/.done"
done
rm -rf $T/classes/META-INF/versions $T/test-classes/META-INF/versions
find $T/classes $T/test-classes -maxdepth 1 -name module-info.class -delete
pkgs="cz.velverio.tg:cz.velverio.tg.common:cz.velverio.sign"
resargs=()
for d in $T/aar-res/*/; do
  [ -d "$d/res" ] || continue
  resargs+=(-S "$d/res")
  [ -f "$d/package" ] && pkgs="$pkgs:$(cat "$d/package")"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I $FW --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cz.velverio.tg.app
P
# androidx.core reads ColorStateListItem_android_lStar (an API 31 attribute that aapt 10 lacks):
# point it at the library's own lStar attribute.
find $T/generated-sources/r -name R.java -print0 | xargs -0 -r sed -i -E \
  's#^(\s*)public static (final )?int ColorStateListItem_lStar ?= ?([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#'
