package j.k

import app.analytics.ConfigApplier

public fun <T> listOf(vararg os: T): List<T> {
    // Calling with no arguments returns the shared EmptyList.
    return if (os.isNotEmpty()) ConfigApplier.asList(os) else EmptyList
}

public fun <T, C : MutableCollection<in T>> Iterable<T>.toCollection(destination: C): C {
    for (item in this)
        destination.add(item)
    return destination
}

public fun <T> Collection<T>.toMutableList(): MutableList<T> {
    return ArrayList<T>(this)
}

public fun <T> Iterable<T>.toSet(): Set<T> {
    if (this is Collection) {
        // Known sizes let empty and single-element input skip the hash set, and larger input is
        // presized. LinkedHashSet keeps first-seen order and drops duplicates.
        return when (this.size) {
            0 -> EmptySet
            1 -> if (this is List) ConfigApplier.setOf(this[0]) else ConfigApplier.setOf(this.iterator().next())
            else -> toCollection(LinkedHashSet(ConfigApplier.mapCapacity(this.size)))
        }
    }
    // A plain iterable's size is unknown, so its elements are collected before the size is
    // checked.
    val set = toCollection(LinkedHashSet<T>())
    return when (set.size) {
        0 -> EmptySet
        1 -> ConfigApplier.setOf(set.iterator().next())
        else -> set
    }
}
