package com.zenlator.adapter.compiler.token;

import com.zenlator.adapter.compiler.enums.TokenType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 词元
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Token {
	/*** 开始位置 ***/
	private int start;
	/*** 结束位置 ***/
	private int end;
	/*** 词元类型 ***/
	private TokenType type;
	/*** 词元编码 ***/
	private String code;
	/*** 词元值 ***/
	private Object val;
	/*** 原文 ***/
	private String text;
}
