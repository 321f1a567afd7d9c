#!/bin/sh
# Part of the server stand-in (stubs/server): makes its TLS key store and the matching client
# trust store with keytool. The shipped stub-keystore.p12 / stub-truststore.p12 were made with
# this script for "localhost"; give another API host name as $1 to remake them for that name.
set -e
cd "$(dirname "$0")"
HOST="${1:-localhost}"
PASS=onefifty-stub
SAN="dns:$HOST,dns:localhost,dns:api.instagram.com,dns:instagram.com,dns:www.instagram.com,dns:play.google.com,dns:graph.facebook.com,dns:www.facebook.com,dns:m.facebook.com,dns:api.twitter.com"
rm -f stub-keystore.p12 stub-truststore.p12 stub-cert.pem
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 7300 \
  -dname "CN=$HOST, OU=server stand-in, O=stub" -ext "san=$SAN" -ext "bc:c=ca:false" \
  -storetype PKCS12 -keystore stub-keystore.p12 -storepass "$PASS" -keypass "$PASS"
keytool -exportcert -rfc -alias stubserver -keystore stub-keystore.p12 -storepass "$PASS" -file stub-cert.pem
keytool -importcert -noprompt -alias stubserver -file stub-cert.pem \
  -storetype PKCS12 -keystore stub-truststore.p12 -storepass "$PASS"
