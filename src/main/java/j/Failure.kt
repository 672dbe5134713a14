package j

import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * Holds the [Throwable] of a failed outcome.
 */
class Failure(
        @JvmField
        val exception: Throwable
): Serializable  {

    /**
     * Throwable does not override equals, so failures usually match only when they hold the same
     * exception instance.
     */
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Failure($exception)"
}
