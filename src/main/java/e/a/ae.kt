package e.a

import java.util.LinkedHashMap

internal open class ae : ad() {
    companion object {
        @JvmStatic
        fun <K, V> a(): Map<K, V> = x.a as Map<K, V>

        /**
         * Returns a read-only copy of [map]: the empty map, a single-entry map
         * or a full copy, depending on its size.
         */
        @JvmStatic
        fun <K, V> b(map: Map<out K, V>): Map<K, V> =
            when (map.size) {
                0 -> ab.a()
                1 -> ab.a(map)
                else -> ab.c(map)
            }

        /**
         * Copies into a LinkedHashMap, so entries keep the iteration order of map and later
         * changes to map do not show through.
         */
        @JvmStatic
        fun <K, V> c(map: Map<out K, V>): Map<K, V> = LinkedHashMap(map)
    }
}
