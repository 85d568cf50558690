/*
 * Groups a token list and classifies the groups. groupToken makes one group for each token outside
 * brackets, and one for each whole bracketed or CASE...END span, and takes each group's level from
 * TokenLevel, using 15 when no level is found. getLowestLevelIndex and getLowestLevelToken pick
 * the group with the largest level number. compareNodeType strips outer brackets and recurses,
 * then maps that group's first token to a NodeType. getNext and getCharType support character
 * scanning, where '\0' stands for end of input.
 */
package com.zenlator.adapter.compiler.utils;

import com.zenlator.adapter.compiler.enums.CharType;
import com.zenlator.adapter.compiler.enums.NodeType;
import com.zenlator.adapter.compiler.enums.TokenLevel;
import com.zenlator.adapter.compiler.enums.TokenType;
import com.zenlator.adapter.compiler.token.Token;
import com.zenlator.adapter.compiler.token.TokenGroup;
import com.zenlator.adapter.support.enums.DelimitEnum;
import com.zenlator.adapter.support.enums.InstructEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TokenUtils {
	/**
	 * 获取下一个字符
	 */
	public static char getNext(String content, int offset) {
		// Returns '\0' once offset is at or past the last index: for "ab", offset 0 gives 'b' and
		// offset 1 gives '\0'.
		if (offset >= content.length() - 1) {
			return '\0';
		}
		return content.charAt(offset + 1);
	}

	/**
	 * 检查字符类型
	 *
	 */
	public static CharType getCharType(char ch) {
		CharType charType;
		// The '\0' check must come first, because getNext uses that character to mean end of
		// input.
		if (ch == '\0') {
			// EOF (end of stream) is caught here
			charType = CharType.CHAR_EOF;
		} else if (ch == ' ') {
			charType = CharType.CHAR_SPACE;
		} else if (ch == '.') {
			charType = CharType.CHAR_DOT;
		} else if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {
			charType = CharType.CHAR_LETTER;
		} else if (ch >= '0' && ch <= '9') {
			charType = CharType.CHAR_NUMBER;
		} else if (ch == '"') {
			charType = CharType.CHAR_DQUOTES;
		} else if (ch == '\'') {
			charType = CharType.CHAR_SQUOTES;
		} else if (ch == '_') {
			charType = CharType.CHAR_UNDERLINE;
		} else if (ch == '`') {
			charType = CharType.CHAR_BACKQUOTE;
		} else if (ch >= '!' && ch <= '/' || ch >= ':' && ch <= '@' || ch >= '[' && ch < '`' || ch >= '{' && ch <= '~') {
			charType = CharType.CHAR_CHARACTER;
		} else {
			// Tabs, newlines and any non-ASCII character, including non-ASCII letters, end up
			// here.
			charType = CharType.CHAR_OTHER;
		}
		return charType;
	}

	/**
	 * 将词元进行分组
	 */
	public static List<TokenGroup> groupToken(List<Token> tokenList) {
		// Returns null rather than an empty list, so both callers below check their input before
		// calling.
		if (null == tokenList || tokenList.isEmpty()) {
			return null;
		}
		// stack counts open parentheses and caseStack counts nested CASE blocks. While either is
		// non-empty, tokens are appended to the current itemList, which is already in the group
		// list, so that group grows in place.
		Stack<Token> stack = new Stack<Token>();
		Stack<Token> caseStack = new Stack<Token>();
		List<TokenGroup> tokenGroupList = new ArrayList<TokenGroup>();
		List<Token> itemList = new ArrayList<Token>();
		String type = null;
		// A list that starts with WHEN or ELSE becomes one group. type is still null here, so the
		// level comes from TokenLevel.getLevel(null), with 15 as the fallback.
		if (InstructEnum.INSTRUCT_WHEN.code().equals(tokenList.get(0).getCode())
				|| InstructEnum.INSTRUCT_ELSE.code().equals(tokenList.get(0).getCode())) {
			TokenLevel tokenLevel = TokenLevel.getLevel(type);
			int level = (null == tokenLevel) ? 15 : tokenLevel.desc();
			TokenGroup tokenGroup = new TokenGroup(type, level, tokenList);
			tokenGroupList.add(tokenGroup);
			return tokenGroupList;
		}
		for (Token token : tokenList) {
			// The parenthesis check comes before the case check, so CASE and END inside brackets
			// are not counted. For "(a+b)*c" this gives three groups: "(a+b)", "*" and "c".
			if (!stack.isEmpty()) {
				itemList.add(token);
				// 当前在小括号栈中
				if (DelimitEnum.DELIMIT_SRP.code().equals(token.getCode())) {
					stack.pop();
				} else if (DelimitEnum.DELIMIT_SLP.code().equals(token.getCode())) {
					stack.push(token);
				}
			} else if (!caseStack.isEmpty()) {
				itemList.add(token);
				// 当前在case栈中
				if (InstructEnum.INSTRUCT_END.code().equals(token.getCode())) {
					caseStack.pop();
				} else if (InstructEnum.INSTRUCT_CASE.code().equals(token.getCode())) {
					caseStack.push(token);
				}
			} else {
				// 当前不在小括号栈中
				itemList = new ArrayList<Token>();
				if (DelimitEnum.DELIMIT_SLP.code().equals(token.getCode())) {
					type = "(";
					itemList.add(token);
					stack.push(token);
				} else if (InstructEnum.INSTRUCT_CASE.code().equals(token.getCode())) {
					type = "keyword";
					itemList.add(token);
					caseStack.push(token);
				} else if (TokenType.TOKEN_KEYWORD.equals(token.getType())) {
					type = "keyword";
					itemList.add(token);
				} else if (TokenType.TOKEN_CONSTANT.equals(token.getType())
						|| TokenType.TOKEN_VARIABLE.equals(token.getType())
						|| TokenType.TOKEN_STRING.equals(token.getType())
						|| TokenType.TOKEN_NUMBER.equals(token.getType())
						|| TokenType.TOKEN_NULL.equals(token.getType())) {
					type = "tag";
					itemList.add(token);
				} else if (TokenType.TOKEN_OPERATOR.equals(token.getType())
						|| TokenType.TOKEN_LOGICAL.equals(token.getType())) {
					// Operators and logical tokens use their own code as the tag, so TokenLevel
					// can give each operator its own level.
					type = token.getCode();
					itemList.add(token);
				}
				TokenLevel tokenLevel = TokenLevel.getLevel(type);
				int level = (null == tokenLevel) ? 15 : tokenLevel.desc();
				TokenGroup tokenGroup = new TokenGroup(type, level, itemList);
				tokenGroupList.add(tokenGroup);
			}
		}
		return tokenGroupList;
	}

	/**
	 * 获取最低优先级的词元集合中的第一个词元
	 */
	public static Token getLowestLevelToken(List<Token> tokenList) {
		if (null == tokenList || tokenList.isEmpty()) {
			return null;
		}
		List<TokenGroup> tokenGroupList = groupToken(tokenList);
		TokenGroup group = null;
		// Level starts at 0 and the test is >=, so the group with the largest level number wins,
		// and the last such group wins a tie: levels [5, 15, 15] choose the third group.
		int level = 0;
		for (TokenGroup tokenGroup : tokenGroupList) {
			if (tokenGroup.getLevel() >= level) {
				level = tokenGroup.getLevel();
				group = tokenGroup;
			}
		}
		if (null == group) {
			return null;
		}
		// For a bracketed group, the token returned is its opening '('.
		return group.getTokenList().get(0);
	}

	/**
	 * 获取词元集合中最低优先级集合的下标
	 */
	public static int getLowestLevelIndex(List<TokenGroup> tokenGroupList) {
		if (null == tokenGroupList || tokenGroupList.isEmpty()) {
			return -1;
		}
		// Uses the same rule as getLowestLevelToken; -1 is returned only for a null or empty list.
		int index = 0;
		int level = 0;
		for (int i = 0; i < tokenGroupList.size(); i++) {
			TokenGroup tokenGroup = tokenGroupList.get(i);
			if (tokenGroup.getLevel() >= level) {
				level = tokenGroup.getLevel();
				index = i;
			}
		}
		return index;
	}

	/**
	 * 比较集合中权重最高组的节点类型(经过递归)
	 */
	public static NodeType compareNodeType(List<Token> tokenList) {
		if (null == tokenList || tokenList.isEmpty()) {
			return null;
		}
		List<TokenGroup> tokenGroupList = groupToken(tokenList);
		int index = getLowestLevelIndex(tokenGroupList);
		TokenGroup tokenGroup = tokenGroupList.get(index);
		List<Token> list = tokenGroup.getTokenList();
		// A group of several tokens is a bracketed or CASE span; a bracketed one has its outer
		// bracket stripped and is classified again, a CASE span is a command.
		if (list.size() > 1 && DelimitEnum.DELIMIT_SLP.code().equals(list.get(0).getCode())) {
			tokenList.remove(0);
			Token last = tokenList.get(tokenList.size() - 1);
			if (DelimitEnum.DELIMIT_SRP.code().equals(last.getCode())) {
				// 过滤括号
				tokenList.remove(tokenList.size() - 1);
			}
			return compareNodeType(tokenList);
		}
		// Otherwise the first token of the chosen group alone decides the node type.
		return compareNodeType(list.get(0));
	}

	/**
	 * 比较节点类型
	 */
	public static NodeType compareNodeType(Token token) {
		if (null == token) {
			return null;
		}
		// Any token type not tested below leaves the result null.
		NodeType nodeType = null;
		if (TokenType.TOKEN_KEYWORD.equals(token.getType())) {
			// 关键字
			nodeType = NodeType.NODE_COMMAND;
		} else if (TokenType.TOKEN_VARIABLE.equals(token.getType())) {
			// 变量
			nodeType = NodeType.NODE_VARIABLE;
		} else if (TokenType.TOKEN_CONSTANT.equals(token.getType()) || TokenType.TOKEN_STRING.equals(token.getType())
				|| TokenType.TOKEN_NUMBER.equals(token.getType()) || TokenType.TOKEN_NULL.equals(token.getType())) {
			// 常量
			nodeType = NodeType.NODE_CONSTANT;
		} else if (TokenType.TOKEN_LOGICAL.equals(token.getType()) || TokenType.TOKEN_OPERATOR.equals(token.getType())) {
			// 运算&逻辑
			nodeType = NodeType.NODE_OPERATOR;
		}
		return nodeType;
	}
}
