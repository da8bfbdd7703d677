#!/usr/bin/env bash
# Stand-in for the Adobe Access File Packager, a host program that can't be had here.
# It takes the --name=value arguments that FilePackagerProcessFactory builds; when --input-file
# names an existing file it copies it into --output-path as the packaged file, logs one progress
# line on stderr for each KiB block of it and prints one line on stdout, otherwise it prints an
# error on stderr and exits non-zero.
for argument in "$@"; do
    case "$argument" in
        --content-id=*) contentId="${argument#*=}" ;;
        --input-file=*) inputFile="${argument#*=}" ;;
        --output-path=*) outputPath="${argument#*=}" ;;
    esac
done
if [ ! -f "$inputFile" ]; then
    echo "Input file not found: $inputFile" >&2
    exit 1
fi
mkdir -p "$outputPath" && cp "$inputFile" "$outputPath/" || exit 1
blocks=$(( ($(wc -c < "$inputFile") + 1023) / 1024 ))
for (( block = 1; block <= blocks; block++ )); do
    echo "Encrypted block $block of $blocks" >&2
done
echo "Packaged $inputFile into $outputPath/$(basename "$inputFile") for content id $contentId"
