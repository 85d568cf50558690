/*
 * Maps operator strings to Logical implementations and evaluates either a two-operand or a
 * one-operand Boolean expression through the registered entry. Registration and lookup share one
 * private map, and re-adding an operator replaces the old entry.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Logical;

import java.util.HashMap;
import java.util.Map;

/**
 * 逻辑
 */
public class GenericLogicalService implements ConfigurableLogicalService {

    private final Logicals logicals = new Logicals();

    @Override
    public void addLogical(String character, Logical logical) {
        logicals.add(character,logical);
    }

    @Override
    public void removeLogical(String character) {
        logicals.remove(character);
    }

    @Override
    public Boolean execute(String character, Object left, Object right) {
        Logical logical = logicals.getLogical(character);
        // An unregistered, null or empty operator evaluates to false instead of throwing, unlike
        // the actuator registry; the one-operand overload below does the same.
        if (null == logical) {
            return false;
        }
        return logical.calc(left, right);
    }

    @Override
    public Boolean execute(String character, Boolean source) {
        Logical logical = logicals.getLogical(character);
        if (null == logical) {
            return false;
        }
        return logical.calc(source);
    }

    private static class Logicals{

        private final Map<String, Logical> logicalHash;
        Logicals() {
            this.logicalHash = new HashMap<>();
        }

        public void add(String name,Logical logical) {
            logicalHash.put(name,logical);
        }

        public void remove(String name){
            logicalHash.remove(name);
        }

        public Logical getLogical(String name) {
            // Null and empty names short-circuit to null, so neither reaches the map.
            if(!"".equals(name) &&null != name){
                return logicalHash.get(name);
            }
            return null;
        }
    }
}
