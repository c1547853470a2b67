import re, glob, os
from index import *

class Fac:
    def __init__(s, **kw): s.__dict__.update(kw)
    def __repr__(s): return f'{s.cls}[{"F" if s.is_factory else "S"}] {s.static}({s.modtype}.{s.call}) -> {s.ret}'

def parse_factory(f):
    text = strip_comments(f.text)
    is_factory = bool(re.search(r'implements\s+Factory\s*<', text))
    res = []
    for m in re.finditer(r'public\s+static\s+(?:<[^>]*>\s*)?([\w.<>\[\], ?]+?)\s+(\w+)\s*\(([^)]*)\)\s*\{', text):
        ret, name, params = m.group(1), m.group(2), m.group(3)
        body_start = m.end(); depth = 1; i = body_start
        while depth:
            if text[i] == '{': depth += 1
            elif text[i] == '}': depth -= 1
            i += 1
        body = text[body_start:i-1]
        ps = split_params(params)
        if not ps: continue
        pts = []
        for p in ps:
            p2 = p.replace('final ', '').strip()
            t, _, pn = p2.rpartition(' ')
            pts.append((t.strip(), pn))
        if name == 'create' and is_factory and ret.strip() == f.name: 
            res.append(('create', pts)); continue
        cm = re.search(r'\b' + re.escape(pts[0][1]) + r'\s*\.\s*(\w+)\s*\(', body)
        if not cm: continue
        res.append(('provide', Fac(cls=f.name, file=f, fqn=f.pkg + '.' + f.name, is_factory=is_factory, static=name,
                                    modtype_raw=pts[0][0], modtype=resolve_simple(pts[0][0], f), call=cm.group(1),
                                    ret=norm_type(ret, f), rawret=ret, params=[norm_type(t, f) for t, _ in pts[1:]], rawparams=[t for t,_ in pts[1:]])))
    provs = [r[1] for r in res if r[0] == 'provide']
    creates = [r[1] for r in res if r[0] == 'create']
    for p in provs:
        p.create_params = [norm_type(t, f) for t, _ in creates[0]] if creates else None
    return provs

FACS = []
for rel, f in FILES.items():
    if (rel.startswith('app/di3/') or rel.startswith('nz/co/sytevio/mobile/infrastructure/components/modules/')) and not f.name.endswith('Module'):
        ps = parse_factory(f)
        if not ps: print('NOFAC', rel)
        FACS.extend(ps)
if __name__ == '__main__':
    from collections import Counter
    print(len(FACS), Counter(x.modtype for x in FACS))
