/*
 * Converts a code-point position in UTF-8 bytes into the matching UTF-16 char index, validating
 * the bytes on the way, and decodes single hex digits in either case. It also exposes a lowercase
 * hex digit table and forwards a byte range to a DataBuffer. The public methods only forward to
 * private helpers or fields. No state changes after class initialisation.
 */
package app.encoding;

import binary.ByteSequence;
import binary.DataBuffer;

import common.NoValue;

public final class Utf8Hex {
    /**
     * Indexed by nibble value, so HEX_DIGITS[0xc] is 'c'.
     */
    private static final char[] HEX_DIGITS;

    static {
        HEX_DIGITS = "0123456789abcdef".toCharArray();
    }

    /**
     * Public entry point for countUtf16Units; -1 means the bytes could not be read up to the
     * requested code point.
     */
    public static final int codePointToCharIndex(byte[] bytes, int cursor) {
        return countUtf16Units(bytes, cursor);
    }

    /**
     * Throws IllegalArgumentException for any char outside 0-9, a-f and A-F.
     */
    public static final int decodeHexDigit(char hexDigit) {
        return parseHexDigit(hexDigit);
    }

    // Decodes UTF-8 and returns the UTF-16 char index at which code point number `cursor` starts
    // (or the total char count at the end). Returns -1 on malformed input, a replacement character,
    // or a control character other than \n and \r before that point.
    private static final int countUtf16Units(byte[] bytes, int cursor) {
        int length = bytes.length;
        int byteIndex = 0;
        int charCount = 0;
        int codePointCount = 0;
        while (byteIndex < length) {
            byte b = bytes[byteIndex];
            if (b >= 0) {
                // Single-byte code point; the inner loop consumes the rest of an ASCII run
                int nextCount = codePointCount + 1;
                // The cursor test comes before validation, so the code point at the cursor itself
                // is never rejected; only code points before it can cause -1.
                if (codePointCount == cursor) {
                    return charCount;
                }
                if (b != 10 && b != 13 && (b >= 0 && 31 >= b || 127 <= b && 159 >= b) || b == 65533) {
                    return -1;
                }
                charCount += b < 65536 ? 1 : 2;
                byteIndex++;
                while (true) {
                    codePointCount = nextCount;
                    if (byteIndex >= length) {
                        break;
                    }
                    byte b1 = bytes[byteIndex];
                    if (b1 < 0) {
                        break;
                    }
                    byteIndex++;
                    nextCount = codePointCount + 1;
                    if (codePointCount == cursor) {
                        return charCount;
                    }
                    if (b1 != 10 && b1 != 13 && (b1 >= 0 && 31 >= b1 || 127 <= b1 && 159 >= b1) || b1 == 65533) {
                        return -1;
                    }
                    charCount += b1 < 65536 ? 1 : 2;
                }
                continue;
            }
            // Lead-byte tests use arithmetic shifts of the sign-extended byte: 110xxxxx >> 5,
            // 1110xxxx >> 4 and 11110xxx >> 3 each give -2, so stray continuation bytes and
            // 0xF8-0xFF reach the rejecting branch.
            int nextCount;
            if ((b >> 5) == -2) {
                // Two-byte sequence
                int secondIndex = byteIndex + 1;
                if (length <= secondIndex) {
                    // A malformed sequence that starts exactly at the cursor still returns the
                    // char index reached so far; only one that comes earlier yields -1.
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                byte b1 = bytes[secondIndex];
                if ((b1 & 0xc0) != 128) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                // XOR with 0xf80 cancels both the sign extension and the marker bits; for C3 A9, b
                // << 6 is 0xFFFFF0C0, b1 is 0xFFFFFFA9, and the XORs leave 0xE9.
                int codePoint = b1 ^ 0xf80 ^ b << 6;
                // Values below 128 are overlong encodings of ASCII and count as malformed.
                if (codePoint < 128) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == cursor) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                NoValue unused = NoValue.INSTANCE;
                byteIndex += 2;
            } else if ((b >> 4) == -2) {
                // Three-byte sequence
                int thirdIndex = byteIndex + 2;
                if (length <= thirdIndex) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                byte b1 = bytes[byteIndex + 1];
                if ((b1 & 0xc0) != 128) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                byte b2 = bytes[thirdIndex];
                if ((b2 & 0xc0) != 128) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                // Same trick for three bytes: E2 82 AC gives 0xFFFFFFAC ^ 0xFFFFE080 ^ 0xFFFE2000
                // ^ 0xfffe1f80 = 0x20AC.
                int codePoint = b2 ^ 0xfffe1f80 ^ b1 << 6 ^ b << 12;
                // Below 2048 is overlong; the next check rejects UTF-16 surrogate values
                // 0xD800-0xDFFF, which are not valid code points.
                if (codePoint < 2048) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == cursor) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                NoValue unused = NoValue.INSTANCE;
                byteIndex += 3;
            } else {
                // Four-byte sequence
                if ((b >> 3) != -2) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                int fourthIndex = byteIndex + 3;
                if (length <= fourthIndex) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                byte b1 = bytes[byteIndex + 1];
                if ((b1 & 0xc0) != 128) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                byte b2 = bytes[byteIndex + 2];
                if ((b2 & 0xc0) != 128) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                byte b3 = bytes[fourthIndex];
                if ((b3 & 0xc0) != 128) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                int codePoint = b3 ^ 0x381f80 ^ b2 << 6 ^ b1 << 12 ^ b << 18;
                // Above 0x10FFFF is outside Unicode; below 0x10000 (checked further down) is an
                // overlong four-byte form.
                if (codePoint > 1114111) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                if (codePoint < 65536) {
                    if (codePointCount != cursor) {
                        return -1;
                    }
                    return charCount;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == cursor) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                // Every valid four-byte code point needs a surrogate pair, so this adds two UTF-16
                // units.
                charCount += codePoint < 65536 ? 1 : 2;
                NoValue unused = NoValue.INSTANCE;
                byteIndex += 4;
            }
            // Multi-byte branches advance the code-point count only here, after the sequence
            // passed every check.
            codePointCount = nextCount;
        }
        // Reached when the cursor is at or past the number of code points, so the total char count
        // is returned.
        return charCount;
    }

    /**
     * Passes source.bytes() straight to buffer.write with the same offset and byteCount.
     */
    public static final void write(ByteSequence source, DataBuffer buffer, int offset, int byteCount) {
        buffer.write(source.bytes(), offset, byteCount);
    }

    /**
     * Example: 'C' and 'c' both give 'c' - 'a' + 10 = 12 through their own ranges.
     */
    private static final int parseHexDigit(char hexDigit) {
        char c = hexDigit;
        if ('0' <= c && '9' >= c) {
            return hexDigit - '0';
        }
        if ('a' <= c && 'f' >= c) {
            return (hexDigit - 'a') + 10;
        }
        if ('A' <= c && 'F' >= c) {
            return (hexDigit - 'A') + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + hexDigit);
    }

    /**
     * Returns the shared array itself, so writing to it changes the table for every caller.
     */
    public static final char[] getHexDigits() {
        return HEX_DIGITS;
    }
}
