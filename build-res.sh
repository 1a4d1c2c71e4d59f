#!/bin/sh
# Run by Maven before compiling: unpacks the AARs that it copied into target/, makes R.java with
# Debian's aapt from src/main/res and every AAR's res/, packs the resource apk and tells Robolectric
# where it is.
set -e
cd "$(dirname "$0")"
T=target
packages=
res=
for aar in $T/aar/*.aar $T/test-aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    case $aar in
        $T/test-aar/*) out=$T/test-aar/classes ;;
        *) out=$T/classes
           packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
           [ -d "$dir/res" ] && res="$res -S $dir/res" ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J $T/generated-sources/r -F $T/resources.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.chat.messenegr.plus
EOF
