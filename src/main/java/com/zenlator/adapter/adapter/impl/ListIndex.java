/*
 * Keeps bookkeeping that links target paths to source lists and to their current indexes. A map
 * from target path to source list path, together with the source list sizes passed in, answers how
 * many times a list repeats. Indexes live in targetIndexList, with targetPathHash giving each path
 * its slot, so after the first call updateTargetPathIndex overwrites a path's index in place.
 * containsIndexPath uses those indexes to expand a dotted path into every indexed variant.
 */
package com.zenlator.adapter.adapter.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ListIndex {

    /**
     * source 路径对照
     * key -> target path
     * value -> source list path
     */
    private final Map<String, String> listPathContrast;

    /**
     * target 结构路径列表
     */
    private final Map<String, Integer> targetPathHash;

    /**
     * target 每个path下的 list 次序
     */
    private final List<Integer> targetIndexList;

    /**
     * source 每个list 的 size
     */
    private final Map<String, Integer> sourceListSizeHash;

    /**
     * 构造器
     * @param sourceListSizeHash 每个list的 size
     */
    public ListIndex(Map<String, Integer> sourceListSizeHash){
        this.listPathContrast = new HashMap<>();
        this.targetPathHash = new HashMap<>();
        this.targetIndexList = new ArrayList<>();
        // The size map is stored as given, not copied, so later changes to it show up in
        // sourceListSize.
        this.sourceListSizeHash = sourceListSizeHash;
    }

    /**
     * 对照表
     * @param targetPath target path
     * @param sourcePath source path
     */
    public void putContrast(String targetPath, String sourcePath){
        listPathContrast.put(targetPath, sourcePath);
    }

    /**
     * 获取对照表中起点列表的循环次数
     * @param targetPath target path
     * @return 列表的循环次数
     */
    public Integer sourceListSize(String targetPath){
        // Both a target path with no mapping and a mapped source path with no recorded size yield
        // 0.
        if(!listPathContrast.containsKey(targetPath)){
            return 0;
        }

        String sourcePath = listPathContrast.get(targetPath);
        if(!sourceListSizeHash.containsKey(sourcePath)){
            return 0;
        }

        return sourceListSizeHash.get(sourcePath);
    }

    /**
     * 列表下标
     * @param targetContainsIndexPath 目标结构路径
     * @return 列表下标
     */
    public Map<String, Integer> getSourceListIndex(String targetContainsIndexPath){

        return null;
    }

    /**
     * 包含子元素的目标路径
     * @param sourcePath 参数路径
     * @param containSelf 是否包含自身
     * @return 目标路径
     */
    public List<String> containsIndexPath(String sourcePath, boolean containSelf){
        // Returns null before any index has been registered, since expansion needs the stored
        // indexes.
        if(null == sourcePath || targetIndexList.isEmpty()){
            return null;
        }

        // With containSelf false, a single-segment path has no parents to expand and is returned
        // as is.
        if(!containSelf && !sourcePath.contains(".")){
            return Collections.singletonList(sourcePath);
        }

        String[] split = sourcePath.split("\\.");
        List<String> pathList = new ArrayList<>();
        List<String> keyList = new ArrayList<>();
        List<List<String>> listList = new ArrayList<>();
        listList.add(new ArrayList<>());

        for (String str : split) {
            keyList.add(str);
            String key = String.join(".", keyList);
            // 每条路径先加上本级名称，再按下标展开
            for(List<String> list : listList){
                list.add(str);
            }

            // With containSelf false the path's own name is appended but its index is not
            // expanded.
            if(key.equals(sourcePath) && !containSelf){
                // 非此节点
                break;
            }

            // Each prefix reached must already be registered through updateTargetPathIndex. The
            // stored value is the highest index, so the prefix expands into index+1 copies
            // numbered 0 to index.
            int len = targetIndexList.get(targetPathHash.get(key)) + 1;
            int size = listList.size();
            for(int i = 0; i < size; i++){
                // Entry i sits at i*len because expanding each earlier entry inserted len-1 copies
                // after it. Example: a.b with containSelf true, a at 1 and a.b at 0: after a the
                // entries are a.0 and a.1; after b each gets .b.0, giving a.0.b.0 and a.1.b.0.
                List<String> list = listList.get(i * len);
                for(int j = 0; j < len; j++){
                    if(j == 0){
                        list.add(String.valueOf(j));
                    }else{
                        List<String> newList = new ArrayList<>(list);
                        newList.set(newList.size() - 1, String.valueOf(j));
                        listList.add(i * len + j, newList);
                    }
                }
            }
        }

        for(List<String> list : listList){
            pathList.add(String.join(".", list));
        }
        return pathList;
    }

    /**
     * 更新target 路径下标
     * @param path 路径
     * @param index 下标
     */
    public void updateTargetPathIndex(String path, Integer index){
        // The first call for a path appends a slot; later calls replace the value in that slot.
        if(!targetPathHash.containsKey(path)){
            targetIndexList.add(index);
            targetPathHash.put(path, targetIndexList.size() - 1);
        }else{
            targetIndexList.set(targetPathHash.get(path), index);
        }
    }

    /**
     * 获取target 每个list的 下标
     * @return 下标
     */
    public Map<String, Integer> getTargetIndexMap(){
        // Returns a fresh map from path to current index, empty when nothing is registered.
        Map<String, Integer> map = new HashMap<>();
        if(targetPathHash.isEmpty()){
            return map;
        }

        for (Map.Entry<String, Integer> entry : targetPathHash.entrySet()) {
            map.put(entry.getKey(), targetIndexList.get(entry.getValue()));
        }

        return map;
    }

}
