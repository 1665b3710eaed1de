#!/bin/sh
echo "hello a source of music world!"
