#!/usr/bin/env bash
# Installs MariaDB and Redis from Debian's packages when missing, starts them on this machine's
# loopback, creates the database and its user (as in src/main/resources/mysql/db-mwss.properties)
# and loads the project's schema and the stand-in's. Run as root; safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v mariadbd >/dev/null || need+=(mariadb-server)
command -v redis-server >/dev/null || need+=(redis-server)
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
if ! mysqladmin ping --silent 2>/dev/null; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
    for _ in $(seq 60); do mysqladmin ping --silent 2>/dev/null && break; sleep 1; done
fi
if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
    redis-server --bind 127.0.0.1 --dir /tmp --daemonize yes >/dev/null
    for _ in $(seq 30); do redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot <<'SQL'
create database if not exists mwsp default character set utf8mb4;
create user if not exists 'mwsp'@'localhost' identified by 'mwsp';
create user if not exists 'mwsp'@'127.0.0.1' identified by 'mwsp';
grant all on mwsp.* to 'mwsp'@'localhost';
grant all on mwsp.* to 'mwsp'@'127.0.0.1';
SQL
for f in src/main/resources/sql/*.sql stubs/src/main/resources/sql/*.sql; do
    [ -f "$f" ] && mysql -uroot mwsp < "$f"
done
echo "MariaDB and Redis are up"
