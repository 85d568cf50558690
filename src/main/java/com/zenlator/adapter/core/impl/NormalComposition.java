/*
 * Builds a tree of StructureNode objects from a nested AdapterConfigModel and keeps each node in a
 * map keyed by its dotted target path, such as "root.user.name". The constructor seeds a fixed
 * root node, then push walks the config depth-first, gives each kept child a number, level, target
 * path and source path, and appends it to its parent. Each node's expression comes either verbatim
 * from the config or from generateExpression, which picks a converter template. Any non-empty
 * expression is compiled into an AST at build time. getNode is the only read path, used later to
 * look up nodes by target path.
 */
package com.zenlator.adapter.core.impl;

import com.zenlator.adapter.compiler.NormalCompiler;
import com.zenlator.adapter.core.Composition;
import com.zenlator.adapter.model.AdapterConfigModel;
import com.zenlator.adapter.model.StructureNode;
import com.zenlator.adapter.support.enums.ConverterTypeEnum;
import com.zenlator.adapter.support.enums.InstructEnum;
import com.zenlator.adapter.support.enums.LogicalEnum;
import com.zenlator.adapter.support.enums.ValueTypeEnum;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 默认组合器实现
 */
public class NormalComposition implements Composition {

    /*** 配置模型 ***/
    private final AdapterConfigModel adapterConfigModel;

    /*** 构建器 ***/
    private final com.zenlator.adapter.compiler.Compiler compiler;

    /*** 结构树结构 ***/
    private final StructureNode structureTree;

    /*** path->node 的缓存 ***/
    private final Map<String, StructureNode> hash;

    /**
     * 构建器实现
     * @param adapterConfigModel 配置模型
     */
    public NormalComposition(AdapterConfigModel adapterConfigModel) {
        this.compiler = new NormalCompiler();
        this.hash = new HashMap<>();
        this.adapterConfigModel = adapterConfigModel;
        this.structureTree = new StructureNode();
        // Runs last because push writes into hash and calls compiler, which must already be
        // assigned.
        analyseStructure();
    }

    /**
     * 解析结构
     */
    private void analyseStructure() {

        // The root gets sourceName "root" here, so push's null-sourceName check still lets the
        // root expand its children when the config has no source name of its own.
        this.structureTree.setNumber("0");
        this.structureTree.setLevel(0);
        this.structureTree.setPath("root");
        this.structureTree.setTargetObjectName(null);
        this.structureTree.setTargetName("root");
        this.structureTree.setSourcePath("root");
        this.structureTree.setSourceObjectName(null);
        this.structureTree.setSourceName("root");
        this.structureTree.setChildren(new ArrayList<>());

        // With no config, the root stays unregistered in hash, so getNode("root") returns null.
        if (null == this.adapterConfigModel) {
            return;
        }

        push(this.adapterConfigModel, null);
    }

    @Override
    public StructureNode getNode(String path){
        // Only nodes registered by push are found. A child dropped for an empty target name, and
        // anything beneath it, gives null.
        return this.hash.get(path);
    }

    /**
     * 递归数据设置配置
     * @param adapterConfigModel 数据实体
     * @param parent 父节点
     */
    private void push(AdapterConfigModel adapterConfigModel, StructureNode parent) {

        if (null == adapterConfigModel) {
            return;
        }

        // An unknown targetClass falls back to the string type for the node. generateExpression
        // reads the raw type again and does not apply this default.
        ValueTypeEnum type = ValueTypeEnum.getValueType(adapterConfigModel.getTargetClass());
        // 如果为空，默认加入string类型作为值类型
        if(null == type){
            type = ValueTypeEnum.VALUE_TYPE_STRING;
        }

        String sourceObject = adapterConfigModel.getSourceObject();
        String sourceName = adapterConfigModel.getSourceName();
        StructureNode node;

        if(null == parent){
            // 根节点
            node = this.structureTree;
            // 定义根节点数据类型
            node.setValueType(type);

            // A root source name moves the root's source path from "root" to, for example,
            // "root.payload". Children without their own source object then inherit that path.
            if (null != sourceName && !"".equals(sourceName)) {
                node.setSourcePath("root." + sourceName);
                node.setSourceObjectName(null);
                node.setSourceName(sourceName);
            }
        }else{
            String targetName = adapterConfigModel.getTargetName();

            // A child with no target name is skipped before it is numbered or added, so it takes
            // no slot in its parent's children and its subtree is never visited.
            if(StringUtils.isEmpty(targetName)){
                return;
            }
            // When a child names no source object, its fields are read relative to the parent's
            // source path.
            if(StringUtils.isEmpty(sourceObject)){
                sourceObject = parent.getSourcePath();
            }

            String objectPath = parent.getPath();
            // 非根节点
            node = new StructureNode();
            // Numbers are built by string concatenation, not arithmetic. Under root "0", the
            // second child is "02", and that child's first child is "021".
            node.setNumber(parent.getNumber() + (parent.getChildren().size() + 1));
            node.setLevel(parent.getLevel() + 1);
            node.setPath(objectPath + "." + targetName);
            node.setTargetObjectName(objectPath);
            node.setTargetName(targetName);
            node.setValueType(type);
            node.setChildren(new ArrayList<>());
            // 将子类加入父类列表
            parent.getChildren().add(node);

            // The source object name is kept even when sourceName is empty. NormalPackager
            // compares it with the parent's source path to decide where to read.
            node.setSourceObjectName(sourceObject);

            if (null != sourceName && !"".equals(sourceName)) {
                node.setSourcePath(sourceObject + "." + sourceName);
                node.setSourceName(sourceName);
            }else{
                // A null sourceName here later stops push from descending and makes the packager
                // skip or null this field.
                node.setSourcePath(null);
                node.setSourceName(null);
            }
        }

        // 自定义表达式
        if(null != adapterConfigModel.getExpression()){
            // A custom expression replaces the generated one completely and is used as given. An
            // empty string is stored but is not compiled.
            node.setExpression(adapterConfigModel.getExpression());
        }else{
            // 拼接表达式
            node.setExpression(generateExpression(adapterConfigModel, node));
        }

        // 解析表达式
        if(!StringUtils.isEmpty(node.getExpression())){
            // Compiling happens once per node while the tree is built, so a malformed expression
            // surfaces here, during construction.
            node.setAst(this.compiler.build(node.getExpression()));
        }

        // hash 存储
        this.hash.put(node.getPath(), node);

        // The node was already stored in hash just above. A sourceless node or a scalar node
        // therefore stays reachable by path, but its config children are never turned into nodes.
        if(null == node.getSourceName()){
            return;
        }

        if(!(type.equals(ValueTypeEnum.VALUE_TYPE_LIST) ||
                type.equals(ValueTypeEnum.VALUE_TYPE_MAP))){
            return;
        }

        List<AdapterConfigModel> children = adapterConfigModel.getChildren();

        if(null == children || children.isEmpty()){
            return;
        }

        // Children are pushed in config order, and that order drives the numbering at each level.
        for(AdapterConfigModel child: children){
            this.push(child, node);
        }
    }

    /**
     * 生成表达式
     * @param adapterConfigModel 配置模型数据
     * @param node 结构树上的节点
     * @return 表达式
     */
    private String generateExpression(AdapterConfigModel adapterConfigModel, StructureNode node){
        // Builds the expression text from three parts. First, the converter produces a core
        // expression over the node's source path. A def model then wraps it in a default
        // instruction, and the target type finally wraps that in a convert instruction.
        if(null == adapterConfigModel){
            return null;
        }

        // 默认值
        AdapterConfigModel def = adapterConfigModel.getDef();

        // 转换器
        ConverterTypeEnum converter = ConverterTypeEnum.getConverterType(adapterConfigModel.getConverter());

        // 数据类型
        ValueTypeEnum valueType = ValueTypeEnum.getValueType(adapterConfigModel.getTargetClass());

        // list map 无需处理表达式
        if(ValueTypeEnum.VALUE_TYPE_LIST.equals(valueType) ||
                ValueTypeEnum.VALUE_TYPE_MAP.equals(valueType)){
            // Containers get no expression and therefore no AST. Their values are produced by the
            // packager building maps and lists.
            return null;
        }

        String sourcePath = node.getSourcePath();
        StringBuilder sb = new StringBuilder();
        Object auxiliary = adapterConfigModel.getAuxiliary();
        // The auxiliary value is used both as a string and, for some converters, converted to a
        // map or integer.
        String auxiliaryStr = null == auxiliary ? null:String.valueOf(auxiliary);

        // 枚举指令
        if(ConverterTypeEnum.CONVERTER_ENUM.equals(converter) && null != auxiliaryStr){
            // The enum auxiliary must be parseable into a map, such as {"1":"A","def":"B"}. Each
            // key becomes one WHEN comparison against the source path.
            Map<String, Object> enumMap = ObjectTypeUtils.convertType(auxiliaryStr, Map.class);
            Set<Map.Entry<String, Object>> entrySet = enumMap.entrySet();
            // This builds CASE WHEN source == key THEN value ... ELSE default END: WHEN clauses follow
            // the map's iteration order, and a "def" key becomes the ELSE clause after all of them.
            sb.append(InstructEnum.INSTRUCT_CASE.code());
            Object elseValue = null;
            for(Map.Entry<String, Object> entry: entrySet){
                if("def".equals(entry.getKey())){
                    elseValue = entry.getValue();
                    continue;
                }
                sb.append(" ").append(InstructEnum.INSTRUCT_WHEN.code()).append(" ").append(sourcePath).append(" ").append(LogicalEnum.OPERATOR_LOGICAL_EQUAL.code()).append(" ").append(entry.getKey()).append(" ").append(InstructEnum.INSTRUCT_THEN.code()).append(" ").append(entry.getValue());
            }
            if(null != elseValue){
                sb.append(" ").append(InstructEnum.INSTRUCT_ELSE.code()).append(" ").append(elseValue);
            }
            sb.append(" ").append(InstructEnum.INSTRUCT_END.code());
        }
        // 二进制位提取指令
        else if(ConverterTypeEnum.CONVERTER_BINARY_DIGIT.equals(converter) && null != auxiliary){
            // Digits are 1-based in the config and 0-based in the instruction. An auxiliary of 3
            // gives the binary code followed by "(root.flags,2)". Zero or a negative value leaves
            // the raw source path.
            int digit = ObjectTypeUtils.convertType(auxiliary, Integer.class);
            if(digit < 1){
                sb.append(sourcePath);
            }else{
                sb.append(InstructEnum.INSTRUCT_BINARY.code()).append("(").append(sourcePath).append(",").append(digit - 1).append(")");
            }
        }
        // 二进制位_in提取指令
        else if(ConverterTypeEnum.CONVERTER_BINARY_DIGIT_IN.equals(converter) && null != auxiliary){
            int digit = ObjectTypeUtils.convertType(auxiliary, Integer.class);
            if(digit < 1){
                sb.append(sourcePath);
            }else{
                // The same as the plain binary converter, but with a trailing third argument 1.
                // Digit 1 gives "(root.flags,0,1)".
                sb.append(InstructEnum.INSTRUCT_BINARY.code()).append("(").append(sourcePath).append(",").append(digit - 1).append(",1").append(")");
            }
        }
        // 字符移除指令
        else if(ConverterTypeEnum.CONVERTER_REPLACE.equals(converter) && null != auxiliaryStr){
            // "{[value]}" marks where the source value goes. Template "ab{[value]}" becomes the
            // replace code followed by "(ab{},root.x)".
            auxiliaryStr = auxiliaryStr.replaceAll("\\{\\[value]}", "{}");
            sb.append(InstructEnum.INSTRUCT_REPLACE.code()).append("(").append(auxiliaryStr).append(",").append(sourcePath).append(")");
        }
        // 填充指令
        else if(ConverterTypeEnum.CONVERTER_FILL.equals(converter) && null != auxiliaryStr){
            List<String> transitions = new ArrayList<>();
            // This lazily matches each "{[...]}" placeholder, for example "{[name|x]}", in template
            // order; a repeated placeholder keeps its own argument.
            Pattern pattern = Pattern.compile("(?=\\{\\[)(.+?)(]})");
            Matcher matcher = pattern.matcher(auxiliaryStr);

            while (matcher.find()) {
                transitions.add(matcher.group());
            }

            if(!transitions.isEmpty()){
                List<String> pathList = new ArrayList<>();

                for(String transition:transitions){
                    auxiliaryStr = auxiliaryStr.replace(transition, "{}");
                    String[] transitionArr = transition.replace("{[", "").replace("]}", "").split("\\|");
                    String key = transitionArr[0].trim();

                    // Each placeholder key is resolved against the node's source object, not its
                    // source path. "{[name|x]}" under source object "root.user" adds
                    // "root.user.name". The text after "|" is dropped.
                    pathList.add(node.getSourceObjectName() + "." + key);
                }

                // Arguments follow the template in placeholder order, one for each "{}". If the
                // template has no placeholders, sb stays empty and, unless def or type wraps it,
                // the expression is empty and is not compiled.
                sb.append(InstructEnum.INSTRUCT_REPLACE.code()).append("(").append(auxiliaryStr);
                for(String str:pathList){
                    sb.append(",").append(str);
                }
                sb.append(")");
            }

        }
        // 分割指令
        else if(ConverterTypeEnum.CONVERTER_SPLIT.equals(converter) && null != auxiliaryStr){
            // The auxiliary text is placed verbatim as the separator argument.
            sb.append(InstructEnum.INSTRUCT_SPLIT.code()).append("(").append(sourcePath).append(",").append(auxiliaryStr).append(")");
        }
        // 向右移动指令
        else if(ConverterTypeEnum.CONVERTER_RIGHT_RADIX_POINT.equals(converter) && null != auxiliaryStr){
            Map<String, Object> params = ObjectTypeUtils.convertType(auxiliary, Map.class);
            Integer moveLen = ObjectTypeUtils.convertType(params.get("move"), Integer.class);
            Integer fractional = ObjectTypeUtils.convertType(params.get("fractional"), Integer.class);

            // The auxiliary must be a map with "move" and "fractional". With move 2 and fractional
            // 1, this gives the round code followed by "(root.x*100.0,1)", because
            // BigDecimal.valueOf of the double 100 prints "100.0". The sign of move is ignored.
            sb.append(InstructEnum.INSTRUCT_ROUND.code()).append("(").append(sourcePath).append("*").append(BigDecimal.valueOf(Math.pow(10, Math.abs(moveLen)))).append(",").append(fractional).append(")");
        }
        // 向左移动指令
        else if(ConverterTypeEnum.CONVERTER_LEFT_RADIX_POINT.equals(converter) && null != auxiliaryStr){
            Map<String, Object> params = ObjectTypeUtils.convertType(auxiliary, Map.class);
            Integer moveLen = ObjectTypeUtils.convertType(params.get("move"), Integer.class);
            Integer fractional = ObjectTypeUtils.convertType(params.get("fractional"), Integer.class);

            // This mirrors the right shift but divides. With move 3, the source path is divided by
            // 1000.0 before rounding.
            sb.append(InstructEnum.INSTRUCT_ROUND.code()).append("(").append(sourcePath).append("/").append(BigDecimal.valueOf(Math.pow(10, Math.abs(moveLen)))).append(",").append(fractional).append(")");
        }
        // 时间毫秒戳指令
        else if(ConverterTypeEnum.CONVERTER_TIME_MILLIS.equals(converter)){
            // This converter and the two after it all emit the same time instruction. The optional
            // auxiliary is appended as a second argument, for example a format.
            sb.append(InstructEnum.INSTRUCT_TIME.code()).append("(").append(sourcePath);
            if(null != auxiliaryStr){
                sb.append(",").append(auxiliaryStr);
            }
            sb.append(")");
        }
        // 毫秒戳时间指令
        else if(ConverterTypeEnum.CONVERTER_MILLIS_TIME.equals(converter)){
            sb.append(InstructEnum.INSTRUCT_TIME.code()).append("(").append(sourcePath);
            if(null != auxiliaryStr){
                sb.append(",").append(auxiliaryStr);
            }
            sb.append(")");
        }
        // 二进制毫秒指令
        else if(ConverterTypeEnum.CONVERTER_BINARY_MILLIS.equals(converter)){
            sb.append(InstructEnum.INSTRUCT_TIME.code()).append("(").append(sourcePath);
            if(null != auxiliaryStr){
                sb.append(",").append(auxiliaryStr);
            }
            sb.append(")");
        }
        else{
            // With no converter, or a converter whose auxiliary is missing, the expression is just
            // the source path, which reads the field directly.
            sb.append(sourcePath);
        }

        if(null != def){
            // The default goes inside the type conversion. Source "root.x" with def auxiliary 0
            // becomes the def code followed by "(root.x, 0)".
            sb.insert(0, "(").insert(0, InstructEnum.INSTRUCT_DEF.code()).append(", ").append(def.getAuxiliary()).append(")");
        }

        if(null != valueType){
            // This conversion is applied last and outermost, for example the convert code followed
            // by "(<def wrap>, 'code')". An unrecognised targetClass gets no wrap here, even
            // though push typed it as string.
            sb.insert(0, "(").insert(0, InstructEnum.INSTRUCT_CONVERT.code()).append(", '").append(valueType.code()).append("')");
        }

        return sb.toString();
    }
}
