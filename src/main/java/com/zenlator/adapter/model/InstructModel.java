/*
 * Serializable tree node for one parsed instruction, holding its keyword, its arguments, a nested
 * default instruction and child instructions, with accessors and equality generated by Lombok
 * @Data.
 */
package com.zenlator.adapter.model;

import com.zenlator.adapter.support.enums.InstructEnum;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class InstructModel implements Serializable {
    /**
     * 转换指令
     */
    private InstructEnum instruct;
    /**
     * 转换指令参数内容
     */
    private Object[] args;
    /**
     * 默认值
     */
    private InstructModel def;
    /**
     * 补充字段内容
     */
    private List<InstructModel> children;

}
