/*
 * Decodes a candidate list passed as a raw char array. The header DWORDs give the count, the
 * selection and the shown page, and each offset DWORD locates one candidate string, which drawIME
 * later lists page by page.
 */
package com.evvevia.IntelliInput.NativeStructure;

import java.util.ArrayList;
import java.util.List;

/**
 * A CANDIDATELIST read from ImmGetCandidateListW. Each DWORD is two chars, low half first; the
 * offsets are bytes from the start and point at NUL-terminated UTF-16 strings.
 */
public class CandidateList {

    public final List<String> candidates = new ArrayList<>();
    public final int selection;
    public final int pageStart;
    public final int pageSize;

    public CandidateList(char[] data) {
        // DWORD indexes 2 to 5 hold count, selection, page start and page size, in the Windows
        // CANDIDATELIST order; the offsets begin at index 6.
        int count = dword(data, 2);
        selection = dword(data, 3);
        pageStart = dword(data, 4);
        pageSize = dword(data, 5);
        for (int i = 0; i < count; i++) {
            // Converts a byte offset to a char index: an offset of 40 is char 20.
            int start = dword(data, 6 + i) / 2;
            int end = start;
            // Stops at the NUL or at the array's end, so an unterminated string runs to the end of
            // data.
            while (end < data.length && data[end] != 0) {
                end++;
            }
            candidates.add(new String(data, start, end - start));
        }
    }

    private static int dword(char[] data, int index) {
        return data[2 * index] | data[2 * index + 1] << 16;
    }
}
