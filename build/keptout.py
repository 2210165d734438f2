#!/usr/bin/env python3
"""Recomputes the kept-out list: the first-commit files that do not compile yet.

Compiles the Kotlin files and then the Java files of src/main/java (with stubs/, the generated R classes
and the pull-to-refresh sources, which must always compile), drops every file with an error, and repeats
until the rest compiles. Then writes the result into pom.xml: the compiler's excludes (the kept-out
list, Kotlin files included), and the Kotlin files that kotlinc is given. Run `mvn generate-sources` first (for the R classes and the AARs' classes).
usage: python3 build/keptout.py [WORKDIR]
"""
import glob
import os
import re
import shutil
import subprocess
import sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(BASE, 'src/main/java')
M2 = os.path.expanduser('~/.m2/repository')
KOTLINC = [M2 + '/org/jetbrains/kotlin/kotlin-compiler/1.9.24/kotlin-compiler-1.9.24.jar',
           M2 + '/org/jetbrains/kotlin/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar',
           M2 + '/org/jetbrains/kotlin/kotlin-script-runtime/1.9.24/kotlin-script-runtime-1.9.24.jar',
           M2 + '/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
           M2 + '/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
           M2 + '/org/jetbrains/annotations/13.0/annotations-13.0.jar']


def first_commit(ext):
    return sorted(p for p in glob.glob(JAVA + '/**/*.' + ext, recursive=True) if os.path.basename(p) != 'R.java')


def class_path(work):
    out = os.path.join(work, 'cp.txt')
    subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-DincludeScope=compile',
                    '-Dmdep.outputFile=' + out], cwd=BASE, check=True, stdout=subprocess.DEVNULL)
    return open(out).read().strip() + ':' + os.path.join(BASE, 'target/classes')


def errors(text, ext):
    return set(re.findall(r'(/[^:\s]+\.%s):\d+(?::\d+)?: error' % ext, text))


def fixed_point(work):
    cp = class_path(work)
    always = sorted(glob.glob(BASE + '/stubs/**/*.java', recursive=True)
                    + glob.glob(BASE + '/target/generated-sources/r/**/*.java', recursive=True)
                    + glob.glob(BASE + '/target/apklibs/*/src/**/*.java', recursive=True))
    java, kotlin = first_commit('java'), first_commit('kt')
    while True:
        kclasses = os.path.join(work, 'kotlin-classes')
        shutil.rmtree(kclasses, ignore_errors=True)
        if kotlin:
            roots = os.path.join(work, 'kotlin-args.txt')
            with open(roots, 'w') as f:
                f.write('-Xjava-source-roots=' + ','.join(always + java))
            run = subprocess.run(['java', '-Xmx3g', '-cp', ':'.join(KOTLINC), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                                  '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-cp', cp, '-d', kclasses,
                                  '@' + roots] + kotlin, capture_output=True, text=True, cwd=work)
            bad = errors(run.stdout + run.stderr, 'kt')
            if run.returncode:
                if not bad:
                    sys.exit(run.stdout + run.stderr)
                kotlin = [k for k in kotlin if k not in bad]
                continue
        with open(os.path.join(work, 'sources.txt'), 'w') as f:
            f.write('\n'.join(always + java))
        os.makedirs(os.path.join(work, 'empty'), exist_ok=True)
        run = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                              '-implicit:none', '-sourcepath', os.path.join(work, 'empty'), '--release', '17',
                              '-cp', cp + (':' + kclasses if kotlin else ''), '-d', os.path.join(work, 'classes'),
                              '@' + os.path.join(work, 'sources.txt')], capture_output=True, text=True)
        bad = errors(run.stdout + run.stderr, 'java')
        if run.returncode == 0:
            return java, kotlin
        if not bad or bad & set(always):
            sys.exit(run.stdout + run.stderr)
        java = [j for j in java if j not in bad]


def write_pom(java, kotlin):
    pom_path = os.path.join(BASE, 'pom.xml')
    pom = open(pom_path, encoding='utf-8').read()
    out = sorted(set(first_commit('java') + first_commit('kt')) - set(java) - set(kotlin))
    rel = lambda p: os.path.relpath(p, JAVA)
    excludes = ''.join('                <exclude>%s</exclude>\n' % rel(p) for p in out)
    pom = re.sub(r'(<!-- The kept-out list:[^\n]*-->\n)(?:\s*<exclude>[^<]*</exclude>\n)*', lambda m: m.group(1) + excludes, pom)
    dirs = ''.join('                <sourceDir>${project.basedir}/src/main/java/%s</sourceDir>\n' % rel(p) for p in kotlin)
    pom = re.sub(r'(<sourceDirs>\n)(?:\s*<sourceDir>[^<]*</sourceDir>\n)*', lambda m: m.group(1) + dirs, pom)
    open(pom_path, 'w', encoding='utf-8').write(pom)
    print('kept in: %d Java, %d Kotlin; kept out: %d files' % (len(java), len(kotlin), len(out)))


if __name__ == '__main__':
    workdir = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(BASE, 'target', 'keptout')
    os.makedirs(workdir, exist_ok=True)
    write_pom(*fixed_point(workdir))
