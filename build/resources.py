#!/usr/bin/env python3
"""Android resources for the Maven build, run in generate-sources after the AARs are unpacked.

1. Unzips the AARs and apklibs that Maven copied, rewrites <id name=".."/> as <item type="id" name=".."/> in the AARs' values (aapt v1 knows no <id>),
   and puts each AAR's classes.jar and libs/*.jar on the class path (unzipped into target/classes).
2. Generates src/main/res/values/public.xml: every resource that the first commit's R files name and
   that the project defines keeps the value they give it, so numeric ids in the code reach it.
3. One `aapt package` call: R classes for the app, the packages whose R the code uses and every AAR,
   and the resource APK.
4. com/android/tools/test_config.properties, which tells Robolectric where the app is, and the
   classes of the AARs that only the tests use.
5. target/kotlin-java-roots.txt: the Java sources kotlinc reads, those of the build (not the kept-out list).
"""
import glob
import os
import re
import struct
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
JAVA = os.path.join(BASE, 'src/main/java')
RES = os.path.join(BASE, 'src/main/res')
ASSETS = os.path.join(BASE, 'src/main/assets')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'telvolia.kids_iread'
# Packages whose R class the code names but that no AAR brings.
EXTRA_R = ['com.taobao.weex', 'io.dcloud.base']


def unpack(kind):
    """Unzips each copied .aar or .apklib into target/<kind>s/<artifact>; returns their folders."""
    folders = []
    for archive in sorted(glob.glob(os.path.join(TARGET, 'aar-files', '*.' + kind))):
        folder = os.path.join(TARGET, kind + 's', os.path.basename(archive)[:-len(kind) - 1])
        if not os.path.isdir(folder):
            with zipfile.ZipFile(archive) as z:
                z.extractall(folder)
        folders.append(folder)
    return folders


# SmartRefreshLayout's kernel is published against the old support library (Gradle's jetifier maps it
# for an app): its classes get the same mapping here, in their constant pools.
JETIFY = {'refresh-layout-kernel': [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]}
CP_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data, mapping):
    """Rewrites the Utf8 constants of a class file with the mapping (slashed and dotted names)."""
    out, pos, count = bytearray(data[:10]), 10, struct.unpack('>H', data[8:10])[0]
    index = 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in mapping:
                text = text.replace(old.encode(), new.encode()).replace(old.replace('/', '.').encode(),
                                                                         new.replace('/', '.').encode())
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + CP_SIZES[tag]]
            pos += 1 + CP_SIZES[tag]
            index += tag in (5, 6)
        index += 1
    return bytes(out + data[pos:])


def extract_classes(aar, classes):
    mapping = next((m for name, m in JETIFY.items() if os.path.basename(aar).startswith(name)), None)
    for jar in [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar')):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.startswith('META-INF/') or name.endswith('/'):
                        continue
                    data = z.read(name)
                    if mapping and name.endswith('.class'):
                        data = jetify(data, mapping)
                    path = os.path.join(classes, name)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(data)


def test_aars():
    """The AARs that only the tests use (Robolectric's androidx.test): classes into target/test-aar-classes."""
    main = set(os.listdir(os.path.join(TARGET, 'aar-files')))
    for archive in sorted(glob.glob(os.path.join(TARGET, 'test-aar-files', '*.aar'))):
        if os.path.basename(archive) not in main:
            folder = os.path.join(TARGET, 'test-aars', os.path.basename(archive)[:-4])
            with zipfile.ZipFile(archive) as z:
                z.extractall(folder)
            extract_classes(folder, os.path.join(TARGET, 'test-aar-classes'))


def prepare_aar(aar):
    for values in glob.glob(os.path.join(aar, 'res', 'values*', '*.xml')):
        with open(values, encoding='utf-8') as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        if fixed != text:
            with open(values, 'w', encoding='utf-8') as f:
                f.write(fixed)
    extract_classes(aar, os.path.join(TARGET, 'classes'))


def manifest_package(path):
    with open(path, encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def first_commit_r():
    """(type, name) -> value, from the R files of the first commit."""
    values = {}
    for path in sorted(glob.glob(os.path.join(JAVA, '**', 'R.java'), recursive=True)):
        kind = None
        for line in open(path, encoding='utf-8'):
            m = re.search(r'class\s+(\w+)\s*\{', line)
            if m and m.group(1) != 'R':
                kind = m.group(1)
            for m in re.finditer(r'\bint\s+(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;', line):
                value = int(m.group(2), 0)
                if kind and value >> 24 == 0x7f and (value >> 16) & 0xff:
                    values.setdefault((kind, m.group(1)), value)
    return values


def defined_resources():
    """(type, R name) of every resource src/main/res defines."""
    found = set()
    for path in glob.glob(os.path.join(RES, '*', '*')):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        name = os.path.basename(path).split('.')[0]
        if folder != 'values':
            found.add((folder, name))
            if folder == 'layout' or path.endswith('.xml'):
                for m in re.finditer(r'"@\+id/(\w+)"', open(path, encoding='utf-8').read()):
                    found.add(('id', m.group(1)))
            continue
        if name == 'public':
            continue
        text = open(path, encoding='utf-8').read()
        for m in re.finditer(r'<(\w+)([^>]*?)\bname="([^"]+)"', text):
            tag, attrs, rname = m.groups()
            kind = tag
            if tag == 'item':
                t = re.search(r'type="(\w+)"', attrs)
                if not t:
                    continue
                kind = t.group(1)
            elif tag in ('string-array', 'integer-array', 'array'):
                kind = 'array'
            elif tag == 'declare-styleable' or ':' in rname:
                continue
            found.add((kind, rname.replace('.', '_')))
        for m in re.finditer(r'<attr\s+name="([^":]+)"', text):
            found.add(('attr', m.group(1)))
    return found


def write_public():
    pinned = first_commit_r()
    defined = defined_resources()
    by_name = {}
    for (kind, name), value in sorted(pinned.items(), key=lambda kv: kv[1]):
        # aapt v1 gives attr the first type id, which the R files give anim: neither can keep its type.
        if kind in ('anim', 'attr'):
            continue
        if (kind, name) in defined and value not in by_name:
            by_name[value] = (kind, name)
    names = {}
    for path in glob.glob(os.path.join(RES, 'values*', '*.xml')):
        for m in re.finditer(r'<style\s+name="([^"]+)"', open(path, encoding='utf-8').read()):
            names[m.group(1).replace('.', '_')] = m.group(1)
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<!-- Generated by build/resources.py from the first commit\'s R files: do not edit. -->',
             '<resources>']
    for value, (kind, name) in sorted(by_name.items()):
        real = names.get(name, name) if kind == 'style' else name
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, real, value))
    lines.append('</resources>')
    os.makedirs(os.path.join(RES, 'values'), exist_ok=True)
    with open(os.path.join(RES, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


def run_aapt(resource_dirs, packages):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
           '--extra-packages', ':'.join(sorted(packages))]
    for d in resource_dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    subprocess.run(cmd, check=True)


def write_test_config():
    folder = os.path.join(TARGET, 'test-config', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % ASSETS)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def write_kotlin_java_roots():
    pom = open(os.path.join(BASE, 'pom.xml'), encoding='utf-8').read()
    kept_out = set(re.findall(r'<exclude>([^<*]+)</exclude>', pom))
    roots = [os.path.join(BASE, 'stubs')] + glob.glob(os.path.join(TARGET, 'apklibs', '*', 'src'))
    for path in sorted(glob.glob(os.path.join(JAVA, '**', '*.java'), recursive=True)):
        if os.path.basename(path) != 'R.java' and os.path.relpath(path, JAVA) not in kept_out:
            roots.append(path)
    with open(os.path.join(TARGET, 'kotlin-java-roots.txt'), 'w', encoding='utf-8') as f:
        f.write('-Xjava-source-roots=' + ','.join(roots))


def main():
    resource_dirs = [RES]
    packages = set(EXTRA_R)
    for path in glob.glob(os.path.join(JAVA, '**', 'R.java'), recursive=True):
        packages.add(re.search(r'^package\s+([\w.]+);', open(path, encoding='utf-8').read(), re.M).group(1))
    for aar in unpack('aar'):
        prepare_aar(aar)
        packages.add(manifest_package(os.path.join(aar, 'AndroidManifest.xml')))
        if os.path.isdir(os.path.join(aar, 'res')):
            resource_dirs.append(os.path.join(aar, 'res'))
    for apklib in unpack('apklib'):
        packages.add(manifest_package(os.path.join(apklib, 'AndroidManifest.xml')))
        resource_dirs.append(os.path.join(apklib, 'res'))
    packages.discard(APP_PACKAGE)
    write_public()
    run_aapt(resource_dirs, packages)
    write_test_config()
    write_kotlin_java_roots()
    test_aars()


if __name__ == '__main__':
    sys.exit(main())
