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
import os, struct, sys, zipfile
# Support-library names that a pre-androidx AAR still uses, and their androidx classes (as jetifier
# would map them): rewritten in the class files' constant pools.
SUPPORT = [(b'android/support/annotation/', b'androidx/annotation/'),
           (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
           (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
           (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
           (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
           (b'android/support/v4/view/', b'androidx/core/view/'),
           (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
           (b'android/support/v4/widget/ViewDragHelper', b'androidx/customview/widget/ViewDragHelper'),
           (b'android/support/v4/widget/CursorAdapter', b'androidx/cursoradapter/widget/CursorAdapter'),
           (b'android/support/v4/widget/SimpleCursorAdapter', b'androidx/cursoradapter/widget/SimpleCursorAdapter'),
           (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]
def jetify(b):
    out, i = [b[:10]], 10
    n = struct.unpack('>H', b[8:10])[0]
    k = 1
    while k < n:
        tag = b[i]
        if tag == 1:
            ln = struct.unpack('>H', b[i + 1:i + 3])[0]
            text = b[i + 3:i + 3 + ln]
            for old, new in SUPPORT:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            i += 3 + ln
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out.append(b[i:i + 1 + size])
            i += 1 + size
            k += 1 if tag in (5, 6) else 0
        k += 1
    out.append(b[i:])
    return b''.join(out)
with zipfile.ZipFile(sys.argv[1]) as z:
    for name in z.namelist():
        if (name.startswith('META-INF/') and not name.endswith('.kotlin_module')) or name.endswith('/'):
            continue
        data = z.read(name)
        if name.endswith('.class') and b'android/support/' in data:
            data = jetify(data)
        path = os.path.join(sys.argv[2], name)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data)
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
# androidx.core 1.9 (ContextCompat.registerReceiver with its flags) lists android:lStar (API 31) in its
# ColorStateListItem; Debian's aapt, built on Android 10's framework, doesn't know that attribute, so
# it is left out of the AARs' res here and put back into the generated R after aapt (below).
{ grep -l '<attr name="android:lStar"/>' "$target"/aars/*/res/values/values.xml 2>/dev/null || true; } \
    | xargs -r sed -i '/<attr name="android:lStar"\/>/d'
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$src" -F "$target/resources.ap_" \
    --extra-packages "$packages"
# android:lStar (0x0101063e) back into androidx.core's R: into its ColorStateListItem, in id order as
# aapt writes it, with the index field ColorStateListItem_android_lStar that it reads (later indices move up).
python3 - "$src" <<'PY'
import pathlib, re, sys
LSTAR = 0x0101063e
for path in [pathlib.Path(sys.argv[1], 'androidx/core/R.java')]:
    text = path.read_text()
    array = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)', text)
    if array is None or 'ColorStateListItem_android_lStar' in text:
        continue
    ids = [int(i, 16) for i in re.findall(r'0x[0-9a-fA-F]+', array.group(2))]
    at = sum(1 for i in ids if i < LSTAR)
    ids.insert(at, LSTAR)
    text = (text[:array.start(2)] + '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        '
            + array.group(3) + '\n        public static final int ColorStateListItem_android_lStar = %d;' % at
            + text[array.end(3):])
    text = re.sub(r'(public static final int ColorStateListItem_(?!android_lStar)\w+ = )(\d+);',
                  lambda m: m.group(1) + str(int(m.group(2)) + (1 if int(m.group(2)) >= at else 0)) + ';', text)
    path.write_text(text)
PY

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(readlink -f "$manifest")
android_resource_apk=$target/resources.ap_
android_merged_assets=$(readlink -f 002_com/src/main)/assets
android_custom_package=com.gedc.waychat
PROPS
