#!/bin/sh
echo stopping replication
