/*
 * Builds a nested HashMap prefix tree one character per level: each single-character key leads to
 * a child map, and the "^" key at a word's last node holds a map with the word under "v" and its
 * length under "l". Words sharing a prefix share nodes.
 */
package com.sellavik.app.util.filter;

import java.util.HashMap;
import java.util.Map;

/**
 * 以“前缀树”的形式生成 Map 结构的屏蔽词数据。
 *
 */
public class TreeGenerator {

    /**
     * <p>向过滤树中逐字添加一个屏蔽词。</p>
     *
     * @param filterTree 过滤树
     * @param word       屏蔽词
     */
    public static void addWord2Tree(Map<String, Map> filterTree, String word) {
        addWord2Tree(filterTree, word, 0);
    }

    private static Map<String, Map> addWord2Tree(Map<String, Map> curMap, String word, int index) {
        // Adding the same word again overwrites its "^" entry; an empty word marks the root
        // itself.
        if (index == word.length()) {
            curMap.put("^", generateWordMap(word));
            return curMap;
        }

        Map<String, Map> nextMap = null;
        String subText = word.substring(index, index + 1);

        // Reusing an existing child keeps the words already stored below it intact.
        Map childMap = curMap.get(subText);
        if (childMap != null) {
            nextMap = addWord2Tree(childMap, word, index + 1);
        } else {
            nextMap = addWord2Tree(new HashMap(), word, index + 1);
        }
        curMap.put(subText, nextMap);

        return curMap;
    }


    /************************************************* Private *************************************************/


    /**
     * 生成关键词的 map 对象。
     */
    private static Map<String, Object> generateWordMap(String word) {
        Map<String, Object> wordMap = new HashMap<>();
        wordMap.put("v", word); // value
        wordMap.put("l", word.length()); // length
        return wordMap;
    }
}
