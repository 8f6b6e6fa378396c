#!/usr/bin/env bash
# Starts the Eclipse IDE 4.34 with the plug-in com.hp.lft.templates and the stand-ins of stubs/:
# builds when needed, gathers the bundles that Maven fetched, gives the jars that lack OSGi headers
# a manifest and writes the configuration, all under target/.
#   ./start.sh        the IDE, on $DISPLAY or on an Xvfb of its own, workspace target/ide/workspace
#   ./start.sh test   the same IDE with the test fragment, which runs the tests and closes it;
#                     fails when a test fails or the closing "N passed, N failed" line is missing
set -euo pipefail
cd "$(dirname "$0")"
mode=${1:-ide}
T=$PWD/target
jar=$T/com.hp.lft.templates-1.0.0.jar

if [ ! -f "$jar" ] || [ -n "$(find pom.xml src stubs -newer "$jar" -print -quit)" ]; then
  mvn -q -B -Dosgi.platform=gtk.linux.$(uname -m) package # names the SWT fragment that the SWT POM asks for
fi

# Eclipse bundles from Maven Central without OSGi headers get a manifest: artifact=symbolic name.
wrap="batik-css=org.apache.batik.css batik-util=org.apache.batik.util batik-i18n=org.apache.batik.i18n
  batik-constants=org.apache.batik.constants xmlgraphics-commons=org.apache.xmlgraphics
  xml-apis-ext=org.w3c.css.sac commonmark=org.commonmark commonmark-ext-gfm-tables=org.commonmark-gfm-tables
  junit=org.junit"
header() { # the value of a manifest header, continuation lines joined
  unzip -p "$1" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' |
    awk -v h="$2:" '/^ /{ if (on) v = v substr($0, 2); next } { on = 0 } index($0, h) == 1 { on = 1; v = substr($0, length(h) + 2) } END { print v }'
}
osgi_version() { # 1.3.04 -> 1.3.4, 2.9 -> 2.9.0
  local IFS=. p; read -ra p <<<"$1"; echo "$((10#${p[0]})).$((10#${p[1]:-0})).$((10#${p[2]:-0}))"
}
manifest() { # a header line folded as manifests want
  echo "$1" | fold -w 70 | sed '2,$s/^/ /'
}

cfg=$T/$mode/configuration ws=$T/$mode/workspace
[ "$mode" = test ] && rm -rf "$T/test"
rm -rf "$cfg" "$T"/wrapped/*.mf
mkdir -p "$cfg/org.eclipse.equinox.simpleconfigurator" "$T/wrapped"
info=$cfg/org.eclipse.equinox.simpleconfigurator/bundles.info
echo "#version=1" >"$info"
# The stand-ins come first: JDT puts a classpath fix processor before the one it overrides only when
# they are contributed in that order, and the TestNG stand-in's overrides JDT's default one.
for stub in "$T"/stubs/*/; do
  echo "$(basename "$stub"),$(sed -n 's/^Bundle-Version: //p' "$stub/META-INF/MANIFEST.MF"),file:$stub,4,false" >>"$info"
done
for f in "$T"/bundles/*.jar; do
  base=$(basename "$f" .jar) artifact=${base%-*} version=${base##*-}
  name=$(header "$f" Bundle-SymbolicName) name=${name%%;*}
  if [ -z "$name" ]; then
    name=$(echo $wrap | tr ' ' '\n' | sed -n "s/^$artifact=//p")
    [ -n "$name" ] || continue
    version=$(osgi_version "$version")
    packages=$(unzip -Z1 "$f" | grep '\.class$' | sed 's#/[^/]*$##' | sort -u | tr / . | sed "s/\$/;version=\"$version\"/" | paste -sd,)
    { echo "Bundle-ManifestVersion: 2"; echo "Bundle-SymbolicName: $name"; echo "Bundle-Version: $version"
      manifest "Export-Package: $packages"; echo "DynamicImport-Package: *"; } >"$T/wrapped/$base.mf"
  elif [ "$artifact" = commons-jxpath ]; then # its imports of servlet, beanutils and jdom become optional
    imports=$(header "$f" Import-Package | sed 's/,/;resolution:=optional,/g; s/$/;resolution:=optional/')
    manifest "Import-Package: $imports" >"$T/wrapped/$base.mf"
  else
    version=$(header "$f" Bundle-Version)
  fi
  if [ -f "$T/wrapped/$base.mf" ]; then # wrapped again only when the jar or this script changed
    if [ ! "$T/wrapped/$base.jar" -nt "$f" ] || [ ! "$T/wrapped/$base.jar" -nt start.sh ]; then
      cp "$f" "$T/wrapped/" && jar ufm "$T/wrapped/$base.jar" "$T/wrapped/$base.mf" 2>/dev/null
    fi
    f=$T/wrapped/$base.jar
  fi
  case $name in
    org.eclipse.osgi | org.eclipse.equinox.launcher | *macosx* | *cocoa*) continue ;;
    org.eclipse.equinox.simpleconfigurator) simpleconfigurator=$f; level=1,true ;;
    org.eclipse.equinox.common | org.apache.felix.scr | org.eclipse.equinox.event) level=2,true ;;
    org.eclipse.core.runtime) level=4,true ;;
    *) level=4,false ;;
  esac
  echo "$name,$version,file:$f,$level" >>"$info"
done
echo "com.hp.lft.templates,1.0.0,file:$jar,4,false" >>"$info"
if [ "$mode" = test ]; then
  echo "com.hp.lft.templates.tests,1.0.0,file:$T/com.hp.lft.templates-1.0.0-tests.jar,4,false" >>"$info"
fi
cat >"$cfg/config.ini" <<INI
osgi.bundles=reference:file:$simpleconfigurator@1:start
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
org.eclipse.equinox.simpleconfigurator.configUrl=file:org.eclipse.equinox.simpleconfigurator/bundles.info
INI

# The folders that hold the SDK's jars (see the README); the SDK is not served, so by default an empty one.
export LFT_JAVA_SDK=${LFT_JAVA_SDK:-$T/sdk} LFT_SELENIUM_JAVA_SDK=${LFT_SELENIUM_JAVA_SDK:-$T/sdk}
mkdir -p "$LFT_JAVA_SDK" "$LFT_SELENIUM_JAVA_SDK"

if [ -z "${DISPLAY:-}" ]; then
  n=90
  while [ -e /tmp/.X$n-lock ]; do n=$((n + 1)); done
  Xvfb :$n -screen 0 1600x1200x24 >/dev/null 2>&1 &
  trap "kill $! 2>/dev/null" EXIT
  export DISPLAY=:$n
  sleep 1
fi

ide=(java -Dosgi.framework="file:$T/bundles/org.eclipse.osgi-3.22.0.jar" -jar "$T"/bundles/org.eclipse.equinox.launcher-1.6.900.jar -configuration "$cfg" -data "$ws" -consoleLog -clean)
if [ "$mode" != test ]; then
  "${ide[@]}"
  exit
fi
timeout 1800 "${ide[@]}" 2>&1 | tee "$T/test.log"
grep -qE '^[0-9]+ passed, 0 failed$' "$T/test.log"
