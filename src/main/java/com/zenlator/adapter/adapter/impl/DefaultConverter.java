/*
 * Builds a result object from an input by following a structure description. conversion parses the
 * description into a Structure tree and has Source scan the whole input for lists and their sizes.
 * It then walks the tree with setValue, which passes each value to a Target under a dotted path
 * such as .names.0, and finally asks the Target for the result as clazz. For list nodes it picks
 * the source list that the node's expressions read from and loops over it. The current index goes
 * into a shared map, so that Source resolves variables against the right element.
 */
package com.zenlator.adapter.adapter.impl;

import com.zenlator.adapter.adapter.Converter;
import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.support.enums.StructureTypeEnum;
import com.zenlator.adapter.support.exception.ConvertException;
import com.zenlator.adapter.support.utils.NodeUtils;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认转换实现
 */
public class DefaultConverter implements Converter {

    /**
     * 结果转换
     *
     * @param input    源数据参数对象
     * @param describe 目标结果结构描述
     * @param clazz    参数类型
     * @return 构造结果
     * @throws ConvertException 转换异常
     */
    @Override
    public <T> T conversion(Object input, String describe, Class<T> clazz) throws ConvertException {
        // A null or empty description skips structure parsing, so the whole input is only
        // converted to clazz.
        if(null == describe || describe.isEmpty()){
            // 未定义结构时, 直接类型转换
            return ObjectTypeUtils.convertType(input, clazz);
        }

        Structure structure = new Structure(describe);
        Structure.StructureNode structureNode = structure.getStructureNode();
        if(null == structureNode){
            throw new ConvertException("解析结构出错, 结果描述内容不合法");
        }

        // A root with neither an expression nor children, as parsed from {} or [], describes
        // nothing and is rejected instead of yielding an empty result.
        if(null == structureNode.getNode() && (null == structureNode.getChildren() || structureNode.getChildren().isEmpty())){
            throw new ConvertException("解析结构出错, 结果描述内容不合法");
        }

        // Source scans the input once here, so list sizes and list paths are fixed before any
        // value is written.
        Source source = new Source(input);
        Target<T> target = new Target<>();
        // Shared across the whole recursion: setValue puts the current loop index for each source
        // list path, keyed without indexes such as .users, and Source reads it to insert indexes
        // into variable paths. Entries are never removed here, so after a loop ends its last index
        // stays set.
        Map<String, Integer> sourceListIndex = new HashMap<>();
        setValue(source, target, sourceListIndex, structureNode, "");
        return target.result(clazz);
    }

    /**
     * 赋值
     * @param source 数据源
     * @param target 目标对象
     * @param sourceListIndex 列表下标对照
     * @param structureNode 目标对象结构节点
     * @param targetPath 目标路径
     */
    private void setValue(Source source, Target<?> target, Map<String, Integer> sourceListIndex, Structure.StructureNode structureNode, String targetPath){
        if(null == structureNode){
            return;
        }

        if(null == targetPath){
            targetPath = "";
        }

        StructureTypeEnum nodeType = structureNode.getType();
        Node node = structureNode.getNode();

        // A null type comes from description values that are neither string, list nor map, such as
        // the 1 in {"a":1}; such nodes have no expression, so getValueNode returns null and null
        // is written.
        if(null == nodeType || StructureTypeEnum.STRUCTURE_TYPE_PRIMITIVE.equals(nodeType)){
            // 普通值类型
            Object value = source.getValueNode(node, sourceListIndex);
            target.value(value, targetPath, nodeType);
            return;
        }

        // For maps sourceListPath returns null and containsIndexPath passes it through; both
        // values are used only by the list branch. Example: with a variable users.name and input
        // {users:[...]}, the list path is .users, and with no enclosing loop containsIndexPath
        // leaves it as .users, the key scanList stored that list's size under.
        String sourceListPath = sourceListPath(structureNode, source);
        String sourceListContainsIndexPath = containsIndexPath(sourceListPath, sourceListIndex);
        if(StructureTypeEnum.STRUCTURE_TYPE_MAP.equals(nodeType)){
            // 对象类型
            target.value(null, targetPath, nodeType);
            List<Structure.StructureNode> children = structureNode.getChildren();
            if(null == children || children.isEmpty()){
                return;
            }

            for(Structure.StructureNode child : children){
                String childName = child.getName();
                // Child names carry their full dotted prefix from Structure, such as .a.b; only
                // the last segment is appended because targetPath already holds the parents.
                if(childName.contains(".")){
                    childName = childName.substring(childName.lastIndexOf(".") + 1);
                }

                setValue(source, target, sourceListIndex, child, targetPath + "." + childName);
            }
        }else {
            // list 类型
            Integer size = source.getListSize().get(sourceListContainsIndexPath);
            List<Structure.StructureNode> children = structureNode.getChildren();

            // An empty source list writes nothing at targetPath, not even an empty list.
            if(Integer.valueOf(0).equals(size)){
                // 空列表
                return;
            }

            // list 初始化
            target.value(null != size ? new ArrayList<>(Arrays.asList(new Object[size])) : new ArrayList<>(Arrays.asList(new Object[1])), targetPath, nodeType);

            // A list with size null slots, or one slot when no source list matched, has been
            // written just above; with neither an expression nor children, as for the value []
            // inside a map, its slots stay null.
            if((null == children || children.isEmpty()) && null == node){
                // 无子元素.
                return;
            }

            // When no source list is found the loop runs once, so a list node with an expression
            // yields a one-element list.
            int len = null == size ? 1 : size;
            for(int i = 0; i < len; i++){
                // Must be set before evaluating, since putIndexToPath inserts this index after the
                // matching path segment when resolving variables.
                sourceListIndex.put(sourceListPath, i);
                if(null == children || children.isEmpty()){
                    // 直接取值
                    Object value = source.getValueNode(node, sourceListIndex);
                    target.value(value, targetPath + "." + i, StructureTypeEnum.STRUCTURE_TYPE_PRIMITIVE);
                }else {
                    // 先行构建空候选对象
                    target.value(null, targetPath + "." + i, StructureTypeEnum.STRUCTURE_TYPE_MAP);

                    // 赋值子元素
                    for(Structure.StructureNode child : children){
                        String childName = child.getName();
                        if(childName.contains(".")){
                            childName = childName.substring(childName.lastIndexOf(".") + 1);
                        }
                        setValue(source, target, sourceListIndex, child, targetPath + "." + i + "." + childName);
                    }
                }
            }
        }
    }

    /**
     * 获取绝对位置路径
     * @param sourcePath 数据源路径
     * @param sourceListIndex 结构下标对照
     * @return 绝对位置的结构路径
     */
    private String containsIndexPath(String sourcePath, Map<String, Integer> sourceListIndex){
        if(null == sourcePath){
            return null;
        }

        // A path without a dot, such as the empty path of a root list, has no enclosing lists and
        // is returned as is.
        if(!sourcePath.contains(".")){
            return sourcePath;
        }

        // Rebuilds the path, inserting after each proper prefix that is an active list its current
        // index; the final segment gets none because the size key names the list itself. Example:
        // .a.b with {.a: 0} splits to "", a, b; prefix .a gets 0, then b ends the loop, giving
        // .a.0.b.
        String[] split = sourcePath.split("\\.");
        List<String> pathList = new ArrayList<>();
        List<String> keyList = new ArrayList<>();

        for (String str : split) {
            keyList.add(str);
            String key = String.join(".", keyList);

            if(key.equals(sourcePath)){
                pathList.add(str);
                break;
            }

            pathList.add(str);
            if(sourceListIndex.containsKey(key)){
                pathList.add(String.valueOf(sourceListIndex.get(key)));
            }
        }

        return String.join(".", pathList);
    }

    /**
     * list path
     * @param structureNode 结构描述对象
     * @param source 数据源
     * @return list path
     */
    private String sourceListPath(Structure.StructureNode structureNode, Source source){
        if(!StructureTypeEnum.STRUCTURE_TYPE_LIST.equals(structureNode.getType())){
            return null;
        }

        List<String> listPathList = source.getListPathList();

        Node node = structureNode.getNode();
        List<Structure.StructureNode> children = structureNode.getChildren();
        String listPath = null;
        // Children's expressions are checked before the node's own, and the first variable whose
        // enclosing list is among the scanned list paths decides; later variables and children are
        // ignored.
        if(null != children && !children.isEmpty()){
            for(Structure.StructureNode child : children){
                Node childNode = child.getNode();
                if(null == childNode){
                    continue;
                }

                List<String> variableList = NodeUtils.listVariable(childNode);
                if(null != variableList && !variableList.isEmpty()){
                    for(String variable : variableList){
                        String parent = parentListPath(variable, listPathList);
                        if(null != parent && listPathList.contains(parent)){
                            listPath = parent;
                            break;
                        }
                    }
                }

                if(null != listPath){
                    break;
                }
            }

            if(null != listPath){
                return listPath;
            }
        }

        // A null result makes setValue find no size and treat the list as a single slot.
        if(null == node){
            return null;
        }

        List<String> variableList = NodeUtils.listVariable(node);
        if(null != variableList && !variableList.isEmpty()){
            for(String variable : variableList){
                String parent = parentListPath(variable, listPathList);
                if(null != parent && listPathList.contains(parent)){
                    listPath = parent;
                    break;
                }
            }
        }

        return listPath;
    }

    /**
     * 父级path
     * @param variable 变量
     * @param listPathList list列表
     * @return 父级path
     */
    private String parentListPath(String variable, List<String> listPathList){
        String parentPath = null;
        // Returns the longest prefix of the variable, without its last segment, that is a scanned
        // list path, or null for a null or empty variable or when no prefix matches.
        if(null != variable && !variable.isEmpty()){
            if(!variable.contains(".")){
                // A bare name can belong only to a root list, whose path is the empty string; the
                // caller still checks that it is listed.
                return "";
            }

            String[] split = variable.split("\\.");
            List<String> pathList = new ArrayList<>(Arrays.asList(split));
            // A leading empty segment is added so prefixes match scanList's keys. Example:
            // users.name becomes "", users, name; dropping name leaves .users, which is returned
            // if listed, else the empty path is tried.
            if(!"".equals(split[0])){
                pathList.add(0, "");
            }
            // 变量不需要
            pathList.remove(pathList.size() - 1);


            while(!pathList.isEmpty()) {
                String pathStr = String.join(".", pathList);
                if (listPathList.contains(pathStr)) {
                    parentPath = pathStr;
                    break;
                }

                pathList.remove(pathList.size() - 1);
            }
        }

        return parentPath;
    }
}
