package com.sellavik.app.util.filter;

import android.content.Context;

import com.sellavik.app.R;
import com.sellavik.app.util.Utils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sensitive-word filter: builds the word tree ({@link TreeGenerator}) from the word list
 * R.array.utils_filter_words and finds the listed words in a text ({@link TextAnalysis}).
 */
public class FinderUtil {

    private static final TextAnalysis ANALYSIS = new TextAnalysis();
    private static volatile Map<String, Map> filterTree;

    private FinderUtil() {
    }

    /**
     * (Re)builds the word tree from the word list. Blank entries are skipped and entries are
     * trimmed.
     */
    public static void initialize(Context context) {
        String[] words = context.getResources().getStringArray(R.array.utils_filter_words);
        Map<String, Map> tree = new HashMap<>();
        for (String word : words) {
            if (word == null) continue;
            word = word.trim();
            if (word.length() > 0) {
                TreeGenerator.addWord2Tree(tree, word);
            }
        }
        filterTree = tree;
    }

    /**
     * The listed words found in text, in order of first appearance; every word that occurs is
     * reported, overlapping ones too. Empty (never null) when there are none or text is null or
     * blank. Builds the tree from the application context if initialize has not run yet.
     */
    public static Set<String> find(String text) {
        Map<String, Map> tree = filterTree;
        if (tree == null) {
            Context context = Utils.getApp();
            if (context == null) return new LinkedHashSet<>();
            initialize(context);
            tree = filterTree;
        }
        return ANALYSIS.analysis(tree, text);
    }
}
