#!/usr/bin/env bash
# Stand-in mail server for the Suggestions window: GreenMail standalone (com.icegreen:greenmail-standalone
# from Maven Central) on 127.0.0.1:465, SMTPS, with authentication off. Start the program with
# -Dvelbedor.smtp.host=127.0.0.1 and GreenMail's certificate as trust store (see README.md).
# Received mails are printed by the server (verbose).
set -euo pipefail
dir="$(cd "$(dirname "$0")" && pwd)/../target/greenmail"
mkdir -p "$dir"
jar="$dir/greenmail-standalone-2.1.5.jar"
if [ ! -f "$jar" ]; then
    mvn -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:2.1.5 -DoutputDirectory="$dir"
fi
# GreenMail's own certificate, for the client's trust store.
(cd "$dir" && jar xf "$jar" greenmail.p12)
exec java -Dgreenmail.smtps.hostname=127.0.0.1 -Dgreenmail.smtps.port=465 -Dgreenmail.auth.disabled \
    -Dgreenmail.verbose -jar "$jar"
