/*
 * Holds one network name with its signal level, used in deduplicated scan lists.
 */
package com.melnetec.superclean.bean

/**
 * 类说明：wifi信息
 */
data class WifiItem(
    val ssid: String,
    val level: Int,
) {
    override fun toString(): String {
        return "ssid = $ssid  level = $level"
    }

    /**
     * Level is ignored, so same-name networks compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is WifiItem) {
            this.ssid == other.ssid
        } else {
            super.equals(other)
        }

    }

    override fun hashCode(): Int {
        return ssid.hashCode()
    }
}
