#!/usr/bin/env python3
"""Brings Android libraries (AARs) into this plain Maven build. exec-maven-plugin runs it at 'initialize'.

1. Maven collects the graph of the 'aars' profile (dependency:tree -Dverbose). Collecting works; resolving does not,
   since AndroidX POMs often name AAR-only artifacts without <type>aar</type>. Versions are chosen as Gradle would.
2. A throw-away POM names every library once, with its real packaging (aar or jar), no transitives: Maven downloads.
3. Classes (AAR classes.jar and libs/*.jar, plain jars) are unpacked into target/classes (compile/runtime scope) or
   target/test-classes (test scope), which are on Maven's class paths already. Libraries that the project itself
   has on its test class path (argument 4) are left to Maven.
4. aapt (v1) links src/main/res plus every AAR's res/ against framework-res.apk into target/aar/resources.ap_ and
   writes R.java for the app and for each library package (--extra-packages) to target/generated-sources/aar-r.
5. target/test-classes/com/android/tools/test_config.properties tells Robolectric where manifest and resources are.
Arguments: maven.home, local repository, offline=true|false, the project's test class path.
"""
import hashlib, io, os, re, shutil, subprocess, sys, zipfile

maven_home, repo, offline, project_cp = sys.argv[1:5]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))  # the project root; this script lies in build/
target, work = os.path.join(base, 'target'), os.path.join(base, 'target', 'aar')
manifest, app_res = os.path.join(base, 'src/main/AndroidManifest.xml'), os.path.join(base, 'src/main/res')
framework = os.environ.get('AAPT_FRAMEWORK', '/usr/share/android-framework-res/framework-res.apk')
mvn = [os.path.join(maven_home, 'bin', 'mvn'), '-B', '-q', '-Dmaven.repo.local=' + repo] + (['-o'] if offline == 'offline=true' else [])
DEP = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1'
config = os.path.join(target, 'test-classes/com/android/tools/test_config.properties')
pom_path = lambda g, a, v: os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.pom')

# ---- nothing to do if pom.xml, this script, the manifest and res/ are unchanged since the last run
h = hashlib.sha256()
for p in (os.path.join(base, 'pom.xml'), os.path.abspath(__file__), manifest):
    h.update(re.sub(rb'<excludes>.*?</excludes>', b'', open(p, 'rb').read(), flags=re.S))  # the source excludes change no library
for d, _, fs in sorted(os.walk(app_res)):
    for f in sorted(fs):
        h.update(open(os.path.join(d, f), 'rb').read())
stamp = os.path.join(work, 'stamp')
if os.path.exists(stamp) and open(stamp).read() == h.hexdigest() and os.path.exists(config):
    sys.exit(0)
os.makedirs(os.path.join(work, 'graph'), exist_ok=True)
os.makedirs(os.path.join(work, 'fetch'), exist_ok=True)

# ---- 1. the graph, with versions as Gradle would pick them. Maven's nearest-wins would leave e.g. androidx.collection
#         1.2.0 beside collection-jvm 1.4.4. So: take the highest version asked for anywhere, including the POMs'
#         <dependencyManagement> (where Gradle publishes version constraints) and clashing strict ranges like [1.9.3];
#         collect again with those versions managed (a copy of pom.xml) until nothing changes. Versions that pom.xml
#         or its BOMs manage stay; a version the registry does not serve is dropped for the next highest.
vkey = lambda v: [(0, int(x)) if x.isdigit() else (1, x) for x in re.split(r'[.\-]', v)]
pom_text = open(os.path.join(base, 'pom.xml')).read()
mgmt = re.search(r'<dependencyManagement>\s*<dependencies>(.*?)</dependencies>', pom_text, re.S)
own = {}  # (group, artifact) -> types that pom.xml manages itself
for d in re.findall(r'<dependency>(.*?)</dependency>', mgmt.group(1), re.S):
    ga = (re.search(r'<groupId>([^<]+)', d).group(1), re.search(r'<artifactId>([^<]+)', d).group(1))
    own.setdefault(ga, set()).add((re.search(r'<type>([^<]+)', d) or [0, 'jar'])[1])
forced, missing = {}, set()  # versions picked where strict ranges clash; (group, artifact, version) not served


def constraints(g, a, v):
    """(group, artifact), version pairs from a POM's <dependencyManagement>, imported BOMs followed."""
    text = open(pom_path(g, a, v), errors='replace').read() if os.path.exists(pom_path(g, a, v)) else ''
    m, out = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', text, re.S), []
    for d in re.findall(r'<dependency>(.*?)</dependency>', m.group(1) if m else '', re.S):
        f = {k: (re.search(f'<{k}>([^<]*)</{k}>', d) or [0, ''])[1].replace('${project.version}', v)
             for k in ('groupId', 'artifactId', 'version', 'scope')}
        if f['scope'] == 'import':
            out += constraints(f['groupId'], f['artifactId'], f['version'])
        elif re.match(r'[\w.\-]+$', f['version']):
            out.append(((f['groupId'], f['artifactId']), f['version']))
    return out


def collect(wanted):
    """Collects with `wanted` {(group, artifact): version} managed (both types).
    Returns {(group, artifact): [highest version asked for, scope]}."""
    while True:
        want = {**forced, **wanted}
        with open(os.path.join(work, 'graph', 'pom.xml'), 'w') as f:
            f.write(pom_text[:mgmt.start(1)] + ''.join(
                f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>\n'
                for (g, a), v in sorted(want.items()) for t in ('jar', 'aar') if t not in own.get((g, a), ())) + pom_text[mgmt.start(1):])
        r = subprocess.run(mvn + ['-f', os.path.join(work, 'graph', 'pom.xml'), '-Daar.collect', DEP + ':tree', '-Dverbose',
                                  '-DoutputFile=' + os.path.join(work, 'graph', 'tree.txt')], capture_output=True, text=True)
        if r.returncode == 0:
            break
        clash = re.search(r'Could not resolve version conflict among \[(.*)\] -> \[Help', r.stdout + r.stderr)
        ends = [c.split(' -> ')[-1].split(':') for c in clash.group(1).split(', ')] if clash else []
        ga = tuple(ends[0][:2]) if ends else None
        v = max((x for e in ends if tuple(e[:2]) == ga for x in re.sub(r'[\[\]()]', '', e[3]).split(',') if x),
                key=vkey, default=None)
        if not clash or forced.get(ga) == v or ga in own:
            sys.exit(r.stdout + r.stderr)
        forced[ga] = v
    missing.update((g, a, v) for (g, a), v in want.items() if not os.path.exists(pom_path(g, a, v)))
    found = {}
    bump = lambda ga, n, vs: n.__setitem__(0, max([n[0]] + [v for v in vs if (*ga, v) not in missing], key=vkey))
    for line in open(os.path.join(work, 'graph', 'tree.txt')).read().split('\n')[1:]:
        text = re.sub(r'^[|+\\\- ]*\(?', '', line)
        tok = text.split(' ')[0].split(':')
        if len(tok) in (5, 6) and tok[-1] not in ('provided', 'system'):
            (g, a), v, scope = tok[:2], tok[-2], tok[-1]
            asked = re.search(r'version managed from ([^;)\s\[]+)[;)]', text)
            n = found.setdefault((g, a), ['0', scope])
            bump((g, a), n, [v] + ([asked.group(1)] if asked else []))
            n[1] = 'test' if n[1] == scope == 'test' else 'compile'
    for (g, a), n in list(found.items()):
        for (cg, ca), v in constraints(g, a, n[0]):  # a constraint on a multiplatform module holds for its -android/-jvm
            for ga in ((cg, ca), (cg, ca + '-android'), (cg, ca + '-jvm')):
                if ga in found:
                    bump(ga, found[ga], [v])
    return found


found = collect({})
props = dict(re.findall(r'<([\w.\-]+)>([^<]*)</\1>', (re.search(r'<properties>(.*?)</properties>', pom_text, re.S) or [0, ''])[1]))
pins = {}  # what pom.xml manages, itself or through imported BOMs (which the first collection downloaded)
for d in sorted(re.findall(r'<dependency>(.*?)</dependency>', mgmt.group(1), re.S), key=lambda d: '<scope>import' not in d):
    f = {k: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), (re.search(f'<{k}>([^<]*)</{k}>', d) or [0, ''])[1])
         for k in ('groupId', 'artifactId', 'version', 'scope')}
    if f['scope'] == 'import':
        pins.update(constraints(f['groupId'], f['artifactId'], f['version']))
    else:
        pins[(f['groupId'], f['artifactId'])] = f['version']
settle = lambda f: {ga: [pins.get(ga, v), scope] for ga, (v, scope) in f.items()}
nodes, rounds = settle(found), 1
while rounds < 10:
    again, rounds = settle(collect({ga: n[0] for ga, n in nodes.items()})), rounds + 1
    if again == nodes:
        break
    nodes = again

on_cp = set()  # (group, artifact) that Maven puts on the project's own class path
for p in project_cp.split(os.pathsep):
    r = os.path.relpath(os.path.realpath(p), os.path.realpath(repo)).split(os.sep)
    if len(r) > 3 and r[0] != '..':
        on_cp.add(('.'.join(r[:-3]), r[-3]))
libs = []
for (g, a), (v, scope) in sorted(nodes.items()):
    m = re.search(r'<packaging>\s*(\w+)', open(pom_path(g, a, v), errors='replace').read())
    ext = {'aar': 'aar', 'pom': None}.get(m.group(1) if m else 'jar', 'jar')
    if ext and (g, a) not in on_cp:
        libs.append((g, a, v, ext, scope, os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.{ext}')))

# ---- 2. download exactly those files
with open(os.path.join(work, 'fetch', 'pom.xml'), 'w') as f:
    f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>aar</groupId>'
            '<artifactId>fetch</artifactId><version>1</version><dependencies>\n' + ''.join(
                f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{e}</type>'
                '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n'
                for g, a, v, e, _, _ in libs) + '</dependencies></project>\n')
subprocess.run(mvn + ['-f', os.path.join(work, 'fetch', 'pom.xml'), DEP + ':resolve'], check=True)

# ---- 3. unpack classes; copy AAR res/ (made readable for aapt v1) and assets/
listing = os.path.join(work, 'unpacked.txt')
for p in open(listing).read().split('\n') if os.path.exists(listing) else []:
    if p and os.path.isfile(p):
        os.remove(p)  # what an earlier run unpacked
for d in ('res', 'assets'):
    shutil.rmtree(os.path.join(work, d), ignore_errors=True)
    os.makedirs(os.path.join(work, d))
written, owner, clashes, packages, natives = [], {}, set(), [], set()
SKIP = re.compile(r'(META-INF/(MANIFEST\.MF|[^/]+\.(SF|RSA|DSA)|versions/.*)|module-info\.class|.*/)$')


def unpack(zf, dest, who):
    if 'META-INF/kotlin-project-structure-metadata.json' in zf.namelist():
        return  # a Kotlin multiplatform 'common' metadata jar holds no JVM classes
    for n in (n for n in zf.namelist() if not SKIP.match(n)):
        if n.endswith('.class') and owner.setdefault(n, who) != who:
            clashes.add(f'{owner[n]} and {who}')
        p = os.path.join(dest, n)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, 'wb') as f:
            f.write(zf.read(n))
        written.append(p)


# aapt v1 (Android 10) lacks newer AAR syntax: write <id name="x"/> as <item type="id" name="x"/>, and drop
# android: attributes that framework-res.apk (API 29) does not define, such as android:lStar (API 31).
dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True, check=True).stdout
fw_attrs = set(re.findall(r'spec resource 0x\w+ android:attr/([\w.]+): flags=0x40000000', dump))


def fix_xml(t):
    known = lambda m: m.group(0) if m.group(1) in fw_attrs else ''
    t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<attr\s+name="android:([\w.]+)"[^>]*/>', known, t)
    t = re.sub(r'<item\s+name="android:([\w.]+)"[^>]*>.*?</item>', known, t, flags=re.S)
    return re.sub(r'\s+android:([\w.]+)="[^"]*"', known, t)


for g, a, v, ext, scope, path in libs:
    dest, who = os.path.join(target, 'test-classes' if scope == 'test' else 'classes'), f'{g}:{a}:{v}'
    with zipfile.ZipFile(path) as z:
        if ext == 'jar':
            unpack(z, dest, who)
            continue
        for n in z.namelist():
            if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n):
                unpack(zipfile.ZipFile(io.BytesIO(z.read(n))), dest, who)
            elif n.startswith(('res/', 'assets/')) and not n.endswith('/'):
                p = os.path.join(work, 'res', f'{g}_{a}', n[4:]) if n.startswith('res/') else os.path.join(work, n)
                os.makedirs(os.path.dirname(p), exist_ok=True)
                data = z.read(n)
                with open(p, 'wb') as f:
                    f.write(fix_xml(data.decode()).encode() if n.startswith('res/') and n.endswith('.xml') else data)
            elif n.startswith('jni/') and not n.endswith('/'):
                natives.add(who)
        pkg = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
        if 'R.txt' in z.namelist() and z.read('R.txt').strip() and pkg not in packages:
            packages.append(pkg)
open(listing, 'w').write('\n'.join(written))
for c in sorted(clashes):
    print(f'[aar] WARNING: the same classes come from {c}: pin one version in dependencyManagement')
if natives:
    print('[aar] note: native code (Android ABIs only, not loadable under Robolectric) in ' + ', '.join(sorted(natives)))

# ---- 4. aapt: one resource table for app + libraries; app resources come first and win
gen = os.path.join(target, 'generated-sources', 'aar-r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)  # aapt v1 does not create it
app_pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
r_pkg = app_pkg + '.smart'  # the code imports the app's R from com.fenrivex.bamai.smart
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-I', framework,
       '-F', os.path.join(work, 'resources.ap_'), '-J', gen, '--output-text-symbols', work, '-A', os.path.join(work, 'assets'),
       '-S', app_res, '--custom-package', r_pkg] + ['--extra-packages', ':'.join([p for p in packages if p != r_pkg] + ['cn.jiguang.jgssp', 'cn.jiguang.jgssp.adapter.jgads'])]
for d in sorted(os.listdir(os.path.join(work, 'res'))):
    cmd += ['-S', os.path.join(work, 'res', d)]
subprocess.run(cmd, check=True)
app_dir = os.path.join(base, 'src/main/java', *r_pkg.split('.'))
if os.path.isdir(app_dir) and any(re.match(r'R(\$\w+)?\.java$', f) for f in os.listdir(app_dir)):
    # the app ships its own R classes (their ids pinned by res/values/public.xml): keep aapt's copy for reference
    os.replace(os.path.join(gen, *r_pkg.split('.'), 'R.java'), os.path.join(work, 'app-R.java.txt'))

# ---- 5. tell Robolectric where the manifest, resources and assets are
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, 'w') as f:
    f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={work}/resources.ap_\n'
            f'android_merged_assets={work}/assets\nandroid_custom_package={app_pkg}\n')
open(stamp, 'w').write(h.hexdigest())
print(f'[aar] {len(libs)} libraries ({sum(l[3] == "aar" for l in libs)} AARs) unpacked, graph settled in {rounds} '
      f'collections; R classes for {app_pkg} and {len(packages)} library packages')
