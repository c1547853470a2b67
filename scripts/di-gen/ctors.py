import re
from index import *
CTORS = {}  # fqn -> (param keys, scoped, file)
for rel, f in FILES.items():
    t = strip_comments(f.text)
    if f.kt:
        for m in re.finditer(r'((?:@\w+\s*)*)class\s+(\w+)\s*(?:<[^>]*>)?\s*(?:@\w+\s*)*@Inject\s+constructor\s*\(', t):
            i = m.end(); depth = 1
            while depth:
                if t[i] == '(': depth += 1
                elif t[i] == ')': depth -= 1
                i += 1
            ps = []
            for p in split_params(t[m.end():i-1]):
                q = qualifier(p)
                p2 = re.sub(r'@[\w:]+(\([^)]*\))?\s*', '', p)
                p2 = re.sub(r'^(private|internal|public|protected)?\s*(val|var)?\s*', '', p2.strip())
                pn, _, ty = p2.partition(':')
                ty = ty.split('=')[0]
                ps.append(key(norm_type(ty, f), q))
            name = m.group(2)
            fq = f.pkg + '.' + (name if name == f.name else (f.name + '.' + name if (f.pkg + '.' + f.name + '.' + name) in CLASSES and CLASSES[f.pkg + '.' + f.name + '.' + name] is f and name != f.name and 'class ' + f.name in t else name))
            CTORS[fq] = (ps, '@Singleton' in m.group(1), f)
    else:
        for m in re.finditer(r'@Inject\s+(?:public\s+)?(\w+)\s*\(([^)]*)\)\s*\{', t):
            name = m.group(1)
            ps = []
            for p in split_params(m.group(2)):
                q = qualifier(p)
                p2 = re.sub(r'@\w+(\([^)]*\))?\s*', '', p).replace('final ', '').strip()
                ty, _, pn = p2.rpartition(' ')
                ps.append(key(norm_type(ty, f), q))
            fq = f.pkg + '.' + name if name == f.name else f.pkg + '.' + f.name + '.' + name
            scoped = bool(re.search(r'@Singleton\s+(?:public\s+)?(?:final\s+)?class\s+' + name, t))
            CTORS[fq] = (ps, scoped, f)
if __name__ == '__main__':
    for k, v in CTORS.items(): print(k, v[0], v[1])
