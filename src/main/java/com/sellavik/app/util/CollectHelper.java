/*
 * Keeps a singleton map from user id strings to the millisecond time each user was marked as
 * collected. The map is persisted via SPUtils under "collect_map" as the string from
 * ParseUtil.comm2Str. put changes the map and rewrites the stored string at once, and get returns
 * the in-memory map or reloads it from that string. sort uses get to split a Consult list into
 * collected users, newest mark first, followed by the rest in their input order.
 */
package com.sellavik.app.util;

import com.sellavik.app.module.bean.Consult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectHelper {
    private static CollectHelper instance;

    private Map<String, String> collectMap;


    private CollectHelper() {

    }


    public static CollectHelper getInstance() {
        synchronized (CollectHelper.class) {
            if (null == instance) {
                instance = new CollectHelper();
            }
        }

        return instance;
    }


    public void put(int userId, boolean isCollect) {
        // When the in-memory map is null or empty, a new HashMap replaces it before the change;
        // the stored string is then overwritten with this map's contents.
        if (EmptyUtils.isEmpty(collectMap)) {
            collectMap = new HashMap<>();
        }


        if (!isCollect) {
            collectMap.remove(String.valueOf(userId));
        } else {
            collectMap.put(String.valueOf(userId), String.valueOf(System.currentTimeMillis()));
        }

        SPUtils.getInstance().put("collect_map", ParseUtil.comm2Str(collectMap));

    }


    public Map<String, String> get() {
        // Once loaded, the live map instance itself is returned, so a caller that changes the
        // result changes the shared state. An empty stored string or an empty parse result yields
        // a fresh, unshared HashMap.
        if (EmptyUtils.isNotEmpty(collectMap)) {
            LogUtils.e("tag", "collectMap--------->" + ParseUtil.comm2Str(collectMap));
            return collectMap;
        }

        String collectMapStr = SPUtils.getInstance().getString("collect_map", "");
        if (EmptyUtils.isEmpty(collectMapStr)) {
            return new HashMap<>();
        } else {
            collectMap = ParseUtil.str2Bean(collectMapStr, Map.class);
            if (EmptyUtils.isEmpty(collectMap)) {
                return new HashMap<>();
            } else {
                LogUtils.e("tag", "collectMap--------->" + ParseUtil.comm2Str(collectMap));
                return collectMap;
            }
        }

    }

    /**
     * 将喜欢的和其他区分开来
     *
     * @param consultationData
     */
    public List<Consult> sort(List<Consult> consultationData) {
        // A null or empty input is returned as is. With no collected ids, the result is a copy of
        // the input and the items' collect flags are left unchanged.
        if (EmptyUtils.isEmpty(consultationData)) return consultationData;

        List<Consult> list = new ArrayList<>();

        Map<String, String> collectMap = get();

        if (EmptyUtils.isEmpty(collectMap)) {
            list.addAll(consultationData);
            return list;
        }

        List<Consult> collect = new ArrayList<>();
        List<Consult> notCollect = new ArrayList<>();
        for (Consult data : consultationData) {
            boolean isCollect = false;
            long userId = data.getUserId();
            long collectTime = 0;
            for (Map.Entry<String, String> entry : collectMap.entrySet()) {
                // Entries with an empty time are skipped, and a matching time must parse as a
                // long. Each Consult's collect flag and time are written back onto the item
                // itself.
                if (EmptyUtils.isNotEmpty(entry.getValue()) && entry.getKey().equals(String.valueOf(userId))) {
                    isCollect = true;
                    collectTime = Long.parseLong(entry.getValue());
                    break;
                }
            }
            data.setCollect(isCollect);
            data.setCollectTime(collectTime);
            if (isCollect) {
                collect.add(data);
            } else {
                notCollect.add(data);
            }
        }
        //倒序排
        Collections.sort(collect, new Comparator<Consult>() {

            @Override
            public int compare(Consult arg0, Consult arg1) {
                // Sorts by collect time in descending order: times 100, 300 and 200 come out as
                // 300, 200, 100.
                if (arg1.getCollectTime() > arg0.getCollectTime()) {
                    return 1;
                } else if (arg1.getCollectTime() < arg0.getCollectTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        list.addAll(collect);
        list.addAll(notCollect);

        return list;
    }

}
