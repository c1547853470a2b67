from modules import *
from factories import *
ALIAS = {'AppComponent':'ScreenModule','CoreComponent':'AppProvidersModule','InsuranceModule':'RepositoryInteractorModule','AnalyticsModule':'PresenterViewModelModule','ServiceComponent':'ServiceModule'}
def modname(fac): 
    n = fac.modtype.split('.')[-1]; return ALIAS.get(n, n)
unmatched = []
for fac in FACS:
    mn = modname(fac)
    cands = [m for m in MODULES[mn] if m.name == fac.call]
    fac.how = 'name'
    if len(cands) != 1:
        # match by unqualified return type and params
        strip = lambda k: k.split('|')[-1]
        cands = [m for m in MODULES[mn] if strip(m.ret) == fac.ret and [strip(p) for p in m.params] == fac.params]
        fac.how = 'sig'
        if len(cands) != 1:
            cands2 = [m for m in MODULES[mn] if [strip(p) for p in m.params] == fac.params and strip(m.ret).split('.')[-1] == fac.ret.split('.')[-1]]
            if len(cands2) == 1: cands = cands2
    fac.method = cands[0] if len(cands) == 1 else None
    if fac.method is None: unmatched.append((fac, len(cands)))
    else:
        fac.method.__dict__.setdefault('facs', []).append(fac)
if __name__ == '__main__':
    for fac, n in unmatched: print('UNMATCHED', n, fac, fac.params)
    for mn, ms in MODULES.items():
        for m in ms:
            fs = getattr(m, 'facs', [])
            if len(fs) != 1: print('MOD', len(fs), m.module, m.name, m.ret, 'public' if m.public else 'pkg', [f.cls for f in fs])
    for fac in FACS:
        if fac.method and fac.how != 'name': print('SIGMATCH', fac.cls, fac.call, '->', fac.method.name)
        if fac.method:
            strip = lambda k: k.split('|')[-1]
            if [strip(p) for p in fac.method.params] != fac.params or strip(fac.method.ret) != fac.ret:
                print('TYPEDIFF', fac.cls, fac.method.name, fac.ret, strip(fac.method.ret), [ (a,strip(b)) for a,b in zip(fac.params, fac.method.params) if a!=strip(b)], len(fac.params), len(fac.method.params))

def simple(k): return re.sub(r'[\w.]*\.', '', k.split('|')[-1])
def fuzzy_pass(verbose=False):
    global unmatched
    still = []
    for fac, _ in unmatched:
        mn = modname(fac)
        free = [m for m in MODULES[mn] if not getattr(m, 'facs', [])]
        c1 = [m for m in free if simple(m.ret) == simple(fac.ret) and len(m.params) == len(fac.params)]
        c2 = [m for m in c1 if [simple(p) for p in m.params] == [simple(p) for p in fac.params]]
        c3 = [m for m in free if [simple(p) for p in m.params] == [simple(p) for p in fac.params]]
        pick = c2 if len(c2) == 1 else c1 if len(c1) == 1 else c3 if len(c3) == 1 and fac.params else []
        if verbose: print('FUZZY', fac.cls, fac.call, fac.ret, '->', [(m.name, m.ret, m.params) for m in (c2 or c1 or c3)])
        if len(pick) == 1:
            fac.method = pick[0]; fac.how = 'fuzzy'; pick[0].__dict__.setdefault('facs', []).append(fac)
        else: still.append((fac, 0))
    unmatched = still
fuzzy_pass()
MANUAL = {'AnalyticsFactory':'pushNotificationRouter','AirshipConfigFactory':'pushManager','ServiceBundleFactory':'cmsCallbacks','ScheduleServiceFactory':'taxDetailsLoaderListener'}
still = []
for fac, n in unmatched:
    if fac.cls in MANUAL:
        m = [x for x in MODULES[modname(fac)] if x.name == MANUAL[fac.cls]][0]
        fac.method = m; fac.how = 'manual'; m.__dict__.setdefault('facs', []).append(fac)
    else: still.append((fac, n))
unmatched = still
if __name__ == '__main__':
    for fac, n in unmatched: print('STILL', fac, fac.params)
    for fac in FACS:
        if fac.method and fac.how == 'fuzzy': print('FUZZY', fac.cls, fac.call, '->', fac.method.name, fac.ret, fac.method.ret)
