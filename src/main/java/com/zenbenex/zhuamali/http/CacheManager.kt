/*
 * Evaluates boolean expressions built from name=value comparisons, joined by '|' and '&' and
 * grouped with parentheses, against a map of variables, and also holds a lazily created Gson used
 * by getCache. evaluateExpression drives the work: spitExpression cuts the text into tokens,
 * isValidExpression checks them against the map's keys, and then two stacks reduce them in
 * precedence order. applyOp combines two operands, and evaluateVariable turns each comparison
 * token into a boolean.
 */
package com.zenbenex.zhuamali.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.util.Stack

object CacheManager {
    private val gson: Gson by lazy { Gson() }

    /**
     * 计算操作方法
     */
    private fun applyOp(op: Char, left: Boolean, right: Boolean): Boolean {
        // Only '|' and '&' are accepted; both operands are already computed booleans, so nothing
        // is skipped by short-circuiting here.
        return when (op) {
            '|' -> left || right
            '&' -> left && right
            else -> throw IllegalArgumentException("Invalid operator: $op")
        }
    }

    /**
     * 获取变量值
     */
    private fun evaluateVariable(variables: Map<String, Any>, expression: String): Boolean {
        // "state=1" gives ["state", "1"], while "state" or "a=b=c" give one or three parts and are
        // rejected below.
        val parts = expression.split("=").map { it.trim() }
        if (parts.size != 2) {
            throw IllegalArgumentException("Invalid expression: $expression")
        }
        val varName = parts[0]
        val expectedValue = parts[1]
        val actualValue = variables[varName] ?: throw IllegalArgumentException("Variable not found: $varName")
        // The comparison is on strings, so an Int 1 matches "1", but a Double 1.0 becomes "1.0"
        // and does not match "1".
        return actualValue.toString() == expectedValue
    }

    /**
     * 验证表达式的合法性
     */
    private fun isValidExpression(tokens: List<String>, validVariables: Set<String>): Boolean {
        // Operands and operators must alternate, and the parentheses must stay balanced.
        var parenthesesCount = 0
        var lastTokenWasOperand = false
        for (token in tokens) {
            when (token) {
                "(" -> {
                    if (lastTokenWasOperand) return false
                    parenthesesCount++
                    lastTokenWasOperand = false
                }
                ")" -> {
                    // ")" needs an open "(" and an operand just before it, so "()" and "(a=1|)"
                    // are rejected.
                    if (parenthesesCount == 0 || !lastTokenWasOperand) return false
                    parenthesesCount--
                    lastTokenWasOperand = true
                }
                in setOf("|", "&") -> {
                    if (!lastTokenWasOperand) return false
                    lastTokenWasOperand = false
                }
                else -> {
                    if (lastTokenWasOperand) return false
                    // Only the name before "=" is checked here; a token without "=" passes this
                    // check but fails later in evaluateVariable.
                    val varName = token.split("=")[0].trim() // 提取变量名
                    if (!validVariables.contains(varName)) return false // 如果变量名不在有效变量集中，表达式非法
                    lastTokenWasOperand = true
                }
            }
        }
        // An input that ends on an operator, such as "a=1&", or that leaves a "(" open is
        // rejected.
        return parenthesesCount == 0 && lastTokenWasOperand
    }

    /**
     * 拆分字符串
     */
    private fun spitExpression(expression: String): List<String> {
        val sb = StringBuilder()
        val list = mutableListOf<String>()

        // Spaces are removed first, so "a = 1" becomes the single token "a=1".
        expression.replace(" ", "").toCharArray().forEach { char ->
            when (char) {
                '(', ')', '|', '&' -> {
                    // "(a=1|b=2)&c=3" yields ["(", "a=1", "|", "b=2", ")", "&", "c=3"].
                    if (sb.isNotEmpty()) {
                        list.add(sb.toString())
                    }
                    list.add(char.toString())
                    sb.clear()
                }
                else -> sb.append(char)
            }
        }
        if (sb.isNotEmpty()) {
            list.add(sb.toString())
        }
        return list
    }

    /**
     * 计算表达式结果
     */
    fun evaluateExpression(expression: String, variables: Map<String, Any>): Boolean {
        val operatorsStack = Stack<Char>()
        val operandsStack = Stack<Boolean>()
        // '&' binds tighter than '|'.
        val precedence = mapOf('|' to 1, '&' to 2)

        val spitExpression = spitExpression(expression)
        if (!isValidExpression(spitExpression, variables.keys)) {
            throw IllegalArgumentException("Invalid expression: $expression")
        }

        for (i in spitExpression.indices) {
            val token = spitExpression[i]

            if (token == "(") {
                // "(" has no precedence entry, so the ?: 0 below treats it as 0 and binary
                // operators never pop past it.
                operatorsStack.push(token[0])
            } else if (token == ")") {
                // Validation guarantees that a matching "(" is on the stack.
                while (operatorsStack.peek() != '(') {
                    val op = operatorsStack.pop()
                    val val2 = operandsStack.pop()
                    val val1 = operandsStack.pop()
                    operandsStack.push(applyOp(op, val1, val2))
                }
                operatorsStack.pop() // Pop the '('
            } else if (precedence.keys.toString().contains(token)) {
                // The loop pops operators of equal or higher precedence, which makes them
                // left-associative. For "a=1|b=2&c=3", '|' (1) is not popped when '&' (2) arrives,
                // so the result is a|(b&c).
                while (operatorsStack.isNotEmpty() && (precedence[operatorsStack.peek()] ?: 0) >= precedence[token[0]]!!) {
                    val op = operatorsStack.pop()
                    val val2 = operandsStack.pop()
                    val val1 = operandsStack.pop()
                    operandsStack.push(applyOp(op, val1, val2))
                }
                operatorsStack.push(token[0])
            } else {
                // 处理布尔表达式（如 state=1）
                val result = evaluateVariable(variables, token)
                operandsStack.push(result)
            }
        }

        // Leftover operators are applied from the top of the stack down.
        while (operatorsStack.isNotEmpty()) {
            val op = operatorsStack.pop()
            val val2 = operandsStack.pop()
            val val1 = operandsStack.pop()
            operandsStack.push(applyOp(op, val1, val2))
        }

        // After all reductions exactly one operand remains.
        return operandsStack.pop()
    }

    /**
     * Builds a Gson adapter for responseType and reads its value from an empty string.
     */
    @Throws(IOException::class)
    fun <T> getCache(cacheKey: String, responseType: Type): T? {
        return gson.getAdapter(TypeToken.get(responseType))?.fromJson("") as T?
    }
}
