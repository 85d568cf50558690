/*
 * Reads values out of the input for DefaultConverter. On construction Manager walks the input
 * once, recording each list's size under its indexed path, such as .users.0.tags, and its
 * index-free path, such as .users.tags. getValueNode then evaluates a compiled expression tree:
 * constants give their token value, and variables become indexed paths through the current list
 * indexes and are looked up in the input. Command and operator nodes combine their children's
 * results through the utility executors.
 */
package com.zenlator.adapter.adapter.impl;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.compiler.enums.NodeType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.support.enums.LogicalEnum;
import com.zenlator.adapter.support.enums.OperatorEnum;
import com.zenlator.adapter.support.exception.ConvertException;
import com.zenlator.adapter.support.utils.ActuatorUtils;
import com.zenlator.adapter.support.utils.CalculateUtils;
import com.zenlator.adapter.support.utils.LogicalUtils;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;
import com.zenlator.adapter.support.utils.ObjectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Source {

    private final Manager manager;

    public Source(Object input){
        this.manager = new Manager(input);
    }

    /**
     * 获取值
     * @param node 节点
     * @param listIndex list下标
     * @return 值
     */
    public Object getValueNode(Node node, Map<String, Integer> listIndex){
        return calcValue(node, listIndex);
    }

    /**
     * list的大小
     * @return list的大小
     */
    public Map<String, Integer> getListSize(){
        return manager.getListSizeHash();
    }

    /**
     * list 路径列表
     * @return list 路径列表
     */
    public List<String> getListPathList(){
        return manager.getListPathList();
    }

    /**
     * 计算值
     * @param ast 语法树节点
     * @param listIndex list下标
     * @return 计算结果
     */
    private Object calcValue(Node ast, Map<String, Integer> listIndex){
        if(null == ast){
            return null;
        }

        // A root node wraps the real expression; only its first child is evaluated.
        if(NodeType.NODE_ROOT.equals(ast.getNodeType())){
            if(ast.getChildren().isEmpty()){
                return null;
            }

            ast = ast.getChildren().get(0);
        }

        NodeType nodeType = ast.getNodeType();
        Token token = ast.getToken();

        if(NodeType.NODE_CONSTANT.equals(nodeType)){
            // An empty argument list, as in "timestamp()", gives a constant with no token.
            return null == token ? null : token.getVal();
        }

        if(NodeType.NODE_VARIABLE.equals(nodeType)){
            // variable value
            return manager.getValue(null, putIndexToPath(String.valueOf(token.getVal()), listIndex),null);
        }

        List<Node> children = ast.getChildren();
        if(null == children || children.isEmpty()){
            // 节点类型无效.
            return null;
        }

        // All children are evaluated before the node is applied, so both operands of a logical
        // operator are computed and nothing short-circuits.
        List<Object> objectList = new ArrayList<>();
        for(Node child : children){
            objectList.add(calcValue(child, listIndex));
        }

        Object value = null;
        if(NodeType.NODE_COMMAND.equals(nodeType)){
            // 指令执行
            String instructName = token.getCode();
            // The first child's result is the command's input and the rest become its extra
            // arguments; children is non-empty here, so index 0 exists.
            Object input = objectList.get(0);
            Object[] arr;
            if(objectList.size() > 1){
                arr = new Object[objectList.size() - 1];
                for (int i = 1; i < objectList.size(); i++) {
                    arr[i - 1] = objectList.get(i);
                }
            }else{
                arr = new Object[]{};
            }
            value = ActuatorUtils.execute(instructName, input,  arr);
        }else if(NodeType.NODE_OPERATOR.equals(nodeType)){
            // 操作符执行
            Object left = objectList.get(0);
            // Unary operators have a single child, so right is null for them.
            Object right = objectList.size() > 1 ? objectList.get(1) : null;

            // 开始计算
            if (LogicalEnum.OPERATOR_LOGICAL_NOT.code().equals(token.getCode())) {
                value = LogicalUtils.execute(LogicalEnum.OPERATOR_LOGICAL_NOT.code(), ObjectTypeUtils.convertType(left, Boolean.class));
            }else if(OperatorEnum.OPERATOR_BIT_INV.code().equals(token.getCode())){
                value = CalculateUtils.execute(OperatorEnum.OPERATOR_BIT_INV.code(), ObjectTypeUtils.convertType(left, Number.class));
            }else if(LogicalEnum.contains(token.getCode())){
                value = LogicalUtils.execute(token.getCode(), left, right);
            }else if(OperatorEnum.contains(token.getCode())){
                value = CalculateUtils.execute(token.getCode(), ObjectTypeUtils.convertType(left, Number.class), ObjectTypeUtils.convertType(right, Number.class));
            }
        }
        return value;
    }

    /**
     * 加上list的下标
     * @param path 路径
     * @param listIndex list下标
     * @return 加上list的下标后的路径
     */
    private String putIndexToPath(String path, Map<String, Integer> listIndex){
        // Without indexes the path is returned as written, possibly without a leading dot;
        // getValue accepts both forms.
        if(null == path || path.isEmpty() || null == listIndex || listIndex.isEmpty()){
            return path;
        }

        // Keys in listIndex come from scanList and start with a dot, the root being the empty
        // path, so the path gets one to make prefixes comparable.
        if('.' != path.charAt(0)){
            path = "." + path;
        }

        String[] split = path.split("\\.");
        List<String> pathList = new ArrayList<>();
        List<String> keyList = new ArrayList<>();

        for (String str : split) {
            pathList.add(str);

            keyList.add(str);
            String key = String.join(".", keyList);
            // Example: users.name with {.users: 0} becomes .users.name, then .users.0.name; for a
            // root list the prefix "" matches, so name becomes .0.name.
            if(listIndex.containsKey(key)){
                pathList.add(String.valueOf(listIndex.get(key)));
            }
        }

        return String.join(".", pathList);
    }

    /**
     * 管理器
     */
    private static class Manager{

        /**
         * 输入的对象
         */
        private final Object input;

        /**
         * list 大小
         */
        private final Map<String, Integer> listSizeHash;

        /**
         * list 路径
         */
        private final List<String> listPathList;

        /**
         * 正在扫描的对象（按引用），遇到回指的对象即停止，避免无限递归
         */
        private final Set<Object> scanningSet = Collections.newSetFromMap(new IdentityHashMap<>());

        /**
         * 构造器
         * @param input 输入参数
         */
        private Manager(Object input){
            this.listSizeHash = new HashMap<>();
            this.listPathList = new ArrayList<>();
            this.input = input;
            // 开始个扫描结构
            scanList(input, null, null);
        }

        /**
         * list大小
         * @return list大小
         */
        private Map<String, Integer> getListSizeHash(){
            return listSizeHash;
        }

        /**
         * list 路径列表
         * @return list 路径列表
         */
        private List<String> getListPathList(){
            return listPathList;
        }

        /**
         * 取出value
         * @param obj 对象
         * @param pathStr 路径
         * @param path 路径列表
         * @return value
         */
        public Object getValue(Object obj, String pathStr, List<String> path){
            // On the first call the path string is split; recursive calls pass the current object
            // and the segments still left.
            if(null == path){
                String[] split = pathStr.split("\\.");
                if(split.length == 0){
                    return null;
                }

                path = new ArrayList<>(Arrays.asList(split));
            }

            // Each call consumes one segment. At the top level obj is null, a leading empty
            // segment is dropped and lookup starts at input. Example: .users.0.name drops "",
            // takes users from the input map, element 0 of that list, then name from the element.
            String current = path.remove(0);
            if(null == obj){
                if(current.isEmpty()){
                    // 去除root节点 ROOT.匹配
                    current = path.remove(0);
                }

                obj = input;
            }

            if(null == pathStr || pathStr.isEmpty()){
                return obj;
            }

            // A list can be indexed only by a number; any other segment fails the whole conversion
            // with ConvertException, which is unchecked since this method declares no exceptions.
            if(obj instanceof List && !ObjectTypeUtils.isNumeric(current)){
                throw new ConvertException("转换出错: 取值路径["+pathStr+"]不匹配");
            }

            if(obj instanceof List){
                int i = Integer.parseInt(current);
                List<?> list = ObjectTypeUtils.convertType(obj, List.class);
                // An index past the end yields null instead of an exception.
                if(null == list || i >= list.size()){
                    return null;
                }

                obj = list.get(i);
            }else if(obj instanceof Map){
                Map<?, ?> map = ObjectTypeUtils.convertType(obj, Map.class);
                obj = map.get(current);
            }else{
                // A primitive reached before the path ends is returned as it is, and the remaining
                // segments are ignored.
                if(ObjectTypeUtils.isPrimitive(obj)){
                    return obj;
                }

                obj = ObjectUtils.getValue(obj, current);
            }

            // Recursion stops at the first null or when no segments remain.
            return null != obj && !path.isEmpty() ? getValue(obj, pathStr, path) : obj;
        }

        /**
         * 扫描列表
         * @param input 输入参数
         * @param path path 带下标
         * @param noneIndexPath 不带下标
         */
        private void scanList(Object input, String path, String noneIndexPath){
            if(null == input){
                return;
            }

            if(ObjectTypeUtils.isPrimitive(input)){
                // 基础类型
                return;
            }

            // The root's paths are empty strings, so every child path begins with a dot, such as
            // .users.
            if(null == path){
                path = "";
                noneIndexPath = "";
            }

            // The identity set holds only objects on the current descent, so a reference back to
            // an ancestor stops the walk there.
            if(!scanningSet.add(input)){
                return;
            }

            if(input instanceof List){
                List<?> list = ObjectTypeUtils.convertType(input, List.class);
                // Example: {users:[{tags:[x]},{tags:[]}]} records .users as 2, .users.0.tags as 1
                // and .users.1.tags as 0, and adds .users.tags to listPathList twice, once per
                // nested list instance, so that list can hold repeats.
                listSizeHash.put(path, list.size());
                listPathList.add(noneIndexPath);
                int i = 0;
                for(Object obj : list){
                    // Elements keep the list's index-free path; only the indexed path grows.
                    scanList(obj, path + "." + (i++), noneIndexPath);
                }
            }else if(input instanceof Map){
                Map<?, ?> map = ObjectTypeUtils.convertType(input, Map.class);
                for(Map.Entry<?, ?> entry : map.entrySet()){
                    // Keys become strings through String.valueOf, so non-string keys appear in
                    // paths by their text.
                    String key = String.valueOf(entry.getKey());
                    Object obj = entry.getValue();
                    if(ObjectTypeUtils.isPrimitive(obj)){
                        continue;
                    }
                    scanList(obj, path + "." + key, noneIndexPath + "." + key);
                }
            }else{
                Class<?> clazz = input.getClass();
                // Only instance fields declared on the class itself are scanned; inherited and
                // static ones are not. Fields that cannot be read, such as those inside a JDK
                // class like Set or Date, are skipped.
                Field[] fields = clazz.getDeclaredFields();
                for(Field field : fields){
                    if(Modifier.isStatic(field.getModifiers())){
                        continue;
                    }
                    try{
                        field.setAccessible(true);
                        Object obj = field.get(input);
                        if(ObjectTypeUtils.isPrimitive(obj)){
                            continue;
                        }
                        scanList(obj, path + "." + field.getName(), noneIndexPath + "." + field.getName());
                    }catch (IllegalAccessException | RuntimeException e){
                        // 抛弃该字段
                    }
                }
            }
            // Removing the object after its descent means an object shared by two branches without
            // a cycle is scanned under each path.
            scanningSet.remove(input);
        }
    }
}
