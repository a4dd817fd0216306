#!/usr/bin/env bash
# Starts the app: builds, launches MainActivity under Robolectric on a fresh data folder, prints the
# action bar title and the texts on screen and saves PNGs of the screen to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
android/prepare.sh
mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.printSummary=false \
    -DtrimStackTrace=false -Dstart.out="$PWD/target/start"
