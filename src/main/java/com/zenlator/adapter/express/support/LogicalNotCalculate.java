/*
 * Negates a Boolean: the two-operand form negates left, ignores right, and returns false when left
 * is not a Boolean.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Logical;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

/**
 * 非
 */
final class LogicalNotCalculate implements Logical {

    @Override
    public Boolean calc(Object left, Object right) {
        if (!(left instanceof Boolean)){
            return false;
        }
        return !ObjectTypeUtils.convertType(left,Boolean.class);
    }

    @Override
    public Boolean calc(Boolean source) {
        // source must not be null, since it is unboxed to negate it.
        return !source;
    }
}
