#!/usr/bin/env bash
# The app's start (README). Makes sure that the stand-in services answer on localhost:8089: if
# nothing does, it starts them (stubs/services) for this run and stops them at its end. Then it
# builds the app and starts it under Robolectric (src/start/java's Start, through mvn -Pstart),
# which prints each activity that comes to the front with the texts that it shows until the app
# rests.
set -euo pipefail
cd "$(dirname "$0")/.."
answers() { (: <>/dev/tcp/localhost/8089) 2>/dev/null; }
if ! answers; then
    mvn -B -q -f stubs/services/pom.xml compile exec:java &
    services=$!
    trap 'kill $services 2>/dev/null' EXIT
    until answers; do
        kill -0 $services
        sleep 1
    done
fi
mvn -B -q -Pstart test
