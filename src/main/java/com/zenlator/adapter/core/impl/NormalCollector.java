/*
 * Flattens an input object graph into a map from dotted paths to values, built once in the
 * constructor from the path "root". Lists add an index for each element, such as root.items[0].
 * Maps and other objects add one segment for each child value that ObjectTypeUtils.isPrimitive
 * rejects, found through map entries or reflection. An identity set of the objects on the current
 * walk path stops cycles: an object met again on its own ancestry is stored but not walked into.
 * getObject only reads the finished map.
 */
package com.zenlator.adapter.core.impl;

import com.zenlator.adapter.core.Collector;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 普通收集器
 */
public class NormalCollector implements Collector {
    /**
     * Holds every stored value keyed by its full path; a value reached by two paths is stored
     * under both.
     */
    private final Map<String, Object> dataHash = new HashMap<>();
    /**
     * 当前路径上正在拆解的对象（按引用），用于截断回指
     */
    private final Set<Object> walkingSet = Collections.newSetFromMap(new IdentityHashMap<>());

    public NormalCollector(Object input) {
        // A null input stores nothing, so getObject("root") then returns null.
        pushHash("root", input);
    }

    @Override
    public Object getObject(String path) {
        // The map itself is returned, not a copy, so changes made by callers are seen by later
        // lookups.
        if(null == path){
            return dataHash;
        }
        return dataHash.get(path);
    }

    private void pushHash(String path, Object input) {
        // A null value gets no entry, so a null field or map value has no path of its own.
        if (null == input) {
            return;
        }
        // An object already being walked higher up this path, such as a child's reference back to
        // its parent, is stored but not walked again.
        if (!walkingSet.add(input)) {
            dataHash.put(path, input);
            return;
        }
        boolean isList = (input instanceof List);
        List<Object> list = !isList ? null : ObjectTypeUtils.convertType(input, List.class);
        if (!isList) {
            dataHash.put(path, input);
            // 拆解下一级对象
            Map<String, Object> nextObjectMap = nextLevelObject(input);
            if (null == nextObjectMap || nextObjectMap.isEmpty()) {
                // The object is removed before this early return, because the removal at the end
                // of the method is skipped here.
                walkingSet.remove(input);
                return;
            }
            for (Map.Entry<String, Object> entry : nextObjectMap.entrySet()) {
                pushHash(path + "." + entry.getKey(), entry.getValue());
            }
        } else {
            dataHash.put(path, input);
            for (int i = 0; i < list.size(); i++) {
                // Gives root.items[0], root.items[1] and so on for a list stored at root.items.
                String key = path + "[" + i + "]";
                Object obj = list.get(i);
                // A list inside a list is indexed again, e.g. root.grid[0][1].
                if (obj instanceof List) {
                    pushHash(key, obj);
                    continue;
                }
                // Unlike values passed to pushHash, a null element is still put under its index
                // key.
                dataHash.put(key, obj);
                // 拆解下一级对象
                Map<String, Object> nextObjectMap = nextLevelObject(obj);
                if (null == nextObjectMap || nextObjectMap.isEmpty()) {
                    continue;
                }
                for (Map.Entry<String, Object> entry : nextObjectMap.entrySet()) {
                    pushHash(key + "." + entry.getKey(), entry.getValue());
                }
            }
        }
        // The object is removed only after all its children are done, so a sibling path that
        // refers to it is walked again; only true ancestors are cut off.
        walkingSet.remove(input);
    }


    private Map<String, Object> nextLevelObject(Object input) {
        // Values treated as primitive have no children, so pushHash stores them as leaves.
        if (ObjectTypeUtils.isPrimitive(input)) {
            return null;
        }
        Map<String, Object> objectsMap = new HashMap<>();
        if (input instanceof Map) {
            Map<String, Object> map = ObjectTypeUtils.convertType(input, Map.class);
            // 将本级下的对象添加到返回集合中
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object obj = entry.getValue();
                // Such entries get no path of their own; only the map that holds them is stored.
                if (ObjectTypeUtils.isPrimitive(obj)) {
                    continue;
                }
                objectsMap.put(key, obj);
            }
        } else {
            // A non-map object is read by reflection over its declared instance fields only, so
            // inherited and static fields are not walked; fields that cannot be read, such as those
            // inside a JDK class like Set or Date, are skipped.
            Class<?> clazz = input.getClass();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // The field name becomes the next path segment: a field owner under root gives
                    // root.owner.
                    Object obj = field.get(input);
                    if(ObjectTypeUtils.isPrimitive(obj)){
                        continue;
                    }
                    objectsMap.put(field.getName(), obj);
                } catch (IllegalAccessException | RuntimeException e) {
                    // ignore
                }
            }
        }
        return objectsMap;
    }
}
