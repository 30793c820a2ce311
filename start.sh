#!/usr/bin/env bash
# The start: builds what it needs, starts the stand-in server, launches the app's launcher activity under
# Robolectric, follows it to MainActivity, prints the texts on that screen and writes target/start/main.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
