# Links src/main/res and every AAR's resources with Debian's aapt into target/resources.ap_ and the R classes
# (see ../shared/GUIDE.md); each AAR's classes.jar is unpacked into target/classes, and the support-library
# names left in the refresh layout's classes are rewritten to androidx (jetify.java).
set -e
T=target; mkdir -p $T/generated-sources/r $T/classes $T/aar
res=(); pk=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar); [ -d $d ] || unzip -qo $f -d $d
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*' >/dev/null)
done
python3 fixres.py $T/aar
java -cp "$(ls $T/tools/*.jar | tr '\n' :)" jetify.java $T/classes/com/scwang
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/resources.ap_ $([ -d src/main/assets ] && echo -A src/main/assets) --no-version-vectors
