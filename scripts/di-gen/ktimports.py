import re, sys
p = sys.argv[1]
s = open(p).read()
head, body = s.split('/**', 1)
fqns = sorted(set(re.findall(r'\b(?:[a-z][\w]*\.)+[A-Z]\w*(?:\.[A-Z]\w*)*', body)))
simple = {}
for f in fqns:
    top = re.match(r'((?:[a-z]\w*\.)+[A-Z]\w*)', f).group(1)
    simple.setdefault(top.split('.')[-1], set()).add(top)
imports = set(); 
for n, tops in simple.items():
    if len(tops) == 1:
        top = next(iter(tops)); imports.add(top)
        body = re.sub(r'\b' + re.escape(top) + r'\b', n, body)
imports.add('javax.inject.Named')
out = 'package app.di2\n\n' + ''.join(f'import {i}\n' for i in sorted(imports)) + '\n/**' + body
open(p, 'w').write(out)
