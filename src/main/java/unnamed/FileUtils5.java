/*
 * Holds two groups of static helpers. The first picks a free local path for a download:
 * chooseFilePath shortens and filters the hinted name and asks DownloadStorage to prepare the
 * destination. buildUniqueName then settles the extension through getExtension and
 * getExtensionForMime, and uniqueFileName probes the disk with the shared Random. The second
 * validates a selection string: parseExpression runs Tokenizer over it and drives the recursive
 * parseList and parseComparison. These throw IllegalArgumentException on the first mismatch and
 * return nothing on success.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Random;
import java.util.Set;

public class FileUtils5 {
    /**
     * Shared by every uniqueFileName call and seeded once, when the class loads, from SystemClock
     * uptime.
     */
    public static Random random;

    /**
     * Reads one token ahead: the constructor loads the first token, getTokenType reports it and
     * nextToken advances. Codes: 1 and 2 are parentheses, 3, 7 and 8 are fixed short words, 4 is a
     * name from keywords, 5 is an operator, 6 is a '?' or quoted literal, and 9 is the end of
     * input.
     */
    public static class Tokenizer {
        public final char[] chars;
        public final Set<String> keywords;
        public int pos = 0;
        public final String text;
        public int tokenType = 0;

        public Tokenizer(String text, Set<String> keywords) {
            this.text = text;
            this.keywords = keywords;
            this.chars = new char[text.length()];
            text.getChars(0, this.chars.length, this.chars, 0);
            nextToken();
        }

        public static boolean isIdentStart(char c) {
            return c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
        }

        public static boolean isIdentPart(char c) {
            return c == '_' || ((c >= 'A' && c <= 'Z') || ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')));
        }

        public int getTokenType() {
            return this.tokenType;
        }

        /**
         * Only the space character is skipped, so a tab or newline reaches the last branch and
         * throws. At the end of input the type stays 9 on every later call.
         */
        public void nextToken() {
            while (this.pos < this.chars.length && this.chars[this.pos] == ' ') {
                this.pos++;
            }
            if (this.pos == this.chars.length) {
                this.tokenType = 9;
            } else if (this.chars[this.pos] == '(') {
                this.tokenType = 1;
                this.pos++;
            } else if (this.chars[this.pos] == ')') {
                this.tokenType = 2;
                this.pos++;
            } else if (this.chars[this.pos] == '?') {
                this.tokenType = 6;
                this.pos++;
            } else if (this.chars[this.pos] == '=') {
                this.tokenType = 5;
                this.pos++;
                if (this.pos < this.chars.length && this.chars[this.pos] == '=') {
                    this.pos++;
                }
            } else if (this.chars[this.pos] == '>') {
                this.tokenType = 5;
                this.pos++;
                if (this.pos < this.chars.length && this.chars[this.pos] == '=') {
                    this.pos++;
                }
            } else if (this.chars[this.pos] == '<') {
                this.tokenType = 5;
                this.pos++;
                if (this.pos < this.chars.length && (this.chars[this.pos] == '=' || this.chars[this.pos] == '>')) {
                    this.pos++;
                }
            } else if (this.chars[this.pos] == '!') {
                this.tokenType = 5;
                this.pos++;
                if (this.pos >= this.chars.length || this.chars[this.pos] != '=') {
                    throw new IllegalArgumentException(StringDecoder.decode("P5Fw66ZgNxxuUxkp5WuQOeNLCri/ercG5JRK7D8VPgk"));
                }
                this.pos++;
            } else if (isIdentStart(this.chars[this.pos])) {
                int start = this.pos;
                do {
                    this.pos++;
                } while (this.pos < this.chars.length && isIdentPart(this.chars[this.pos]));
                String word = this.text.substring(start, this.pos);
                // A word of at most four chars is first matched against four fixed words (types 7,
                // 3, 3, 8) and returns without a keywords lookup. Any other word must be in
                // keywords or it throws.
                if (this.pos - start <= 4) {
                    if (word.equals(StringDecoder.decode("zBlD0cEUlZF5XNlRWpIg4w"))) {
                        this.tokenType = 7;
                        return;
                    } else if (word.equals(StringDecoder.decode("2vNYaE2vf+7+geAvGG1C0A")) || word.equals(StringDecoder.decode("ga1B6dQ7lxtqJISXKpGM2Q"))) {
                        this.tokenType = 3;
                        return;
                    } else if (word.equals(StringDecoder.decode("8kq/ezc8DQaVKaG8Pp4cCg"))) {
                        this.tokenType = 8;
                        return;
                    }
                }
                if (this.keywords.contains(word)) {
                    this.tokenType = 4;
                } else {
                    throw new IllegalArgumentException(StringDecoder.decode("MAb5SratXsdAMXCzSzmJW19Ttg1v9j2wOLwT3T7R+jo"));
                }
            } else if (this.chars[this.pos] == '\'') {
                // a doubled quote inside the literal is skipped as an escaped quote
                do {
                    // Stops on the closing quote or at the end of input. Example: 'it''s' skips
                    // the inner pair and stops on the last quote, which the increment after the
                    // loop steps over. Input like 'abc ends with pos equal to the length and
                    // throws.
                    this.pos++;
                    if (this.pos >= this.chars.length) {
                        break;
                    } else if (this.chars[this.pos] == '\'') {
                        if (this.pos + 1 >= this.chars.length || this.chars[this.pos + 1] != '\'') {
                            break;
                        }
                        this.pos++;
                    }
                } while (this.pos < this.chars.length);
                if (this.pos == this.chars.length) {
                    throw new IllegalArgumentException(StringDecoder.decode("CNvQSj0TG7Xas6aOhKj7zpIqwgx39sP42r9TKp0pzrs"));
                }
                this.pos++;
                this.tokenType = 6;
            } else {
                throw new IllegalArgumentException("illegal character: " + this.chars[this.pos]);
            }
        }
    }

    static {
        random = new Random(SystemClock.uptimeMillis());
    }

    /**
     * Used as is unless the file exists or forceSuffix forces a suffix. Otherwise it tries
     * prefix+number+suffix. The number grows by a random step of 1..maxStep, and maxStep grows
     * tenfold after every nine tries. With maxStep = 1 every step is 1, so 1..9 are tried first.
     * After 81 misses it throws with status 492.
     */
    public static String uniqueFileName(int destination, String basePath, String extension, boolean forceSuffix) throws HttpStatusException {
        String path = basePath + extension;
        if (new File(path).exists() || forceSuffix) {
            String prefix = basePath + StringDecoder.decode("vFy/9lBjwfmZ+v6lQIg0dA");
            int number = 1;
            // maxStep runs 1, 10, ..., 10^8, giving nine rounds of nine tries. After round one,
            // number is 10, and round two adds 1 to 10 per try.
            for (int maxStep = 1; maxStep < 1000000000; maxStep *= 10) {
                int tries = 0;
                while (tries < 9) {
                    path = prefix + number + extension;
                    if (!new File(path).exists()) {
                        return path;
                    }
                    tries++;
                    number += random.nextInt(maxStep) + 1;
                }
            }
            throw new HttpStatusException(492, StringDecoder.decode("KpcmH1CsX7xwzYbLAV0yA4w+qV3BZrX20H+D7HuwgpWuCJ1kJCblsbBaHrdh6eurgt1e4BDldR01gxGUq0DaXA+6bSJXmtLj+H0RI96hREo"));
        }
        return path;
    }

    public static String chooseFilePath(Context context, String url, String hint, String contentDisposition, String contentLocation, String mimeType, int destination, long contentLength, DownloadStorage downloadStorage) throws HttpStatusException {
        File file = new File(hint);
        String name = file.getName();
        // A name over 70 chars keeps its first 70 chars plus the extension of the full name. For
        // example, an 80-char name ending in .txt becomes 70 chars followed by .txt.
        if (name.length() > 70) {
            int dotIndex = name.lastIndexOf('.');
            String extension = dotIndex >= 0 ? name.substring(dotIndex) : "";
            name = name.substring(0, 70) + extension;
        }
        // The first decoded pattern is removed as a regular expression and the second as literal
        // text.
        String safeName = name.replaceAll(StringDecoder.decode("3txJSyWeNsijhx+yeJKdRQ"), "").replace(StringDecoder.decode("PJICRBziVzJ/5L0Nyh73SQ"), "");
        String fullPath = file.getParent() + StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg") + safeName;
        // The path gets a decoded prefix unless it already has one, and Uri.parse(...).getPath()
        // then keeps only its path part.
        if (!fullPath.startsWith(StringDecoder.decode("4cudNH92scXIlo0TZDKJ3A"))) {
            fullPath = StringDecoder.decode("G8wNg2RoE7ZEWrOfGlNm1Q") + fullPath;
        }
        String path = Uri.parse(fullPath).getPath();
        downloadStorage.prepareDestination(destination, path, contentLength);
        String uniqueName = buildUniqueName(path, mimeType, destination, null);
        if (PathUtils.matchesMarker(mimeType)) {
            uniqueName = PathUtils.trimLastSegment(uniqueName);
        }
        return uniqueName;
    }

    /**
     * Keeps the name's own extension, dot included, unless mimeType is given and that extension
     * maps to an unknown or different MIME type, compared ignoring case. Example: photo.jpg with
     * image/png maps jpg to image/jpeg, so the png extension is used, or the own one if png has no
     * mapping.
     */
    public static String getExtension(String mimeType, int destination, String fileName, int index) {
        String extension = null;
        if (mimeType != null) {
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(index + 1));
            if (mimeTypeFromExtension == null || !mimeTypeFromExtension.equalsIgnoreCase(mimeType)) {
                extension = getExtensionForMime(mimeType, false);
            }
        }
        if (extension == null) {
            return fileName.substring(index);
        }
        return extension;
    }

    public static String buildUniqueName(String oldFileName, String mimeType, int destination, File file) throws HttpStatusException {
        boolean noExtension;
        String extension;
        int lastIndexOf = oldFileName.lastIndexOf('.');
        // A dot counts only after the last '/', so dir.v2/file has no extension.
        if (lastIndexOf < 0 || lastIndexOf < oldFileName.lastIndexOf('/')) {
            noExtension = true;
        } else {
            noExtension = false;
        }
        String newFileName;
        // Destination 4 keeps the existing extension, or none, and ignores mimeType. Other
        // destinations derive it from mimeType, using defaults when the name has none.
        if (destination == 4) {
            if (noExtension) {
                extension = "";
            } else {
                newFileName = oldFileName.substring(lastIndexOf);
                oldFileName = oldFileName.substring(0, lastIndexOf);
                extension = newFileName;
            }
        } else if (noExtension) {
            extension = getExtensionForMime(mimeType, true);
        } else {
            extension = getExtension(mimeType, destination, oldFileName, lastIndexOf);
            oldFileName = oldFileName.substring(0, lastIndexOf);
        }
        newFileName = oldFileName + extension;
        // When the whole name equals one decoded name, ignoring case, it is never used bare and
        // always gets a number.
        boolean forceSuffix = StringDecoder.decode("NT7IAbU8s4+P8tovCewCzA").equalsIgnoreCase(newFileName);
        String basePath;
        if (file != null) {
            basePath = file.getPath() + File.separator + oldFileName;
        } else {
            basePath = oldFileName;
        }
        return uniqueFileName(destination, basePath, extension, forceSuffix);
    }

    /**
     * With useDefaults false this can return null. With useDefaults true a decoded fallback
     * extension is returned instead.
     */
    public static String getExtensionForMime(String mimeType, boolean useDefaults) {
        String extension = null;
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                extension = StringDecoder.decode("Uo8alPP0COVmfvr4UCpMPA") + extension;
            }
        }
        if (extension != null) {
            return extension;
        }
        // An unmapped type outside the decoded prefix family gets one default. One exact type gets
        // its own extension even with useDefaults false, and the rest of the family gets a second
        // default.
        if (mimeType == null || !mimeType.toLowerCase().startsWith(StringDecoder.decode("kK1xKKb+/Hk/DoFNwSy4IQ"))) {
            return !useDefaults ? extension : StringDecoder.decode("CTr2aZLpCRRFyO4bzqezNA");
        }
        if (mimeType.equalsIgnoreCase(StringDecoder.decode("BNMSmVjs21lB9yVrTQLugg"))) {
            return StringDecoder.decode("IbBQePTEsvb3AVhuqhzokw");
        }
        return !useDefaults ? extension : StringDecoder.decode("gjk/xP5shqF6g8xgzcxtyQ");
    }

    /**
     * Null or empty input is accepted unparsed. After parseList the current token must be 9, so a
     * trailing token such as a stray ')' throws.
     */
    public static void parseExpression(String selection, Set<String> keywords) {
        if (selection != null && !selection.isEmpty()) {
            Tokenizer tokenizer = new Tokenizer(selection, keywords);
            try {
                parseList(tokenizer);
                if (tokenizer.getTokenType() != 9) {
                    throw new IllegalArgumentException(StringDecoder.decode("YFd2oOBNwgn+174wqx4olA"));
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
    }

    /**
     * Parses items joined by type-3 tokens, where each item is a parenthesised list, parsed
     * recursively, or a comparison. Example types 1,4,5,6,3,4,7,8,2: '(' opens, a 4-5-6
     * comparison, a 3 joins, a 4-7-8 comparison, then ')' closes.
     */
    public static void parseList(Tokenizer tokenizer) {
        while (true) {
            if (tokenizer.getTokenType() == 1) {
                tokenizer.nextToken();
                parseList(tokenizer);
                if (tokenizer.getTokenType() != 2) {
                    throw new IllegalArgumentException(StringDecoder.decode("+4FnTZ/eGj1Pa2VJDUobAf/jowOEoBCwNwkoq9GccoC9jk6LbpUMJjFO3xeJkDXO"));
                }
                tokenizer.nextToken();
            } else {
                parseComparison(tokenizer);
            }
            if (tokenizer.getTokenType() != 3) {
                return;
            }
            tokenizer.nextToken();
        }
    }

    /**
     * replaceFirst treats its first argument as a regex. The rewritten path passes if it starts
     * with the download cache directory, file or the external storage directory, compared as plain
     * string prefixes.
     */
    public static boolean isPathInAllowedRoots(String path, File file) {
        path = path.replaceFirst(StringDecoder.decode("1GizIdg5r00O4C5rLb+fwQ"), StringDecoder.decode("f8lk8hKjEzxZ1NYR4jqobg"));
        return path.startsWith(Environment.getDownloadCacheDirectory().toString()) || path.startsWith(file.toString()) || path.startsWith(Environment.getExternalStorageDirectory().toString());
    }

    /**
     * Accepts only a name (4) followed by an operator (5) and a value (6), or a name followed by
     * the fixed words of types 7 then 8.
     */
    public static void parseComparison(Tokenizer tokenizer) {
        if (tokenizer.getTokenType() != 4) {
            throw new IllegalArgumentException(StringDecoder.decode("UjqM8UHBx8awULYDELWXsAg3PQmad/+6EX6WC/X2STkUjN76SMUsWaxvT3O2mUGs"));
        }
        tokenizer.nextToken();
        if (tokenizer.getTokenType() == 5) {
            tokenizer.nextToken();
            if (tokenizer.getTokenType() != 6) {
                throw new IllegalArgumentException(StringDecoder.decode("UjqM8UHBx8awULYDELWXsJKZgXfalLzCEUaHANKYNuHbpgETvpaTsjBws/cdS3RM"));
            }
            tokenizer.nextToken();
            return;
        }
        if (tokenizer.getTokenType() != 7) {
            throw new IllegalArgumentException(StringDecoder.decode("zeUbKsr9prb09O4omhfh5f5QcvuRGsgj/rpQayaJ8cM"));
        }
        tokenizer.nextToken();
        if (tokenizer.getTokenType() != 8) {
            throw new IllegalArgumentException(StringDecoder.decode("UjqM8UHBx8awULYDELWXsHJyYab3rKysEYDWEIPrv9E"));
        }
        tokenizer.nextToken();
    }
}
