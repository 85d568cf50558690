package com.zenlator.adapter.support.enums;

import com.zenlator.adapter.support.BaseEnum;

/**
 * <p>
 * 数据结构类型
 * </p>
 */
public enum StructureTypeEnum implements BaseEnum<String, String> {
    /**
     * 基础类型
     */
    STRUCTURE_TYPE_PRIMITIVE("primitive", "基础类型"),
    /**
     * 单对象
     */
    STRUCTURE_TYPE_MAP("map", "单对象"),
    /**
     * 列表
     */
    STRUCTURE_TYPE_LIST("list", "列表"),
    /**
     * Unlike the other enums this one has no contains or list method; getStructureType is the only
     * lookup.
     */
    ;

    /**
     * 编码
     */
    private final String code;
    /**
     * 描述
     */
    private final String desc;

    /**
     * 构造方法
     *
     * @param code 编码
     * @param desc 描述
     */
    StructureTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 获取编码
     *
     * @return 编码
     */
    @Override
    public String code() {
        return this.code;
    }

    /**
     * 获取描述
     *
     * @return 描述
     */
    @Override
    public String desc() {
        return this.desc;
    }

    /**
     * 根据编码获取数据结构类型
     * @param code 编码
     * @return 数据结构类型
     */
    public static StructureTypeEnum getStructureType(String code) {
        // Reads the field directly rather than code(); the result is the same since code() returns
        // this.code.
        for (StructureTypeEnum structureTypeEnum : values()) {
            // Case sensitive: "Map" or "LIST" returns null, and so does a null code.
            if (structureTypeEnum.code.equals(code)) {
                return structureTypeEnum;
            }
        }
        // Callers must handle null for an unknown structure type.
        return null;
    }
}
