/*
 * Checks the expression language end to end: each case parses JSON input into a Map and passes it
 * with expression text to ConverterBuilder.conversion, then asserts the returned value. The tests
 * cover instructs, operators, numeric widening, comparisons across types, null operands, case
 * branches and convert type codes. assertEquals compares boxed values, so an expected 7 means
 * Integer and 7L means Long, and the tests also fix the result type of each evaluation.
 */
package com.zenlator.adapter.adapter;

import com.zenlator.adapter.support.utils.JsonUtils;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 指令与运算符，经 ConverterBuilder.conversion 求值
 */
class ExpressionTest {

    /**
     * Shared input with a string, an integer and a list of orders with nested items; the key
     * missing is absent, so it resolves as null.
     */
    static final String INPUT_A = "{\"name\":\"Tom\",\"age\":20,\"orders\":[{\"id\":1,\"price\":2.5,\"qty\":2,\"items\":[{\"sku\":\"A\"},{\"sku\":\"B\"}]},"
            + "{\"id\":2,\"price\":4,\"qty\":1,\"items\":[{\"sku\":\"C\"}]}]}";

    /**
     * Variables in the expression resolve against the keys of the parsed Map; Object.class asks
     * for the result without forcing a type.
     */
    private static Object eval(String input, String expr) throws Exception {
        return ConverterBuilder.conversion(JsonUtils.json2objWithType(input, Map.class), expr, Object.class);
    }

    /**
     * Shorthand that evaluates against INPUT_A.
     */
    private static Object eval(String expr) throws Exception {
        return eval(INPUT_A, expr);
    }

    @Test
    void instructs() throws Exception {
        assertEquals("20", eval("convert(age, 'string')"));
        assertEquals("Tom-20", eval("concat(name, '-', age)"));
        // replace fills each {} placeholder in turn with the following arguments.
        assertEquals("Tom-20", eval("replace('{}-{}', name, age)"));
        // With one placeholder and two arguments, the extra 2 is dropped: 'a{}b' becomes a1b.
        assertEquals("a1b", eval("replace('a{}b', 1, 2)"));
        assertEquals("To", eval("substring(name, 0, 2)"));
        // Splitting 'a,b,c' on a comma gives a, b, c, and the zero-based index 1 picks b.
        assertEquals("b", eval("split('a,b,c', ',', 1)"));
        // 86400000 ms is one day, so the formatted result is the day after the epoch start; with a
        // number instead of a pattern, the next line expects a Long with one day added: 86400000 +
        // 86400000 = 172800000.
        assertEquals("1970-01-02", eval("time(86400000, 'yyyy-MM-dd')"));
        assertEquals(172800000L, eval("time(86400000, 1)"));
        assertEquals(1704153600000L, eval("time('2024-01-02', 'yyyy-MM-dd')"));
        assertEquals(1704164645000L, eval("timestamp('2024-01-02 03:04:05')"));
        // timestamp() reads the clock, so the result is checked against two
        // System.currentTimeMillis readings taken around it.
        long before = System.currentTimeMillis();
        long now = (Long) eval("timestamp()");
        assertTrue(before <= now && now <= System.currentTimeMillis());
        assertEquals("1970-01-02 00:00:00", eval("datetime(86400000)"));
        // round returns a BigDecimal, and BigDecimal equality also checks scale, so the expected
        // value has two places; 2.345 rounds up to 2.35.
        assertEquals(new BigDecimal("2.35"), eval("round(2.345, 2)"));
        // 5 is binary 101: the bit at zero-based index 2 is 1 and the bit at index 1 is 0, and
        // both results are Long.
        assertEquals(1L, eval("binary(5, 2)"));
        assertEquals(0L, eval("binary(5, 1)"));
        assertEquals(7, eval("max(3, 7)"));
        assertEquals(3, eval("min(3, 7)"));
        // def gives its second argument when the first resolves to null, and the first argument
        // itself otherwise.
        assertEquals("x", eval("def(missing, 'x')"));
        assertEquals("Tom", eval("def(name, 'x')"));
        assertEquals("adult", eval("case when age >= 18 then 'adult' else 'minor' end"));
        // Other JSON replaces INPUT_A here, so age 10 takes the else branch.
        assertEquals("minor", eval("{\"age\":10}", "case when age >= 18 then 'adult' else 'minor' end"));
    }

    @Test
    void operators() throws Exception {
        // % yields a Long, while &, | and ^ below yield Integer.
        assertEquals(1L, eval("7 % 3"));
        assertEquals(2, eval("6 & 3"));
        assertEquals(7, eval("6 | 3"));
        // 6 is 110 and 3 is 011: & gives 010 = 2, | gives 111 = 7, ^ gives 101 = 5.
        assertEquals(5, eval("6 ^ 3"));
        // ~5 is -6 in two's complement; adding 1 gives -5.
        assertEquals(-6, eval("~5"));
        assertEquals(-5, eval("~5 + 1"));
        assertEquals(8, eval("1 << 3"));
        assertEquals(4, eval("16 >> 2"));
        // Dividing two integers gives Double 2.5, not integer division.
        assertEquals(2.5, eval("10 / 4"));
        // * binds tighter than +: 2 + 12 = 14, while parentheses give 5 * 4 = 20.
        assertEquals(14, eval("2 + 3 * 4"));
        assertEquals(20, eval("(2 + 3) * 4"));
        assertEquals(5, eval("(2 + 3)"));
        assertEquals(-20, eval("-age"));
        assertEquals(true, eval("age >= 18 && name == 'Tom'"));
        assertEquals(false, eval("age != 20"));
        assertEquals(true, eval("!(age > 30)"));
        // A single = is read as equality, like ==.
        assertEquals(true, eval("age = 20"));
        // ! applies to ok alone: !false is true, and true && false is false; if ! covered the
        // whole && the result would be true.
        assertEquals(false, eval("{\"ok\":false,\"no\":false}", "!ok && no"));
    }

    @Test
    void arithmeticWidensToTheWiderOperand() throws Exception {
        // Integer plus Double gives Double 3.5.
        assertEquals(3.5, eval("1 + 2.5"));
        // Literals beyond the int maximum of 2147483647 are read as Long, so the sums keep their
        // value.
        assertEquals(50000000000L, eval("49999999999 + 1"));
        assertEquals(3000000001L, eval("3000000000 + 1"));
        // Bitwise | on a Long keeps the upper bits: bit 2 of 10000000000 is clear, so or-ing 4
        // adds exactly 4.
        assertEquals(10000000004L, eval("10000000000 | 4"));
        // 7.5 % 2 gives the whole Long 1, not 1.5.
        assertEquals(1L, eval("{\"a\":7.5}", "a % 2"));
    }

    @Test
    void comparisonsUseTheValueOfNumbersWhateverTheirType() throws Exception {
        // Integer 2 and Double 2.0 are equal by numeric value.
        assertEquals(true, eval("2 == 2.0"));
        assertEquals(true, eval("age = 20 && name == 'Tom'"));
        assertEquals(true, eval("49999999999 > 20"));
        assertEquals(true, eval("'a' < 'b'"));
        // A string against a number: != is true and > is false, so a mixed-type ordering returns
        // false.
        assertEquals(true, eval("name != 20"));
        assertEquals(false, eval("name > 20"));
    }

    @Test
    void nullOperands() throws Exception {
        // null + 1 gives null, while * and & with null give Integer 0.
        assertNull(eval("missing + 1"));
        assertEquals(0, eval("missing * 2"));
        assertEquals(0, eval("missing & 2"));
        // null equals only null: missing == 0 is false, missing != 0 is true, and ordering against
        // null is false.
        assertEquals(true, eval("missing == null"));
        assertEquals(false, eval("missing == 0"));
        assertEquals(true, eval("missing != 0"));
        assertEquals(false, eval("missing < 1"));
        // A null argument adds nothing to concat.
        assertEquals("Tom", eval("concat(missing, name)"));
    }

    @Test
    void caseWithNoMatchingBranchGivesNull() throws Exception {
        // With no else and no true when, case gives null.
        assertNull(eval("case when age > 30 then 'old' end"));
        // Branches are tried in order: age 20 fails > 30 and matches > 10.
        assertEquals("young", eval("case when age > 30 then 'old' when age > 10 then 'young' end"));
    }

    @Test
    void convertUsesTheValueTypeCodes() throws Exception {
        // The code 'int' gives Long 20, not Integer.
        assertEquals(20L, eval("convert('20', 'int')"));
        assertEquals(2.5, eval("convert('2.5', 'double')"));
        // A map converted to 'string' comes out as JSON text.
        assertEquals("{\"a\":1}", eval("{\"m\":{\"a\":1}}", "convert(m, 'string')"));
        // 'map' parses JSON text, and the nested number comes back as Integer 1.
        assertEquals(1, ((Map<?, ?>) eval("convert('{\"a\":1}', 'map')")).get("a"));
        // An unknown type code returns the value unchanged.
        assertEquals("x", eval("convert('x', 'unknown')"));
    }
}
