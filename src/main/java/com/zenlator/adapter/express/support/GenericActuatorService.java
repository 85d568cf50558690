/*
 * Keeps named GenericActuator instances in a private map and sends each execute call to the one
 * registered under the instruction name. The typed overload runs the untyped one, then converts
 * its result with ObjectTypeUtils.convertType. Later calls always see the map as it currently
 * stands after any adds or removes.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.actuator.GenericActuator;
import com.zenlator.adapter.support.exception.ConvertException;
import com.zenlator.adapter.support.utils.ObjectTypeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 执行器实现
 */
public class GenericActuatorService implements ConfigurableActuatorService {

    private final Actuators actuators = new Actuators();

    @Override
    public <T> T execute(Class<T> valueType, String instructName, Object source, Object... args) {
        return ObjectTypeUtils.convertType(execute(instructName,source,args),valueType);
    }

    @Override
    public Object execute(String instructName,Object source, Object... args) {
        GenericActuator actuator = actuators.getActuator(instructName);
        // An unknown, null or empty name throws ConvertException instead of returning a default.
        if (null == actuator){
            throw new ConvertException("未找到合适的转换器");
        }
        return actuator.execute(source,args);
    }

    @Override
    public void addActuator(String name, GenericActuator actuator) {
        actuators.add(name, actuator);
    }

    @Override
    public void removeActuator(String name) {
        actuators.remove(name);
    }

    private static class Actuators{

        private final Map<String, GenericActuator> actuatorHash;
        Actuators() {
            this.actuatorHash = new HashMap<>();
        }

        public void add(String name,GenericActuator actuator) {
            // Registering a name that already exists replaces the earlier actuator.
            actuatorHash.put(name,actuator);
        }

        public void remove(String name){
            actuatorHash.remove(name);
        }

        public GenericActuator getActuator(String name) {
            // The empty-string check runs first, so a null name needs no method call of its own;
            // an actuator stored under null or an empty name is never returned.
            if(!"".equals(name) &&null != name){
                return actuatorHash.get(name);
            }
            return null;
        }
    }
}
