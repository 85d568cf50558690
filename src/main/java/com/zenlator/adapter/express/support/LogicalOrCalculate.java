/*
 * Computes logical OR of two Boolean operands; a null or non-Boolean operand gives false, as does
 * every one-operand call.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Logical;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 或
 */
final class LogicalOrCalculate implements Logical {

    @Override
    public Boolean calc(Object left, Object right) {
        // Both operands must be Boolean, so true OR "yes" yields false rather than true.
        if (!(left instanceof Boolean) || !(right instanceof Boolean)){
            return false;
        }
        return ObjectTypeUtils.convertType(left,Boolean.class)
                ||ObjectTypeUtils.convertType(right,Boolean.class);
    }

    @Override
    public Boolean calc(Boolean source) {
        return false;
    }
}
