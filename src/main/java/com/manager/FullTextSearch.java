package com.manager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keywords for searching posts with Firestore's whereArrayContains. A post stores every distinct
 * piece of its text (user name, MBTI in both cases and content, run together) up to
 * MAX_KEYWORD_LENGTH characters long, so any piece of that length or shorter finds it.
 * A 250-character text gives at most 2,455 keywords, well under Firestore's 40,000 index entries
 * per document.
 */
public class FullTextSearch {

    public static final int MAX_KEYWORD_LENGTH = 10;

    public static List<String> generateKeywords(String text) {
        Set<String> keywordSet = new LinkedHashSet<>();
        if (text == null) return new ArrayList<>();

        for (int start = 0; start < text.length(); start++) {
            int end = Math.min(text.length(), start + MAX_KEYWORD_LENGTH);
            for (int i = start + 1; i <= end; i++) {
                // Pieces that start or end with white space repeat a trimmed piece, so they are
                // kept only in their trimmed form.
                String keyword = text.substring(start, i).trim();
                if (!keyword.isEmpty()) keywordSet.add(keyword);
            }
        }
        return new ArrayList<>(keywordSet);
    }

    /**
     * The keyword a search query is looked up with: the trimmed query, cut to the keyword length.
     * A longer query still has to be checked against the whole text of each result.
     */
    public static String getSearchKeyword(String query) {
        String keyword = query.trim();
        if (keyword.length() > MAX_KEYWORD_LENGTH) keyword = keyword.substring(0, MAX_KEYWORD_LENGTH).trim();
        return keyword;
    }
}
