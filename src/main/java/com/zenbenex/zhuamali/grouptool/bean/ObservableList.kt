/*
 * Wraps ArrayList so that adding elements, or removing one by value, also notifies registered
 * listeners once the list has changed. Each overridden mutator calls the superclass first, then
 * passes the affected element or range, with its position where known, to every listener in
 * registration order.
 */
package com.zenbenex.zhuamali.grouptool.bean

class ObservableList<T> : ArrayList<T>() {

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val add = super.addAll(index, elements)
        if (add) {
            listeners.forEach {
                it.onRangeAdd(elements, index)
            }
        }
        return add
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        // ArrayList.add(index) returns nothing, so listeners are told whenever the insert did not
        // throw.
        listeners.forEach {
            it.onItemAdded(index, element)
        }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        // Captured before adding so listeners get the index of the first new element; with size 3
        // and two elements added, position is 3.
        val position: Int = size
        val addAll = super.addAll(elements)
        if (addAll) listeners.forEach {
            it.onRangeAdd(elements, position)
        }
        return addAll
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    override fun remove(element: T): Boolean {
        val remove = super.remove(element)
        // Listeners hear only about an element that was actually found and removed.
        if (remove) listeners.forEach { it.onItemRemoved(element) }
        return remove
    }

    /**
     * Every callback has an empty default body, so a listener overrides only what it needs;
     * appends use onItemAdded(item), indexed inserts the two-argument form.
     */
    interface OnListChangedListener<T> {
        fun onItemAdded(item: T) {}
        fun onItemAdded(index: Int, item: T) {}
        fun onItemRemoved(item: T) {}
        fun onRangeAdd(item: Collection<T>, position: Int) {}
    }

    private val listeners: MutableList<OnListChangedListener<T>> = mutableListOf()

    fun addOnListChangedListener(listener: OnListChangedListener<T>) {
        listeners.add(listener)
    }

    override fun add(element: T): Boolean {
        val add = super.add(element)
        if (add) listeners.forEach { it.onItemAdded(element) }
        return add
    }

    override val size: Int
        get() = super.size

    fun removeOnListChangedListener(listener: OnListChangedListener<T>) {
        listeners.remove(listener)
    }
}
