/*
 * Registers Calculate implementations by operator string and hands one- or two-operand arithmetic
 * to them. The result type T is inferred at the call site, not from the stored calculator, so
 * callers must ask for the type the registered calculator really returns.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Calculate;

import java.util.HashMap;
import java.util.Map;

/**
 * 计算
 */
public class GenericOperationService implements ConfigurableOperationService {

    private final Operations operations = new Operations();

    @Override
    public <T, S, U extends Number> void addOperator(String character, Calculate<T, S, U> calculate) {
        operations.add(character,calculate);
    }

    @Override
    public void removeOperator(String character) {
        operations.remove(character);
    }

    @Override
    public <T, S, U extends Number> T execute(String character, S num) {
        Calculate<T, S, U> calculate = operations.getCalculate(character);
        // An unregistered, null or empty operator yields null; the two-operand overload below
        // behaves the same way.
        if (null == calculate) {
            return null;
        }
        return calculate.calc(num);
    }

    @Override
    public <T, S, U extends Number> T execute(String character, S left, U right) {
        Calculate<T, S, U> calculate = operations.getCalculate(character);
        if (null == calculate) {
            return null;
        }
        return calculate.calc(left, right);
    }

    private static class Operations{

        private final Map<String, Calculate<?,?,?>> calculateHash;
        Operations() {
            this.calculateHash = new HashMap<>();
        }

        public void add(String name,Calculate<?,?,?> calculate) {
            calculateHash.put(name,calculate);
        }

        public void remove(String name){
            calculateHash.remove(name);
        }

        public <T, S, U extends Number> Calculate<T, S, U> getCalculate(String name) {
            if(!"".equals(name) &&null != name){
                // The cast is unchecked because generics are erased; a mismatched T surfaces as a
                // ClassCastException only where the caller uses the result, for example assigning
                // a DivisionCalculate's Double to a Long.
                return (Calculate<T, S, U>) calculateHash.get(name);
            }
            return null;
        }
    }
}
