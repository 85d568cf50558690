/*
 * Builds the output object tree from a Composition's structure and the values a Collector has
 * gathered. The constructor runs two passes. createObjectHash walks list and map nodes from "root"
 * and creates empty maps and lists inside data. It records three maps keyed by the concrete target
 * path, such as "root.items[0]": the container, its source path, and its structure node.
 * generateValue then visits each recorded container and fills scalar children by evaluating their
 * compiled ASTs against the collected source objects. pack and getObject navigate data through
 * those dotted and indexed paths. result returns what ended up under "root".
 */
package com.zenlator.adapter.core.impl;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.compiler.enums.NodeType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.core.Collector;
import com.zenlator.adapter.core.Composition;
import com.zenlator.adapter.core.Packager;
import com.zenlator.adapter.model.StructureNode;
import com.zenlator.adapter.support.enums.LogicalEnum;
import com.zenlator.adapter.support.enums.OperatorEnum;
import com.zenlator.adapter.support.enums.ValueTypeEnum;
import com.zenlator.adapter.support.utils.ActuatorUtils;
import com.zenlator.adapter.support.utils.CalculateUtils;
import com.zenlator.adapter.support.utils.JsonUtils;
import com.zenlator.adapter.support.utils.LogicalUtils;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;
import com.zenlator.adapter.support.utils.ObjectUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 默认打包机
 */
public class NormalPackager implements Packager {

    /*** 采集机器 ***/
    private final Collector collector;
    /*** 目标数据结构 ***/
    private final Map<String, Object> data;
    /*** path对应目标数据 ***/
    private final Map<String, Object> dataHash;
    /*** 组合器 ***/
    private final Composition composition;
    /*** object对比（key:为目标path value:为collector的object路径） ***/
    private final Map<String, String> objectContrast;
    /*** 节点对比（key:为目标path value:为对应的结构节点） ***/
    private final Map<String, StructureNode> pathContrast;

    /**
     * 默认打包机
     * @param composition 组合器
     * @param collector 采集结果
     */
    public NormalPackager(Composition composition, Collector collector){
        this.data = new HashMap<>();
        this.dataHash = new HashMap<>();
        this.objectContrast = new HashMap<>();
        this.pathContrast = new HashMap<>();
        this.composition = composition;
        this.collector = collector;
        // The first pass must run before generateValue, because generateValue only iterates
        // containers that this pass put in pathContrast.
        createObjectHash(null, null, null);
        try {
            // The four maps are dumped as JSON to standard output on every construction. A
            // serialisation failure is rethrown unchecked, and the packager is not created.
            System.out.println("target data hash:"+ JsonUtils.obj2json(this.dataHash));
            System.out.println("object contrast:"+ JsonUtils.obj2json(this.objectContrast));
            System.out.println("path contrast:"+ JsonUtils.obj2json(this.pathContrast));
            System.out.println("target data:" + JsonUtils.obj2json(this.data));
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
        generateValue();
    }

    @Override
    public Object result(){
        // If the root node is not a list or map with a source, nothing is packed and the result is
        // null.
        if(this.data.isEmpty()){
            return null;
        }
        return this.data.get("root");
    }

    /**
     * 构建data hash 数据
     * @param parentTargetPath 目标数据path
     * @param parentSourcePath 源数据path
     * @param node 当前树结构
     */
    private void createObjectHash(String parentTargetPath, String parentSourcePath, StructureNode node){

        if(null == node){
            // Only the top-level call passes null, and that call starts from the composition's
            // root node.
            node = composition.getNode("root");
        }
        if(null == node){
            return;
        }

        String targetName = node.getTargetName();

        if (null == targetName){
            return;
        }

        ValueTypeEnum valueType = node.getValueType();
        // At the top level, the node's own path is used. Nested calls extend the concrete parent
        // path, so indices carry down, for example "root.items[0]" plus "addr" gives
        // "root.items[0].addr".
        String path = null == parentTargetPath ? node.getPath() : parentTargetPath + "." + targetName;
        String sourceName = node.getSourceName();

        // 无数据源，略过
        if(null == sourceName){
            return;
        }

        // This mirrors the target path on the source side, giving for example "root.items[0].addr"
        // for the collector lookup.
        String sourcePath = null == parentSourcePath ? node.getSourcePath(): parentSourcePath + "." + sourceName;

        // Only list and map nodes build containers here. Scalar nodes fall through and are filled
        // later by generateValue.
        if(ValueTypeEnum.VALUE_TYPE_LIST.equals(valueType)){
            // 采集结构
            Object object = this.collector.getObject(sourcePath);
            if(null == object){
                // A missing source records a null container and packs nothing, so the key does not
                // appear in the output at all.
                this.dataHash.put(path, null);
                return;
            }
            List<StructureNode> children = node.getChildren();
            if(null == children || children.isEmpty()){
                this.dataHash.put(path, null);
                return;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            this.dataHash.put(path, list);
            this.objectContrast.put(path, sourcePath);
            // The list is attached to its parent map before elements are made, so getObject can
            // reach it when nested children pack into elements.
            pack(path, list);
            // A single non-list source object is treated as a one-element list.
            List<Object> objectList = object instanceof List ? ObjectTypeUtils.convertType(object, List.class):new ArrayList<>(Collections.singletonList(object));

            // 根据数据源生成结果
            for(int i = 0; i < objectList.size(); i++){
                Map<String, Object> map = new HashMap<>();
                list.add(map);
                // With path "root.items", element 1 is registered as "root.items[1]" and read from
                // "root.items[1]" on the source side.
                String elementPath = path + "["+i+"]";
                String elementSourcePath = sourcePath + "["+i+"]";
                this.dataHash.put(elementPath, map);
                this.objectContrast.put(elementPath, elementSourcePath);
                // Each element maps to the list's own node, so generateValue fills every element
                // from the same child definitions.
                this.pathContrast.put(elementPath, node);

                for(StructureNode child:children){
                    // 复杂类型
                    if(ValueTypeEnum.VALUE_TYPE_MAP.equals(child.getValueType()) || ValueTypeEnum.VALUE_TYPE_LIST.equals(child.getValueType())){
                        // Nested containers recurse with element paths. Scalar children wait for
                        // generateValue.
                        createObjectHash(elementPath, elementSourcePath, child);
                    }
                }
            }
        } else if(ValueTypeEnum.VALUE_TYPE_MAP.equals(valueType)) {
            // 采集结构
            Object object = this.collector.getObject(sourcePath);
            if(null == object){
                this.dataHash.put(path, null);
                return;
            }
            List<StructureNode> children = node.getChildren();
            if(null == children || children.isEmpty()){
                this.dataHash.put(path, null);
                return;
            }

            // Unlike lists, a map node is registered under its own path, because it has exactly
            // one object to fill.
            this.pathContrast.put(path, node);
            Map<String, Object> map = new HashMap<>();
            this.dataHash.put(path, map);
            this.objectContrast.put(path, sourcePath);
            pack(path, map);

            for(StructureNode child:children){
                // 复杂类型
                if(ValueTypeEnum.VALUE_TYPE_MAP.equals(child.getValueType()) || ValueTypeEnum.VALUE_TYPE_LIST.equals(child.getValueType())){
                    // Recursion passes the map's concrete paths so deeper paths stay anchored
                    // under any enclosing list index.
                    createObjectHash(path, sourcePath, child);
                }
            }
        }
    }

    @SuppressWarnings("DuplicatedCode")
    private void generateValue(){
        if(this.pathContrast.isEmpty()){
            return;
        }
        Set<Map.Entry<String, StructureNode>> entrySet = this.pathContrast.entrySet();
        for(Map.Entry<String, StructureNode> entry: entrySet){
            String path = entry.getKey();
            // This is the source path recorded for the container, indexed for list elements. The
            // collector resolves it again here.
            String sourcePath = this.objectContrast.get(path);
            StructureNode node = entry.getValue();
            List<StructureNode> children = node.getChildren();
            if(null == children || children.isEmpty()){
                continue;
            }
            Object sourceObject = this.collector.getObject(sourcePath);

            if(null == sourceObject){
                continue;
            }

            for(StructureNode child: children){
                String sourceName = child.getSourceName();
                String targetName = child.getTargetName();

                // A child bound to a different source object reads from that object instead of the
                // container's own source; its siblings keep the container's.
                String childSourcePath = sourcePath;
                Object childSourceObject = sourceObject;
                // A list's children inherit the list's source path, such as "root.items", as their
                // source object. In that case they read from the current element, "root.items[0]".
                // Only a child bound to some other object switches to it.
                if(!child.getSourceObjectName().equals(node.getSourcePath())){
                    childSourcePath = child.getSourceObjectName();
                    childSourceObject = this.collector.getObject(childSourcePath);
                }

                if(null == targetName){
                    continue;
                }

                // 没有来源
                if(null == sourceName){
                    // A child without a source gets a null entry. For a scalar child, the
                    // calculation below runs and then overwrites it.
                    pack(path + "." + child.getTargetName(), null);
                }

                // Container children were created and packed by createObjectHash, so they are not
                // recomputed here.
                if(ValueTypeEnum.VALUE_TYPE_MAP.equals(child.getValueType()) || ValueTypeEnum.VALUE_TYPE_LIST.equals(child.getValueType())){
                    continue;
                }

                Node ast = null;
                if(null != child.getAst()){
                    // 取语法树根节点下的首个子节点
                    ast = child.getAst().getChildren().get(0);
                }

                // With no AST, calcValue reads sourceName directly from the chosen source object.
                pack(path +"." +child.getTargetName(), calcValue(ast, childSourceObject, childSourcePath, sourceName));
            }
        }
    }

    /**
     * 计算值
     * @param ast 对应语法树
     * @param sourceObject 对应原始数据
     * @param sourcePath 对应原始数据路径
     * @param sourceName 原始数据字段名
     * @return 计算结果
     */
    private Object calcValue(Node ast, Object sourceObject, String sourcePath, String sourceName){
        if(null == ast){
            // With no expression, the value is a plain field read by source name.
            return ObjectUtils.getValue(sourceObject, sourceName);
        }
        // 节点类型
        NodeType nodeType = ast.getNodeType();
        // 当前节点值
        Token token = ast.getToken();

        // 常量
        if(NodeType.NODE_CONSTANT.equals(nodeType)){

            // An empty argument list, as in "timestamp()", gives a constant with no token.
            return null == token ? null : token.getVal();
        }
        // 变量
        if(NodeType.NODE_VARIABLE.equals(nodeType)){
            String tokenPath = String.valueOf(token.getVal());
            String tokenSourceName = String.valueOf(token.getVal());

            // 判断是否跨级
            // replace path only '[number]' suffix
            if(tokenPath != null && tokenPath.contains(".")){
                // "root.items.price" splits into object path "root.items" and field "price".
                String tokenObjectPath = tokenPath.substring(0, tokenPath.lastIndexOf("."));
                tokenSourceName = tokenPath.substring(tokenPath.lastIndexOf(".") + 1);

                // Indices are stripped before comparing. The current path "root.items[2]" matches
                // "root.items", so the current element is kept. Any other object path is fetched
                // whole from the collector.
                if(!sourcePath.replaceAll("\\[\\d+]","").equals(tokenObjectPath)){
                    sourceObject = this.collector.getObject(tokenObjectPath);
                }
            }

            if(null == tokenSourceName){
                tokenSourceName = sourceName;
            }

            if(null == sourceObject){
                return null;
            }

            // This reads the field from whichever object was chosen, either the current element or
            // the object fetched across levels.
            return ObjectUtils.getValue(sourceObject, tokenSourceName);
        }
        // 子元素
        List<Node> children = ast.getChildren();
        if (null == children || children.isEmpty()) {
            return null;
        }

        List<Object> objectList = new ArrayList<>();

        for(Node child: children){
            // Operands are evaluated depth-first, before their command or operator. Every branch
            // is evaluated, even for case-style instructions.
            objectList.add(calcValue(child, sourceObject, sourcePath, sourceName));
        }

        Object value = null;
        // 指令
        if (NodeType.NODE_COMMAND.equals(nodeType)) {
            String instructName = token.getCode();
            // The first operand is the instruction's input, and the rest become its argument
            // array. For example, a binary instruction with source, 2 and 1 runs with input=source
            // and arr=[2,1].
            Object input = objectList.get(0);
            Object[] arr;
            if (objectList.size() > 1) {
                arr = new Object[objectList.size() - 1];
                for (int i = 1; i < objectList.size(); i++) {
                    arr[i - 1] = objectList.get(i);
                }
            } else {
                arr = new Object[0];
            }
            value = ActuatorUtils.execute(instructName, input, arr);
        }
        // 操作符
        else if (NodeType.NODE_OPERATOR.equals(nodeType)) {
            Object left = objectList.get(0);
            Object right = objectList.size() > 1 ? objectList.get(1) : null;

            // NOT and bit-inverse are checked first because they take only the left operand,
            // converted to Boolean and Number respectively.
            if(LogicalEnum.OPERATOR_LOGICAL_NOT.code().equals(token.getCode())){
                value = LogicalUtils.execute(LogicalEnum.OPERATOR_LOGICAL_NOT.code(), ObjectTypeUtils.convertType(left, Boolean.class));

            }else if(OperatorEnum.OPERATOR_BIT_INV.code().equals(token.getCode())){
                value = CalculateUtils.execute(OperatorEnum.OPERATOR_BIT_INV.code(), ObjectTypeUtils.convertType(left, Number.class));

            }else if(LogicalEnum.contains(token.getCode())){
                // Comparison and logical operators get the raw operands. Only arithmetic operators
                // convert both sides to Number.
                value = LogicalUtils.execute(token.getCode(), left, right);

            } else if(OperatorEnum.contains(token.getCode())){
                // 操作数转换为Number后计算
                value = CalculateUtils.execute(token.getCode(), ObjectTypeUtils.convertType(left, Number.class), ObjectTypeUtils.convertType(right, Number.class));

            }
        }

        // Unknown node types and unmatched operator codes leave value null.
        return value;
    }

    /**
     * 向目标数据填充数据
     * @param path 对象path
     * @param value 数据
     */
    @SuppressWarnings("unchecked")
    private void pack(String path, Object value){
        String fieldName;
        String objectPath;

        // A path with no dot, in practice "root", is stored directly in data. Otherwise the last
        // segment is the key and the rest locates the parent map.
        if(!path.contains(".")){
            fieldName = path;
            objectPath = null;
        }else{
            fieldName = path.substring(path.lastIndexOf(".") + 1);
            objectPath = path.substring(0, path.lastIndexOf("."));
        }

        // 带下标的字段名不处理
        if(!fieldName.contains("[") && !fieldName.contains("]")){
            if(null == objectPath){
                this.data.put(fieldName, value);
            }else{
                // If the parent map is missing, for example because its source was null, the value
                // is silently dropped.
                Map<String, Object>  objectMap = getObject(this.data, objectPath);
                if(null == objectMap){
                    return;
                }
                objectMap.put(fieldName, value);
            }
        }
    }

    /**
     * 获取指定路径下的map数据结构
     * @param parentObj 父数据对象
     * @param path 数据结构路径
     * @return 数据对象
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> getObject(Map<String, Object> parentObj, String path){
        // This walks one segment per call from data. For "root.items[1].addr", it goes through
        // data["root"], then its "items" list at index 1, then that element's "addr" map.
        if(null == path || "".equals(path)){
            return null;
        }

        String name = path.contains(".") ? path.substring(0, path.indexOf(".")) : path;
        String nextPath = path.contains(".") ? path.substring(path.indexOf(".") + 1) : null;

        Integer index = null;
        boolean isList = false;

        if(name.contains("[")){
            // Only one index per segment is read, such as "items[1]" giving name "items" and index
            // 1. The value must be an integer, or parseInt throws.
            index = Integer.parseInt(name.substring(name.indexOf("[") + 1, name.indexOf("]")));
            name = name.substring(0, name.indexOf("["));
            isList = true;
        }
        if(null == parentObj){
            parentObj = this.data;
        }
        Object obj = parentObj.get(name);

        if(null == obj){
            return null;
        }

        Map<String, Object> map;

        if(isList){
            List<Map<String, Object>> list = ObjectTypeUtils.convertType(obj, List.class);

            // An index beyond the list's end returns null rather than throwing.
            if(list.size() <= index){
                return null;
            }

            map = list.get(index);
        }else{
            map = ObjectTypeUtils.convertType(obj, Map.class);
        }

        if(null != nextPath){
            // This recurses with the rest of the path. A non-null result is returned only after
            // every segment has been resolved.
            return getObject(map, nextPath);
        }

        return map;
    }
}
