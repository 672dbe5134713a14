package j

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * Volatile lets the unlocked fast path see a value written inside the lock.
     */
    @Volatile private var storedValue: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override val value: T
        get() {
            val storedValue = storedValue
            if (storedValue !== UNINITIALIZED_VALUE) @Suppress("UNCHECKED_CAST") return storedValue as T
            // Checks again under the lock, because another thread may have stored the value while
            // this one waited.
            return synchronized(lock, {
                val storedValue2 = this.storedValue
                if (storedValue2 !== UNINITIALIZED_VALUE) storedValue2 as T
                else {
                    val initializer = initializer!!
                    // If this throws, nothing is stored and the next access runs the initializer
                    // again.
                    val typedValue = initializer()
                    this.storedValue = typedValue
                    // Dropping the initializer frees what it captured; it is never called again.
                    this.initializer = null
                    typedValue
                }
            })
        }

    override val isInitialized: Boolean get() = storedValue !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes the computed value rather than the initializer and lock, which forces
     * initialization first.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
