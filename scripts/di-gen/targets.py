import re
from index import *

def inject_methods(rel):
    f = FILES[rel]; out = []
    for m in re.finditer(r'fun\s+(\w+)\s*\(\s*(\w+)\s*:\s*([\w.]+)\s*\)', strip_comments(f.text)):
        out.append((m.group(1), m.group(3), resolve_simple(m.group(3), f)))
    return out

def class_file(fqn):
    return CLASSES.get(fqn)

def superclass(fqn):
    f = class_file(fqn)
    if not f: return None
    n = fqn.split('.')[-1]
    t = strip_comments(f.text)
    if f.kt:
        m = re.search(r'class\s+' + n + r'\b[^{]*?\)?\s*:\s*([\w.]+)\s*(?:<[^>]*>)?\s*\(', t)
        if not m:
            m = re.search(r'class\s+' + n + r'\b(?:\s*(?:@\w+\s*)*(?:\w+\s+)?constructor)?\s*(?:\([^{]*?\))?\s*:\s*([\w.]+)\s*(?:<[^>]*>)?\s*\(', t, re.S)
    else:
        m = re.search(r'class\s+' + n + r'\b(?:<[^>]*>)?\s+extends\s+([\w.]+)', t)
    return resolve_simple(m.group(1), f) if m else None

def class_body(f, fqn):
    t = strip_comments(f.text)
    n = fqn.split('.')[-1]
    if n == f.name: 
        # drop nested class bodies
        return t
    m = re.search(r'class\s+' + n + r'\b[^{]*\{', t)
    if not m: return t
    i = m.end(); depth = 1
    while depth:
        if t[i] == '{': depth += 1
        elif t[i] == '}': depth -= 1
        i += 1
    return t[m.end():i-1]

def inject_fields(fqn):
    """[(fieldname, key)] declared in this class"""
    f = class_file(fqn)
    if not f: return None
    t = class_body(f, fqn)
    out = []
    if f.kt:
        for m in re.finditer(r'((?:@[\w:]+(?:\([^)]*\))?\s*)*@(?:field:)?Inject\s+(?:@[\w:]+(?:\([^)]*\))?\s*)*)(?:(?:internal|public|protected|open|override)\s+)*lateinit\s+var\s+(\w+)\s*:\s*([\w.<>, ?]+?)\s*(?:\n|$|;|//)', t):
            out.append((m.group(2), key(norm_type(m.group(3), f), qualifier(m.group(0)))))
        for m in re.finditer(r'@(?:field:)?Inject\s+(?:@[\w:]+(?:\([^)]*\))?\s*)*(?:(?:internal|public|protected)\s+)*var\s+(\w+)\s*:\s*([\w.<>, ?]+?)\s*=', t):
            out.append((m.group(1), key(norm_type(m.group(2), f), qualifier(m.group(0)))))
    else:
        for m in re.finditer(r'@Inject\s+((?:@\w+(?:\([^)]*\))?\s*)*)(?:(?:public|protected|private)\s+)?([\w.<>, ?\[\]]+?)\s+(\w+)\s*;', t):
            out.append((m.group(3), key(norm_type(m.group(2), f), qualifier(m.group(1)))))
    return out

# injector classes
INJECTORS = {}  # (target fqn, field) -> (injector fqn, method, param type raw)
for rel, f in FILES.items():
    if f.kt or 'Injector' not in f.name and 'Inject' not in f.text: continue
    t = strip_comments(f.text)
    for m in re.finditer(r'public\s+static\s+void\s+(\w+)\s*\(\s*(?:final\s+)?([\w.]+)\s+(\w+)\s*,\s*(?:final\s+)?([\w.<>, ?\[\]]+?)\s+(\w+)\s*\)\s*\{([^}]*)\}', t):
        tgt = resolve_simple(m.group(2), f)
        fm = re.search(re.escape(m.group(3)) + r'\s*\.\s*(\w+)\s*=\s*' + re.escape(m.group(5)), m.group(6))
        if fm:
            INJECTORS.setdefault((tgt, fm.group(1)), (f.pkg + '.' + f.name, m.group(1), norm_type(m.group(4), f)))
        else:
            sm = re.search(re.escape(m.group(3)) + r'\s*\.\s*(set\w+)\s*\(\s*' + re.escape(m.group(5)), m.group(6))
            if sm:
                fld = sm.group(1)[3:]; fld = fld[0].lower() + fld[1:]
                INJECTORS.setdefault((tgt, fld), (f.pkg + '.' + f.name, m.group(1), norm_type(m.group(4), f)))

if __name__ == '__main__':
    ms = inject_methods('app/di2/ScreenInjector.kt') + inject_methods('app/di2/FragmentInjector.kt')
    print(len(ms), len(INJECTORS))
    nofile = 0; total = 0; noinj = 0
    for name, raw, fqn in ms:
        chain = []; c = fqn
        while c and c in CLASSES:
            chain.append(c); c = superclass(c)
        flds = [(cl, fn, k) for cl in chain for fn, k in (inject_fields(cl) or [])]
        miss = [(cl, fn) for cl, fn, k in flds if (cl, fn) not in INJECTORS]
        total += len(flds); noinj += len(miss)
        if fqn not in CLASSES: nofile += 1; print('NOCLASS', fqn)
        if miss: print('NOINJ', name, miss)
    print('fields', total, 'without injector', noinj)
