/*
 * Computes logical AND of two Boolean operands; a null or non-Boolean operand gives false, as does
 * every one-operand call.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Logical;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 与
 */
final class LogicalAndCalculate implements Logical {

    @Override
    public Boolean calc(Object left, Object right) {
        // instanceof also rejects null, so the conversions below only ever see Boolean values.
        if (!(left instanceof Boolean) || !(right instanceof Boolean)){
            return false;
        }
        return ObjectTypeUtils.convertType(left,Boolean.class)
                &&ObjectTypeUtils.convertType(right,Boolean.class);
    }

    @Override
    public Boolean calc(Boolean source) {
        return false;
    }
}
