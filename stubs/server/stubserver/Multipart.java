// Stand-in for the app's API server (not the real one): multipart/form-data body parsing.
package stubserver;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Splits a multipart/form-data body into its parts. */
class Multipart {
    static class Part {
        String name, filename, contentType;
        byte[] data;

        /** The part as text, in the charset its Content-Type names (UTF-8 when none). */
        String text() {
            Charset cs = StandardCharsets.UTF_8;
            String cp = param(contentType, "charset");
            if (cp != null) {
                try { cs = Charset.forName(cp); } catch (RuntimeException ignored) { }
            }
            return new String(data, cs);
        }
    }

    /** Value of a `key=value` parameter inside a header value such as Content-Type or Content-Disposition. */
    static String param(String header, String key) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            int eq = piece.indexOf('=');
            if (eq < 0 || !piece.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = piece.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    static List<Part> parse(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<Part>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;  // closing delimiter
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;  // the CRLF before the delimiter belongs to the delimiter
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            Part p = new Part();
            int i = start;
            while (i < end) {  // header lines up to the empty line
                int eol = skipLine(body, i);
                String line = new String(body, i, eol - i, StandardCharsets.UTF_8).trim();
                i = eol;
                if (line.isEmpty()) break;
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT), value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    p.name = param(value, "name");
                    p.filename = param(value, "filename");
                } else if (key.equals("content-type")) {
                    p.contentType = value;
                }
            }
            p.data = new byte[Math.max(0, end - i)];
            System.arraycopy(body, i, p.data, 0, p.data.length);
            if (p.name != null) parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static int skipLine(byte[] b, int i) {
        while (i < b.length && b[i] != '\n') i++;
        return Math.min(b.length, i + 1);
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = from; i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
