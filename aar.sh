#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the AAR dependencies, puts their classes in
# the output folder, and makes R and the resource apk that Robolectric loads with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
for f in aar/*.aar; do
    unzip -qo "$f" -d "${f%.aar}"
    [ ! -f "${f%.aar}/classes.jar" ] || unzip -qo "${f%.aar}/classes.jar" -d classes
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    -S aar/appcompat/res -S aar/appcompat-resources/res -S aar/core/res \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.activity:androidx.fragment:androidx.customview:androidx.drawerlayout:androidx.loader:androidx.vectordrawable:androidx.vectordrawable.animated:androidx.viewpager \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
