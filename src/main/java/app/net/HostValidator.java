/*
 * Returns the input unchanged if it is an IPv4 address, an IPv6-shaped address or a host name of
 * two or more labels, with an optional prefix length, and returns null otherwise. The checks run
 * in order: length and character range, splitting off the prefix, IPv4, IPv6, prefix bounds, then
 * the label rules.
 */
package app.net;


import java.util.List;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class HostValidator {
    /**
     * Returns the input if it is an IPv4 or IPv6 address (optionally with a prefix length)
     * or a host name, otherwise null.
     */
    public static String validate(String text, boolean allowPrefix) {
        if (text == null) {
            return null;
        }
        int length = text.length();
        // Accepts 1 to 253 characters.
        if (!(1 <= length && length < 254)) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Only characters from '!' (33) to '~' (126) pass, so any space, control character or
            // non-ASCII character rejects the whole input.
            if ('!' > ch || ch >= 127) {
                return null;
            }
        }
        List parts = StringsKt.split(text, new char[]{}, false, 0);
        // A second piece is the prefix length and is allowed only when allowPrefix is true; three
        // or more pieces always fail.
        if (parts.size() > 2 || (parts.size() == 2 && !allowPrefix)) {
            return null;
        }
        String host = (String) parts.get(0);

        List octets = StringsKt.split(host, new char[]{}, false, 0);
        boolean isIpv4 = false;
        if (octets.size() == 4) {
            isIpv4 = true;
            for (Object item : octets) {
                String octet = (String) item;
                Pattern pattern = Pattern.compile("");
                boolean valid = false;
                if (pattern.matcher(octet).matches()) {
                    Integer value = StringsKt.toIntOrNull(octet);
                    // A piece that does not parse becomes 256 and fails the limit, so 300 fails
                    // and 255 passes.
                    valid = (value != null ? value.intValue() : 256) <= 255;
                }
                if (!valid) {
                    isIpv4 = false;
                    break;
                }
            }
        }

        boolean isIpv6 = false;
        // The IPv6 test checks shape, not a full parse: at most 45 characters, only hex digits,
        // colons and dots, two to seven colons, and no ":::". For example, "::1" has two colons
        // and passes, while "1:2" has one and fails.
        if (StringsKt.contains(host, ':', false) && host.length() <= 45) {
            boolean allowedChars = true;
            for (int i = 0; i < host.length(); i++) {
                if (!StringsKt.contains("0123456789abcdefABCDEF:.", host.charAt(i), false)) {
                    allowedChars = false;
                    break;
                }
            }
            if (allowedChars) {
                int colons = 0;
                for (int i = 0; i < host.length(); i++) {
                    if (host.charAt(i) == ':') {
                        colons++;
                    }
                }
                if (2 <= colons && colons < 8 && !StringsKt.contains(host, ":::", false)) {
                    isIpv6 = true;
                }
            }
        }

        if (parts.size() == 2) {
            String prefix = (String) parts.get(1);
            Pattern pattern = Pattern.compile("");
            if (!pattern.matcher(prefix).matches()) {
                return null;
            }
            Integer prefixLength = StringsKt.toIntOrNull(prefix);
            if (prefixLength == null) {
                return null;
            }
            // A prefix is allowed only on an address, up to 32 for IPv4 and 128 for IPv6, so 33
            // fails for IPv4 but passes for IPv6.
            if ((!isIpv4 && !isIpv6) || prefixLength.intValue() > (isIpv6 ? 128 : 32)) {
                return null;
            }
        }

        if (isIpv4 || isIpv6) {
            // The original text comes back, prefix included.
            return text;
        }
        if (parts.size() != 1) {
            return null;
        }
        // One trailing dot is dropped before splitting, and at least two labels must remain.
        List labels = StringsKt.split(StringsKt.removeSuffix(host, "."), new char[]{}, false, 0);
        if (labels.size() < 2) {
            return null;
        }
        for (Object item : labels) {
            String label = (String) item;
            int labelLength = label.length();
            boolean valid = false;
            // Each label must be 1 to 63 characters long and must match the label pattern.
            if (1 <= labelLength && labelLength < 64) {
                Pattern pattern = Pattern.compile("");
                valid = pattern.matcher(label).matches()
                        && (label.length() < 32 || StringsKt.startsWith(label, "", false));
            }
            if (!valid) {
                return null;
            }
        }
        // an all-digit last label is not a valid host name
        CharSequence lastLabel = (CharSequence) CollectionsKt.last(labels);
        boolean allDigits = true;
        for (int i = 0; i < lastLabel.length(); i++) {
            if (!Character.isDigit(lastLabel.charAt(i))) {
                allDigits = false;
                break;
            }
        }
        if (allDigits) {
            return null;
        }
        return text;
    }
}
