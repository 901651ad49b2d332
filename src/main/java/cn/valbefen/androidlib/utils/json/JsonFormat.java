/*
 * Pretty-prints a JSON string in one pass. format copies each character, breaking the line after
 * commas and opening brackets and before closing ones, and indents with getEmpty at the current
 * depth. isDoubleSerialBackslash decides where a quoted string ends, so commas and brackets inside
 * strings are copied untouched.
 */
package cn.valbefen.androidlib.utils.json;

public class JsonFormat {
    private static final String empty="  ";
    public static String format(String json) {
        try {
            char[] chars = json.toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            // Nesting depth: for {"a":1} it rises to 1 after the brace and falls back to 0 before
            // the closing brace, giving three output lines.
            int floor = 0;
            for (int i = 0;i < chars.length;i++) {
                if (chars[i] == '"') {
                    stringBuilder.append(chars[i]);
                    for (++i; i < chars.length;i++) {
                        // A quote ends the string only when an even number of backslashes precede
                        // it. In "a\\" the two backslashes pair up and the quote closes the
                        // string, while in \" the single backslash keeps it inside.
                        if (chars[i] == '"' && isDoubleSerialBackslash(chars, i - 1)) {
                            stringBuilder.append(chars[i]);
                            break;
                        }
                        stringBuilder.append(chars[i]);
                    }
                }
                else if (chars[i] == ',') {
                    stringBuilder.append(',');
                    stringBuilder.append('\n');
                    stringBuilder.append(getEmpty(floor));
                }
                else if (chars[i] == '{' || chars[i] == '[') {
                    floor ++;
                    stringBuilder.append(chars[i]);
                    stringBuilder.append('\n');
                    stringBuilder.append(getEmpty(floor));
                }
                else if (chars[i] == '}' || chars[i] == ']') {
                    floor --;
                    stringBuilder.append('\n');
                    stringBuilder.append(getEmpty(floor));
                    stringBuilder.append(chars[i]);
                }
                else {
                    stringBuilder.append(chars[i]);
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception was caught, such as a null input, which comes back
        // unchanged.
        return json;
    }
    private static String getEmpty(int floor) {
        StringBuilder stringBuilder = new StringBuilder();
        // Two spaces per level; a depth of zero or below yields an empty string.
        for (int i = 0; i < floor;i++) {
            stringBuilder.append(empty);
        }
        return stringBuilder.toString();
    }

    private static boolean isDoubleSerialBackslash(char[] chars, int index) {
        boolean flag = false;
        int backslashCount = 0;
        // The index check stops at the array start when the backslash run begins at index 0.
        while (index > -1 && chars[index] == '\\') {
            index --;
            backslashCount ++;
        }
        if (backslashCount % 2 == 0) {
            flag = true;
        }
        return flag;
    }
}
