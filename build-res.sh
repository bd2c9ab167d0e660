#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (classes into target/classes, resources into target/aar), then runs
# Debian's aapt v1 to make com.emailapp.email.client.mail.R and the resource apk that Robolectric reads.
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK is missing: apt-get install -y android-framework-res" >&2; exit 1; }

T=target
PKG=com.emailapp.email.client.mail
mkdir -p "$T/aar" "$T/aar-classes" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # aar, classes dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res/values" ]; then # aapt v1 fix-ups
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  echo "$dir"
}

IFS=: read -r -a MAIN <<<"$(cat $T/aar-main.txt)"
IFS=: read -r -a TEST <<<"$(cat $T/aar-test.txt)"
RES_ARGS=()
PACKAGES=()
for aar in "${MAIN[@]}"; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar" "$T/aar-classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PACKAGES+=("$p")
  fi
done
for aar in "${TEST[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat $T/aar-main.txt):" in *":$aar:"*) continue;; esac
  unpack "$aar" "$T/test-classes" >/dev/null
done

# the AAR classes go first on every class path through target/classes; target/aar-classes keeps them alone
cp -r "$T/aar-classes/." "$T/classes/"

# aapt v1 wants @+id at the first mention of an id: declare every library id up front.
mkdir -p "$T/aar/_ids/res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  cat "$T"/aar/*/R.txt 2>/dev/null | awk '$2=="id"{print $3}' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$T/aar/_ids/res/values/ids.xml"

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  "${ASSETS[@]}" \
  -S src/main/res "${RES_ARGS[@]}" -S "$T/aar/_ids/res" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

# Library R classes: stubs whose inner classes extend the app's R, so library bytecode resolves its fields.
R="$T/generated-sources/r/${PKG//.//}/R.java"
sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$R"
KINDS=$(sed -n -E 's/^    public static class ([a-z_]+) \{.*/\1/p' "$R")
for p in $(printf '%s\n' "${PACKAGES[@]}" | sort -u); do
  [ "$p" = "$PKG" ] && continue
  f="$T/generated-sources/r/${p//.//}/R.java"
  mkdir -p "$(dirname "$f")"
  {
    echo "package $p;"
    echo "public final class R {"
    for k in $KINDS; do echo "  public static final class $k extends $PKG.R.$k {}"; done
    echo "}"
  } > "$f"
done
