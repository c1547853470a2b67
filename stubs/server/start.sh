#!/usr/bin/env bash
# Starts the stub bank server (a stand-in for the bank's servers) on the fixed loopback port that
# src/main/res/values/strings_servers.xml names (18480), or on the port given as $1.
# Seed data: stubs/server/bank.json (another file: STUBBANK_DATA=/path/to/file.json).
set -euo pipefail
cd "$(dirname "$0")/../.."
mkdir -p target/stubserver
mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/stubserver/classpath.txt -DincludeScope=test \
  -DincludeArtifactIds=mockwebserver,okhttp,okio,okio-jvm,gson,kotlin-stdlib,kotlin-stdlib-jdk7,kotlin-stdlib-jdk8,junit,hamcrest-core
CP=$(cat target/stubserver/classpath.txt)
javac -d target/stubserver -cp "$CP" stubs/server/stubbank/*.java
exec java -Dstubbank.data="${STUBBANK_DATA:-stubs/server/bank.json}" -cp "target/stubserver:$CP" stubbank.StubBankServer "${1:-18480}"
