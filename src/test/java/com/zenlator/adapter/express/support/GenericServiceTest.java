/*
 * Checks the three registries of custom behaviour: named actuators, arithmetic operators and
 * logical operators. Each test registers an entry, runs it, removes it, then asserts what the
 * removed name gives: an exception for actuators, null for operators and false for logical ones.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.express.operation.Calculate;
import com.zenlator.adapter.express.operation.Logical;
import com.zenlator.adapter.support.exception.ConvertException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * 注册、执行与移除自定义的执行器、运算与逻辑运算
 */
class GenericServiceTest {

    @Test
    void actuatorRunsUntilRemoved() {
        GenericActuatorService service = new GenericActuatorService();
        // The actuator gets the source value and extra arguments; this one ignores the arguments.
        service.addActuator("upper", (source, args) -> String.valueOf(source).toUpperCase());
        assertEquals("AB", service.execute("upper", "ab"));
        // This overload casts the result to the given class.
        assertEquals("AB", service.execute(String.class, "upper", "ab"));
        service.removeActuator("upper");
        assertThrows(ConvertException.class, () -> service.execute("upper", "ab"));
    }

    @Test
    void operationRunsUntilRemovedThenGivesNull() {
        GenericOperationService service = new GenericOperationService();
        // Calculate has a binary and a unary form; only the binary one is exercised here.
        service.addOperator("**", new Calculate<Number, Number, Number>() {
            @Override
            public Number calc(Number left, Number right) {
                // Math.pow returns a double, so 2 ** 3 gives Double 8.0.
                return Math.pow(left.doubleValue(), right.doubleValue());
            }

            @Override
            public Number calc(Number num) {
                return num;
            }
        });
        assertEquals(8.0, service.<Number, Number, Number>execute("**", 2, 3));
        service.removeOperator("**");
        assertNull(service.execute("**", 2, 3));
    }

    @Test
    void logicalRunsUntilRemovedThenGivesFalse() {
        GenericLogicalService service = new GenericLogicalService();
        service.addLogical("xor", new Logical() {
            @Override
            public Boolean calc(Object left, Object right) {
                // Boolean.TRUE.equals treats null and non-Boolean values as false.
                return Boolean.TRUE.equals(left) ^ Boolean.TRUE.equals(right);
            }

            @Override
            public Boolean calc(Boolean source) {
                return source;
            }
        });
        assertEquals(true, service.execute("xor", true, false));
        service.removeLogical("xor");
        assertEquals(false, service.execute("xor", true, false));
        // The one-argument form also gives false once the name is removed.
        assertEquals(false, service.execute("xor", true));
    }
}
