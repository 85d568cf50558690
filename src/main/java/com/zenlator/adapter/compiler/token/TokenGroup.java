/*
 * Holds one group of tokens with a tag naming its kind and a level, where a lower number means
 * higher priority; the level defaults to 15.
 */
package com.zenlator.adapter.compiler.token;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TokenGroup {
	/*** 词元集合标记:表达式或者关键字，或者常量等，如果有多种类型(即像5+3这样，有常量、操作符等，可能会有多种标记)，则为混合类型 ***/
	private String tag;
	/*** 标识集合优先级,数值越低,优先级越高 ***/
	private int level = 15;
	/*** 词元集合 ***/
	private List<Token> tokenList;
}
