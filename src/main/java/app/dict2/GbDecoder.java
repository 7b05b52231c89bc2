/*
 * Turns dictionary text bytes into chars, reading them either as UTF-8 or as GB2312 two-byte codes
 * depending on Theme.hasFT. The GB2312 path uses a code-to-Unicode table that the first
 * constructor call reads from the /dict/gbcode.dat resource; a static field shares it with every
 * later instance. Codes that fall outside that table are looked up in the paired symbolCodes and
 * symbolChars arrays instead, and decode writes into a caller-supplied char array and returns how
 * many chars it wrote.
 */
package app.dict2;

import java.io.IOException;
import java.io.InputStream;

import app.ui.theme.Theme;

public final class GbDecoder {

    /**
     * Holds 16-bit Unicode values indexed as computed in decodeBytes; it stays null until a
     * GbDecoder is constructed, and decodeBytes is reached only through an instance.
     */
    private static short[] gbToUnicode = null;
    // GB2312 byte pairs; each one decodes to the character at the same index of symbolChars
    private static char[][] symbolCodes = {
        {'\u00A1', '\u00A1'},
        {'\u00A1', '\u00A2'},
        {'\u00A1', '\u00A3'},
        {'\u00A1', '\u00AA'},
        {'\u00A1', '\u00AB'},
        {'\u00A1', '\u00AC'},
        {'\u00A1', '\u00AD'},
        {'\u00A1', '\u00AE'},
        {'\u00A1', '\u00AF'},
        {'\u00A1', '\u00B0'},
        {'\u00A1', '\u00B1'},
        {'\u00A1', '\u00B2'},
        {'\u00A1', '\u00B3'},
        {'\u00A1', '\u00B4'},
        {'\u00A1', '\u00B5'},
        {'\u00A1', '\u00B6'},
        {'\u00A1', '\u00B7'},
        {'\u00A1', '\u00B8'},
        {'\u00A1', '\u00B9'},
        {'\u00A1', '\u00BA'},
        {'\u00A1', '\u00BB'},
        {'\u00A1', '\u00BC'},
        {'\u00A1', '\u00BD'},
        {'\u00A1', '\u00BE'},
        {'\u00A1', '\u00BF'},
        {'\u00A1', '\u00C0'},
        {'\u00A1', '\u00C1'},
        {'\u00A1', '\u00C2'},
        {'\u00A1', '\u00C3'},
        {'\u00A1', '\u00C4'},
        {'\u00A1', '\u00C5'},
        {'\u00A1', '\u00C6'},
        {'\u00A1', '\u00C7'},
        {'\u00A1', '\u00C8'},
        {'\u00A1', '\u00C9'},
        {'\u00A1', '\u00CA'},
        {'\u00A1', '\u00CB'},
        {'\u00A1', '\u00CC'},
        {'\u00A1', '\u00CD'},
        {'\u00A1', '\u00CE'},
        {'\u00A1', '\u00CF'},
        {'\u00A1', '\u00D0'},
        {'\u00A1', '\u00D1'},
        {'\u00A1', '\u00D2'},
        {'\u00A1', '\u00D3'},
        {'\u00A1', '\u00D4'},
        {'\u00A1', '\u00D5'},
        {'\u00A1', '\u00D6'},
        {'\u00A1', '\u00D7'},
        {'\u00A1', '\u00D8'},
        {'\u00A1', '\u00D9'},
        {'\u00A1', '\u00DA'},
        {'\u00A1', '\u00DB'},
        {'\u00A1', '\u00DC'},
        {'\u00A1', '\u00DD'},
        {'\u00A1', '\u00DE'},
        {'\u00A1', '\u00DF'},
        {'\u00A1', '\u00E0'},
        {'\u00A1', '\u00E1'},
        {'\u00A1', '\u00E2'},
        {'\u00A1', '\u00E3'},
        {'\u00A1', '\u00E4'},
        {'\u00A1', '\u00E5'},
        {'\u00A1', '\u00E6'},
        {'\u00A1', '\u00E7'},
        {'\u00A1', '\u00E9'},
        {'\u00A1', '\u00EA'},
        {'\u00A1', '\u00EB'},
        {'\u00A1', '\u00EC'},
        {'\u00A1', '\u00ED'},
        {'\u00A1', '\u00EE'},
        {'\u00A1', '\u00EF'},
        {'\u00A1', '\u00F0'},
        {'\u00A1', '\u00F1'},
        {'\u00A1', '\u00F2'},
        {'\u00A1', '\u00F3'},
        {'\u00A1', '\u00F4'},
        {'\u00A1', '\u00F5'},
        {'\u00A1', '\u00F6'},
        {'\u00A1', '\u00F7'},
        {'\u00A1', '\u00F8'},
        {'\u00A1', '\u00F9'},
        {'\u00A1', '\u00FA'},
        {'\u00A1', '\u00FB'},
        {'\u00A1', '\u00FC'},
        {'\u00A1', '\u00FD'},
        {'\u00A6', '\u00C1'},
        {'\u00A6', '\u00C2'},
        {'\u00A6', '\u00C3'},
        {'\u00A6', '\u00C4'},
        {'\u00A6', '\u00C5'},
        {'\u00A6', '\u00C6'},
        {'\u00A6', '\u00C7'},
        {'\u00A6', '\u00C8'},
        {'\u00A6', '\u00C9'},
        {'\u00A6', '\u00CA'},
        {'\u00A6', '\u00CB'},
        {'\u00A6', '\u00CC'},
        {'\u00A6', '\u00CD'},
        {'\u00A6', '\u00CE'},
        {'\u00A6', '\u00CF'},
        {'\u00A6', '\u00D0'},
        {'\u00A6', '\u00D1'},
        {'\u00A6', '\u00D2'},
        {'\u00A6', '\u00D3'},
        {'\u00A6', '\u00D4'},
        {'\u00A6', '\u00D5'},
        {'\u00A6', '\u00D6'},
        {'\u00A6', '\u00D7'},
        {'\u00A6', '\u00D8'},
        {'\u00A3', '\u00A8'},
        {'\u00A3', '\u00A9'},
        {'\u00A9', '\u00A4'},
        {'\u00A1', '\u00A4'},
    };
    /**
     * Must keep the same length and order as symbolCodes, since decodeBytes uses a single index
     * for both arrays.
     */
    private static char[] symbolChars = {
        /*"　",*/ '\u3000',
        /*"、",*/ '\u3001',
        /*"。",*/ '\u3002',
        /*"—",*/ '\u2014',
        /*"～",*/ '\uFF5E',
        /*"‖",*/ '\u2016',
        /*"…",*/ '\u2026',
        /*"‘",*/ '\u2018',
        /*"’",*/ '\u2019',
        /*"“",*/ '\u201C',
        /*"”",*/ '\u201D',
        /*"〔",*/ '\u3014',
        /*"〕",*/ '\u3015',
        /*"〈",*/ '\u3008',
        /*"〉",*/ '\u3009',
        /*"《",*/ '\u300A',
        /*"》",*/ '\u300B',
        /*"「",*/ '\u300C',
        /*"」",*/ '\u300D',
        /*"『",*/ '\u300E',
        /*"』",*/ '\u300F',
        /*"〖",*/ '\u3016',
        /*"〗",*/ '\u3017',
        /*"【",*/ '\u3010',
        /*"】",*/ '\u3011',
        /*"±",*/ '\u00B1',
        /*"×",*/ '\u00D7',
        /*"÷",*/ '\u00F7',
        /*"∶",*/ '\u2236',
        /*"∧",*/ '\u2227',
        /*"∨",*/ '\u2228',
        /*"∑",*/ '\u2211',
        /*"∏",*/ '\u220F',
        /*"∪",*/ '\u222A',
        /*"∩",*/ '\u2229',
        /*"∈",*/ '\u2208',
        /*"∷",*/ '\u2237',
        /*"√",*/ '\u221A',
        /*"⊥",*/ '\u22A5',
        /*"∥",*/ '\u2225',
        /*"∠",*/ '\u2220',
        /*"⌒",*/ '\u2312',
        /*"⊙",*/ '\u2299',
        /*"∫",*/ '\u222B',
        /*"∮",*/ '\u222E',
        /*"≡",*/ '\u2261',
        /*"≌",*/ '\u224C',
        /*"≈",*/ '\u2248',
        /*"∽",*/ '\u223D',
        /*"∝",*/ '\u221D',
        /*"≠",*/ '\u2260',
        /*"≮",*/ '\u226E',
        /*"≯",*/ '\u226F',
        /*"≤",*/ '\u2264',
        /*"≥",*/ '\u2265',
        /*"∞",*/ '\u221E',
        /*"∵",*/ '\u2235',
        /*"∴",*/ '\u2234',
        /*"♂",*/ '\u2642',
        /*"♀",*/ '\u2640',
        /*"°",*/ '\u00B0',
        /*"′",*/ '\u2032',
        /*"″",*/ '\u2033',
        /*"℃",*/ '\u2103',
        /*"＄",*/ '\uFF04',
        /*"￠",*/ '\uFFE0',
        /*"￡",*/ '\uFFE1',
        /*"‰",*/ '\u2030',
        /*"§",*/ '\u00A7',
        /*"№",*/ '\u2116',
        /*"☆",*/ '\u2606',
        /*"★",*/ '\u2605',
        /*"○",*/ '\u25CB',
        /*"●",*/ '\u25CF',
        /*"◎",*/ '\u25CE',
        /*"◇",*/ '\u25C7',
        /*"◆",*/ '\u25C6',
        /*"□",*/ '\u25A1',
        /*"■",*/ '\u25A0',
        /*"△",*/ '\u25B3',
        /*"▲",*/ '\u25B2',
        /*"※",*/ '\u203B',
        /*"→",*/ '\u2192',
        /*"←",*/ '\u2190',
        /*"↑",*/ '\u2191',
        /*"↓",*/ '\u2193',
        /*"α",*/ '\u03B1',
        /*"β",*/ '\u03B2',
        /*"γ",*/ '\u03B3',
        /*"δ",*/ '\u03B4',
        /*"ε",*/ '\u03B5',
        /*"ζ",*/ '\u03B6',
        /*"η",*/ '\u03B7',
        /*"θ",*/ '\u03B8',
        /*"ι",*/ '\u03B9',
        /*"κ",*/ '\u03BA',
        /*"λ",*/ '\u03BB',
        /*"μ",*/ '\u03BC',
        /*"ν",*/ '\u03BD',
        /*"ξ",*/ '\u03BE',
        /*"ο",*/ '\u03BF',
        /*"π",*/ '\u03C0',
        /*"ρ",*/ '\u03C1',
        /*"σ",*/ '\u03C3',
        /*"τ",*/ '\u03C4',
        /*"υ",*/ '\u03C5',
        /*"φ",*/ '\u03C6',
        /*"χ",*/ '\u03C7',
        /*"ψ",*/ '\u03C8',
        /*"ω",*/ '\u03C9',
        /*"（",*/ '\uFF08',
        /*"）",*/ '\uFF09',
        /*"─",*/ '\u2500',
        /*"·",*/ '\u00B7',
    };

    /**
     * Later constructions return at once and reuse the loaded table. Each slot takes two bytes,
     * high byte first, so 0x4E then 0x00 gives 0x4E00. A missing byte reads as -1, and OR-ing with
     * -1 yields -1, so such a slot holds 0xFFFF; an IOException stops the loop and leaves the
     * remaining slots 0.
     */
    public GbDecoder() {
        if (GbDecoder.gbToUnicode != null) {
            return;
        }
        GbDecoder.gbToUnicode = new short[6768];
        InputStream is = this.getClass().getResourceAsStream("/dict/gbcode.dat");
        try {
            int code = 0;
            int[] temp = new int[2];
            for (int i = 0; i < GbDecoder.gbToUnicode.length; i++) {
                temp[0] = is.read();
                temp[1] = is.read();
                code = temp[0] << 8 | temp[1];
                GbDecoder.gbToUnicode[i] = (short) code;
            }
            is.close();
        } catch (IOException ex) {
        }
    }

    /**
     * Both paths fill output from index 0, and output must have room for the returned count. With
     * Theme.hasFT set, every byte of input is decoded as UTF-8; otherwise only the first count
     * bytes are read as GB2312.
     */
    public final int decode(byte[] input, int count, char[] output, int length) {
        if (Theme.hasFT) {
            return decodeUtf8(input, output);
        } else {
            return decodeBytes(input, count, output);
        }
    }

    /**
     * Makes one pass over the bytes: a byte below 0x80 becomes the same char, and any other byte
     * starts a two-byte pair. Each input byte yields at most one char, so output needs no more
     * than count slots.
     */
    private static int decodeBytes(byte[] input, int count, char[] output) {
        int pos = 0;
        int c1, c2;
        for (int i = 0; i < count;) {
            c1 = input[i] & 0xFF;
            if (c1 < 0x80) {
                output[pos++] = (char) c1;
                i++;
                continue;
            } else {
                if (i + 1 >= count) {
                    // a lead byte without its second byte ends the input
                    break;
                }
                c2 = input[i + 1] & 0xFF;
                i += 2;
                // a 0xFE lead byte is written as ';'
                if (c1 == 0xfe) {
                    output[pos++] = ';';
                    continue;

                }

                try {
                    // the lookup table starts at GB2312 row 0xB0
                    int gbk_index =
                            ((c1 & 0x7f) - 0x30) * 94
                            + ((c2 & 0x7f) - 0x21);

                    char ch;
                    // Every pair listed in symbolCodes gives a negative index, and a lead such as
                    // 0xFF gives 7426 or more; both go to the symbol search, and a pair found in
                    // neither place becomes a space.
                    if (gbk_index >= 0 && gbk_index < gbToUnicode.length) {
                        ch = (char) (gbToUnicode[gbk_index] & 0xffff);
                    } else {
                        ch = ' ';
                        for (int x = 0; x < symbolCodes.length; x++) {
                            if (symbolCodes[x][0] == c1 && symbolCodes[x][1] == c2) {
                                ch = symbolChars[x];
                            }
                        }
                    }
                    output[pos++] = ch;
                } catch (Exception ex) {
                    System.out.println("have error");
                }
            }
        }
        return pos;
    }

    private static int decodeUtf8(byte[] input, char[] output) {
        String tmp = "";
        char[] tmpA = null;
        int pos = 0;
        try {
            // If the String cannot be built, tmp stays empty, so the finally block copies nothing
            // and 0 is returned.
            tmp = new String(input, "UTF-8");
        }
        catch (Exception ex) {
            System.out.println("readUTF Error:" + ex.toString());
        } finally {
            tmpA = tmp.toCharArray();
            for (pos = 0; pos < tmpA.length; pos++) {
                output[pos] = tmpA[pos];
            }
        }
        tmp = null;
        tmpA = null;
        return pos;
    }
}
