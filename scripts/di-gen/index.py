# Helper that wrote app/di2/DaggerAppComponent.java and AppComponent.kt (run: python3 scripts/di-gen/gen.py).
# Source index: classes, imports, type resolution for Java and Kotlin files.
import os, re, glob
ROOT = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'src', 'main', 'java'))
KT_BUILTIN = {'String':'java.lang.String','Int':'int','Boolean':'boolean','Long':'long','Float':'float','Double':'double',
  'List':'java.util.List','MutableList':'java.util.List','Collection':'java.util.Collection','Set':'java.util.Set','Map':'java.util.Map','Any':'java.lang.Object','Unit':'void'}
JAVA_LANG = {'String','Object','Integer','Boolean','Long','Runnable','Double','Float','Class'}
JAVA_PRIM = {'int','boolean','long','float','double','void','byte','char','short'}

class SrcFile:
    def __init__(self, path):
        self.path = path
        self.rel = os.path.relpath(path, ROOT)
        self.kt = path.endswith('.kt')
        self.text = open(path, encoding='utf-8', errors='replace').read()
        m = re.search(r'^\s*package\s+([\w.]+)', self.text, re.M)
        self.pkg = m.group(1) if m else ''
        self.imports = {}
        for m in re.finditer(r'^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*;?\s*$', self.text, re.M):
            fq = m.group(1); alias = m.group(2) or fq.split('.')[-1]
            self.imports[alias] = fq
        self.name = os.path.splitext(os.path.basename(path))[0]

FILES = {}
CLASSES = {}   # fqn -> SrcFile
BY_SIMPLE = {} # simple -> [fqn]
def load():
    for p in glob.glob(ROOT + '/**/*.java', recursive=True) + glob.glob(ROOT + '/**/*.kt', recursive=True):
        f = SrcFile(p); FILES[f.rel] = f
        # top-level and nested class names
        for m in re.finditer(r'(?:class|interface|object|enum class|enum)\s+([A-Z]\w*)', f.text):
            n = m.group(1)
            fq = (f.pkg + '.' if f.pkg else '') + n
            if n == f.name:
                CLASSES[fq] = f
            else:
                CLASSES.setdefault(fq, f)
                # nested: Outer.Inner
                CLASSES.setdefault((f.pkg + '.' if f.pkg else '') + f.name + '.' + n, f)
            BY_SIMPLE.setdefault(n, []).append(fq)
load()

def resolve_simple(name, f):
    """resolve a (possibly dotted) type name as written in file f"""
    if name in JAVA_PRIM: return name
    if f.kt and name in KT_BUILTIN and name not in f.imports: return KT_BUILTIN[name]
    head, _, rest = name.partition('.')
    if head in f.imports:
        return f.imports[head] + ('.' + rest if rest else '')
    if head and head[0].islower():  # already qualified
        return name
    cand = (f.pkg + '.' if f.pkg else '') + head
    # nested in this file's class
    nested = (f.pkg + '.' if f.pkg else '') + f.name + '.' + head
    if nested in CLASSES and CLASSES[nested] is f and head != f.name:
        return nested + ('.' + rest if rest else '')
    if cand in CLASSES or not f.kt and head not in JAVA_LANG:
        if head in JAVA_LANG and cand not in CLASSES: return 'java.lang.' + name
        return cand + ('.' + rest if rest else '')
    if head in JAVA_LANG: return 'java.lang.' + name
    if f.kt and head in KT_BUILTIN: return KT_BUILTIN[head]
    return cand + ('.' + rest if rest else '')

def norm_type(t, f):
    """normalize a type string to a key with FQNs"""
    t = t.strip()
    t = re.sub(r'@\w+(\([^)]*\))?\s*', '', t)
    t = t.replace('?', '').replace('final ', '').strip()
    t = re.sub(r'\bout\s+|\bin\s+', '', t)
    if f.kt:
        m = re.match(r'^Array<(.*)>$', t)
        if m: return norm_type(m.group(1), f) + '[]'
    def rep(m):
        return resolve_simple(m.group(0), f)
    return re.sub(r'[A-Za-z_][\w]*(?:\.[A-Za-z_]\w*)*', rep, t).replace(' ', '')

def split_params(s):
    out, depth, cur = [], 0, ''
    for ch in s:
        if ch in '<([': depth += 1
        if ch in '>)]': depth -= 1
        if ch == ',' and depth == 0:
            out.append(cur); cur = ''
        else: cur += ch
    if cur.strip(): out.append(cur)
    return [p.strip() for p in out if p.strip()]

def strip_comments(text):
    text = re.sub(r'/\*.*?\*/', lambda m: ' ' * 0 + '\n' * m.group(0).count('\n'), text, flags=re.S)
    text = re.sub(r'//[^\n]*', '', text)
    return text

def qualifier(s):
    m = re.search(r'@(?:field:|param:)?Named\(\s*(?:value\s*=\s*)?"([^"]+)"\s*\)', s)
    return m.group(1) if m else None

def key(t, q):
    return (q + '|' if q else '') + t
