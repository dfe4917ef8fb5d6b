#!/usr/bin/env python3
"""Build step run by Maven at generate-sources.

Unpacks the AARs copied to target/aars (classes into target/classes, resources for aapt),
links the app's resources with Debian's aapt and writes one R.java per package.
Usage: prepare.py <path of android-all jar>
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
AARS = os.path.join(T, "aars")
LIBS = os.path.join(T, "libs")
CLASSES = os.path.join(T, "classes")
GEN = os.path.join(T, "generated-sources")
RDIR = os.path.join(GEN, "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.sec.light.browser"


def run(cmd, **kw):
    return subprocess.run(cmd, check=True, **kw)


def ensure_aapt():
    if shutil.which("aapt") and os.path.exists(FRAMEWORK):
        return
    env = dict(os.environ, DEBIAN_FRONTEND="noninteractive")
    run(["apt-get", "update", "-qq"], env=env)
    run(["apt-get", "install", "-y", "-qq", "aapt", "android-framework-res"], env=env)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+)%</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2%</item>', text)
    def strip_format(m):
        return re.sub(r'\sformat="[^"]*"', "", m.group(0))
    text = re.sub(r'<attr [^>]*name="android:[^"]+"[^>]*>', strip_format, text)
    return text


def unpack_aars():
    if os.path.isdir(LIBS):
        shutil.rmtree(LIBS)
    os.makedirs(CLASSES, exist_ok=True)
    libs, extracted = [], set()
    for name in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(LIBS, name[:-4])
        with zipfile.ZipFile(os.path.join(AARS, name)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        libdir = os.path.join(dest, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.startswith("META-INF/") and not member.endswith(".kotlin_module"):
                            continue
                        z.extract(member, CLASSES)
                        extracted.add(os.path.normpath(member))
        libs.append(dest)
    # what else is in target/classes was compiled from the project's sources: compile it anew
    for d, _, files in os.walk(CLASSES):
        for f in files:
            p = os.path.join(d, f)
            if os.path.relpath(p, CLASSES) not in extracted:
                os.remove(p)
    macros = {}
    for dest in libs:
        res = os.path.join(dest, "res")
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            vdir = os.path.join(res, folder)
            for f in os.listdir(vdir):
                if not f.endswith(".xml"):
                    continue
                p = os.path.join(vdir, f)
                text = open(p, encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    for dest in libs:
        res = os.path.join(dest, "res")
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            vdir = os.path.join(res, folder)
            for f in os.listdir(vdir):
                if not f.endswith(".xml"):
                    continue
                p = os.path.join(vdir, f)
                text = orig = open(p, encoding="utf-8").read()
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                if folder.startswith("values"):
                    text = fix_values(text)
                else:
                    text = re.sub(r'"@id/', '"@+id/', text)
                if text != orig:
                    open(p, "w", encoding="utf-8").write(text)
    return libs


def extra_framework(android_all):
    """A tiny 'android' package with the public resources of API 30-35 that API 29's framework-res lacks."""
    out = os.path.join(T, "android-ext")
    apk = os.path.join(out, "ext.apk")
    if os.path.exists(apk):
        return apk
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, "res", "values"))
    known = set()
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    for m in re.finditer(r"spec resource 0x([0-9a-f]+) android:([\w^-]+)/([\w.]+):", dump):
        known.add((m.group(2).replace("^attr-private", "attr"), m.group(3)))
    entries = {}
    for kind in ("attr", "color", "dimen", "drawable", "id", "style", "string", "integer", "bool", "layout"):
        cls = "android.R$" + kind
        p = subprocess.run(["javap", "-constants", "-cp", android_all, cls], capture_output=True, text=True)
        for m in re.finditer(r"public static final int (\w+) = (-?\d+);", p.stdout):
            name, value = m.group(1), int(m.group(2)) & 0xffffffff
            rname = name if kind != "style" else name.replace("_", ".")
            if (kind, rname) in known or (kind, name) in known:
                continue
            known.add((kind, rname))
            entries.setdefault(kind, []).append((rname, value))
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    public = []
    for kind, items in entries.items():
        for name, value in items:
            if kind == "attr":
                lines.append(f'<attr name="{name}" format="reference|color|dimension|boolean|integer|float|string|enum|flags|fraction"/>')
            elif kind == "color":
                lines.append(f'<color name="{name}">#000000</color>')
            elif kind == "dimen":
                lines.append(f'<dimen name="{name}">0dp</dimen>')
            elif kind == "drawable":
                lines.append(f'<drawable name="{name}">#000000</drawable>')
            elif kind == "id":
                lines.append(f'<item type="id" name="{name}"/>')
            elif kind == "style":
                lines.append(f'<style name="{name}"/>')
            elif kind == "string":
                lines.append(f'<string name="{name}">x</string>')
            elif kind == "integer":
                lines.append(f'<integer name="{name}">0</integer>')
            elif kind == "bool":
                lines.append(f'<bool name="{name}">false</bool>')
            else:
                continue
            public.append(f'<public type="{kind}" name="{name}" id="0x{value:08x}"/>')
    lines += public + ["</resources>"]
    open(os.path.join(out, "res", "values", "values.xml"), "w").write("\n".join(lines))
    open(os.path.join(out, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
    p = subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(out, "AndroidManifest.xml"),
                        "-S", os.path.join(out, "res"), "-I", FRAMEWORK, "-F", apk],
                       capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout + p.stderr)
        raise SystemExit("aapt failed on the extra android package")
    return apk


def link(libs, ext):
    shutil.rmtree(RDIR, ignore_errors=True)
    os.makedirs(RDIR)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", ext, "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src/main/res")]
    for lib in sorted(libs):
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    cmd += ["-J", RDIR, "--output-text-symbols", T, "-F", os.path.join(T, "resources.ap_")]
    p = subprocess.run(cmd, capture_output=True, text=True)
    out = "\n".join(l for l in (p.stdout + p.stderr).splitlines() if "entry index beyond type entryCount" not in l)
    if p.returncode != 0:
        sys.stderr.write(out + "\n")
        raise SystemExit("aapt failed")
    values = {}
    for line in open(os.path.join(T, "R.txt")):
        parts = line.split(" ", 3)
        values[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    for lib in libs:
        rtxt = os.path.join(lib, "R.txt")
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        m = re.search(r'package="([^"]+)"', open(manifest).read())
        if not m or m.group(1) == PACKAGE:
            continue
        write_r(m.group(1), rtxt, values)


def write_r(package, rtxt, values):
    types = {}
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) < 4 or (parts[1], parts[2]) not in values:
            continue
        types.setdefault(parts[1], []).append((parts[2], values[(parts[1], parts[2])]))
    if not types:
        return
    out = [f"package {package};", "public final class R {"]
    for kind in sorted(types):
        out.append(f"  public static final class {kind} {{")
        for name, (jtype, value) in types[kind]:
            if jtype == "int[]":
                out.append(f"    public static final int[] {name} = {value};")
            else:
                out.append(f"    public static final int {name} = {value};")
        out.append("  }")
    out.append("}")
    d = os.path.join(RDIR, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(out) + "\n")


if __name__ == "__main__":
    ensure_aapt()
    libs = unpack_aars()
    link(libs, extra_framework(sys.argv[1]))
