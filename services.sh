#!/usr/bin/env bash
# Installs (when missing) and starts MariaDB and Redis, creates the database and its user from
# src/main/resources/valteno.properties and loads the schema (src/main/resources/schema.sql).
set -euo pipefail
cd "$(dirname "$0")"
prop() { grep "^$1=" src/main/resources/valteno.properties | cut -d= -f2-; }
if ! dpkg -s mariadb-server redis-server >/dev/null 2>&1; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server redis-server
fi
mysqladmin ping >/dev/null 2>&1 || service mariadb start
for i in $(seq 30); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
redis-cli -h "$(prop redis.host)" -p "$(prop redis.port)" ping >/dev/null 2>&1 \
	|| redis-server --port "$(prop redis.port)" --daemonize yes
db=$(prop jdbc.database) user=$(prop jdbc.user)
mysql -e "CREATE DATABASE IF NOT EXISTS $db CHARACTER SET utf8mb4;
	CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$(prop jdbc.password)';
	GRANT ALL PRIVILEGES ON $db.* TO '$user'@'localhost'; FLUSH PRIVILEGES;"
mysql "$db" < src/main/resources/schema.sql
