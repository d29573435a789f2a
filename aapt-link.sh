#!/usr/bin/env bash
# Links the app's res/ with every unpacked AAR's res/ using Debian's aapt (v1),
# writes R.java for the app package, for every AAR package and for extra app packages,
# packs target/resources.ap_ and writes Robolectric's test_config.properties.
# usage: aapt-link.sh BASEDIR BUILDDIR APP_PACKAGE [EXTRA_APP_PACKAGES(colon separated)] [ASM_CLASSPATH]
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3; EXTRA_APP=${4:-}; ASM_CP=${5:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"

# AAR values.xml files are written for aapt2; rewrite the few forms aapt v1 rejects
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
  # aapt2 accepts forward references "@id/x"; aapt v1 wants "@+id/x" unless x is already known
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

# A served AAR built against the old support library (SmartRefreshLayout's kernel) refers to
# android.support classes, which no registry here serves: point those references at their AndroidX
# names, as Android's Jetifier does (ASM from the test class path does the rewriting).
jetify() {
  mkdir -p "$OUT/jetify"
  cat > "$OUT/jetify/Jetify.java" <<'JAVA'
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (m[0].endsWith("/") ? name.startsWith(m[0]) : name.equals(m[0]) || name.startsWith(m[0] + "$")) {
                        return m[1] + name.substring(m[0].length());
                    }
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
            }
        }
    }
}
JAVA
  java -cp "$ASM_CP" "$OUT/jetify/Jetify.java" "$1" "$1.jetified" && mv "$1.jetified" "$1"
}

# unpack every AAR (copied by maven-dependency-plugin) into its own folder
unpack() {  # $1 = folder of .aar files, $2 = destination
  [ -d "$1" ] || return 0
  (cd "$1" && find . -name '*.aar' | sort) | while IFS= read -r f; do
    dest="$2/${f%.aar}"
    if [ ! -d "$dest" ] || [ "$1/$f" -nt "$dest" ]; then
      rm -rf "$dest"; mkdir -p "$dest"
      unzip -q -o "$1/$f" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$dest" 2>/dev/null || [ $? -eq 11 ]
      fix_res "$dest/res"
      if [ -f "$dest/classes.jar" ] && grep -aq 'android/support/' < <(unzip -p "$dest/classes.jar"); then jetify "$dest/classes.jar"; fi
    fi
  done
}
unpack "$OUT/aar-files" "$OUT/aars"
unpack "$OUT/test-aar-files" "$OUT/test-aars"

args=(); [ -d "$RES" ] && args=(-S "$RES")   # app first: the first -S wins on duplicates
pkgs=()
while IFS= read -r m; do
  d=$(dirname "$m")
  pkg=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -d "$d/res" ] && args+=(-S "$d/res")
  # a library whose R.txt is non-empty refers to its own R class
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done < <(find "$OUT/aars" -name AndroidManifest.xml | sort)

extra=$( { printf '%s\n' "${pkgs[@]}"; echo "$EXTRA_APP" | tr ':' '\n'; } | grep -v -x -F -e "$APP_PKG" -e '' | sort -u | paste -sd: || true)
extraArgs=(); [ -n "$extra" ] && extraArgs=(--extra-packages "$extra")
assets=(); [ -d "$ASSETS" ] && assets=(-A "$ASSETS")

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$OUT" \
  "${extraArgs[@]}" \
  -F "$OUT/resources.ap_"
set +x
# aapt's R.java is ~80% javadoc; dropping it halves javac time and memory with many R copies
find "$GEN" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +

cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
