/*
 * Fills a GenericActuatorService with the built-in instruction handlers during construction, so an
 * instance can execute these instructions as soon as it exists; each handler is keyed by its
 * InstructEnum code.
 */
package com.zenlator.adapter.express.support;

import com.zenlator.adapter.support.enums.InstructEnum;

/**
 * 默认执行器服务：按 InstructEnum 的编码注册内置指令
 */
public class DefaultActuatorService extends GenericActuatorService {

    public DefaultActuatorService() {
        addActuator(InstructEnum.INSTRUCT_CONVERT.code(), new ConvertActuator());
        addActuator(InstructEnum.INSTRUCT_CONCAT.code(), new ConcatActuator());
        addActuator(InstructEnum.INSTRUCT_REPLACE.code(), new ReplaceActuator());
        addActuator(InstructEnum.INSTRUCT_SUBSTRING.code(), new SubstringActuator());
        addActuator(InstructEnum.INSTRUCT_SPLIT.code(), new SplitActuator());
        // Case, when and else are registered as separate instructions; CaseActuator itself only
        // chooses the first non-null value it is given.
        addActuator(InstructEnum.INSTRUCT_CASE.code(), new CaseActuator());
        addActuator(InstructEnum.INSTRUCT_WHEN.code(), new WhenActuator());
        addActuator(InstructEnum.INSTRUCT_ELSE.code(), new ElseActuator());
        addActuator(InstructEnum.INSTRUCT_TIME.code(), new TimeActuator());
        addActuator(InstructEnum.INSTRUCT_TIMESTAMP.code(), new TimestampActuator());
        // The datetime code is served by a second TimeActuator instance, so it behaves the same as
        // the time instruction.
        addActuator(InstructEnum.INSTRUCT_DATETIME.code(), new TimeActuator());
        addActuator(InstructEnum.INSTRUCT_ROUND.code(), new RoundActuator());
        addActuator(InstructEnum.INSTRUCT_BINARY.code(), new BinaryActuator());
        addActuator(InstructEnum.INSTRUCT_MAX.code(), new MaxActuator());
        addActuator(InstructEnum.INSTRUCT_MIN.code(), new MinActuator());
        addActuator(InstructEnum.INSTRUCT_DEF.code(), new DefActuator());
    }
}
