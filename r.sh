# Unpacks the AARs' classes, makes R for the app and each library, and the resource apk target/a
cd target
for f in dependency/*.aar;do unzip -qo $f -d $f.x;unzip -qo $f.x/classes.jar -d classes;[ -d $f.x/res ]&&S="$S -S $f.x/res"&&P=$P:`grep -Po 'package="\K[^"]+' $f.x/A*`;done
aapt p -fm -J . -M ../src/main/AndroidManifest.xml -S ../src/main/res $S --auto-add-overlay --extra-packages $P -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets -F a&&javac -d classes `find -name R.java`
