/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.zenbenex.zhuamali.newmain

class InitFissionEvent
