/*
 * Cuts the source text from a start index to an optional end index, reading a null source as empty
 * text; "hello" with 1 and 3 gives "el".
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

public class SubstringActuator implements GenericActuator {

    @Override
    public Object execute(Object source, Object... args) {
        String str = null == source ? "" : String.valueOf(source);
        // At least one argument is required, since args[0] is read unconditionally.
        Object startIndexObj = args[0];
        Object endIndexObj = args.length > 1 ? args[1] : null;
        Integer startIndex;
        try {
            startIndex = ObjectTypeUtils.convertType(startIndexObj,Integer.class);
        }catch (Exception e){
            return source;
        }
        Integer endIndex = null;
        // Only an Integer end is honoured; a Long 3 is ignored and the text runs to its end.
        if (endIndexObj instanceof Integer) {
            endIndex = ObjectTypeUtils.convertType(endIndexObj,Integer.class);
        }
        return null == endIndex ? str.substring(startIndex) : str.substring(startIndex, endIndex);
    }
}
