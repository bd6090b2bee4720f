/*
 * Turns PDF417 data codewords into text for two compaction schemes: numeric runs are read as
 * base-900 numbers in groups of up to 15 codewords, and text runs are split into values from 0 to
 * 29 and mapped through a mode state machine. Both segment readers take the full codeword array,
 * whose element 0 is the end bound, and a start index, append into a shared ECIStringBuilder, and
 * return the index where they stopped so the caller can continue there. Codes of 900 and above act
 * as controls that stop, latch or shift as each case shows.
 */
package pdf417;

import com.google.zxing.FormatException;
import com.google.zxing.common.ECIStringBuilder;

import java.math.BigInteger;

public abstract class DecodedBitStreamParser {
    /**
     * punctChars has 29 entries for codes 0 to 28 and mixedChars 25 for codes 0 to 24, matching
     * the range checks in decodeTextCompaction.
     */
    public static final char[] punctChars = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'".toCharArray();
    public static final char[] mixedChars = "0123456789&\r\t,:#-.$/+%*=^".toCharArray();
    /**
     * Holds 900^0 through 900^15, so decodeBase900 can take at most 16 codewords per call.
     */
    public static final BigInteger[] powersOf900 = new BigInteger[16];

    static {
        int index = 1;
        powersOf900[0] = BigInteger.ONE;
        BigInteger base = BigInteger.valueOf(900L);
        powersOf900[1] = base;
        int next = 2;
        while (true) {
            BigInteger[] powers = powersOf900;
            if (index < powers.length) {
                // Each entry is the previous one times 900; the loop starts at 1, rewriting the
                // 900 already there, and stops when index reaches 16.
                powers[index] = powers[index - 1].multiply(base);
                index = next;
                next++;
            } else {
                break;
            }
        }
    }

    /**
     * Reads the first count codewords as one base-900 number, most significant first; {1, 100}
     * gives 1 * 900 + 100 = 1000.
     */
    public static String decodeBase900(int count, int[] codewords) throws FormatException {
        BigInteger result = BigInteger.ZERO;
        for (int i = 0; i < count; i++) {
            result = result.add(powersOf900[(count - i) - 1].multiply(BigInteger.valueOf(codewords[i])));
        }
        String digits = result.toString();
        // The value must begin with digit 1, which is dropped, so 1000 returns "000" and leading
        // zeros survive the BigInteger conversion; a count of 0 gives "0" and throws
        // FormatException.
        if (digits.charAt(0) != '1') {
            throw FormatException.getFormatInstance();
        }
        return digits.substring(1);
    }

    /**
     * subMode is the mode for the current value, while latchedMode, seeded by the caller, changes
     * only on latches and is returned. In mode 1, values 7, 8, 27, 0 append H and I, latch to mode
     * 2, then append a.
     */
    public static int decodeTextCompaction(int[] textData, int[] byteShiftData, int length, ECIStringBuilder result, int latchedMode) {
        int subMode = latchedMode;
        // Mode to return to after a one-value shift into mode 5 or 6.
        int priorToShiftMode = subMode;
        for (int index = 0; index < length; index++) {
            int code = textData[index];
            char ch;
            // The mode number counts from 1, the cases from 0.
            switch (subMode - 1) {
                case 0:
                    // upper case letters
                    if (code < 26) {
                        ch = (char) (code + 65);
                    } else {
                        // '\0' marks that nothing is appended for this value.
                        ch = '\0';
                        switch (code) {
                            case 26:
                                ch = ' ';
                                break;
                            case 27:
                                latchedMode = 2;
                                subMode = latchedMode;
                                break;
                            case 28:
                                latchedMode = 3;
                                subMode = latchedMode;
                                break;
                            case 29:
                                priorToShiftMode = subMode;
                                subMode = 6;
                                break;
                            case 900:
                                latchedMode = 1;
                                subMode = 1;
                                break;
                            case 913:
                                // 913 appends the saved byte at the same index as a raw char and
                                // keeps the current mode.
                                result.append((char) byteShiftData[index]);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 1:
                    // lower case letters
                    if (code < 26) {
                        ch = (char) (code + 97);
                    } else {
                        ch = '\0';
                        switch (code) {
                            case 26:
                                ch = ' ';
                                break;
                            case 27:
                                priorToShiftMode = subMode;
                                subMode = 5;
                                break;
                            case 28:
                                latchedMode = 3;
                                subMode = 3;
                                break;
                            case 29:
                                priorToShiftMode = subMode;
                                subMode = 6;
                                break;
                            case 900:
                                latchedMode = 1;
                                subMode = 1;
                                break;
                            case 913:
                                result.append((char) byteShiftData[index]);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 2:
                    // digits and mixed punctuation
                    if (code < 25) {
                        ch = mixedChars[code];
                    } else {
                        ch = '\0';
                        switch (code) {
                            case 25:
                                latchedMode = 4;
                                subMode = latchedMode;
                                break;
                            case 26:
                                ch = ' ';
                                break;
                            case 27:
                                latchedMode = 2;
                                subMode = latchedMode;
                                break;
                            case 28:
                                latchedMode = 1;
                                subMode = 1;
                                break;
                            case 29:
                                priorToShiftMode = subMode;
                                subMode = 6;
                                break;
                            case 900:
                                latchedMode = 1;
                                subMode = 1;
                                break;
                            case 913:
                                result.append((char) byteShiftData[index]);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 3:
                    // punctuation
                    if (code < 29) {
                        ch = punctChars[code];
                    } else {
                        if (code == 29 || code == 900) {
                            latchedMode = 1;
                            subMode = 1;
                        } else if (code == 913) {
                            result.append((char) byteShiftData[index]);
                        }
                        ch = '\0';
                    }
                    break;
                case 4:
                    // single upper case letter, then back to the previous mode
                    if (code < 26) {
                        ch = (char) (code + 65);
                        subMode = priorToShiftMode;
                    } else if (code == 26) {
                        subMode = priorToShiftMode;
                        ch = ' ';
                    } else {
                        // Any other code ends the shift and returns to the earlier mode, except
                        // 900, which goes to mode 1.
                        subMode = code != 900 ? priorToShiftMode : 1;
                        ch = '\0';
                    }
                    break;
                case 5:
                    // single punctuation character, then back to the previous mode
                    if (code < 29) {
                        ch = punctChars[code];
                        subMode = priorToShiftMode;
                    } else if (code == 29 || code == 900) {
                        ch = '\0';
                        subMode = 1;
                    } else {
                        if (code == 913) {
                            result.append((char) byteShiftData[index]);
                        }
                        subMode = priorToShiftMode;
                        ch = '\0';
                    }
                    break;
                default:
                    ch = '\0';
                    break;
            }
            if (ch != '\0') {
                result.append(ch);
            }
        }
        // Only the latched mode survives a call; a shift still pending at the end is dropped.
        return latchedMode;
    }

    /**
     * Collects codewords below 900 and flushes them through decodeBase900 when 15 are held, on a
     * 902, or at the end; stops on 900, 901, 922, 923, 924, 927 or 928 without consuming it and
     * returns that index, or codewords[0] when input runs out.
     */
    public static int decodeNumericCompaction(int[] codewords, int codeIndex, ECIStringBuilder result) throws FormatException {
        int[] numericCodewords = new int[15];
        boolean end = false;
        int count = 0;
        while (codewords[0] > codeIndex && !end) {
            int next = codeIndex + 1;
            int code = codewords[codeIndex];
            // Reaching the last valid codeword ends the loop after this one is handled.
            if (next == codewords[0]) {
                end = true;
            }
            if (code < 900) {
                numericCodewords[count] = code;
                count++;
                codeIndex = next;
            } else if (code == 900 || code == 901 || code == 927 || code == 928) {
                end = true;
            } else {
                switch (code) {
                    case 922:
                    case 923:
                    case 924:
                        end = true;
                        break;
                    default:
                        // Other codes of 900 and above, 902 among them, are consumed and skipped.
                        codeIndex = next;
                        break;
                }
            }
            // Flushes only when digits are held and the group is full at 15, a 902 was read, or
            // the run is ending; resetting count keeps the 15-slot buffer from overflowing.
            if ((count % 15 != 0 && code != 902 && !end) || count <= 0) {
                continue;
            }
            String decoded = decodeBase900(count, numericCodewords);
            result.append(decoded);
            count = 0;
        }
        return codeIndex;
    }

    /**
     * Expands text codewords into textData, keeping control codes inline, and decodes the buffer
     * before returning; stops on 901, 902, 922, 923, 924 or 928 without consuming it and returns
     * that index or codewords[0].
     */
    public static int decodeTextSegments(int[] codewords, int codeIndex, ECIStringBuilder result) throws FormatException {
        // Each codeword below 900 becomes two values and every other kept entry at most one, so
        // twice the remaining count fits.
        int capacity = (codewords[0] - codeIndex) * 2;
        int[] textData = new int[capacity];
        int[] byteShiftData = new int[capacity];
        int mode = 1;
        int index = 0;
        boolean end = false;
        while (codeIndex < codewords[0] && !end) {
            int next = codeIndex + 1;
            int code = codewords[codeIndex];
            if (code < 900) {
                // A codeword splits into its two base-30 digits; 65 gives 2 then 5.
                textData[index] = code / 30;
                textData[index + 1] = code % 30;
                index += 2;
                codeIndex = next;
                continue;
            }
            switch (code) {
                case 900:
                    textData[index] = 900;
                    index++;
                    codeIndex = next;
                    break;
                case 913:
                    // 913 takes two codewords: the marker goes into textData and the next codeword
                    // into byteShiftData at the same index.
                    textData[index] = 913;
                    codeIndex += 2;
                    byteShiftData[index] = codewords[next];
                    index++;
                    break;
                case 927:
                    // 927 first decodes the buffered text, then passes the next codeword to
                    // result.appendECI. It throws if the pair runs past the end, and otherwise restarts
                    // the buffers sized for what remains.
                    mode = decodeTextCompaction(textData, byteShiftData, index, result, mode);
                    codeIndex += 2;
                    result.appendECI(codewords[next]);
                    int total = codewords[0];
                    if (codeIndex > total) {
                        throw FormatException.getFormatInstance();
                    }
                    int size = (total - codeIndex) * 2;
                    textData = new int[size];
                    byteShiftData = new int[size];
                    index = 0;
                    break;
                case 901:
                case 902:
                case 922:
                case 923:
                case 924:
                case 928:
                    end = true;
                    break;
                // Any other code of 900 and above is skipped.
                default:
                    codeIndex = next;
                    break;
            }
        }
        // Decodes what is left in the buffer, starting in the mode carried over from the last 927,
        // or mode 1 if none was read.
        decodeTextCompaction(textData, byteShiftData, index, result, mode);
        return codeIndex;
    }
}
