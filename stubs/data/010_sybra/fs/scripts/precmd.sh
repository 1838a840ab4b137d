#!/bin/sh
# quiesce the application before the Sybase backup
exit 0
