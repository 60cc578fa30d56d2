#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): prepares what the Android tool chain would.

1. Unzips each AAR's classes (classes.jar, libs/*.jar) into target/classes (test AARs into
   target/test-classes), keeping META-INF/*.kotlin_module.
2. Copies src/main/java into target/src-main, less the files named in build/excluded-sources.txt.
3. Packages src/main/res with the AARs' resources through Debian's aapt v1 into target/resources.ap_,
   pinning the ids of the hand-kept R.java (com.britezo.zeniko.R) with a generated public.xml, and
   writes the R classes of the library packages and of com.britezo.common.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.abspath(sys.argv[1])
EXCLUDED = sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_R = os.path.join(ROOT, 'src/main/java/com/britezo/zeniko/R.java')
APP_PACKAGE = 'com.britezo.zeniko'
# Framework attributes newer than API 29 that AAR styleables name (aapt v1 knows only API 29).
NEW_FRAMEWORK_ATTRS = {'lStar': 0x01010647}


def unzip_classes(aar_dir, dest, skip=()):
    os.makedirs(dest, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)):
        stamp = os.path.join(dest, '.unzipped-' + name)
        if not name.endswith('.aar') or os.path.exists(stamp) or name in skip:
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar_path = os.path.join(OUT, 'tmp.jar')
                    with open(jar_path, 'wb') as f:
                        f.write(aar.read(entry))
                    with zipfile.ZipFile(jar_path) as jar:
                        for member in jar.namelist():
                            if member.endswith('.class') or member.endswith('.kotlin_module'):
                                jar.extract(member, dest)
        open(stamp, 'w').close()


def copy_sources():
    src = os.path.join(ROOT, 'src/main/java')
    dest = os.path.join(OUT, 'src-main')
    excluded = set()
    if os.path.exists(EXCLUDED):
        for line in open(EXCLUDED):
            line = line.split('#')[0].strip()
            if line:
                excluded.add(line)
    shutil.rmtree(dest, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), src)
            if rel in excluded:
                continue
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(dirpath, f), os.path.join(dest, rel))


def patch_aar_res(res):
    """Rewrites what aapt v1 (API 29) can't read in an AAR's compiled-for-aapt2 resources."""
    for d in list(os.listdir(res)):
        if re.search(r'-v(3\d)(-|$)', d):
            shutil.rmtree(os.path.join(res, d))
    for dirpath, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(dirpath, f)
            s = open(p, encoding='utf-8').read()
            o = s
            s = re.sub(r'<attr name="android:lStar"\s*/>', '', s)
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
            s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
            s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            if '/layout' in dirpath.replace(os.sep, '/'):
                s = s.replace('"@id/', '"@+id/')
            if s != o:
                open(p, 'w', encoding='utf-8').write(s)


def read_symbols(path):
    """R.txt -> {(type, name): value string}, keeping order."""
    syms = {}
    for line in open(path):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3])
    return syms


def app_r_ids():
    ids, cls = {}, None
    for line in open(APP_R):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cls = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (0x7f[0-9a-fA-F]{6});', line)
        if m and cls != 'styleable':
            ids[(cls, m.group(1))] = int(m.group(2), 16)
    return ids


def declared_resources(res_dirs):
    """Names (type, name) that the resource folders define, for public.xml."""
    found = set()
    for res in res_dirs:
        for d in os.listdir(res):
            t = d.split('-')[0]
            full = os.path.join(res, d)
            if t == 'values':
                for f in os.listdir(full):
                    s = open(os.path.join(full, f), encoding='utf-8').read()
                    for m in re.finditer(r'<(string-array|integer-array|string|color|dimen|style|array|attr|bool|integer|item|declare-styleable)\b([^>]*)>', s):
                        tag, attrs = m.group(1), m.group(2)
                        nm = re.search(r'name="([^"]+)"', attrs)
                        if not nm:
                            continue
                        if tag == 'item':
                            ty = re.search(r'type="([^"]+)"', attrs)
                            if not ty:
                                continue
                            tag = ty.group(1)
                        tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                        found.add((tag, nm.group(1).replace('.', '_')))
                    for m in re.finditer(r'<(?:enum|flag)\s+name="([^"]+)"', s):  # aapt makes ids of these
                        found.add(('id', m.group(1)))
            else:
                for f in os.listdir(full):
                    found.add((t, f.split('.')[0]))
                    if t == 'layout' or t == 'transition':
                        s = open(os.path.join(full, f), encoding='utf-8').read()
                        for m in re.finditer(r'"@\+id/([^"]+)"', s):
                            found.add(('id', m.group(1)))
    return found


def package_resources(aars):
    res_root = os.path.join(OUT, 'res')
    shutil.rmtree(res_root, ignore_errors=True)
    app_res = os.path.join(res_root, 'app')
    shutil.copytree(os.path.join(ROOT, 'src/main/res'), app_res)
    # aapt v1 has no navigation type: the graphs go in as another XML type (NavInflater only calls getXml).
    nav = os.path.join(app_res, 'navigation')
    if os.path.isdir(nav):
        os.rename(nav, os.path.join(app_res, 'transition'))
        for dirpath, _, files in os.walk(app_res):
            for f in files:
                p = os.path.join(dirpath, f)
                s = open(p, encoding='utf-8').read() if f.endswith('.xml') else ''
                if '@navigation/' in s:
                    open(p, 'w', encoding='utf-8').write(s.replace('@navigation/', '@transition/'))
    libs = []
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            names = aar.namelist()
            lib_dir = os.path.join(res_root, name[:-4])
            for entry in names:
                if entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                    aar.extract(entry, lib_dir)
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(lib_dir, 'AndroidManifest.xml')).read()).group(1)
            has_res = os.path.isdir(os.path.join(lib_dir, 'res')) and os.listdir(os.path.join(lib_dir, 'res'))
            if has_res:
                patch_aar_res(os.path.join(lib_dir, 'res'))
            libs.append((pkg, lib_dir, has_res))
    # public.xml: every R.java id whose resource exists keeps its value.
    r_ids = app_r_ids()
    res_dirs = [app_res] + [d + '/res' for _, d, has in libs if has]
    declared = declared_resources(res_dirs)
    type_map = {'navigation': 'transition'}
    publics, missing = [], []
    for (t, n), v in sorted(r_ids.items(), key=lambda x: x[1]):
        at = type_map.get(t, t)
        if (at, n) in declared:
            publics.append('<public type="%s" name="%s" id="0x%08x"/>' % (at, n, v))
        else:
            missing.append('%s/%s' % (t, n))
    if ('xml', 'network_security_config') in declared:  # com.zenvevia.fdsmeshlib.R names it at this id
        publics.append('<public type="xml" name="network_security_config" id="0x7f150004"/>')
    with open(os.path.join(app_res, 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n  ' + '\n  '.join(publics) + '\n</resources>\n')
    with open(os.path.join(OUT, 'resources-without-definition.txt'), 'w') as f:
        f.write('\n'.join(missing) + '\n')
    symbols_dir = os.path.join(OUT, 'symbols')
    gen_dir = os.path.join(OUT, 'aapt-gen')
    for d in (symbols_dir, gen_dir):
        os.makedirs(d, exist_ok=True)
    def aapt(dirs, manifest):
        cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest, '-I', FRAMEWORK, '-F', os.path.join(OUT, 'resources.ap_'),
               '-J', gen_dir, '--output-text-symbols', symbols_dir]
        for d in dirs:
            cmd += ['-S', d]
        assets = os.path.join(ROOT, 'src/main/assets')
        if os.path.isdir(assets):
            cmd += ['-A', assets]
        return subprocess.run(cmd, capture_output=True, text=True)
    r = aapt(res_dirs, os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    syms = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    # The packaged ids must equal R.java's.
    drift = [k for k, v in r_ids.items() if k in syms and int(syms[k][1], 16) != v]
    if drift:
        sys.exit('resource ids differ from R.java: %s' % drift[:20])
    write_r_classes(syms, libs)


def write_r_classes(syms, libs):
    gen = os.path.join(OUT, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    attr_ids = {n: int(v[1], 16) for (t, n), v in syms.items() if t == 'attr'}

    def styleable(attrs):
        """attrs: attribute names (android:x for the framework) -> sorted ids and indices."""
        ids = []
        for a in attrs:
            if a.startswith('android:'):
                fid = framework_attr(a[8:])
                if fid is not None:
                    ids.append((fid, a))
            elif a in attr_ids:
                ids.append((attr_ids[a], a))
        ids.sort()
        return ids

    def emit(pkg, entries):
        by_type = {}
        for t, n, decl in entries:
            by_type.setdefault(t, []).append((n, decl))
        lines = ['package %s;' % pkg, '', 'public final class R {']
        for t in sorted(by_type):
            lines.append('  public static final class %s {' % t)
            lines += ['    ' + d for _, d in by_type[t]]
            lines.append('  }')
        lines.append('}')
        path = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w').write('\n'.join(lines) + '\n')

    def entries_for(names):
        """names: (type, name, attribute names of a styleable or None)."""
        out = []
        for t, n, attrs in names:
            if t == 'styleable':
                ids = styleable(attrs)
                out.append((t, n, 'public static final int[] %s = {%s};' % (n, ','.join('0x%08x' % i for i, _ in ids))))
                for idx, (_, a) in enumerate(ids):
                    out.append((t, n + '_' + a.replace(':', '_'), 'public static final int %s_%s = %d;' % (n, a.replace(':', '_'), idx)))
            elif (t, n) in syms:
                out.append((t, n, 'public static final int %s = %s;' % (n, syms[(t, n)][1])))
        return out

    for pkg, lib_dir, has_res in libs:
        rtxt = os.path.join(lib_dir, 'R.txt')
        if not os.path.exists(rtxt):
            continue
        names, styleables = [], {}
        for line in open(rtxt):
            parts = line.strip().split(' ', 3)
            if len(parts) != 4:
                continue
            kind, t, n, v = parts
            if t == 'styleable':
                if kind == 'int[]':
                    styleables[n] = []
                    names.append((t, n, styleables[n]))
                else:
                    owner = max((s for s in styleables if n.startswith(s + '_')), key=len, default=None)
                    if owner:
                        a = n[len(owner) + 1:]
                        styleables[owner].append('android:' + a[8:] if a.startswith('android_') else a)
            else:
                names.append((t, n, None))
        if names:
            emit(pkg, entries_for(names))
    # com.britezo.common.R: the library module's R, from the app's own resources.
    own = [(t, n, None) for (t, n), (kind, v) in syms.items() if t != 'styleable' and (t, n) in APP_OWN]
    emit('com.britezo.common', entries_for(own))


_framework = None


def framework_attr(name):
    global _framework
    if name in NEW_FRAMEWORK_ATTRS:
        return NEW_FRAMEWORK_ATTRS[name]
    if _framework is None:
        _framework = {}
        r = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True)
        for m in re.finditer(r'resource (0x0101[0-9a-f]{4}) android:attr/(\w+)', r.stdout):
            _framework[m.group(2)] = int(m.group(1), 16)
    return _framework.get(name)


def write_test_config():
    d = os.path.join(OUT, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(OUT, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


APP_OWN = set()

if __name__ == '__main__':
    os.makedirs(OUT, exist_ok=True)
    unzip_classes(os.path.join(OUT, 'aars/main'), os.path.join(OUT, 'classes'))
    unzip_classes(os.path.join(OUT, 'aars/test'), os.path.join(OUT, 'test-classes'), os.listdir(os.path.join(OUT, 'aars/main')))
    copy_sources()
    if os.environ.get('SKIP_RESOURCES') != '1':
        APP_OWN = declared_resources([os.path.join(ROOT, 'src/main/res')])
        package_resources(os.path.join(OUT, 'aars/main'))
    write_test_config()
