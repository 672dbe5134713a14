package j.k

import java.io.Serializable

/**
 * The one empty list that listOf() returns.
 */
internal object EmptyList : AbstractList<Nothing>(), RandomAccess, Serializable {
    override val size: Int get() = 0

    override fun get(index: Int): Nothing = throw IndexOutOfBoundsException("Empty list doesn't contain element at index $index.")

    override fun toString(): String = "[]"
}

/**
 * The one empty set that toSet() returns.
 */
internal object EmptySet : AbstractSet<Nothing>(), Serializable {
    override val size: Int get() = 0

    override fun iterator(): Iterator<Nothing> = EmptyList.iterator()

    override fun toString(): String = "[]"
}
