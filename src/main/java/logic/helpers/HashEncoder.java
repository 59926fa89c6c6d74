/*
 * Produces a token for a given string: an HMAC-SHA256 of that string, then a dot and the string's
 * MD5 hex. The HMAC key is derived from the server part of Security.getTk(). getMainMethod reduces
 * the first run of digits in that part to a selector between "0" and "10", and getKey maps the
 * selector to one transformation of the same part. Each key helper calls Security.getTk() again
 * and takes element 1 of a split on "-", so the token needs non-empty text after its hyphen.
 * Failures fall back to the interleaved key, and any error reaching getHash makes it return
 * "unknown".
 */
package logic.helpers;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HashEncoder {

    public static String getHash(String secretKey) {

        String tokenStr = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key bytes use the platform default charset. An empty derived key makes
            // SecretKeySpec throw, which ends in "unknown".
            SecretKeySpec secret = new SecretKeySpec( getKey( getMainMethod() ).getBytes(), "HmacSHA256");
            mac.init(secret);
            // The parameter is the message being signed, not the HMAC key.
            byte[] digest = mac.doFinal(secretKey.getBytes());
            // Base64.DEFAULT ends the text with a line break, so the token reads as base64, line
            // break, dot, md5 hex.
            tokenStr = Base64.encodeToString(digest, Base64.DEFAULT);
            // md5Encode gives 32 lowercase hex characters for the same input.
            tokenStr += "." + Security.md5Encode( secretKey );
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a token with no text after its hyphen, yields the fixed
            // string "unknown" instead of a token.
            return "unknown";
        }

        return tokenStr;
    }

    // get correct main method
    private static String getMainMethod() {
        // "7" maps to the interleaved key, the same one getKey uses by default, so a failed lookup
        // and an unknown selector give the same key.
        String mainMethod = "7";
        try {
            Pattern pattern = Pattern.compile("\\d+");
            // Element 1 is the text after the first hyphen, up to any next one. If it has no
            // digits, find() fails, group() throws, and "7" is kept.
            Matcher matcher = pattern.matcher( Security.getTk().split("\\-")[1] );
            matcher.find();

            // A digit run too long for int throws NumberFormatException and also keeps "7".
            int intVal = Integer.valueOf( matcher.group() );

            // Values over 10 keep only their leading digit, e.g. 37 gives "3" and 205 gives "2".
            // Values 0 to 10 pass through, and "0" later reaches the default branch.
            if ( intVal > 10 ) {
                // > 10 - get digit
                mainMethod = String.valueOf(intVal).substring(0, 1);
            }
            else {
                // keep this methode
                mainMethod = String.valueOf( intVal );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mainMethod;
    }

    // get correct algoritm for encoding
    private static String getKey(String mainOption) {
        String encodedKey = "";

        try {
            int option = -1;

            // numbers from 1 to 10
            switch (mainOption) {
                case "1":
                    option = 0;
                    break;
                case "2":
                    option = 1;
                    break;
                case "3":
                    option = 2;
                    break;
                case "4":
                    option = 3;
                    break;
                case "5":
                    option = 4;
                    break;
                case "6":
                    option = 5;
                    break;
                case "7":
                    option = 6;
                    break;
                case "8":
                    option = 7;
                    break;
                case "9":
                    option = 8;
                    break;
                case "10":
                    option = 9;
                    break;
            }

            // assign key based on option
            switch (option) {
                case 0:
                    encodedKey = getReversedKey();
                    break;
                case 1:
                    encodedKey = getOddUpperKey();
                    break;
                case 2:
                    encodedKey = getEvenUpperKey();
                    break;
                case 3:
                    encodedKey = getUpperCaseKey();
                    break;
                case 4:
                    encodedKey = getSwappedSuffixKey();
                    break;
                case 5:
                    encodedKey = getBase64Key();
                    break;
                case 6:
                    encodedKey = getInterleavedKey();
                    break;
                case 7:
                    encodedKey = getDoubledKey();
                    break;
                case 8:
                    encodedKey = getEvenIndexedKey();
                    break;
                case 9:
                    encodedKey = getUrlEncodedKey();
                    break;
                default:    // default method: getInterleavedKey()
                    encodedKey = getInterleavedKey();
                    break;
            }
        }
        catch (Exception e) {
            // A helper that throws lands here, e.g. getSwappedSuffixKey on a key shorter than two
            // characters. If getInterleavedKey throws too, the exception leaves getKey.
            e.printStackTrace();
            // fall back to the default method
            encodedKey = getInterleavedKey();
        }

        return encodedKey;
    }

    // Reverse the entire key
    private static String getReversedKey() {
        String key = Security.getTk().split("\\-")[1];
        // E.g. "abc12" becomes "21cba".
        return new StringBuilder(key).reverse().toString();
    }

    // Convert only characters at even indexes to uppercase
    private static String getEvenUpperKey() {
        char[] chars = Security.getTk().split("\\-")[1].toCharArray();
        String evenUp = "";
        // E.g. "abcd" becomes "AbCd"; Character.toUpperCase does not depend on the default locale.
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
                evenUp += Character.toUpperCase(chars[i]);
            } else {
                evenUp += chars[i];
            }
        }
        return evenUp;
    }

    // Convert only characters at odd indexes to uppercase
    private static String getOddUpperKey() {
        char[] chars = Security.getTk().split("\\-")[1].toCharArray();
        String evenUp = "";
        // E.g. "abcd" becomes "aBcD".
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 != 0) {
                evenUp += Character.toUpperCase(chars[i]);
            } else {
                evenUp += chars[i];
            }
        }
        return evenUp;
    }


    // Convert the entire key to uppercase
    private static String getUpperCaseKey() {
        char[] chars = Security.getTk().split("\\-")[1].toCharArray();
        String upperCase = "";
        // E.g. "abc1" becomes "ABC1"; digits and symbols are unchanged.
        for (char c: chars) {
            upperCase += Character.toUpperCase(c);
        }
        return upperCase;
    }

    // Replace the last two characters with their char codes in reverse order
    private static String getSwappedSuffixKey() {
        String key = Security.getTk().split("\\-")[1];
        // Needs at least two characters. E.g. "abcd" becomes "ab" + 100 + 99, i.e. "ab10099",
        // since 'd' is 100 and 'c' is 99.
        return key.substring(0, key.length() - 2) + (int) key.charAt(key.length() - 1) + (int) key.charAt(key.length() - 2);
    }

    // Encode the key in Base64 using UTF-8
    private static String getBase64Key() throws UnsupportedEncodingException {
        String key = Security.getTk().split("\\-")[1];
        // Base64.DEFAULT appends a line break, so that break becomes part of the HMAC key.
        return Base64.encodeToString(key.getBytes("UTF-8"), Base64.DEFAULT);
    }


    // Interleave characters from the start and end
    private static String getInterleavedKey() {
        char[] chars = Security.getTk().split("\\-")[1].toCharArray();
        String interleaved = "";
        int len = chars.length;
        // Pairs each character with its mirror, doubling the length: "abc" gives "acbbca".
        for (int i = 0; i < len; i++) {
            interleaved += chars[i];
            interleaved += chars[len - 1 - i];
        }
        return interleaved;
    }

    // Double each character in the key
    private static String getDoubledKey() throws UnsupportedEncodingException {
        char[] chars = Security.getTk().split("\\-")[1].toCharArray();
        StringBuilder doubled = new StringBuilder();
        // E.g. "ab" becomes "aabb".
        for (char c: chars) {
            doubled.append(c);
            doubled.append(c);
        }
        return doubled.toString();
    }

    // Use only the even-indexed characters of the key
    private static String getEvenIndexedKey() throws UnsupportedEncodingException {
        char[] chars = Security.getTk().split("\\-")[1].toCharArray();
        String evenIndexed = "";
        // E.g. "abcde" becomes "ace".
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
                evenIndexed += chars[i];
            }
        }
        return evenIndexed;
    }

    // URL-encode the key
    private static String getUrlEncodedKey() throws UnsupportedEncodingException {
        String key = Security.getTk().split("\\-")[1];
        // Form encoding: spaces become "+" and other reserved characters become percent escapes,
        // while letters and digits pass unchanged.
        return URLEncoder.encode(key, "utf-8");
    }

}
