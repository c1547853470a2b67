import re, sys
from match import *
from targets import *
from ctors import CTORS

APP_MODULES = ['CoreComponentsModule','AppProvidersModule','NetworkModule','ServiceModule','PinLoginModule','AuthStateModule','ProductsModule','RepositoryInteractorModule']
SCREEN_MODULES = ['ScreenModule','PresenterViewModelModule']
MODFQN = {n: (FILES[[r for r in MODULE_FILES if r.endswith('/' + n + '.java') or r.endswith('/' + n + '.kt')][0]].pkg + '.' + n) for n in APP_MODULES + SCREEN_MODULES}
PRIM_BOX = {'int':'java.lang.Integer','boolean':'java.lang.Boolean','long':'java.lang.Long','float':'java.lang.Float','double':'java.lang.Double'}
NOTES = []

def qual(k): return k.split('|')[0] if '|' in k else None
LIB_ALIAS = {n: 'retrofit2.Retrofit' for n in ['hy.s_2','rest.RestAdapter','rest.RestClient','hy.ApiServiceFactory','http.ApiClient','network.ApiClient','services.ApiServiceBuilder','network.ServiceBuilder']}
LIB_ALIAS.update({n: 'preferences.AccountPreferences' for n in ['config.AccountPreferences','app.preferences.AccountPreferences','app.account.AccountPreferences','app.config.AccountPreferences','env.AccountPreferences','settings.AccountPreferences']})
def canon(k):
    q, t = (k.split('|')[0], k.split('|')[1]) if '|' in k else (None, k)
    t = re.sub(r'[\w.]+', lambda m: LIB_ALIAS.get(m.group(0), m.group(0)), t)
    return (q + '|' if q else '') + t
def bkey(m):
    fac = (getattr(m, 'facs', None) or [None])[0]
    if fac: return canon(key(fac.ret, qual(m.ret)))
    return canon(m.ret)
def bdeps(m):
    fac = (getattr(m, 'facs', None) or [None])[0]
    if fac and len(fac.params) == len(m.params):
        return [canon(key(fp, qual(mp))) for fp, mp in zip(fac.params, m.params)]
    return [canon(p) for p in m.params]
def mod_bindings(mods):
    b = {}
    for mn in mods:
        for m in MODULES[mn]:
            if m.ret.endswith('|void') or m.ret == 'void': continue
            b.setdefault(bkey(m), []).append(m)
    for k, ms in list(b.items()):
        if len(ms) > 1:
            withf = [m for m in ms if getattr(m, 'facs', [])]
            NOTES.append(f'duplicate binding {k}: ' + ', '.join(f'{m.module}.{m.name}' for m in ms))
            b[k] = (withf or ms)[:1]
            b[k][0].scoped = any(m.scoped for m in ms)  # one binding: @Singleton if the module scopes one of them
        b[k] = b[k][0]
    return b
APPB = mod_bindings(APP_MODULES)
SCRB = mod_bindings(SCREEN_MODULES)
# A type a provider declares or constructs ("return new X(") while its binding is keyed by another
# type (the factory's): a request for it gets that binding, cast, as Dagger would give the provider's own type.
SUBS = {}
for table in (APPB, SCRB):
    for bk, m in table.items():
        body = re.search(r'\n    [^\n;=(]*\b' + m.name + r'\s*\((?:[^()]|\([^()]*\))*\)\s*\{(.*?)\n    \}', strip_comments(m.file.text), re.S) if not m.file.kt else None
        news = re.findall(r'return\s+new\s+([\w.]+)\s*\(', body.group(1)) if body else []
        for t in {canon(m.ret)} | {resolve_simple(n, m.file) for n in news[:1]}:
            if t != bk and t not in APPB and t not in SCRB: SUBS.setdefault(t, set()).add(bk)
SUBS = {t: next(iter(v)) for t, v in SUBS.items() if len(v) == 1}

def tname(k):
    t = k.split('|')[-1]
    return PRIM_BOX.get(t, t)
def simple_key(k): return (qual(k), re.sub(r'[\w]+\.', '', k.split('|')[-1]))

ALL_SIMPLE = {}
for table in (APPB, SCRB):
    for k in table: ALL_SIMPLE.setdefault(simple_key(k), set()).add(k)
for c in CTORS: ALL_SIMPLE.setdefault(simple_key(c), set()).add(c)

def lc(s): return s[0].lower() + s[1:]
def ident_for(k):
    t = k.split('|')[-1]
    base = re.sub(r'<.*', '', t).split('.')[-1].replace('[]', 'Array')
    if '<' in t:
        args = re.findall(r'[\w]+', t[t.index('<'):])
        base += ''.join(a[0].upper() + a[1:] for a in args if a[0].isupper())
    q = qual(k)
    if q: base = ''.join(w.capitalize() for w in q.lower().split('_')) + base
    return lc(base)

class Comp:
    def __init__(self, name, table, parent=None):
        self.name, self.table, self.parent = name, table, parent
        self.nodes = {}   # key -> dict(kind, field, deps, expr...)
        self.order = []
        self.missing = {}
        self.used_idents = set()
        self.provisions = {}  # for app: key -> method name exposed to screen
    def fresh(self, base):
        n = base; i = 2
        while n in self.used_idents: n = base + str(i); i += 1
        self.used_idents.add(n); return n
    def lookup(self, k, via):
        """returns the resolved key (maybe aliased) or None"""
        k = canon(k)
        if k in self.nodes: return k
        pm = re.match(r'^(?:(\w+)\|)?(javax\.inject\.Provider|dagger\.Lazy)<(.*)>$', k)
        if pm:
            inner = (pm.group(1) + '|' if pm.group(1) else '') + pm.group(3)
            r = self.lookup(inner, via)
            if r is None: return None
            node = dict(kind='wrap', key=k, inner=r, lazy=pm.group(2) == 'dagger.Lazy', field=self.nodes[r]['field'], deps=[r])
            self.nodes[k] = node; return k
        if k in self.table: return self.add_module(k)
        if self.parent and (k in self.parent.table or k in self.parent.nodes or (k.split('|')[-1] in CTORS and CTORS[k.split('|')[-1]][1])):
            return self.add_parent(k)
        t = k.split('|')[-1]
        if '|' not in k and t in CTORS: return self.add_ctor(t)
        if t in ('android.app.Application',) and self.parent: return self.add_parent(k)
        if k in SUBS and self.lookup(SUBS[k], via):
            r = canon(SUBS[k]); node = dict(kind='cast', key=k, inner=r, deps=[r], field=self.fresh(ident_for(k) + 'Provider'))
            self.nodes[k] = node; self.order.append(node); return k
        # alias by simple name
        cands = ALL_SIMPLE.get(simple_key(k), set()) - {k}
        if len(cands) == 1:
            a = next(iter(cands))
            NOTES.append(f'alias {k} -> {a} (needed by {via})')
            r = self.lookup(a, via)
            if r: self.nodes[k] = self.nodes[r]; return r
        self.missing.setdefault(k, set()).add(via)
        return None
    def add_parent(self, k):
        pk = self.parent.lookup(k, 'screen')
        if pk is None: self.missing.setdefault(k, set()).add('parent'); return None
        meth = self.parent.expose(pk)
        node = dict(kind='parent', key=pk, method=meth, field=self.fresh(ident_for(pk) + 'Provider'), deps=[])
        self.nodes[k] = node; self.nodes[pk] = node; self.order.append(node); return pk
    def expose(self, k):
        if k not in self.provisions:
            self.provisions[k] = self.fresh_prov(ident_for(k))
        return self.provisions[k]
    def fresh_prov(self, base):
        used = set(self.provisions.values()) | {'inject'}
        n = base; i = 2
        while n in used: n = base + str(i); i += 1
        return n
    def add_module(self, k):
        m = self.table[k]
        node = dict(kind='module', key=k, m=m, fac=(getattr(m, 'facs', None) or [None])[0], deps=[], field=None)
        self.nodes[k] = node
        node['field'] = self.fresh(ident_for(k) + 'Provider')
        node['deps'] = [self.lookup(p, f'{m.module}.{m.name}') for p in bdeps(m)]
        self.order.append(node); return k
    def add_ctor(self, t):
        ps, scoped, f = CTORS[t]
        node = dict(kind='ctor', key=t, cls=t, scoped=scoped, deps=[], field=None, raw=ps)
        self.nodes[t] = node
        node['field'] = self.fresh(ident_for(t) + 'Provider')
        node['deps'] = [self.lookup(p, t) for p in ps]
        self.order.append(node); return t

def unbound(k):
    # No binding could be found for k (yet): Dagger would stop with "cannot be provided"; so does javac here.
    return 'UNBOUND_' + re.sub(r'\W+', '_', k.split('|')[-1].split('.')[-1]) + ('_' + k.split('|')[0] if '|' in k else '')

def prov(comp, k):
    return comp.nodes[k]['field'] if k else None

def expr_get(comp, k, rawk=None):
    if k is None: return unbound(rawk)
    n = comp.nodes[k]
    if n['kind'] == 'wrap': return f"DoubleCheck.lazy({n['field']})" if n['lazy'] else n['field']
    return comp.nodes[k]['field'] + '.get()'

def modfield(mn): return lc(mn)

def node_init(comp, node):
    t = tname(node['key'])
    if node['kind'] == 'parent':
        return f"this.{node['field']} = () -> Preconditions.checkNotNullFromComponent(appComponent.{node['method']}());"
    if node['kind'] == 'cast':
        return f"this.{node['field']} = () -> ({t}) {comp.nodes[node['inner']]['field']}.get();"
    if node['kind'] == 'ctor':
        args = ', '.join(expr_get(comp, d, r) for d, r in zip(node['deps'], node['raw']))
        lam = f"(Provider<{t}>) () -> new {node['cls']}({args})"
        return f"this.{node['field']} = " + (f"DoubleCheck.provider({lam});" if node['scoped'] else lam.split(') ', 1)[1] + ';')
    m, fac = node['m'], node['fac']
    mf = modfield(m.module)
    scoped = m.scoped
    if fac and fac.is_factory and fac.create_params is not None:
        args = ', '.join([mf] + [(comp.nodes[d]['field'] if d else unbound(p)) for d, p in zip(node['deps'], m.params)])
        e = f"{fac.fqn}.create({args})"
    else:
        args = ', '.join([mf] + [expr_get(comp, d, p) for d, p in zip(node['deps'], m.params)])
        if fac: call = f"{fac.fqn}.{fac.static}({args})"
        else:
            call = f"{mf}.{m.name}({args.split(', ', 1)[1] if ', ' in args else ''})"
            if not m.public: NOTES.append(f'no factory for package-private {m.module}.{m.name}: called directly (will not compile from app.di2)')
            else: NOTES.append(f'no factory for {m.module}.{m.name}: module method called directly')
        e = f"(Provider<{t}>) () -> {call}"
        if not scoped: return f"this.{node['field']} = () -> {call};"
    return f"this.{node['field']} = " + (f"DoubleCheck.provider({e});" if scoped else e + ';')

# ---------- targets
def chain(fqn):
    out = []; c = fqn
    while c and c in CLASSES:
        out.append(c); c = superclass(c)
    return list(reversed(out))

def inject_body(comp, fqn, var='instance'):
    lines = []
    for cl in chain(fqn):
        for fn, k in inject_fields(cl) or []:
            r = comp.lookup(k, f'{fqn}.{fn}')
            val = expr_get(comp, r, k)
            inj = INJECTORS.get((cl, fn))
            if inj: lines.append(f"{inj[0]}.{inj[1]}({var}, {val});")
            else:
                lines.append(f"{var}.{fn} = {val};")
                NOTES.append(f'no member injector for {cl}.{fn}: field set directly')
    return lines

APP_TARGETS = ['nz.co.sytevio.mobile.BaseApplication','app.push.PushNotificationHandler','nz.co.sytevio.mobile.infrastructure.receivers.SharingActivityChoiceReceiver',
 'nz.co.sytevio.mobile.infrastructure.receivers.UrbanAirshipStatusReceiver','nz.co.sytevio.mobile.infrastructure.data.services.impl.WearableService',
 'nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetProvider','nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetProvider',
 'nz.co.sytevio.mobile.ui.appWidget.QuataTroSmallSingleAccountWidgetProvider',
 'nz.co.sytevio.mobile.ui.appWidget.QuataTroWidgetService.QuataTroSmallSingleAccountWidgetFactory',
 'nz.co.sytevio.mobile.ui.appWidget.QuataTroWidgetService.QuataTroSingleAccountWidgetFactory',
 'nz.co.sytevio.mobile.ui.appWidget.QuataTroWidgetService.QuataTroMultiAccountWidgetFactory']
AC2 = [(m.group(1), m.group(2), resolve_simple(m.group(2), FILES['app/di2/AppComponent2.kt'])) for m in re.finditer(r'val\s+(\w+)\s*:\s*(\w+)', FILES['app/di2/AppComponent2.kt'].text)]

def nested_fields(fqn):
    # fields of an inner class: parse the inner class body only
    return None

app = Comp('app', APPB)
scr = Comp('screen', SCRB, parent=app)
app_inject = {}
for t in APP_TARGETS:
    if t in CLASSES and CLASSES[t].name != t.split('.')[-1]:
        # inner class: fields live in the inner body; inject_fields reads the whole file, restrict by name later
        pass
    app_inject[t] = inject_body(app, t)
ac2_lines = []
for prop, raw, fq in AC2:
    r = app.lookup(fq, 'AppComponent2.' + prop)
    ac2_lines.append((prop, fq, r))
scr_methods = inject_methods('app/di2/ScreenInjector.kt') + inject_methods('app/di2/FragmentInjector.kt')
scr_inject = {}
for name, raw, fq in scr_methods:
    scr_inject[name] = (fq, inject_body(scr, fq))
# AppComponent2 types are exposed by property; the screen reaches them through the getters

# ---------------------------------------------------------------- emit
def jt(k):  # java type for a key
    return tname(k)
KT = {'java.lang.String':'String','boolean':'Boolean','int':'Int','long':'Long','java.lang.Object':'Any','java.util.List':'List','java.util.Collection':'Collection','java.util.Set':'Set','java.util.Map':'Map',
      'java.lang.Boolean':'Boolean','java.lang.Integer':'Int'}
def kt(t):
    t = t.split('|')[-1]
    if t.endswith('[]'): return 'Array<' + kt(t[:-2]) + '>'
    return re.sub(r'[\w.]+', lambda m: KT.get(m.group(0), m.group(0)), t)

def emit_provider_fields(comp, indent):
    out = []
    seen = set()
    for n in comp.order:
        if n['field'] in seen or n['kind'] == 'wrap': continue
        seen.add(n['field'])
        out.append(f"{indent}private Provider<{jt(n['key'])}> {n['field']};")
    return out

def emit_init(comp, indent):
    out = []; seen = set()
    for n in comp.order:
        if n['field'] in seen or n['kind'] == 'wrap': continue
        seen.add(n['field'])
        out.append(indent + node_init(comp, n))
    return out

def inject_method_name(fqn):
    return 'inject' + fqn.split('.')[-1]

def emit():
    L = []
    A = L.append
    appmods = [m for m in APP_MODULES]
    A('package app.di2;')
    A('')
    A('import dagger.internal.DoubleCheck;')
    A('import dagger.internal.Preconditions;')
    A('import javax.inject.Provider;')
    A('')
    A('/**')
    A(' * The component the app builds at start-up and each screen builds on top of it, written the way Dagger')
    A(' * generates one: every binding is a Provider made from the module factories in app.di3 and')
    A(' * infrastructure.components.modules, @Singleton bindings are wrapped in DoubleCheck so they are made')
    A(' * once, and members are filled through the given static member injectors (superclass fields first).')
    A(' * builder() builds the application component; builder().appComponent(..).screenModule(..).build() builds')
    A(' * the per-screen ScreenInjector, which reads application-scoped objects through AppComponent.')
    A(' */')
    A('public final class DaggerAppComponent implements AppComponent {')
    for mn in appmods: A(f'  private final {MODFQN[mn]} {lc(mn)};')
    L.extend(emit_provider_fields(app, '  '))
    A('')
    A(f"  private DaggerAppComponent({', '.join(f'{MODFQN[mn]} {lc(mn)}' for mn in appmods)}) {{")
    for mn in appmods: A(f'    this.{lc(mn)} = {lc(mn)};')
    A('    initialize();')
    A('  }')
    A('')
    A('  public static Builder builder() {')
    A('    return new Builder();')
    A('  }')
    A('')
    A('  private void initialize() {')
    L.extend(emit_init(app, '    '))
    A('  }')
    for prop, fq, r in ac2_lines:
        A('')
        A('  @Override')
        A(f'  public {fq} get{prop[0].upper() + prop[1:]}() {{')
        A(f'    return {expr_get(app, r, fq)};')
        A('  }')
    for k, meth in app.provisions.items():
        A('')
        A('  @Override')
        A(f'  public {jt(k)} {meth}() {{')
        A(f'    return {expr_get(app, k)};')
        A('  }')
    for t, lines in app_inject.items():
        A('')
        A('  @Override')
        A(f'  public void inject({t} instance) {{')
        L.extend('    ' + l for l in lines)
        A('  }')
    # builders
    A('')
    A('  public static final class Builder {')
    for mn in appmods: A(f'    private {MODFQN[mn]} {lc(mn)};')
    A('')
    A('    private Builder() {')
    A('    }')
    for mn in appmods:
        A('')
        A(f'    public Builder {lc(mn)}({MODFQN[mn]} {lc(mn)}) {{')
        A(f'      this.{lc(mn)} = Preconditions.checkNotNull({lc(mn)});')
        A('      return this;')
        A('    }')
    A('')
    A('    /** Starts the builder of a screen component that reads its application objects from appComponent. */')
    A('    public ScreenBuilder appComponent(AppComponent appComponent) {')
    A('      return new ScreenBuilder(Preconditions.checkNotNull(appComponent));')
    A('    }')
    A('')
    A('    public AppComponent build() {')
    A('      Preconditions.checkBuilderRequirement(coreComponentsModule, ' + MODFQN['CoreComponentsModule'] + '.class);')
    for mn in appmods:
        if mn == 'CoreComponentsModule': continue
        A(f'      if ({lc(mn)} == null) {{')
        A(f'        this.{lc(mn)} = new {MODFQN[mn]}();')
        A('      }')
    A(f"      return new DaggerAppComponent({', '.join(lc(mn) for mn in appmods)});")
    A('    }')
    A('  }')
    A('')
    A('  public static final class ScreenBuilder {')
    A('    private final AppComponent appComponent;')
    for mn in SCREEN_MODULES: A(f'    private {MODFQN[mn]} {lc(mn)};')
    A('')
    A('    private ScreenBuilder(AppComponent appComponent) {')
    A('      this.appComponent = appComponent;')
    A('    }')
    for mn in SCREEN_MODULES:
        A('')
        A(f'    public ScreenBuilder {lc(mn)}({MODFQN[mn]} {lc(mn)}) {{')
        A(f'      this.{lc(mn)} = Preconditions.checkNotNull({lc(mn)});')
        A('      return this;')
        A('    }')
    A('')
    A('    public ScreenInjector build() {')
    A('      Preconditions.checkBuilderRequirement(screenModule, ' + MODFQN['ScreenModule'] + '.class);')
    A('      if (presenterViewModelModule == null) {')
    A('        this.presenterViewModelModule = new ' + MODFQN['PresenterViewModelModule'] + '();')
    A('      }')
    A('      return new ScreenInjectorImpl(appComponent, screenModule, presenterViewModelModule);')
    A('    }')
    A('  }')
    A('')
    A('  private static final class ScreenInjectorImpl implements ScreenInjector {')
    A('    private final AppComponent appComponent;')
    for mn in SCREEN_MODULES: A(f'    private final {MODFQN[mn]} {lc(mn)};')
    L.extend(emit_provider_fields(scr, '    '))
    A('')
    A(f"    private ScreenInjectorImpl(AppComponent appComponent, {', '.join(f'{MODFQN[mn]} {lc(mn)}' for mn in SCREEN_MODULES)}) {{")
    A('      this.appComponent = appComponent;')
    for mn in SCREEN_MODULES: A(f'      this.{lc(mn)} = {lc(mn)};')
    A('      initialize();')
    A('    }')
    A('')
    A('    private void initialize() {')
    L.extend(emit_init(scr, '      '))
    A('    }')
    for name, raw, fq in scr_methods:
        A('')
        A('    @Override')
        A(f'    public void {name}({fq} instance) {{')
        L.extend('      ' + l for l in scr_inject[name][1])
        A('    }')
    A('  }')
    A('}')
    return '\n'.join(L) + '\n'

def emit_kt_appcomponent():
    L = []; A = L.append
    A('package app.di2')
    A('')
    A('import javax.inject.Named')
    A('')
    A('/**')
    A(' * The application component: it fills the members of the application and of the system entry points')
    A(' * (push handler, receivers, wearable service, home-screen widgets), and exposes the application-scoped')
    A(' * objects that a screen component (ScreenInjector, built by DaggerAppComponent.builder().appComponent(..))')
    A(' * reads. The twelve product objects come through AppComponent2.')
    A(' */')
    A('interface AppComponent : AppComponent2 {')
    for t in APP_TARGETS:
        A(f'  fun inject(instance: {t})')
    A('')
    for k, meth in app.provisions.items():
        q = qual(k)
        A((f'  @Named("{q}") ' if q else '  ') + f'fun {meth}(): {kt(k)}')
    A('}')
    return '\n'.join(L) + '\n'

if __name__ == '__main__':
    import os, subprocess
    out = os.path.join(ROOT, 'app', 'di2')
    open(os.path.join(out, 'DaggerAppComponent.java'), 'w').write(emit())
    open(os.path.join(out, 'AppComponent.kt'), 'w').write(emit_kt_appcomponent())
    subprocess.run([sys.executable, os.path.join(os.path.dirname(os.path.abspath(__file__)), 'ktimports.py'), os.path.join(out, 'AppComponent.kt')], check=True)
    with open(os.path.join(ROOT, '..', '..', '..', 'target', 'di-gen-report.txt'), 'w') as r:
        for k, v in list(app.missing.items()): r.write(f'MISSING(app) {k} <- {sorted(v)}\n')
        for k, v in list(scr.missing.items()): r.write(f'MISSING(screen) {k} <- {sorted(v)}\n')
        for n in sorted(set(NOTES)): r.write(n + '\n')
