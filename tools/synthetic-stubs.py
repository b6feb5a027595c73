#!/usr/bin/env python3
"""Writes stubs/java/kotlinx/android/synthetic/main/<layout>/Views.kt for each Kotlin source that imports
kotlinx.android.synthetic.main.<layout>.*: one extension property per view id of that layout that the
source uses, found with findViewById on the Activity or Dialog it belongs to. The kotlin-android-extensions
compiler plugin refuses to run on Kotlin 1.9 (see README), so these stand in for its synthetic properties."""
import os, re, sys, xml.etree.ElementTree as ET
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src, res = os.path.join(root, 'src/main/java'), os.path.join(root, 'src/main/res/layout')
A = '{http://schemas.android.com/apk/res/android}'
WIDGETS = {'View': 'android.view.View', 'WebView': 'android.webkit.WebView', 'SurfaceView': 'android.view.SurfaceView',
           'TextureView': 'android.view.TextureView', 'ViewStub': 'android.view.ViewStub'}
uses = {}
for d, _, files in os.walk(src):
    for f in files:
        if f.endswith('.kt'):
            text = open(os.path.join(d, f), encoding='utf-8').read()
            for layout in re.findall(r'import kotlinx\.android\.synthetic\.main\.(\w+)\.\*', text):
                recv = 'android.app.Dialog' if re.search(r'class \w+\([^)]*\)\s*:\s*(Dialog|\w*Dialog)\b', text) else 'android.app.Activity'
                uses.setdefault(layout, []).append((recv, text))
for layout, users in sorted(uses.items()):
    path = os.path.join(res, layout + '.xml')
    if not os.path.exists(path):
        print('no layout yet:', layout); continue
    views = {}
    for el in ET.parse(path).iter():
        vid = el.get(A + 'id', '')
        if vid.startswith('@+id/') or vid.startswith('@id/'):
            tag = el.tag if el.tag not in ('include', 'merge') else 'View'
            views[vid.split('/', 1)[1]] = WIDGETS.get(tag, tag if '.' in tag else 'android.widget.' + tag)
    lines = ['// Stands in for the kotlin-android-extensions synthetic view properties of layout ' + layout + '.',
             '// Written by tools/synthetic-stubs.py from the layout and the ids its users read.',
             'package kotlinx.android.synthetic.main.' + layout, '', 'import com.obdetix.jiazhangbiji.R', '']
    for recv in sorted({r for r, _ in users}):
        used = sorted(v for v in views if any(re.search(r'\b' + v + r'\b', t) for r, t in users if r == recv))
        for v in used:
            lines.append('val %s.%s: %s get() = findViewById(R.id.%s)' % (recv, v, views[v], v))
    out = os.path.join(root, 'stubs/java/kotlinx/android/synthetic/main', layout)
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, 'Views.kt'), 'w').write('\n'.join(lines) + '\n')
    print('wrote', layout, len(lines) - 6)
