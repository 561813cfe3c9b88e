#!/usr/bin/env bash
# Starts the app for a person to look at (README, "Start"): builds it, runs the launcher activity under
# Robolectric with native graphics, follows the optional steps file and prints what is on screen after
# each step; screenshots go to app/target/screenshots/.
# Usage: start/run.sh [steps file] [activity class]
set -euo pipefail
cd "$(dirname "$0")/.."
args=(-q -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false)
[ -n "${1:-}" ] && args+=("-Dlaunch.steps=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")")
[ -n "${2:-}" ] && args+=("-Dlaunch.activity=$2")
log=$(mktemp)
trap 'rm -f "$log"' EXIT
if ! mvn "${args[@]}" > "$log" 2>&1; then
  cat "$log"
  exit 1
fi
grep -E '^(STEP|  texts|  dialog|  started|SHOT)' "$log"
