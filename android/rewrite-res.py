"""Rewrites the unpacked libraries' res/ so that Debian's aapt (v1) links them (see android/prepare.sh)."""
import os, re, shutil, sys

root = sys.argv[1]
for lib in os.listdir(root):
    res = os.path.join(root, lib, 'res')
    if not os.path.isdir(res):
        continue
    macros = {}
    for folder in list(os.listdir(res)):
        m = re.search(r'-v(\d+)', folder)
        if (m and int(m.group(1)) >= 30) or folder == 'navigation':
            shutil.rmtree(os.path.join(res, folder))
    for folder in os.listdir(res):
        for name in os.listdir(os.path.join(res, folder)):
            p = os.path.join(res, folder, name)
            if not name.endswith('.xml'):
                continue
            with open(p, encoding='utf-8') as f:
                text = f.read()
            for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[k] = v
    for folder in os.listdir(res):
        for name in os.listdir(os.path.join(res, folder)):
            p = os.path.join(res, folder, name)
            if not name.endswith('.xml'):
                continue
            with open(p, encoding='utf-8') as f:
                text = orig = f.read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr format="float" name="android_lStar"/>', text)
            text = re.sub(r'<attr ([^>]*?)format="[^"]*"([^>]*?name="android:[^"]+")',
                          r'<attr \1\2', text)
            text = re.sub(r'(<attr [^>]*?name="android:[^"]+"[^>]*?)\s*format="[^"]*"', r'\1', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            if text != orig:
                with open(p, 'w', encoding='utf-8') as f:
                    f.write(text)
