#!/bin/sh
# Prints this machine's MAC address: that of the first network interface, other than loopback,
# that has one.
for dev in /sys/class/net/*; do
	[ "${dev##*/}" = lo ] && continue
	address=$(cat "$dev/address" 2>/dev/null)
	case "$address" in
		""|00:00:00:00:00:00) ;;
		*) echo "$address"; exit 0 ;;
	esac
done
exit 1
