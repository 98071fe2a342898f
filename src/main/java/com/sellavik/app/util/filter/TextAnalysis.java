/*
 * Scans text against a prefix tree built by TreeGenerator, where each node maps single-character
 * strings to child nodes and a "^" key marks a complete word stored under "v". The public methods
 * skip null or whitespace-only text and pass the tree to private scanners that try every start
 * position. analysis collects every word found along each path, while replace and mark take only
 * the longest word per position from findMaxWord. replace and mark track in maxDoneIndex how far
 * the output already covers, so overlapping matches are merged rather than written twice.
 */
package com.sellavik.app.util.filter;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 基于{@link TreeGenerator}生成的屏蔽词组合，检索对应文本中包含的屏蔽词，分析文本并做相应的处理。
 *
 */
public class TextAnalysis {

    /**
     * <p>在文本中检索出屏蔽词。</p>
     * <p>
     * 只有与树中屏蔽词完整匹配的内容才会被检索出来，例如：<br>
     * 已知树中有两个检索词 ——“中国”和“中日友好”。<br>
     * 当字符内容为“中日关系代表中国属于属于中日关系代表中国属于人民”时，<br>
     * “中国”能匹配上，返回该检索词；<br>
     * “中日友好”不符合，因此不返回。
     * </p>
     *
     * @param text 被处理的字符内容
     * @return 被检索出来的词汇集
     */
    public Set<String> analysis(Map<String, Map> filterTree, String text) {
        // LinkedHashSet keeps words in the order first found and holds a word repeated in the text
        // only once; null or blank text yields this empty set.
        Set<String> wordSet = new LinkedHashSet<>();
        if (text != null && text.trim().length() > 0) {
            analysis(filterTree, text, wordSet);
        }
        return wordSet;
    }

    /**
     * 替换屏蔽词。
     *
     * @param text 被处理的字符内容
     * @param tip  替换字符，不传默认星号字符
     */
    public String replace(Map<String, Map> filterTree, String text, Character tip) {
        if (tip == null) {
            tip = '*';
        }
        // Null or whitespace-only text is returned as is; otherwise the output has the same length
        // as the input, with each matched character replaced by tip.
        if (text != null && text.trim().length() > 0) {
            StringBuffer sb = new StringBuffer("");
            replace(filterTree, text, 0, tip, sb);
            return sb.toString();
        } else {
            return text;
        }
    }


    /**
     * 标记屏蔽词。
     *
     * @param text 被处理的字符内容
     */
    public String mark(Map<String, Map> filterTree, String text, String keyWordPrefix, String keyWordSuffix) {
        if (text != null && text.trim().length() > 0) {
            StringBuffer sb = new StringBuffer("");
            mark(filterTree, text, 0, keyWordPrefix, keyWordSuffix, sb);
            return sb.toString();
        } else {
            return text;
        }
    }

    private void mark(Map<String, Map> filterTree, String text, int index, String keyWordPrefix, String keyWordSuffix, StringBuffer sb) {
        String subText = null;
        String findWord = null;
        int wordLen = 0;
        // maxDoneIndex is the first text index not yet written to sb; characters before it already
        // sit inside a marked span.
        int maxDoneIndex = 0;
        int len = text.length();

        for (; index < len; ++index) {
            subText = text.substring(index, index + 1);
            // Passing the substring keeps findMaxWord starting at its index 0; an empty result
            // means no word starts here.
            findWord = findMaxWord(filterTree, text.substring(index), 0, "");

            if (!"".equals(findWord)) {
                wordLen = findWord.length();
                if (index >= maxDoneIndex) {
                    sb.append(keyWordPrefix + findWord + keyWordSuffix);
                } else {
                    // A word starting inside the last marked span and reaching past it grows that
                    // span by inserting the extra characters before the suffix, which is still the
                    // tail of sb because indices inside a span append nothing: with words ab and
                    // bcd, text abcde gives [ab], then [abcd], then [abcd]e.
                    if (maxDoneIndex < index + wordLen) {
                        sb.insert(sb.length() - keyWordSuffix.length(), text.substring(maxDoneIndex, index + wordLen));
                    }
                }
                maxDoneIndex = Math.max(maxDoneIndex, index + wordLen);
            } else {
                if (index >= maxDoneIndex) {
                    sb.append(subText);
                }
            }
        }
    }

    /**
     * 从过滤树中找出以文本开头字符起匹配上的最长的屏蔽词。 <br>
     * 因为过滤树在生成时是以一个字符的规则配对的，例如 “中国人”，为 “中” 字符下边装了一个 “国” 字的Map，
     * 以此类推。<br>
     * 所以如果在检索的字符里能找到对应的所有字符，就视为一个可替换的字符串。<br>
     *
     * @param filterTree 过滤字库树
     * @param text       待检索的文本
     */
    private String findMaxWord(Map<String, Map> filterTree, String text, int index, String findWord) {
        // Each level consumes one character; a missing child ends the path and returns the best
        // word found so far, or the empty seed if none.
        Map<String, Map> curMap = filterTree.get(text.substring(index, index + 1));
        if (curMap != null) {
            Map<String, String> wordMap = curMap.get("^");
            if (wordMap != null) {
                // 找到更长的字符串，更换之
                if (findWord.length() < wordMap.get("v").length()) {
                    findWord = wordMap.get("v");
                }
            }

            // Descend only while text remains and the node has children besides the "^" end
            // marker, so with words ab and abc, text abcd returns abc.
            if (index + 1 < text.length() && (wordMap == null || curMap.size() > 1)) {
                findWord = findMaxWord(curMap, text, index + 1, findWord);
            }
        }

        return findWord;
    }


    /**
     * @param filterTree 过滤字库树
     * @param text       待检索的文本
     * @param wordSet    收集检索出的屏蔽词
     */
    private void analysis(Map<String, Map> filterTree, String text, Set<String> wordSet) {
        for (int i = 0; i < text.length(); ++i) {
            findWord(filterTree, text, i, wordSet);
        }
    }

    /**
     * 从过滤树中找出从当前位置开始匹配上的所有屏蔽词，并加入词汇集。 <br>
     * 因为过滤树在生成时是以一个字符的规则配对的，例如 “中国人”，为 “中” 字符下边装了一个 “国” 字的Map，
     * 以此类推。<br>
     *
     * @param filterTree 过滤字库树
     * @param text       待检索的文本
     * @param wordSet    收集检索出的屏蔽词
     */
    private void findWord(Map<String, Map> filterTree, String text, int index, Set<String> wordSet) {
        // Unlike findMaxWord, every word ending along the path is added, so words ab and abc in
        // text abc both go into the set.
        Map<String, Map> curMap = filterTree.get(text.substring(index, index + 1));

        if (curMap != null) {
            Map<String, String> wordMap = curMap.get("^");

            if (wordMap != null) {
                wordSet.add(wordMap.get("v"));
            }

            if (index + 1 < text.length() && (wordMap == null || curMap.size() > 1)) {
                findWord(curMap, text, index + 1, wordSet);
            }
        }
    }


    private void replace(Map<String, Map> filterTree, String text, int index, char tip, StringBuffer sb) {
        String subText = null;
        String findWord = null;
        int wordLen = 0;
        int maxDoneIndex = 0;
        int len = text.length();

        for (; index < len; ++index) {
            subText = text.substring(index, index + 1);
            findWord = findMaxWord(filterTree, text.substring(index), 0, "");

            if (!"".equals(findWord)) {
                int replaceLen = 0;
                wordLen = findWord.length();

                // Only the part of a word beyond maxDoneIndex is masked, so no character is masked
                // twice: with ab and bcd in abcde, index 0 appends two tips, index 1 two more for
                // cd, and e is copied.
                if (index < maxDoneIndex) {
                    if (index + wordLen > maxDoneIndex) {
                        replaceLen = index + wordLen - maxDoneIndex;
                    }
                } else {
                    replaceLen = wordLen;
                }

                while (replaceLen > 0) {
                    sb.append(tip);
                    --replaceLen;
                }

                maxDoneIndex = Math.max(maxDoneIndex, index + wordLen);
            } else {
                if (index >= maxDoneIndex) {
                    sb.append(subText);
                }
            }
        }
    }

}
