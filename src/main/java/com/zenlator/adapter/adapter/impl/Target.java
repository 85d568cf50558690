/*
 * Builds one result object by writing values at dot-separated paths into a root list, map or
 * single value, then converting that root to a requested class. Target only forwards to its
 * private Manager, which holds all the state: the root kind in type and the three possible roots.
 * The write with an empty path should come first, because it fixes the root kind. Later paths
 * start with an empty segment for the root, so ".a.0" means key a of the root map, then index 0 of
 * that value. result reads the root after all writes are done.
 */
package com.zenlator.adapter.adapter.impl;

import com.zenlator.adapter.support.enums.StructureTypeEnum;
import com.zenlator.adapter.support.exception.ConvertException;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Target<T>{
    private final Manager<T> manager = new Manager<>();
    public void value(Object value, String path, StructureTypeEnum type) {
        this.manager.putObject(value, path, type);
    }

    public T result(Class<T> clazz){
        return this.manager.createValue(clazz);
    }
    private static class Manager<T>{
        /**
         * Root kind. It stays null until a write with an empty path, and createValue branches on
         * it.
         */
        private StructureTypeEnum type;
        /**
         * Root when type is MAP. It is also the root an empty path segment resolves to whenever
         * type is not LIST.
         */
        private final Map<String, Object> map = new HashMap<>();
        private final List<Object> list = new ArrayList<>();
        /**
         * Root when type is PRIMITIVE.
         */
        private Object obj = null;

        private void putObject(Object value, String path, StructureTypeEnum type) throws ConvertException {
            // Root write: it records the kind, appends a LIST value's elements to list and stores
            // a PRIMITIVE value in obj. A MAP value itself is dropped, leaving map to be filled by
            // child paths.
            if("".equals(path)){
                this.type = type;

                if(type.equals(StructureTypeEnum.STRUCTURE_TYPE_LIST)){
                    if(null != value)
                        this.list.addAll(ObjectTypeUtils.convertType(value, List.class));
                }else if(type.equals(StructureTypeEnum.STRUCTURE_TYPE_PRIMITIVE)){
                    this.obj = value;
                }

                return;
            }

            // A primitive root has no children, so every child write is ignored.
            if(StructureTypeEnum.STRUCTURE_TYPE_PRIMITIVE.equals(this.type))
                return;

            // A path without a dot, such as "a", has no parent segments, so getParent returns null
            // and this throws.
            Object parent = getParent(null, path, null);
            if(null == parent)
                throw new ConvertException("转换出错: 写值路径["+path+"]的父节点为空");

            // Writes under a non-container value are skipped rather than failing.
            if(ObjectTypeUtils.isPrimitive(parent))
                return;

            String[] split = path.split("\\.");
            String name = split[split.length - 1];

            // Null container values become empty containers, so deeper paths have something to
            // descend into.
            if(StructureTypeEnum.STRUCTURE_TYPE_LIST.equals(type)){
                if(null == value)
                    value = new ArrayList<>();
            }else if(StructureTypeEnum.STRUCTURE_TYPE_MAP.equals(type)){
                if(null == value)
                    value = new HashMap<>();
            }

            if(parent instanceof List){
                // Under a list the last segment must be an index. For ".xs.2" on an empty list,
                // nCopies adds three nulls and then index 2 is set.
                int index = Integer.parseInt(name);

                List<Object> list = ObjectTypeUtils.convertType(parent, List.class);
                // pad with nulls so that the index can be set
                if(index >= list.size())
                    list.addAll(Collections.nCopies(index-list.size()+1, null));

                list.set(index, value);
            }else{
                // Any other parent is treated as a map keyed by the last segment, and a repeated
                // path overwrites the earlier value.
                Map<String, Object> map = ObjectTypeUtils.convertType(parent, Map.class);

                map.put(name, value);
            }
        }

        /**
         * Walks from the root along every segment but the last, taking one segment from pathList
         * per recursive call; pathList is built from path only on the first call. Returns null
         * when a list index is past the end or a map key is missing, and returns a non-container
         * value as soon as it is reached.
         */
        private Object getParent(Object obj, String path, List<String> pathList) throws ConvertException {
            if(null == path || path.isEmpty())
                return null;

            if(null == pathList){
                String[] split = path.split("\\.");
                if(split.length <= 1){
                    pathList = new ArrayList<>();
                }else{
                    pathList = new ArrayList<>(Arrays.asList(split).subList(0, split.length-1));
                }
            }
            if(pathList.isEmpty()){
                return obj;
            }

            String current = pathList.remove(0);
            // An empty segment, such as the leading one in ".a.b", selects the root container:
            // list when type is LIST, map otherwise.
            if("".equals(current)){
                obj = StructureTypeEnum.STRUCTURE_TYPE_LIST.equals(this.type)?this.list:this.map;

                return getParent(obj, path, pathList);
            }else if(obj instanceof List && !ObjectTypeUtils.isNumeric(current))
                throw new ConvertException("转换出错: 写值路径["+path+"]不匹配");

            if(obj instanceof List){
                int i = Integer.parseInt(current);

                List<?> list = ObjectTypeUtils.convertType(obj, List.class);

                // An index past the end yields null, which putObject reports as a missing parent.
                if(null == list || i >= list.size())
                    return null;

                obj = list.get(i);
            }else if(obj instanceof Map){
                Map<?,?> map = ObjectTypeUtils.convertType(obj, Map.class);
                obj = map.get(current);
            }else
                return obj;

            return getParent(obj, path, pathList);
        }

        /**
         * Converts the root to clazz according to type. An empty list or map gives null, and
         * List.class wraps a map or primitive root in a one-element list. A LIST root asked for
         * any other non-primitive class yields its first element, converted.
         */
        private T createValue(Class<T> clazz) {
            if(StructureTypeEnum.STRUCTURE_TYPE_LIST.equals(this.type)){
                if(this.list.isEmpty())
                    return null;

                // For classes that ObjectTypeUtils counts as primitive, the list elements are
                // folded into one value by fromList.
                if(ObjectTypeUtils.isPrimitive(clazz))
                    return fromList(this.list, clazz);

                return clazz.equals(List.class)?clazz.cast(this.list):ObjectTypeUtils.convertType(this.list.get(0), clazz);
            }else if(StructureTypeEnum.STRUCTURE_TYPE_MAP.equals(this.type)){
                if(this.map.isEmpty())
                    return null;

                return clazz.equals(List.class)?clazz.cast(Collections.singletonList(this.map)):ObjectTypeUtils.convertType(this.map, clazz);
            }

            // Reached for a PRIMITIVE root, and also when no root write ever set type, in which
            // case obj is still null.
            return clazz.equals(List.class)?clazz.cast(Collections.singletonList(this.obj)):ObjectTypeUtils.convertType(this.obj, clazz);
        }

        /**
         * The four numeric types sum, from zero, the elements that convert to non-null, and String
         * joins the non-null elements with commas. So [1, null, 2] gives 3 as Integer and "1,2" as
         * String. Any other class falls back to converting the first element.
         */
        private T fromList(List<Object> objectList, Class<T> clazz) {
            if(clazz.equals(Integer.class)){
                int res = 0;
                for(Object o: objectList){
                    Integer io = ObjectTypeUtils.convertType(o, Integer.class);
                    if(null == io)
                        continue;

                    res += io;
                }

                return clazz.cast(res);
            }else if(clazz.equals(Long.class)){
                long res = 0;
                for(Object o: objectList){
                    Long io = ObjectTypeUtils.convertType(o, Long.class);
                    if(null == io)
                        continue;

                    res += io;
                }

                return clazz.cast(res);
            }else if(clazz.equals(Double.class)){
                double res = 0;
                for(Object o: objectList){
                    Double io = ObjectTypeUtils.convertType(o, Double.class);
                    if(null == io)
                        continue;

                    res += io;
                }

                return clazz.cast(res);
            }else if(clazz.equals(Float.class)){
                float res = 0;
                for(Object o: objectList){
                    Float io = ObjectTypeUtils.convertType(o, Float.class);
                    if(null == io)
                        continue;

                    res += io;
                }

                return clazz.cast(res);
            }else if(clazz.equals(String.class)){
                StringBuilder sb = new StringBuilder();
                for(Object o: objectList){
                    if(null == o)
                        continue;

                    if(sb.length() > 0)
                        sb.append(",");

                    sb.append(o);
                }

                return clazz.cast(sb.toString());
            }

            return ObjectTypeUtils.convertType(this.list.get(0), clazz);
        }
    }
}
