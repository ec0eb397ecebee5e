#!/usr/bin/env bash
# ./run.sh test   start MariaDB, mosquitto and the stand-ins, load a fresh schema, run the tests
# ./run.sh start  start the same services and the program (the schema is loaded once, when absent)
set -euo pipefail
cd "$(dirname "$0")"
export PATH="$PATH:/usr/sbin:/sbin"

need() {
  command -v "$1" >/dev/null && return
  [ -n "${apt_updated:-}" ] || { apt-get update -q; apt_updated=1; }
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q "$2"
}
need mariadbd mariadb-server
need mosquitto mosquitto
need mosquitto_pub mosquitto-clients
need node nodejs

if ! mysqladmin -uroot -h127.0.0.1 ping --silent 2>/dev/null; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql
  for _ in $(seq 30); do mysqladmin -uroot -h127.0.0.1 ping --silent 2>/dev/null && break; sleep 1; done
fi
# a fresh Debian install lets root in through the socket only: open it to 127.0.0.1 without password
mysql -uroot -h127.0.0.1 -e 'SELECT 1' >/dev/null 2>&1 ||
  mysql -uroot -e "ALTER USER root@localhost IDENTIFIED VIA mysql_native_password USING PASSWORD('')"
pgrep -x mosquitto >/dev/null || mosquitto -d -c /etc/mosquitto/mosquitto.conf

# the stand-ins for the outside services (stubs/), restarted so they run this checkout's code
pkill -f 'node stubs/' || true
mkdir -p target
for stub in stubs/*.js; do
  [ -e "$stub" ] && nohup node "$stub" > "target/$(basename "$stub" .js).log" 2>&1 &
done

db() { mysql -uroot -h127.0.0.1 "$@"; }
db -e 'CREATE DATABASE IF NOT EXISTS apartment DEFAULT CHARACTER SET utf8mb4'
load() { db apartment < src/main/resources/db/schema.sql && db apartment < src/main/resources/db/data.sql; }

case "${1:-}" in
  test) load && mvn -B test ;;
  start) db apartment -e 'SELECT 1 FROM admin LIMIT 1' >/dev/null 2>&1 || load; mvn -B spring-boot:run ;;
  *) echo "usage: ./run.sh test|start" >&2; exit 2 ;;
esac
