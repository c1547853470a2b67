#!/usr/bin/env python3
"""Give the generated R classes the framework attributes that aapt1 could not link.

aapt1-compat.py drops android: attributes newer than Debian's framework-res.apk from the libraries'
declare-styleables (aapt1 can't resolve them), but the libraries' classes read their index fields
(e.g. androidx.core's R.styleable.ColorStateListItem_android_lStar) and Robolectric's framework has
them. Each one goes back into its styleable array with its real framework id, in sorted place, and
the index fields after it move up by one.

usage: r-newattrs.py <R.java out dir> <AAR dir>...
"""
import glob, os, re, sys

# android.R.attr ids (API 35) of the removed attributes that libraries' declare-styleables name
IDS = {"lStar": 0x01010647}

out, aars = sys.argv[1], sys.argv[2:]
wanted = []  # (styleable, attr)
for d in aars:
    for f in glob.glob(os.path.join(d, "res", "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        for name, body in re.findall(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
            for a in re.findall(r'<attr name="android:(\w+)"', body):
                if a in IDS and (name.replace(".", "_"), a) not in wanted:
                    wanted.append((name.replace(".", "_"), a))

for r in glob.glob(os.path.join(out, "**", "R.java"), recursive=True):
    src = open(r, encoding="utf-8").read()
    for s, a in wanted:
        field = "%s_android_%s" % (s, a)
        m = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % s, src)
        if not m or re.search(r"\b%s = " % field, src):
            continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
        pos = sum(1 for i in ids if i < IDS[a])
        ids.insert(pos, IDS[a])
        end = src.find("public static final int[] ", m.end())
        end = len(src) if end < 0 else end
        block = re.sub(r"(public static final int %s_\w+ = )(\d+);" % s,
                       lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ";",
                       src[m.end():end])
        block = "\n        public static final int %s = %d;" % (field, pos) + block
        array = "public static final int[] %s = {\n            %s\n        };" % (
            s, ", ".join("0x%08x" % i for i in ids))
        src = src[:m.start()] + array + block + src[end:]
    open(r, "w", encoding="utf-8").write(src)
