package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Formatter;

/**
 * A collection of tools for converting between native types and strings.
 * 
 * They revolve around ways of treating packed/display numbers.
 * 
 * A lot of this can be done with the common Java routines but others are here. 
 */
public class Numbers
{
    static final String cacopyright = "Copyright \u00A9 2016 CA";
    static final char NEGATIVE = '-';
    static final char POSITIVE = '+';
    static final String EMPTY = "";

    /** Number of decimal digits in the largest unsigned byte value. */
    public static final Integer ByteSize     = (new BigDecimal(new BigInteger("FF",16))).precision();
    /** Number of decimal digits in the largest unsigned short value. */
    public static final Integer ShortSize    = (new BigDecimal(new BigInteger("FFFF",16))).precision();
    /** Number of decimal digits in the largest unsigned integer value. */
    public static final Integer IntSize      = (new BigDecimal(new BigInteger("FFFFFFFF",16))).precision();
    /** Number of decimal digits in the largest unsigned long value. */
    public static final Integer LongSize     = (new BigDecimal(new BigInteger("FFFFFFFFFFFFFFFF",16))).precision();

    // some handy regexes
    public static final String UNSIGNED         = "[0-9]+";
    /**
     * These patterns only check which characters appear, not where, so "1-2+" matches SIGNED.
     */
    public static final String SIGNED           = "[0-9-+]+";
    public static final String UNSIGNED_REAL    = "[0-9\\.]+";
    public static final String SIGNED_REAL      = "[0-9\\.+-]+";

    // EBCDIC separate sign bytes ('+' is 0x4E, '-' is 0x60)
    private static final char PLUS = 'N', MINUS = '`';

    /** Reference to a full 16-bit value
     */
    private static final int fullbits = 65536;
    
    /** Private constructor for utility class
     */
    private Numbers() {}

    /** This coded number is ok for data conversions if the result is correct.
     * 
     * @param value
     * @param decimals
     * @param digits
     * @param signed 
     */
    public static boolean validateNumber(String value, int decimals, int digits, boolean signed) throws Exception
    {
        // The text is parsed with formatNumber first, so leading or trailing signs are accepted
        // before the digit check.
        return validateNumber(formatNumber(value), decimals, digits, signed);
    }
    
    /** This coded number is ok for data conversions if the result is correct.
     * 
     * @param value
     * @param decimals
     * @param signed
     * @param target
     * @throws Exception
     */
    public static boolean validateNumber(BigDecimal value, int decimals, boolean signed, Number target) throws Exception
    {
        // An unsigned target rejects any negative value before the range is checked.
        if (!signed && value.signum() < 0)
            throw new ITException("Signed Number");

        BigDecimal work = value;
        if (decimals != 0)
        {
            // setScale without a rounding mode throws ArithmeticException if the value has more
            // fraction digits than decimals.
            work = work.setScale(decimals);
            // This shifts the fraction into the integer part: 12.5 with decimals 2 becomes 12.50,
            // then 1250.
            work = work.movePointRight(decimals);
        }

        // The Exact conversions throw ArithmeticException when the scaled value does not fit the
        // target type; their results are discarded.
        if (target instanceof Long)
            work.longValueExact();
        else if (target instanceof Short)
            work.shortValueExact();
        else if (target instanceof Byte)
            work.byteValueExact();
        else
            work.intValueExact();
        // Success is always true; every failure surfaces as an exception.
        return true;
    }
    
    /** This coded number is ok for data conversions if the result is correct.
     * 
     * @param value
     * @param decimals
     * @param digits
     * @param signed
     * @throws Exception
     */
    public static boolean validateNumber(BigDecimal value, int decimals, int digits, boolean signed) throws Exception
    {
        if (!signed && value.signum() < 0)
            throw new ITException("Signed Number");

        // setScale throws if the value has more fraction digits than decimals allows.
        value = value.setScale(decimals);
        // Precision counts fraction digits too: 123.45 with decimals 2 has precision 5, so digits
        // must be at least 5.
        if (value.precision() > digits)
            throw new ITException("Number Range");

        return true;
    }

    /** Builds a byte array of display bytes.
     *
     * Will generate a zoned display number.
     *
     * @param number    Number to encode
     * @param size      Number of digits for encoding
     * @param right     Place the sign on the right byte
     * @return A set of bytes containing the new display format
     */
    public static byte[] buildDisplayNumber(BigInteger number, int size, boolean right)
    {
        byte[] bytes = null;
        // Builds "%0<size>d", e.g. size 5 gives "%05d" and 42 becomes "00042"; a wider value keeps
        // all its digits.
        String format = String.format("%%0%dd", size);

        String result = String.format(format, number.abs());
        // In IBM1047 the digits are bytes 0xF0 to 0xF9, so each byte has an F zone.
        try { bytes = result.getBytes("IBM1047"); }
        catch (UnsupportedEncodingException x) { Logger.loggit(x); }
        if (number.signum() < 0)
        {
            int ix = right ? bytes.length - 1 : 0;
            // Only negatives change: the digit nibble is kept and the zone becomes D. For example,
            // -42 with size 3 and the sign on the right gives F0 F4 D2.
            byte item = (byte)(bytes[ix] & 0xF);
            item |= 0xD0;

            bytes[ix] = item;
        }
        return bytes;
    }

    /** Builds a byte array of display bytes.
     *
     * Will generate a separate sign format.
     *
     * @param number    Number to encode
     * @param size      Number of digits for encoding
     * @param right     Place the sign on the right byte
     * @return A set of bytes containing the new display format
     */
    public static byte[] buildDisplayNumberSeparate(BigInteger number, int size, boolean right)
    {
        byte[] bytes = null;
        // Zero counts as positive.
        String sign = number.signum() < 0 ? "-" : "+";
        String format = String.format("%%0%dd", size);

        String result = String.format(format, number.abs());
        // The separate sign adds one byte, so the result is size + 1 bytes long.
        if (right)
            result += sign;
        else
            result = sign + result;

        try { bytes = result.getBytes("IBM1047"); }
        catch (UnsupportedEncodingException x) { Logger.loggit(x); }
        return bytes;
    }

    /** Creates a decimal value from a display number.
     * 
     *  Expects display number formats, either, zoned or separate.
     * 
     * @param source
     * @return 
     */
    public static BigDecimal formatDisplayNumber(byte[] source) throws Exception
    {
        // The last byte is checked before the first for every sign form.
        int ix = source.length - 1;
        boolean negative = false, found = false;
        byte sign;

        // PLUS and MINUS equal the EBCDIC '+' and '-' bytes. A separate sign stays in the array
        // and is decoded and handled by formatNumber.
        if ((sign = source[ix]) == PLUS || sign == MINUS)
            found = true;
        else if ((sign = source[0]) == PLUS || sign == MINUS)
            found = true;
        else
        {
            // Zoned form: a D zone on the last byte means negative and a C zone means positive.
            sign = (byte)(source[ix] & 0xF0);
            switch (sign)
            {
                // This falls through on purpose, so both D and C zones are replaced by F and the
                // byte decodes as a plain digit.
                case (byte)0xD0:
                    negative = true;
                case (byte)0xC0:
                    // The caller's array is changed in place.
                    source[ix] |= 0xFFFFFFF0;
                    found = true;
                    break;
                default:
                    break;
            }
            if (!found)
            {
                // If the last byte has neither a C nor a D zone, the first byte is tried the same
                // way. An F zone is left as an unsigned digit.
                sign = (byte)(source[0] & 0xF0);
                switch (sign)
                {
                    case (byte)0xD0:
                        negative = true;
                        source[0] |= 0xFFFFFFF0;
                    case (byte)0xC0:
                        source[0] |= 0xFFFFFFF0;
                        
                    default:
                        break;
                }
            }
        }
        // The sign for the zoned form is applied after parsing, because the zones were turned into
        // plain digits.
        BigDecimal result = formatNumber(new String(source, "IBM1047"));
        return negative ? result.negate() : result;
    }

    /** Converts a string representation of a number to a decimal.
     * 
     * Stops at the first non-numeric character (and adjusts scale.)
     * <br>Handles the following sign conditions (just take the core number.)
     * <br><code>+00000.033+</code>
     * <br><code>1000.130-</code>
     * <br><code>-555.ffff</code>
     * 
     * @param value    String containing data to be parsed.
     * @return A decimal based on the string contents.
     * @throws Exception 
     */
    public static BigDecimal formatNumber(String value) throws Exception
    {
        // Empty or blank text gives zero.
        value = value.trim();
        int end = value.length();
        // After the post-decrement, end is the index of the last character.
        if (end-- == 0)
            return new BigDecimal(0);

        // The symbols come from the default locale.
        DecimalFormat format = new DecimalFormat();
        format.setParseBigDecimal(true);
        // Text of a single character skips sign handling.
        if (end > 0)
        {
            // Only one sign position is configured; a trailing '-' takes precedence over all other
            // forms.
            if (value.charAt(end) == NEGATIVE)
            {
                format.setNegativeSuffix(String.valueOf(NEGATIVE));
                format.setNegativePrefix(EMPTY);
            }
            else if (value.charAt(0) == NEGATIVE)
            {
                format.setNegativeSuffix(EMPTY);
                format.setNegativePrefix(String.valueOf(NEGATIVE));
            }
            else if (value.charAt(end) == POSITIVE)
            {
                format.setPositiveSuffix(String.valueOf(POSITIVE));
                // A text signed at both ends, such as +00000.033+, keeps its leading sign too.
                format.setPositivePrefix(value.charAt(0) == POSITIVE ? String.valueOf(POSITIVE) : EMPTY);
            }
            else if (value.charAt(0) == POSITIVE)
            {
                format.setPositiveSuffix(EMPTY);
                format.setPositivePrefix(String.valueOf(POSITIVE));
            }
        }
        // setParseBigDecimal makes parse return a BigDecimal, which this cast relies on. Parsing
        // stops at the first character it cannot use.
        return (BigDecimal)format.parse(value);
    }

    /** Packs a number to a byte stream.
     *
     * @param input String to be interpreted.
     * @param len Number of bytes.
     * @throws Exception
     */
    public static byte[] pack(String input, int len) throws Exception
    {
        // Without the signed flag, positives get an F sign nibble and negatives get D.
        byte[] bytes = pack(input, false);
        if (bytes.length > len)
            throw new ITException("Number too big for target");
        // Short results are left-padded with zero bytes. For example, 3 bytes in a field of 5 are
        // copied to offset 2.
        if (bytes.length < len)
        {
            byte[] newbytes = new byte[len];
            int ix = bytes.length;
            System.arraycopy(bytes, 0, newbytes, len - ix, ix);
            bytes = newbytes;
        }

        return bytes;
    }

    /** Packs a number to a byte stream.
     *
     * @param input String to be interpreted.
     * @param len Number of bytes.
     * @param signed Create signed if true.
     * @throws Exception
     */
    public static byte[] pack(String input, int len, boolean signed) throws Exception
    {
        byte[] bytes = pack(input, signed);
        // The result must fit in len bytes, otherwise this throws.
        if (len < bytes.length)
            throw new ITException("Number too big for target");
        if (bytes.length < len)
        {
            byte[] newbytes = new byte[len];
            int ix = bytes.length;
            System.arraycopy(bytes, 0, newbytes, len - ix, ix);
            bytes = newbytes;
        }
        return bytes;
    }

    /** Packs a number to a byte stream.
     *
     * @param input String to be interpreted.
     * @param signed Create signed if true.
     * @throws Exception
     */
    public static byte[] pack(String input, boolean signed) throws Exception
    {
        // Null packs as zero.
        if (input == null)
            input = "0";

        BigDecimal decimal = formatNumber(input);
        // The unscaled value drops the decimal point, so "12.34" packs as 1234; the caller must
        // know the scale.
        BigInteger integer = decimal.unscaledValue();
        input = integer.abs().toString();

        StringBuilder str = new StringBuilder(input.length() + 2);
        // Digits plus one sign nibble must fill whole bytes, so an even digit count gets a leading
        // 0. For example, "1234" with signed gives "01234C", i.e. 01 23 4C.
        if (input.length() % 2 == 0)
            str.append('0');
        str.append(input);

        // D means negative, C means signed positive and F means unsigned. A negative value always
        // gets D, even when not signed.
        if (integer.signum() < 0)
            str.append('D');
        else if (signed)
            str.append('C');
        else
            str.append('F');

        int size = str.length()/2;
        byte[] b = new byte[size];
        String substr;

        int index = str.length();
        int counter = 0;
        // Each pair of hex characters becomes one byte.
        for (int i=0; i<index; i+=2)
        {
            substr = str.substring(i, i+2);
            b[counter++] = (byte)Integer.parseInt(substr, 16);
        }
        return b;
    }

    /** Packs a number of bytes.
     * 
     * @param input
     * @param len
     * @return
     * @throws Exception 
     */
    public static byte[] pack(int input, int len) throws Exception
    {
        String format = String.format("%%0%dd", len);
        String result = String.format(format, input);

        // The result is unsigned, with an F sign unless the value is negative.
        byte[] bytes = pack(result, false);
        if (bytes.length > len)
            throw new ITException("Number too big for target");
        if (bytes.length < len)
        {
            byte[] newbytes = new byte[len];
            int ix = bytes.length;
            System.arraycopy(bytes, 0, newbytes, len - ix, ix);
            bytes = newbytes;
        }
        return bytes;
    }

    /** Packs to a byte stream.
     *
     * @param input
     * @param len
     * @return
     * @throws Exception
     */
    public static byte[] pack(BigInteger input, int len) throws Exception
    {
        String format = String.format("%%0%dd", len);
        String result = String.format(format, input);

        // The result is unsigned, with an F sign unless the value is negative.
        return pack(result, len);
    }

    /** Packs.
     * 
     * @param input
     * @param len
     * @param signed Is this signed.
     * @return 
     */
    public static byte[] pack(BigInteger input, int len, boolean signed) throws Exception
    {
        String format = String.format("%%0%dd", len);
        String result = String.format(format, input);

        // With signed set, positives get a C sign.
        return pack(result, len, signed);
    }

    /** Convert a byte stream into a number.
     * 
     * @param bytes Packed bytes to unpack
     * @return The unpacked number.
     */
    public static BigInteger unpack(byte[] bytes) throws Exception
    {
        Formatter fmt = new Formatter();
        for (byte element: bytes)
        {
            fmt.format("%02X", element);
        }
        // The hex text ends in the sign nibble. For example, bytes 01 23 4C give "01234C", which
        // unpacks to 1234.
        return unpack(fmt.toString());
    }

    /** Unpacks from a hex string based on a suffix.
     * 
     * @param string Numbers to unpack
     * @return Decimal equivalent
     * @throws Exception if not valid
     */
    public static BigInteger unpack(String string) throws Exception
    {
        int ix = string.length()-1;
        try
        {
            // Every character before the last must be a decimal digit; any other nibble fails the
            // parse.
            BigInteger bigint = new BigInteger(string.substring(0, ix));
            char sign = string.charAt(ix);

            // C and F are positive, D is negative, and any other sign is rejected.
            switch (sign)
            {
                case 'C':
                case 'c':
                case 'F':
                case 'f':
                    break;
                case 'D':
                case 'd':
                    bigint = bigint.negate();
                    break;
                default:
                    throw new NumberFormatException(String.format("%s is not a valid packed number", string));
            }
            return bigint;
        }
        catch (Exception x)
        {
            // Every failure, including an empty string, is reported the same way with the
            // offending text.
            throw new NumberFormatException(String.format("%s is not a valid packed number", string));
        }
    }
    
    /**
     * Reads a 16-bit value as unsigned: -1 gives 65535.
     */
    public static int getUShort(short value)
    {
        return value < 0 ? fullbits + value : value;
    }
    /**
     * The inverse of getUShort: 65535 gives -1, so the range 0 to 65535 round-trips.
     */
    public static short putUShort(int value)
    {
        return value > Short.MAX_VALUE ? (short)(value - fullbits) : (short)value;
    }
}
