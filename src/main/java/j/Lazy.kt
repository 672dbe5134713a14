package j

import java.io.Serializable

/**
 * A value computed on first access and kept from then on.
 */
interface Lazy<out T> {
    val value: T

    val isInitialized: Boolean
}

/**
 * Marks a lazy value that has not been computed yet.
 */
internal object UNINITIALIZED_VALUE

/**
 * A lazy value that was computed already; what SynchronizedLazy serializes to.
 */
internal class InitializedLazyImpl<out T>(override val value: T) : Lazy<T>, Serializable {

    override val isInitialized: Boolean get() = true

    override fun toString(): String = value.toString()
}
