#!/usr/bin/env python3
"""Build step for the Android parts that Maven lacks (run by the pom, phase generate-sources).

1. Unpacks the classes.jar (and libs/*.jar) of every AAR into the output folder, which every
   class path holds.
2. Links src/main/res with the resources of the AARs in LINKED using Debian's aapt against
   framework-res.apk, writes R for the app and every R package the code uses, and packages the
   resources for Robolectric (binary resources mode, test_config.properties).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

aar_dir, target, framework = sys.argv[1:4]
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)

# AARs whose resources are linked: their R classes are written with the same ids as the app's.
LINKED = ['appcompat', 'appcompat-resources', 'core', 'fragment', 'activity', 'constraintlayout',
          'coordinatorlayout', 'recyclerview', 'cardview', 'viewpager2', 'drawerlayout', 'transition',
          'swiperefreshlayout', 'lifecycle-runtime', 'savedstate', 'startup-runtime', 'emoji2',
          'customview-poolingcontainer', 'material', 'work-runtime', 'lifecycle-viewmodel', 'drawee',
          'flexbox', 'preference', 'play-services-base', 'play-services-basement', 'facebook-common',
          'facebook-login', 'browser', 'credentials', 'media', 'camera-view', 'window', 'androidsdk']
# R packages that the code imports besides the application package.
APP_PACKAGES = ['sg.cymeza.voicechat.debug', 'sg.cymeza.voicechat.imchat', 'sg.cymeza.voicechat.post',
                'sg.cymeza.voicechat.albumloader', 'sg.cymeza.voicechat.authentication',
                'sg.cymeza.voicechat.push', 'sg.cymeza.voicechat.audio', 'sg.dalvadex.live',
                'sg.dalvadex.live.pk.guest', 'com.appsflyer']


NEWER_ATTRS = ['lStar']
# Framework ids of the NEWER_ATTRS (stable across API levels), put back into the styleables of R
# that the libraries' classes read them from.
NEWER_STYLEABLE = {'ColorStateListItem': [('android_lStar', 0x0101064f)]}


def kotlin_metadata(module):
    """Metadata version of a .kotlin_module; Kotlin 1.9 reads modules up to 2.0."""
    n = int.from_bytes(module[:4], 'big')
    return [int.from_bytes(module[4 + 4 * k:8 + 4 * k], 'big') for k in range(n)]


def name_of(path):
    return re.sub(r'-\d[\w.\-]*\.aar$', '', os.path.basename(path))


def unpack(aar, res_root):
    stamp = os.path.join(res_root, '.stamp')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', entry):
                with z.open(entry) as raw, zipfile.ZipFile(raw) as jar:
                    for c in jar.namelist():
                        if c.endswith('.kotlin_module') and kotlin_metadata(jar.read(c)) <= [2, 0] \
                                or c.endswith('.class') and not c.startswith('META-INF/'):
                            jar.extract(c, classes)
            elif entry.startswith('res/') or entry == 'AndroidManifest.xml':
                z.extract(entry, res_root)
    for newer in glob.glob(os.path.join(res_root, 'res', '*-v3[0-9]*')):
        shutil.rmtree(newer)
    macros = {}
    for values in glob.glob(os.path.join(res_root, 'res', 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(values, encoding='utf-8').read(), re.S):
            macros[name] = value.strip()
        normalize(values)
    for path in glob.glob(os.path.join(res_root, 'res', '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        fixed = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        fixed = re.sub(r'\s+android:(%s)="[^"]*"' % '|'.join(NEWER_ATTRS), '', fixed)
        if '/layout' in path:
            fixed = fixed.replace('"@id/', '"@+id/')
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)
    open(stamp, 'w').close()


def normalize(path):
    """Rewrites what Debian's aapt (API 29) can't read: <id> and <macro> tags, attributes declared
    twice in one styleable, and attributes newer than framework-res.apk."""
    text = open(path, encoding='utf-8').read()
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'\s*<attr name="android:(%s)"\s*/>' % '|'.join(NEWER_ATTRS), '', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)

    def dedupe(styleable):
        seen = set()

        def once(attr):
            if attr.group(1) in seen:
                return ''
            seen.add(attr.group(1))
            return attr.group(0)
        return re.sub(r'\s*<attr name="(android:[^"]+)"\s*/>', once, styleable.group(0))
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)
    open(path, 'w', encoding='utf-8').write(text)


libraries = {}
for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
    res_root = os.path.join(target, 'aar-res', name_of(aar))
    os.makedirs(res_root, exist_ok=True)
    unpack(aar, res_root)
    libraries[name_of(aar)] = res_root


def package_of(res_root):
    manifest = open(os.path.join(res_root, 'AndroidManifest.xml')).read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


r_dir = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_dir, exist_ok=True)
extra = list(APP_PACKAGES)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', 'src/main/AndroidManifest.xml', '-I', framework, '-J', r_dir,
       '-F', os.path.join(target, 'resources.ap_'), '-S', 'src/main/res']
for name in LINKED:
    res = os.path.join(libraries[name], 'res')
    if os.path.isdir(res):
        cmd += ['-S', res]
    extra.append(package_of(libraries[name]))
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
cmd += ['--extra-packages', ':'.join(sorted(set(extra)))]
subprocess.run(cmd, check=True)


def add_newer(path):
    """Adds the NEWER_STYLEABLE attributes to each styleable array of one R.java, in id order, and
    moves the index fields of the attributes after them."""
    text = open(path, encoding='utf-8').read()
    for styleable, attrs in NEWER_STYLEABLE.items():
        m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, text)
        if not m or '_%s = ' % attrs[0][0] in text:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        new = sorted(ids + [i for _, i in attrs])
        text = text[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % i for i in new) + '\n        ' + text[m.end(2):]
        text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable,
                      lambda f: '%s%d;' % (f.group(1), new.index(ids[int(f.group(2))])), text)
        fields = ''.join('        public static final int %s_%s = %d;\n' % (styleable, n, new.index(i)) for n, i in attrs)
        end = text.index('\n', text.index('};', text.index('public static final int[] %s = {' % styleable)))
        text = text[:end + 1] + fields + text[end + 1:]
    open(path, 'w', encoding='utf-8').write(text)


for r_java in glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True):
    add_newer(r_java)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\n' % os.path.abspath(os.path.join(target, 'resources.ap_')))
    f.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
    f.write('android_custom_package=sg.cymeza.voicechat\n')
    if os.path.isdir('src/main/assets'):
        f.write('android_merged_assets=%s\n' % os.path.abspath('src/main/assets'))
