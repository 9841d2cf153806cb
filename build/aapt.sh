#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the library AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path, compiles the
# app's and the libraries' resources with Debian's aapt into target/resources.ap_ (what Robolectric
# loads), compiles the libraries' R classes (the app keeps its own R.java) and makes the stand-in
# proxy's self-signed certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=() packages=()
for scope in main test; do
  classes=$t/classes
  [ $scope = test ] && classes=$t/test-classes
  mkdir -p "$classes"
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ $scope = main ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      # aapt v1 knows neither <id name=".."/> nor a format on a redeclared android: attr.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    fi
  done
done

gen=$t/generated-sources/aapt
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F $t/resources.ap_
rm "$gen/com/tornetor/android/client/R.java"
javac -nowarn -d $t/classes $(find "$gen" -name R.java)

if [ ! -f $t/stand-in-trust.jks ]; then
  keytool -genkeypair -keystore $t/stand-in.p12 -storetype PKCS12 -storepass stand-in -alias stand-in \
    -keyalg RSA -validity 3650 -dname CN=userapp.shopapp.example \
    -ext SAN=dns:userapp.shopapp.example,dns:localhost,ip:127.0.0.1 >/dev/null 2>&1
  keytool -exportcert -keystore $t/stand-in.p12 -storepass stand-in -alias stand-in -file $t/stand-in.crt >/dev/null 2>&1
  keytool -importcert -noprompt -keystore $t/stand-in-trust.jks -storetype JKS -storepass stand-in \
    -alias stand-in -file $t/stand-in.crt >/dev/null 2>&1
fi
