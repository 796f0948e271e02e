/*
 * Mutable read position over the input text, shared by the parser classes as they consume
 * characters.
 */
package app.math.expression.parser;

import android.support.annotation.Nullable;

public class ParseCursor {
    public String text;
    public int position = 0;

    public ParseCursor(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return position < text.length();
    }

    public void skipWhitespace() {
        while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
            position++;
        }
    }

    /**
     * Callers advance only after peek returned a character; hasNext and peek treat any position at
     * or past the end as exhausted.
     */
    public void advance() {
        position += 1;
    }

    public String describe() {
        return text + ", at index " + position;
    }

    @Nullable
    public Character peek() {
        if (hasNext()) {
            return text.charAt(position);
        } else {
            return null;
        }
    }
}
