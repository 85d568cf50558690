/*
 * Hands out one lazily created NormalCompiler shared by all callers, and uses it to compile either
 * a single expression or a JSON object of named expressions into syntax trees.
 */
package com.zenlator.adapter.compiler;

import com.zenlator.adapter.compiler.ast.Node;
import com.zenlator.adapter.support.utils.JsonUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CompilerBuilder {
    private static volatile Compiler sharedInstance;

    /**
     * Double-checked locking: the volatile field is read into a local once, then checked again
     * under the class lock, so concurrent first calls create only one compiler.
     */
    public static Compiler getSharedInstance() {
        Compiler compiler = sharedInstance;
        if(null == compiler) {
            synchronized (CompilerBuilder.class) {
                compiler = sharedInstance;
                if (compiler == null){
                    compiler = new NormalCompiler();
                    sharedInstance = compiler;
                }
            }
        }

        return compiler;
    }

    static public Node ast(String expr){
        return getSharedInstance().build(expr);
    }

    /**
     * Parses content as a JSON object whose values are expression strings and compiles each one,
     * keeping the keys. Null or empty content returns null.
     */
    public static Map<String, Node> build(String content) throws JsonProcessingException {
        if(StringUtils.isEmpty(content))
            return null;
        Map<String, Node> nodeMap = new HashMap<>();
        Map<String, String> map = JsonUtils.json2objWithType(content, Map.class);
        for(Map.Entry<String, String> entry: map.entrySet()){
            nodeMap.put(entry.getKey(), getSharedInstance().build(entry.getValue()));
        }

        return nodeMap;
    }
}
