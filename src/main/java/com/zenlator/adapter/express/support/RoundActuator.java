/*
 * Rounds the source, read as a Double, with HALF_UP to the scale in the first argument or 2 by
 * default, returning a BigDecimal: 2.345 becomes 2.35.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 四舍五入
 */
final class RoundActuator implements GenericActuator {

    @Override
    public Object execute(Object source, Object... args) {
        // 原始数据为null的情况，返回null
        if (null == source){
            return null;
        }
        Double number = ObjectTypeUtils.convertType(source,Double.class);
        // A negative scale rounds left of the decimal point, so 125 with -1 gives 1.3E+2.
        int fractional = args.length>0 ? ObjectTypeUtils.convertType(args[0],Integer.class) : 2;
        // 直接返回BigDecimal对象
        return BigDecimal.valueOf(number).setScale(fractional, RoundingMode.HALF_UP);
    }
}
