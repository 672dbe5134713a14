package j

import kotlin.SinceKotlin
import kotlin.jvm.JvmField

@SinceKotlin("1.3")
class Version(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<Version> {

    /**
     * Packs one byte per component, so 1.3.72 gives 65536 + 768 + 72 = 66376.
     */
    val versionCode = (major.shl(16)) + (minor.shl(8)) + patch

    init {
        // Keeping components in 0..255 gives each one its own byte. That makes versionCode unique
        // and keeps the subtraction in compareTo from overflowing.
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    override operator fun compareTo(other: Version): Int = (this.versionCode - other.versionCode)

    override fun equals(other: Any?): Boolean = other is Version && this.versionCode == other.versionCode

    override fun hashCode(): Int {
        return versionCode
    }

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        @JvmField
        val CURRENT: Version = Version(1, 3, 72)
    }
}
