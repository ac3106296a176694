/*
 * Provides glob-style text matching and path splitting. matchWildcard and hasWildcard are static
 * and share no state. splitPath depends on the instance's separator field. The matcher first
 * checks the literal run before the first '*' from the left and the literal run after the last '*'
 * from the right. It then places each starred middle segment at its leftmost fit in the text that
 * remains.
 */
package unnamed;

import java.io.File;

public final class PathPattern
{

    // Matches text against a pattern in which '*' stands for any run of characters and '?' for any single one.
    public static boolean matchWildcard(String pattern, String text, boolean caseSensitive)
    {
        char patternChars[] = pattern.toCharArray();
        char textChars[] = text.toCharArray();
        int patStart = 0;
        int patEnd = patternChars.length - 1;
        int textStart = 0;
        int textEnd = textChars.length - 1;
        boolean hasStar = false;
        for(int i = 0; i < patternChars.length; i++)
        {
            if(patternChars[i] != '*')
                continue;
            hasStar = true;
            break;
        }

        // Without a '*' the lengths must be equal and each position must match, with '?' matching
        // any one character; for example "a?c" matches "abc" but not "abcd".
        if(!hasStar)
        {
            if(patEnd != textEnd)
                return false;
            for(int i = 0; i <= patEnd; i++)
            {
                char c;
                if((c = patternChars[i]) == '?')
                    continue;
                if(caseSensitive && c != textChars[i])
                    return false;
                if(!caseSensitive && Character.toUpperCase(c) != Character.toUpperCase(textChars[i]))
                    return false;
            }

            return true;
        }
        // A pattern of length one that contains a star is exactly "*", which matches any text,
        // including empty text.
        if(patEnd == 0)
            return true;
        char c;
        // Consumes the literal head up to the first '*'.
        while((c = patternChars[patStart]) != '*' && textStart <= textEnd)
        {
            if(c != '?')
            {
                if(caseSensitive && c != textChars[textStart])
                    return false;
                if(!caseSensitive && Character.toUpperCase(c) != Character.toUpperCase(textChars[textStart]))
                    return false;
            }
            patStart++;
            textStart++;
        }
        // When the text runs out, only stars may remain in the pattern, so "ab*" matches "ab" but
        // "ab*c" does not.
        if(textStart > textEnd)
        {
            for(int i = patStart; i <= patEnd; i++)
                if(patternChars[i] != '*')
                    return false;

            return true;
        }
        // Consumes the literal tail from the right, shrinking both ends until the last '*'.
        for(; (c = patternChars[patEnd]) != '*' && textStart <= textEnd; textEnd--)
        {
            if(c != '?')
            {
                if(caseSensitive && c != textChars[textEnd])
                    return false;
                if(!caseSensitive && Character.toUpperCase(c) != Character.toUpperCase(textChars[textEnd]))
                    return false;
            }
            patEnd--;
        }

        if(textStart > textEnd)
        {
            for(int i = patStart; i <= patEnd; i++)
                if(patternChars[i] != '*')
                    return false;

            return true;
        }
        // Here patEnd points at a '*', so the search below always finds a next star. Example:
        // "*b*d*" against "abcd" places "b" at offset 1 and "d" at text index 3, and then patStart
        // meets patEnd.
        for(; patStart != patEnd && textStart <= textEnd;)
        {
            int nextStar = -1;
            for(int i = patStart + 1; i <= patEnd; i++)
            {
                if(patternChars[i] != '*')
                    continue;
                nextStar = i;
                break;
            }

            // Adjacent stars are collapsed into one.
            if(nextStar == patStart + 1)
            {
                patStart++;
                continue;
            }
            int segLen = nextStar - patStart - 1;
            int remaining = textEnd - textStart + 1;
            int matchAt = -1;
            int offset = 0;
            nextOffset:
            do
            {
                // Offsets beyond remaining minus segLen would run the segment past the end of the
                // text, so the search stops there without a match.
                if(offset > remaining - segLen)
                    break;
                for(int n = 0; n < segLen; n++)
                {
                    char segChar;
                    if((segChar = patternChars[patStart + n + 1]) == '?')
                        continue;
                    if(caseSensitive && segChar != textChars[textStart + offset + n])
                    {
                        offset++;
                        continue nextOffset;
                    }
                    if(!caseSensitive && Character.toUpperCase(segChar) != Character.toUpperCase(textChars[textStart + offset + n]))
                    {
                        offset++;
                        continue nextOffset;
                    }
                }

                matchAt = textStart + offset;
                break;
            } while(true);
            // A middle segment that fits nowhere in the remaining text makes the whole match fail.
            if(matchAt == -1)
                return false;
            patStart = nextStar;
            textStart = matchAt + segLen;
        }

        // Any pattern left over after the text is used up must consist only of stars.
        for(int i = patStart; i <= patEnd; i++)
            if(patternChars[i] != '*')
                return false;

        return true;
    }

    /**
     * Counts the segments first so the array can be sized exactly, then fills it. Runs of
     * separators and leading or trailing separators produce no empty entries, so "/a//b/" with '/'
     * gives ["a", "b"].
     */
    public String[] splitPath(String path)
    {
        String prefix = null;
        String sep = separator;
        char separatorChar = File.separatorChar;
        // Only the first character of separator is used; a null separator falls back to the
        // platform separator.
        if(sep != null)
            separatorChar = sep.charAt(0);
        // When PathUtils reports a prefix, it is split off and stored at index 0, and only the
        // rest of the path is segmented.
        if(PathUtils.hasPrefix(path))
        {
            String parts[];
            prefix = (parts = PathUtils.splitPrefix(path, separatorChar))[0];
            path = parts[1];
        }
        int start = 0;
        int length = path.length();
        int count = 0;
        for(int i = 0; i < length; i++)
        {
            if(path.charAt(i) != separatorChar)
                continue;
            if(i != start)
                count++;
            start = i + 1;
        }

        if(length != start)
            count++;
        String result[] = new String[count + (prefix != null ? 1 : 0)];
        int index = 0;
        if(prefix != null)
        {
            result[0] = prefix;
            index = 1;
        }
        start = 0;
        for(int i = 0; i < length; i++)
        {
            if(path.charAt(i) != separatorChar)
                continue;
            if(i != start)
            {
                String segment = path.substring(start, i);
                result[index++] = segment;
            }
            start = i + 1;
        }

        // A final segment with no separator after it is added here, which is why the count loop
        // adds one in the same case.
        if(length != start)
            result[index] = path.substring(start);
        return result;
    }

    public static boolean hasWildcard(String s)
    {
        return s.indexOf('*') != -1 || s.indexOf('?') != -1;
    }

    /**
     * Separator used by splitPath; only its first character matters.
     */
    public String separator;
}
