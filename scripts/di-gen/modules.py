import re
from index import *

class Method:
    def __init__(s, **kw): s.__dict__.update(kw)
    def __repr__(s): return f'{s.module}.{s.name}({", ".join(s.params)}) -> {s.ret} {"@S" if s.scoped else ""}'

def members_java(text):
    """yield (header) for depth-1 member declarations that open a body"""
    text = strip_comments(text)
    i = text.find('{', re.search(r'\bclass\s+\w+', text).end())
    depth = 1; start = i + 1; j = i + 1; out = []
    while j < len(text):
        c = text[j]
        if c == '"':
            j += 1
            while text[j] != '"':
                if text[j] == '\\': j += 1
                j += 1
        elif c == '{':
            if depth == 1: out.append(text[start:j])
            depth += 1
        elif c == '}':
            depth -= 1
            if depth == 1: start = j + 1
        elif c == ';' and depth == 1:
            start = j + 1
        j += 1
    return out

def parse_java_module(f):
    ms = []
    cls = f.name
    for h in members_java(f.text):
        h = h.strip()
        m = re.match(r'^((?:@\w+(?:\([^)]*\))?\s*)*)((?:public|protected|private|static|final|abstract|synchronized|\s)*)([\w.<>\[\], ?]+?)\s+(\w+)\s*\((.*)\)\s*(throws [\w., ]+)?$', h, re.S)
        if not m: continue
        ann, mods, ret, name, params = m.group(1), m.group(2), m.group(3), m.group(4), m.group(5)
        if name == cls or 'private' in mods: continue
        ps = []
        for p in split_params(params):
            q = qualifier(p)
            p2 = re.sub(r'@\w+(\([^)]*\))?\s*', '', p).replace('final ', '').strip()
            t, _, pn = p2.rpartition(' ')
            ps.append((key(norm_type(t, f), q), pn, t))
        ms.append(Method(module=cls, file=f, name=name, ret=key(norm_type(ret, f), qualifier(ann)), rawret=ret.strip(),
                         scoped='@Singleton' in ann, public='public' in mods, params=[p[0] for p in ps], pnames=[p[1] for p in ps], rawparams=[p[2] for p in ps]))
    return ms

def parse_kt_module(f):
    text = strip_comments(f.text)
    ms = []
    for m in re.finditer(r'((?:@[\w.]+(?:\([^)]*\))?\s*)*)fun\s+(\w+)\s*\(', text):
        ann, name = m.group(1), m.group(2)
        # match parens
        i = m.end(); depth = 1
        while depth:
            if text[i] == '(': depth += 1
            elif text[i] == ')': depth -= 1
            i += 1
        params = text[m.end():i-1]
        rest = text[i:]
        rm = re.match(r'\s*:\s*([\w.<>\[\], ?]+?)\s*(\{|=)', rest, re.S)
        ret = rm.group(1) if rm else 'Unit'
        ps = []
        for p in split_params(params):
            q = qualifier(p)
            p2 = re.sub(r'@[\w:]+(\([^)]*\))?\s*', '', p).strip()
            pn, _, t = p2.partition(':')
            ps.append((key(norm_type(t, f), q), pn.strip(), t.strip()))
        ms.append(Method(module=f.name, file=f, name=name, ret=key(norm_type(ret, f), qualifier(ann)), rawret=ret.strip(),
                         scoped='@Singleton' in ann, public='private' not in ann, params=[p[0] for p in ps], pnames=[p[1] for p in ps], rawparams=[p[2] for p in ps]))
    return ms

MODULE_FILES = ['app/di3/AppProvidersModule.java','app/di3/AuthStateModule.java','app/di3/NetworkModule.java','app/di3/PinLoginModule.java',
  'app/di3/ScreenModule.java','app/di3/ServiceModule.java','app/di3/PresenterViewModelModule.kt','app/di3/ProductsModule.kt',
  'app/di3/RepositoryInteractorModule.kt','nz/co/sytevio/mobile/infrastructure/components/modules/CoreComponentsModule.java']
MODULES = {}
for rel in MODULE_FILES:
    f = FILES[rel]
    MODULES[f.name] = parse_kt_module(f) if f.kt else parse_java_module(f)
if __name__ == '__main__':
    for k, v in MODULES.items():
        print(k, len(v), sum(m.scoped for m in v))
    for m in MODULES['ProductsModule'] + MODULES['PinLoginModule'] + MODULES['RepositoryInteractorModule'][:4]: print(m)
