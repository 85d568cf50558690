/*
 * Parses a structure description into a tree of StructureNode. A description starting with [ or {
 * is read as JSON, and map entries become child nodes, while a list is described only by its first
 * element. Any other string is compiled into an expression tree held in node. Each node's name is
 * its dotted path from the root, such as .a.b, which DefaultConverter shortens to its last
 * segment.
 */
package com.zenlator.adapter.adapter.impl;

import com.zenlator.adapter.compiler.CompilerBuilder;
import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.support.enums.StructureTypeEnum;
import com.zenlator.adapter.support.exception.ConvertException;
import com.zenlator.adapter.support.utils.JsonUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Structure {

    /**
     * 节点
     */
    private final Structure.StructureNode structureNode;

    /**
     * 构造器
     * @param describe 描述
     * @throws ConvertException 转换异常
     */
    public Structure(String describe) throws ConvertException {
        // The root gets an empty name and parent name, so its children are named .key.
        this.structureNode = new Structure.StructureNode(describe,null, null);
    }

    /**
     * structure Node
     * @return structure Node
     */
    public Structure.StructureNode getStructureNode(){
        return this.structureNode;
    }

    /**
     * 节点属性
     */
    public static class StructureNode{

        /**
         * 节点名称
         */
        private final String name;

        /**
         * 父级名称
         */
        private final String parentName;

        /**
         * 节点类型
         */
        private StructureTypeEnum type;

        /**
         * 节点
         */
        private Node node;

        /**
         * 子节点
         */
        private final List<Structure.StructureNode> children;

        /**
         * 构造器
         * @param obj 对象
         * @param name 名称
         * @param parentName 父级名称
         * @throws ConvertException 解析异常
         */
        private StructureNode(Object obj, String name, String parentName) throws ConvertException {
            this.children = new ArrayList<>();
            this.name = null == name ? "" : name;
            this.parentName = null == parentName ? "" : parentName;
            this.analysis(obj, null);
        }

        /**
         * 属性分析
         * @param obj 对象
         * @param structureType 指定的节点类型
         * @throws ConvertException 解析异常
         */
        private void analysis(Object obj, StructureTypeEnum structureType) throws ConvertException {
            // Null values, and values that are neither string, list nor map such as JSON numbers,
            // leave type and node null.
            if(null == obj){
                return;
            }

            List<Object> list = null;
            Map<String, Object> map = null;

            if(obj instanceof String){
                // String 表达式结构
                String describe = String.valueOf(obj);
                if(describe.isEmpty()){
                    return;
                }

                char first = describe.charAt(0);
                // Only the first character decides; a string starting with [ or { must be valid
                // JSON or the description is rejected.
                if('[' == first || '{' == first){
                    this.type = '[' == first ? StructureTypeEnum.STRUCTURE_TYPE_LIST: StructureTypeEnum.STRUCTURE_TYPE_MAP;
                    if(StructureTypeEnum.STRUCTURE_TYPE_LIST.equals(this.type)){
                        try {
                            list = JsonUtils.json2objWithType(describe, List.class);
                        } catch (JsonProcessingException e) {
                            // json 结构有错.
                            throw new ConvertException("解析结构出错, 结果描述内容不合法");
                        }
                    }else{
                        try {
                            map = JsonUtils.json2objWithType(describe, Map.class);
                        } catch (JsonProcessingException e) {
                            // json 结构有错.
                            throw new ConvertException("解析结构出错, 结果描述内容不合法");
                        }
                    }
                }else{
                    // When a list's first element is analysed, a string element keeps the forced
                    // LIST type and becomes this node's expression; otherwise the node is
                    // PRIMITIVE.
                    this.type = null != structureType ? structureType : StructureTypeEnum.STRUCTURE_TYPE_PRIMITIVE;
                    this.node = CompilerBuilder.ast(describe);
                    return;
                }
            }else if(obj instanceof List){
                this.type = StructureTypeEnum.STRUCTURE_TYPE_LIST;
                list = (List<Object>)obj;
            }else if(obj instanceof  Map){
                this.type = StructureTypeEnum.STRUCTURE_TYPE_MAP;
                map = (Map<String, Object>)obj;
            }

            String prefix = null == name ? "" : name;

            if(null != map){
                for (Map.Entry<String, Object> entry: map.entrySet()){
                    // Names accumulate the path: under the root, key a gives .a, and its key b
                    // gives .a.b with parentName .a.
                    this.children.add(new Structure.StructureNode(entry.getValue(),  prefix + "." + entry.getKey(), prefix));
                }
            }else if(null != list && !list.isEmpty()){
                // Only the first element is analysed, and on this same node, so its children or
                // expression become this list node's; other elements are ignored and an empty list
                // leaves the node with neither.
                this.analysis(list.get(0), StructureTypeEnum.STRUCTURE_TYPE_LIST);
            }

            // Applying the forced type last keeps LIST on a node whose first element was a map,
            // which set MAP above.
            if(null != structureType){
                this.type = structureType;
            }
        }

        public String getName() {
            return name;
        }

        public String getParentName() {
            return parentName;
        }

        public StructureTypeEnum getType() {
            return type;
        }

        public Node getNode() {
            return node;
        }

        public List<Structure.StructureNode> getChildren(){
            return this.children;
        }
    }



}
