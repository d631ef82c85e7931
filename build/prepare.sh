#!/usr/bin/env bash
# Run by the Maven build (generate-sources) with the build directory as its argument:
# 1. unpacks each AAR that the build copied to <target>/aars: its jars into <target>/classes;
# 2. copies the sources of both parts (and stubs/) less those in excluded-sources.txt to <target>/src;
# 3. runs Debian's aapt on the manifest, the app's res/ and the unpacked AARs' res/, which writes
#    R.java with constant ids for every R package the code imports and packs the resources;
# 4. writes com/android/tools/test_config.properties, which hands them to Robolectric.
set -euo pipefail
target=$(readlink -f "$1")
src=$target/src
rm -rf "$src"
mkdir -p "$src" "$target/classes/com/android/tools"

# R packages that the code imports; their R classes are generated (an R kept in the sources is not)
r_packages=com.branoro.connect:com.branoro.wrap:com.branoro.luckymoney:com.drarezo.mail:com.branoro.oss
r_packages=$r_packages:com.drarezo.sticker:com.branoro.serviceno:com.branoro.filepicker:com.drarezo.contacts
r_packages=$r_packages:com.drarezo.ui:com.drarezo.nemeeting:com.drarezo.im:com.drarezo.mam:com.drarezo.util
r_packages=$r_packages:com.drarezo.http:com.branoro.commonui:com.meicoud.hms.scan:com.netease.meetinglib

sed -e 's/#.*//' -e 's/[[:space:]]*$//' excluded-sources.txt | { grep -v '^$' || true; } | sort -u > "$target/excluded.lst"
python3 - "$src" "$target/excluded.lst" <<'PY'
import os, shutil, sys
src, excluded = sys.argv[1], set(open(sys.argv[2]).read().split())
for root in ('001_im/src/main/java', '002_com/src/main/java', 'stubs/src/main/java'):
    for d, _, files in os.walk(root):
        for f in files:
            path = os.path.join(d, f)
            if f.endswith(('.java', '.kt')) and path not in excluded:
                os.makedirs(os.path.join(src, os.path.relpath(d, root)), exist_ok=True)
                shutil.copy(path, os.path.join(src, os.path.relpath(path, root)))
PY

for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] && continue
    python3 -m zipfile -e "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        python3 - "$jar" "$target/classes" <<'PY'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1]) as z:
    z.extractall(sys.argv[2], [n for n in z.namelist() if not n.startswith('META-INF/')])
PY
    done
done

manifest=002_com/src/main/AndroidManifest.xml
res=(-S 002_com/src/main/res)
packages=$r_packages
for aar in "$target"/aars/*/; do
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -d "$aar/res" ] && packages=$packages:$p
done
assets=()
[ -d 002_com/src/main/assets ] && assets=(-A 002_com/src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$src" -F "$target/resources.ap_" \
    --extra-packages "$packages"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(readlink -f "$manifest")
android_resource_apk=$target/resources.ap_
android_merged_assets=$(readlink -f 002_com/src/main)/assets
android_custom_package=com.gedc.waychat
PROPS
