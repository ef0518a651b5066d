#!/bin/sh
# Fetches the AndroidX AARs, unpacks their classes onto the class path, builds the resources with
# aapt (ids fixed by R.java) into target/res.ap_ and compiles the R classes.
set -e
t=target; cls=$t/classes; mkdir -p $cls $t/aar $t/ids/values $t/gen
# group:artifact:version, each without its dependencies (Maven can't resolve AARs transitively);
# the last two lines are for the tests.
aars="androidx.activity:activity:1.9.3 androidx.activity:activity-compose:1.9.3
androidx.core:core:1.13.1 androidx.core:core-ktx:1.13.1 androidx.savedstate:savedstate:1.2.1
androidx.lifecycle:lifecycle-runtime-android:2.8.7 androidx.lifecycle:lifecycle-runtime-compose-android:2.8.7
androidx.lifecycle:lifecycle-viewmodel-android:2.8.7 androidx.lifecycle:lifecycle-viewmodel-savedstate:2.8.7
androidx.lifecycle:lifecycle-viewmodel-compose-android:2.8.7
androidx.compose.runtime:runtime-android:1.7.6 androidx.compose.runtime:runtime-saveable-android:1.7.6
androidx.compose.ui:ui-android:1.7.6 androidx.compose.ui:ui-geometry-android:1.7.6
androidx.compose.ui:ui-graphics-android:1.7.6 androidx.compose.ui:ui-text-android:1.7.6
androidx.compose.ui:ui-unit-android:1.7.6 androidx.compose.ui:ui-util-android:1.7.6
androidx.compose.animation:animation-android:1.7.6 androidx.compose.animation:animation-core-android:1.7.6
androidx.compose.foundation:foundation-android:1.7.6 androidx.compose.foundation:foundation-layout-android:1.7.6
androidx.compose.material:material-icons-core-android:1.7.6 androidx.compose.material:material-icons-extended-android:1.7.6
androidx.compose.material:material-ripple-android:1.7.6 androidx.compose.material3:material3-android:1.3.1
androidx.navigation:navigation-common:2.8.5 androidx.navigation:navigation-runtime:2.8.5
androidx.navigation:navigation-compose:2.8.5 androidx.room:room-runtime-android:2.7.0
androidx.sqlite:sqlite-android:2.5.0 androidx.sqlite:sqlite-framework-android:2.5.0
androidx.arch.core:core-runtime:2.2.0 androidx.tracing:tracing:1.2.0 androidx.emoji2:emoji2:1.3.0
androidx.customview:customview-poolingcontainer:1.0.0
androidx.compose.ui:ui-test-android:1.7.6 androidx.compose.ui:ui-test-junit4-android:1.7.6 androidx.test:monitor:1.8.0
androidx.test:core:1.7.0 androidx.test.ext:junit:1.3.0 androidx.test.espresso:espresso-core:3.7.0 androidx.test.espresso:espresso-idling-resource:3.7.0"
{ echo "<project><modelVersion>4.0.0</modelVersion><groupId>aars</groupId><artifactId>aars</artifactId><version>1</version><dependencies>"
  for c in $aars; do
    IFS=:; set -- $c; unset IFS
    echo "<dependency><groupId>$1</groupId><artifactId>$2</artifactId><version>$3</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo "</dependencies></project>"; } > $t/aars.xml
mvn -q -B -f $t/aars.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DoutputDirectory="$PWD/$t/dep"
pkgs=; res=
for aar in $t/dep/*.aar; do
  d=$t/aar/$(basename $aar .aar); rm -rf $d; unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $cls; done
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' {} +
    res="$res -S $d/res"
  fi
  [ -s $d/R.txt ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
R=src/main/java/com/selsatec/soulmatespartners/R.java
awk -v q='"' 'BEGIN{print "<resources>"} /class [a-z]+ \{/{t=$5} /int .*=0x/{split($4,a,/[=;]/); n=a[1]; if(t=="style") gsub("_",".",n); print "<public type=" q t q " name=" q n q " id=" q a[2] q "/>"} END{print "</resources>"}' $R > $t/ids/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $t/ids -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/res.ap_ --extra-packages ${pkgs#:}
rm $t/gen/com/selsatec/soulmatespartners/R.java
javac -nowarn -d $cls $R $(find $t/gen -name R.java)
