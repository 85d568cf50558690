package com.zenlator.adapter.compiler.ast;

import com.zenlator.adapter.compiler.enums.NodeType;
import com.zenlator.adapter.compiler.token.Token;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 抽象语法树节点
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Node {
	/*** 节点类型 ***/
	private NodeType nodeType;
	/*** 节点词元 ***/
	private Token token;
	/*** 子节点 ***/
	private List<Node> children;
	/*** 待分析的表达式词元 ***/
	private List<Token> expression;
}
