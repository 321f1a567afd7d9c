#!/bin/sh
# Part of the server stand-in (stubs/server): compiles it (JDK only) and runs it until killed.
# JVM options (e.g. -Donefifty.apiPort=8443) may be given as arguments.
set -e
cd "$(dirname "$0")/../.."
OUT="${TMPDIR:-/tmp}/onefifty-stubserver"
rm -rf "$OUT"
mkdir -p "$OUT"
javac -d "$OUT" $(find stubs/server -name '*.java')
exec java "$@" -cp "$OUT" stubserver.StubServer
